/*
 * Analytics event carrying a required VerificationStatus as its reason; the reason cannot be null.
 */
package analytics

import identityverification.VerificationStatus

class RejectionEvent(val reason: VerificationStatus) : AnalyticsEvent
