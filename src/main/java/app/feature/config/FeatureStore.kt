/*
 * Exposes each backend feature flag as a LiveData that holds a nullable OverriddenValue<Boolean>,
 * along with a suspending fetch and a plain refresh entry point. The invoke operator maps a
 * registry key string to the matching flag property, so code that holds only a key can still
 * observe that flag. A key with no branch gets a new empty source instead of an error. A
 * star-projected mutableOverrides completes the observable state.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface FeatureStore {

    /**
     * As a suspend function this must be called from a coroutine; what the returned Boolean means
     * is up to each implementation.
     */
    suspend fun fetchOverrides(): Boolean

    /**
     * Unlike fetchOverrides, this does not suspend, so it can be called outside a coroutine.
     */
    fun refresh()

    /**
     * An empty companion object; in Kotlin it lets extension members be declared on
     * FeatureStore.Companion and called as FeatureStore.name.
     */
    companion object

    /**
     * Both the LiveData's value and its type allow null, so observers must handle a flag that has
     * no value yet. Each of the 31 flag properties from here on is returned by exactly one key in
     * invoke.
     */
    val codeOfConductEnabled: LiveData<OverriddenValue<Boolean>?>
    val renewableReservationEnabled: LiveData<OverriddenValue<Boolean>?>
    val bscanEnabled: LiveData<OverriddenValue<Boolean>?>
    val paymentMethodEnabled: LiveData<OverriddenValue<Boolean>?>
    val recommendedReservationEnabled: LiveData<OverriddenValue<Boolean>?>
    val compactInquiryFormEnabled: LiveData<OverriddenValue<Boolean>?>
    val riskEnabled: LiveData<OverriddenValue<Boolean>?>
    val reservationEnabled: LiveData<OverriddenValue<Boolean>?>
    val inviteFriendsEnabled: LiveData<OverriddenValue<Boolean>?>
    val alwaysRenewEnabled: LiveData<OverriddenValue<Boolean>?>
    val docksEnabled: LiveData<OverriddenValue<Boolean>?>
    val freeReactivationEnabled: LiveData<OverriddenValue<Boolean>?>
    val riskZoneInfoEnabled: LiveData<OverriddenValue<Boolean>?>
    val geofenceEnabled: LiveData<OverriddenValue<Boolean>?>
    val realTimeFleetInfoEnabled: LiveData<OverriddenValue<Boolean>?>
    val dualDockSelectionEnabled: LiveData<OverriddenValue<Boolean>?>
    val shortTermEnabled: LiveData<OverriddenValue<Boolean>?>
    val reservationConfigEnabled: LiveData<OverriddenValue<Boolean>?>
    val latestCompletedTripEnabled: LiveData<OverriddenValue<Boolean>?>
    val tripShareEnabled: LiveData<OverriddenValue<Boolean>?>
    val holisticScoreEnabled: LiveData<OverriddenValue<Boolean>?>
    val statsInAppEnabled: LiveData<OverriddenValue<Boolean>?>
    val payOnReservationEnabled: LiveData<OverriddenValue<Boolean>?>
    val personalizedReservationsEnabled: LiveData<OverriddenValue<Boolean>?>
    val scootersFilterEnabled: LiveData<OverriddenValue<Boolean>?>
    val bonusEnabled: LiveData<OverriddenValue<Boolean>?>
    val pauseEnabled: LiveData<OverriddenValue<Boolean>?>
    val dorleNexEnabled: LiveData<OverriddenValue<Boolean>?>
    val rideCallbackEnabled: LiveData<OverriddenValue<Boolean>?>
    val endParkingEnforcementEnabled: LiveData<OverriddenValue<Boolean>?>
    val emergencyEaseEnabled: LiveData<OverriddenValue<Boolean>?>

    /**
     * The backend flag behind the registry's backend feature [key] (see FeaturesRegistry); a key
     * the backend has no flag for gives an empty source.
     */
    operator fun invoke(key: String): LiveData<OverriddenValue<Boolean>?> = when (key) {
        "MM-105" -> codeOfConductEnabled
        "RID-380" -> renewableReservationEnabled
        "RID-1621" -> bscanEnabled
        "RID-844" -> paymentMethodEnabled
        "RID-1009" -> recommendedReservationEnabled
        "MONEY-844" -> compactInquiryFormEnabled
        "RID-1881" -> riskEnabled
        "RID-1923" -> reservationEnabled
        "RID-2465" -> inviteFriendsEnabled
        "MONEY-2287" -> alwaysRenewEnabled
        "RID-2564" -> docksEnabled
        "RID-2818" -> freeReactivationEnabled
        "RMB-536" -> riskZoneInfoEnabled
        "RMB-829" -> geofenceEnabled
        "RMB-1005" -> realTimeFleetInfoEnabled
        "RMB-191" -> dualDockSelectionEnabled
        "RMB-910" -> shortTermEnabled
        "RID-3546" -> reservationConfigEnabled
        "RID-2915" -> latestCompletedTripEnabled
        "RID-3016" -> tripShareEnabled
        "RID-3322" -> holisticScoreEnabled
        "RID-3443-A" -> statsInAppEnabled
        "RID-3443-B" -> payOnReservationEnabled
        "RID-3477" -> personalizedReservationsEnabled
        "MONEY-2563" -> scootersFilterEnabled
        "MONEY-2534" -> bonusEnabled
        "RID-3572" -> pauseEnabled
        "RID-3568" -> dorleNexEnabled
        "RID-3567" -> rideCallbackEnabled
        "RID-3570" -> endParkingEnforcementEnabled
        "RID-3600" -> emergencyEaseEnabled
        else -> MutableLiveData(null)
    }

    /**
     * The type is star-projected, so through it callers can read the value only as Any?. They
     * cannot call setValue or postValue without a cast, because those parameters become Nothing.
     */
    val mutableOverrides: MutableLiveData<*>;

    /** The backend switch for the remote parking-photo model. */
    fun getOverrideQ(): LiveData<OverriddenValue<Boolean>>
}
