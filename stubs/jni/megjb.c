/*
 * Stand-in for the game's native library (the cocos2d-x engine and the Lua game).
 * payBackAction is where the game receives an answer; here it logs
 * payBackAction(<result>,<msg>,<id>) under the tag "megjb" through android.util.Log.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_dalvorio_Utils_Utils_payBackAction(JNIEnv *env, jclass clazz,
        jstring result_code, jstring billing_index, jint func_id)
{
    const char *result = (*env)->GetStringUTFChars(env, result_code, NULL);
    const char *msg = (*env)->GetStringUTFChars(env, billing_index, NULL);
    size_t size = strlen(result) + strlen(msg) + 32;
    char line[size];
    snprintf(line, size, "payBackAction(%s,%s,%d)", result, msg, (int) func_id);
    (*env)->ReleaseStringUTFChars(env, result_code, result);
    (*env)->ReleaseStringUTFChars(env, billing_index, msg);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "megjb"),
            (*env)->NewStringUTF(env, line));
}
