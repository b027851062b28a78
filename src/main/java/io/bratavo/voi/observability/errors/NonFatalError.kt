/*
 * Reportable error values for faults the app survives, each a fixed object or a data class whose
 * fields are written into the message once, when the instance is built. Instances are only
 * created, not thrown here, so reporting code decides what happens next. Some subclasses also pass
 * a Throwable as the cause, which keeps that error's own stack trace alongside the message. The
 * two enums name the places a zone id went missing and the identity providers whose config failed.
 * Each subclass is marked @Keep, so code shrinking keeps the class and its name as written here.
 */
package io.bratavo.voi.observability.errors

import androidx.annotation.Keep

/**
 * Errors the app reports and goes on after. Unlike [FatalError] these extend Exception, so the
 * reporters record them through onException.
 */
sealed class NonFatalError(message: String, cause: Throwable? = null) : Exception(message, cause) {

    /** Where a missing zone id was noticed. */
    enum class ZoneIdSource { ADD_CARD_VIA_BRAINTREE, ADD_CARD_VIA_BASIS_THEORY, ADD_ADYEN_PAYMENT, RIDE_MODE_FETCH }
    typealias Source = ZoneIdSource
    typealias Feature = ZoneIdSource

    /** The identity verification provider whose validation config was invalid. */
    enum class IdentityProvider { PERSONA, INCODE, IXSAFEN, IXREREX }
    typealias Provider = IdentityProvider
    typealias VerificationProvider = IdentityProvider
    typealias ErrorSource = IdentityProvider
    typealias IdValidationProvider = IdentityProvider

    /**
     * Being an object, there is one instance, built on first access. Throwable records its stack
     * trace when it is constructed, so every later report of this error carries the trace from
     * that first access, not from the report site.
     */
    @Keep
    object NotAuthenticatedApiCall : NonFatalError("An authenticated api call was made without an access token")

    @Keep
    object IgnoredLoggedOut : NonFatalError("Logged out state was ignored")

    /**
     * The RuntimeException cause is made together with the object, so it is also a single
     * instance, and its trace also comes from the first access.
     */
    @Keep
    object TestNonFatalError : NonFatalError(
        "Hidden QA menu was used to triggered the test",
        RuntimeException("Example of the cause")
    )

    @Keep
    object MissingDeviceData : NonFatalError("Device data is missing when submitting the payment nonce")

    @Keep
    object VerifyWithSmsRequestedWithoutMaskedPhone :
        NonFatalError("Verification with sms was requested without a masked phone number")

    @Keep
    object ContentCardAbsentFromCache : NonFatalError("Content card is absent from the cache")

    @Keep
    object GetBrainTreeCardinalConfigurationFailed : NonFatalError("Fetching the Braintree Cardinal configuration failed")

    @Keep
    object GooglePayNotSupportedWhenExpected : NonFatalError("Google Pay is not supported although it was expected to be")

    @Keep
    object HelmetUnlockUnexpectedState : NonFatalError("Helmet unlock is in an unexpected state")

    @Keep
    object InAppReviewNotPreparedError : NonFatalError("In-app review was launched before it was prepared")

    @Keep
    object NoIdentityVerificationMethodPresent : NonFatalError("No identity verification method is present")

    @Keep
    object ParkingModeIsNull : NonFatalError("Parking mode is null")

    @Keep
    object ResendPhoneNumberVerificationStateExpected :
        NonFatalError("Resending the phone number verification was requested outside of its expected state")

    @Keep
    object StartRidePricePromiseError : NonFatalError("Start ride failed because of the price promise")

    @Keep
    object ThreeDSPaymentInvalidState : NonFatalError("3DS payment is in an invalid state")

    /**
     * For a data class the compiler writes toString from the constructor fields, which replaces
     * Throwable's "class: message" form. For example, AccidentReportingInconsistentData("date")
     * prints "AccidentReportingInconsistentData(field=date)", while getMessage() gives "Accident
     * report data is inconsistent: date".
     */
    @Keep
    data class AccidentReportingInconsistentData(val field: String) :
        NonFatalError("Accident report data is inconsistent: $field")

    /**
     * Every field is nullable and written into the message as it is. So an area with no id and no
     * url gives "Area id = null, name = Park has invalid photo data: url = null, width = 0, height
     * = 0" when the name is Park and both sizes are 0.
     */
    @Keep
    data class AreaWithInvalidPhotoData(
        val id: String?,
        val name: String?,
        val url: String?,
        val width: Any?,
        val height: Any?,
    ) : NonFatalError("Area id = $id, name = $name has invalid photo data: url = $url, width = $width, height = $height")

    @Keep
    data class ParkingSuggestionWithInvalidPhotoData(
        val id: String?,
        val name: String?,
        val url: String?,
        val width: Any?,
        val height: Any?,
    ) : NonFatalError(
        "Parking suggestion id = $id, name = $name has invalid photo data: url = $url, width = $width, height = $height"
    )

    /**
     * The throwable is passed on as the cause, so its trace is reported too. A null ex gives the
     * same message with no cause.
     */
    @Keep
    data class BankCardAdditionError(val ex: Throwable?) : NonFatalError("Adding a bank card failed", ex)

    @Keep
    data class BlankCurrencyCode(val source: String?) : NonFatalError("Blank currency code in $source")

    /**
     * vehicleVisible is not part of the message. It appears only in equals, hashCode and the
     * generated toString.
     */
    @Keep
    data class CalvanoNoVerdict(val vehicleVisible: Boolean, val reason: Throwable?) :
        NonFatalError("Vehicle detection gave no verdict", reason)

    @Keep
    data class DestinationSearchFailure(val query: String?, val reason: String?) :
        NonFatalError("Destination search for query = $query failed: $reason")

    @Keep
    data class ErrorUpgradingBraintreeNonceTo3DS(val throwable: Throwable?) :
        NonFatalError("Upgrading the Braintree nonce to 3DS failed", throwable)

    @Keep
    data class ExternalGoogleMapsNavigationFailure(val uri: Any?, val reason: String?) :
        NonFatalError("Opening Google Maps navigation for $uri failed: $reason")

    @Keep
    data class FailedToOpenFileChooser(val reason: Throwable?) : NonFatalError("Opening the file chooser failed", reason)

    @Keep
    data class FeedbackTagHasUnknownSeverity(val tagId: String?, val severityText: String?) :
        NonFatalError("Feedback tag $tagId has unknown severity $severityText")

    @Keep
    data class FeedbackTagTreeIsUnbalanced(val tagId: String?) :
        NonFatalError("Feedback tag tree is unbalanced at tag $tagId")

    /**
     * reason is typed Any?, so it always goes into the message. It becomes the cause only when it
     * is a Throwable. A String reason "timeout" gives the message "Fetching Firebase remote config
     * failed: timeout" with a null cause.
     */
    @Keep
    data class FetchFirebaseRemoteConfigGeneralException(val reason: Any?) :
        NonFatalError("Fetching Firebase remote config failed: $reason", reason as? Throwable)

    /**
     * Same split as the general exception: the message always has reason, and the cause is set
     * only when reason is a Throwable.
     */
    @Keep
    data class FetchFirebaseRemoteConfigThrottleException(val reason: Any?) :
        NonFatalError("Fetching Firebase remote config was throttled: $reason", reason as? Throwable)

    @Keep
    data class GeoJsonAreaHasNoFeatureId(val zoneId: String?, val properties: Any?) :
        NonFatalError("A GeoJSON feature in zone id = $zoneId has no id, properties = $properties")

    @Keep
    data class GooglePaySDKError(val error: Any?) : NonFatalError("Google Pay SDK error: $error")

    @Keep
    data class GoogleSdkSignInError(val reason: Throwable?) : NonFatalError("Google sign-in failed", reason)

    @Keep
    data class GroupRidesUnexpectedState(val action: String, val state: Any?) :
        NonFatalError("Group rides: $action in unexpected state $state")

    @Keep
    data class HyreVehiclesWithoutPricing(val vehicleIds: String) :
        NonFatalError("Hyre vehicles without pricing: $vehicleIds")

    @Keep
    data class ImageProcessingError(val reason: Throwable?) : NonFatalError("Image processing failed", reason)

    @Keep
    data class InAppReviewLaunchException(val reason: Throwable?) : NonFatalError("Launching the in-app review failed", reason)

    /**
     * An enum value prints as its constant name, so PERSONA gives "Invalid id validation config
     * for PERSONA".
     */
    @Keep
    data class InvalidIdValidationConfig(val provider: IdentityProvider) :
        NonFatalError("Invalid id validation config for $provider")

    /**
     * Only reason goes into the message; jwtToken is held as a field and never written into the
     * message.
     */
    @Keep
    data class JwtWithoutPriceComponents(val jwtToken: String?, val reason: String?) :
        NonFatalError("Failed to get price components from the JWT token, reason: $reason") {
        /** Keeps jwtToken out of toString, as FatalError.JwtWithoutSessionId does. */
        override fun toString(): String = "JwtWithoutPriceComponents(reason=$reason)"
    }

    /**
     * The token is still a constructor property, so equals, hashCode, copy and component1 all use
     * it. Only toString and the message leave it out.
     */
    @Keep
    data class JwtWithoutPricePromiseType(val jwtToken: String?, val reason: String?) :
        NonFatalError("Failed to get price promise type from the JWT token, reason: $reason") {
        override fun toString(): String = "JwtWithoutPricePromiseType(reason=$reason)"
    }

    /**
     * Like the two classes above, the message and toString carry only reason, while jwtToken stays
     * available as a field.
     */
    @Keep
    data class JwtWithoutRidePlanName(val jwtToken: String?, val reason: String?) :
        NonFatalError("Failed to get ride plan name from the JWT token, reason: $reason") {
        override fun toString(): String = "JwtWithoutRidePlanName(reason=$reason)"
    }

    @Keep
    data class KlarnaSignInOptionMissingFields(val field: String) :
        NonFatalError("Klarna sign-in option misses the field $field")

    @Keep
    data class MissingPassParamsForType(val productType: Any?) :
        NonFatalError("Pass params are missing for product type $productType")

    /**
     * source prints as its constant name, so RIDE_MODE_FETCH gives "Zone id is missing in
     * RIDE_MODE_FETCH".
     */
    @Keep
    data class MissingZoneId(val source: ZoneIdSource) : NonFatalError("Zone id is missing in $source")

    /**
     * Both destinations are nullable strings. A null one prints as "null" in the message, and
     * throwable, when present, becomes the cause.
     */
    @Keep
    data class NavigationDestinationException(
        val currentDestination: String?,
        val attemptedDestination: String?,
        val throwable: Throwable?,
    ) : NonFatalError("Navigating from $currentDestination to $attemptedDestination failed", throwable)

    @Keep
    data class NavigationPopException(val popTo: String?, val currentDestination: String?) :
        NonFatalError("Popping back to $popTo from $currentDestination failed")

    @Keep
    data class NotAuthenticatedBrazeEvent(val event: Any?) :
        NonFatalError("Braze event sent without an authenticated user: $event")

    @Keep
    data class ObneVelImageLoadFailed(
        val quizId: Any?,
        val stepId: Any?,
        val questionId: Any?,
        val image: Any?,
    ) : NonFatalError("Image of question $questionId failed to load, quiz = $quizId, step = $stepId, image = $image")

    @Keep
    data class ParkingGuideAbsent(val contextKey: String?) : NonFatalError("Parking guide is absent for $contextKey")

    @Keep
    data class ParkingReviewDecisionMissesPenalty(val decision: Any?, val rideId: String?) :
        NonFatalError("Parking review decision $decision of ride $rideId misses the penalty")

    @Keep
    data class ParkingReviewWithInvalidPhotoUrl(val photoUrl: String?, val rideId: String?) :
        NonFatalError("Parking review of ride $rideId has an invalid photo url $photoUrl")

    /**
     * spotId and rideIds are typed Any?, so they print through their own toString. For a list that
     * gives text such as "[a, b]". reason becomes the cause.
     */
    @Keep
    data class ParkingSpotCancellationFailed(val spotId: Any?, val rideIds: Any?, val reason: Throwable?) :
        NonFatalError("Cancelling parking spot $spotId for rides $rideIds failed", reason)

    @Keep
    data class ParkingSpotCancellationWithoutRental(val spotId: Any?) :
        NonFatalError("Parking spot $spotId was cancelled without a rental")

    @Keep
    data class UnableToLoadAreaPhoto(val url: String?) : NonFatalError("Unable to load the area photo $url")

    @Keep
    data class UnexpectedProcessPaymentException(val reason: Throwable?) :
        NonFatalError("Processing the payment failed unexpectedly", reason)

    @Keep
    data class UnexpectedStartRideError(val reason: Throwable?) :
        NonFatalError("Starting the ride failed unexpectedly", reason)

    @Keep
    data class UnexpectedThreeDSPaymentException(val reason: Throwable?) :
        NonFatalError("3DS payment failed unexpectedly", reason)

    @Keep
    data class UnknownMinimumRiderAge(val zoneId: String?, val age: Any?) :
        NonFatalError("Zone id = $zoneId has an unknown minimum rider age $age")

    @Keep
    data class UnknownParkingInstruction(val rawValue: String?) : NonFatalError("Unknown parking instruction $rawValue")

    @Keep
    data class UnknownParkingRule(val parkingRule: Any?) : NonFatalError("Unknown parking rule $parkingRule")

    @Keep
    data class UnknownSignInOption(val type: String?) : NonFatalError("Unknown sign-in option $type")

    @Keep
    data class UnsupportedDecisionOnRealtimeParkingFromBackend(val decision: Any?) :
        NonFatalError("Unsupported decision on realtime parking from backend: $decision")

    @Keep
    data class UnsupportedDeeplinkUrl(val url: String?) : NonFatalError("Unsupported deeplink url $url")

    @Keep
    data class UnsupportedDorleNexReceivedFromBackend(val mode: Any?) :
        NonFatalError("Unsupported mode received from backend: $mode")

    /**
     * provider uses the nested IdVerificationProvider enum, not IdentityProvider, so the two sets
     * of provider constants don't mix.
     */
    @Keep
    data class UnsupportedIdVerificationUri(val uri: Any?, val provider: IdVerificationProvider) :
        NonFatalError("Unsupported id verification uri $uri for $provider") {
        enum class IdVerificationProvider { NORWEGIAN_BANK_ID, CYRAZO }
    }

    @Keep
    data class UnsupportedIdentityVerificationDocument(val value: Any?) :
        NonFatalError("Unsupported identity verification document $value")

    @Keep
    data class UnsupportedIdentityVerificationStatus(val status: Any?) :
        NonFatalError("Unsupported identity verification status $status")

    @Keep
    data class UnsupportedParkingMode(val zoneId: String?, val parkingMode: Any?) :
        NonFatalError("Zone id = $zoneId has an unsupported parking mode $parkingMode")

    @Keep
    data class UnsupportedParkingReviewDecision(val decision: Any?, val rideId: String?) :
        NonFatalError("Unsupported parking review decision $decision for ride $rideId")

    @Keep
    data class UnsupportedPaymentMethodTypeFor3ds(val paymentMethodType: String?) :
        NonFatalError("Unsupported payment method type for 3DS: $paymentMethodType")

    @Keep
    data class UnsupportedPlanCategoryReceivedFromBackend(val category: Any?) :
        NonFatalError("Unsupported plan category received from backend: $category")

    @Keep
    data class UnsupportedPlanNameReceivedFromBackend(val name: Any?) :
        NonFatalError("Unsupported plan name received from backend: $name")

    @Keep
    data class UnsupportedPlanPeriodUnitReceivedFromBackend(val periodUnit: Any?) :
        NonFatalError("Unsupported plan period unit received from backend: $periodUnit")

    @Keep
    data class UnsupportedPlanTagReceivedFromBackend(val tag: Any?) :
        NonFatalError("Unsupported plan tag received from backend: $tag")

    @Keep
    data class UnsupportedPrioritizedContentCardType(val rawType: Any?) :
        NonFatalError("Unsupported prioritized content card type $rawType")

    @Keep
    data class UnsupportedReservationType(val type: Any?) : NonFatalError("Unsupported reservation type $type")

    @Keep
    data class UnsupportedRidePrerequisiteStatus(val rawStatus: Any?) :
        NonFatalError("Unsupported ride prerequisite status $rawStatus")

    @Keep
    data class UnsupportedRidePrerequisiteType(val type: Any?) :
        NonFatalError("Unsupported ride prerequisite type $type")

    @Keep
    data class UnsupportedRidePrerequisitesErrorReason(val rawErrorReason: Any?) :
        NonFatalError("Unsupported ride prerequisites error reason $rawErrorReason")

    @Keep
    data class UnsupportedVehicleTypeInRidePrerequisites(val type: Any?) :
        NonFatalError("Unsupported vehicle type in ride prerequisites: $type")

    /**
     * Both values are nullable strings, so a vehicle with no short id still builds a message, with
     * "null" in its place.
     */
    @Keep
    data class UnsupportedVehicleTypeReceivedFromBackend(val vehicleShortId: String?, val vehicleType: String?) :
        NonFatalError("Vehicle $vehicleShortId has an unsupported vehicle type $vehicleType")

    @Keep
    data class UnsupportedVoucherFeatureAvailabilityStatus(val status: Any?) :
        NonFatalError("Unsupported voucher feature availability status $status")

    @Keep
    data class UnsupportedVoucherStatus(val status: Any?) : NonFatalError("Unsupported voucher status $status")

    @Keep
    data class WebViewMissesAuthorization(val url: String?) : NonFatalError("Web view for $url misses the authorization")

    /**
     * The access token refresh failed in an unexpected way. Only the http code and description are
     * reported.
     */
    @Keep
    data class WeirdRefreshAccessTokenException(
        val requestId: String?,
        val failureHttpCode: Int? = null,
        val failureDescription: String?,
    ) : NonFatalError(
        "Refreshing the access token of request $requestId failed with code $failureHttpCode: $failureDescription"
    )
}
