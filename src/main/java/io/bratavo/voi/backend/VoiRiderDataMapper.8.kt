package io.bratavo.voi.backend

import activityscore2.ActivityScoreClaimedRewardResult
import activityscore.ActivityScoreRewardType
import app.backend.apicall.ApiActiveRentalsWrapper
import app.backend.apicall.ApiActivityScoreClaimRewardResponse
import app.backend.apicall.ApiActivityScoreParkingAssessmentResponse
import app.backend.apicall.ApiBatteryInfo
import app.backend.apicall.ApiEndRentalResponseWrapper
import app.backend.apicall.ApiFastRideStartResponseWrapper
import app.backend.apicall.ApiGetPrecheckTokenResponse
import app.backend.apicall.ApiGroupEndAllResponse
import app.backend.apicall.ApiGroupEndResponse
import app.backend.apicall.ApiGroupResumeResponse
import app.backend.apicall.ApiGroupStartResponse
import app.backend.apicall.ApiModelBase
import app.backend.apicall.ApiPersonalFeaturesResponse
import app.backend.apicall.ApiPersonalisedConfigResponse
import app.backend.apicall.ApiPreAuthorizeData
import app.backend.apicall.CancelReservationResponseWrapper
import app.backend.apicall.RentalResponseWrapper
import app.backend.apicall.SignInCompleteResponse
import app.config2.PersonalisedConfigResult
import debt.DebtPaymentModel
import debt.DebtState
import errors.ErrorReporter2
import extensions.orFalse
import app.feature.config.FeatureRegistry
import features.providerAsBoolean
import obvador.ReferralInfo
import app.geo.LatLng
import app.geo.ParkingOccupancy
import identityverification.IdentityVerificationState
import identityverification.IncodeVerificationToken
import identityverification.IxsafenConfiguration
import impact.ui.SustainabilityData
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.photocapture.PhotoCapture
import io.bratavo.voi.ride.PreRideReservation
import java.net.URL
import app.login.CodeScreenState
import app.login.NoLinkAccount
import app.login.VerificationComplete
import pairs.pairOrNull
import ride.pass.HolderName
import ride.pass.PassExtraInfo
import ride.pass.PeriodUnit
import ride.pass.PlanCategory
import ride.pass.RidePlan
import ride.pass.RidePlanGroup
import ride.pass.RidePlanTag
import payment.BrainTreeGooglePayInitSetupResponse as BrainTreeGooglePayInitSetup
import payment.BrainTreeInitSetup
import payment.PelsanixInitSetup
import payment.PaymentMethodDetails
import payment.PaymentProfile
import payment.PaymentProvider
import payment.PaymentTokenWithCurrency
import payment.ProfileType
import pendingpayments.AnalyticsFlow
import provider.FeaturesProvider
import app.receipts.SolvaRenReceipt
import app.resources.CurrencyAmount
import ride.HelmetSelfieConfig
import ride.PrerideConfig
import ride.RideSession
import app.dorlenex.DorleNexConfig
import app.dorlenex.DorleNexRestriction
import app.dorlenex.RideRestriction
import obnevel.QuizQuestion
import obnevel.QuizQuestionOption
import obnevel.ObneVel
import urls.toUrlOrNull
import user.Profile
import vehicles.Vehicle
import voucher.FeatureAvailability
import wallet.voucher.VoucherInfo
import voucher.VoucherStatus
import voucher.VoucherType
import wallet2.WalletCredit
import wallet2.WalletCreditDetails

/**
 * Turns backend response models into the app's domain types. Unknown enum-like strings are usually
 * reported through errorReporter and mapped to a fallback value, but a few malformed cases throw
 * instead.
 */
internal class VoiRiderDataMapper(
    private val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    private val errorReporter: ErrorReporter2
) {
    /**
     * contractValue is the exact wire string matched against verificationStep. Branches compare
     * strings, not enum names.
     */
    private enum class AuthorizationStatus(val contractValue: String) {
        AUTHORIZED("authorized"),
        EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED("linkAccount")
    }

    /**
     * The when has no else branch, so every subtype of ApiModelBase must be listed here, or this
     * will not compile. The result is Any?, so each caller casts it to the type its branch
     * produces.
     */
    suspend fun mapResponse(response: ApiModelBase): Any? {
        return when (response) {
            is ApiProfile -> Profile(
                id = response.id,
                email = response.email,
                name = response.name,
                phone = response.phone?.takeIf(String::isNotEmpty),
                country = response.country,
                imageUrl = response.imageUrl?.let(::URL),
                hadSuccessfulRide = response.hadSuccessfulRide,
            )
            is ApiWalletDetails -> WalletCredit(
                amount = response.credit,
                creditDetails = response.creditDetails.map { details ->
                    WalletCreditDetails(
                        amount = details.amount,
                        expiry = details.expiresAt?.let(::parseTimestampMillis)
                    )
                }
            )
            is ApiRideSessionV3 -> RideSession(
                rentalId = response.id,
                vehicleId = response.vehicleId,
                startTime = response.startTimeInSec * 1000L,
                null
            )
            is ApiCurrentRideStateWrapper -> mapCurrentRide(
                response
            )
            is ApiActiveRentalsWrapper -> mapRentals(response)
            is RentalResponseWrapper -> mapRental(response.data.rental)
            is ApiZonesCoordinates -> response.data.associate {
                // center is read by index: element 0 is latitude and element 1 is longitude. An
                // array with fewer than two entries throws IndexOutOfBoundsException. If zoneId
                // values repeat, associate keeps the last entry.
                it.zoneId to LatLng(latitude = it.center[0], longitude = it.center[1])
            }
            is ApiZoneResponse -> mapZone(response.zone)
            is ApiLink -> response.link
            is ApiAuthenticationToken -> response.token
            is ApiPaymentTokenWithCurrency -> PaymentTokenWithCurrency(
                token = response.token,
                currencyCode = response.currency
            )
            is ApiAccessAndAuthTokens -> RiderBackendRepository.RefreshedAuthTokens(
                accessToken = response.accessToken,
                authenticationToken = response.authenticationToken
            )
            is ApiCurrentVehicle -> Vehicle(
                id = response.id,
                type = parseVehicleType(response.type, response.shortId),
                hasCableLock = response.peripheral?.cableLock != null,
                hasManualLock = parseLockType(response.lock.type, response.id, "ApiCurrentVehicle"),
                shortId = response.shortId,
                zoneId = response.zoneId,
                location = LatLng(response.location.latitude, response.location.longitude),
                isLocked = parseLockStatus(response.lock.status, response.id, "ApiCurrentVehicle"),
                battery = response.battery,
                helmetLockStatus = parseLockState(response.peripheral?.helmet?.status),
                activeFailBehaviour = response.isRebalanced
                    ?.takeIf {
                        // isRebalanced counts only while the feature flag is on. A null flag
                        // value, or the flag being off, gives false through orFalse.
                        featuresRegistry.get().featureProvider.providerAsBoolean()
                    }
                    .orFalse(),
                batteryRange = response.batteryRange.mapQualityLevel()
            )
            is ApiStripeSetupClientSecret -> response.clientSecret
            is ApiDebtResponse -> {
                // A null or empty debts list means no pending debt, even if response.amount is
                // non-zero.
                if (response.debts.isNullOrEmpty()) {
                    DebtState.NoPendingDebt
                } else {
                    // The total debtAmount and debtCurrency come straight from the response. Only
                    // the per-debt amounts below go through the currency check.
                    DebtState.PendingDebt(
                        debtAmount = response.amount,
                        debtCurrency = response.currency,
                        lastDebtAmounts = response.debts.map { debt ->
                            val debtDate = parseTimestampMillis(debt.date)
                            val debtAmount = CurrencyAmount(
                                amount = debt.amount,
                                currencyCode = debt.currency
                            )
                            // Each debt's currency is checked on its own. The raw date string goes
                            // into the context so a reported mismatch can be traced to a single
                            // debt.
                            checkCurrencyCode(debtAmount, "ApiDebt, date: ${debt.date}")
                            DebtPaymentModel(
                                date = debtDate,
                                amount = debtAmount
                            )
                        },
                        isPaymentForced = response.isPaymentForced,
                        notifyUser = response.notifyUser
                    )
                }
            }
            is ApiFeedbackTags -> response.tags.map { it.mapFeedbackTag() }
            is ApiEndRideDetailsWrapper -> mapEndRideDetails(
                response
            )
            is ApiPreRideReservation -> with(response) {
                // The reservation amount's currency is checked before the type is mapped. A failed
                // check does not stop the mapping.
                PreRideReservation(
                    required = required,
                    amount = CurrencyAmount(
                        amount = amount,
                        currencyCode = currency
                    ).also { checkCurrencyCode(it, "ApiPreRideReservation") },

                    reservationType = when (type) {
                        "ticket" -> PreRideReservation.ReservationType.TICKET
                        "deposit" -> PreRideReservation.ReservationType.DEPOSIT
                        else -> {
                            // An unrecognised reservation type is reported rather than thrown, so
                            // the reservation still maps with UNKNOWN.
                            errorReporter.reportNonFatal(NonFatalError.UnsupportedReservationType(type))
                            PreRideReservation.ReservationType.UNKNOWN
                        }
                    }
                )
            }
            is ApiRidesHistoryPage -> mapRidesHistoryPage(
                response
            )
            is ApiVerificationToken -> response.token
            is ApiPreAuthorizeData -> mapPendingPayment(
                stripe = response.stripe3dsPayload,
                braintree = response.braintree3dsPayload,
                adyen = response.adyenPayload,
                pelsanix = response.pelsanixPayload,
                analyticsFlow = AnalyticsFlow.DEPOSIT
            )
            is ApiPaymentProfile -> PaymentProfile(
                profileType = ProfileType.fromValue(response.profileType)
                    ?: error("Payment profile type cannot be parsed"),
                profileId = response.profileId,
                paymentMethodDetails = response.paymentMethods.map { pm ->
                    PaymentMethodDetails(
                        id = pm.paymentMethodId,
                        brand = pm.brand,
                        hint = pm.hint,
                        paymentProvider = PaymentProvider.fromValue(pm.paymentProvider)
                            ?: error("Payment provider type cannot be parsed"),
                        isDefault = pm.default,
                        isEligibleForZone = pm.isEligibleInZone
                    )
                }
            )
            is ApiAuthToken -> VerificationComplete(authToken = response.authToken)
            is ApiPreCheckV2Response -> mapPreCheck(
                response
            )
            is ApiPrecheckResponse -> mapPrecheckResponse(
                response
            )
            is ApiGroupPreCheckV2Response -> fetchGroupPreCheck(
                response
            )
            is ApiMapVehicleGroupsInfo -> mapVehicleGroups(
                response
            )
            is ApiRidePlansWrapper -> response.data
                .map { ridePlanGroup: ApiRidePlansWrapper.ApiRidePlanGroup ->
                    val pricing: ApiRidePlansWrapper.ApiZoneVehiclePricing? = response.zonePricing.vehiclePricing.run {
                        // Primary pricing wins and fallback is used only when primary is null.
                        // When both are null, paygoMinutePrice is null for every plan in the
                        // group.
                        primaryPricing ?: fallbackPricing
                    }
                    // The per-minute fee uses the zone currency, not the plan currency, so it may
                    // differ from a plan's price currency.
                    val paygoCurrencyAmount = pricing?.let {
                        CurrencyAmount(it.perMinuteFee, response.zonePricing.currency)
                    }
                    // The category is worked out once per group and shared by all its plans. An
                    // unknown category is reported once per group, not once per plan.
                    val ridePlanCategory = when (ridePlanGroup.category) {
                        "top-sellers" -> PlanCategory.PERIOD_PASSES
                        "promotions" -> PlanCategory.PROMOTIONS
                        "free-unlock-passes" -> PlanCategory.FREE_UNLOCK_PASSES
                        else -> {
                            errorReporter.reportNonFatal(
                                NonFatalError.UnsupportedPlanCategoryReceivedFromBackend(ridePlanGroup.category)
                            )
                            PlanCategory.UNKNOWN
                        }
                    }
                    // All plans are mapped before filtering, so plans dropped below can still send
                    // non-fatal reports.
                    val rides = ridePlanGroup.ridePlansList.map { ridePlan ->
                        val passExtraInfo: PassExtraInfo? = when(ridePlan.productType) {
                            "ride_cost_pass" -> {
                                // A known product type missing its params object is reported and
                                // gets null passInfo. Unknown product types, in the else branch,
                                // also get null but are not reported.
                                ridePlan.rideCostPassParams?.let { clazz ->
                                    val minuteAmount = CurrencyAmount(
                                        amount = clazz.rideCost,
                                        currencyCode = clazz.currency
                                    )
                                    PassExtraInfo.RideCostPassExtraInfo(
                                        rideAmount = minuteAmount,
                                        minutes = clazz.maxRideDuration
                                    )
                                } ?: run {
                                    errorReporter.reportNonFatal(
                                        NonFatalError.MissingPassParamsForType(
                                            ridePlan.productType
                                        )
                                    )
                                    null
                                }
                            }
                            "free_unlock_pass" -> {
                                ridePlan.freeUnlockPassParams?.let { clazz ->
                                    PassExtraInfo.FreeUnlockPassExtraInfo(
                                        minutes = clazz.minutesIncluded
                                    )
                                } ?: run {
                                    errorReporter.reportNonFatal(
                                        NonFatalError.MissingPassParamsForType(
                                            ridePlan.productType
                                        )
                                    )
                                    null
                                }
                            }
                            "period_pass" -> {
                                ridePlan.periodPassParams?.let { clazz ->
                                    PassExtraInfo.PeriodPassExtraInfo(
                                        minutesPerDay = clazz.minutesPerDay,
                                        ridesPerDay = clazz.ridesPerDay,
                                        minutesPerRide = clazz.minutesPerRide
                                    )
                                } ?: run {
                                    errorReporter.reportNonFatal(
                                        NonFatalError.MissingPassParamsForType(
                                            ridePlan.productType
                                        )
                                    )
                                    null
                                }
                            }
                            "discount_pass" -> {
                                ridePlan.discountPassParams?.let { clazz ->
                                    PassExtraInfo.DiscountPassExtraInfo(
                                        minuteFeeDiscountPercentage = clazz.minuteFeeDiscountPercentage
                                    )
                                } ?: run {
                                    errorReporter.reportNonFatal(
                                        NonFatalError.MissingPassParamsForType(
                                            ridePlan.productType
                                        )
                                    )
                                    null
                                }
                            }
                            else -> {
                                null
                            }
                        }
                        // The price currency is checked with the plan id as context.
                        // discountAmount below reuses the same plan currency without a separate
                        // check.
                        RidePlan(
                            id = ridePlan.id,
                            name = ridePlan.name.toPassType(),
                            description = ridePlan.description,
                            price = CurrencyAmount(
                                amount = ridePlan.priceUserPay,
                                currencyCode = ridePlan.currency
                            ).also { checkCurrencyCode(it, "ApiRidePlan, id = ${ridePlan.id}") },

                            isApplied = ridePlan.isApplied,
                            isActive = ridePlan.isActive,
                            expirationDate = (ridePlan.expireAt * 1000).takeIf { it > 0 },
                            isSubscription = ridePlan.isSubscription,
                            freeMinutes = ridePlan.freeMinutes,
                            minutesLeft = ridePlan.minutesLeft,
                            isCancelled = ridePlan.isCancelled,
                            zoneId = ridePlan.zoneId,
                            isFullyRefundable = ridePlan.isFullyRefundable,
                            discountAmount = CurrencyAmount(
                                amount = ridePlan.discountAmount,
                                currencyCode = ridePlan.currency
                            ),
                            discountPeriod = ridePlan.discountPeriod,
                            isDefaultChoice = ridePlan.isDefaultChoice,
                            fullPeriod = ridePlan.fullPeriod,
                            periodUnit = when(ridePlan.periodUnit) {
                                "PERIOD_UNIT_DAY" -> PeriodUnit.DAYS
                                "PERIOD_UNIT_MONTH" -> PeriodUnit.MONTHS
                                "PERIOD_UNIT_HOUR" -> PeriodUnit.HOURS
                                "PERIOD_UNIT_WEEK" -> PeriodUnit.WEEKS
                                "PERIOD_UNIT_YEAR" -> PeriodUnit.YEARS
                                else -> {
                                    // An unrecognised period unit is reported and mapped to
                                    // UNKNOWN. The filter below then drops such a plan unless it
                                    // is applied.
                                    errorReporter.reportNonFatal(NonFatalError.UnsupportedPlanPeriodUnitReceivedFromBackend(ridePlan.periodUnit))
                                    PeriodUnit.UNKNOWN
                                }
                            },
                            regionKey = ridePlan.regionKey,
                            regionName = ridePlan.regionName,
                            tags = ridePlan.tags.mapNotNull { str ->
                                when(str) {
                                    "discount_for_x_months" -> RidePlanTag.DISCOUNT_X_MONTHS
                                    else -> {
                                        // Unknown tags are reported and removed by mapNotNull, so
                                        // tags holds only recognised values.
                                        errorReporter.reportNonFatal(NonFatalError.UnsupportedPlanTagReceivedFromBackend(str))
                                        null
                                    }
                                }
                            },
                            category = ridePlanCategory,
                            passInfo = passExtraInfo,
                            paygoMinutePrice = paygoCurrencyAmount
                        )
                    }
                    // Plans that are not applied are dropped when their name is unknown, they are inactive
                    // or their period unit is unknown
                    val filteredRidePlans = rides.filter { ridePlan ->
                        ridePlan.run {
                            // The isApplied check must stay first so an applied plan is kept
                            // whatever its name, activity or period unit.
                            if (isApplied) {
                                true
                            } else if (name == HolderName.UNKNOWN_PASS) {
                                false
                            } else if (!ridePlan.isActive) {
                                false
                            } else if (ridePlan.periodUnit == PeriodUnit.UNKNOWN) {
                                false
                            } else {
                                true
                            }
                        }
                    }
                    // A group is still emitted when filtering removes every plan, so rides may be
                    // empty.
                    RidePlanGroup(
                        category = ridePlanCategory,
                        isNew = ridePlanGroup.isNew,
                        rides = filteredRidePlans
                    )
                }
            is ApiPurchaseRidePlan3DS -> mapPendingPayment(
                stripe = response.stripe3dsPayload,
                braintree = response.braintree3dsPayload,
                adyen = response.adyenPayload,
                pelsanix = response.pelsanixPayload,
                analyticsFlow = AnalyticsFlow.VOI_PASS_PURCHASE
            )
            is ApiPhoneNumberVerificationResponse -> response
                .let { step ->
                    when (step.verificationStep) {
                        // The steps are told apart by contractValue strings. "linkAccount" has no
                        // branch of its own and so reaches the throwing else.
                        AuthorizationStatus.AUTHORIZED.contractValue -> {
                            // An authorized step without a token fails with
                            // IllegalArgumentException from requireNotNull. Any step string
                            // besides the three matched below throws IllegalArgumentException as
                            // well.
                            requireNotNull(step.authToken) {
                                "auth token cannot be null if verificationStep is 'authorized'"
                            }.let(::VerificationComplete)
                        }
                        AuthorizationStatus.EMAIL_VALIDATION_REQUIRED.contractValue -> {
                            CodeScreenState
                        }
                        AuthorizationStatus.DEVICE_ACTIVATION_REQUIRED.contractValue -> {
                            NoLinkAccount
                        }
                        else -> throw IllegalArgumentException("invalid verification step returned by backend")
                    }
                }
            is ApiIxsafenVerificationToken -> response
                .data
                .let { IxsafenConfiguration(it.ixsafenToken, it.workflowRunId) }
            is ApiIdentityVerificationProgress -> response
                .identityVerificationData
                .let { identityVerificationData ->
                    when (identityVerificationData.verificationStatus) {
                        // A null verificationStatus means verification is still running. The poll
                        // interval is clamped to 0..60_000 ms, e.g. 90_000 becomes 60_000 and -5
                        // becomes 0. A missing interval defaults to 2_000 ms.
                        null -> {
                            IdentityVerificationState.Pending(
                                identityVerificationData.pollIntervalInMillis
                                    ?.coerceIn(0L, 60_000L) ?: 2_000L
                            )
                        }
                        else -> {
                            // Any non-null status maps to Unknown. Only the pending case is told
                            // apart here.
                            IdentityVerificationState.Unknown
                        }
                    }
                }
            is ApiSolvaRenPurchaseHistory -> response
                .receipts
                .map { solvaRenReceipt ->
                    SolvaRenReceipt(
                        id = solvaRenReceipt.id,
                        name = solvaRenReceipt.name.toPassType(),
                        price = CurrencyAmount(
                            amount = solvaRenReceipt.price,
                            currencyCode = solvaRenReceipt.currency
                        ).also {
                            // Each receipt's currency is checked separately, and the receipt id is
                            // added for context. purchaseDate is scaled from seconds to
                            // milliseconds below.
                            checkCurrencyCode(
                                it,
                                "ApiSolvaRenPurchaseHistory, receiptId: ${solvaRenReceipt.id}"
                            )
                        },
                        receiptLink = solvaRenReceipt.receiptLink.toUrlOrNull(),
                        purchaseDate = solvaRenReceipt.purchaseDate * 1000L
                    )
                }
            is ApiEmailCodeVerification -> response.data.token
            is ApiPrerideConfigWrapper -> with(response) {
                // A missing catch-the-helmet or helmet-selfie config stays null. It is not
                // replaced with a default.
                PrerideConfig(
                    catchTheHelmetParams = data.catchTheHelmetConfig?.mapCatchTheHelmetConfig(),
                    helmetSelfieConfig = data.helmetSelfieConfig?.run {
                        // An upload URL that cannot be parsed drops the whole selfie config, even
                        // when isRequired is true.
                        val url = uploadUrl.toUrlOrNull()
                        if (url != null) {
                            HelmetSelfieConfig(
                                uploadUrl = url,
                                required = isRequired
                            )
                        } else {
                            null
                        }
                    },
                    requireChildSeatSafetyConfirmation = data.requireChildSeatSafetyConfirmation
                )
            }
            is ApiEmailVerificationLinkResponse -> response.data.emailVerificationSessionToken
            is ApiDorleNexConfigInfo -> response.data.let { data ->
                DorleNexConfig(
                    dorleNex = data.dorleNex.parseDorleNex(),
                    dorleNexRestriction = data.appliedRestriction?.let { restriction ->
                        DorleNexRestriction(
                            dorleNex = restriction.forcedDorleNex.parseDorleNex(),
                            restriction = restriction.restrictionByExperience?.let {
                                // A restriction is built only when pairOrNull returns a pair.
                                // Otherwise restriction stays null while the forced ride mode is
                                // still kept.
                                pairOrNull(it.ridesYetToTake, it.requiredNumberOfRides)
                            }?.run {
                                RideRestriction.RestrictionByExperience(
                                    first,
                                    second
                                )
                            }
                        )
                    },
                    rideCount = data.rideCount
                )
            }
            is ApiZone -> {
                mapZone(response)
            }
            is ApiReferralInfoWrapper -> response.data.run {
                // referredByCredits feeds areSomeFriendsReferredByUserAndRides unchanged. No check
                // or conversion happens here.
                ReferralInfo(
                    referredFriendsCredits = refereeCredits,
                    areSomeFriendsReferredByUserAndRides = referredByCredits
                )
            }
            is ApiVouchers -> {
                // A null vouchersList yields an empty list. "disabled" is folded into UNAVAILABLE.
                // An unknown status is reported and also becomes UNAVAILABLE. An unknown
                // voucherType silently becomes RIDE, with no report.
                val vouchersSection = response.vouchersData.run {
                    vouchersList?.map { item ->
                        VoucherInfo(
                            voucherId = item.voucherId,
                            title = item.title,
                            description = item.description,
                            status = when (item.status) {
                                "active" -> VoucherStatus.ACTIVE
                                "available" -> VoucherStatus.AVAILABLE
                                "unavailable" -> VoucherStatus.UNAVAILABLE
                                "disabled" -> VoucherStatus.UNAVAILABLE
                                else -> {
                                    errorReporter.reportNonFatal(
                                        NonFatalError.UnsupportedVoucherStatus(
                                            item.status
                                        )
                                    )
                                    VoucherStatus.UNAVAILABLE
                                }
                            },
                            expiryDateMillis = item.expiryDateMillis,
                            lastUsedDateMillis = item.lastUsedDateMillis,
                            maxUses = item.maxUses,
                            voucherType = when (item.voucherType) {
                                "credits" -> VoucherType.CREDITS
                                "voi-pass" -> VoucherType.VOI_PASS
                                else -> VoucherType.RIDE
                            },
                            claimedUses = item.claimedUses
                        )
                    } ?: emptyList()
                }
                // "unspecified" and any unrecognised value both map to DISABLED. Only the
                // unrecognised case is reported.
                val featureAvailabilityStatus = when (response.vouchersData.featureAvailability) {
                    "unspecified" -> {
                        // The backend's unspecified state is treated as the feature being off.
                        FeatureAvailability.DISABLED
                    }
                    "unavailable_for_voi4b" -> {
                        FeatureAvailability.DISABLED_BY_VOI_FOR_BUSINESS
                    }
                    "available" -> {
                        FeatureAvailability.AVAILABLE
                    }
                    "unavailable_for_voi_pass" -> {
                        FeatureAvailability.DISABLED_BY_VOI_PASS
                    }
                    else -> {
                        errorReporter.reportNonFatal(NonFatalError.UnsupportedVoucherFeatureAvailabilityStatus(
                            response.vouchersData.featureAvailability
                        ))
                        FeatureAvailability.DISABLED
                    }
                }
                // Callers take the result as (availability, vouchers), in that order.
                Pair(featureAvailabilityStatus, vouchersSection)
            }
            is ApiAreasOccupancyResponse -> response
                .areas
                .associate {
                    // If areaId values repeat, associate keeps the last area's occupancy.
                    it.areaId to ParkingOccupancy(
                        capacity = it.capacity,
                        occupancy = it.occupancy
                    )
                }
            is ApiUserIdentityVerificationConfig -> response.mapIdentityVerification()
            is ApiCableLockState -> response.isLocked
            is ApiRidePrerequisitesStatus -> response.mapRidePrerequisites()
            is ApiSustainabilityData -> with(response) {
                SustainabilityData(
                    airPollutionReductionGram = airPollutionReductionGram,
                    co2ReductionGram = co2ReductionGram
                )
            }
            is ApiUserRideCountResponse -> response.data.rideCount > 2
            is ApiObneVel -> response.run {
                // Question and option order is kept exactly as received. isCorrect is passed
                // through per option.
                ObneVel(
                    quizId = quizId,
                    mandatoryToAnswerCorrectly = mandatoryToAnswerCorrectly,
                    questions = questions.map { question ->
                        QuizQuestion(
                            questionId = question.questionId,
                            imageUrl = question.picUrl,
                            title = question.title,
                            options = question.options.map { option ->
                                QuizQuestionOption(
                                    content = option.content,
                                    id = option.id,
                                    isCorrect = option.isCorrect
                                )
                            }
                        )
                    }
                )
            }
            is ApiParkingSuggestionsResponse -> response.data.map { suggestion ->
                DestinationSuggestionsManager.DestinationSuggestion.ParkingSuggestion(
                    id = suggestion.id,
                    name = suggestion.name,
                    destination = LatLng(
                        latitude = suggestion.location.latitude,
                        longitude = suggestion.location.longitude
                    ),
                    route = suggestion.route
                        ?.takeIf { it.pathSegments.isNotEmpty() }
                        ?.toRoute(),
                    images = suggestion.pictures?.mapAreaPictures(true, suggestion.id, suggestion.zoneId) ?: emptyList(),
                    zoneId = suggestion.zoneId
                )
            }
            is ApiPhotoUploadUrlResponse -> URL(response.photoUploadUrl)
            is ApiRealtimePhotoUploadUrlResponse -> URL(response.photoUploadUrl) to response.photoRef
            is ApiCheckIfRealtimeParkingPhotoAssessmentEnabledResponse -> {
                response.isRealtimeParkingPhotoAssessmentEnabled
            }
            is ApiRealtimePhotoUploadDecisionResponse -> {
                // Only the first decision label is looked at. A recognised label overrides the
                // overall decision. An unknown or absent first label falls back to the decision,
                // and later labels are never checked.
                val photoCaptureAssessmentResult = response.decisionLabels.firstOrNull()?.let { str ->
                    when(str) {
                        "PhotoBlurry" -> {
                            // Label strings are matched exactly and case-sensitively. Any other
                            // label falls through to the decision mapping.
                            PhotoCapture.AssessmentResult.PHOTO_BLURRY
                        }
                        "PhotoNoVehicle" -> {
                            PhotoCapture.AssessmentResult.PHOTO_NO_VEHICLE
                        }
                        "PhotoDark" -> {
                            PhotoCapture.AssessmentResult.PHOTO_DARK
                        }
                        "ParkingBlockingPavement" -> {
                            PhotoCapture.AssessmentResult.PARKING_BLOCKING_PAVEMENT
                        }
                        else -> {
                            null
                        }
                    }
                } ?: when(response.decision) {
                    "NO_DECISION" -> {
                        PhotoCapture.AssessmentResult.NO_DECISION
                    }
                    "BAD_PHOTO" -> {
                        PhotoCapture.AssessmentResult.BAD_PHOTO
                    }
                    "BAD_PARKING" -> {
                        PhotoCapture.AssessmentResult.BAD_PARKING
                    }
                    "GOOD_PARKING" -> {
                        PhotoCapture.AssessmentResult.GOOD_PARKING
                    }
                    else -> {
                        // An unrecognised decision is reported and mapped to DECISION_UNKNOWN
                        // instead of failing the call.
                        errorReporter.reportNonFatal(NonFatalError.UnsupportedDecisionOnRealtimeParkingFromBackend(response.decision))
                        PhotoCapture.AssessmentResult.DECISION_UNKNOWN
                    }
                }
                photoCaptureAssessmentResult
            }
            is ApiParkingConfigurationResponse -> response.mapParkingDetails()
            is ApiPersonalFeaturesResponse -> response.features
            is ApiPersonalisedConfigResponse -> with(response) {
                PersonalisedConfigResult(
                    canLiftMpz = canLiftMpz,
                    canLiftOpA = canLiftOpsArea,
                    bypassNpz = canLiftNpz,
                    bypassNrz = canLiftNrz,
                    bypassMaxCap = canLiftMaxCap,
                    canLiftToppled = canLiftToppled
                )
            }
            is ApiActivityScoreConfigurationResponse -> response.mapVehicleInfo()
            is ApiActivityScoreUserScoreResponse -> response.mapVehicleSummary()
            is ApiActivityScoreClaimRewardResponse -> with(response) {
                // Enum valueOf needs an exact name match. Any other type string throws
                // IllegalArgumentException instead of being reported.
                ActivityScoreClaimedRewardResult(
                    activityScoreRewardType = ActivityScoreRewardType.valueOf(
                        type
                    ),
                    points = amount
                )
            }
            is ApiActivityScoreParkingAssessmentResponse -> {
                response.toPhotoReview()
            }
            is ApiIdVerificationUri -> {
                response.verificationUri
            }
            is ApiGetDirectionsResponse -> {
                response.mapDirections()
            }
            is ApiBrainTreeGooglePayInitSetupResponse -> with(response) {
                // setupIntentID is passed on as setupIntentId. Amount and currency are copied
                // without any currency check.
                BrainTreeGooglePayInitSetup(
                    setupIntentId = setupIntentID,
                    clientToken = clientToken,
                    googleMerchantName = googleMerchantName,
                    chargeAmount = chargeAmount,
                    chargeCurrency = chargeCurrency
                )
            }
            is BrainTreeInitSetupResponse -> with(response) {
                // Only the setup intent id and client token are carried over from the response.
                BrainTreeInitSetup(setupIntentId = setupIntentID, clientToken = clientToken)
            }
            is JalriViaExchangeTokenResponse -> {
                response.mapJalriViaExchange()
            }
            is ApiIncodeVerificationToken -> with(response) {
                IncodeVerificationToken(
                    incodeToken = incodeToken,
                    incodeUrl = incodeUrl
                )
            }
            is ApiPersonaInquiryToken -> {
                response.mapPersonaInquiryToken()
            }
            is ApiPrioritizedContentCard -> {
                response.mapPrioritizedContentCard()
            }
            is ApiPayDebtResponse -> response.mapDebtPayment()
            is BrainTreeClientTokenResponse -> response.clientToken
            is BrainTreeCardinalConfigurationResponse -> response.mapBraintreeCardinalConfig()
            is ApiSingleSignOnResponse -> response.mapSingleSignOnStep()
            is SignInLinkAccountResponse -> response
                .mapLinkAccountVerification()
            is SignInCompleteResponse -> response.authToken
            is PaymentOptionsResponse -> response
                .mapPaymentOptions()
            is PelsanixSetupResponse -> PelsanixInitSetup(
                transactionId = response.intentId
            )
            is PelsanixCompleteResponse -> response
                .mapPelsanixComplete()
            is CyrazoRecurringSetupResponse -> response.mapCyrazoRecurringSetup()
            is CyrazoRecurringCompleteResponse -> response.mapCyrazoRecurringComplete()
            is MobilePaySetupResponse -> response.mapMobilePaySetup()
            is MobilePayCompleteResponse -> response.mapMobilePayComplete()
            is TwintSetupResponse -> response.mapTwintSetup()
            is TwintCompleteResponse -> response.mapTwintComplete()
            is SignInOptionsResponse -> response.mapSignInOptions()
            is ApiBatteryInfo -> response.range
            is ApiGroupPreCheckResponse -> response.mapGroupPreCheck()
            is ApiGroupEndAllResponse -> response.mapPhotoUploadResponse()
            is ApiGroupEndResponse -> response.mapPhotoUploadSuccess()
            is ApiGroupResumeResponse -> {
                // With errors present, only the first code is raised as
                // SuccessResponseScopedError. A non-null but empty list throws
                // NoSuchElementException from first(). With no errors this branch yields Unit.
                val errors = response.errors
                if (errors != null) {
                    val code = errors.first().code
                    throw SuccessResponseScopedError(code = code)
                }
            }
            is ApiGroupStartResponse -> {
                // Same rule as the resume response: the first error code is thrown, an empty
                // non-null list throws NoSuchElementException, and null errors yield Unit.
                val errors = response.errors
                if (errors != null) {
                    val code = errors.first().code
                    throw SuccessResponseScopedError(code = code)
                }
            }
            is SolvaRenListPageWrapperResponse -> response.mapPassListPage()
            is SolvaRenListPageWrapperV2Response -> response.mapPassListPageV2()
            is SolvaRenDetailPageWrapperResponse -> response.mapPassDetailPage()
            is SolvaRenCancellationPageWrapperResponse -> response.mapSolvaRenCancellationPage()
            is PaymentMethodsPageWrapperResponse -> response.mapPaymentMethodsPage()
            is ApiStartBookingResponse -> response.mapStartBooking()
            is ApiGetPrecheckTokenResponse -> response.mapPair()
            is EndRideSummaryWrapperResponse -> response.toEndRideSummary()
            is ApiRideModesPageLayoutResponse -> response.mapRideModesPage()
            is ApiPaymentReceiptsLayout -> response.toPaymentReceipts()
            is ReceiptDetailWrapperResponse -> response.toReceiptDetail()
            is ApiReceiptsBulkDownloadResponse -> response.toReceiptDownload()
            is ScannerPricingLayoutResponse -> response.mapScannerPricing()
            is ApiFastRideStartResponseWrapper -> response.loadPendingPayment()
            is CancelReservationResponseWrapper -> Unit
            is ApiEndRentalResponseWrapper -> response.mapProfileSettings()
        }
    }
}
