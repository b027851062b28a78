package app.user

import androidx.lifecycle.LiveData
import parkingguide.AddressFormValues
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import app.geo.ZoneType
import parking.ParkingMode
import io.bratavo.voi.directions.DestinationSuggestionsManager.RecentlySearchedSuggestion
import io.bratavo.voi.obvador.ReferralCodeStore.RedeemState
import vehicles.VehicleType

/**
 * Contract for user session, profile and preference state (kept in shared preferences by
 * SharedPrefsUserStore). Auth and access tokens may be absent, so callers fall back to an empty
 * string.
 */
interface UserSettings {

    fun getLocale(): String?
    fun setLocale(locale: String?)
    fun setEmail(email: String?)
    /**
     * Whether the rider counts as experienced; null when never stored, which tells "unknown" apart
     * from false.
     */
    fun getPhoneVerified(): Boolean?
    /**
     * A null argument writes nothing and keeps any earlier value.
     */
    fun setPhoneVerifiedFlag(phoneVerified: Boolean?)
    fun getLoginStateLiveData(): LiveData<Boolean>
    /**
     * May return null. UserAuth treats both null and an empty string as no auth token.
     */
    fun getAuthToken(): String?
    fun setAuthToken(authToken: String?)
    fun getAccessToken(): String?
    /**
     * Passing null clears the access token, which onDismiss relies on.
     */
    fun setAccessToken(accessToken: String?)
    /**
     * Receives null when sign-in had no phone number object, otherwise "<country code> <local
     * number>".
     */
    fun setPhoneNumber(phoneNumber: String?)
    fun getPhoneNumber(): String?
    fun clearSession()
    fun hasAppOpenedOnce(): Boolean
    fun setAppOpenedOnce(appOpenedOnce: Boolean)
    fun getUserInfo(): VehicleType?
    fun setUserInfo(vehicleType: VehicleType?)
    fun getLastLoginTime(): Long
    fun setLastLoginTime(lastLoginTime: Long)
    fun isFreeRideAvailable(): Boolean
    /** Whether a ride paid with a pass applies it without asking. */
    fun isPassAutoApplyEnabled(): Boolean
    fun setHyreToggle(isChecked: Boolean)
    fun getPaymentCard(): BusinessRiderRegistrationData?
    fun setPaymentCard(businessRiderRegistrationData: BusinessRiderRegistrationData?)
    fun getSelectedPaymentMethod(): B2BPaymentRegistrationData?
    fun setPaymentMethod(b2BPaymentRegistrationData: B2BPaymentRegistrationData?)
    fun markAddPaymentMethodNudgeShown()
    fun isAddPaymentMethodNudgeShown(): Boolean
    fun getSavedZones(): Set<ZoneType>
    fun setSavedZones(areas: Set<ZoneType>)
    fun getDestinationSuggestions(): List<RecentlySearchedSuggestion>
    fun setFavorites(favorites: ArrayList<RecentlySearchedSuggestion>)
    fun getLocation(): AddressFormValues?
    fun setLocationValue(locationValue: AddressFormValues)
    fun markScooterOnboardingShown()
    fun isScooterOnboardingShown(): Boolean
    fun markEbikeOnboardingShown()
    fun isEbikeOnboardingShown(): Boolean
    fun markRulesOnboardingShown()
    fun isRulesOnboardingShown(): Boolean
    fun markRideOnboardingShown()
    fun isRideOnboardingShown(): Boolean
    fun setDoNotShowSecureLockReminders(doNotShow: Boolean)
    fun isSecureLockRemindersHidden(): Boolean
    fun setLastAcknowledgedTwinRide(rideId: String?)
    fun getLastAcknowledgedTwinRide(): String?
    fun setLastAcknowledgedParkingPhotoIssue(issueId: String?)
    fun getLastAcknowledgedParkingPhotoIssue(): String?
    fun setPrecheckToken(precheckToken: String?)
    fun getPrecheckToken(): String?
    /** Whether the sign-in options have been asked for once (the first ask tells the backend so). */
    fun hasInitialisedSignInOptions(): Boolean
    fun setHasInitialisedSignInOptions(initialised: Boolean)
    fun markConsentsAnswered()
    fun areConsentsAnswered(): Boolean
    /** The loyalty level whose upgrade the rider was last shown (0 when none). */
    fun getLastShownLoyaltyLevel(): Int
    fun setLastShownLoyaltyLevel(levelId: Int)
    fun markLoyaltyOnboardingSeen()
    fun markGroupRidesTermsSeen()
    fun isGroupRidesTermsSeen(): Boolean
    fun markSkipPendingRidePrerequisites()
    fun shouldSkipPendingRidePrerequisites(): Boolean
    fun markFirstTimeNotificationPermissionDecided()
    fun hasDecidedFirstTimeNotificationPermission(): Boolean
    fun markFirstTimeLocationPermissionDecided()
    fun hasDecidedFirstTimeLocationPermission(): Boolean
    fun markNotificationPermissionDecisionTaken()
    fun hasTakenNotificationPermissionDecision(): Boolean
    fun setInstantStartFromScanSelection(selected: Boolean)
    fun isInstantStartFromScanSelected(): Boolean
    fun hideFaqBanner()
    fun isFaqBannerHidden(): Boolean
    fun markAppRatedInGooglePlay()
    fun hasRatedAppInGooglePlay(): Boolean
    fun setHasDefaultPaymentMethod(hasDefaultPaymentMethod: Boolean)
    fun hasDefaultPaymentMethod(): Boolean
    fun setRideIsPausedAlertsHidden(hidden: Boolean)
    fun isRideIsPausedAlertsHidden(): Boolean
    fun setVpsPrivacyNoticeAcknowledged(acknowledged: Boolean)
    fun isVpsPrivacyNoticeAcknowledged(): Boolean
    fun isEligibleFor(parkingMode: ParkingMode): Boolean
    fun setEligible(parkingMode: ParkingMode, isEligible: Boolean)
    val subscription: RedeemState?
    fun setSubscription(redeemState: RedeemState?)
    fun getRidePrerequisites(): Profile?
    fun setRidePrerequisites(profile: Profile?)
}
