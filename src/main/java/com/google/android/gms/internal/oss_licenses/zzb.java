/*
 * Reads an untyped ArrayList from a Parcel, resolving element classes through zzb's own class
 * loader.
 */
package com.google.android.gms.internal.oss_licenses;

import android.os.Parcel;

import java.util.ArrayList;

public class zzb {
    private static final ClassLoader zzc = zzb.class.getClassLoader();

    public static ArrayList zza(Parcel parcel) {
        return parcel.readArrayList(zzc);
    }

    private zzb() {
    }
}
