package io.primer.android.paymentsCore;

public final class R {

    private R() {
    }
}
