package io.primer.android.paypal;

public final class R {

    private R() {
    }
}
