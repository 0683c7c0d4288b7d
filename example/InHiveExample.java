/*
 * Runs the package's native modules under Robolectric in the order a JavaScript caller would use
 * them. It builds them through InHivePackage, finds the GPIO and NFC modules by their registered
 * names, then sets and reads a pin, opens the serial port, sends a command and reads the reply.
 */
import com.app.inHive.GpioControlModule;
import com.app.inHive.InHivePackage;
import com.app.inHive.NfcControlModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Does React Native's part under Robolectric: takes the modules from InHivePackage and calls them
 * as JavaScript would, printing what each callback and promise receives. Run as the README says,
 * with -Dpin, -Dvalue, -Dport, -Dbaud and -Dcommand.
 */
@RunWith(RobolectricTestRunner.class)
public class InHiveExample {
    @Test
    public void run() {
        // Defaults are pin 4, set high. A non-numeric pin throws NumberFormatException, and any
        // value other than "true" (in any case) parses as false.
        int pin = Integer.parseInt(System.getProperty("pin", "4"));
        boolean value = Boolean.parseBoolean(System.getProperty("value", "true"));
        GpioControlModule gpio = null;
        NfcControlModule nfc = null;
        // If a name is never matched, its variable stays null and the first call on it throws
        // NullPointerException.
        for (NativeModule module : new InHivePackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()))) {
            if (module.getName().equals("GpioControl")) gpio = (GpioControlModule) module;
            if (module.getName().equals("NfcControl")) nfc = (NfcControlModule) module;
        }
        gpio.setGpioValue(pin, value, callback("setGpioValue"));
        gpio.readGpioValue(pin, callback("readGpioValue"));
        nfc.initSerialPort(System.getProperty("port", ""),
                Integer.parseInt(System.getProperty("baud", "9600")), promise("initSerialPort"));
        // The send and the read only work after initSerialPort has opened a port. The read picks
        // up whatever the device returned for this command.
        nfc.sendCommand(System.getProperty("command", "0a1bff"), promise("sendCommand"));
        nfc.readResponse(promise("readResponse"));
    }

    private static Callback callback(String name) {
        return args -> System.out.println(name + " callback" + Arrays.toString(args));
    }

    private static Promise promise(String name) {
        // Every Promise method, resolve or reject in any overload, reaches this one handler.
        // Returning null is enough because those methods are void.
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> {
                    System.out.println(name + " " + method.getName() + Arrays.toString(args));
                    return null;
                });
    }
}
