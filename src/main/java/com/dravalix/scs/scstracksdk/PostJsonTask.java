/*
 * Background HTTP POST that sends a small JSON body and hands the response text to a callback on
 * completion. Callers pass six strings in a fixed order: URL, device id, code, application id,
 * REST key and app type. doInBackground reads indexes 3 to 5 before its try block, so fewer than
 * six arguments throw before any request starts. Any failure inside the request is logged, and
 * null reaches the callback in place of a body.
 */
package com.dravalix.scs.scstracksdk;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class PostJsonTask extends AsyncTask<String, Void, String> {

    private final ResultCallback callback;

    PostJsonTask(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        String appId = params[3];
        String restKey = params[4];
        String appType = params[5];
        URL url;
        HttpURLConnection connection = null;
        try {
            url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            // Both timeouts are 10000 milliseconds, so a server that does not answer fails the
            // task after about ten seconds instead of hanging it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.addRequestProperty("X-Parse-Application-Id", appId);
            connection.addRequestProperty("X-Parse-REST-API-Key", restKey);
            connection.addRequestProperty("Content-Type", "application/json");
            // values are quoted so that they cannot break out of their JSON strings
            String json = "{\"code\":" + JSONObject.quote(String.valueOf(params[2])) + ", \"appType\":" + JSONObject.quote(String.valueOf(appType)) + ", \"deviceId\":" + JSONObject.quote(String.valueOf(params[1])) + "}";
            byte[] newBytes = json.getBytes("UTF-8");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(newBytes);
            }
            // getInputStream throws for HTTP status 400 and above, so such responses end up in the
            // catch block and yield null.
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream())) {
                try (BufferedReader reader = new BufferedReader(in)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line breaks, so a multi-line body is joined with no
                        // separators.
                        stringBuffer.append(line);
                    }
                    result = stringBuffer.toString();
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        } finally {
            // Runs on both the success and the failure path and releases the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread. A null callback simply drops the result.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    interface ResultCallback {
        void onResult(String result);
    }

}
