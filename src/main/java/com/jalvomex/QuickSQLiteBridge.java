/*
 * Passes a React Native context's JavaScript runtime address, JS call invoker and the app's files
 * and cache directory paths to native code through one shared instance. clearState forwards
 * straight to native code.
 */
package com.jalvomex;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl;

public class QuickSQLiteBridge {
  public static final QuickSQLiteBridge instance = new QuickSQLiteBridge();

  public void install(final ReactContext context) {
    // The holder yields the runtime address as a long, which installNativeJsi receives as jsiPtr.
    long jsContext = context.getJavaScriptContextHolder().get();
    CallInvokerHolderImpl jsCallInvokerHolder =
        (CallInvokerHolderImpl) context.getCatalystInstance().getJSCallInvokerHolder();
    String docPath = context.getFilesDir().getAbsolutePath();
    String cacheDir = context.getCacheDir().getAbsolutePath();
    this.installNativeJsi(jsContext, jsCallInvokerHolder, docPath, cacheDir);
  }

  public void clearState() {
    this.clearStateNativeJsi();
  }

  private native void installNativeJsi(
      long jsiPtr, CallInvokerHolderImpl jsCallInvokerHolder, String docPath, String cacheDir);

  private native void clearStateNativeJsi();
}
