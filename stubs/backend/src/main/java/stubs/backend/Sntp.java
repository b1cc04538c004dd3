package stubs.backend;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The time server on this machine (SNTP, RFC 4330) that the TrueTime stand-in asks instead of the
 * NTP hosts the app names: each request gets this machine's clock as receive and transmit time.
 */
final class Sntp implements Runnable {

    static final int PORT = Integer.getInteger("backend.ntpPort", 18123);
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;

    Sntp() throws IOException {
        socket = new DatagramSocket(PORT, InetAddress.getLoopbackAddress());
    }

    @Override
    public void run() {
        byte[] buffer = new byte[48];
        while (true) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis();
                System.arraycopy(buffer, 40, buffer, 24, 8); // client's transmit time as originate time
                buffer[0] = 0x1C; // version 3, server mode
                buffer[1] = 1; // stratum: primary reference
                writeTimestamp(buffer, 32, received);
                writeTimestamp(buffer, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(buffer, buffer.length, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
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
