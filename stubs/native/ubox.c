/*
 * Stand-in for libubox, the native library that LibCore loads. It holds none of the real app's
 * strings and decodes nothing. Both answers come from settings of the run (Java system properties):
 *   getUrl(context, id)    -> ${ubox.server}/api/<id>   (ubox.server: the local API server)
 *   getKeyVal(context, id) -> ${ubox.key.<id>}          (null when not set)
 * The other natives of LibCore are left out: nothing calls them.
 */
#include <jni.h>
#include <stdio.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL
Java_com_ralsadex_ubox_lib_LibCore_getUrl(JNIEnv *env, jobject self, jobject context, jint id) {
    jstring base = property(env, "ubox.server");
    if (base == NULL) return NULL;
    const char *b = (*env)->GetStringUTFChars(env, base, NULL);
    char buf[512];
    snprintf(buf, sizeof buf, "%s/api/%d", b, (int) id);
    (*env)->ReleaseStringUTFChars(env, base, b);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL
Java_com_ralsadex_ubox_lib_LibCore_getKeyVal(JNIEnv *env, jobject self, jobject context, jint id) {
    char name[64];
    snprintf(name, sizeof name, "ubox.key.%d", (int) id);
    return property(env, name);
}
