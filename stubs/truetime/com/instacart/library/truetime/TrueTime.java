/*
 * Stand-in for the TrueTime library (com.instacart.library.truetime), which Maven Central does not
 * serve. It holds only the members the app calls: one SNTP request (RFC 4330) to the given host
 * sets the offset between the device clock and the server's; now() is the device clock plus that
 * offset. The system property truetime.server (host:port) stands in for every NTP host: it points the
 * requests at a server on this machine (stubs/backend answers SNTP).
 */
package com.instacart.library.truetime;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {

    private static final int NTP_PORT = 123;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private static volatile Long offset;

    private String ntpHost = "1.us.pool.ntp.org";
    private int connectionTimeout = 30000;
    private long serverResponseDelayMax = 750;

    public static TrueTime build() {
        return new TrueTime();
    }

    public TrueTime withNtpHost(String host) {
        ntpHost = host;
        return this;
    }

    public TrueTime withConnectionTimeout(int timeoutMillis) {
        connectionTimeout = timeoutMillis;
        return this;
    }

    public TrueTime withServerResponseDelayMax(int delayMillis) {
        serverResponseDelayMax = delayMillis;
        return this;
    }

    public static boolean isInitialized() {
        return offset != null;
    }

    public static Date now() {
        if (!isInitialized()) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date(System.currentTimeMillis() + offset);
    }

    /** Asks the host for its time once; throws when it can't be reached or answers too slowly. */
    public void initialize() throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // version 3, client mode
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(connectionTimeout);
            String server = System.getProperty("truetime.server");
            int colon = server == null ? -1 : server.lastIndexOf(':');
            InetAddress address = InetAddress.getByName(colon < 0 ? ntpHost : server.substring(0, colon));
            int port = colon < 0 ? NTP_PORT : Integer.parseInt(server.substring(colon + 1));
            long requestTime = System.currentTimeMillis();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            long delay = (responseTime - requestTime) - (transmitTime - receiveTime);
            if (delay > serverResponseDelayMax) {
                throw new IOException("Server response delay too large: " + delay + " ms");
            }
            offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
        }
    }

    private static long readTimestamp(byte[] buffer, int at) {
        long seconds = readUnsigned32(buffer, at);
        long fraction = readUnsigned32(buffer, at + 4);
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long readUnsigned32(byte[] buffer, int at) {
        return ((buffer[at] & 0xFFL) << 24) | ((buffer[at + 1] & 0xFFL) << 16)
                | ((buffer[at + 2] & 0xFFL) << 8) | (buffer[at + 3] & 0xFFL);
    }

    private static void writeTimestamp(byte[] buffer, int at, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[at + i] = (byte) seconds;
            buffer[at + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
