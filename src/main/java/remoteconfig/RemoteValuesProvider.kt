/*
 * Declares what the rest of the app reads from remote configuration. It offers plain getters and
 * methods for values read on demand, a refresh entry point, and observable flags as
 * MutableLiveData of OverriddenValue. The default qaRemoteConfigValue just hands back androidTest,
 * so implementations need not override it.
 */
package remoteconfig

import androidx.lifecycle.MutableLiveData
import app.feature.config.OverriddenValue

interface RemoteValuesProvider {
	fun shouldSeekMarketingConsent(): Boolean
	val isSessionCheckInEnabled: Boolean
	suspend fun refreshRemoteValues()
	/**
	 * Null means there is no usable URL; RemoteConfigStore returns null for blank text.
	 */
	val profileFeedbackFormUrl: String?
	val closestVehicleMaxDistance: Int
	val vehicleDetectionInterval: Int
	/**
	 * These flags are exposed as MutableLiveData, so any holder of this interface can also set
	 * their values, not only the implementation.
	 */
	val scooterFaqEnabled: MutableLiveData<OverriddenValue<Boolean>>
	val scooterFaqBannerEnabled: MutableLiveData<OverriddenValue<Boolean>>
	val twinRideWarning: MutableLiveData<OverriddenValue<Boolean>>
	val accidentReporting: MutableLiveData<OverriddenValue<Boolean>>
	val parkingSuggestions: MutableLiveData<OverriddenValue<Boolean>>
	val androidTest: MutableLiveData<OverriddenValue<String>>
	val helmetUnlock: MutableLiveData<OverriddenValue<Boolean>>
	val autoReviewBackgroundUpload : MutableLiveData<OverriddenValue<Boolean>>
	val autoReviewEndRidePhoto : MutableLiveData<OverriddenValue<Boolean>>
	val vehicleOnboardingInRideFlow: MutableLiveData<OverriddenValue<Boolean>>
	val inAppNavigation : MutableLiveData<OverriddenValue<Boolean>>
	val hideVehiclesByDefault: MutableLiveData<OverriddenValue<Boolean>>
	val rebalancedVehicle: MutableLiveData<OverriddenValue<Boolean>>
	val parkingGuide: MutableLiveData<OverriddenValue<Boolean>>
	val parkingPhotoUltraWide : MutableLiveData<OverriddenValue<Boolean>>
	val realTimeUltraWide : MutableLiveData<OverriddenValue<Boolean>>
	val calvanoThreshold: MutableLiveData<OverriddenValue<String>>
	val vpsEnabled: MutableLiveData<OverriddenValue<Boolean>>
	val rideScore: MutableLiveData<OverriddenValue<Boolean>>
	val parkingPhotoAfterEndRide: MutableLiveData<OverriddenValue<Boolean>>
	val parkingPhotoBeforeEndRide: MutableLiveData<OverriddenValue<Boolean>>
	val groupRides: MutableLiveData<OverriddenValue<Boolean>>
	val rideSafeAcademy: MutableLiveData<OverriddenValue<Boolean>>
	val polishLanguage: MutableLiveData<OverriddenValue<Boolean>>
	val composeLogin : MutableLiveData<OverriddenValue<Boolean>>
	val composeRidesPrerequisites: MutableLiveData<OverriddenValue<Boolean>>
	val composeObneVel: MutableLiveData<OverriddenValue<Boolean>>

	/** The free-text test value the QA menu shows. */
	fun qaRemoteConfigValue(): MutableLiveData<OverriddenValue<String>> = androidTest

	/**
	 * An empty companion gives callers a RemoteValuesProvider.Companion to attach extension
	 * functions to.
	 */
	companion object
}
