package com.facebook.react;

import com.dratatec.react.sdk.RNAvianPackage;
import com.jalvomex.QuickSQLitePackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The packages that React Native's autolinking found among the app's dependencies, in the form of
 * the file autolinking generates.
 */
public class PackageList {

    /**
     * Autolinking passes the host for packages that need it; the listed ones don't.
     */
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    /**
     * A new mutable list on each call, so the caller can add the packages autolinking can't find.
     */
    public ArrayList<ReactPackage> getPackages() {
        // The ArrayList copies the fixed-size list that Arrays.asList returns, so callers can add
        // and remove. Each call also builds new package instances.
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new RNAvianPackage(),
                new QuickSQLitePackage()
        ));
    }
}
