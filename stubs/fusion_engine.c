/*
 * Stand-in for the game's engine, the native library that App loads and that is not part of this
 * project. It implements every native method of the Java classes and computes nothing: each call
 * is written to android.util.Log, tag "FusionEngine", as the method's name followed by its
 * arguments, separated by single spaces (a String[] as its items joined by commas, null as null).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LINE_SIZE 4096

static void append(char *line, const char *text)
{
	strncat(line, text, LINE_SIZE - strlen(line) - 1);
}

static void append_string(JNIEnv *env, char *line, jstring value)
{
	if (value == NULL) {
		append(line, "null");
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	append(line, chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
}

static void log_line(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "FusionEngine");
	jstring message = (*env)->NewStringUTF(env, line);
	(*env)->CallStaticIntMethod(env, log, info, tag, message);
	(*env)->DeleteLocalRef(env, message);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

JNIEXPORT void JNICALL Java_com_cydevan_fusion_GooglePlayInAppBilling_PaymentProviderHandler_initFinished(
	JNIEnv *env, jclass cls, jlong handle, jobjectArray ids, jint status)
{
	char line[LINE_SIZE];
	snprintf(line, sizeof line, "initFinished %lld ", (long long)handle);
	if (ids == NULL) {
		append(line, "null");
	} else {
		jsize count = (*env)->GetArrayLength(env, ids);
		for (jsize i = 0; i < count; i++) {
			jstring id = (jstring)(*env)->GetObjectArrayElement(env, ids, i);
			if (i > 0)
				append(line, ",");
			append_string(env, line, id);
			(*env)->DeleteLocalRef(env, id);
		}
	}
	char tail[32];
	snprintf(tail, sizeof tail, " %d", (int)status);
	append(line, tail);
	log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_fusion_GooglePlayInAppBilling_PaymentWrapper_paymentFinished(
	JNIEnv *env, jclass cls, jlong handle, jstring productId, jlong productCount, jint statusCode)
{
	char line[LINE_SIZE];
	char tail[64];
	snprintf(line, sizeof line, "paymentFinished %lld ", (long long)handle);
	append_string(env, line, productId);
	snprintf(tail, sizeof tail, " %lld %d", (long long)productCount, (int)statusCode);
	append(line, tail);
	log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_rcs_AgeGenderQuery_onNativeCompleted(
	JNIEnv *env, jobject self, jlong handle, jint age, jstring birthDate, jstring gender)
{
	char line[LINE_SIZE];
	snprintf(line, sizeof line, "onNativeCompleted %lld %d ", (long long)handle, (int)age);
	append_string(env, line, birthDate);
	append(line, " ");
	append_string(env, line, gender);
	log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_rcs_AgeGenderQuery_onNativeCancel(JNIEnv *env, jobject self, jlong handle)
{
	char line[LINE_SIZE];
	snprintf(line, sizeof line, "onNativeCancel %lld", (long long)handle);
	log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_fusion_MyRenderer_nativeKeyEvent(
	JNIEnv *env, jobject self, jint action, jint keyCode, jint unicodeChar, jint deviceId)
{
	char line[LINE_SIZE];
	snprintf(line, sizeof line, "nativeKeyEvent %d %d %d %d", (int)action, (int)keyCode, (int)unicodeChar, (int)deviceId);
	log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_fusion_MyRenderer_nativeAxisEvent(
	JNIEnv *env, jobject self, jint axis, jfloat value, jint deviceId)
{
	char line[LINE_SIZE];
	snprintf(line, sizeof line, "nativeAxisEvent %d %g %d", (int)axis, (double)value, (int)deviceId);
	log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_fusion_MyRenderer_nativeResize(JNIEnv *env, jobject self, jint width, jint height)
{
	char line[LINE_SIZE];
	snprintf(line, sizeof line, "nativeResize %d %d", (int)width, (int)height);
	log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_fusion_MyRenderer_nativeRender(JNIEnv *env, jobject self)
{
	log_line(env, "nativeRender");
}
