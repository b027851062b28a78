package com.jalrador.sdk2.inquiry.dynamicFeature;

public final class R {
    private R() {}
}
