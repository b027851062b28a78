package io.primer.android.threeds.main;

public final class R {

    private R() {
    }

    public static final class drawable {
    }
}
