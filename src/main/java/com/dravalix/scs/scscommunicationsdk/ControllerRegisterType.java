/*
 * Parses one register description from JSON. It reads the required title, read, write, length,
 * offset and dataType entries, plus a bitmask or list array chosen by dataType. Titles are
 * localized to the default locale's language at parse time. List entries become
 * ControllerRegisterTypesMapItem values, exposed together with the length and offset.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ControllerRegisterType {

    private final ArrayList<ControllerBitmask> bitmasks;
    private final ArrayList<ControllerRegisterTypesMapItem> listItems;
    private final int length;
    private final int offset;

    public ControllerRegisterType(JSONObject controllerRegisterTypeMapJson) throws JSONException {
        this.bitmasks = new ArrayList();
        this.listItems = new ArrayList();
        // title, read and write are required entries, but their values are not kept
        localizeTitle(controllerRegisterTypeMapJson.getJSONObject("title"));
        // isErrorStatus is optional and is read without being kept. The get calls around it throw
        // JSONException when their key is missing.
        controllerRegisterTypeMapJson.optString("isErrorStatus");
        controllerRegisterTypeMapJson.getString("read");
        controllerRegisterTypeMapJson.getString("write");
        // length and offset are set before the switch because every branch returns from the
        // constructor, and both final fields must be assigned by then.
        this.length = controllerRegisterTypeMapJson.getInt("length");
        this.offset = controllerRegisterTypeMapJson.getInt("offset");
        String dataType = controllerRegisterTypeMapJson.getString("dataType");

        // Each case checks the hash and then the exact string with equals. Only bitmask and list
        // read extra data; boolean, integer and any other type keep just the common fields.
        switch (dataType.hashCode()) {
            case -102419079:
                if (dataType.equals("bitmask")) {
                    // A missing bitmask array leaves bitmasks empty instead of failing. Each entry
                    // needs a mask and a title, or JSONException is thrown.
                    JSONArray bitmasksJson = controllerRegisterTypeMapJson.optJSONArray("bitmask");
                    if (bitmasksJson != null) {
                        int index = 0;
                        // This loop-local length is the array size and shadows the field of the
                        // same name.
                        for (int length = bitmasksJson.length(); index < length; index++) {
                            JSONObject json = bitmasksJson.getJSONObject(index);
                            String mask = json.getString("mask");
                            String localizedTitle = localizeTitle(json.getJSONObject("title"));
                            this.bitmasks.add(new ControllerBitmask(mask, localizedTitle));
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3322014:
                if (dataType.equals("list")) {
                    // As with bitmask, a missing list array leaves listItems empty. Each entry
                    // needs an int value and a title.
                    JSONArray listJson = controllerRegisterTypeMapJson.optJSONArray("list");
                    if (listJson != null) {
                        int index = 0;
                        for (int length = listJson.length(); index < length; index++) {
                            JSONObject json = listJson.getJSONObject(index);
                            int value = json.getInt("value");
                            String localizedTitle = localizeTitle(json.getJSONObject("title"));
                            this.listItems.add(new ControllerRegisterTypesMapItem(value, localizedTitle));
                        }
                        return;
                    }
                    return;
                }
                return;
            case 64711720:
                dataType.equals("boolean");
                return;
            case 1958052158:
                dataType.equals("integer");
                return;
            default:
                return;
        }
    }

    // Picks the title in the default locale's language, falling back to English.
    private final String localizeTitle(JSONObject titles) {
        // A null titles object gives an empty string. When neither the language key nor en is
        // present, optString returns empty. With a French default locale and only en and de keys,
        // the en text is used.
        if (titles == null) {
            return "";
        } else {
            Locale locale = Locale.getDefault();
            return titles.optString(locale.getLanguage(), titles.optString("en"));
        }
    }

    public final int getLength() {
        return this.length;
    }

    public final List<ControllerRegisterTypesMapItem> getListItems() {
        return this.listItems;
    }

    public final int getOffset() {
        return this.offset;
    }
}
