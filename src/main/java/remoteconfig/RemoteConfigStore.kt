/*
 * Holds the app's feature flags and tuning values, read through a RemoteValuesFetcher. Most flags
 * live in MutableLiveData fields holding an OverriddenValue. loadFlags fills all of them once at
 * construction and again after each successful refresh, so observers see new values only after
 * that callback. The remaining members call the fetcher on every access and are never cached. The
 * defaults passed here decide the value whenever the backend did not deliver a key.
 */
package remoteconfig

import androidx.lifecycle.MutableLiveData
import app.feature.config.OverriddenValue

class RemoteConfigStore(private val remoteValuesFetcher: RemoteValuesFetcher) : RemoteValuesProvider {
	override val twinRideWarning: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val scooterFaqEnabled: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val scooterFaqBannerEnabled: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val accidentReporting: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val parkingSuggestions: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val androidTest: MutableLiveData<OverriddenValue<String>> = MutableLiveData()
	override val inAppNavigation: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val helmetUnlock: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val autoReviewBackgroundUpload: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val autoReviewEndRidePhoto: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val vehicleOnboardingInRideFlow: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val hideVehiclesByDefault: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val rebalancedVehicle: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val parkingGuide: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val parkingPhotoAfterEndRide: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val parkingPhotoBeforeEndRide: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val parkingPhotoUltraWide: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val realTimeUltraWide: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val calvanoThreshold: MutableLiveData<OverriddenValue<String>> = MutableLiveData()
	override val vpsEnabled: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	/**
	 * Not part of RemoteValuesProvider, so only code holding a RemoteConfigStore can observe this;
	 * the same holds for taxiUrl, activityScoreSafety and composeOnboarding.
	 */
	val vpsConfiguration: MutableLiveData<OverriddenValue<String>> = MutableLiveData()
	val taxiUrl: MutableLiveData<OverriddenValue<String>> = MutableLiveData()
	override val rideScore: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()

	val activityScoreSafety: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val groupRides: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val rideSafeAcademy: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val polishLanguage: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val composeLogin: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	val composeOnboarding: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val composeRidesPrerequisites: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()
	override val composeObneVel: MutableLiveData<OverriddenValue<Boolean>> = MutableLiveData()

	/**
	 * This init block must stay below every field because initializers run in declaration order;
	 * moving it up would make loadFlags write to fields that are still null.
	 */
	init {
		loadFlags()
	}

	/**
	 * Read on each call rather than cached, with true as the fallback, so consent is sought until
	 * the backend delivers false.
	 */
	override fun shouldSeekMarketingConsent(): Boolean {
		return remoteValuesFetcher.getBoolean("should_seek_marketing_subscription_consent", true)
	}

	/**
	 * Also re-read on every access, and it defaults to true when the key was not delivered
	 * remotely.
	 */
	override val isSessionCheckInEnabled: Boolean
		get() = remoteValuesFetcher.getBoolean("enable_session_check_in", true)

	/**
	 * Runs synchronously on whatever thread calls it. MutableLiveData.value must be set on the
	 * main thread, so both the constructor and the refresh callback need to run there. Each call
	 * sets a new OverriddenValue on every field, so active observers are notified even when a flag
	 * is unchanged.
	 */
	private fun loadFlags() {
		twinRideWarning.value = OverriddenValue(remoteValuesFetcher.getBoolean("enable_twin_ride_warning_ui", false))
		scooterFaqEnabled.value = OverriddenValue(remoteValuesFetcher.getBoolean("scooter_faq_enabled", false))
		scooterFaqBannerEnabled.value = OverriddenValue(remoteValuesFetcher.getBoolean("scooter_faq_banner_enabled", false))
		accidentReporting.value = OverriddenValue(remoteValuesFetcher.getBoolean("enable_accident_reporting", false))
		parkingSuggestions.value = OverriddenValue(remoteValuesFetcher.getBoolean("enable_parking_suggestions", false))
		helmetUnlock.value = OverriddenValue(remoteValuesFetcher.getBoolean("helmet_unlock", false))
		// String flags get an empty string when the key did not come from the backend, following
		// the fetcher's getString.
		androidTest.value = OverriddenValue(remoteValuesFetcher.getString("android_test"))
		autoReviewBackgroundUpload.value = OverriddenValue(remoteValuesFetcher.getBoolean("is_auto_review_v2_background_upload_enabled", false))
		autoReviewEndRidePhoto.value = OverriddenValue(remoteValuesFetcher.getBoolean("is_auto_review_v2_end_ride_photo_enabled", false))
		// The only flag in this list that defaults to true: with no remote value, vehicle
		// onboarding stays in the ride flow.
		vehicleOnboardingInRideFlow.value = OverriddenValue(remoteValuesFetcher.getBoolean("is_vehicle_onboarding_in_ride_flow_enabled", true))
		inAppNavigation.value = OverriddenValue(remoteValuesFetcher.getBoolean("cm_in_app_navigation_enabled", false))
		hideVehiclesByDefault.value = OverriddenValue(remoteValuesFetcher.getBoolean("hyre_hide_vehicles_by_default", false))
		rebalancedVehicle.value = OverriddenValue(remoteValuesFetcher.getBoolean("enable_rebalanced_vehicle", false))
		parkingGuide.value = OverriddenValue(remoteValuesFetcher.getBoolean("parking_guide_enabled", false))
		parkingPhotoAfterEndRide.value = OverriddenValue(remoteValuesFetcher.getBoolean("parking_photo_after_end_ride_android", false))
		parkingPhotoBeforeEndRide.value = OverriddenValue(remoteValuesFetcher.getBoolean("parking_photo_before_end_ride_android", false))
		parkingPhotoUltraWide.value = OverriddenValue(remoteValuesFetcher.getBoolean("parking_photo_ultra_wide_angle_camera_enabled", false))
		realTimeUltraWide.value = OverriddenValue(remoteValuesFetcher.getBoolean("real_time_ultra_wide_angle_camera_enabled", false))
		calvanoThreshold.value = OverriddenValue(remoteValuesFetcher.getString("calvano_threshold_prod"))
		vpsEnabled.value = OverriddenValue(remoteValuesFetcher.getBoolean("vps_enabled_android", false))
		vpsConfiguration.value = OverriddenValue(remoteValuesFetcher.getString("vps_configuration"))
		taxiUrl.value = OverriddenValue(remoteValuesFetcher.getString("taxi_url"))
		rideScore.value = OverriddenValue(remoteValuesFetcher.getBoolean("ride_score_enabled_android", false))
		activityScoreSafety.value = OverriddenValue(remoteValuesFetcher.getBoolean("activity_score_safety_section", false))
		groupRides.value = OverriddenValue(remoteValuesFetcher.getBoolean("enable_group_rides", false))
		rideSafeAcademy.value = OverriddenValue(remoteValuesFetcher.getBoolean("enable_ride_safe_academy", false))
		polishLanguage.value = OverriddenValue(remoteValuesFetcher.getBoolean("polish_language_enable", false))
		composeLogin.value = OverriddenValue(remoteValuesFetcher.getBoolean("compose_migration_login_enabled", false))
		composeOnboarding.value = OverriddenValue(remoteValuesFetcher.getBoolean("compose_migration_onboarding_enabled", false))
		composeRidesPrerequisites.value = OverriddenValue(remoteValuesFetcher.getBoolean("compose_migration_rides_prerequisites_enabled", false))
		composeObneVel.value = OverriddenValue(remoteValuesFetcher.getBoolean("compose_migration_safety_quiz_enabled", false))
	}

	/**
	 * Returns before the fetch finishes when the fetcher launches it asynchronously. loadFlags
	 * runs only in the success callback, so a failed or throttled fetch leaves every LiveData at
	 * its previous value.
	 */
	override suspend fun refreshRemoteValues() {
		remoteValuesFetcher.fetchRemoteValues { loadFlags() }
	}

	override val profileFeedbackFormUrl: String?
		get() {
			// Blank text becomes null, including the empty string returned for a non-remote key or
			// a value like "  ", so callers see either a usable URL or nothing.
			val url = remoteValuesFetcher.getString("profile_feedback_form_url")
			return if (url.isBlank()) {
				null
			} else {
				url
			}
		}

	/**
	 * Both the distance and the interval go through getMinimumIntValue and are re-read on every
	 * access, so a remote 120 yields 500.
	 */
	override val closestVehicleMaxDistance: Int
		get() = remoteValuesFetcher.getMinimumIntValue("closest_vehicle_max_distance")

	override val vehicleDetectionInterval: Int
		get() = remoteValuesFetcher.getMinimumIntValue("vehicle_detection_interval")
}
