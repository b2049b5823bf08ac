/*
 * Builds a register from its JSON description, reading most fields with defaults; the enabled and
 * selected flags and the address are the only non-final state.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControllerRegisterImpl implements ControllerRegister {

    private boolean selected;
    private boolean enabled;
    private final int length;
    private final String title;
    private final RegisterType controller;
    private int address;
    private final String fwAction;
    private final String id;
    private final ArrayList<String> subCategories;
    private final List<RegisterMap> maps;

    /**
     * Picks the entry for the default locale's language code, then the "en" entry, then an empty
     * string; with language "de" and {"en":"Fan"} it returns "Fan", and a null object gives "".
     */
    private final String localizeTitle( JSONObject titles ) {
        String title = "";
        if( titles != null ) {
            Locale locale = Locale.getDefault();
            title = titles.optString( locale.getLanguage(), titles.optString( "en" ) );
        }
        return title;
    }

    public final int getLength() {
        return length;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public RegisterType getController() {
        return controller;
    }

    public final int getAddress() {
        return address;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected( boolean selected ) {
        this.selected = selected;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled( boolean enabled ) {
        this.enabled = enabled;
    }

    public final String getFwAction() {
        return fwAction;
    }

    public final String getId() {
        return id;
    }

    /**
     * Returns the internal list itself rather than a copy, so a caller's changes show in this
     * register; getMaps behaves the same way.
     */
    public List<String> getSubCategories() {
        return subCategories;
    }

    public final List<RegisterMap> getMaps() {
        return maps;
    }

    public ControllerRegisterImpl( JSONObject registerJson, RegisterType controller ) throws JSONException {
        this.controller = controller;
        this.subCategories = new ArrayList<>();
        this.maps = new ArrayList<>();
        // Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "0x1A" and "26"
        // both give 26 while "010" gives 8; a missing or empty address leaves 0, and unparsable
        // text throws NumberFormatException.
        String addressJson = registerJson.optString( "address" );
        if( !addressJson.equals( "" ) ) {
            this.address = Integer.decode( addressJson );
        }

        // id is required, so getString throws JSONException when it is absent; fwAction and length
        // fall back to "" and 0.
        this.id = registerJson.getString( "id" );
        this.title = localizeTitle( registerJson.optJSONObject( "title" ) );
        registerJson.optInt( "fwVer" );
        this.fwAction = registerJson.optString( "fwAction" );
        this.length = registerJson.optInt( "length" );
        String category = registerJson.optString( "category" );
        JSONArray subCategoriesJson = registerJson.optJSONArray( "subCategories" );
        int i;
        if( subCategoriesJson != null ) {
            i = 0;

            for( int count = subCategoriesJson.length(); i < count; ++i ) {
                subCategories.add( subCategoriesJson.getString( i ) );
            }
        }

        JSONArray mapJson = registerJson.optJSONArray( "map" );
        if( mapJson != null ) {
            i = 0;

            for( int count = mapJson.length(); i < count; ++i ) {
                // Each map entry must be a JSON object; any other element makes getJSONObject
                // throw JSONException and aborts construction.
                JSONObject controllerRegisterMapJson = mapJson.getJSONObject( i );
                this.maps.add( new RegisterMap( controllerRegisterMapJson ) );
            }
        }
    }
}
