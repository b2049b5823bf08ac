/*
 * Parses one register map from JSON into display settings: scale, minimum and maximum, units,
 * precision and a table from integer values to names. Every field is optional. Missing entries
 * give scale 1.0, min and max 0, units "", precision 1.0 and an empty name table.
 * AbstractRegisterValue reads these to scale raw values and to replace integer values with names.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public final class RegisterMap {
    private final Map<Integer, String> namedValues;
    private final String units;
    private final float minValue;
    private final float maxValue;
    private final double precision;
    private final Double scale;

    public RegisterMap(JSONObject controllerRegisterMapJson) throws JSONException {
        // optString returns "" when the key is absent, and that case keeps the default scale of
        // 1.0.
        String displayScaleJson = controllerRegisterMapJson.optString("displayScale");
        Double scale = 1.0;
        if (!"".equals(displayScaleJson)) {
            // an unparsable scale is kept as null and read back as 1.0
            try {
                scale = Double.valueOf(displayScaleJson);
            } catch (NumberFormatException e) {
                scale = null;
            }
        }
        String minValueJson = controllerRegisterMapJson.optString("minValue");

        float minValue = 0.0f;
        // Without a "minValue" entry the minimum stays 0; the maximum below works the same way.
        if (!"".equals(minValueJson)) {
            ByteUtils.ByteUtilsCompanion intInstance = ByteUtils.factory;
            minValue = intInstance.parseNumber(minValueJson);
        }
        String maxValueJson = controllerRegisterMapJson.optString("maxValue");
        float maxValue = 0.0f;
        if (!"".equals(maxValueJson)) {
            ByteUtils.ByteUtilsCompanion intInstance = ByteUtils.factory;
            maxValue = intInstance.parseNumber(maxValueJson);
        }
        // Every entry needs an integer "value" and a string "name", or getInt or getString throws
        // JSONException. A repeated value keeps the last name, so
        // [{value:0,name:"Off"},{value:1,name:"On"}] gives {0:"Off",1:"On"}.
        Map<Integer, String> namedValues = new HashMap<Integer,String>();
        JSONArray namedValuesJson = controllerRegisterMapJson.optJSONArray("namedValues");
        if (namedValuesJson != null) {
            int namedValuesCount = namedValuesJson.length();
            for (int j = 0; j < namedValuesCount; j++) {
                JSONObject namedValueJson = namedValuesJson.getJSONObject(j);
                Integer k = namedValueJson.getInt("value");
                String v = namedValueJson.getString("name");
                namedValues.put(k, v);
            }
        }

        Map<Integer, String> parameters = new HashMap<Integer, String>();
        JSONArray parametersJson = controllerRegisterMapJson.optJSONArray("permissions");
        if (parametersJson != null) {
            int parameterCount = controllerRegisterMapJson.length();
            for (int u = 0; u < parameterCount; u++) {
                Integer k = u;
                String v = parametersJson.optString(u);
                parameters.put(k, v);
            }
        }
        controllerRegisterMapJson.optString("defaultValue");
        this.scale = scale;
        controllerRegisterMapJson.optInt("offset");
        String str2 = controllerRegisterMapJson.optString("units");
        this.units = str2;
        this.minValue = minValue;
        this.maxValue = maxValue;
        // optDouble falls back to 1.0 when "precision" is absent or not a number.
        this.precision = controllerRegisterMapJson.optDouble("precision", 1.0);
        this.namedValues = namedValues;
    }

    public final double getScale() {
        Double value = this.scale;
        // getScale never returns null, so callers can multiply by it directly.
        return value != null ? value.doubleValue() : 1.0d;
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    /**
     * The stored map itself is returned, so a caller that changes it changes this map's names.
     */
    public final Map<Integer, String> getNamedValues() {
        return this.namedValues;
    }

    public final double getPrecision() {
        return this.precision;
    }

    public final String getUnits() {
        return this.units;
    }
}
