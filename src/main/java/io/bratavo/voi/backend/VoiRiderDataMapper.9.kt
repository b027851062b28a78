package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import app.contentcard.ContentCardState
import errors.ErrorReporter
import app.feature.config.FeatureRegistry
import feedback.model.FeedbackTag
import feedback.model.TagSeverity
import app.geo.AreaPicture
import inject.FeaturesProvider
import io.bratavo.voi.observability.errors.NonFatalError
import java.io.Serializable
import network.BackendClient
import parking.DetectionMode
import parking.Leniency
import parking.ParkingConfigurationResult
import parking.ParkingInstruction
import parking.ParkingPhotoConfig
import parking.ParkingPhotoMeta
import parking.ParkingPhotoState
import parking.RealtimeConfig
import parking.VehicleDetectionConfig
import parking.VpsConfigMode
import app.ui.callbacks.IdFailureReason
import app.ui.callbacks.PrerequisiteStatus
import app.ui.callbacks.PrerequisiteType
import app.ui.callbacks.RidePrerequisitesCheckData
import app.ui.callbacks.RidePrerequisitesStatus
import ride.PriceComponent
import utils.toUrlOrNull

private typealias PrioritizedContentCard = app.contentcard.ContentCardKeeper.ContentCardResult

class VoiRiderDataMapper(
    private val errorReporter: ErrorReporter,
    private val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    private val jwtHelper: BackendClient
) {
    /**
     * Maps a prioritized content card received from the backend to its client representation.
     * Unsupported card types are reported and mapped to [ContentCardState.Empty].
     *
     * @param card That is incoming from the backend and is not mapped
     * @return [ContentCardState] for the given card
     */
    fun mapPrioritizedContentCard(card: ApiPrioritizedContentCard): ContentCardState {
        // A missing card and an unsupported card type both end as Empty. For an unsupported type,
        // the inner `?: return` leaves the whole function right after the report, so the
        // PrioritizedContentCard below is never built.
        return card.contentCard?.let { contentCard ->
            val contentCardResult = when (contentCard.cardType) {
                "IdentityVerificationCompact" ->
                    PrioritizedContentCard.ID_VERIFICATION_COMPACT
                "AgeEstimation" ->
                    PrioritizedContentCard.AGE_ESTIMATION
                "IdentityVerification" ->
                    PrioritizedContentCard.ID_VERIFICATION
                "FaceCheckReverification" ->
                    PrioritizedContentCard.FACE_CHECK_REVERIFICATION
                else ->  {
                    val type = NonFatalError.UnsupportedPrioritizedContentCardType(
                        rawType = contentCard.cardType
                    )
                    errorReporter.reportNonFatal(nonFatalError = type)
                    null
                }
            } ?: return ContentCardState.Empty
            ContentCardState.PrioritizedContentCard(
                id = contentCard.cardId,
                cardType = contentCardResult
            )
        } ?: ContentCardState.Empty
    }

    /**
     * Replaces every [ApiModelBase] in the given list by its mapped result.
     * @param list incoming backend models
     * @return list where mapped models are replaced; elements without a mapping are kept as they are
     */
    suspend fun resolveAll(list: List<*>): List<*> {
        return list.map { elementItem ->
            if (elementItem is ApiModelBase) mapResponse(elementItem) ?: elementItem else elementItem
        }
    }

    suspend fun fetchPriceComponents(orderId: String): Serializable {
        return try {
            val priceResponse = jwtHelper.fetchPricePromise(orderId)
            val priceComponents = priceResponse.map { priceComponent ->
                PriceComponent(
                    name = priceComponent.name,
                    baseAmount = priceComponent.baseAmount,
                    units = priceComponent.units,
                    discountedAmount = priceComponent.discountedAmount,
                    maxDiscountedMinutes = priceComponent.maxDiscountedMinutes,
                )
            }
            priceComponents as Serializable
        } catch (e: Exception) {
            throw IllegalArgumentException("Could not parse price promise")
        }
    }

    fun mapParkingDetails(response: ApiParkingConfigurationResponse): ParkingConfigurationResult {
        // Entries keep flow order, then assessment order within a flow, and each is paired with
        // its own flow's position. A flow with null assessments adds nothing. An assessment type
        // not matched below is dropped without a report.
        val photoAssessments = buildList<Pair<ParkingPhotoState, ParkingPhotoMeta>> {
            response.flows.forEach { flow ->
                flow.assessments?.forEach { assessment ->
                    val config = assessment.config
                    val mode = config?.mode

                    when (assessment.type) {
                        ASSESSMENT_TYPE_PARKING_PHOTO -> {
                            val base = ParkingPhotoState.ParkingPhoto(
                                photoUrl = config?.url,
                                photoConfig = ParkingPhotoConfig(
                                    photoSource = mode.asParkingPhotoSource(),
                                ),
                                assessment = assessment.asHeaderInfo(),
                            )
                            add(
                                Pair(base, flow.position.asParkingPhotoMeta())
                            )
                        }

                        ASSESSMENT_TYPE_VPS -> {
                            val vps = ParkingPhotoState.Vps(
                                mode = when (mode) {
                                    // The match is case-sensitive against the lowercased enum
                                    // names, so "gps_fallback" maps to GPS_FALLBACK.
                                    // "GPS_FALLBACK", an unknown mode or a missing config all give
                                    // a null mode.
                                    VpsConfigMode.PRIMARY.name.lowercase() ->
                                        VpsConfigMode.PRIMARY
                                    VpsConfigMode.ADDITIONAL.name.lowercase() ->
                                        VpsConfigMode.ADDITIONAL
                                    VpsConfigMode.GPS_FALLBACK.name.lowercase() ->
                                        VpsConfigMode.GPS_FALLBACK
                                    else -> null
                                },
                            )
                            add(
                                Pair(vps, flow.position.asParkingPhotoMeta())
                            )
                        }

                        ASSESSMENT_TYPE_REALTIME_PARKING_PHOTO -> {
                            val base = ParkingPhotoState.ParkingPhoto(
                                photoUrl = config?.url,
                                photoConfig = ParkingPhotoConfig(
                                    photoSource = mode.asParkingPhotoSource(),
                                ),
                                assessment = assessment.asHeaderInfo(),
                            )
                            // This wraps the same ParkingPhoto the plain case builds. maxAttempts
                            // falls back to 1 when the config or its value is absent, so at least
                            // one attempt is always allowed.
                            add(
                                Pair(
                                    ParkingPhotoState.RealtimeParkingPhoto(
                                        base = base,
                                        realtimeConfig = RealtimeConfig(
                                            accessUrl = config?.realtimeUrl,
                                            reportKey = config?.photoRef,
                                            maxAttempts = config?.maxAttempts ?: 1,
                                        ),
                                    ),
                                    flow.position.asParkingPhotoMeta()
                                )
                            )
                        }
                    }
                }
            }
        }

        // Parse vehicle_detection at top level of response
        val vehicleDetectionResponse = response.vehicleDetection
        // A null block is checked first, so the later branches can read mode without a null check.
        // Any unrecognised mode turns detection off. An unknown leniency string gives null, and a
        // zero or negative sampling interval or window size also gives null rather than passing
        // through.
        val vehicleDetection = VehicleDetectionConfig(
            mode = when {
                vehicleDetectionResponse == null -> DetectionMode.Off
                vehicleDetectionResponse.mode == VEHICLE_DETECTION_MODE_ADVISORY -> DetectionMode.Advisory
                vehicleDetectionResponse.mode == VEHICLE_DETECTION_MODE_BLOCKING -> {
                    // Blocking detection needs a positive timeout, otherwise detection is off
                    val timeout = vehicleDetectionResponse.blockingTimeout?.toLong()
                    if (timeout != null && timeout > 0) DetectionMode.Blocking(timeout) else DetectionMode.Off
                }
                else -> DetectionMode.Off
            },
            leniency = vehicleDetectionResponse?.leniency?.let { leniencyString ->
                Leniency.entries.firstOrNull { it.apiValue == leniencyString }
            },
            samplingIntervalMs = vehicleDetectionResponse?.samplingInterval?.takeIf { it > 0 },
            detectionWindowSize = vehicleDetectionResponse?.detectionWindowSize?.takeIf { it > 0 },
        )

        // Rules match enum names exactly and case-sensitively, so "no_sidewalk" would not match
        // NO_SIDEWALK. Each unknown value is reported once per occurrence and dropped. Duplicates
        // of known values are kept.
        val parsedParkingInstructions = response.parkingRules.mapNotNull { rawValue ->
            val parsed = ParkingInstruction.entries.firstOrNull { it.name == rawValue }
            if (parsed == null) {
                errorReporter.reportNonFatal(
                    NonFatalError.UnknownParkingInstruction(rawValue = rawValue)
                )
            }
            parsed
        }

        return ParkingConfigurationResult(
            flows = photoAssessments,
            isFastTrackArea = response.isFastTrackArea,
            vehicleDetection = vehicleDetection,
            parkingInstructions = parsedParkingInstructions,
        )
    }

    /**
     * Converts a feedback tag from the response, including its sub tags, to the client's representation.
     */
    fun mapFeedbackTag(tag: ApiFeedbackTags.ApiFeedbackTag): FeedbackTag {
        // Severity is case-insensitive, so "P1" and "p1" both give P1. Null or empty text means no
        // severity and is not reported. Any other text is reported and also ends as null.
        val severity = when (tag.severity?.lowercase()) {
            "p0" -> TagSeverity.P0
            "p1" -> TagSeverity.P1
            "p2" -> TagSeverity.P2
            null, "" -> null
            else -> {
                errorReporter.reportNonFatal(
                    NonFatalError.FeedbackTagHasUnknownSeverity(tagId = tag.id, severityText = tag.severity)
                )
                null
            }
        }
        // Sub tags are mapped recursively, so the tree depth follows the response. Null subTags
        // become an empty list.
        return FeedbackTag(
            id = tag.id,
            nameKey = tag.nameKey,
            severity = severity,
            children = tag.subTags?.map { mapFeedbackTag(it) } ?: emptyList(),
        )
    }

    /**
     * Converts the list of [ApiAreaPicture]s to the client's representation.
     */
    fun mapAreaPictures(
        pictures: List<ApiAreaPicture>,
        isParkingSuggestion: Boolean,
        id: String,
        name: String
    ): ArrayList<AreaPicture> {
        val result = ArrayList<AreaPicture>()
        // A picture needs a parseable URL and a width and height above zero. For example, width 0
        // or an unparseable URL skips it. Every skipped picture is reported on its own, and the
        // result may be empty.
        pictures.forEach { picture ->
            val correctUrl = picture.url.toUrlOrNull()
            if (correctUrl != null && picture.width > 0 && picture.height > 0) {
                result.add(AreaPicture(correctUrl, picture.width, picture.height))
            } else {
                // The error type only labels the report. The same id and name are sent for every
                // bad picture in this call.
                val error = if (isParkingSuggestion) {
                    NonFatalError.ParkingSuggestionWithInvalidPhotoData(
                        id = id,
                        name = name,
                        url = picture.url,
                        width = picture.width,
                        height = picture.height,
                    )
                } else {
                    NonFatalError.AreaWithInvalidPhotoData(
                        id = id,
                        name = name,
                        url = picture.url,
                        width = picture.width,
                        height = picture.height,
                    )
                }
                errorReporter.reportNonFatal(
                    nonFatalError = error
                )
            }
        }
        return result
    }

    fun mapRidePrerequisites(response: ApiRidePrerequisitesStatus): RidePrerequisitesStatus {
        // Items whose name has no prerequisite type are dropped without a status check. Through
        // toMap, a repeated prerequisite keeps the last item's data.
        val prerequisites = response.items.mapNotNull { item ->
            val prerequisite = mapPrerequisiteType(item.name) ?: return@mapNotNull null
            val status = when (item.status) {
                RIDE_PREREQUISITES_INCOMPLETE -> PrerequisiteStatus.INCOMPLETE
                RIDE_PREREQUISITES_IN_PROGRESS -> PrerequisiteStatus.IN_PROGRESS
                RIDE_PREREQUISITES_COMPLETED -> PrerequisiteStatus.COMPLETED
                else -> {
                    errorReporter.reportNonFatal(
                        NonFatalError.UnsupportedRidePrerequisiteStatus(
                            rawStatus = item.status
                        )
                    )
                    PrerequisiteStatus.COMPLETED
                }
            }
            val failureReason = item.errorReason?.let { errorReason ->
                when (errorReason) {
                    RIDE_PREREQUISITES_ERROR_ID_EXPIRED -> IdFailureReason.ID_EXPIRED
                    RIDE_PREREQUISITES_ERROR_ID_UNDER_AGE -> IdFailureReason.ID_UNDER_AGE
                    RIDE_PREREQUISITES_ERROR_ID_INVALID_SELFIE -> IdFailureReason.ID_INVALID_SELFIE
                    RIDE_PREREQUISITES_ERROR_ID_INVALID -> IdFailureReason.ID_INVALID_DOCUMENT
                    RIDE_PREREQUISITES_ERROR_ID_DUPLICATED -> IdFailureReason.ID_DUPLICATED
                    RIDE_PREREQUISITES_ERROR_ID_BLOCKED -> IdFailureReason.ID_BLOCKED
                    RIDE_PREREQUISITES_ERROR_FAILED -> IdFailureReason.FAILED
                    RIDE_PREREQUISITES_ERROR_REVERIFICATION -> IdFailureReason.REVERIFICATION
                    else -> {
                        errorReporter.reportNonFatal(
                            NonFatalError.UnsupportedRidePrerequisitesErrorReason(
                                rawErrorReason = errorReason
                            )
                        )
                        // A null errorReason leaves failureReason null. An unrecognised non-null
                        // reason is reported and mapped to FAILED, so it still counts as a
                        // failure.
                        IdFailureReason.FAILED
                    }
                }
            }
            prerequisite to RidePrerequisitesCheckData(status, failureReason)
        }.toMap()

        // Unmappable vehicle types are dropped, and the set collapses duplicates.
        val zoneSupportedVehicleTypes = response.zoneSupportedVehicleTypes
            .mapNotNull { mapVehicleType(it) }
            .toSet()

        return RidePrerequisitesStatus(
            prerequisites = prerequisites,
            zoneSupportedVehicleTypes = zoneSupportedVehicleTypes,
            identityVerificationVehicleTypes = vehicleTypesFor(response, PrerequisiteType.IDENTITY_VERIFICATION),
            ageEstimationVehicleTypes = vehicleTypesFor(response, PrerequisiteType.AGE_ESTIMATION)
        )
    }

    private companion object {

        /**
         * These strings are compared exactly against backend values. A change in case or spelling
         * on either side silently sends values to the fallback branches.
         */
        const val ASSESSMENT_TYPE_PARKING_PHOTO = "parking_photo"
        const val ASSESSMENT_TYPE_VPS = "vps"
        const val ASSESSMENT_TYPE_REALTIME_PARKING_PHOTO = "realtime_parking_photo"

        const val VEHICLE_DETECTION_MODE_ADVISORY = "advisory"
        const val VEHICLE_DETECTION_MODE_BLOCKING = "blocking"

        const val RIDE_PREREQUISITES_INCOMPLETE = "incomplete"
        const val RIDE_PREREQUISITES_IN_PROGRESS = "in_progress"
        const val RIDE_PREREQUISITES_COMPLETED = "completed"

        const val RIDE_PREREQUISITES_ERROR_ID_EXPIRED = "id_expired"
        const val RIDE_PREREQUISITES_ERROR_ID_UNDER_AGE = "id_under_age"
        const val RIDE_PREREQUISITES_ERROR_ID_INVALID_SELFIE = "id_invalid_selfie"
        const val RIDE_PREREQUISITES_ERROR_ID_INVALID = "id_invalid"
        const val RIDE_PREREQUISITES_ERROR_ID_DUPLICATED = "id_duplicated"
        const val RIDE_PREREQUISITES_ERROR_ID_BLOCKED = "id_blocked"
        const val RIDE_PREREQUISITES_ERROR_FAILED = "failed"
        const val RIDE_PREREQUISITES_ERROR_REVERIFICATION = "reverification"
    }
}
