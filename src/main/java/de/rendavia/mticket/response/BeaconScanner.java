/*
 * Runs one shared Bluetooth LE scan for beacons and passes the nearest one to registered clients.
 * Adding the first listener starts a filtered low-power scan and attaches the BeaconTracker, which
 * receives each parsed result. The tracker calls back onClosestBeaconChanged or onBeaconListEmpty,
 * and these set or clear security data on every listener. Removing the last listener stops the
 * scan and detaches the tracker, so the listener count drives the scan's lifecycle.
 */
package de.rendavia.mticket.response;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;

import de.rendavia.mobileshop.ticketkauf.mticket.common.HexCodec;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketmanager.ticket.TicketPagerAdapter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class BeaconScanner implements BeaconTracker.BeaconListener {

    /**
     * Decoded from hex once; addListener places these bytes after the two prefix bytes of the scan
     * filter payload.
     */
    private static final byte[] beaconUuid = HexCodec.decode("A77A1B6849A74DBF914C760D07FBB87B");
    private static BeaconScanner instance = null;

    private BeaconTracker beaconTracker;
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothLeScanner leScanner = null;
    /**
     * Copy-on-write set: each notification pass iterates a snapshot, so a concurrent add or remove
     * doesn't disturb it, and a duplicate add returns false.
     */
    private final CopyOnWriteArraySet<BeaconClient> listeners;

    private BeaconScanner() {
        this.listeners = new CopyOnWriteArraySet<BeaconClient>();
        this.beaconTracker = new BeaconTracker();
    }

    /**
     * Checks the permission against this app's own package; both this check and the admin check
     * gate starting and stopping the scan.
     */
    private boolean hasBluetoothPermission(final Context context) {
        int accessBluetooth = context.getPackageManager().checkPermission(
                android.Manifest.permission.BLUETOOTH,
                context.getPackageName());
        return (accessBluetooth == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasAdminPermission(final Context context) {
        int accessBluetoothAdmin = context.getPackageManager().checkPermission(
                android.Manifest.permission.BLUETOOTH_ADMIN,
                context.getPackageName());
        return (accessBluetoothAdmin == PackageManager.PERMISSION_GRANTED);
    }

    public static BeaconScanner getInstance() {
        if (instance == null) {
            instance = new BeaconScanner();
        }
        return instance;
    }

    /**
     * Once the set is empty, even when nothing was removed, the scan is stopped and the tracker
     * detached, provided both permissions are held, the adapter is enabled and a scanner was
     * obtained before.
     */
    public boolean removeListener(final Context context,
                                  final BeaconClient listener) {
        boolean removed = listeners.remove(listener);
        if (listeners.size() == 0) {
            LogCat.v("de.rendavia.mticket.response.k", "stopScan");
            if (this.hasBluetoothPermission(context) && this.hasAdminPermission(context)) {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    if (this.leScanner != null) {
                        leScanner.stopScan(scanCallback);
                        beaconTracker.setListener(null);
                    }
                }
            }
        }
        return removed;
    }

    public boolean addListener(final Context context,
                               final BeaconClient listener) {
        if (listener == null) {
            return false;
        }

        boolean added = listeners.add(listener);
        // Only the step to exactly one listener starts scanning; later listeners join the running
        // scan.
        if (listeners.size() == 1) {
            LogCat.v("de.rendavia.mticket.response.k", "startScan");
            // May be null on devices without Bluetooth; then no scan starts, but the listener
            // stays registered.
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.hasBluetoothPermission(context) && this.hasAdminPermission(context)) {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    leScanner = bluetoothAdapter.getBluetoothLeScanner();
                    beaconTracker.setListener(this);

                    // Build fixed scan config and start scan
                    BluetoothLeScanner scanner = this.leScanner;
                    //Define the Scan Filter
                    List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
                    ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
                    // Payload is type byte 0x02, length byte 0x15, then the UUID, which matches
                    // the prefix IBeacon checks in bytes 0 to 17.
                    ByteBuffer manufacturerData = ByteBuffer.allocate(beaconUuid.length + 2);
                    manufacturerData.put(0, /* data type */(byte) 0x02);
                    manufacturerData.put(1, /* data length */(byte) 0x15);
                    for (int i = 0; i < beaconUuid.length; i++) {
                        manufacturerData.put(i + 2, (byte) beaconUuid[i]);
                    }
                    // 76 equals 0x004C, the manufacturer id IBeacon reads from each scan record.
                    filterBuilder.setManufacturerData(76, manufacturerData.array());
                    scanFilters.add(filterBuilder.build());
                    // create ScanSettings
                    ScanSettings.Builder scanSettings = new ScanSettings.Builder();
                    scanSettings.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
                    // and finally start the scan
                    scanner.startScan(scanFilters, scanSettings.build(), scanCallback);
                    return added;
                }
            }
        } else {
            // already started, an additional listener was added
            if (added) {
                // pass the known closest beacon to the new listener
                if (beaconTracker.getClosestBeacon() != null) {
                    // Gives a newly joined listener the current closest beacon at once instead of
                    // waiting for the next change.
                    IBeacon beacon = beaconTracker.getClosestBeacon();
                    TicketPagerAdapter observer = (TicketPagerAdapter) listener;
                    observer.setSecurityData(beacon);
                }
            }
        }
        return added;
    }

    @SuppressLint("NewApi")
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {

            if (result != null) {
                try {
                    // Advertisements that don't fit the expected layout make the constructor throw
                    // IllegalArgumentException; they are logged and dropped.
                    IBeacon beacon = new IBeacon(result);
                    beaconTracker.addBeacon(beacon);
                } catch (IllegalArgumentException e) {
                    LogCat.w("k", e.getClass().getSimpleName() + " in onScanResult() " + e.getMessage());
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            LogCat.i("k", "onBatchScanResults");
            for (ScanResult sr : results) {
                LogCat.v("de.rendavia.mticket.response.k", sr.toString());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogCat.w("k", "onScanFailed errorCode=" + errorCode);
        }
    };


    /**
     * Called by BeaconTracker when the nearest beacon changes; each listener, treated as a
     * TicketPagerAdapter, receives it as security data.
     */
    public void onClosestBeaconChanged(IBeacon nearest) {
        LogCat.d("k", "onClosestBeaconChanged " + nearest);

        final Iterator<BeaconClient> iter = listeners.iterator();
        while (iter.hasNext()) {
            TicketPagerAdapter observer = (TicketPagerAdapter) iter.next();
            observer.setSecurityData(nearest);
        }
    }

    /**
     * Called from the tracker's timer thread once all beacons have gone stale, so that listeners
     * drop their security data.
     */
    public void onBeaconListEmpty() {
        LogCat.d("k", "onBeaconListEmpty()");

        final Iterator<BeaconClient> iter = listeners.iterator();
        while (iter.hasNext()) {
            TicketPagerAdapter observer = (TicketPagerAdapter) iter.next();
            observer.clearSecurityData();
        }

    }

}
