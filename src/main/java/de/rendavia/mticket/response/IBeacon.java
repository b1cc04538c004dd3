/*
 * Parses one BLE scan result into an iBeacon identity (address, UUID, major, minor) plus a
 * distance estimate. The constructor throws IllegalArgumentException unless the manufacturer data
 * for id 0x004C is a 23-byte block starting with 0x02, 0x15. Equality and hashing use only the
 * identity fields, so successive readings of one beacon compare equal even though their distance
 * and timestamp differ. BeaconTracker relies on this to detect a change of nearest beacon.
 */
package de.rendavia.mticket.response;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;

import de.rendavia.mobileshop.ticketkauf.mticket.common.HexCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Description of an iBeacon with distance measurement.
 */
@SuppressLint("InlinedApi")
public class IBeacon implements Cloneable {

    private ScanResult scanResult;
    private final long timestamp;
    private final String address;
    private final byte[] uuid;
    private final byte[] major;
    private final byte[] minor;
    private final byte txPower;
    private double distance = -1;


    @SuppressLint("NewApi")
    public IBeacon(ScanResult result) {
        if (result == null) {
            throw new IllegalArgumentException("result is null");
        }
        this.scanResult = result;

        // Taken at parse time; BeaconTracker ages readings by this stamp.
        this.timestamp = System.currentTimeMillis();
        this.address = result.getDevice().getAddress();

        byte[] manufactData = result.getScanRecord().getManufacturerSpecificData(0x004C);
        if (manufactData == null) {
            throw new IllegalArgumentException("manufactData is null");
        }
        if (manufactData.length != 23) {
            // is not an iBeacon
            throw new IllegalArgumentException("manufactData doesn't match Apples length");
        }

        // data-type
        if (manufactData[0] != 0x02) {
            throw new IllegalArgumentException("data type of manufactData is wrong, not a beacon");
        }

        // data-length
        if (manufactData[1] != 0x15) {
            throw new IllegalArgumentException("data length is manufactData wrong, not a beacon");
        }

        // Layout after the two prefix bytes: bytes 2-17 hold the UUID, 18-19 major, 20-21 minor,
        // and byte 22, the last one, the calibrated transmit power.
        this.uuid = new byte[16];
        System.arraycopy(manufactData, 2, this.uuid, 0, 16);

        this.major = new byte[2];
        System.arraycopy(manufactData, 18, this.major, 0, 2);

        this.minor = new byte[2];
        System.arraycopy(manufactData, 20, this.minor, 0, 2);

        // Signed byte, so a calibrated power such as -59 keeps its sign in the distance formula.
        this.txPower = manufactData[manufactData.length - 1];

        // Equals 10^((txPower - rssi) / 20). Example: txPower -59 and rssi -79 give 10^(20/10) =
        // 100, whose square root is 10 m; rssi equal to txPower gives 1 m.
        this.distance = Math.sqrt(Math.pow(10,
                (txPower - scanResult.getRssi()) / 10.0));
    }

    @SuppressLint("NewApi")
    public String getAddress() { return this.address; }

    /**
     * Big-endian, as ByteBuffer.wrap defaults to, and signed: bytes 0x80 0x00 read as -32768.
     */
    public short getMajor() {
        return ByteBuffer.wrap(this.major).getShort();
    }

    public short getMinor() {
        return ByteBuffer.wrap(this.minor).getShort();
    }

    public double getDistance() {
        return distance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public Object clone() {
        try {
            IBeacon beacon = (IBeacon) super.clone();
            return beacon;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (IBeacon.class != o.getClass()) return false;

        IBeacon beacon = (IBeacon) o;
        if (this.address == null) {
            if (beacon.address != null) return false;
        } else {
            if (!this.address.equals(beacon.address)) return false;
        }

        if (!Arrays.equals(this.major, beacon.major)) {
            return false;
        }
        if (!Arrays.equals(this.minor, beacon.minor)) {
            return false;
        }
        if (!Arrays.equals(this.uuid, beacon.uuid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.address == null ? 0 : this.address.hashCode());
        result = prime * result + Arrays.hashCode(this.major);
        result = prime * result + Arrays.hashCode(this.minor);
        result = prime * result + Arrays.hashCode(this.uuid);
        return result;
    }

    @Override
    public String toString() {
        return StringBuilders.fromString("device=").append(this.address)
                .append(" uuid=").append(HexCodec.encode(this.uuid))
                .append(" major=").append(getMajor())
                .append(" minor=").append(getMinor())
                .append(" txCalibratedPower=").append(this.txPower)
                .append(" distance= ").append(this.distance).append("m")
                .toString();
    }
}
