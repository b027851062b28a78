package io.bratavo.voi.backend

import activityscore2.ActivityScoreBadge
import activityscore2.ActivityScoreBadgeItem
import activityscore2.ActivityScoreConfigurationResult
import activityscore2.ActivityScoreUserScoreResult
import activityscore2.BadRidesBreakdown
import activityscore2.BadgeStatus
import activityscore2.BatteryLevelKind
import activityscore2.ScoreResult
import analytics.AnalyticsEvent2
import errors.ErrorReporter2
import app.geo.Area
import app.geo.ParkingOccupancy
import app.geo.ZoneType
import io.bratavo.voi.observability.errors.FatalError
import java.util.Locale
import app.layout.BackgroundColor
import app.layout.BulletLayoutModel
import app.layout.IconState
import app.layout.IconType
import app.layout.IconWithStyleLayoutModel
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle
import app.payment.PaymentMethodsFoldLayoutModel
import app.payment.PaymentMethodsPageLayoutModel
import app.dorlenex.DorleNexItemLayout
import app.dorlenex.DorleNexState
import app.dorlenex.RideModesLayout
import util.pairOrNull
import vehicles.VehicleType

class VoiRiderDataMapper(val errorReporter: ErrorReporter2) {

    /**
     * Any exception while mapping is reported as fatal and yields null, so the caller can skip
     * this feature and keep the rest.
     */
    fun mapFeature(areaId: String, apiFeatureProperties: ApiFeatureProperties): Area? = try {
        // The type must match a ZoneType value exactly, case included. Anything else becomes
        // UNKNOWN.
        val type = apiFeatureProperties.type.let { typeString -> ZoneType.values().firstOrNull { it.value == typeString } } ?: ZoneType.UNKNOWN
        val zoneId = apiFeatureProperties.zoneId
        val name = apiFeatureProperties.name
        val description = apiFeatureProperties.description
        val priority = apiFeatureProperties.priority
        // A reward that is not numeric becomes null instead of failing the area.
        val reward = apiFeatureProperties.rules?.reward?.toFloatOrNull()
        val receipts = (apiFeatureProperties.parkingOccupancy pairOrNull apiFeatureProperties.parkingCapacity)?.let {
            // ParkingOccupancy gets capacity first and occupancy second, which is the reverse of
            // the pair's order.
            ParkingOccupancy(it.second, it.first)
        }
        val overCrowded = apiFeatureProperties.isOverCrowded
        val apiAreaPictureList = apiFeatureProperties.pictures
        val apiAreaPictures = apiAreaPictureList?.mapAreaPictures(false, areaId, apiFeatureProperties.zoneId) ?: emptyList()
        // Vehicle types that fail to parse are dropped. Missing rules give a null list, not an
        // empty one.
        Area(areaId, type, zoneId, name, description, priority, reward, receipts, apiAreaPictures, overCrowded, apiFeatureProperties.rules?.vehicleTypes?.mapNotNull { parseVehicleType(it) })
    } catch (e: Exception) {
        errorReporter.reportFatal(FatalError.FailedToMapApiFeatureProperties(apiFeatureProperties.zoneId, apiFeatureProperties.toString(), e))
        null
    }

    companion object {

        /**
         * Missing text gives an empty list, so the model never holds null text.
         */
        fun mapBullet(response: BulletLayoutResponse) = BulletLayoutModel(icon = response.badge?.let(::mapBadge), iconType = mapIconType(response.icon), styledIcon = response.styledIcon?.let(::mapIconWithStyle), text = response.text?.map(::toTextLayout).orEmpty())

        /**
         * Only the style "active" gives ACTIVE; everything else, null included, gives UNKNOWN. The
         * background comes from response.color.
         */
        fun mapIconWithStyle(response: IconWithStyleLayoutResponse) = IconWithStyleLayoutModel(iconType = mapIconType(response.icon), colour = if (response.style == "active") IconState.ACTIVE else IconState.UNKNOWN, style = response.color?.let(::mapStyle))

        /**
         * Unknown or null names give null rather than a default colour.
         */
        fun mapStyle(string: String?) = when (string) {
            "content-inline-link-enabled" -> BackgroundColor.CONTENT_INLINE_LINK_ENABLED
            "fill-accent-hard-enabled" -> BackgroundColor.FILL_ACCENT_HARD_ENABLED
            "content-alert-success" -> BackgroundColor.CONTENT_ALERT_SUCCESS
            "surface-brand-enabled" -> BackgroundColor.SURFACE_BRAND_ENABLED
            "surface-base-enabled" -> BackgroundColor.SURFACE_BASE_ENABLED
            else -> null
        }

        /**
         * Matching ignores case. Null or unknown names give null.
         */
        fun mapIconType(string: String?) = when {
            "scooter".equals(string, ignoreCase = true) -> IconType.SCOOTER
            "ebike".equals(string, ignoreCase = true) -> IconType.EBIKE
            "padlock".equals(string, ignoreCase = true) -> IconType.PADLOCK
            "timer".equals(string, ignoreCase = true) -> IconType.TIMER
            "restart".equals(string, ignoreCase = true) -> IconType.RESTART
            "gift".equals(string, ignoreCase = true) -> IconType.GIFT
            "tick".equals(string, ignoreCase = true) -> IconType.TICK
            "bullet_point".equals(string, ignoreCase = true) -> IconType.BULLET_POINT
            "close".equals(string, ignoreCase = true) -> IconType.CLOSE
            "undo".equals(string, ignoreCase = true) -> IconType.UNDO
            "minute_price".equals(string, ignoreCase = true) -> IconType.MINUTE_PRICE
            "filled_active".equals(string, ignoreCase = true) -> IconType.FILLED_ACTIVE
            "discount".equals(string, ignoreCase = true) -> IconType.DISCOUNT
            "filled_discount".equals(string, ignoreCase = true) -> IconType.FILLED_DISCOUNT
            "pass".equals(string, ignoreCase = true) -> IconType.PASS
            "history".equals(string, ignoreCase = true) -> IconType.HISTORY
            "email".equals(string, ignoreCase = true) -> IconType.EMAIL
            "warning".equals(string, ignoreCase = true) -> IconType.WARNING
            "download".equals(string, ignoreCase = true) -> IconType.DOWNLOAD
            "parking".equals(string, ignoreCase = true) -> IconType.PARKING
            "help".equals(string, ignoreCase = true) -> IconType.HELP
            "fine".equals(string, ignoreCase = true) -> IconType.FINE
            else -> null
        }

        fun mapRideModesPage(response: ApiRideModesPageLayoutResponse) = RideModesLayout(title = response.title.orEmpty(), description = response.subtitle.orEmpty(), options = response.options?.map {
            // A missing state counts as "selectable". The value is uppercased and passed to
            // valueOf, so any state that is not a DorleNexState name throws
            // IllegalArgumentException. Nothing here catches it, so one bad option fails the whole
            // page.
            DorleNexItemLayout(key = it.key.orEmpty(), title = it.title.orEmpty(), description = it.description.orEmpty(), badge = it.badge?.let(::mapBadge), maximumSpeed = it.speed.orEmpty(), state = (it.state ?: "selectable").uppercase().let(DorleNexState::valueOf))
        })

        fun mapAnalyticsEvent(apiAnalyticsEvent: AnalyticsEventResponse) = AnalyticsEvent2(name = apiAnalyticsEvent.name, payload = apiAnalyticsEvent.payload.orEmpty())

        fun mapPaymentMethodsPage(response: PaymentMethodsPageWrapperResponse): PaymentMethodsPageLayoutModel {
            val data = response.data
            // Options for which toPaymentOption returns null are left out, both in the active list
            // and in the fold.
            return PaymentMethodsPageLayoutModel(title = data.title, activeOptions = data.options.mapNotNull { toPaymentOption(it) }, fold = data.fold?.run { PaymentMethodsFoldLayoutModel(expandCallToAction, options.mapNotNull { toPaymentOption(it) }) }, badgeShownAnalyticsEvent = data.badgeShownAnalyticsEvent?.let(::mapAnalyticsEvent))
        }

        fun mapVehicleInfo(response: ApiActivityScoreConfigurationResponse) = with(response) {
            val assessmentMinThresholds = assessmentMinThresholds.mapKeys { (key, _) ->
                val deserializedBatteryLevelKind = key.lowercase()
                // Keys match enum names regardless of case. Unknown keys become NOT_DECIDED, and
                // when several keys map to it, mapKeys keeps the value of the last one.
                BatteryLevelKind.values().find { it.name.lowercase() == deserializedBatteryLevelKind } ?: BatteryLevelKind.NOT_DECIDED
            }
            // valueOf is case-sensitive and throws on an unknown mode, unlike the battery keys
            // above, which fall back.
            val deserializedScoreStatus = ScoreResult.valueOf(mode)
            val deserializedRequiredPoints = requiredPoints
            val deserializedMinRides = minRides
            // startTime is epoch milliseconds, read in UTC. For example, 0 gives "1 January 1970"
            // on an English device. The month name follows the device default locale.
            val zoneId = Instant.ofEpochMilli(startTime).atZone(ZoneOffset.UTC)
            val serializedStartDate = zoneId.toLocalDateTime().let { zonedDateTime ->
                "${zonedDateTime.dayOfMonth} ${zonedDateTime.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${zonedDateTime.year}"
            }
            val serializedMinRidesForBadge = badges?.fastTrackMinRidesMonthly
            val serializedScoreForBadge = badges?.fastTrackMinActivityScore
            ActivityScoreConfigurationResult(
                mode = deserializedScoreStatus,
                assessmentMinThresholds = assessmentMinThresholds,
                requiredPoints = deserializedRequiredPoints,
                minRides = deserializedMinRides,
                startDate = serializedStartDate,
                fastTrackMinRidesMonthly = serializedMinRidesForBadge,
                fastTrackMinActivityScore = serializedScoreForBadge
            )
        }

        fun mapVehicleSummary(response: ApiActivityScoreUserScoreResponse) = with(response) {
            ActivityScoreUserScoreResult(
                score = score,
                currentPoints = currentPoints,
                goodRides = goodRides,
                badRidesBreakdown = badRidesBreakdown.run {
                    BadRidesBreakdown(
                        abandonedVehicle = abandonedVehicle,
                        badParking = badParking,
                        badPhoto = badPhoto,
                        noPhoto = noPhoto
                    )
                },
                badges = badges?.mapNotNull {
                    // Only a status of exactly "enabled" counts as enabled. "ENABLED", null or
                    // anything else yields DISABLED.
                    val isEnabled = it.status == "ENABLED".lowercase()
                    // This is a prefix match in enum declaration order. If one enum name is a
                    // prefix of another, the earlier declared badge wins.
                    ActivityScoreBadge.values().firstOrNull { activityScoreBadge ->
                        it.name.startsWith(activityScoreBadge.name.lowercase())
                    }?.let { activityScoreBadge ->
                        // The rest of the badge name names the vehicle type; badges with any other rest are skipped.
                        val vehicleType = when (it.name.removePrefix(activityScoreBadge.name.lowercase())) {
                            "_scooter" -> VehicleType.SCOOTER
                            "_ebike" -> VehicleType.EBIKE
                            "" -> null
                            else -> return@mapNotNull null
                        }
                        ActivityScoreBadgeItem(
                            badge = activityScoreBadge,
                            status = if (isEnabled) BadgeStatus.ENABLED else BadgeStatus.DISABLED,
                            vehicleType = vehicleType
                        )
                    }
                }.orEmpty(),
                favoriteAreaNames = favoriteAreas
            )
        }
    }
}
