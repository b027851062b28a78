package com.jalrador.sdk2.inquiry.device;

public final class R {
    private R() {}
}
