package io.primer.android.processor3ds;

public final class R {

    private R() {
    }
}
