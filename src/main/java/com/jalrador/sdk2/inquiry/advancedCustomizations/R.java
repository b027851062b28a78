package com.jalrador.sdk2.inquiry.advancedCustomizations;

public final class R {
    private R() {}
}
