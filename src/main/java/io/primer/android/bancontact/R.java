package io.primer.android.bancontact;

public final class R {

    private R() {
    }
}
