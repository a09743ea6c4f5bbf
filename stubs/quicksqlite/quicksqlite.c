/*
 * Stand-in for the JSI natives of the quick SQLite library (com.jalvomex.QuickSQLiteBridge), written for
 * this project: on the device they install the library's SQLite functions into the JS engine's runtime,
 * which does not run on the JVM (the runtime address the bridge passes is 0), so there is nothing to
 * install them into.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_jalvomex_QuickSQLiteBridge_installNativeJsi(JNIEnv *env, jobject bridge,
        jlong jsiPtr, jobject jsCallInvokerHolder, jstring docPath, jstring cacheDir) {
}
