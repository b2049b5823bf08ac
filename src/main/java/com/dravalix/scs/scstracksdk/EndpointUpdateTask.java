/*
 * Repeats the company-details lookup on the calling thread and applies the answer to the stored
 * settings. run() gives CompanyDetailsTask the stored app id, environment and app type plus the
 * constructor's application id and REST key. It parses the "result" object and compares it with
 * the stored values before overwriting them. Failures are logged through Timber and never thrown.
 */
package com.dravalix.scs.scstracksdk;

import org.json.JSONObject;

import java.net.URL;

import timber.log.Timber;

/**
 * Runs getCompanyDetails again for the stored activation code, on the calling thread, and keeps
 * the company's app id and endpoint as the activation did. A changed app id or endpoint marks the
 * endpoint as updated.
 */
final class EndpointUpdateTask implements Runnable {

    private final SettingsStore settings;
    private final String applicationId;
    private final String restKey;

    EndpointUpdateTask(SettingsStore settings, String applicationId, String restKey) {
        this.settings = settings;
        this.applicationId = applicationId;
        this.restKey = restKey;
    }

    @Override
    public void run() {
        String result = new CompanyDetailsTask(null).doInBackground(settings.getAppId(), settings.getEnvironment(),
                applicationId, restKey, settings.getAppType());
        // A null or empty reply, or the literal text "UnknownHostException", counts as no
        // response: code 15 is logged and no setting changes.
        if (result == null || result.isEmpty() || result.equals("UnknownHostException")) {
            Timber.e(new ScsException(15, "GetCompanyDetails failed: No response"));
            return;
        }
        try {
            JSONObject object = new JSONObject(result).getJSONObject("result");
            String appId = settings.getParseAppId();
            String endpoint = settings.getServerUrl();
            // && binds tighter than ||, so the flag is set when a non-empty stored app id differs
            // from the reply's, or when the reply has an endpoint and a non-empty stored one
            // differs. Empty stored values never set it: with a stored app id "" and a reply "A",
            // no flag is set.
            if (!appId.isEmpty() && !appId.equals(object.getString("appId")) || object.has("endpoint") && !endpoint.equals("") && !endpoint.equals(object.getString("endpoint"))) {
                settings.setEndpointUpdated(true);
            }
            settings.setParseAppId(object.getString("appId"));
            if (object.has("endpoint")) {
                String value = object.getString("endpoint");
                // The URL is built only to check its format; a malformed endpoint throws
                // MalformedURLException, caught below, leaving the old server URL while the new
                // app id is already saved.
                new URL(value);
                settings.setServerUrl(value);
            }
        } catch (Exception ex) {
            // Any JSON or URL error is logged with code 25, and settings written before it stay
            // written.
            Timber.e(new ScsException(25, ex.getMessage()));
        }
    }
}
