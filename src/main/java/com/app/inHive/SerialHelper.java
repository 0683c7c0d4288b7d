/*
 * Wraps one SerialPort opened on a device path at a given baud rate and keeps its input and output
 * streams for raw byte I/O. sendCommand writes and then flushes. readResponse returns whatever a
 * single read delivers. close releases the port and nulls every field, after which sends do
 * nothing and reads return an empty array.
 */
package com.app.inHive;

import android.util.Log;

import com.app.inHive.serialport.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialHelper {
    private SerialPort mSerialPort;
    private InputStream mInputStream;
    private OutputStream mOutputStream;

    public SerialHelper(String portName, int baudRate) throws SecurityException, IOException {
        mSerialPort = new SerialPort(new File(portName), baudRate, 0, 8, 1, 0);
        mInputStream = mSerialPort.getInputStream();
        mOutputStream = mSerialPort.getOutputStream();
    }

    public void sendCommand(byte[] command) throws IOException {
        if (mOutputStream != null) {
            mOutputStream.write(command);
            mOutputStream.flush();
        }
    }

    public byte[] readResponse() throws IOException {
        byte[] buffer = new byte[64];

        if (mInputStream != null) {
            // A single read of at most 64 bytes, so a longer reply needs further calls. Only the
            // bytes actually read are copied out, and a count of 0 or -1 yields an empty array.
            int bytesRead = mInputStream.read(buffer);
            if (bytesRead > 0) {
                byte[] response = new byte[bytesRead];
                System.arraycopy(buffer, 0, response, 0, bytesRead);
                return response;
            }
        }
        return new byte[0];
    }

    public void close() {
        try {
            // Each field is nulled after closing, so calling close again skips it.
            if (mSerialPort != null) {
                mSerialPort.close();
                mSerialPort = null;
            }
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
        } catch (IOException e) {
            Log.e("SerialHelper", "Error closing serial port", e);
        }
    }
}
