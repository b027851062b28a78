/*
 * Analytics event recording which IdentityProvider served as the verification method.
 */
package analytics

import identityverification.IdentityProvider

class VerificationMethodEvent(val verificationMethod: IdentityProvider) : AnalyticsEvent
