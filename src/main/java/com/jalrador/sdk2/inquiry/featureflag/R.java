package com.jalrador.sdk2.inquiry.featureflag;

public final class R {
    private R() {}
}
