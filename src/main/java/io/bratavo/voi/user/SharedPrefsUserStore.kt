/*
 * Persists the user's session values, flags and small cached records in one private
 * SharedPreferences file, implementing UserSettings. Construction first removes obsolete keys and
 * rewrites a stored locale of "no" to "nb". It then seeds a LiveData from the stored hyre toggle,
 * so the toggle must be written through setHyreToggle for observers to see changes. Plain values
 * go straight through the private string, boolean and string-set helpers at the bottom. Structured
 * records such as the profile, payment registrations, parking guide rules and search suggestions
 * are turned into SharedPrefsDataMapper holder classes, stored as Gson JSON strings and mapped
 * back to app types on read.
 */
package io.bratavo.voi.user

import app.user.Profile
import app.user.UserSettings
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import com.google.gson.Gson
import map.geo.GeoPoint
import parkingguide.AddressFormValues
import io.bratavo.voi.directions.DestinationSuggestionsManager.RecentlySearchedSuggestion
import io.bratavo.voi.obvador.ReferralCodeStore.RedeemState
import java.net.URL
import logging.Logger
import parking.ParkingMode
import preferences.saveBoolean
import suggestions.SearchSuggestion
import vehicles.VehicleType
import app.geo.ZoneType

/**
 * Only the hyre toggle is held in memory; every getter reads prefs on each call, and a missing key
 * yields the default given at that call, which is false, 0, null or an empty collection.
 */
class SharedPrefsUserStore(appContext: Context, private val remoteLogger: Logger, private val dataMapper: SharedPrefsDataMapper) : UserSettings {

    /**
     * MODE_PRIVATE limits the file to this app, and every key used in this class lives in this one
     * file, so the clear() in clearSession removes all of them at once.
     */
    private val prefs = appContext.getSharedPreferences("io.bratavo.voi.USER_DATA", Context.MODE_PRIVATE)
    /**
     * Holds the current hyre toggle value; setHyreToggle updates it together with the stored
     * boolean so that the two agree.
     */
    private val hyreToggleState: MutableLiveData<Boolean>
    /**
     * Points at the same object as hyreToggleState and is what getLoginStateLiveData hands out, so
     * observers see every value setHyreToggle assigns.
     */
    private val hyreToggleObservable: MutableLiveData<Boolean>

    /**
     * Runs on construction, so the removals and the locale rewrite are done before any caller can
     * reach a getter.
     */
    init {
        // Each edit block builds one batch of changes, which the KTX edit helper applies
        // asynchronously with apply() when the block ends.
        prefs.edit {
            remove("ride_plans") // Clean up old ride plans
            remove("ride_plans_v2") // Clean up old ride plans
            remove("ride_plans_v3") // Clean up old ride plans
            remove("ride_plans_v4") // Clean up old ride plans
        }

        // Removes the unversioned how-to-park flags; isEligibleFor and setEligible read and write
        // only the _v3 and _v2 keys.
        prefs.edit {
            remove("do_not_show_how_to_park")
            remove("do_not_show_how_to_park_parking_spot")
        }

        // The check runs on every construction, but once setLocale has stored "nb" it no longer
        // matches, so the rewrite and the log entry happen once per stored "no".
        if (getLocale() == "no") {
            // Migrate the legacy Norwegian locale code 'no' to 'nb'
            setLocale("nb")
            // Nothing is thrown here; the error record only reports that the rewrite took place,
            // and construction continues.
            remoteLogger.recordError("Norwegian locale migrated")
        }

        // Must come after the edits above; reads the stored toggle, which is false when it has
        // never been set.
        hyreToggleState = MutableLiveData(isFreeRideAvailable())
        hyreToggleObservable = hyreToggleState
    }

    override fun getLocale(): String? = getStringPref("app_default_locale")
    override fun setLocale(locale: String?) = setStringPref("app_default_locale", locale)
    override fun setEmail(email: String?) = setStringPref("user_auth_email", email)
    /**
     * Reads the user_is_experienced_rider key; null means the key was never written, as opposed to
     * a stored false.
     */
    override fun getPhoneVerified(): Boolean? = getBooleanOrNull("user_is_experienced_rider")
    /**
     * A null argument writes nothing, so an earlier stored value stays in place rather than being
     * cleared.
     */
    override fun setPhoneVerifiedFlag(phoneVerified: Boolean?) = setBooleanPref("user_is_experienced_rider", phoneVerified)
    /**
     * Returns the hyre toggle LiveData, not a value derived from the stored tokens.
     */
    override fun getLoginStateLiveData(): LiveData<Boolean> = hyreToggleObservable
    override fun getAuthToken(): String? = getStringPref("user_auth_token")
    override fun setAuthToken(authToken: String?) = setStringPref("user_auth_token", authToken)
    override fun getAccessToken(): String? = getStringPref("user_access_token")
    override fun setAccessToken(accessToken: String?) = setStringPref("user_access_token", accessToken)
    override fun setPhoneNumber(phoneNumber: String?) = setStringPref("full_phone_number", phoneNumber)
    override fun getPhoneNumber(): String? = getStringPref("full_phone_number")
    /**
     * Everything else in the file, including tokens, locale, onboarding flags and cached records,
     * is removed.
     */
    override fun clearSession() {
        // Keep the app-opened flag across a session reset
        val appOpenedOnce = hasAppOpenedOnce()
        prefs.edit {
            clear()
        }
        // Written in a second batch after the clear() batch; the two are applied in call order, so
        // the flag keeps its prior value, which is false if it was never set.
        setAppOpenedOnce(appOpenedOnce)
    }

    override fun hasAppOpenedOnce(): Boolean = prefs.getBoolean("has_app_opened_once", false)
    override fun setAppOpenedOnce(appOpenedOnce: Boolean) = prefs.saveBoolean("has_app_opened_once", appOpenedOnce)

    /**
     * An empty default, a stored "null" from setUserInfo(null) or any other unknown text all map
     * to null.
     */
    override fun getUserInfo(): VehicleType? = when (prefs.getString("last_map_filter_selection", "")) {
        "EBIKE" -> VehicleType.EBIKE
        "SCOOTER" -> VehicleType.SCOOTER
        else -> null
    }

    /**
     * Stores vehicleType.toString(), so a null argument stores the text "null" rather than
     * removing the key; getUserInfo reads anything other than "EBIKE" or "SCOOTER" back as null.
     */
    override fun setUserInfo(vehicleType: VehicleType?) = setStringPref("last_map_filter_selection", vehicleType.toString())
    /**
     * Reads the last_known_zone_hash key, which is 0 when unset.
     */
    override fun getLastLoginTime(): Long = prefs.getLong("last_known_zone_hash", 0L)
    override fun setLastLoginTime(lastLoginTime: Long) = prefs.edit { putLong("last_known_zone_hash", lastLoginTime) }
    /**
     * Supplies the initial value of hyreToggleState; reading it never touches the LiveData.
     */
    override fun isFreeRideAvailable(): Boolean = prefs.getBoolean("last_hyre_toggle_selection", false)
    override fun isPassAutoApplyEnabled(): Boolean = prefs.getBoolean("pass_auto_apply", false)
    /**
     * Sets the LiveData first and then persists; assigning value goes through LiveData.setValue,
     * which must be called on the main thread.
     */
    override fun setHyreToggle(isChecked: Boolean) {
        hyreToggleState.value = isChecked
        prefs.saveBoolean("last_hyre_toggle_selection", isChecked)
    }

    /**
     * A missing key returns null before Gson is called; otherwise the JSON is decoded into the
     * mapper's holder type and its two fields are copied into the app type.
     */
    override fun getPaymentCard(): BusinessRiderRegistrationData? {
        val data = getStringPref("business_rider_registration_data")
            ?.let { Gson().fromJson(it, SharedPrefsDataMapper.SharedPrefsBusinessRiderRegistrationData::class.java) }
            ?: return null
        return BusinessRiderRegistrationData(data.inviteIntentId, data.inviteToken)
    }

    /**
     * Passing null stores a null string, which SharedPreferences treats as removing the key, so
     * getPaymentCard then returns null.
     */
    override fun setPaymentCard(businessRiderRegistrationData: BusinessRiderRegistrationData?) {
        prefs.edit {
            val encodedRegistration = businessRiderRegistrationData
                ?.let {
                    Gson().toJson(
                        SharedPrefsDataMapper.SharedPrefsBusinessRiderRegistrationData(it.inviteIntentId, it.inviteToken)
                    )
                }
            putString("business_rider_registration_data", encodedRegistration)
        }
    }

    /**
     * Same read path as getPaymentCard, with three fields copied from the B2B holder type.
     */
    override fun getSelectedPaymentMethod(): B2BPaymentRegistrationData? {
        val data = getStringPref("b2b_payment_registration_data")
            ?.let { Gson().fromJson(it, SharedPrefsDataMapper.SharedPrefsB2BPaymentRegistrationData::class.java) }
            ?: return null
        return B2BPaymentRegistrationData(data.inviteToken, data.companyId, data.companyName)
    }

    /**
     * A null argument removes the key through putString with null.
     */
    override fun setPaymentMethod(b2BPaymentRegistrationData: B2BPaymentRegistrationData?) {
        prefs.edit {
            val encodedRegistration = b2BPaymentRegistrationData?.let {
                Gson().toJson(
                    SharedPrefsDataMapper.SharedPrefsB2BPaymentRegistrationData(it.inviteToken, it.companyId, it.companyName)
                )
            }
            putString("b2b_payment_registration_data", encodedRegistration)
        }
    }

    override fun markAddPaymentMethodNudgeShown() = prefs.saveBoolean("add_payment_method_nudge_has_been_shown", true)
    override fun isAddPaymentMethodNudgeShown(): Boolean = prefs.getBoolean("add_payment_method_nudge_has_been_shown", false)

    /**
     * Each stored string is matched against ZoneType.value, and strings that match no ZoneType are
     * dropped, so a stored set of one known and one unknown string reads back as a single zone.
     */
    override fun getSavedZones(): Set<ZoneType> = prefs.getStringSet("seen_areas_onboarding", emptySet())
        ?.mapNotNull { storedString -> ZoneType.values().firstOrNull { it.value == storedString } }
        ?.toSet() ?: emptySet()

    /**
     * Adds to the stored zones instead of replacing them: stored {A} plus argument {B} writes {A,
     * B}, and an empty argument rewrites the same set, so within this class only clearSession
     * removes a zone.
     */
    override fun setSavedZones(areas: Set<ZoneType>) {
        val newZones = getSavedZones() + areas
        setStringSetPref("seen_areas_onboarding", newZones.map { it.value }.toSet())
    }

    /**
     * Set storage keeps no order, so callers that need the most recent first must sort by the
     * timestamp carried in each suggestion; a missing key gives an empty list.
     */
    override fun getDestinationSuggestions(): List<RecentlySearchedSuggestion> {
        return getStringSetPref("recently_searched_destination_suggestions")
            ?.map { Gson().fromJson(it, SharedPrefsDataMapper.SharedPrefsSearchedDestinationSuggestion::class.java) }
            ?.map { suggestion ->
                RecentlySearchedSuggestion(
                    SearchSuggestion.DestinationSearchSuggestion(suggestion.name, GeoPoint(suggestion.lat, suggestion.lng)),
                    suggestion.timestamp
                )
            }
            ?: emptyList()
    }

    override fun setFavorites(favorites: ArrayList<RecentlySearchedSuggestion>) {
        prefs.edit {
            // The result is a set, so suggestions that encode to the same string are kept once,
            // and this replaces the whole stored set. A suggestion carries a name and a position
            // only, so the name stands for its full text and the address fields stay empty.
            putStringSet(
                "recently_searched_destination_suggestions",
                favorites.map { recently ->
                    val suggestion = recently.suggestion
                    // getDestinationSuggestions reads back only the name, the two coordinates and
                    // the timestamp, so the second name and the five nulls do not change what a
                    // round trip returns.
                    Gson().toJson(
                        SharedPrefsDataMapper.SharedPrefsSearchedDestinationSuggestion(
                            suggestion.location.latitude,
                            suggestion.location.longitude,
                            suggestion.name,
                            suggestion.name,
                            null, null, null, null, null,
                            recently.timestamp
                        )
                    )
                }.toSet()
            )
        }
    }

    /**
     * Rule ids that ruleTypeFromInt does not recognise are skipped, so unknown ids read back as missing
     * rules and do not cause an error.
     */
    override fun getLocation(): AddressFormValues? {
        // A missing key returns null; otherwise each of the five int lists maps back to rule types
        // in the order setLocationValue wrote them, for example cityRules pairs with
        // genericParkingRules.
        val guide = getStringPref("seen_parking_guide_rules")
            ?.let { Gson().fromJson(it, SharedPrefsDataMapper.SharedParkingGuide::class.java) }
            ?: return null
        return AddressFormValues(
            guide.cityRules.mapNotNull { SharedPrefsDataMapper.ruleTypeFromInt(it) },
            guide.softMpzRules.mapNotNull { SharedPrefsDataMapper.ruleTypeFromInt(it) },
            guide.freeFloatingRules.mapNotNull { SharedPrefsDataMapper.ruleTypeFromInt(it) },
            guide.noParkingRules.mapNotNull { SharedPrefsDataMapper.ruleTypeFromInt(it) },
            guide.parkingSpotRules.mapNotNull { SharedPrefsDataMapper.ruleTypeFromInt(it) }
        )
    }

    /**
     * Replaces the whole stored guide; the five lists are positional, so their order here must
     * match the order getLocation reads them back.
     */
    override fun setLocationValue(locationValue: AddressFormValues) {
        prefs.edit {
            val guide = SharedPrefsDataMapper.SharedParkingGuide(
                locationValue.genericParkingRules.map { SharedPrefsDataMapper.ruleTypeToInt(it) },
                locationValue.softMpz.map { SharedPrefsDataMapper.ruleTypeToInt(it) },
                locationValue.freeFloating.map { SharedPrefsDataMapper.ruleTypeToInt(it) },
                locationValue.noParking.map { SharedPrefsDataMapper.ruleTypeToInt(it) },
                locationValue.spot.map { SharedPrefsDataMapper.ruleTypeToInt(it) }
            )
            putString("seen_parking_guide_rules", Gson().toJson(guide))
        }
    }

    /**
     * Each mark method only ever writes true; within this class these flags go back to false only
     * through clearSession.
     */
    override fun markScooterOnboardingShown() = prefs.saveBoolean("scooter_onboarding_has_been_shown", true)
    override fun isScooterOnboardingShown(): Boolean = prefs.getBoolean("scooter_onboarding_has_been_shown", false)
    override fun markEbikeOnboardingShown() = prefs.saveBoolean("ebike_onboarding_has_been_shown", true)
    override fun isEbikeOnboardingShown(): Boolean = prefs.getBoolean("ebike_onboarding_has_been_shown", false)
    override fun markRulesOnboardingShown() = prefs.saveBoolean("rules_onboarding_has_been_shown", true)
    override fun isRulesOnboardingShown(): Boolean = prefs.getBoolean("rules_onboarding_has_been_shown", false)
    override fun markRideOnboardingShown() = prefs.saveBoolean("ride_onboarding_has_been_shown", true)
    override fun isRideOnboardingShown(): Boolean = prefs.getBoolean("ride_onboarding_has_been_shown", false)
    /**
     * Returns 0 before any level has been stored.
     */
    override fun getLastShownLoyaltyLevel(): Int = prefs.getInt("loyalty_level_upgrade_shown", 0)
    override fun setLastShownLoyaltyLevel(levelId: Int) = prefs.edit { putInt("loyalty_level_upgrade_shown", levelId) }
    override fun markLoyaltyOnboardingSeen() = prefs.saveBoolean("loyalty_onboarding_has_been_seen", true)
    /**
     * Unlike the mark methods, these setters can store false as well as true.
     */
    override fun setDoNotShowSecureLockReminders(doNotShow: Boolean) = prefs.saveBoolean("do_not_show_secure_lock_reminders", doNotShow)
    override fun isSecureLockRemindersHidden(): Boolean = prefs.getBoolean("do_not_show_secure_lock_reminders", false)
    override fun setLastAcknowledgedTwinRide(rideId: String?) = setStringPref("last_acknowledged_twin_ride", rideId)
    override fun getLastAcknowledgedTwinRide(): String? = getStringPref("last_acknowledged_twin_ride")
    override fun setLastAcknowledgedParkingPhotoIssue(issueId: String?) = setStringPref("last_acknowledged_parking_photo_issue", issueId)
    override fun getLastAcknowledgedParkingPhotoIssue(): String? = getStringPref("last_acknowledged_parking_photo_issue")
    override fun setPrecheckToken(precheckToken: String?) = setStringPref("precheck_token_pref", precheckToken)
    override fun getPrecheckToken(): String? = getStringPref("precheck_token_pref")
    override fun markConsentsAnswered() = prefs.saveBoolean("consents_answered", true)
    override fun areConsentsAnswered(): Boolean = prefs.getBoolean("consents_answered", false)
    override fun hasInitialisedSignInOptions(): Boolean = prefs.getBoolean("has_initialised_sign_in_options", false)
    override fun setHasInitialisedSignInOptions(initialised: Boolean) = prefs.saveBoolean("has_initialised_sign_in_options", initialised)
    override fun markGroupRidesTermsSeen() = prefs.saveBoolean("group_rides_terms_seen", true)
    override fun isGroupRidesTermsSeen(): Boolean = prefs.getBoolean("group_rides_terms_seen", false)
    override fun markSkipPendingRidePrerequisites() = prefs.saveBoolean("skip_pending_ride_prerequisites", true)
    override fun shouldSkipPendingRidePrerequisites(): Boolean = prefs.getBoolean("skip_pending_ride_prerequisites", false)
    override fun markFirstTimeNotificationPermissionDecided() = prefs.saveBoolean("user_decided_first_time_notification_permission", true)
    override fun hasDecidedFirstTimeNotificationPermission(): Boolean = prefs.getBoolean("user_decided_first_time_notification_permission", false)
    override fun markFirstTimeLocationPermissionDecided() = prefs.saveBoolean("user_decided_first_time_location_permission", true)
    override fun hasDecidedFirstTimeLocationPermission(): Boolean = prefs.getBoolean("user_decided_first_time_location_permission", false)
    override fun markNotificationPermissionDecisionTaken() = prefs.saveBoolean("user_took_notification_permission_decision", true)
    override fun hasTakenNotificationPermissionDecision(): Boolean = prefs.getBoolean("user_took_notification_permission_decision", false)
    override fun setInstantStartFromScanSelection(selected: Boolean) = prefs.saveBoolean("instant_start_from_scan_selection", selected)
    override fun isInstantStartFromScanSelected(): Boolean = prefs.getBoolean("instant_start_from_scan_selection", false)
    override fun hideFaqBanner() = prefs.saveBoolean("do_not_show_faq_banner", true)
    override fun isFaqBannerHidden(): Boolean = prefs.getBoolean("do_not_show_faq_banner", false)
    override fun markAppRatedInGooglePlay() = prefs.saveBoolean("user_has_rated_app_in_google_play", true)
    override fun hasRatedAppInGooglePlay(): Boolean = prefs.getBoolean("user_has_rated_app_in_google_play", false)
    override fun setHasDefaultPaymentMethod(hasDefaultPaymentMethod: Boolean) = prefs.saveBoolean("has_default_payment_method", hasDefaultPaymentMethod)
    override fun hasDefaultPaymentMethod(): Boolean = prefs.getBoolean("has_default_payment_method", false)
    override fun setRideIsPausedAlertsHidden(hidden: Boolean) = prefs.saveBoolean("do_not_show_ride_is_paused_alerts", hidden)
    override fun isRideIsPausedAlertsHidden(): Boolean = prefs.getBoolean("do_not_show_ride_is_paused_alerts", false)
    override fun setVpsPrivacyNoticeAcknowledged(acknowledged: Boolean) = prefs.saveBoolean("vps_privacy_notice_acknowledged", acknowledged)
    override fun isVpsPrivacyNoticeAcknowledged(): Boolean = prefs.getBoolean("vps_privacy_notice_acknowledged", false)

    /**
     * Returns the do-not-show flag stored for the mode, false when unset; the when has no else, so
     * a new ParkingMode value will not compile until a key is added here and in setEligible.
     */
    override fun isEligibleFor(parkingMode: ParkingMode): Boolean {
        with(prefs) {
            return when (parkingMode) {
                ParkingMode.MPZ -> getBoolean("do_not_show_how_to_park_parking_spot_v3", false)
                ParkingMode.FREE_FLOATING -> getBoolean("do_not_show_how_to_park_v3", false)
                ParkingMode.SOFT_MPZ -> getBoolean("do_not_show_how_to_park_soft_mandatory_v2", false)
            }
        }
    }

    /**
     * Writes the same three keys isEligibleFor reads, so a value set for one mode never affects
     * another.
     */
    override fun setEligible(parkingMode: ParkingMode, isEligible: Boolean) {
        with(prefs) {
            when (parkingMode) {
                ParkingMode.MPZ -> saveBoolean("do_not_show_how_to_park_parking_spot_v3", isEligible)
                ParkingMode.FREE_FLOATING -> saveBoolean("do_not_show_how_to_park_v3", isEligible)
                ParkingMode.SOFT_MPZ -> saveBoolean("do_not_show_how_to_park_soft_mandatory_v2", isEligible)
            }
        }
    }

    /**
     * The NeverRedeemed key is checked first, so if both keys hold a code the result is
     * NeverRedeemed; with neither set the result is null.
     */
    override val subscription: RedeemState?
        get() {
            getStringPref("free_ride_referral")?.let {
                return RedeemState.NeverRedeemed(it)
            }
            getStringPref("free_ride_referral_awaiting_payment")?.let {
                return RedeemState.AwaitingPayment(it)
            }
            return null
        }

    /**
     * Both keys are written on each call: the one matching the state's subtype gets its code and
     * the other gets null and is removed, so at most one is set afterwards; null removes both.
     */
    override fun setSubscription(redeemState: RedeemState?) {
        prefs.edit {
            putString("free_ride_referral", (redeemState as? RedeemState.NeverRedeemed)?.code)
            putString("free_ride_referral_awaiting_payment", (redeemState as? RedeemState.AwaitingPayment)?.code)
        }
    }

    /**
     * The avatar text is rebuilt with URL(...), which throws MalformedURLException for text it
     * cannot parse; a missing key returns null.
     */
    override fun getRidePrerequisites(): Profile? {
        val profile = getStringPref("user_profile")
            ?.let { Gson().fromJson(it, SharedPrefsDataMapper.SharedPrefsProfile::class.java) }
            ?: return null
        return Profile(
            profile.userId,
            profile.email,
            profile.name,
            profile.phoneNumber,
            profile.country,
            profile.avatarImageUrl?.let { URL(it) },
            profile.hadSuccessfulRide
        )
    }

    /**
     * The URL is stored as its toString() text so that getRidePrerequisites can rebuild it; a null
     * profile removes the key.
     */
    override fun setRidePrerequisites(profile: Profile?) {
        prefs.edit {
            putString("user_profile", profile?.let {
                Gson().toJson(
                    SharedPrefsDataMapper.SharedPrefsProfile(
                        it.userId,
                        it.email,
                        it.name,
                        it.phoneNumber,
                        it.country,
                        it.avatarImageUrl?.toString(),
                        it.hadSuccessfulRide
                    )
                )
            })
        }
    }

    /**
     * Reads default to null so that a missing key can be told apart from a stored empty string.
     */
    private fun getStringPref(key: String) = prefs.getString(key, null)
    private fun setStringPref(key: String, value: String?) = prefs.edit { putString(key, value) }
    /**
     * contains() is checked first because getBoolean alone cannot tell a stored false from a
     * missing key.
     */
    private fun getBooleanOrNull(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null
    /**
     * A null value leaves the batch empty, so whatever was stored before is kept.
     */
    private fun setBooleanPref(key: String, value: Boolean?) = prefs.edit { value?.let { putBoolean(key, value) } }
    /**
     * The returned set is only read and mapped into new collections, since SharedPreferences does
     * not allow changes to it.
     */
    private fun getStringSetPref(key: String) = prefs.getStringSet(key, null)
    /**
     * A null set removes the key.
     */
    private fun setStringSetPref(key: String, values: Set<String>?) = prefs.edit { putStringSet(key, values) }
}
