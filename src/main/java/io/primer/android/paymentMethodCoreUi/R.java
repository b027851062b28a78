package io.primer.android.paymentMethodCoreUi;

public final class R {

    private R() {
    }
}
