package io.primer.android.nolpay;

public final class R {

    private R() {
    }
}
