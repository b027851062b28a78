/*
 * Defers one of two calls until the Callable runs. Kind 0 starts an IncodeWelcome session with the
 * config in second, and any other kind passes the analytics event in second to
 * PerformanceAnalyticsRepository. Here first holds the owner in both branches, whereas
 * CallableRouter keeps the session owner in second.
 */
package com.telrofen.welcome_sdk;

import android.content.pm.PackageManager;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent;
import com.ixsafen.android.sdk.capture.internal.performance.repository.PerformanceAnalyticsRepository;

import java.util.concurrent.Callable;

public final class PairCallable implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    public PairCallable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException {
        switch (kind) {
            case 0:
                return IncodeWelcome.startSession((IncodeWelcome) this.first, (SessionConfig) this.second);
            default:
                return PerformanceAnalyticsRepository.a((PerformanceAnalyticsRepository) this.first, (AnalyticsEvent) this.second);
        }
    }
}
