/*
 * Stand-in for the native library libscs_track_utils of the tracking SDK (KeyManagerImpl), which is not part of
 * this source: only the six functions the SDK calls, built by the Maven build for the JVM that runs the tests.
 * Each returns the characters of one value of the stand-in settings file (stubs/parse-server/settings.json,
 * its path given at build time as SCS_TRACK_SETTINGS), one int per character, read on every call:
 * - loadItemA: native.prefsEncodingKey (the key of the legacy preference encoding)
 * - loadItemB: appId (the Parse application id, 40 characters)
 * - loadItemC: restApiKey (the Parse REST API key, 40 characters)
 * - loadItemD: native.commsSdkKey (the key handed to the communication SDK, 40 characters; it carries no
 *   signature, so the communication SDK's licence check keeps refusing)
 * - loadItemE: native.prefsAesKey (the secret of the preference encryption, 36 characters)
 * - loadItemF(i): native.appSignatureKeysHex[i] (the app signature key of the app type with ordinal i, in hex,
 *   used in getAccessToken's hash)
 * The Context argument is not used. A missing file or value throws IllegalStateException.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#if __has_include("com_dravalix_scs_scstracksdk_KeyManagerImpl.h")
#include "com_dravalix_scs_scstracksdk_KeyManagerImpl.h"
#endif

#ifndef SCS_TRACK_SETTINGS
#error "SCS_TRACK_SETTINGS (the path of stubs/parse-server/settings.json) must be defined"
#endif

static char *read_settings(void) {
    FILE *f = fopen(SCS_TRACK_SETTINGS, "rb");
    if (!f) return NULL;
    char *text = NULL;
    size_t size = 0, used = 0, n;
    char chunk[4096];
    while ((n = fread(chunk, 1, sizeof chunk, f)) > 0) {
        if (used + n + 1 > size) {
            size = (used + n + 1) * 2;
            char *bigger = realloc(text, size);
            if (!bigger) { free(text); fclose(f); return NULL; }
            text = bigger;
        }
        memcpy(text + used, chunk, n);
        used += n;
    }
    fclose(f);
    if (text) text[used] = '\0';
    return text;
}

static const char *skip_space(const char *p) {
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    return p;
}

/* The position just after `"key"` and its colon, or NULL. */
static const char *find_key(const char *text, const char *key) {
    size_t len = strlen(key);
    for (const char *p = strchr(text, '"'); p; p = strchr(p + 1, '"')) {
        if (strncmp(p + 1, key, len) == 0 && p[len + 1] == '"') {
            const char *q = skip_space(p + len + 2);
            if (*q == ':') return skip_space(q + 1);
        }
    }
    return NULL;
}

/* The string at p (a JSON string without escapes) as an int per character, or NULL. */
static jintArray string_at(JNIEnv *env, const char *p) {
    if (!p || *p != '"') return NULL;
    const char *end = strchr(p + 1, '"');
    if (!end) return NULL;
    jsize n = (jsize) (end - p - 1);
    jint *codes = malloc(sizeof(jint) * (n > 0 ? n : 1));
    if (!codes) return NULL;
    for (jsize i = 0; i < n; i++) codes[i] = (unsigned char) p[1 + i];
    jintArray out = (*env)->NewIntArray(env, n);
    if (out) (*env)->SetIntArrayRegion(env, out, 0, n, codes);
    free(codes);
    return out;
}

/* The value of key, or the index-th string of the array under key when index >= 0. */
static jintArray setting(JNIEnv *env, const char *key, int index) {
    char *text = read_settings();
    jintArray out = NULL;
    if (text) {
        const char *p = find_key(text, key);
        if (p && index >= 0) {
            if (*p != '[') p = NULL;
            else p = skip_space(p + 1);
            for (int i = 0; p && i < index; i++) {
                const char *end = *p == '"' ? strchr(p + 1, '"') : NULL;
                p = end ? skip_space(end + 1) : NULL;
                if (p && *p == ',') p = skip_space(p + 1);
                else p = NULL;
            }
        }
        out = string_at(env, p);
        free(text);
    }
    if (!out && !(*env)->ExceptionCheck(env)) {
        char message[512];
        if (index < 0) snprintf(message, sizeof message, "no %s in %s", key, SCS_TRACK_SETTINGS);
        else snprintf(message, sizeof message, "no %s entry %d in %s", key, index, SCS_TRACK_SETTINGS);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), message);
    }
    return out;
}

JNIEXPORT jintArray JNICALL Java_com_dravalix_scs_scstracksdk_KeyManagerImpl_loadItemA(JNIEnv *env, jobject self, jobject context) {
    return setting(env, "prefsEncodingKey", -1);
}

JNIEXPORT jintArray JNICALL Java_com_dravalix_scs_scstracksdk_KeyManagerImpl_loadItemB(JNIEnv *env, jobject self, jobject context) {
    return setting(env, "appId", -1);
}

JNIEXPORT jintArray JNICALL Java_com_dravalix_scs_scstracksdk_KeyManagerImpl_loadItemC(JNIEnv *env, jobject self, jobject context) {
    return setting(env, "restApiKey", -1);
}

JNIEXPORT jintArray JNICALL Java_com_dravalix_scs_scstracksdk_KeyManagerImpl_loadItemD(JNIEnv *env, jobject self, jobject context) {
    return setting(env, "commsSdkKey", -1);
}

JNIEXPORT jintArray JNICALL Java_com_dravalix_scs_scstracksdk_KeyManagerImpl_loadItemE(JNIEnv *env, jobject self, jobject context) {
    return setting(env, "prefsAesKey", -1);
}

JNIEXPORT jintArray JNICALL Java_com_dravalix_scs_scstracksdk_KeyManagerImpl_loadItemF(JNIEnv *env, jobject self, jint position, jobject context) {
    return setting(env, "appSignatureKeysHex", position < 0 ? 1 << 30 : position); /* no such entry: throws */
}
