package app.analytics

import analytics.AnalyticsEvent

// The events the deep-link handler (app.analytics3.DeepLinkRouter) tracks as it routes a link.
// None carries fields: the event itself says which link was opened.

/** A voucher link was opened. */
class VoucherDeepLinkOpened : AnalyticsEvent

/** An e-mail association (reverted e-mail) link was opened. */
class EmailAssociationOpened : AnalyticsEvent

/** A pass details link was opened. */
class PassDetailsDeepLinkOpened : AnalyticsEvent

/** A pass link was opened. */
class PassDeepLinkOpened : AnalyticsEvent

/** A ride history link was opened. */
class RideHistoryDeepLinkOpened : AnalyticsEvent

/** The reservation's live update: its start-ride action was tapped. */
class LiveUpdateReservedStartRide : AnalyticsEvent

/** The reservation's live update: its open-app action was tapped. */
class LiveUpdateReservedOpenApp : AnalyticsEvent

/** The reservation's live update was tapped. */
class LiveUpdateReservedClicked : AnalyticsEvent

/** The ride's live update: its end-ride action was tapped. */
class LiveUpdateInRideEndRide : AnalyticsEvent

/** The ride's live update was tapped. */
class LiveUpdateInRideClicked : AnalyticsEvent
