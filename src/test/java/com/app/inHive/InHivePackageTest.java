/*
 * Tests the modules as InHivePackage hands them out. Each test gets fresh modules from setUp, so
 * GPIO levels and open ports do not carry between tests. The NFC tests start the reader script,
 * which prints its device path, then check the outcomes through recording promises. They also
 * count this process's descriptors on that path to see that ports are closed, and tearDown stops
 * the script.
 */
package com.app.inHive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** The modules as React Native gets them from InHivePackage; NfcControl talks to stubs/nfc-reader. */
@RunWith(RobolectricTestRunner.class)
public class InHivePackageTest {
    private List<NativeModule> modules;
    private Process reader;

    @Before
    public void setUp() throws Exception {
        modules = new InHivePackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        // Only the tests that call startReader leave a process to stop. Waiting for it to exit
        // keeps it from outliving the test.
        if (reader != null) {
            reader.destroy();
            reader.waitFor();
        }
    }

    /** Starts stubs/nfc-reader, for the tests that talk to it, and returns its device path. */
    private String startReader() throws Exception {
        // Needs python3 on the PATH and must run from the project root, where the relative script
        // path resolves.
        reader = new ProcessBuilder("python3", "stubs/nfc-reader").start();
        // Blocks until the script prints its first line, which is taken as the device path.
        return new BufferedReader(new InputStreamReader(reader.getInputStream())).readLine();
    }

    /** Counts this process's open file descriptors on the given path. */
    private static long openDescriptors(String path) throws Exception {
        // Each entry under /proc/self/fd is a link to the opened file. This only works on Linux.
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().equals(path);
                } catch (Exception e) {
                    // Descriptors can close while the list is being walked, including the one
                    // Files.list itself holds, so a link that cannot be read is simply not
                    // counted.
                    return false;
                }
            }).count();
        }
    }

    private GpioControlModule gpio() {
        return (GpioControlModule) modules.get(0);
    }

    private NfcControlModule nfc() {
        return (NfcControlModule) modules.get(1);
    }

    /** Records each call on the promise as its method's name followed by its arguments. */
    private static Promise recorder(List<Object> calls) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // For example, reject("ERROR", "No data received") is recorded as ["reject",
                    // "ERROR", "No data received"].
                    calls.addAll(List.of(args));
                    return null;
                });
    }

    @Test
    public void packageYieldsBothModulesByName() {
        assertEquals("GpioControl", modules.get(0).getName());
        assertEquals("NfcControl", modules.get(1).getName());
        assertEquals(2, modules.size());
    }

    @Test
    public void setPinCallsBackWithTheNewLevel() {
        List<Object[]> calls = new ArrayList<>();
        gpio().setGpioValue(4, true, args -> calls.add(args));
        // The callback gets error-first arguments: null for no error, then the message.
        assertArrayEquals(new Object[] {null, "GPIO 4 set to true"}, calls.get(0));
        assertEquals(1, calls.size());
    }

    @Test
    public void readPinGivesHiWhenSetAndLoWhenCleared() {
        List<Object[]> calls = new ArrayList<>();
        // The level read back follows the last value written, reported as "Hi" or "Lo" instead of
        // a number.
        gpio().setGpioValue(4, true, args -> { });
        gpio().readGpioValue(4, args -> calls.add(args));
        gpio().setGpioValue(4, false, args -> { });
        gpio().readGpioValue(4, args -> calls.add(args));
        assertArrayEquals(new Object[] {null, "Hi"}, calls.get(0));
        assertArrayEquals(new Object[] {null, "Lo"}, calls.get(1));
    }

    @Test
    public void commandGoesOutAndReplyComesBackAsHexWithNoPortLeftOpen() throws Exception {
        String port = startReader();
        long before = openDescriptors(port);
        List<Object> init = new ArrayList<>(), sent = new ArrayList<>(), reply = new ArrayList<>();
        // The first init sets a baseline of descriptors held by one open port. The second init on
        // the same path must not raise that count.
        nfc().initSerialPort(port, 9600, recorder(new ArrayList<>()));
        long open = openDescriptors(port);
        nfc().initSerialPort(port, 9600, recorder(init));
        assertEquals(open, openDescriptors(port));
        nfc().sendCommand("0a1bff", recorder(sent));
        nfc().readResponse(recorder(reply));
        assertEquals(List.of("resolve", "Serial Port Initialized: " + port), init);
        assertEquals(List.of("resolve", "Command Sent: 0a1bff"), sent);
        // The hex string goes out as bytes, and the bytes that come back are rendered as
        // upper-case hex, so "0a1bff" returns as "0A1BFF".
        assertEquals(List.of("resolve", "0A1BFF"), reply);
        nfc().invalidate();
        // invalidate must close the port and bring the count back to what it was before any init.
        assertEquals(before, openDescriptors(port));
    }

    @Test
    public void readWithNothingSentRejects() throws Exception {
        String port = startReader();
        List<Object> reply = new ArrayList<>();
        nfc().initSerialPort(port, 9600, recorder(new ArrayList<>()));
        // With nothing sent there is nothing to read, so the timed read comes back empty and the
        // promise rejects.
        nfc().readResponse(recorder(reply));
        assertEquals(List.of("reject", "ERROR", "No data received"), reply);
    }

    @Test
    public void missingDeviceRejects() {
        List<Object> init = new ArrayList<>();
        nfc().initSerialPort("/dev/no-such-reader", 9600, recorder(init));
        assertEquals(List.of("reject", "ERROR"), init.subList(0, 2));
        // The third element is free text that ends with the cause, so only its prefix is checked.
        assertTrue((String) init.get(2), ((String) init.get(2)).startsWith("Failed to open serial port: "));
    }

    @Test
    public void commandWithoutPortOrOfOddLengthRejects() throws Exception {
        String port = startReader();
        List<Object> unopened = new ArrayList<>(), odd = new ArrayList<>();
        // Sent before any init, so only the reject itself is checked.
        nfc().sendCommand("0a", recorder(unopened));
        nfc().initSerialPort(port, 9600, recorder(new ArrayList<>()));
        // Three hex digits cannot form whole bytes, so this fails while sending even though the
        // port is open.
        nfc().sendCommand("0a1", recorder(odd));
        assertEquals("reject", unopened.get(0));
        assertEquals(List.of("reject", "ERROR"), odd.subList(0, 2));
        assertTrue((String) odd.get(2), ((String) odd.get(2)).startsWith("Failed to send command: "));
    }

    @Test
    public void closeEndsReadsAndASecondCloseDoesNothing() throws Exception {
        SerialHelper helper = new SerialHelper(startReader(), 9600);
        helper.close();
        // After close, a read gives an empty array instead of throwing, and the second close must
        // not throw either.
        assertEquals(0, helper.readResponse().length);
        helper.close();
    }
}
