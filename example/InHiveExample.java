import com.app.inHive.InHivePackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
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
    public void run() throws Exception {
        int pin = Integer.parseInt(System.getProperty("pin", "4"));
        boolean value = Boolean.parseBoolean(System.getProperty("value", "true"));
        NativeModule gpio = null, nfc = null;
        for (NativeModule module : new InHivePackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()))) {
            if (module.getName().equals("GpioControl")) gpio = module;
            if (module.getName().equals("NfcControl")) nfc = module;
        }
        call(gpio, "setGpioValue", pin, value, callback("setGpioValue"));
        call(gpio, "readGpioValue", pin, callback("readGpioValue"));
        call(nfc, "initSerialPort", System.getProperty("port", ""),
                Integer.parseInt(System.getProperty("baud", "9600")), promise("initSerialPort"));
        call(nfc, "sendCommand", System.getProperty("command", "0a1bff"), promise("sendCommand"));
        call(nfc, "readResponse", promise("readResponse"));
    }

    /** Calls the module's @ReactMethod by name, as the bridge does. */
    private static void call(NativeModule module, String name, Object... args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name)) method.invoke(module, args);
        }
    }

    private static Callback callback(String name) {
        return args -> System.out.println(name + " callback" + Arrays.toString(args));
    }

    private static Promise promise(String name) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> {
                    System.out.println(name + " " + method.getName() + Arrays.toString(args));
                    return null;
                });
    }
}
