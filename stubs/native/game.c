/* Plain stand-in for the game's native half: each native method of AppActivity prints its
 * call and argument on one line. */
#include <jni.h>
#include <stdio.h>

static void say(const char *name, const char *arg) {
    printf("native %s(%s)\n", name, arg);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeSaveImageGalleryComplete(JNIEnv *env, jclass cls, jstring kind) {
    const char *s = (*env)->GetStringUTFChars(env, kind, NULL);
    say("nativeSaveImageGalleryComplete", s);
    (*env)->ReleaseStringUTFChars(env, kind, s);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeShareComplete(JNIEnv *env, jclass cls) {
    say("nativeShareComplete", "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeShareStart(JNIEnv *env, jclass cls) {
    say("nativeShareStart", "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeReplaceTitleScene(JNIEnv *env, jclass cls) {
    say("nativeReplaceTitleScene", "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeSelectColor(JNIEnv *env, jclass cls, jint color) {
    char buf[16];
    snprintf(buf, sizeof buf, "0x%08x", (unsigned int) color);
    say("nativeSelectColor", buf);
}
