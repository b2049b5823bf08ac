/*
 * Drives the Parse Android SDK under Robolectric against the backend that BackendStandIn sets up,
 * calling cloud functions by name through ParseCloud.callFunction. setUp initialises Parse before
 * each test, and tearDown logs out and resets it, so tests share no session. The single test
 * follows the order the calls need: nonce, then hashed token, then sign-up with that token, then
 * login, become, and the app access check.
 */
package com.dravalix.scs.scstracksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Smoke test of the backend stand-in through the Parse Android SDK: a store owner signs up with a token from
 * the nonce/hash handshake, logs in and takes over the session, and the app licence check refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseBackendStandInTest {
    private static final String APP_TYPE = "storekeeper";
    private static final String DEFAULT_CODE = "00485020524";
    /**
     * A fresh random device id for each instance goes into every call and into the sign-up email,
     * so each run signs up an account not seen before.
     */
    private final String deviceId = UUID.randomUUID().toString();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.initParse(app);
    }

    @After
    public void tearDown() throws ParseException {
        // Logging out first clears the current user that become set, before Parse itself is reset.
        ParseUser.logOut();
        BackendStandIn.resetParse();
    }

    /**
     * Every call carries appType and deviceId. The varargs are read as key, value pairs, so a
     * later pair with the same key overwrites an earlier one, and an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("appType", APP_TYPE);
        map.put("deviceId", deviceId);
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * Lower-case hex of the SHA-256 digest of the UTF-8 text: 32 bytes give 64 characters, and
     * %02x on a negative byte such as -1 prints ff, so each byte is exactly two digits.
     */
    private static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void storeOwnerSignsUpLogsInAndIsRefusedAppAccess() throws Exception {
        // First call, with only the activation code: the answer is the nonce that the hash must
        // include.
        String nonce = ParseCloud.callFunction("getAccessToken", params("activationCode", DEFAULT_CODE));
        // The hash covers the plain concatenation, in this order, of code, device id, app type,
        // the signature key for the storekeeper ordinal and the nonce. Any other order gives a
        // different digest.
        String hash = sha256Hex(DEFAULT_CODE + deviceId + APP_TYPE + BackendStandIn.appSignatureKey(AppType.STOREKEEPER.ordinal()) + nonce);
        // The second call sends the nonce and hash back and gets the token that the sign-up needs.
        String token = ParseCloud.callFunction("getAccessToken", params("activationCode", DEFAULT_CODE, "nonce", nonce, "hash", hash));

        String email = "owner-" + deviceId + "@shop.example";
        ParseObject owner = ParseCloud.callFunction("createStoreOwnerSelfSignup", params("activationCode", DEFAULT_CODE,
                "email", email, "password", "s3cret", "fullname", "Ann Owner", "phoneNumber", "555-0100", "token", token));
        String appAuthCode = owner.getString("appAuthCode");
        // The app auth code must be 004 followed by eight digits, eleven characters in all; the
        // code itself serves as the failure message.
        assertTrue(appAuthCode, appAuthCode.matches("004\\d{8}"));
        assertEquals("Ann Owner", owner.getString("fullname"));

        try {
            ParseCloud.callFunction("storekeeperLogin", params("username", email, "password", "wrong"));
            fail("a wrong password logs in");
        } catch (ParseException e) {
            // A wrong password is refused with OBJECT_NOT_FOUND rather than any other error code.
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }
        ParseUser login = ParseCloud.callFunction("storekeeperLogin", params("username", email, "password", "s3cret"));
        // become turns the returned session token into the SDK's current user, which is then
        // compared with the signed-up owner.
        ParseUser.become(login.getSessionToken());
        assertEquals(owner.getObjectId(), ParseUser.getCurrentUser().getObjectId());
        assertEquals(appAuthCode, ParseUser.getCurrentUser().getString("appAuthCode"));

        try {
            ParseCloud.callFunction("getAppAccess", params("code", appAuthCode));
            fail("getAppAccess grants access");
        } catch (ParseException e) {
            // The refusal's message must equal the scst_noAppAccessMessage string resource.
            assertEquals(app.getString(R.string.scst_noAppAccessMessage), e.getMessage());
        }
    }
}
