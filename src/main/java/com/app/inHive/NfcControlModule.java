/*
 * Lets JavaScript drive a serial-attached device under the name "NfcControl": it opens a port,
 * sends commands given as hex text, and resolves replies as hex text, each through a promise. The
 * module holds one SerialHelper at a time. initSerialPort must succeed before sendCommand or
 * readResponse; otherwise the null helper throws NullPointerException, which the catch turns into
 * a rejection.
 */
package com.app.inHive;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NfcControlModule extends ReactContextBaseJavaModule {
    private static final String TAG = "NfcControlModule";
    private SerialHelper serialHelper;

    public NfcControlModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NfcControl";
    }

    /** A reload destroys this module and makes a new one, so its port is closed here. */
    @Override
    public void invalidate() {
        if (serialHelper != null) {
            serialHelper.close();
            serialHelper = null;
        }
        super.invalidate();
    }

    @ReactMethod
    public void initSerialPort(String portName, int baudRate, Promise promise) {
        try {
            // Any previous port is closed before a new one opens, so re-initializing never leaves
            // two open. If the constructor below throws, the field stays null.
            if (serialHelper != null) {
                serialHelper.close();
                serialHelper = null;
            }
            serialHelper = new SerialHelper(portName, baudRate);
            promise.resolve("Serial Port Initialized: " + portName);
        } catch (Exception e) {
            promise.reject("ERROR", "Failed to open serial port: " + e.getMessage());
        }
    }

    @ReactMethod
    public void sendCommand(String hexCommand, Promise promise) {
        try {
            byte[] command = hexStringToByteArray(hexCommand);
            serialHelper.sendCommand(command);
            promise.resolve("Command Sent: " + hexCommand);
        } catch (Exception e) {
            promise.reject("ERROR", "Failed to send command: " + e.getMessage());
        }
    }

    @ReactMethod
    public void readResponse(Promise promise) {
        try {
            byte[] response = serialHelper.readResponse();
            // An empty array means the single read got no bytes, and that case is rejected rather
            // than resolved with an empty string.
            if (response.length > 0) {
                promise.resolve(byteArrayToHex(response));
            } else {
                promise.reject("ERROR", "No data received");
            }
        } catch (Exception e) {
            promise.reject("ERROR", "Failed to read response: " + e.getMessage());
        }
    }

    // Utility function: Convert HEX string to byte array
    private byte[] hexStringToByteArray(String hexString) {
        // Each pair of characters becomes one byte: "0AFF" gives {0x0A, 0xFF}. With an odd length
        // such as "A", charAt(i + 1) throws, and sendCommand turns that into a rejection.
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    // Utility function: Convert byte array to HEX string
    private String byteArrayToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned, so (byte) -1 becomes "FF". Every byte
            // yields exactly two upper-case digits.
            hexString.append(String.format("%02X", b));
        }
        return hexString.toString();
    }
}
