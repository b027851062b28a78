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
 * Contract for user session, profile and preference state. Auth and refresh tokens may be absent,
 * so callers fall back to an empty string.
 */
interface UserSettings {

    fun getAccessToken(): String
    /**
     * May return null. UserAuth treats both null and an empty string as no auth token.
     */
    fun getAuthToken(): String?
    fun setAuthToken(token: String)
    /**
     * Passing null clears the access token, which onDismiss relies on.
     */
    fun setAccessToken(token: String?)
    /**
     * Receives null when sign-in had no phone number object, otherwise "<country code> <local
     * number>".
     */
    fun setLoginProvider(provider: String?)
    fun isSignedIn(): Boolean
    fun clearSession()
    fun clearTokens()
    fun clearCache()
    fun isOnboardingCompleted(): Boolean
    fun resetOnboarding()
    fun setRefreshToken(token: String)
    /**
     * Null when absent; updateLastLoginProvider then parses an empty string instead.
     */
    fun getRefreshToken(): String?
    fun isDeleted(): Boolean
    fun isPremium(): Boolean
    fun getSubscription(): RedeemState?
    fun setSubscription(subscription: RedeemState)
    fun getSelectedPaymentMethod(): B2BPaymentRegistrationData?
    fun setPaymentMethod(paymentMethod: B2BPaymentRegistrationData)
    fun clearPaymentMethod()
    fun setPhoneVerified(verified: Boolean)
    fun clearVerification()
    fun setUserInfo(userInfo: VehicleType?)
    fun getUserInfo(): VehicleType?
    fun getDestinationSuggestions(): List<RecentlySearchedSuggestion>
    fun getPaymentCard(): BusinessRiderRegistrationData?
    fun setPaymentCard(paymentCard: BusinessRiderRegistrationData?)
    fun isEligibleFor(parkingMode: ParkingMode): Boolean
    fun setEligible(parkingMode: ParkingMode, eligible: Boolean)
    fun isNewUser(): Boolean
    fun setNewUser(isNewUser: Boolean)
    fun getUserEmail(): String
    fun setEmail(email: String)
    fun getFirstName(): String
    fun setFirstName(firstName: String)
    fun getRidePrerequisites(): Profile
    fun setRidePrerequisites(ridePrerequisites: Profile)
    fun setLocale(deviceLocale: String)
    fun setMarketingOptIn(optedIn: Boolean)
    fun isAdjustOptIn(): Boolean
    fun clearOptIns()
    fun isMarketingOptIn(): Boolean
    fun setPushNotifications(pushEnabled: Boolean)
    fun isPushEnabled(): Boolean
    fun setLocationValue(location: AddressFormValues?)
    fun getLocation(): AddressFormValues?
    fun clearLocation()
    fun isLocationShared(): Boolean
    fun isAnalyticsEnabled(): Boolean
    fun getSavedZones() : Set<ZoneType>
    fun setSavedZones(savedZones: Set<ZoneType>)
    fun setPhoneNumber(phoneNumber: String?)
    fun setLastLoginTime(lastLoginTime: Long)
    fun getLastLoginTime(): Long
    fun isPhoneVerified(): Boolean
    fun refreshSettings()
    fun clearUserData()
    fun setPhoneVerifiedFlag(phoneVerified: Boolean?)
    fun getPhoneVerified(): Boolean
    fun logout()
    fun isAccountDeleted(): Boolean
    fun clearPendingRide()
    fun hasPendingRide(): Boolean
    /**
     * Nullable, so callers must handle a third, unknown state besides true and false.
     */
    fun isRideStarted(): Boolean?
    fun getLoginStateLiveData(): LiveData<Boolean>
    fun clearRideSession()
    fun clearStoredCredentials()
    fun isGuest(): Boolean
    fun setGuest(guest: Boolean)
    fun isFreeRideAvailable(): Boolean
    fun getUserId(): String?
    fun setFavouriteList(list: ArrayList<*>?)
    fun isGuestUser(): Boolean
    fun isVerified(): Boolean
    fun hasAcceptedTerms(): Boolean
    fun setTermsAccepted(isTermsAccepted: Boolean)
    fun isBiometricEnabled(): Boolean
    fun setBiometricEnabled(isBiometricEnabled: Boolean)
}
