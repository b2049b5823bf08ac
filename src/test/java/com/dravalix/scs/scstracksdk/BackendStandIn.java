package com.dravalix.scs.scstracksdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.parse.Parse;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test helper for the backend stand-in (stubs/parse-server: a Parse Server with the cloud functions the SDK
 * calls). {@link #start()} runs its start.sh once per JVM and waits until the server answers;
 * {@link #initParse(Application)} initialises the Parse Android SDK against it inside Robolectric. The app id,
 * the server URL and the key material come from stubs/parse-server/settings.json, the file the server and
 * the native key library's stand-in read too.
 */
public final class BackendStandIn {
    public static final File HOME = new File(System.getProperty("user.dir"), "stubs/parse-server");
    /** JVM-wide: every Robolectric sandbox loads this class anew, System is shared. */
    private static final String STARTED = "scs.backend.started";

    private BackendStandIn() {
    }

    /** stubs/parse-server/settings.json. */
    public static JSONObject settings() {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(HOME, "settings.json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the backend stand-in's settings", e);
        }
    }

    /** The Parse application id (the SDK keeps it in its "appId" setting). */
    public static String appId() {
        return settings().optString("appId");
    }

    /** The Parse server URL, with the trailing slash (the SDK keeps it in its "endpoint" setting). */
    public static String serverUrl() {
        JSONObject s = settings();
        return "http://" + s.optString("host") + ":" + s.optInt("port") + s.optString("mountPath") + "/";
    }

    /** The file the server's e-mail adapter appends each mail to, as a JSON line (start.sh: $STATE/outbox.jsonl). */
    public static File outbox() {
        String state = System.getenv("PARSE_STATE_DIR");
        return new File(state != null && !state.isEmpty() ? state : "/tmp/scs-backend-state", "outbox.jsonl");
    }

    /** The app signature key of the app type with this ordinal, as KeyManagerImpl.getCharsAt decodes it. */
    public static String appSignatureKey(int appTypeOrdinal) {
        String hex = settings().optJSONObject("native").optJSONArray("appSignatureKeysHex").optString(appTypeOrdinal);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) key.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        return key.toString();
    }

    /** Starts PostgreSQL and the Parse Server (start.sh is idempotent) once per JVM and waits for /health. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null && healthy()) return;
        try {
            Process process = new ProcessBuilder("bash", new File(HOME, "start.sh").getPath())
                    .redirectErrorStream(true).start();
            String output;
            try (InputStream in = process.getInputStream()) {
                output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (process.waitFor() != 0) throw new IllegalStateException("start.sh failed:\n" + output);
        } catch (IOException e) {
            throw new IllegalStateException("cannot run start.sh", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < 120 && !healthy(); i++) sleep();
        if (!healthy()) throw new IllegalStateException("the backend stand-in does not answer at " + serverUrl());
        System.setProperty(STARTED, "true");
    }

    private static boolean healthy() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + "health").openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                return connection.getResponseCode() == 200 && new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"ok\"");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the backend and initialises the Parse Android SDK against it as TrackController2.initialiseParse
     * does (app id, server, local datastore, no client key), failing at once instead of retrying.
     */
    public static void initParse(Application app) {
        start();
        // Robolectric's manifest-less package has no versionName; the SDK sends it as a header and OkHttp
        // refuses a null header value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0-test";
        resetParse();
        Parse.initialize(new Parse.Configuration.Builder(app)
                .applicationId(appId())
                .server(serverUrl())
                .enableLocalDataStore()
                .maxRetries(0)
                .build());
    }

    /**
     * The rows of a class the backend stores that match a where clause (Parse REST query, JSON), read with the
     * master key, oldest first: what a cloud function left in the database.
     */
    public static JSONArray rows(String className, JSONObject where) {
        try {
            URL url = new URL(serverUrl() + "classes/" + className + "?order=createdAt&where="
                    + URLEncoder.encode(where.toString(), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("X-Parse-Application-Id", appId());
            connection.setRequestProperty("X-Parse-Master-Key", settings().optString("masterKey"));
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + className + " from the backend stand-in", e);
        }
    }

    /** Parse keeps static state across tests in one sandbox; Parse.destroy is package-private. */
    public static void resetParse() {
        try {
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
