/*
 * Parses a register type from JSON. It needs an id and a "map" list of ControllerRegisterType
 * entries, and it keeps an optional peripheral-present test. AbstractRegisterValue takes the
 * type's data length and value offset from the first entry of that list.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterType {
    private final List<ControllerRegisterType> maps;
    private final String id;
    private final ControllerTest peripheralTest;

    public RegisterType(JSONObject controllerRegisterTypeJson) throws JSONException {
        List list = new ArrayList();
        // getJSONArray throws JSONException when "map" is missing. The list keeps its JSON order,
        // so index 0 is the entry callers read for length and offset.
        JSONArray controllerRegisterTypeMapsJson = controllerRegisterTypeJson.getJSONArray("map");
        int controllerRegisterTypeMapCount = controllerRegisterTypeMapsJson.length();

        for (int j = 0; j < controllerRegisterTypeMapCount; ++j) {
            JSONObject controllerRegisterTypeMapJson = controllerRegisterTypeMapsJson.getJSONObject(j);
            list.add(new ControllerRegisterType(controllerRegisterTypeMapJson));
        }

        String idJson = controllerRegisterTypeJson.getString("id");
        this.id = idJson;
        this.maps = list;
        this.peripheralTest = this.parseTest(controllerRegisterTypeJson.optJSONObject("peripheralPresentTest"));
        // These two results are discarded, but a test that is present and malformed still makes
        // the constructor throw.
        this.parseTest(controllerRegisterTypeJson.optJSONObject("alarmPresentTest"));
        this.parseTest(controllerRegisterTypeJson.optJSONObject("variableSpeedTest"));
    }

    /**
     * An absent test gives null. A present one needs all four fields. Integer.decode accepts
     * decimal, 0x or # hex and leading-zero octal, so "0x10" gives 16 and "010" gives 8. Bad
     * digits throw NumberFormatException rather than JSONException.
     */
    private final ControllerTest parseTest(JSONObject testJson) throws JSONException {
        ControllerTest test = null;
        if (testJson != null) {
            String d = testJson.getString("dataType");
            int o = testJson.getInt("offset");
            Integer testValueInt = Integer.decode(testJson.getString("testValue"));
            int t = testValueInt.intValue();
            Integer successValueInt = Integer.decode(testJson.getString("successResultValue"));
            int s = successValueInt.intValue();
            test = new ControllerTest(d, o, t, s);
        }
        return test;
    }

    public final String getId() {
        return this.id;
    }

    public final ControllerTest getPeripheralTest() {
        return this.peripheralTest;
    }

    public final List<ControllerRegisterType> getMaps() {
        return this.maps;
    }
}
