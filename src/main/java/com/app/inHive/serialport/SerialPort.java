/*
 * Opens a device file as a serial line. It first runs stty to set speed, framing and timed reads,
 * and fails with IOException if stty does, then opens separate input and output streams that
 * close() shuts together.
 */
package com.app.inHive.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A serial line on a device file. The line is set with the system's stty: raw, no echo, and a
 * timed read of one second, so that a read with no reply comes back empty instead of blocking.
 */
public class SerialPort {
    private final FileInputStream mFileInputStream;
    private final FileOutputStream mFileOutputStream;

    /**
     * parity: 0 none, 1 odd, 2 even. flags is kept for the callers' signature; 0 is a plain
     * read-write open, the only one done here.
     */
    public SerialPort(File device, int baudrate, int parity, int dataBits, int stopBits, int flags)
            throws SecurityException, IOException {
        // Only an existing file without read and write permission is refused here. A missing file
        // gets past this check but then makes stty exit non-zero, which gives an IOException.
        if (device.exists() && !(device.canRead() && device.canWrite())) {
            throw new SecurityException("Cannot read and write " + device);
        }
        // For example, baudrate 9600, parity 2, dataBits 8 and stopBits 1 give "9600 cs8 parenb
        // -parodd -cstopb". With min 0 and time 10, a read waits at most ten tenths of a second.
        Process stty = new ProcessBuilder("stty", "-F", device.getPath(), "raw", "-echo",
                String.valueOf(baudrate), "cs" + dataBits, parity == 0 ? "-parenb" : "parenb",
                parity == 1 ? "parodd" : "-parodd", stopBits == 2 ? "cstopb" : "-cstopb",
                "min", "0", "time", "10").redirectErrorStream(true).start();
        // All output is drained before waitFor so that stty cannot stall on a full pipe. Because
        // stderr is merged in, the failure message carries stty's own error text.
        String output = new String(stty.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (stty.waitFor() != 0) {
                throw new IOException("Cannot set " + device + ": " + output);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers further up still see it.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while setting " + device, e);
        }
        mFileInputStream = new FileInputStream(device);
        mFileOutputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    /**
     * If closing the input stream throws, the output stream is left open.
     */
    public void close() throws IOException {
        mFileInputStream.close();
        mFileOutputStream.close();
    }
}
