/*
 * Sends a device's activation details as a JSON POST to a fixed remote endpoint on a background
 * thread, then hands the response text to a callback on the main thread. doInBackground builds the
 * request from five positional strings and reads the whole body. onPostExecute passes the result
 * to the callback if one was given, and that result may also be one of the failure markers.
 */
package com.dravalix.scs.scstracksdk;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import timber.log.Timber;

import org.json.JSONObject;

class CompanyDetailsTask extends AsyncTask<String, Void, String> {

    /**
     * May be null; onPostExecute then drops the result without telling anyone.
     */
    private final ResultCallback callback;

    interface ResultCallback {
        void onResult(String str);
    }

    CompanyDetailsTask(ResultCallback callback) {
        this.callback = callback;
    }

    // params: deviceId, appAuthCode, application id, REST API key, appType.
    // Returns the response body, or "UnknownHostException" when the host cannot be resolved.
    @Override
    protected String doInBackground(String... params) {
        String[] strings = params;
        StringBuilder builder = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL("https://backend.example/activation/parse/functions/getCompanyDetails").openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setDoOutput(true);
            // Both limits are in milliseconds, so a host that stalls for more than 10 seconds ends
            // in the generic catch and yields "".
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestMethod("POST");
            urlConnection.addRequestProperty("X-Parse-Application-Id", strings[2]);
            urlConnection.addRequestProperty("X-Parse-REST-API-Key", strings[3]);
            urlConnection.addRequestProperty("Content-Type", "application/json");
            // JSONObject.quote escapes each value and wraps it in quotes, so a value containing a
            // quote or backslash cannot break the JSON. For example, appAuthCode abc becomes
            // "appAuthCode":"abc".
            byte[] bytes = String.format("{\"appAuthCode\":%s, \"appType\":%s, \"deviceId\":%s}",
                    JSONObject.quote(strings[1]), JSONObject.quote(strings[4]), JSONObject.quote(strings[0])).getBytes("UTF-8");
            OutputStream os = urlConnection.getOutputStream();
            os.write(bytes);
            os.close();
            // The reader uses the platform default charset, and readLine strips line breaks, so a
            // multi-line body comes back joined into one line.
            BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            while (true) {
                String line = rd.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            rd.close();
        } catch (UnknownHostException e) {
            return "UnknownHostException";
        } catch (Exception e) {
            // Other failures return "", discarding any partial body. This includes an error
            // status and fewer than five params.
            Timber.e(e);
            builder.setLength(0);
        } finally {
            // Runs on every path, including the early UnknownHostException return, so the
            // connection is released on each attempt.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return builder.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }
}
