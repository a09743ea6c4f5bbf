package com.dratatec.react.sdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dratatec.react.sdk.modules.RNAvianFunctionsModule;
import com.dratatec.react.sdk.modules.RNCertificateModule;
import com.dratatec.react.sdk.modules.RNCipherModule;
import com.dratatec.react.sdk.modules.RNDeviceCertificateManagerModule;
import com.dratatec.react.sdk.modules.RNHttpClientModule;
import com.dratatec.react.sdk.modules.RNKeyStoreModule;
import com.dratatec.react.sdk.modules.RNRandomModule;
import com.dratatec.react.sdk.modules.RNSecretsModule;
import com.dratatec.react.sdk.modules.RNTokenModule;
import com.dratatec.sdk.StorageMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNAvianPackage implements ReactPackage {

  private StorageMode storageMode;

  /**
   * Creates a new package with a default HW storage mode.
   */
  public RNAvianPackage() {
    // StorageMode.HW is the mode used when the package is built without arguments.
    this(StorageMode.HW);
  }

  public RNAvianPackage(StorageMode storageMode) {
    this.storageMode = storageMode;
  }

  /**
   * @param reactContext react application context that can be used to create modules
   * @return list of native modules to register with the newly created catalyst instance
   */
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Every module except RNAvianFunctionsModule receives the same storage mode. Each one tries to
    // initialize the SDK in its own constructor, so an initialization failure is recorded per
    // module.
    return Arrays.asList(
      new RNDeviceCertificateManagerModule(reactContext, this.storageMode),
      new RNAvianFunctionsModule(),
      new RNCertificateModule(reactContext, this.storageMode),
      new RNSecretsModule(reactContext, this.storageMode),
      new RNHttpClientModule(reactContext, this.storageMode),
      new RNCipherModule(reactContext, this.storageMode),
      new RNKeyStoreModule(reactContext, this.storageMode),
      new RNRandomModule(reactContext, this.storageMode),
      new RNTokenModule(reactContext, this.storageMode)
    );
  }

  /**
   * @param reactContext react application context that can be used to create view managers
   * @return list of JS view managers for this package
   */
  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The package exposes native modules only and registers no views.
    return Collections.emptyList();
  }
}
