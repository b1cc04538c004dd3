package com.cynenix.clock;

public final class R {

    private R() {
    }
}
