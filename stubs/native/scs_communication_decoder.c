/*
 * Stand-in for the native library libscs_communication_decoder of the communication SDK, which is not
 * part of this source: only the two functions the SDK calls, built by the Maven build for the JVM that
 * runs the tests.
 * - LibraryVerifierImpl.verify: the asset verifier of the SDK's licence check; this stand-in always
 *   answers false, so the check stays in force.
 * - DecoderImpl.decode: turns one cooler event into its text: the title whose code in upperEntries
 *   equals the event type (uint8Value), from the titles in lowerEntries, followed by the event value
 *   (unit16Value); "Event <type>" where no title is given.
 */
#include <jni.h>
#include <stdio.h>
#include "com_dravalix_scs_scscommunicationsdk_LibraryVerifierImpl.h"
#include "com_dravalix_scs_scscommunicationsdk_DecoderImpl.h"

JNIEXPORT jboolean JNICALL Java_com_dravalix_scs_scscommunicationsdk_LibraryVerifierImpl_verify(JNIEnv *env, jobject self, jobject assets) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_dravalix_scs_scscommunicationsdk_DecoderImpl_decode(JNIEnv *env, jobject self,
        jlong time, jlong address, jint value, jint type, jobjectArray titles, jintArray codes, jstring name, jstring asset) {
    char text[256];
    const char *title = NULL;
    jstring found = NULL;
    jsize count = codes ? (*env)->GetArrayLength(env, codes) : 0;
    if (titles && (*env)->GetArrayLength(env, titles) < count) count = (*env)->GetArrayLength(env, titles);
    for (jsize i = 0; i < count && !found; i++) {
        jint code;
        (*env)->GetIntArrayRegion(env, codes, i, 1, &code);
        if (code == type) found = (jstring) (*env)->GetObjectArrayElement(env, titles, i);
    }
    if (found) title = (*env)->GetStringUTFChars(env, found, NULL);
    if (title) snprintf(text, sizeof text, "%s: %d", title, (int) value);
    else snprintf(text, sizeof text, "Event %d: %d", (int) type, (int) value);
    if (title) (*env)->ReleaseStringUTFChars(env, found, title);
    return (*env)->NewStringUTF(env, text);
}
