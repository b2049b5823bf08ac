/*
 * Parses an event code's type, integer code and localized title from JSON; all three are required,
 * so a missing one makes the constructor throw JSONException.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventCode {

    private final String type;
    private final int code;
    private final String title;

    public EventCode( JSONObject eventCodeJson ) throws JSONException {
        this.type = eventCodeJson.getString( "type" );
        this.code = eventCodeJson.getInt( "code" );
        this.title = localizeTitle( eventCodeJson.getJSONObject( "title" ) );
    }

    /**
     * Uses the default locale's language, then "en", then an empty string.
     */
    private String localizeTitle( JSONObject titles ) {
        String title = "";
        if( titles != null ) {
            Locale locale = Locale.getDefault();
            title = titles.optString( locale.getLanguage(), titles.optString( "en" ) );
        }
        return title;
    }

}
