/*
 * Lets React Native JavaScript write and read GPIO pins under the module name "GpioControl", using
 * an SmdtManager that is created once in the constructor. If creation throws or returns null, the
 * field stays null and each later call reports an error instead of touching the hardware. Both
 * methods answer through an error-first callback: (message, null) on failure and (null, result) on
 * success.
 */
package com.app.inHive;

import android.app.smdt.SmdtManager;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class GpioControlModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;
    private SmdtManager smdt;

    public GpioControlModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;

        Log.d("GpioControl", "Initializing SmdtManager...");

        // Any creation exception is caught and logged, so building the module never fails. The
        // module still registers, and calls report the uninitialized state.
        try {
            smdt = SmdtManager.create(context);
            if (smdt == null) {
                Log.e("GpioControl", "SmdtManager returned null!");
            } else {
                Log.d("GpioControl", "SmdtManager initialized successfully!");
            }
        } catch (Exception e) {
            Log.e("GpioControl", "Error initializing SmdtManager: " + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "GpioControl";
    }

    @ReactMethod
    public void setGpioValue(int gpioPin, boolean value, Callback callback) {
        try {
            if (smdt == null) {
                Log.e("GpioControl", "SmdtManager is null. Cannot set GPIO value.");
                // A React Native callback may be invoked only once, so the return stops the
                // success path from invoking it a second time.
                callback.invoke("SmdtManager is not initialized", null);
                return;
            }

            Log.d("GpioControl", "Setting GPIO " + gpioPin + " to " + value);
            smdt.smdtSetGpioValue(gpioPin, value);
            // This runs only if the hardware call did not throw. An exception skips it and goes to
            // the catch, so the callback still fires exactly once.
            callback.invoke(null, "GPIO " + gpioPin + " set to " + value);
        } catch (Exception e) {
            Log.e("GpioControl", "Error setting GPIO value: " + e.getMessage());
            callback.invoke(e.getMessage(), null);
        }
    }

    @ReactMethod
    public void readGpioValue(int gpioPin, Callback callback) {
        try {
            if (smdt == null) {
                Log.e("GpioControl", "SmdtManager is null. Cannot read GPIO value.");
                callback.invoke("SmdtManager is not initialized", null);
                return;
            }

            Log.d("GpioControl", "Reading GPIO " + gpioPin);
            int value = smdt.smdtReadGpioValue(gpioPin);
            // Only a raw value of 1 maps to "Hi". For example, 1 gives "Hi", while 0 or any other
            // number gives "Lo".
            String state = (value == 1) ? "Hi" : "Lo";

            Log.d("GpioControl", "GPIO " + gpioPin + " state: " + state);
            callback.invoke(null, state);
        } catch (Exception e) {
            Log.e("GpioControl", "Error reading GPIO value: " + e.getMessage());
            callback.invoke(e.getMessage(), null);
        }
    }
}
