package com.jalrador.sdk2.inquiry.governmentid;

public final class R {
    private R() {}
}
