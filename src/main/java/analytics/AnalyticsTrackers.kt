package analytics

/** The sink that sends events to Braze; CompositeEventTracker hands it the events it supports. */
interface BrazeAnalyticsTracker : AnalyticsSink

/** The sink that sends events to Firebase analytics. */
interface FirebaseAnalyticsTracker : AnalyticsSink

/** An optional further sink, e.g. one a debug build adds. */
interface AdditionalAnalyticsTracker : AnalyticsSink
