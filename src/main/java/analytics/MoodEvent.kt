/*
 * Analytics event carrying one SignalQuality value as its mood.
 */
package analytics

import feedback.model.SignalQuality

class MoodEvent(val mood: SignalQuality) : AnalyticsEvent
