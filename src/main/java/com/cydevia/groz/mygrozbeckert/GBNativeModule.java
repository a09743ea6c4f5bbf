/*
 * Carries named events between React Native JavaScript and the hosting Android activity. sendEvent
 * pushes a name to JavaScript as a map entry under one fixed emitter event. onEvent, callable from
 * JavaScript, passes a name to the current activity only when it is a ReactNativeActivity and
 * otherwise drops it. getName supplies the module name that JavaScript uses to reach it.
 */
package com.cydevia.groz.mygrozbeckert;

import android.app.Activity;

import com.cydevia.groz.mygrozbeckert.main.ReactNativeActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class GBNativeModule extends ReactContextBaseJavaModule {


  public GBNativeModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  static public void sendEvent(ReactContext reactContext,
                               String eventName) {
    WritableMap params = Arguments.createMap();
    params.putString("eventName", eventName);
    reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit("GBEventBridgeModuleEvent", params);
  }

  @Override
  public String getName() {
    return "GBNativeModule";
  }

  /**
   * These are no-op stubs for the subscribe and unsubscribe calls that the JavaScript event
   * emitter makes.
   */
  @ReactMethod
  public void addListener(String eventName) {
  }

  @ReactMethod
  public void removeListeners(Integer count) {
  }

  @ReactMethod
  public void onEvent(String eventName) {
    Activity currentActivity = getCurrentActivity();
    if (currentActivity instanceof ReactNativeActivity) {
      ReactNativeActivity rna = (ReactNativeActivity) currentActivity;
      rna.handleEvent(eventName);

    }
  }
}
