package com.meltarel.android.storage;

public final class R {
    private R() {

    }
}
