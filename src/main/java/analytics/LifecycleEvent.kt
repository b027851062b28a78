/*
 * Analytics event wrapping one androidx Lifecycle.Event, such as ON_START or ON_STOP.
 */
package analytics

import androidx.lifecycle.Lifecycle

class LifecycleEvent(val lifecycleEvent: Lifecycle.Event) : AnalyticsEvent
