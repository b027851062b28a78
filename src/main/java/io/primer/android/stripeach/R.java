package io.primer.android.stripeach;

public final class R {

    private R() {
    }
}
