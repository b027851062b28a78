package com.stripe.attestation;

public final class R {
    private R() {}
}
