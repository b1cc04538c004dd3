package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * Whether the device can hand over aztec ticket content: it has NFC and NFC is switched on.
 */
public class NfcUtils {
    public static boolean isAvailable(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
