/*
 * Contract for objects that can render themselves as a JSONObject.
 */
package com.dravalix.scs.scscommunicationsdk;

import org.json.JSONObject;

public interface JsonConvertible {

    JSONObject toJson();

}
