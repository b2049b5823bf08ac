/*
 * ControllerRegister that adds nothing of its own, passing the register JSON and its RegisterType
 * to ControllerRegisterImpl.
 */
package com.dravalix.scs.scscommunicationsdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterImpl extends ControllerRegisterImpl implements ControllerRegister {

    public RegisterImpl(JSONObject registerJson, RegisterType registerType) throws JSONException {
        super(registerJson, registerType);
    }
}
