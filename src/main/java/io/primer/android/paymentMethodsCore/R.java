package io.primer.android.paymentMethodsCore;

public final class R {

    private R() {
    }
}
