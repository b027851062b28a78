/*
 * Declares what a host provides: an attach step taking an Activity, and getters for its analytics
 * tracker, flow tracker and navigation.
 */
package sdk.host;

import android.app.Activity;

import navigation.HostNavigation;

import tracking.HostAnalyticsTracker;
import tracking.HostFlowTracker;

public interface IxsafenHost {
    void attach(Activity activity);

    HostAnalyticsTracker getAnalyticsTracker();

    HostFlowTracker getFlowTracker();

    HostNavigation getNavigation();
}
