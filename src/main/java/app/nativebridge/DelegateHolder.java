/*
 * Holds an analytics logger delegate for this MovingFullscreenDelegate subclass inside a
 * WeakRefDelegate, and a one-entry KProperty array that describes that delegated property for
 * reflective access.
 */
package app.nativebridge;

import app.analytics2.AnalyticsLoggerDelegate;
import app.browser.AppUtils;
import app.util5.WeakRefDelegate;

import kotlin.reflect.KProperty;

public final class DelegateHolder extends MovingFullscreenDelegate {
    /**
     * Entry 0 names the property and its JVM getter signature. It is built once, when the class
     * loads.
     */
    public static final KProperty<Object>[] delegateProperties = {
            AppUtils.createReference(
                    DelegateHolder.class,
                    "analyticsLoggerDelegate",
                    "getAnalyticsLoggerDelegate()Lcom/selviren/mobile/sdk/core/analytics/AnalyticsLoggerDelegate;"
            )
    };
    public final WeakRefDelegate analyticsLogger;

    public DelegateHolder(AnalyticsLoggerDelegate analyticsLoggerDelegate) {
        this.analyticsLogger = new WeakRefDelegate<>(
                analyticsLoggerDelegate
        );
    }
}
