package io.primer.android.offsession;

public final class R {

    private R() {
    }
}
