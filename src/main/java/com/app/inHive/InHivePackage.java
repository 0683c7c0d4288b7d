/*
 * Builds the two native modules that React Native registers, both sharing the given context, and
 * supplies no views.
 */
package com.app.inHive;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Hands the app's native modules to React Native.
 */
public class InHivePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The order is relied on. InHivePackageTest takes index 0 as the GPIO module and index 1
        // as the NFC module.
        return Arrays.<NativeModule>asList(
                new GpioControlModule(reactContext), new NfcControlModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
