/*
 * Turns backend response models into the app's domain and layout models. Most models arrive
 * through mapResponse, which picks a conversion by the response's runtime type and hands back
 * unchanged any model it has no branch for; resolveAll applies mapResponse to each ApiModelBase in
 * a list. Unknown enum-like strings are mostly reported through errorReporter and then mapped to a
 * fallback or dropped, while missing required fields throw. Price promise tokens are decoded
 * through jwtHelper, and some fields are passed on only while a flag read from featuresRegistry is
 * on. The companion object holds stateless helpers, most of them plain mappings of layout
 * responses.
 */
package io.bratavo.voi.backend

import activityscore2.ActivityScoreBadge
import activityscore2.ActivityScoreBadgeItem
import activityscore2.ActivityScoreClaimedRewardResult
import activityscore2.ActivityScoreConfigurationResult
import activityscore2.ActivityScoreUserScoreResult
import activityscore2.BadRidesBreakdown
import activityscore2.BadgeStatus
import activityscore2.BatteryLevelKind
import activityscore2.ScoreResult
import analytics.AnalyticsEvent2
import app.backend.apicall.ApiActiveRental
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
import app.backend.apicall.ApiRentalResponseWrapper
import app.backend.apicall.SignInCompleteResponse
import app.camera3.ScannerPricingLayout
import app.config2.PersonalisedConfigResult
import app.contentcard.ContentCardState
import app.dorlenex.ActionStatus
import app.dorlenex.DorleNexConfig
import app.dorlenex.DorleNexItemLayout
import app.dorlenex.DorleNexRestriction
import app.dorlenex.DorleNexState
import app.dorlenex.RideModesLayout
import app.dorlenex.RideRestriction
import app.endride.summary.EndRideSummaryCollapsedPricing
import app.endride.summary.EndRideSummaryDetailLayoutModel
import app.endride.summary.EndRideSummaryPageLayoutModel
import app.endride.summary.EndRideSummaryPollingDetails
import app.endride.summary.EndRideSummaryPricingLayoutModel
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.Area
import app.geo.AreaPicture
import app.geo.LatLng
import app.geo.ParkingOccupancy
import app.geo.ZoneType
import app.layout.BackgroundColor
import app.layout.BadgeLayoutModel
import app.layout.BulletLayoutModel
import app.layout.DialogLayoutModel
import app.layout.IconState
import app.layout.IconType
import app.layout.IconWithStyleLayoutModel
import app.layout.ToastLayoutModel
import app.login.CodeScreenState
import app.login.LinkAccountState
import app.login.LinkAccountVerification
import app.login.NoLinkAccount
import app.login.SingleSignOnLinkAccountRequired
import app.login.SingleSignOnManualActivationRequired
import app.login.SingleSignOnVerificationComplete
import app.login.VerificationComplete
import app.login.VerificationType
import app.navigation2.JwtHelper
import app.payment.PaymentMethodsFoldLayoutModel
import app.payment.PaymentMethodsPageLayoutModel
import app.receipts.SolvaRenReceipt
import app.resources.CurrencyAmount
import app.ride.lockout.ReactionTestFailureThreshold
import app.route.RoutingProfile
import app.solvaren.model.PassLayout
import app.solvaren.model.PassLayout.PassSectionData
import app.solvaren.model.PassLayout.PlaceholderSection
import app.solvaren.model.PassLayout.WelbeTo.WelbeToSection
import app.solvaren.model.PassLayout.WelbeTo.WelbeToSectionV2
import app.solvaren.model.SolvaRenDetailLayoutModel
import app.solvaren.model.SolvaRenListLayoutModel
import app.ui.callbacks.IdFailureReason
import app.ui.callbacks.PrerequisiteStatus
import app.ui.callbacks.PrerequisiteType
import app.ui.callbacks.RidePrerequisitesCheckData
import app.ui.callbacks.RidePrerequisitesStatus
import debt.DebtPaymentModel
import debt.DebtState
import errors.ErrorReporter
import feedback.model.FeedbackTag
import feedback.model.TagSeverity
import app.helpers.orFalse
import app.dispatch4.AppHelpers.toUrlOrNull
import identityverification.DocumentCapture
import identityverification.IdentityVerificationState
import identityverification.IncodeVerificationToken
import identityverification.IxsafenConfigurationModel
import identityverification.PersonaInquiryToken
import identityverification.RequiredCheck
import identityverification.UserIdentityVerificationConfig
import identityverification.VerificationItem
import identityverification.VerificationStatus
import impact.ui.SustainabilityData
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.photocapture.ParkingAppraiser as PhotoCapture
import io.bratavo.voi.ride.GroupEndAllError
import io.bratavo.voi.ride.PreRideReservation
import io.bratavo.voi.ride.SectionItem
import java.io.Serializable
import map.geo.GeoPoint
import routing.PathSegmentType
import java.net.URL
import java.util.Locale
import java.util.concurrent.CancellationException
import app.layout.BadgeStyle
import link.LinkPaymentState
import link.LinkSignupState
import link.PassItemData
import obnevel.ObneVel
import obnevel.QuizQuestion
import obnevel.QuizQuestionOption
import app.obvador.compose.ReferralInfo
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle
import parking.DetectionMode
import parking.HeaderInfo
import parking.Leniency
import parking.ParkingConfigurationResult
import parking.ParkingGuide.AddressFieldCategory
import parking.ParkingInstruction
import parking.ResolvedFeature as ParkingPhotoConfig
import parking.ParkingPhotoMeta
import parking.ParkingPhotoState
import parking.RealtimeConfig
import parking.VehicleDetectionConfig
import parking.GameLifecycleObserver as VpsConfigMode
import app.solvaren.layout.FooterModel
import app.solvaren.layout.PurchaseAction
import app.solvaren.layout.SpecificationsModel
import payment.AdyenPaymentMethod
import payment.BrainTreeCardinalConfiguration
import payment.BrainTreeGooglePayInitSetupResponse as BrainTreeGooglePayInitSetup
import payment.BrainTreeInitSetup
import payment.CyrazoRecurringCompleteSetup
import payment.CyrazoRecurringInitSetup
import payment.MobilePayCompleteSetup
import payment.MobilePayInitSetup
import payment.PaymentMethodDetails
import payment.PaymentOptionList
import payment.Profile as PaymentProfile
import payment.PaymentProvider
import payment.PaymentOptionType
import payment.PaymentSetupResult
import payment.PaymentTokenWithCurrency
import payment.PelsanixCompleteSetup
import payment.PelsanixInitSetup
import payment.ProfileType
import payment.TwintCompleteSetup
import payment.TwintInitSetup
import payment2.SignInMethod
import pendingpayments.AnalyticsFlow
import pendingpayments.WalletType
import precheck.PrecheckToken
import dagger.Lazy as FeaturesProvider
import ride.ActiveRental
import ride.ActiveRentalExtra
import ride.ActiveRentalReactionTest
import ride.ActiveRentalReactionTestLimit
import ride.ActiveRentalState
import ride.ActiveRentalVehicle
import ride.BookingSession
import ride.CatchTheHelmetGameParams
import ride.CurrentRideState
import ride.DalriTecData
import ride.DalriTecEndPhotoData
import ride.EdgeEndRideDetails
import ride.EnabledState
import ride.GroupPreCheckData
import ride.HelmetSelfieConfig
import ride.ParkingPhotoIssue
import ride.PreCheckVehicleSuggestion
import ride.PrecheckData
import ride.PrerideConfig
import ride.PriceComponent
import ride.PricePromise
import ride.PricingPaymentLayout
import ride.PricingPaymentLayoutAction
import ride.PricingPaymentLayoutSection
import ride.ReceiptNavigator
import ride.RideSession
import ride.RidesHistoryPage
import ride.TransportAlternative
import ride.TransportAlternativeLink
import ride.TwinRideSuspect
import ride.pass.HolderName
import ride.pass.PassExtraInfo
import ride.pass.PeriodUnit
import ride.pass.PlanCategory
import ride.pass.RidePlan
import ride.pass.RidePlanGroup
import ride.pass.RidePlanTag
import solvaren.SolvaRenCancellationPage
import app.user.Profile
import helpers.pairOrNull
import vehicles.BatteryRange
import vehicles.HelmetLockStatus
import vehicles.RangeKind
import vehicles.Vehicle
import vehicles.VehicleSuggestion
import vehicles.VehicleType
import vehicles.VehiclesByType
import vehicles.VoiVehicleWithPrice
import voucher.VoucherFeatureAvailability as FeatureAvailability
import voucher.VoucherStatus
import voucher.VoucherType
import wallet.voucher.VoucherInfo
import wallet2.WalletCredit
import wallet2.WalletCreditDetails
import welbeto.WelbeToAction.WelbeToCancelAction
import welbeto.WelbeToAction.WelbeToRefundAction
import welbeto.WelbeToAvailableProductsLinkLayoutModel
import welbeto.WelbeToConsumptionLayoutModel
import welbeto.WelbeToConsumptionMeter
import welbeto.WelbeToDetailsLayoutModel
import welbeto.WelbeToMenuLayoutModel
import welbeto.WelbeToProductCancellationLayoutModel
import welbeto.WelbeToProductHeaderLayoutModel
import welbeto.WelbeToProductLayoutModel
import welbeto.WelbeToStackItemLayoutModel
import welbeto.WelbeToStackLayoutModel
import app.backend.apicall.ApiEdgeGpsPosition
import app.backend.apicall.ApiLocation
import app.receipts.BulkReceiptsDownload
import app.receipts.PaymentReceiptActionModel
import app.receipts.PaymentReceiptDetailLayoutModel
import app.receipts.PaymentReceiptRowModel
import app.receipts.PaymentReceiptSectionModel
import app.receipts.ReceiptActionPayload
import app.receipts.ReceiptActionType
import app.receipts.ReceiptGroup
import app.receipts.ReceiptLayoutItem
import app.receipts.ReceiptRowType
import app.receipts.ReceiptsLayoutData
import app.receipts.PhotoDecision
import app.receipts.ReceiptsParkingAssessmentResult
import app.receipts.ItemModel
import app.layout.TextLayoutModel
import app.layout.TextStyle2
import app.payment.PaymentMethod
import app.payment.PaymentMethodBadgeModel
import app.payment.BadgeType
import app.payment.PaymentOptionLayoutModel
import location.LocationSample
import parking.ParkingPhotoSource
import com.google.gson.JsonElement
import io.bratavo.oyster.Gen
import io.bratavo.oyster.ThemedColorHolder
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okio.Buffer
import app.geo.Boundaries
import app.geo.MinimumRiderAge
import app.geo.NavigationSuggestionsConfig
import app.geo.ZoneInfo
import app.geo.ZoneSpeedConfig
import java.util.concurrent.TimeUnit
import parking.ParkingMode
import parkingguide.AddressFormValues
import ride.CompletedRideDetails
import com.squareup.moshi.JsonReader

/**
 * Shorter name for the content-card type enum that mapPrioritizedContentCard picks from.
 */
private typealias PrioritizedContentCard = app.contentcard.ContentCardKeeper.ContentCardType

/**
 * Implements both ApiModelMapper and FeatureAreaMapper over one set of helpers and keeps no
 * mutable fields of its own. errorReporter receives fatal and non-fatal reports for unexpected
 * backend values. featuresRegistry is a lazy provider read with get() at each use, so a flag is
 * looked up when a mapping runs, not when the mapper is built. jwtHelper reads claims out of price
 * promise tokens.
 */
class VoiRiderDataMapper(
    val errorReporter: ErrorReporter,
    val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    val jwtHelper: JwtHelper,
) : ApiModelMapper, FeatureAreaMapper {

    /**
     * Builds the pass detail page from response.data. Text lists are copied into ArrayLists and a
     * missing recurring flag counts as false. The title box colour goes through mapStyle, so an
     * unknown colour name yields null. The purchase action and its confirm dialog are built only
     * when present, and a purchase action without isDisabled is enabled.
     */
    fun mapPassDetailPage(response: SolvaRenDetailPageWrapperResponse): SolvaRenDetailLayoutModel {
        val layout = response.data
        return SolvaRenDetailLayoutModel(
            id = layout.id,
            recurring = layout.recurring.orFalse(),
            title = ArrayList(layout.title.map { toTextLayout(it) }),
            titleBadge = layout.titleBadge?.let { mapBadge(it) },
            description = ArrayList(layout.description.map { toTextLayout(it) }),
            price = layout.price,
            strikethroughPrice = layout.strikethroughPrice,
            periodSuffix = layout.periodSuffix,
            specifications = layout.specifications.let { responseModel ->
                SpecificationsModel(
                    title = responseModel.title,
                    bullets = responseModel.bullets.map { mapBullet(it) },
                )
            },
            purchaseAction = layout.purchaseAction?.let { responseModel ->
                PurchaseAction(
                    isDisabled = responseModel.isDisabled ?: false,
                    callToAction = responseModel.callToAction,
                    dialogLayout = responseModel.confirmDialog?.let { dialog ->
                        DialogLayoutModel(
                            title = dialog.title,
                            confirmationCallToAction = dialog.confirmCallToAction,
                            description = ArrayList(dialog.text.map { toTextLayout(it) }),
                        )
                    },
                )

            },
            disclaimer = layout.disclaimer?.map { toTextLayout(it) }?.let { ArrayList(it) },
            footer = layout.footer?.let { it ->
                FooterModel(
                    title = it.title,
                    bullets = it.bullets.map { mapBullet(it) }
                )
            },
            backgroundColor = mapStyle(layout.titleBoxBackgroundColor),
        )
    }

    /**
     * First version of the pass list page. All three sections are optional and built only when
     * present. The available section is always laid out horizontally here, whereas
     * mapPassListPageV2 reads the orientation from the response. The active section holds a single
     * product.
     */
    fun mapPassListPage(response: SolvaRenListPageWrapperResponse): SolvaRenListLayoutModel {
        val layout = response.data
        return SolvaRenListLayoutModel(
            placeholder = layout.placeholder?.let {
                PlaceholderSection(
                    title = it.title,
                )
            },
            available = layout.available?.let {
                // sharedPricing comes from the section's pricing block, and each category becomes
                // one LinkSignupState through mapAvailablePassCategory.
                PassSectionData(
                    orientation = PassLayout.Orientation.HORIZONTAL,
                    title = it.title,
                    sharedPricing = mapAvailablePassPricing(it.pricing),
                    passes = it.categories.map { category -> mapAvailablePassCategory(category) }
                )
            },
            active = layout.active?.let {
                // The active product's subtitle is optional, while its bullets and disclaimer are
                // required lists. A cancellation entry is offered only when the response has one.
                WelbeToSection(
                    header = WelbeToProductHeaderLayoutModel(it.header.title),
                    product = WelbeToProductLayoutModel(
                        id = it.product.id,
                        title = it.product.title,
                        subtitle = it.product.subtitle?.map { toTextLayout(it) }?.let { ArrayList(it) },
                        status = it.product.status,
                        bullets = ArrayList(it.product.bullets.map { mapBullet(it) }),
                        disclaimer = ArrayList(it.product.disclaimer.map { toTextLayout(it) }),
                        cancellation = it.product.cancellation?.let { cancellation ->
                            WelbeToProductCancellationLayoutModel(cancellation.callToAction)
                        }
                    ),
                    availableProductsLink = it.availableProductsLink?.let { link ->
                        mapWelbeToProductsLink(link)
                    }
                )
            },
        )
    }

    /**
     * Second version of the pass list page. It differs from mapPassListPage in the orientation of
     * the available section and in the active section. There the active section becomes a list of
     * stacks, each with a styled status, items with consumption meters and an optional menu of
     * actions, plus an optional card for available products.
     */
    fun mapPassListPageV2(response: SolvaRenListPageWrapperV2Response): SolvaRenListLayoutModel {
        val layout = response.data
        return SolvaRenListLayoutModel(
            placeholder = layout.placeholder?.let {
                PlaceholderSection(
                    title = it.title,
                )
            },
            available = layout.available?.let {
                PassSectionData(
                    orientation = if (it.orientation == "vertical") {
                        PassLayout.Orientation.VERTICAL
                    } else {
                        PassLayout.Orientation.HORIZONTAL
                    },
                    title = it.title,
                    sharedPricing = mapAvailablePassPricing(it.pricing),
                    passes = it.categories.map { category -> mapAvailablePassCategory(category) },
                )
            },
            active = layout.active?.let {
                // Stack styles and meter styles are compared ignoring case. An unrecognised or
                // null style falls back to ACTIVE for a stack and FULL for a meter, with no
                // report.
                WelbeToSectionV2(
                    header = WelbeToProductHeaderLayoutModel(it.header.title),
                    stacks = it.stacks.map { stack ->
                        WelbeToStackLayoutModel(
                            title = stack.title,
                            status = when {
                                "active".equals(stack.style, true) -> WelbeToStackLayoutModel.Status.ACTIVE
                                "disabled".equals(stack.style, true) -> WelbeToStackLayoutModel.Status.DISABLED
                                "warn".equals(stack.style, true) -> WelbeToStackLayoutModel.Status.WARN
                                "error".equals(stack.style, true) -> WelbeToStackLayoutModel.Status.ERROR
                                else -> WelbeToStackLayoutModel.Status.ACTIVE
                            },
                            tag = stack.status.text.map{ toTextLayout(it) },
                            items = stack.items.map { item ->
                                WelbeToStackItemLayoutModel(
                                    title = item.title,
                                    consumption = item.consumption?.let { consumption ->
                                        WelbeToConsumptionLayoutModel(
                                            value = consumption.value,
                                            suffix = consumption.suffix,
                                            meter = consumption.meter.let { meter ->
                                                WelbeToConsumptionMeter(
                                                    style = when {
                                                        "full".equals(meter.style, true) -> WelbeToConsumptionMeter.Style.FULL
                                                        "low".equals(meter.style, true) -> WelbeToConsumptionMeter.Style.LOW
                                                        "empty".equals(meter.style, true) -> WelbeToConsumptionMeter.Style.EMPTY
                                                        "disabled".equals(meter.style, true) -> WelbeToConsumptionMeter.Style.DISABLED
                                                        else -> WelbeToConsumptionMeter.Style.FULL
                                                    },
                                                    percentage = meter.percentage
                                                )
                                            }
                                        )
                                    },
                                    validity = item.validity,
                                    details = item.details.let { details ->
                                        WelbeToDetailsLayoutModel(
                                            toggleDetailsCallToAction = details.toggleDetailsCallToAction,
                                            opened = details.opened ?: false,
                                            bullets = details.bullets?.map { bullet -> mapBullet(bullet) }?.let { ArrayList(it) },
                                            disclaimer = details.disclaimer?.map { disclaimer -> toTextLayout(disclaimer) }?.let { ArrayList(it) },
                                        )
                                    }
                                )
                            },
                            menuData = stack.menu?.let { menu ->
                                WelbeToMenuLayoutModel(
                                    title = menu.title,
                                    actions = ArrayList(menu.actions.mapNotNull { action ->
                                        when {
                                            "refund".equals(action.type, true) -> {
                                                // Refund and cancel actions need an id.
                                                // requireNotNull throws IllegalArgumentException
                                                // when it is missing, which aborts the mapping of
                                                // the whole page. Action types other than "refund"
                                                // and "cancel" are dropped by mapNotNull.
                                                WelbeToRefundAction(
                                                    id = requireNotNull(action.id),
                                                    title = action.title,
                                                    subTitle = action.subTitle,
                                                    icon = mapIconType(action.icon),
                                                    disabled = action.disabled ?: false,
                                                )
                                            }
                                            "cancel".equals(action.type, true) -> {
                                                // Same fields and the same id requirement as the
                                                // refund branch; only the action class differs.
                                                WelbeToCancelAction(
                                                    id = requireNotNull(action.id),
                                                    title = action.title,
                                                    subTitle = action.subTitle,
                                                    icon = mapIconType(action.icon),
                                                    disabled = action.disabled ?: false,
                                                )
                                            }
                                            else -> null
                                        }
                                    })
                                )
                            }
                        )
                    },
                    cardActionData = it.availableProducts?.let { pass -> mapAvailablePassCategory(pass)},
                    availableProductsLink = it.availableProductsLink?.let { link ->
                        mapWelbeToProductsLink(link)
                    }
                )
            },
        )
    }

    // region Persona
    fun mapPersonaInquiryToken(token: ApiPersonaInquiryToken): PersonaInquiryToken {
        return PersonaInquiryToken(
            inquiryId = token.inquiryId,
            sessionToken = token.sessionToken
        )
    }

    // endregion

    // region Preride
    fun mapCatchTheHelmetConfig(config: ApiPrerideConfigWrapper.ApiCatchTheHelmetConfig): CatchTheHelmetGameParams {
        // Shared by the V2 pre-check, both group pre-checks and the preride config. A missing
        // requireWinToUnlock counts as false, and a missing limit list leaves thresholds null
        // rather than empty. Each limit's duration becomes the failure window in seconds and its
        // count the number of failed attempts. The transport alternative link is null unless both
        // a known type and a non-blank URL are given.
        return CatchTheHelmetGameParams(
                totalAttempts = config.totalAttempts,
                attemptTtl = config.attemptTtl,
                maxInterval = config.maxInterval,
                scoreToWin = config.scoreToWin,
                requireWinToUnlock = config.requireWinToUnlock.orFalse(),
                thresholds = config.limit?.map { limit ->
                    ReactionTestFailureThreshold(
                        failureWindowTimeInSeconds = limit.duration,
                        numberOfFailedAttempts = limit.count,
                    )
                },
                transportAlternativeLink = mapTransportAlternativeLink(
                    type = config.transportAlternative,
                    url = config.transportAlternativeUrl,
                )
        )
    }

    // endregion

    // region Pricing
    fun mapPricingLayout(layout: PricingLayout): PricingPaymentLayout {

        // Converts each section together with its optional action and its items. Items are chosen
        // by their exact type string: "price" and "pass" become their own section items, and any
        // other type becomes UnknownSectionItem, so unrecognised items still keep their place in
        // the list. Missing bullets or disclaimers become empty lists.
        return PricingPaymentLayout(
            sections = ArrayList(layout.sections.map { section ->
                PricingPaymentLayoutSection(
                    title = section.title,
                    action = section.action?.let { sectionAction ->
                        PricingPaymentLayoutAction(
                            title = sectionAction.title,
                            rightIcon = sectionAction.rightIcon?.let { icon ->
                                mapIconWithStyle(icon)
                            }
                        )
                    },
                    direction = section.direction,
                    items = section.items.map { item ->
                        when (item.type) {
                            "price" -> {
                                // The right icon is parsed from a payment-method name through
                                // parsePaymentMethod, so an unknown name leaves rightIcon null.
                                SectionItem.PriceSectionItem(
                                    type = item.type,
                                    title = item.title,
                                    leftIcon = item.leftIcon?.let { icon -> mapIconWithStyle(icon) },
                                    rightIcon = item.rightIcon?.icon?.let { paymentMethod ->
                                        paymentMethod.parsePaymentMethod()
                                    },
                                    bullets = item.bullets?.map { bullet ->
                                        mapBullet(bullet)
                                    } ?: emptyList()
                                )
                            }
                            "pass" -> {
                                // A pass item without an id or price gets an empty string for it
                                // instead of failing.
                                SectionItem.PassSectionItem(
                                    id = item.id ?: "",
                                    type = item.type,
                                    title = item.title,
                                    price = item.price ?: "",
                                    strikethroughPrice = item.strikethroughPrice,
                                    subtitle = item.subtitle?.map { toTextLayout(it) },
                                    bullets = item.bullets?.map { bullet ->
                                        mapBullet(bullet)
                                    } ?: emptyList(),
                                    analyticsEvent = item.analyticsEvent?.let {
                                        mapAnalyticsEvent(it)
                                    }
                                )
                            }
                            else -> io.bratavo.voi.ride.SectionItem.UnknownSectionItem
                        }
                    },
                    disclaimer = section.disclaimer?.map { layout -> toTextLayout(layout) } ?: emptyList()
                )
            })
        )
    }

    /**
     * Both parts are optional, and a missing data block yields a layout with a null layout and a
     * null document. The document is decoded by parseGenDocument, which returns null for JSON it
     * cannot read.
     */
    fun mapScannerPricing(response: ScannerPricingLayoutResponse): ScannerPricingLayout {
        return ScannerPricingLayout(
            layout = response.data?.layout?.let { mapPricingLayout(it) },
            document = response.data?.document?.let{ it.parseGenDocument() }
        )
    }

    // endregion

    // A missing battery or level maps to FULL; a missing battery gets a range of 80
    fun mapQualityLevel(battery: ApiBatteryInfo?): BatteryRange {
        // The level is lowercased first, so "LOW" and "low" match alike. "full", any unknown value
        // and a missing level all land on FULL.
        val kind: RangeKind = when (battery?.level?.lowercase()) {
            "low" -> RangeKind.LOW
            "good" -> RangeKind.GOOD
            "great" -> RangeKind.GREAT
            else -> RangeKind.FULL
        }

        return BatteryRange(
            level = kind,
            range = battery?.range ?: 80,
        )
    }




  /**
   * Verification step strings the backend sends. mapResponse and mapSingleSignOnStep compare the
   * incoming verificationStep with contractValue, so changing a value here changes which responses
   * are accepted.
   */
  enum class AuthorizationStatus(
    val contractValue: String,
  ) {
    AUTHORIZED("authorized"),
    EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
    DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
    LINK_ACCOUNT_REQUIRED("linkAccount"),
  }



    /**
     * Maps one area feature for the FeatureAreaMapper side. The zone type is looked up by
     * ZoneType.value with UNKNOWN as the fallback, and vehicle types go through the one-argument
     * parseVehicleType, which drops unknown names. Any exception during mapping is reported as a
     * fatal error with the feature's zoneId and text form, and the feature becomes null instead of
     * the exception reaching the caller.
     */
    override fun mapFeature(areaId: String, apiFeatureProperties: ApiFeatureProperties): Area? = try {
        val type = apiFeatureProperties.type.let { typeString -> ZoneType.values().firstOrNull { it.value == typeString } } ?: ZoneType.UNKNOWN
        val zoneId = apiFeatureProperties.zoneId
        val name = apiFeatureProperties.name
        val description = apiFeatureProperties.description
        val priority = apiFeatureProperties.priority
        // The reward is parsed from text, so a missing or non-numeric reward becomes null.
        val reward = apiFeatureProperties.rules?.reward?.toFloatOrNull()
        // The pair's first element is the occupancy and its second the capacity. ParkingOccupancy
        // receives them as (second, first), so the capacity goes first.
        val receipts = pairOrNull(apiFeatureProperties.parkingOccupancy, apiFeatureProperties.parkingCapacity)?.let {
            ParkingOccupancy(it.second, it.first)
        }
        val overCrowded = apiFeatureProperties.isOverCrowded
        val apiAreaPictureList = apiFeatureProperties.pictures
        // Pictures are passed with isParkingSuggestion false, so invalid ones are reported as area
        // photo errors. The feature's zoneId is passed for the name argument.
        val apiAreaPictures = apiAreaPictureList?.let { mapAreaPictures(it, false, areaId, apiFeatureProperties.zoneId) } ?: emptyList()
        Area(areaId, type, zoneId, name, description, priority, reward, receipts, apiAreaPictures, overCrowded, apiFeatureProperties.rules?.vehicleTypes?.mapNotNull { parseVehicleType(it) })
    } catch (e: Exception) {
        errorReporter.reportFatal(FatalError.FailedToMapApiFeatureProperties(apiFeatureProperties.zoneId, apiFeatureProperties.toString(), e))
        null
    }





    // Sign-in outcomes and the values the backend uses for them.
    enum class SignInStatus(val contractValue: String) {
        AUTHORIZED("authorized"),
        EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED("linkAccount"),
    }

    /**
     * Builds the identity verification config. Each entry is matched on its exact method string.
     * "incode", "persona" and "ixsafen" carry pending checks and supported documents, and the
     * persona item also carries an age estimation flag. "cyrazo" and "norwegian_bank_id" map to
     * fixed items, and any other method is dropped silently. Missing pending flags count as false.
     * The items go into a set, so equal items appear once.
     */
    private fun mapIdentityVerification(
        identityVerificationConfig: ApiUserIdentityVerificationConfig,
    ): UserIdentityVerificationConfig {
        val requiresVerification = identityVerificationConfig.verificationData
            .mapNotNull { verificationData ->
                when (verificationData.verificationMethod) {
                    "incode" -> VerificationItem.IncodeVerification(
                        pendingChecks = mapRequiredChecks(
                            verificationData.isDocumentPending.orFalse(),
                            verificationData.isFaceCheckPending.orFalse(),
                        ),
                        supportedDocuments = verificationData.supportedDocuments
                            .map(::parseDocumentType).toSet(),
                    )

                    "persona" -> VerificationItem.PersonaVerification(
                        pendingChecks = mapRequiredChecks(
                            verificationData.isDocumentPending.orFalse(),
                            verificationData.isFaceCheckPending.orFalse(),
                        ),
                        supportedDocuments = verificationData.supportedDocuments
                            .map(::parseDocumentType).toSet(),
                        isAgeEstimationPending = verificationData.isAgeEstimationPending.orFalse(),
                    )

                    "ixsafen" -> VerificationItem.IxsafenVerification(
                        pendingChecks = mapRequiredChecks(
                            verificationData.isDocumentPending.orFalse(),
                            verificationData.isFaceCheckPending.orFalse(),
                        ),
                        supportedDocuments = verificationData.supportedDocuments
                            .map(::parseDocumentType).toSet(),
                    )

                    "cyrazo" -> VerificationItem.ManualVerificationRequired
                    "norwegian_bank_id" -> VerificationItem.NoVerificationRequired

                    else -> null
                }
            }
            .toSet()

        // Status strings are matched exactly and in upper case. An unknown status is reported as
        // non-fatal and becomes UNKNOWN rather than failing the mapping.
        return UserIdentityVerificationConfig(
            status = when (identityVerificationConfig.status) {
                "NOT_SUBMITTED" -> VerificationStatus.NOT_SUBMITTED
                "IN_PROGRESS" -> VerificationStatus.IN_PROGRESS
                "ACCEPTED" -> VerificationStatus.ACCEPTED
                "REJECTED" -> VerificationStatus.REJECTED
                "REJECTED_EXPIRED" -> VerificationStatus.REJECTED_EXPIRED_DOCUMENT
                "FACE_CHECK_REJECTED" -> VerificationStatus.FACE_CHECK_REJECTED
                "REJECTED_DUPLICATED" -> VerificationStatus.DUPLICATED_DOCUMENT
                "FACE_CHECK_REVERIFICATION" -> VerificationStatus.FACE_CHECK_REVERIFICATION
                "REJECTED_BY_AGE" -> VerificationStatus.REJECTED_BY_AGE
                else -> {
                    errorReporter.reportNonFatal(
                        NonFatalError.UnsupportedIdentityVerificationStatus(
                            status = identityVerificationConfig.status
                        )
                    )
                    VerificationStatus.UNKNOWN
                }
            },
            verificationData = requiresVerification,
        )
    }

    /**
     * The helmet lock state is read only while the helmetLock feature is on; with the feature off
     * every vehicle reports ABSENT. With it on, the value is lowercased and compared with "locked"
     * and "unlocked", and null or any other value also gives ABSENT.
     */
    private fun parseLockState(lockStateValue: String?): HelmetLockStatus =
        if (featuresRegistry.get().helmetLock.providerAsBoolean()) {
            when (lockStateValue?.lowercase()) {
                BLE_PAYLOAD_LOCKED -> HelmetLockStatus.LOCKED
                BLE_PAYLOAD_UNLOCKED -> HelmetLockStatus.UNLOCKED
                else -> HelmetLockStatus.ABSENT
            }
        } else {
            HelmetLockStatus.ABSENT
        }

    /**
     * Returns whether the vehicle has a manual lock. Ignoring case, "manual" gives true and
     * "motor" gives false. Any other lock type is reported as a fatal error naming the vehicle and
     * the given source label, and is then treated as not manual.
     */
    private fun parseLockType(lockType: String, vehicleShortId: String, bleBackend: String) = when (lockType.lowercase()) {
        LOCK_TYPE_MANUAL -> true
        "motor" -> false
        else -> {
            errorReporter.reportFatal(
                FatalError.UnsupportedVehicleLockType(
                    lockType = lockType,
                    vehicleId = vehicleShortId,
                    source = bleBackend,
                )
            )
            false
        }
    }

    /**
     * Returns whether the vehicle is locked, comparing the lowercased value with "locked" and
     * "unlocked". An unknown value is reported as fatal with the vehicle id and source label, and
     * then counts as unlocked (false).
     */
    private fun parseLockStatus(lockStatusValue: String, vehicleShortId: String, bleBackend: String) = when (lockStatusValue.lowercase()) {
        BLE_PAYLOAD_LOCKED -> true
        BLE_PAYLOAD_UNLOCKED -> false
        else -> {
            errorReporter.reportFatal(
                FatalError.UnsupportedVehicleLockState(
                    lockState = lockStatusValue,
                    vehicleId = vehicleShortId,
                    source = bleBackend,
                )
            )
            false
        }
    }

    /**
     * Both estimates are built in minor units from the same currency field, so the single
     * blank-currency check on the ebike amount also covers the scooter amount.
     */
    private fun ApiCostEstimate.toCostEstimation(): DestinationSuggestionsManager.CostEstimate =
        DestinationSuggestionsManager.CostEstimate(
            ebikeEstimatedCost = CurrencyAmount(centsAmount = ebikeCost, currencyCode = currency)
                .also { amount -> checkCurrencyCode(amount, "RoutePriceEstimation") },
            scooterEstimatedCost = CurrencyAmount(centsAmount = scooterCost, currencyCode = currency)
        )

    /**
     * Matched exactly and in upper case. An unknown mode is reported as non-fatal and becomes
     * ActionStatus.UNKNOWN. Used both for the chosen mode and for a restriction's forced mode.
     */
    private fun parseDorleNex(mode: String): ActionStatus =
        when (mode) {
            "BEGINNER" -> ActionStatus.BEGINNER
            "DEFAULT" -> ActionStatus.DEFAULT
            "NOT_SET" -> ActionStatus.NOT_SET
            else -> {
                errorReporter.reportNonFatal(NonFatalError.UnsupportedDorleNexReceivedFromBackend(mode))
                ActionStatus.UNKNOWN
            }
        }

    /**
     * A response without data yields null routes rather than an empty list; the code is passed on
     * unchanged.
     */
    fun ApiGetDirectionsResponse.toDirections(): DestinationSuggestionsManager.DestinationData =
        DestinationSuggestionsManager.DestinationData(
            routes = data?.map { it.toRoute() }?.let { ArrayList(it) },
            code = code
        )

    /**
     * Each path segment keeps its points as GeoPoints, in order. Only "walking" maps to WALKING;
     * "scooter" and every other travel mode, including unknown ones, count as RIDING. Segment and
     * route cost estimates are optional and are converted with toCostEstimation.
     */
    private fun ApiRoute.toRoute(): DestinationSuggestionsManager.Route {
        val pathSegments = pathSegments.map {
            DestinationSuggestionsManager.PathSegment(
                path = ArrayList(it.path.map { location -> GeoPoint(location.latitude, location.longitude) }),
                type = when (it.travelMode) {
                    "walking" -> PathSegmentType.WALKING
                    "scooter" -> PathSegmentType.RIDING;
                    else -> PathSegmentType.RIDING
                },
                costEstimate = it.costEstimate?.toCostEstimation()
            )
        }

        return DestinationSuggestionsManager.Route(
            pathSegments = ArrayList(pathSegments),
            distanceMeters = distanceMeter,
            durationSeconds = durationSeconds,
            costEstimate = costEstimate?.toCostEstimation(),
        )
    }

    /**
     * Two-argument variant that never returns null: after a non-fatal report, unknown names become
     * UNSUPPORTED. While the vehicleTypes feature is on and a short id is given, the name is
     * ignored and the type comes from the parity of the short id's hashCode. Passing null as the
     * short id, as mapZone does, always uses the name-based branch.
     */
    private fun parseVehicleType(vehicleTypeString: String, vehicleShortId: String?) =
        if (featuresRegistry.get().vehicleTypes.providerAsBoolean() && vehicleShortId != null) {
            // rem keeps the sign of the hash, so an even hash gives 0 and an odd one gives 1 or
            // -1. Only 0 matches the constant; for example, a hash of -7 gives -1 and therefore
            // EBIKE.
            if (vehicleShortId.hashCode().rem(2) == SCOOTER_VEHICLE_SHORT_ID_MODULO_PARITY) {
                VehicleType.SCOOTER
            } else {
                VehicleType.EBIKE
            }
        } else {
            // Compared in lower case: "ebike" and "bike" both give EBIKE, and "scooter" gives
            // SCOOTER.
            when (vehicleTypeString.lowercase()) {
                BLE_PAYLOAD_VEHICLE_TYPE_EBIKE, BLE_PAYLOAD_VEHICLE_TYPE_BIKE -> VehicleType.EBIKE
                BLE_PAYLOAD_VEHICLE_TYPE_SCOOTER -> VehicleType.SCOOTER
                else -> {
                    val unknown = VehicleType.UNSUPPORTED
                    errorReporter.reportNonFatal(
                        NonFatalError.UnsupportedVehicleTypeReceivedFromBackend(
                            vehicleShortId,
                            vehicleTypeString,
                        )
                    )
                    unknown
                }
            }
        }

    /**
     * Finds the first prerequisite item whose name maps to the given type and parses that item's
     * vehicle-type list. No matching item, or an item without the list, gives an empty set. Each
     * item checked during the search goes through mapRidePrerequisiteType again, so an unknown
     * name is reported once more here.
     */
    private fun ApiRidePrerequisitesStatus.prerequisiteVehicleTypes(prerequisiteType: PrerequisiteType): Set<VehicleType> =
        items.find { mapRidePrerequisiteType(it.name) == prerequisiteType }
            ?.requiredForVehicleTypes
            ?.mapNotNull(::parseVehicleType)
            ?.toSet()
            .orEmpty()

    /**
     * Maps the group pre-check V2 response to group data plus an optional alternate vehicle
     * suggestion. When errors is present, the first error code is thrown as
     * SuccessResponseScopedError and nothing is returned. An errors list that is present but empty
     * makes first() throw NoSuchElementException. Without a payload the group data is null, but a
     * suggestion can still come back.
     */
    @Throws(SuccessResponseScopedError::class)

    suspend fun ApiGroupPreCheckV2Response.toGroupVehicleSuggestions(): Pair<GroupPreCheckData?, PreCheckVehicleSuggestion?> {
        val groupPreCheckData =
            if (errors != null) {
                throw SuccessResponseScopedError(errorCode = errors.first().code)
            } else {
                // Inside the payload, the vehicle and the price promise are required;
                // requireNotNull throws IllegalArgumentException when either is missing. Lock
                // status and vehicle type are parsed with the "group" source label.
                preCheckPayload?.let {
                    val vehicle = it.vehicle
                    GroupPreCheckData(
                        vehicleShortName = requireNotNull(vehicle).vehicleShortId,
                        batteryLevel = vehicle.batteryRange.range,
                        isLocked = parseLockStatus(
                            lockStatusValue = vehicle.lockStatus,
                            vehicleShortId = vehicle.vehicleShortId,
                            bleBackend = "group",
                        ),
                        type = parseVehicleType(vehicle.category, vehicle.vehicleShortId),
                        pricePromise = requireNotNull(it.pricePromise).let {
                            // The second argument is only a label for blank-currency reports, here
                            // carrying the vehicle short id.
                            mapPreCheck(it, "ApiGroupPreCheck, vehicleId: ${vehicle.vehicleShortId}")
                        },
                        requireChildSeatSafetyConfirmation = it.requireChildSeatSafetyConfirmation,
                        location = LatLng(vehicle.location.latitude, vehicle.location.longitude),
                        catchTheHelmet = it.drunkRide?.let { config -> mapCatchTheHelmetConfig(config) }
                    )
                }
            }

        val vehicleSuggestion = alternateSuggestedVehicle?.let {
            PreCheckVehicleSuggestion(
                suggestedVehicleId = it.vehicleId,
                distanceMeters = it.distanceInMeters,
                suggestionReason = it.suggestionReason,
            )
        }

        return Pair(groupPreCheckData, vehicleSuggestion)
    }

    /**
     * Document names are matched exactly. An unknown name is reported as non-fatal and falls back
     * to GENERIC, so it still counts as a supported document.
     */
    private fun parseDocumentType(value: String): DocumentCapture =
        when (value) {
            "passport" -> DocumentCapture.PASSPORT
            "national_id" -> DocumentCapture.NATIONAL_ID
            "driving_licence" -> DocumentCapture.DRIVING_LICENSE
            "residence_permit" -> DocumentCapture.RESIDENCE_PERMIT
            "visa" -> DocumentCapture.VISA
            "work_permit" -> DocumentCapture.WORK_PERMIT
            "generic" -> DocumentCapture.GENERIC
            else -> {
                errorReporter.reportNonFatal(NonFatalError.UnsupportedIdentityVerificationDocument(value))
                DocumentCapture.GENERIC
            }
        }

    /**
     * Maps the fast ride start response to the started session, if any, and to the deposit payment
     * that still has to be completed, if any. Either side of the pair can be null independently of
     * the other.
     */
    private suspend fun loadPendingPayment(
        startCallResponse: ApiFastRideStartResponseWrapper,
    ): Pair<RideSession?, PendingPayment?> = Pair(
        startCallResponse.data?.rental?.let { activeRental ->
            RideSession(
                id = activeRental.id,
                vehicleId = activeRental.vehicle.id.orEmpty(),
                startTimestamp = parseEpochMillis(activeRental.startedAt),
                activeRental = try {
                    // A rental that cannot be mapped leaves activeRental null instead of dropping
                    // the session. CancellationException is rethrown first so that coroutine
                    // cancellation still propagates through this suspend call. startedAt, parsed
                    // above, is still required and throws when it is malformed.
                    mapRental(activeRental)
                } catch (e: CancellationException) {
                    throw e
                } catch (ignore: Exception) {
                    null
                },
            )
        },
        startCallResponse.data?.deposit?.let {
            // The deposit goes through mapPendingPayment with the DEPOSIT flow, so at most one of
            // its payloads is used.
            mapPendingPayment(
                it.stripe3dsPayload,
                it.braintree3dsPayload,
                it.adyenPayload,
                it.pelsanixPayload,
                flow = AnalyticsFlow.DEPOSIT,
            )
        }
    )


    /**
     * Null data gives an empty state and null entries are skipped. A rental that fails to map
     * throws and fails the whole list.
     */
    suspend fun mapRentals(wrapper: ApiActiveRentalsWrapper): ActiveRentalState {
        return ActiveRentalState(wrapper.data.orEmpty().filterNotNull().map { rental -> this.mapRental(rental) })
    }

    /**
     * One-argument variant, used for prerequisite, area-feature and summary data. It accepts only
     * the listed spellings and is case-sensitive, so "Scooter" is reported and gives null. Unlike
     * the two-argument variant, it returns null instead of UNSUPPORTED and never reads a feature
     * flag.
     */
    fun parseVehicleType(type: String): VehicleType? {
        return when (type) {
            "scooter", "SCOOTER" -> VehicleType.SCOOTER
            "ebike", "e-bike", "EBIKE" -> VehicleType.EBIKE
            else -> {
                this.errorReporter.reportNonFatal(io.bratavo.voi.observability.errors.NonFatalError.UnsupportedVehicleTypeInRidePrerequisites(type))
                null
            }
        }
    }

    /**
     * Maps an active rental. startedAt is required and expiresAt optional; both are parsed from
     * timestamp text into epoch milliseconds. The price promise, when present, is decoded through
     * the token-based mapPreCheck. The extra block, when present, carries the pricing layout, the
     * reaction test and the reserved parking spot.
     */
    suspend fun mapRental(rental: ApiActiveRental): ActiveRental {
        val id = rental.id
        val apiVehicle = rental.vehicle
        // Battery range fields are copied raw here, without mapQualityLevel, so a missing range
        // stays null instead of defaulting.
        val vehicle = ActiveRentalVehicle(
            id = apiVehicle.id,
            battery = apiVehicle.battery,
            batteryRangeLevel = apiVehicle.batteryRange?.level,
            batteryRange = apiVehicle.batteryRange?.range,
            category = apiVehicle.category,
            latitude = apiVehicle.latitude,
            longitude = apiVehicle.longitude,
            model = apiVehicle.model,
            short = apiVehicle.shortName,
            features = apiVehicle.features,
        )
        val status = rental.status
        val rideType = rental.rideType
        val parentRef = rental.groupId
        val expiresAt = rental.expiresAt?.let { value -> parseEpochMillis(value) }
        val startedAt = parseEpochMillis(rental.startedAt)
        // Decoding reads the token's price components, so a token that cannot be decoded throws
        // IllegalArgumentException from fetchPriceComponents and fails the rental.
        val pricePromise = rental.pricePromise
            ?.let { token ->
                mapPreCheck(
                    token,
                    "ApiActiveRentalsWrapper",
                )
            }
        val extra = rental.extra
            ?.let { apiExtra ->
                val pricingLayout = apiExtra.pricingLayout?.let { layout ->
                    mapPricingLayout(
                        layout,
                    )
                }
                val requireChildSeatSafetyConfirmation = apiExtra.requireChildSeatSafetyConfirmation
                val escapeNrzDuration = apiExtra.escapeNrzDurationSec
                // Unlike CatchTheHelmetGameParams, the reaction test keeps requireWinToUnlock as
                // given and keeps each limit as a count and duration pair. A missing limit list
                // stays null.
                val reactionTest = apiExtra.reactionTest
                    ?.let { apiReactionTest ->
                        ActiveRentalReactionTest(
                            totalAttempts = apiReactionTest.totalAttempts,
                            attemptTtl = apiReactionTest.attemptTtl,
                            maxInterval = apiReactionTest.maxInterval,
                            scoreToWin = apiReactionTest.scoreToWin,
                            requireWinToUnlock = apiReactionTest.requireWinToUnlock,
                            limit = apiReactionTest.limit?.map {
                                ActiveRentalReactionTestLimit(
                                    count = it.count,
                                    duration = it.duration,
                                )
                            }?.let { ArrayList(it) },
                            transportAlternativeLink = mapTransportAlternativeLink(
                                url = apiReactionTest.transportAlternativeUrl,
                                type = apiReactionTest.transportAlternative,
                            ),
                        )
                    }
                val reservedParkingSpotId = apiExtra.reservedParkingSpotId
                ActiveRentalExtra(
                    pricingLayout = pricingLayout,
                    requireChildSeatSafetyConfirmation = requireChildSeatSafetyConfirmation,
                    escapeNrzDurationSec = escapeNrzDuration,
                    reactionTest = reactionTest,
                    reservedParkingSpotId = reservedParkingSpotId,
                )
            }
        return ActiveRental(
            id = id,
            vehicle = vehicle,
            status = status,
            rideType = rideType,
            groupId = parentRef,
            expiresAt = expiresAt,
            startedAt = startedAt,
            pricePromise = pricePromise,
            extra = extra,
        )
    }

    /**
     * Maps the V2 pre-check. The payload becomes PrecheckData and the alternate vehicle becomes a
     * separate suggestion, so a response can carry either, both or neither. The price token is
     * decoded first, so a bad token throws before the vehicle is mapped.
     */
    suspend fun mapPreCheck(response: ApiPreCheckV2Response): Pair<PrecheckData?, PreCheckVehicleSuggestion?> {
        val payload = response.preCheckPayload
        val prechekData = payload
            ?.let { apiPayload ->
                val pricePromise = mapPreCheck(
                    apiPayload.pricePromiseToken,
                    "ApiPrecheckPayload, vehicleId: ${apiPayload.vehicle.id}",
                )
                // Lock and vehicle type problems of this vehicle are reported under the
                // "ApiScannedVehicle" source.
                val vehicle = mapScannedVehicle(apiPayload.vehicle)
                // expiresAtSeconds is relative: it is converted to milliseconds and added to the
                // device clock at mapping time. For example, 300 gives now plus 300000 ms.
                val bookingSession = apiPayload.bookingSession?.let { session ->
                    BookingSession(
                        session.id,
                        System.currentTimeMillis() + session.expiresAtSeconds * 1000,
                    )
                }
                val timeToReturnFromNoRidingZone = apiPayload.timeToReturnFromNoRidingZone
                // The in-payload suggestion becomes a VehicleSuggestion with walking minutes. It
                // is separate from the alternate vehicle read outside the payload.
                val suggestion = apiPayload.suggestion?.let { apiSuggestion ->
                    VehicleSuggestion(
                        apiSuggestion.vehicleId,
                        apiSuggestion.distanceInMeters,
                        apiSuggestion.walkingDurationMinutes,
                    )
                }
                val pricingLayout = apiPayload.pricingLayout?.let { layout -> mapPricingLayout(layout) }
                // Seconds become whole minutes by integer division; for example, 150 seconds gives
                // 2 minutes and 59 seconds gives 0.
                val reservationDurationMinutes = apiPayload.reservationDurationSec?.let { it.toInt() / 60 }
                val requireChildSeatSafetyConfirmation =
                    apiPayload.requireChildSeatSafetyConfirmation
                val catchTheHelmetParams = apiPayload.catchTheHelmetConfig?.let { config -> mapCatchTheHelmetConfig(config) }
                PrecheckData(
                    pricePromise = pricePromise,
                    vehicle = vehicle,
                    booking = bookingSession,
                    timeToReturnFromNoRidingZone = timeToReturnFromNoRidingZone,
                    vehicleSuggestion = suggestion,
                    pricingLayout = pricingLayout,
                    reservationDurationMin = reservationDurationMinutes,
                    requireChildSeatSafetyConfirmation = requireChildSeatSafetyConfirmation,
                    catchTheHelmet = catchTheHelmetParams,
                )
            }
        // The alternate vehicle is read even when the payload is missing.
        val alternateSuggestedVehicle = response.alternateSuggestedVehicle?.let { alternate ->
            PreCheckVehicleSuggestion(
                suggestionReason = alternate.suggestionReason,
                distanceMeters = alternate.distanceInMeters,
                suggestedVehicleId = alternate.vehicleId,
            )
        }
        return prechekData to alternateSuggestedVehicle
    }

    /**
     * Reports a monetary component whose units are blank, without throwing. Components of type
     * "per_distance_cost" and non-monetary components are never checked. The report carries the
     * source label and base amount so the response in question can be found.
     */
    fun validatePriceComponent(component: PriceComponent, source: String) {
        with(component) {
            if (isMonetary && type != "per_distance_cost") {
                val componentSource = "PriceComponent $baseAmount from $source"
                if (units.isBlank()) {
                    errorReporter.reportNonFatal(io.bratavo.voi.observability.errors.NonFatalError.BlankCurrencyCode(componentSource))
                }
            }
        }
    }

    /**
     * Only reports a blank currency code; the amount is left as it is and no exception is thrown.
     */
    fun checkCurrencyCode(amount: CurrencyAmount, source: String) {
        if (amount.currencyCode.isBlank()) {
            this.errorReporter.reportNonFatal(io.bratavo.voi.observability.errors.NonFatalError.BlankCurrencyCode(source))
        }
    }




    /**
     * Maps the current ride state. Timestamps in this response arrive in seconds and are
     * multiplied by 1000. The twin-ride suspect is passed on only while its feature flag is on.
     * The booking session is decoded together with its price promise, and each group ride becomes
     * a DalriTecData entry.
     */
    internal suspend fun mapCurrentRide(currentRideWrapper: ApiCurrentRideStateWrapper): CurrentRideState {
        return CurrentRideState(
            rideSession = currentRideWrapper.data.currentRide?.let {
                // This ride session carries no active rental, so its fourth argument is null.
                RideSession(
                    id = it.id,
                    vehicleId = it.vehicleId,
                    startTimestamp = it.startTimeInSec * 1000L,
                    null
                )
            },
            nextRideDiscountExpiry = currentRideWrapper.data.nextRideDiscountExpiry?.let { it * 1000L },
            lastParkingPhotoIssue = currentRideWrapper.data.parkingPhotoReview?.run {
                // First step of a three-step chain. The decision string becomes a
                // ParkingPhotoIssue.Decision, or null for good and unclear parking, which produce
                // no issue. An unknown decision is reported and also gives null, which ends the
                // chain.
                when (decision) {
                    "UNCLEAR_PARKING", "GOOD_PARKING" -> {
                        null
                    }
                    "BAD_PARKING_INFO" -> ParkingPhotoIssue.Decision.BAD_PARKING_INFO
                    "BAD_PARKING_FINE" -> ParkingPhotoIssue.Decision.BAD_PARKING_FINE
                    "BAD_PARKING_WARN" -> ParkingPhotoIssue.Decision.BAD_PARKING_WARN
                    "NOT_IDEAL_PARKING" -> ParkingPhotoIssue.Decision.NOT_IDEAL_PARKING
                    "BAD_PHOTO_TOO_DARK" -> ParkingPhotoIssue.Decision.BAD_PHOTO_TOO_DARK
                    "BAD_PHOTO_FINE" -> ParkingPhotoIssue.Decision.BAD_PHOTO_FINE
                    "BAD_PHOTO_NOTIFY" -> ParkingPhotoIssue.Decision.BAD_PHOTO_NOTIFY
                    "BAD_PHOTO_WARN" -> ParkingPhotoIssue.Decision.BAD_PHOTO_WARN
                    else -> {
                        errorReporter.reportNonFatal(
                            NonFatalError.UnsupportedParkingReviewDecision(
                                decision,
                                rideId
                            )
                        )
                        null
                    }
                }?.run {
                    // Second step, run on the mapped decision. A penalty, if present, becomes a
                    // CurrencyAmount and is checked for a blank currency.
                    val penalty =
                        penalty?.let {
                            CurrencyAmount(it.amount, it.currency).also { amount ->
                                checkCurrencyCode(amount, "ApiParkingPhotoReview penalty for $rideId")
                            }
                        }

                    // Warnings and fines are only valid when the review carries a penalty
                    (this to penalty).takeIf {
                        // For example, BAD_PARKING_FINE without a penalty is dropped here with a
                        // report, while BAD_PARKING_INFO without a penalty passes on with a null
                        // penalty.
                        penalty != null || this !in setOf(
                            ParkingPhotoIssue.Decision.BAD_PHOTO_WARN,
                            ParkingPhotoIssue.Decision.BAD_PHOTO_FINE,
                            ParkingPhotoIssue.Decision.BAD_PARKING_WARN,
                            ParkingPhotoIssue.Decision.BAD_PARKING_FINE
                        )
                    }
                        ?: run {
                            errorReporter.reportNonFatal(
                                NonFatalError.ParkingReviewDecisionMissesPenalty(
                                    this,
                                    rideId
                                )
                            )
                            null
                        }
                }?.let { (decision, penalty) ->
                    ParkingPhotoIssue(
                        rideId = rideId,
                        rideEndTimestamp = 1000 * rideEndTimestamp,
                        photoUrl = photoUrl?.toUrlOrNull().also { photoUrl ->
                            if (photoUrl == null) {
                                // An unparsable photo URL is reported but does not drop the issue,
                                // which is created with a null photoUrl. this.photoUrl is the
                                // review's raw string, while the lambda parameter is the parsed
                                // URL.
                                errorReporter.reportNonFatal(
                                    nonFatalError = NonFatalError.ParkingReviewWithInvalidPhotoUrl(
                                        photoUrl = this.photoUrl,
                                        rideId = rideId
                                    )
                                )
                            }
                        },
                        decision = decision,
                        penalty = penalty
                    )
                }
            },
            lastTwinRideSuspect = currentRideWrapper.data.twinRideSuspect
                ?.takeIf { featuresRegistry.get().twinRideSuspect.providerAsBoolean() }
                ?.run {
                    // Reached only while the twinRideSuspect feature is on; the timestamp is
                    // converted from seconds to milliseconds.
                    TwinRideSuspect(
                        rideId = rideId,
                        timestamp = timestamp * 1000L
                    )
                },
            bookingSession = currentRideWrapper.data.bookingSession?.let { buildBookingSession(it) },
            groupRides = currentRideWrapper.data.groupRides?.map {
                // rideType "host" and "solo" set the two flags; any other value leaves both false.
                // Lock status and vehicle type use the "group" source label.
                DalriTecData(
                    vehicleShortName = it.vehicleShortId,
                    isHost = it.rideType == "host",
                    isSolo = it.rideType == "solo",
                    startTimestamp = it.startTimeInSec * 1000L,
                    vehicleType = parseVehicleType(it.vehicleCategory, it.vehicleShortId),
                    isLocked = parseLockStatus(it.lockStatus, it.vehicleShortId, "group"),
                    vehicleId = it.vehicleId,
                    rideId = it.rideId,
                    location = LatLng(
                        latitude = it.vehicleLocation.latitude,
                        longitude = it.vehicleLocation.longitude
                    )
                )
            }
        )
    }

    /**
     * Maps a plan name to a pass kind, case-sensitively. Exact names are checked first, then three
     * regexes, in order, that may match anywhere in the name. For example, "x_free_y_unlock" gives
     * FREE_UNLOCK_PASS and "city_ride_cost" gives RIDE_COST_PASS. A bare "ride_cost" matches
     * nothing, because the regex needs word characters before "_ride_cost", so it is reported and
     * gives UNKNOWN_PASS.
     */
    private fun String.toPassType(): HolderName = when {
        equals("one_day_pass") -> HolderName.DAY_PASS
        equals("one_month_pass") -> HolderName.MONTH_PASS
        equals("3_for_2_month_promotion") -> HolderName.THREE_MONTH_PASS
        equals("6_for_4_month_promotion") -> HolderName.SIX_MONTH_PASS
        equals("12_for_8_month_promotion") -> HolderName.TWELVE_MONTH_PASS
        "$this".contains(".*free.*unlock.*".toRegex()) -> HolderName.FREE_UNLOCK_PASS
        "$this".contains("\\w+_ride_cost$".toRegex()) -> HolderName.RIDE_COST_PASS
        "$this".contains("\\w+_fee_discount$".toRegex()) -> HolderName.DISCOUNT_PASS
        else -> NonFatalError.UnsupportedPlanNameReceivedFromBackend(this).let {
            errorReporter.reportNonFatal(it)
            HolderName.UNKNOWN_PASS
        }
    }

    /**
     * A response without data gives a ReceiptNavigator holding null. Otherwise buildRideDetails
     * maps the ride, and it throws on an unknown payment profile type.
     */
    suspend fun mapEndRideDetails(endRideDetailsWrapper: ApiEndRideDetailsWrapper): ReceiptNavigator {
        return ReceiptNavigator(endRideDetailsWrapper.data?.let { buildRideDetails(it) })
    }

    /**
     * Decodes a price promise token into a PricePromise. The components and every other field are
     * read from the token through jwtHelper, and the token itself is kept. The second parameter is
     * only a label for blank-currency reports; callers pass descriptions of the response. A token
     * whose components cannot be read throws IllegalArgumentException.
     */
    suspend fun mapPreCheck(
        apiPricePromise: String,
        vehicleShortId: String
    ): PricePromise {
        val priceComponents = fetchPriceComponents(apiPricePromise)
        // validatePriceComponent only reports, so a component with blank units still ends up in
        // the promise.
        priceComponents.forEach {
            validatePriceComponent(it, vehicleShortId)
        }
        // Each jwtHelper call reads a different claim from the same token.
        return PricePromise(
            pricePromiseToken = apiPricePromise,
            priceComponents = priceComponents,
            pricePromiseType = jwtHelper.getPricePromiseType(apiPricePromise),
            isFreeUnlockOnlyPass = jwtHelper.isFreeUnlockOnlyPass(apiPricePromise),
            freePauseMinutes = jwtHelper.getFreePauseMinutes(apiPricePromise),
            paygOption = jwtHelper.getPaygOption(apiPricePromise)
        )
    }

    /**
     * Older group pre-check. Like the V2 variant it throws the first error code, but it returns
     * only the group data. It requires both the vehicle and the price promise and throws
     * IllegalArgumentException when either is missing.
     */
    suspend fun mapGroupPreCheck(apiPreCheckResp: ApiGroupPreCheckResponse): GroupPreCheckData {
        apiPreCheckResp.errors?.let { errors ->
            throw SuccessResponseScopedError(errors.first().code)
        }
        val vehicle = requireNotNull(apiPreCheckResp.vehicle)
        return GroupPreCheckData(
            vehicleShortName = vehicle.vehicleShortId,
            batteryLevel = vehicle.batteryRange.range,
            isLocked = parseLockStatus(
                vehicle.lockStatus,
                vehicle.vehicleShortId,
                "group"
            ),
            type = parseVehicleType(vehicle.category, vehicle.vehicleShortId),
            pricePromise = mapPreCheck(
                requireNotNull(apiPreCheckResp.pricePromise),
                "ApiGroupPreCheck, vehicleId: ${apiPreCheckResp.vehicle?.vehicleShortId}"
            ),
            requireChildSeatSafetyConfirmation = apiPreCheckResp.requireChildSeatSafetyConfirmation,
            location = LatLng(
                latitude = vehicle.location.latitude,
                longitude = vehicle.location.longitude
            ),
            catchTheHelmet = apiPreCheckResp.drunkRide?.let { value -> mapCatchTheHelmetConfig(value) }
        )
    }

    /**
     * Splits vehicle groups into scooters and ebikes. The price token is decoded once per group,
     * and the same components and price promise type are attached to every vehicle of that group.
     * Vehicles whose type is neither SCOOTER nor EBIKE, such as UNSUPPORTED, are left out. Order
     * within each list follows the response.
     */
    suspend fun mapVehicleGroups(info: ApiMapVehicleGroupsInfo): VehiclesByType {
        val outScooters: MutableList<VoiVehicleWithPrice> = ArrayList()
        val outBicycles: MutableList<VoiVehicleWithPrice> = ArrayList()
        for (group in info.data.vehicleGroups) {
            val priceToken = group.priceToken
            val priceComponents = fetchPriceComponents(priceToken)
            priceComponents.forEach { validatePriceComponent(it, "ApiMapVehicleGroupsInfo") }
            // ppToken is the promise type read from the token, not the token itself.
            val ppToken = jwtHelper.getPricePromiseType(priceToken)
            for (v in group.vehicles) {
                // The cable lock is not known from this response and is always false. Lock
                // problems are reported with the vehicle id under the "ApiMapVehicle" source. A
                // vehicle without a suggestion gets a walking distance of 0.
                val vehicle = Vehicle(
                    id = v.id,
                    type = parseVehicleType(v.type, v.short),
                    hasCableLock = false,
                    hasManualLock = parseLockType(
                        v.lock.type,
                        v.id,
                        "ApiMapVehicle"
                    ),
                    shortName = v.short,
                    zoneId = v.zoneId,
                    location = LatLng(latitude = v.location.latitude, longitude = v.location.longitude),
                    locked = parseLockStatus(
                        v.lock.status,
                        v.id,
                        "ApiMapVehicle"
                    ),
                    battery = v.battery,
                    helmetLockStatus = parseLockState(v.helmetStatus),
                    isRebalanced = (v.isRebalanced?.takeIf {
                        // isRebalanced is true only when the response says so and the
                        // rebalancedVehicles feature is on; a null value or the feature being off
                        // gives false.
                        featuresRegistry.get().rebalancedVehicles.providerAsBoolean()
                    }).orFalse(),
                    isSuggested = v.suggestion != null,
                    walkingDistance = v.suggestion?.distanceInMeters ?: 0,
                    hasChildSeat = v.hasChildSeat ?: false,
                    hasSkiHolder = v.hasSkiHolder ?: false
                )
                // All vehicles of one group share the same priceComponents list and promise type;
                // the last argument is always null on this path.
                val vehicleWithPrice = VoiVehicleWithPrice(vehicle, priceComponents, ppToken, null)
                when (vehicle.type) {
                    VehicleType.SCOOTER -> outScooters.add(element = vehicleWithPrice)
                    VehicleType.EBIKE -> outBicycles.add(element = vehicleWithPrice)
                    else -> Unit
                }
            }
        }

        return VehiclesByType(scooters = outScooters, ebikes = outBicycles)
    }

    /**
     * Uses the price promise token when it is present and non-blank. Otherwise two components are
     * built from the ride's own unlock fee and per-minute cost, each with a discountedAmount equal
     * to its base amount, so no discount shows.
     */
    suspend fun mapRideCosts(ride: ApiRideDetails): List<PriceComponent> {
        return (ride.pricePromiseToken?.takeUnless { it.isBlank() })?.let {
            fetchPriceComponents(it)
        } ?: listOf(
            PriceComponent(
                type = "unlock_fee",
                baseAmount = ride.unlockFee,
                units = ride.currency,
                discountedAmount = ride.unlockFee,
                maxDiscountedMinutes = null
            ),
            PriceComponent(
                type = "per_minute_cost",
                baseAmount = ride.perMinuteCost,
                units = ride.currency,
                discountedAmount = ride.perMinuteCost,
                maxDiscountedMinutes = null
            )
        )
    }

    /**
     * Maps the newer precheck response. Here the vehicle is built with fixed values: an empty
     * zoneId, no cable or manual lock, and locked true. Extras come from the vehicle's feature
     * list. "helmet_lock" gives an UNLOCKED helmet status, and "rebalance", "child_seat" and
     * "ski_holder" set their flags. A null list sets none of them.
     */
    suspend fun mapPrecheckResponse(response: ApiPrecheckResponse): PrecheckData {
        val responseData = response.data
        val id = responseData.id
        // The price token is decoded before the vehicle is built; the label carries the vehicle id
        // for blank-currency reports.
        val pricePromise = mapPreCheck(
            responseData.pricing.pricePromise,
            "ApiPrecheckResponse, vehicleId: ${responseData.vehicle.id}"
        )
        val v = responseData.vehicle
        val vehicle = Vehicle(
            id = v.id,
            type = parseVehicleType(v.category, v.short),
            hasCableLock = false,
            hasManualLock = false,
            shortName = v.short,
            zoneId = "",
            location = LatLng(v.latitude, v.longitude),
            locked = true,
            battery = v.battery,
            helmetLockStatus = when {
                v.features?.contains("helmet_lock") == true -> HelmetLockStatus.UNLOCKED
                else -> HelmetLockStatus.ABSENT
            },
            isRebalanced = v.features?.contains("rebalance") == true,
            batteryRange = mapQualityLevel(v.batteryRange),
            hasChildSeat = v.features?.contains("child_seat") == true,
            hasSkiHolder = v.features?.contains("ski_holder") == true,
            model = v.model,
        )
        val escapeNrzDurationSec = responseData.features.escapeNrzDurationSec
        val pricingPaymentLayout = responseData.pricing.pricingLayout?.let { mapPricingLayout(it) }
        // The pricing document is optional and is null when it cannot be decoded.
        val theme = responseData.document?.let { it.parseGenDocument() }
        // Integer division again: 90 seconds gives 1 minute.
        val reservationDurationMin = responseData.features.reservationDurationSec?.let { it / 60 }
        val requireChildSeatSafetyConfirmation =
            responseData.features.requireChildSeatSafetyConfirmation
        // The helmet selfie config exists only when its upload URL parses. helmetSelfie is
        // non-null whenever the let block runs, since the chain started from it, which is what the
        // !! inside relies on.
        val helmetSelfieConfig = responseData.features
            .helmetSelfie
            ?.uploadUrl
            ?.toUrlOrNull()
            ?.let { uploadUrl ->
                HelmetSelfieConfig(
                    uploadUrl = uploadUrl,
                    isRequired = responseData.features.helmetSelfie!!.required
                )
            }
        // Same conversion as mapCatchTheHelmetConfig, applied to this response's reaction test
        // block.
        val catchTheHelmetGameParams = responseData.features.reactionTest?.let {
            CatchTheHelmetGameParams(
                totalAttempts = it.totalAttempts,
                attemptTtl = it.attemptTtl,
                maxInterval = it.maxInterval,
                scoreToWin = it.scoreToWin,
                requireWinToUnlock = it.requireWinToUnlock.orFalse(),
                thresholds = it.limit?.map { limit ->
                    ReactionTestFailureThreshold(
                        failureWindowTimeInSeconds = limit.duration,
                        numberOfFailedAttempts = limit.count
                    )
                },
                transportAlternativeLink = mapTransportAlternativeLink(
                    type = it.transportAlternative,
                    url = it.transportAlternativeUrl
                )
            )
        }

        // booking and vehicleSuggestion are always null on this path; the decoded document goes
        // into pricingDocument.
        return PrecheckData(
            pricePromise = pricePromise,
            vehicle = vehicle,
            booking = null,
            timeToReturnFromNoRidingZone = escapeNrzDurationSec,
            vehicleSuggestion = null,
            pricingLayout = pricingPaymentLayout,
            pricingDocument = theme,
            reservationDurationMin = reservationDurationMin,
            requireChildSeatSafetyConfirmation = requireChildSeatSafetyConfirmation,
            id = id,
            helmetSelfie = helmetSelfieConfig,
            reactionTestConfig = catchTheHelmetGameParams
        )
    }

    /**
     * Exact names only. An unknown name is reported through report and gives null, so callers drop
     * that item.
     */
    fun mapRidePrerequisiteType(type: String): PrerequisiteType? = when (type) {
        "identity_verification" -> PrerequisiteType.IDENTITY_VERIFICATION
        "add_payment_method" -> PrerequisiteType.ADD_PAYMENT_METHOD
        "safety_quiz" -> PrerequisiteType.SAFETY_QUIZ
        "age_estimation" -> PrerequisiteType.AGE_ESTIMATION
        else -> {
            errorReporter.report(
                NonFatalError.UnsupportedRidePrerequisiteType(type)
            )
            null
        }
    }

    /**
     * Each item goes through buildRideDetails, so one item with an unknown payment profile type
     * throws and fails the whole page. limit and offset are copied unchanged.
     */
    suspend fun mapRidesHistoryPage(page: ApiRidesHistoryPage): RidesHistoryPage {
        return RidesHistoryPage(
            data = page.data.map { item ->
                buildRideDetails(item)
            },
            limit = page.limit,
            offset = page.offset
        )
    }

    /**
     * Null or empty data falls back to SignInMethod.defaultMethods. Otherwise each entry maps by
     * its exact type. A "klarna" entry needs clientId and then countryCode, and only the first
     * missing field is reported. Unknown types are reported and dropped. If every entry is
     * dropped, the result is an empty list, not the defaults.
     */
    fun mapSignInOptions(response: SignInOptionsResponse): List<SignInMethod> {
        if (response.data.isNullOrEmpty()) return SignInMethod.defaultMethods

        return response.data.orEmpty().mapNotNull { dto  ->
            when (dto.type) {
                "google" -> SignInMethod.Google
                "klarna" -> {
                    val clientId = dto.clientId
                    if (clientId == null) {
                        errorReporter.report(
                            NonFatalError.KlarnaSignInOptionMissingFields("clientId")
                        )
                        null
                    } else {
                        val countryCode = dto.countryCode
                        if (countryCode == null) {
                            errorReporter.report(
                                NonFatalError.KlarnaSignInOptionMissingFields("countryCode")
                            )
                            null
                        } else {
                            SignInMethod.Klarna(clientId, countryCode)
                        }
                    }
                }
                "sms" -> SignInMethod.Sms
                else -> {
                    errorReporter.report(NonFatalError.UnknownSignInOption(dto.type))
                    null
                }
            }
        }
    }

    /**
     * The first branch whose type matches the response decides the result, so a subtype has to
     * come before its supertype. Results have unrelated types, from domain models to plain
     * strings, booleans, Unit or pairs, and the declared type is Any?. Some branches throw:
     * unknown payment profile types or providers, group responses carrying errors, and missing
     * required tokens. Any model without a branch is returned unchanged.
     */
    override suspend fun mapResponse(response: ApiModelBase): Any? {
        return when (response) {
            is ApiProfile -> Profile(
                userId = response.id,
                email = response.email,
                name = response.name,
                phoneNumber = response.phone?.takeIf(String::isNotEmpty),
                country = response.country,
                avatarImageUrl = response.imageUrl?.let(::URL),
                hadSuccessfulRide = response.hadSuccessfulRide,
            )
            is ApiWalletDetails -> WalletCredit(
                credit = response.credit,
                creditDetails = ArrayList(response.creditDetails.map { details ->
                    WalletCreditDetails(
                        amount = details.amount,
                        expiresAt = details.expiresAt?.let(::parseEpochMillis)
                    )
                })
            )
            is ApiRideSessionV3 -> RideSession(
                id = response.id,
                vehicleId = response.vehicleId,
                startTimestamp = response.startTimeInSec * 1000L,
                null
            )
            is ApiCurrentRideStateWrapper -> mapCurrentRide(
                response
            )
            is ApiActiveRentalsWrapper -> mapRentals(response)
            is ApiRentalResponseWrapper -> mapRental(response.data.rental)
            is ApiZonesCoordinates -> response.data.associate {
                // center holds latitude first, then longitude. The result maps each zone id to its
                // centre, and a repeated zone id keeps the last entry.
                it.zoneId to LatLng(latitude = it.center[0], longitude = it.center[1])
            }
            is ApiZoneResponse -> mapZone(response.zone)
            is ApiLink -> response.link
            is ApiAuthenticationToken -> response.token
            is ApiPaymentTokenWithCurrency -> PaymentTokenWithCurrency(
                token = response.token,
                currency = response.currency
            )
            is ApiAccessAndAuthTokens -> VoiRetrofitBackend.RefreshedAuthTokens(
                accessToken = response.accessToken,
                authenticationToken = response.authenticationToken
            )
            is ApiCurrentVehicle -> Vehicle(
                id = response.id,
                type = parseVehicleType(response.type, response.shortId),
                hasCableLock = response.peripheral?.cableLock != null,
                hasManualLock = parseLockType(response.lock.type, response.id, "ApiCurrentVehicle"),
                shortName = response.shortId,
                zoneId = response.zoneId,
                location = LatLng(response.location.latitude, response.location.longitude),
                locked = parseLockStatus(response.lock.status, response.id, "ApiCurrentVehicle"),
                battery = response.battery,
                helmetLockStatus = parseLockState(response.peripheral?.helmet?.status),
                isRebalanced = response.isRebalanced
                    ?.takeIf {
                        // Same rebalance rule as for map vehicles: true only when reported and the
                        // rebalancedVehicles feature is on. Cable lock presence comes from the
                        // peripheral block.
                        featuresRegistry.get().rebalancedVehicles.providerAsBoolean()
                    }
                    .orFalse(),
                batteryRange = mapQualityLevel(response.batteryRange)
            )
            is ApiStripeSetupClientSecret -> response.clientSecret
            is ApiDebtResponse -> {
                // A null or empty debt list means no pending debt, whatever the total amount says.
                if (response.debts.isNullOrEmpty()) {
                    DebtState.NoPendingDebt
                } else {
                    // Each debt keeps its own currency, which is checked for blank; the total
                    // amount and currency are copied as given.
                    DebtState.PendingDebt(
                        totalAmount = response.amount,
                        currency = response.currency,
                        payments = ArrayList(response.debts.map { debt ->
                            val debtDate = parseEpochMillis(debt.date)
                            val debtAmount = CurrencyAmount(
                                centsAmount = debt.amount,
                                currencyCode = debt.currency
                            )
                            checkCurrencyCode(debtAmount, "ApiDebt, date: ${debt.date}")
                            DebtPaymentModel(
                                dateTime = debtDate,
                                paymentAmount = debtAmount
                            )
                        }),
                        isPaymentForced = response.isPaymentForced,
                        shouldNotifyUser = response.notifyUser
                    )
                }
            }
            is ApiFeedbackTags -> response.tags.map { mapFeedbackTag(it) }
            is ApiEndRideDetailsWrapper -> mapEndRideDetails(
                response
            )
            is ApiPreRideReservation -> with(response) {
                // The amount is in minor units with the response currency. An unknown reservation
                // type is reported and becomes UNKNOWN rather than failing.
                PreRideReservation(
                    required = required,
                    amount = CurrencyAmount(
                        centsAmount = amount,
                        currencyCode = currency
                    ).also { checkCurrencyCode(it, "ApiPreRideReservation") },

                    reservationType = when (type) {
                        "ticket" -> PreRideReservation.ReservationType.TICKET
                        "deposit" -> PreRideReservation.ReservationType.DEPOSIT
                        else -> {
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
                stripeData = response.stripe3dsPayload,
                braintreeData = response.braintree3dsPayload,
                adyenData = response.adyenPayload,
                pelsanixData = response.pelsanixPayload,
                flow = AnalyticsFlow.DEPOSIT
            )
            is ApiPaymentProfile -> PaymentProfile(
                profileType = ProfileType.values().firstOrNull { it.value == response.profileType }
                    ?: error("Payment profile type cannot be parsed"),
                profileId = response.profileId,
                paymentMethods = ArrayList(response.paymentMethods.map { pm ->
                    PaymentMethodDetails(
                        id = pm.paymentMethodId,
                        brand = pm.brand,
                        hint = pm.hint,
                        paymentProvider = PaymentProvider.values().firstOrNull { it.value == pm.paymentProvider }
                            ?: error("Payment provider type cannot be parsed"),
                        default = pm.default,
                        isEligibleInZone = pm.isEligibleInZone
                    )
                })
            )
            is ApiAuthToken -> VerificationComplete(authToken = response.authToken)
            is ApiPreCheckV2Response -> mapPreCheck(
                response
            )
            is ApiPrecheckResponse -> mapPrecheckResponse(
                response
            )
            is ApiGroupPreCheckV2Response -> response.toGroupVehicleSuggestions()
            is ApiMapVehicleGroupsInfo -> mapVehicleGroups(
                response
            )
            is ApiRidePlansWrapper -> response.data
                .map { ridePlanGroup: ApiRidePlansWrapper.ApiRidePlanGroup ->
                    val pricing: ApiRidePlansWrapper.ApiZoneVehiclePricingResponse? = response.zonePricing.vehiclePrices.run {
                        // Primary pricing (the scooter's) wins and fallback (the e-bike's) is used
                        // only when primary is null. When both are null, paygoMinutePrice is null
                        // for every plan in the group.
                        scooter ?: ebike
                    }
                    // pricing is the same for every group because it comes from the zone pricing
                    // of the whole response. Its per-minute fee becomes the pay-as-you-go price
                    // attached to each plan.
                    val paygoCurrencyAmount = pricing?.let {
                        // The per-minute fee is read in minor units with the zone pricing
                        // currency.
                        CurrencyAmount(it.perMinuteFee, response.zonePricing.currency)
                    }
                    // Category strings are exact. An unknown category is reported and becomes
                    // UNKNOWN, and the group is still returned.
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
                    // Each plan's extra info depends on its product type. For the four known types
                    // the matching params block is required; a missing block is reported and
                    // leaves extraInfo null.
                    val rides = ridePlanGroup.ridePlansList.map { ridePlan ->
                        val passExtraInfo: PassExtraInfo? = when(ridePlan.productType) {
                            "ride_cost_pass" -> {
                                // The ride cost uses the params' own currency field, not the plan
                                // currency.
                                ridePlan.rideCostPassParams?.let { clazz ->
                                    val minuteAmount = CurrencyAmount(
                                        centsAmount = clazz.rideCost,
                                        currencyCode = clazz.currency
                                    )
                                    PassExtraInfo.RideCostPassExtraInfo(
                                        rideCost = minuteAmount,
                                        maxRideDuration = clazz.maxRideDuration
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
                                        minutesIncluded = clazz.minutesIncluded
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
                                        minuteFeeDiscountPercentage = clazz.minuteFeeDiscount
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
                                // Unknown product types get no extra info and no report, and the
                                // plan itself is still kept.
                                null
                            }
                        }
                        // Amounts are in minor units with the plan currency, and only the paid
                        // price is checked for a blank currency. expireAt arrives in seconds, and
                        // zero or negative values become null; for example, 0 gives null and 1700
                        // gives 1700000.
                        RidePlan(
                            id = ridePlan.id,
                            name = ridePlan.name.toPassType(),
                            description = ridePlan.description,
                            priceUserPay = CurrencyAmount(
                                centsAmount = ridePlan.priceUserPay,
                                currencyCode = ridePlan.currency
                            ).also { checkCurrencyCode(it, "ApiRidePlan, id = ${ridePlan.id}") },

                            isApplied = ridePlan.isApplied,
                            isActive = ridePlan.isActive,
                            expireAt = (ridePlan.expireAt * 1000).takeIf { it > 0 },
                            isSubscription = ridePlan.isSubscription,
                            freeMinutes = ridePlan.freeMinutes,
                            minutesLeft = ridePlan.minutesLeft,
                            isCancelled = ridePlan.isCancelled,
                            zoneId = ridePlan.zoneId,
                            isFullyRefundable = ridePlan.isFullyRefundable,
                            discountAmount = CurrencyAmount(
                                centsAmount = ridePlan.discountAmount,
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
                                    // An unknown period unit is reported and becomes UNKNOWN,
                                    // which the filter below uses to drop plans that are not
                                    // applied.
                                    errorReporter.reportNonFatal(NonFatalError.UnsupportedPlanPeriodUnitReceivedFromBackend(ridePlan.periodUnit))
                                    PeriodUnit.UNKNOWN
                                }
                            },
                            regionKey = ridePlan.regionKey,
                            regionName = ridePlan.regionName,
                            tags = ArrayList(ridePlan.tags.mapNotNull { str ->
                                when(str) {
                                    "discount_for_x_months" -> RidePlanTag.DISCOUNT_X_MONTHS
                                    else -> {
                                        // Unknown tags are reported and dropped; only
                                        // "discount_for_x_months" is kept.
                                        errorReporter.reportNonFatal(NonFatalError.UnsupportedPlanTagReceivedFromBackend(str))
                                        null
                                    }
                                }
                            }),
                            planCategory = ridePlanCategory,
                            extraInfo = passExtraInfo,
                            perMinuteFee = paygoCurrencyAmount
                        )
                    }
                    // Plans that are not applied are dropped when their name is unknown, they are inactive
                    // or their period unit is unknown
                    val filteredRidePlans = rides.filter { ridePlan ->
                        ridePlan.run {
                            // For example, an applied plan is kept even with an unknown name or
                            // period unit, while a plan that is not applied is kept only when it
                            // is active and has a known name and period unit.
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
                    // Groups are kept even when filtering leaves them with no plans.
                    RidePlanGroup(
                        category = ridePlanCategory,
                        isNew = ridePlanGroup.isNew,
                        ridePlansList = ArrayList(filteredRidePlans)
                    )
                }
            is ApiPurchaseRidePlan3DS -> mapPendingPayment(
                stripeData = response.stripe3dsPayload,
                braintreeData = response.braintree3dsPayload,
                adyenData = response.adyenPayload,
                pelsanixData = response.pelsanixPayload,
                flow = AnalyticsFlow.VOI_PASS_PURCHASE
            )
            is ApiPhoneNumberVerificationResponse -> response
                .let { step ->
                    when (step.verificationStep) {
                        // Only three steps are accepted here. "authorized" needs an auth token and
                        // completes the verification, "emailValidationRequired" leads to the code
                        // screen, and "deviceActivationRequired" gives NoLinkAccount. Any other
                        // step, including "linkAccount", throws IllegalArgumentException.
                        AuthorizationStatus.AUTHORIZED.contractValue -> {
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
                .let { IxsafenConfigurationModel(it.ixsafenToken, it.workflowRunId) }
            is ApiIdentityVerificationProgress -> response
                .identityVerificationData
                .let { identityVerificationData ->
                    when (identityVerificationData.verificationStatus) {
                        // A null status means the check is still running. The poll interval is
                        // clamped to 0..60000 ms, so for example 90000 gives 60000, and a missing
                        // interval defaults to 2000 ms. Any non-null status gives Unknown here.
                        null -> {
                            IdentityVerificationState.IdentityVerificationUnderProcess(
                                identityVerificationData.pollIntervalInMillis
                                    ?.coerceIn(0L, 60_000L) ?: 2_000L
                            )
                        }
                        else -> {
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
                        cost = CurrencyAmount(
                            centsAmount = solvaRenReceipt.price,
                            currencyCode = solvaRenReceipt.currency
                        ).also {
                            // Receipt names go through toPassType, so unknown plan names are
                            // reported. purchaseDate arrives in seconds and is stored in
                            // milliseconds, and a receipt link that does not parse becomes null.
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
                // The helmet selfie config is dropped without a report when its upload URL does
                // not parse.
                PrerideConfig(
                    catchTheHelmet = data.catchTheHelmetConfig?.let { value -> mapCatchTheHelmetConfig(value) },
                    helmetSelfie = data.helmetSelfieConfig?.run {
                        val url = uploadUrl.toUrlOrNull()
                        if (url != null) {
                            HelmetSelfieConfig(
                                uploadUrl = url,
                                isRequired = isRequired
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
                    dorleNex = parseDorleNex(data.dorleNex),
                    appliedRestriction = data.appliedRestriction?.let { restriction ->
                        DorleNexRestriction(
                            forcedDorleNex = parseDorleNex(restriction.forcedDorleNex),
                            details = restriction.restrictionByExperience?.let {
                                // Restriction details are built only when pairOrNull returns a
                                // pair from the rides still to take and the required number of
                                // rides; otherwise details is null.
                                pairOrNull(it.ridesYetToTake, it.requiredNumberOfRides)
                            }?.run {
                                RideRestriction.RestrictionByExperienceDetails(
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
                ReferralInfo(
                    refereeCredits = refereeCredits,
                    referredByCredits = referredByCredits
                )
            }
            is ApiVouchers -> {
                // A missing voucher list gives an empty list. "disabled" and unknown statuses both
                // become UNAVAILABLE, the latter after a report. Unknown voucher types become RIDE
                // without a report.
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
                // The result is a pair of the feature availability and the voucher list. An
                // unknown availability is reported and treated as DISABLED, the same as
                // "unspecified".
                val featureAvailabilityStatus = when (response.vouchersData.featureAvailability) {
                    "unspecified" -> {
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
                Pair(featureAvailabilityStatus, vouchersSection)
            }
            is ApiAreasOccupancyResponse -> response
                .areas
                .associate {
                    // Areas are keyed by id, and a repeated id keeps the last entry.
                    it.areaId to ParkingOccupancy(
                        capacity = it.capacity,
                        used = it.occupancy
                    )
                }
            is ApiUserIdentityVerificationConfig -> mapIdentityVerification(response)
            is ApiCableLockState -> response.isLocked
            is ApiRidePrerequisitesStatus -> mapRidePrerequisites(response)
            is ApiSustainabilityData -> with(response) {
                SustainabilityData(
                    airPollutionReductionGram = airPollutionReductionGram,
                    co2ReductionGram = co2ReductionGram
                )
            }
            is ApiUserRideCountResponse -> response.data.rideCount > 2
            is ApiObneVel -> response.run {
                // Questions and their options keep their response order, and each option carries
                // its isCorrect flag as given.
                ObneVel(
                    quizId = quizId,
                    mandatoryToAnswerCorrectly = mandatoryToAnswerCorrectly,
                    questions = ArrayList(questions.map { question ->
                        QuizQuestion(
                            questionId = question.questionId,
                            picUrl = question.picUrl,
                            title = question.title,
                            options = ArrayList(question.options.map { option ->
                                QuizQuestionOption(
                                    content = option.content,
                                    id = option.id,
                                    isCorrect = option.isCorrect
                                )
                            })
                        )
                    })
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
                    pictures = suggestion.pictures?.let { pictures -> mapAreaPictures(pictures, true, suggestion.id.orEmpty(), suggestion.zoneId.orEmpty()) } ?: emptyList(),
                    zoneId = suggestion.zoneId
                )
            }
            is ApiPhotoUploadUrlResponse -> URL(response.photoUploadUrl)
            is ApiRealtimePhotoUploadUrlResponse -> URL(response.photoUploadUrl) to response.photoRef
            is ApiCheckIfRealtimeParkingPhotoAssessmentEnabledResponse -> {
                response.isRealtimeParkingPhotoAssessmentEnabled
            }
            is ApiRealtimePhotoUploadDecisionResponse -> {
                // Only the first decision label is looked at. A known first label wins, and an
                // unknown or missing one falls back to the decision field. For example, labels
                // ["Other", "PhotoDark"] give the decision field's result, not PHOTO_DARK. An
                // unknown decision is reported and gives DECISION_UNKNOWN.
                val photoCaptureAssessmentResult = response.decisionLabels.firstOrNull()?.let { str ->
                    when(str) {
                        "PhotoBlurry" -> {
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
                        errorReporter.reportNonFatal(NonFatalError.UnsupportedDecisionOnRealtimeParkingFromBackend(response.decision))
                        PhotoCapture.AssessmentResult.DECISION_UNKNOWN
                    }
                }
                photoCaptureAssessmentResult
            }
            is ApiParkingConfigurationResponse -> mapParkingDetails(response)
            is ApiPersonalFeaturesResponse -> response.features
            is ApiPersonalisedConfigResponse -> with(response) {
                PersonalisedConfigResult(
                    canLiftMpz = canLiftMpz,
                    canLiftOpsArea = canLiftOpsArea,
                    canBypassNpz = canBypassNpz,
                    canBypassNrz = canBypassNrz,
                    canBypassMaxCap = canBypassMaxCap,
                    canLiftToppled = canLiftToppled
                )
            }
            is ApiActivityScoreConfigurationResponse -> mapVehicleInfo(response)
            is ApiActivityScoreUserScoreResponse -> mapVehicleSummary(response)
            is ApiActivityScoreClaimRewardResponse -> with(response) {
                // The reward type is passed on as the backend names it.
                ActivityScoreClaimedRewardResult(
                    type = type,
                    amount = amount
                )
            }
            is ApiActivityScoreParkingAssessmentResponse -> {
                response.toPhotoReview()
            }
            is ApiIdVerificationUri -> {
                response.verificationUri
            }
            is ApiGetDirectionsResponse -> {
                response.toDirections()
            }
            is ApiBrainTreeGooglePayInitSetupResponse -> with(response) {
                BrainTreeGooglePayInitSetup(
                    setupIntentId = setupIntentID,
                    clientToken = clientToken,
                    googleMerchantName = googleMerchantName,
                    chargeAmount = chargeAmount,
                    chargeCurrency = chargeCurrency
                )
            }
            is BrainTreeInitSetupResponse -> with(response) {
                BrainTreeInitSetup(setupIntentId = setupIntentID, clientToken = clientToken)
            }
            is JalriViaExchangeTokenResponse -> {
                mapJalriViaExchange(response)
            }
            is ApiIncodeVerificationToken -> with(response) {
                IncodeVerificationToken(
                    incodeToken = incodeToken,
                    incodeUrl = incodeUrl
                )
            }
            is ApiPersonaInquiryToken -> {
                mapPersonaInquiryToken(response)
            }
            is ApiPrioritizedContentCard -> {
                mapPrioritizedContentCard(response)
            }
            is ApiPayDebtResponse -> mapDebtPayment(response)
            is BrainTreeClientTokenResponse -> response.clientToken
            is BrainTreeCardinalConfigurationResponse -> mapBraintreeCardinalConfig(response)
            is ApiSingleSignOnResponse -> mapSingleSignOnStep(response)
            is SignInLinkAccountResponse -> mapLinkAccountVerification(response)
            is SignInCompleteResponse -> response.authToken
            is PaymentOptionsResponse -> mapPaymentOptions(response)
            is PelsanixSetupResponse -> PelsanixInitSetup(
                intentId = response.intentId
            )
            is PelsanixCompleteResponse -> mapPelsanixComplete(response)
            is CyrazoRecurringSetupResponse -> mapCyrazoRecurringSetup(response)
            is CyrazoRecurringCompleteResponse -> mapCyrazoRecurringComplete(response)
            is MobilePaySetupResponse -> mapMobilePaySetup(response)
            is MobilePayCompleteResponse -> mapMobilePayComplete(response)
            is TwintSetupResponse -> mapTwintSetup(response)
            is TwintCompleteResponse -> mapTwintComplete(response)
            is SignInOptionsResponse -> mapSignInOptions(response)
            is ApiBatteryInfo -> response.range
            is ApiGroupPreCheckResponse -> mapGroupPreCheck(response)
            is ApiGroupEndAllResponse -> mapGroupEndAll(response)
            is ApiGroupEndResponse -> mapGroupEnd(response)
            is ApiGroupResumeResponse -> {
                // Group resume either succeeds or throws. If errors is present, the first error
                // code is thrown as SuccessResponseScopedError; otherwise the result is Unit.
                val errors = response.errors
                if (errors != null) {
                    val code = errors.first().code
                    throw SuccessResponseScopedError(errorCode = code)
                } else Unit
            }
            is ApiGroupStartResponse -> {
                // Same rule as for group resume.
                val errors = response.errors
                if (errors != null) {
                    val code = errors.first().code
                    throw SuccessResponseScopedError(errorCode = code)
                } else Unit
            }
            is SolvaRenListPageWrapperResponse -> mapPassListPage(response)
            is SolvaRenListPageWrapperV2Response -> mapPassListPageV2(response)
            is SolvaRenDetailPageWrapperResponse -> mapPassDetailPage(response)
            is SolvaRenCancellationPageWrapperResponse -> mapSolvaRenCancellationPage(response)
            is PaymentMethodsPageWrapperResponse -> mapPaymentMethodsPage(response)
            is ApiStartBookingResponse -> mapStartBooking(response)
            is ApiGetPrecheckTokenResponse -> mapPair(response)
            is EndRideSummaryWrapperResponse -> toEndRideSummary(response)
            is ApiRideModesPageLayoutResponse -> mapRideModesPage(response)
            is ApiPaymentReceiptsLayout -> response.toPaymentReceipts()
            is ReceiptDetailWrapperResponse -> response.toReceiptDetail()
            is ApiReceiptsBulkDownloadResponse -> response.toReceiptDownload()
            is ScannerPricingLayoutResponse -> mapScannerPricing(response)
            is ApiFastRideStartResponseWrapper -> loadPendingPayment(response)
            is CancelReservationResponseWrapper -> Unit
            is ApiEndRentalResponseWrapper -> mapProfileSettings(response)
            // Any other model is handed on as it came.
            else -> response
        }
    }


    /**
     * Maps a prioritized content card received from the backend to its client representation.
     * Unsupported card types are reported and mapped to [ContentCardState.Empty].
     *
     * @param card That is incoming from the backend and is not mapped
     * @return [ContentCardState] for the given card
     */
    fun mapPrioritizedContentCard(card: ApiPrioritizedContentCard): ContentCardState {
        // A response without a content card also gives Empty. For an unsupported type, the "?:
        // return" inside the let returns Empty from the whole function and skips building the
        // card.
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
                cardId = contentCard.cardId,
                cardType = contentCardResult
            )
        } ?: ContentCardState.Empty
    }

    /**
     * Replaces every [ApiModelBase] in the given list by its mapped result.
     * @param list incoming backend models
     * @return list where mapped models are replaced; elements without a mapping are kept as they are
     */
    override suspend fun resolveAll(list: List<*>): List<*> {
        // A mapping that returns null keeps the original element, and elements that are not
        // ApiModelBase pass through untouched, so the list keeps its size and order.
        return list.map { elementItem ->
            if (elementItem is ApiModelBase) mapResponse(elementItem) ?: elementItem else elementItem
        }
    }

    /**
     * Reads the price components out of a price promise token; every caller passes a token as the
     * parameter. "name", "base_amount" and "units" are required, "discounted_amount" defaults to 0
     * and "max_discounted_minutes" may be null. Numbers are truncated to Int, so 12.9 gives 12.
     * Any failure, including a missing key or a wrong type, is rethrown as
     * IllegalArgumentException with a fixed message.
     */
    suspend fun fetchPriceComponents(orderId: String): List<PriceComponent> {
        return try {
            // The token's claim holds each component as a JSON object.
            val priceResponse = jwtHelper.getPriceComponents(orderId).map { it as Map<*, *> }
            val priceComponents = priceResponse.map { priceComponent ->
                PriceComponent(
                    type = priceComponent["name"] as String,
                    baseAmount = (priceComponent["base_amount"] as Number).toInt(),
                    units = priceComponent["units"] as String,
                    discountedAmount = (priceComponent["discounted_amount"] as? Number)?.toInt() ?: 0,
                    maxDiscountedMinutes = (priceComponent["max_discounted_minutes"] as? Number)?.toInt(),
                )
            }
            priceComponents
        } catch (e: Exception) {
            throw IllegalArgumentException("Could not parse price promise")
        }
    }

    fun mapParkingDetails(response: ApiParkingConfigurationResponse): ParkingConfigurationResult {
        // Collects one pair per known assessment, in flow order and then in assessment order, each
        // paired with its flow's ride-end timing. Assessment types other than the three constants
        // are skipped without a report, and a flow without assessments adds nothing.
        val photoAssessments = buildList<Pair<ParkingPhotoState, ParkingPhotoMeta?>> {
            response.flows.forEach { flow ->
                flow.assessments?.forEach { assessment ->
                    val config = assessment.config
                    val mode = config?.mode

                    when (assessment.type) {
                        ASSESSMENT_TYPE_PARKING_PHOTO -> {
                            // The photo requirement is parsed from the config mode with
                            // parseRequirement, which falls back to OPTIONAL. Only the first
                            // configured header is used.
                            val base = ParkingPhotoState.ParkingPhoto(
                                url = config?.url,
                                config = ParkingPhotoConfig(
                                    source = mode.parseRequirement(),
                                ),
                                header = mapFirstItem(assessment),
                            )
                            add(
                                Pair(base, flow.position.parseRideEndTiming())
                            )
                        }

                        ASSESSMENT_TYPE_VPS -> {
                            // The VPS mode is compared with the lowercased enum names; an unknown
                            // or missing mode leaves vpsConfigMode null.
                            val vps = ParkingPhotoState.Vps(
                                vpsConfigMode = when (mode) {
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
                                Pair(vps, flow.position.parseRideEndTiming())
                            )
                        }

                        ASSESSMENT_TYPE_REALTIME_PARKING_PHOTO -> {
                            // The realtime variant wraps the same kind of ParkingPhoto as the
                            // plain one; a missing maxAttempts means a single attempt.
                            val base = ParkingPhotoState.ParkingPhoto(
                                url = config?.url,
                                config = ParkingPhotoConfig(
                                    source = mode.parseRequirement(),
                                ),
                                header = mapFirstItem(assessment),
                            )
                            add(
                                Pair(
                                    ParkingPhotoState.RealtimeParkingPhoto(
                                        parkingPhoto = base,
                                        realtimeConfig = RealtimeConfig(
                                            realtimeUrl = config?.realtimeUrl,
                                            photoRef = config?.photoRef,
                                            maxAttempts = config?.maxAttempts ?: 1,
                                        ),
                                    ),
                                    flow.position.parseRideEndTiming()
                                )
                            )
                        }
                    }
                }
            }
        }

        // Parse vehicle_detection at top level of response
        val vehicleDetectionResponse = response.vehicleDetection
        // Without a vehicle_detection block, detection is Off, and an unknown mode is Off too. For
        // blocking, a timeout of 0 or none gives Off, while 5000 gives Blocking(5000). Sampling
        // interval and window size are kept only when positive, and an unknown leniency value
        // becomes null.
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

        // Rules are matched against the exact enum names; unknown ones are reported and left out.
        val parsedParkingInstructions = response.parkingRules.mapNotNull { rawValue ->
            val parsed = ParkingInstruction.entries.firstOrNull { it.name == rawValue }
            if (parsed == null) {
                errorReporter.reportNonFatal(
                    NonFatalError.UnknownParkingInstruction(rawValue = rawValue)
                )
            }
            parsed
        }

        // An unknown rule or assessment type is dropped without failing the rest of the
        // configuration.
        return ParkingConfigurationResult(
            parkingFlows = photoAssessments,
            isFastTrackArea = response.isFastTrackArea,
            vehicleDetection = vehicleDetection,
            parkingInstructions = parsedParkingInstructions,
        )
    }

    /**
     * Converts a feedback tag from the response, including its sub tags, to the client's representation.
     */
    fun mapFeedbackTag(tag: ApiFeedbackTags.ApiFeedbackTag): FeedbackTag {
        // Severity is compared in lower case, so "P1" and "p1" both match. Other values are
        // reported and give null.
        val severity = when (tag.severity?.lowercase()) {
            "p0" -> TagSeverity.P0
            "p1" -> TagSeverity.P1
            "p2" -> TagSeverity.P2
            // Checked before the else branch, so a missing or empty severity means none and is not
            // reported as unknown.
            null, "" -> null
            else -> {
                errorReporter.reportNonFatal(
                    NonFatalError.FeedbackTagHasUnknownSeverity(tagId = tag.id.toString(), severityText = tag.severity)
                )
                null
            }
        }
        // Sub tags are mapped recursively with the same rules, and a missing list becomes empty.
        return FeedbackTag(
            tagId = tag.id,
            nameKey = tag.nameKey,
            severity = severity,
            subTags = tag.subTags?.map { mapFeedbackTag(it) } ?: emptyList(),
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
        // Keeps only pictures with a parseable URL and a positive width and height. Each rejected
        // picture is reported with the given id and name, as a parking-suggestion error or an area
        // error depending on isParkingSuggestion. The result can therefore be shorter than the
        // input, down to empty.
        val result = ArrayList<AreaPicture>()
        pictures.forEach { picture ->
            val correctUrl = picture.url.toUrlOrNull()
            if (correctUrl != null && picture.width > 0 && picture.height > 0) {
                result.add(AreaPicture(correctUrl, picture.width, picture.height))
            } else {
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

    /**
     * Builds the prerequisite map keyed by type, and items with unknown names are dropped. An
     * unknown status is reported and counts as COMPLETED, and an unknown error reason is reported
     * and counts as FAILED. toMap keeps the last item when two items share a type. The
     * vehicle-type sets for identity verification and age estimation come from the first matching
     * item.
     */
    fun mapRidePrerequisites(response: ApiRidePrerequisitesStatus): RidePrerequisitesStatus {
        val prerequisites = response.items.mapNotNull { item ->
            val prerequisite = mapRidePrerequisiteType(item.name) ?: return@mapNotNull null
            // Status strings are the constants below and are matched exactly.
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
            // A missing error reason stays null; only present reasons are mapped.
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
                        IdFailureReason.FAILED
                    }
                }
            }
            prerequisite to RidePrerequisitesCheckData(status, failureReason)
        }.toMap()

        // Unknown zone vehicle types are reported by parseVehicleType and dropped.
        val zoneSupportedVehicleTypes = response.zoneSupportedVehicleTypes
            .mapNotNull { parseVehicleType(it) }
            .toSet()

        return RidePrerequisitesStatus(
            prerequisites = prerequisites,
            zoneSupportedVehicleTypes = zoneSupportedVehicleTypes,
            requiredIdVerificationForVehicleTypes = response.prerequisiteVehicleTypes(PrerequisiteType.IDENTITY_VERIFICATION),
            requiredAgeEstimationForVehicleTypes = response.prerequisiteVehicleTypes(PrerequisiteType.AGE_ESTIMATION)
        )
    }


  /**
   * Builds the end-ride summary page; without a summary, both summary and polling details are
   * null. The vehicle type comes from the summary image name through the one-argument
   * parseVehicleType. Badges with unknown styles are dropped, and the payment method icon is
   * parsed from its name.
   */
  fun toEndRideSummary(response: EndRideSummaryWrapperResponse): EndRideSummaryPageLayoutModel {
    val pageLayout: EndRideSummaryPageLayoutResponse = response.data

    return EndRideSummaryPageLayoutModel(
      title = pageLayout.title,
      summary =
        pageLayout.summary?.let { summary ->
          EndRideSummaryDetailLayoutModel(
            bullets = summary.bullets?.map { bullet -> mapBullet(bullet) } ?: emptyList(),
            disclaimer = summary.disclaimer?.map { text -> toTextLayout(text) } ?: emptyList(),
            vehicleType = summary.image?.let { value -> parseVehicleType(value) },
            pricing =
              summary.price?.let { pricing ->
                EndRideSummaryPricingLayoutModel(
                  badges = pricing.priceBadges?.mapNotNull { badge -> mapBadge(badge) } ?: emptyList(),
                  paymentMethodIcon = pricing.paymentMethodIcon?.parsePaymentMethod(),
                  price = pricing.price,
                  strikethroughPrice = pricing.strikethroughPrice,
                )
              },
            collapsedPricing =
              summary.collapsedPricing?.let { collapsedPricing ->
                EndRideSummaryCollapsedPricing(
                  collapsed = collapsedPricing.collapsed,
                  collapsedTitle = collapsedPricing.collapsedTitle,
                  expandedTitle = collapsedPricing.expandedTitle,
                )
              },
          )
        },
      pollingDetails = pageLayout.summary?.polling?.let { EndRideSummaryPollingDetails(it.pollIntervalMs) },
    )
  }

  // Unknown rules are reported and left out of the result.
  fun List<String>?.toParkingRules(): List<AddressFieldCategory> =
    this?.mapNotNull { parkingRule ->
      when (parkingRule) {
        "parking_guide_edge_of_side_walk" -> AddressFieldCategory.EDGE_OF_SIDEWALK
        "parking_guide_do_not_clutter" -> AddressFieldCategory.DO_NOT_CLUTTER
        "parking_guide_limited_capacity" -> AddressFieldCategory.LIMITED_CAPACITY
        "parking_guide_parking_spot" -> AddressFieldCategory.PARKING_SPOT
        "parking_guide_racks" -> AddressFieldCategory.PARK_IN_RACKS
        "parking_guide_mandatory_parking" -> AddressFieldCategory.MANDATORY_PARKING
        "parking_guide_parallel_to_wall" -> AddressFieldCategory.PARALLEL_TO_WALL
        "parking_guide_racks_hybrid" -> AddressFieldCategory.RACKS_HYBRID
        "parking_guide_parking_spot_hybrid" -> AddressFieldCategory.PARKING_SPOT_HYBRID
        else -> {
          errorReporter.reportNonFatal(NonFatalError.UnknownParkingRule(parkingRule))
          null
        }
      }
    } ?: emptyList()

    /**
     * Maps a zone. A blank currency is reported but kept. The centre is the midpoint of the two
     * boundary corners; for example, latitudes 60 and 58 give 59. An unknown parking mode is
     * reported and becomes FREE_FLOATING. A minimum age outside 15..20 is reported and becomes
     * null.
     */
    fun mapZone(apiZone: ApiZone): ZoneInfo {
        if (apiZone.currency.isBlank()) {
            errorReporter.reportNonFatal(
                NonFatalError.BlankCurrencyCode("ApiZone, zoneId: ${apiZone.zoneId}")
            )
        }

        // bookingDurationMinutes truncates, so 90 seconds gives 1, and non-positive values give
        // null. onlyEbikeSupportForDalriTec is true only when the group categories parse to a
        // non-empty list that holds EBIKE alone. A missing short id length defaults to 4.
        return ZoneInfo(
            zoneId = apiZone.zoneId,
            name = apiZone.name,
            country = apiZone.country,
            currencyCode = apiZone.currency,
            creditsExchangeRate = apiZone.creditsExchangeRate,
            center = LatLng(
                latitude = (apiZone.boundaries.hi.latitude + apiZone.boundaries.lo.latitude) / 2.0,
                longitude = (apiZone.boundaries.hi.longitude + apiZone.boundaries.lo.longitude) / 2.0
            ),
            boundaries = Boundaries(
                topRight = LatLng(
                    latitude = apiZone.boundaries.hi.latitude,
                    longitude = apiZone.boundaries.hi.longitude
                ),
                bottomLeft = LatLng(
                    latitude = apiZone.boundaries.lo.latitude,
                    longitude = apiZone.boundaries.lo.longitude
                )
            ),
            parkingMode = when (apiZone.parkingMode) {
                "soft-mpz" -> ParkingMode.SOFT_MPZ
                "parking-spot" -> ParkingMode.MPZ
                "free-floating" -> ParkingMode.FREE_FLOATING
                else -> {
                    errorReporter.reportNonFatal(
                        NonFatalError.UnsupportedParkingMode(apiZone.zoneId, apiZone.parkingMode)
                    )
                    ParkingMode.FREE_FLOATING
                }
            },
            limitedParkingCapacity = apiZone.limitedParkingCapacity == true,
            minimumAgeRequirement = apiZone.extra?.minimumAgeRequired?.let { ageRequired ->
                when (ageRequired) {
                    15 -> MinimumRiderAge.FIFTEEN
                    16 -> MinimumRiderAge.SIXTEEN
                    17 -> MinimumRiderAge.SEVENTEEN
                    18 -> MinimumRiderAge.EIGHTEEN
                    19 -> MinimumRiderAge.NINETEEN
                    20 -> MinimumRiderAge.TWENTY
                    else -> {
                        errorReporter.reportNonFatal(
                            NonFatalError.UnknownMinimumRiderAge(apiZone.zoneId, ageRequired)
                        )
                        null
                    }
                }
            },
            bookingDurationMinutes = apiZone.bookingDurationSec
                ?.takeIf { it > 0 }
                ?.run { TimeUnit.SECONDS.toMinutes(toLong()).toInt() },
            speedConfig = apiZone.speedConfig?.let { config ->
                ZoneSpeedConfig(
                    maxSpeedKmh = config.maxSpeed,
                    reducedSpeedKmh = config.reducedSpeed,
                    unit = config.speedUnit,
                    unlockRequirement = config.minRequiredRides
                )
            },
            supportedVehicleTypes = apiZone.supportedVehicleCategories
                ?.mapNotNull { parseVehicleType(it, null).takeIf { vt -> vt != VehicleType.UNSUPPORTED } }
                ?.ifEmpty { null }
                ?.toSet()
                ?: setOf(VehicleType.SCOOTER).also {
                    // A zone whose categories are missing, or are all unknown or unsupported, gets
                    // SCOOTER as its only type and a fatal report. Categories are parsed with a
                    // null short id, so the name always decides.
                    errorReporter.reportFatal(
                        FatalError.NoSupportedVehicleCategoriesProvidedByTheZone(apiZone.zoneId)
                    )
                },
            navigationConfig = apiZone.navigationConfig?.featureFlags?.let { flags ->
                NavigationSuggestionsConfig(
                    isParkingSuggestionsEnabled = flags.nearbySpots,
                    isParkingSuggestionsWithRoutesEnabled = flags.nearbySpotsWithRoutes,
                    isSearchDestinationSuggestionsEnabled = flags.directions,
                    isTurnByTurnSuggestionsEnabled = flags.turnByTurn
                )
            },
            vehicleShortIdLength = apiZone.vehicleShortIdLength ?: 4,
            enabledFeatureFlags = apiZone.enabledFeatureFlags ?: emptyList(),
            // Whether riders may invite friends in the zone (the profile's invite row, RID-2465): its feature flag
            // "invite_friends", a name of ours, as the help tab reads "safety_centre".
            inviteFriendsActive = apiZone.enabledFeatureFlags?.contains("invite_friends"),
            isActive = apiZone.isActive,
            addressFormValues = AddressFormValues(
                genericParkingRules = apiZone.parkingGuideFlags.toParkingRules(),
                softMpz = apiZone.contextualParkingGuide?.softMpz.toParkingRules(),
                freeFloating = apiZone.contextualParkingGuide?.freeFloating.toParkingRules(),
                noParking = apiZone.contextualParkingGuide?.noParking.toParkingRules(),
                spot = apiZone.contextualParkingGuide?.parkingSpot.toParkingRules()
            ),
            maxDalriTecSize = apiZone.maxGroupSize,
            batteryBountyThreshold = apiZone.batteryBountyThreshold,
            isSoloToGroupSwitchDisabled = apiZone.disableSoloToDalriTecSwitch,
            onlyEbikeSupportForDalriTec = apiZone.supportedDalriTecVehicleCategories
                ?.mapNotNull { parseVehicleType(it, null).takeIf { vt -> vt != VehicleType.UNSUPPORTED } }
                ?.ifEmpty { null }
                ?.all { it == VehicleType.EBIKE }
                ?: false,
            areasHash = apiZone.areasHash,
            unlockDistanceThresholdInMeters = apiZone.proximityThresholds?.unlockMeters,
            reserveDistanceThresholdInMeters = apiZone.proximityThresholds?.reserveMeters,
            defaultVehicleTypeToShow = apiZone.defaultVehicleToggleCategory?.let { parseVehicleType(it, null) }
        )
    }

    /**
     * Maps a scanned vehicle for pre-checks and booking sessions. Lock problems are reported with
     * the vehicle id under the "ApiScannedVehicle" source. The battery range goes through
     * mapQualityLevel, so a missing one becomes FULL with a range of 80.
     */
    fun mapScannedVehicle(apiScannedVehicle: ApiScannedVehicle) =
        Vehicle(
            id = apiScannedVehicle.id,
            type = parseVehicleType(apiScannedVehicle.type, apiScannedVehicle.shortName),
            shortName = apiScannedVehicle.shortName,
            zoneId = apiScannedVehicle.zoneId,
            location = LatLng(
                latitude = apiScannedVehicle.location.latitude,
                longitude = apiScannedVehicle.location.longitude
            ),
            locked = parseLockStatus(
                lockStatusValue = apiScannedVehicle.lock.status,
                vehicleShortId = apiScannedVehicle.id,
                bleBackend = "ApiScannedVehicle"
            ),
            battery = apiScannedVehicle.battery,
            helmetLockStatus = parseLockState(apiScannedVehicle.helmetStatus),
            hasManualLock = parseLockType(apiScannedVehicle.lock.type, apiScannedVehicle.id, "ApiScannedVehicle"),
            // rebalance info is only passed on while the feature is enabled
            isRebalanced = apiScannedVehicle.isRebalanced
                ?.takeIf { featuresRegistry.get().rebalancedVehicles.providerAsBoolean() } == true,
            hasCableLock = apiScannedVehicle.hasCableLock == true,
            model = apiScannedVehicle.model,
            batteryRange = mapQualityLevel(apiScannedVehicle.batteryRange)
        )

    /**
     * Builds a booking session whose price promise is decoded from its token; a token that cannot
     * be decoded throws.
     */
    suspend fun buildBookingSession(
        bookingSession: ApiBookingSession
    ): BookingSession {
        val expirationTimestamp = bookingSession.expirationTimestamp

        return BookingSession(
            id = bookingSession.id,
            expireAt = 1000 * expirationTimestamp, // seconds to milliseconds
            pricePromise = mapPreCheck(bookingSession.pricePromise, 
                vehicleShortId = "ApiPrecheckPayload, vehicleId: ${bookingSession.vehicle.id}"
            ),
            vehicle = mapScannedVehicle(bookingSession.vehicle)
        )
    }

    /**
     * Maps one completed ride. An unknown payment profile type throws IllegalArgumentException.
     * Start and end locations are read with latitude at index 0 and longitude at index 1.
     */
    suspend fun buildRideDetails(
        apiRideDetails: ApiRideDetails
    ): CompletedRideDetails {
        val paymentProfileType = ProfileType.values().firstOrNull {
            it.value == apiRideDetails.paymentProfileType
        } ?: throw IllegalArgumentException("Payment profile type cannot be parsed")
        // A missing or unknown snapshot mode becomes OFF.
        val parkingSnapshotMode = parseRequirementLevel(apiRideDetails.parkingSnapshotMode)
        // Both timestamps must parse; a malformed one throws and fails this ride.
        val startTimestamp = parseEpochMillis(apiRideDetails.startTimestamp)
        val endTimestamp = parseEpochMillis(apiRideDetails.endTimestamp)
        // Links that do not parse become null rather than failing.
        val receiptLink = apiRideDetails.receiptLink.toUrlOrNull()
        val parkingPhotoUploadUrl = apiRideDetails.parkingPhotoUploadUrl
            ?.toUrlOrNull()
        // Every money field uses the ride's single currency, and only the total is checked for a
        // blank code. A discount of 0 becomes null, and the evaluated parking location is kept
        // only when it has at least two coordinates.
        val total = CurrencyAmount(apiRideDetails.cost, apiRideDetails.currency)
        checkCurrencyCode(total, "ApiRideDetails, rideId: ${apiRideDetails.id}")

        // Components come from the ride's token when present, otherwise from its own fees; each is
        // then validated with the ride id as the label.
        val rideCosts = mapRideCosts(apiRideDetails)
        rideCosts.forEach {
            validatePriceComponent(it, "ApiRideDetails, rideId: ${apiRideDetails.id}")
        }

        return CompletedRideDetails(
            id = apiRideDetails.id,
            vehicleId = apiRideDetails.vehicleId,
            vehicleShort = apiRideDetails.vehicleShort,
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp,
            startLoc = LatLng(
                latitude = apiRideDetails.startLoc[0],
                longitude = apiRideDetails.startLoc[1]
            ),
            endLoc = LatLng(
                latitude = apiRideDetails.endLoc[0],
                longitude = apiRideDetails.endLoc[1]
            ),
            lockCount = apiRideDetails.lockCount,
            isManualEnd = apiRideDetails.isManualEnd,
            refundedDueToBadRide = apiRideDetails.refundedDueToBadRide,
            parkingSnapshotMode = parkingSnapshotMode,
            nextRideDiscountExpiry = apiRideDetails.nextRideDiscountExpiry,
            totalRideCount = apiRideDetails.totalRideCount,
            priceComponents = rideCosts,
            vat = apiRideDetails.vat,
            vatFormatted = apiRideDetails.vatFormatted,
            minuteCount = apiRideDetails.minuteCount,
            perMinuteCost = apiRideDetails.perMinuteCost,
            unlockFee = apiRideDetails.unlockFee,
            company = apiRideDetails.company,
            orgnr = apiRideDetails.orgnr,
            currency = apiRideDetails.currency,
            paymentMethodBrand = apiRideDetails.paymentMethodBrand,
            paymentMethodInfo = apiRideDetails.paymentMethodInfo,
            paymentProfileType = paymentProfileType,
            receiptLink = receiptLink,
            parkingPhotoUploadUrl = parkingPhotoUploadUrl,
            evaluatedParkingLocation = apiRideDetails.evaluatedParkingLocation
                ?.takeIf { it.size >= 2 }
                ?.let { LatLng(it[0], it[1]) },
            ridePrice = total,
            credit = CurrencyAmount(apiRideDetails.credit, apiRideDetails.currency),
            vatAmount = CurrencyAmount(apiRideDetails.vatAmount, apiRideDetails.currency),
            totalDiscount = apiRideDetails.discount
                ?.takeIf { it != 0 }
                ?.run { CurrencyAmount(this, apiRideDetails.currency) },
        )
    }

    /**
     * Stateless helpers that cannot reach the mapper's reporter or feature flags, so unknown
     * values here are mostly mapped to null or a default without any report.
     */
    companion object {
        /**
         * Setup helpers return the redirect URL and intent id, and completion helpers return only
         * the new payment method id.
         */
        fun mapTwintSetup(response: TwintSetupResponse) =
            TwintInitSetup(response.redirectUrl, response.intentId)

        fun mapTwintComplete(response: TwintCompleteResponse) =
            TwintCompleteSetup(response.paymentMethod.id)

        fun mapMobilePaySetup(response: MobilePaySetupResponse) =
            MobilePayInitSetup(response.redirectUrl, response.intentId)

        fun mapMobilePayComplete(response: MobilePayCompleteResponse) =
            MobilePayCompleteSetup(response.paymentMethod.id)

        fun mapCyrazoRecurringSetup(response: CyrazoRecurringSetupResponse) =
            CyrazoRecurringInitSetup(response.redirectUrl, response.intentId)

        fun mapCyrazoRecurringComplete(response: CyrazoRecurringCompleteResponse) =
            CyrazoRecurringCompleteSetup(response.paymentMethod.id)

        fun mapPelsanixComplete(response: PelsanixCompleteResponse) =
            PelsanixCompleteSetup(response.paymentMethod.id)

        /**
         * A missing render type list becomes empty.
         */
        fun mapBraintreeCardinalConfig(response: BrainTreeCardinalConfigurationResponse) =
            BrainTreeCardinalConfiguration(
                uiType = response.cardinalUiType,
                renderTypes = response.cardinalRenderTypes ?: emptyList(),
            )

        /**
         * The style is compared ignoring case. An unknown or missing style drops the whole badge
         * and returns null, instead of showing it unstyled.
         */
        fun mapBadge(response: BadgeLayoutResponse): BadgeLayoutModel? {
            val style = when {
                "accent".equals(response.style, true) -> BadgeStyle.ACCENT
                "contrast".equals(response.style, true) -> BadgeStyle.CONTRAST
                "neutral".equals(response.style, true) -> BadgeStyle.NEUTRAL
                "success".equals(response.style, true) -> BadgeStyle.SUCCESS
                "information".equals(response.style, true) -> BadgeStyle.INFORMATION
                "warning".equals(response.style, true) -> BadgeStyle.WARNING
                "disabled".equals(response.style, true) -> BadgeStyle.DISABLED
                "pricing".equals(response.style, true) -> BadgeStyle.PRICING
                "discount".equals(response.style, true) -> BadgeStyle.DISCOUNT
                else -> null
            }
            return style?.let { BadgeLayoutModel(it, response.text) }
        }

        /**
         * Arguments are positional: title texts, then body texts, then the call to action.
         */
        fun mapWelbeToProductsLink(response: WelbeToAvailableProductsLinkLayoutResponse): WelbeToAvailableProductsLinkLayoutModel {
            return WelbeToAvailableProductsLinkLayoutModel(
                ArrayList(response.title.map { toTextLayout(it) }),
                ArrayList(response.body.map { toTextLayout(it) }),
                response.callToAction,
            )
        }

        /**
         * expiresAt arrives in seconds and is stored in milliseconds.
         */
        fun mapStartBooking(response: ApiStartBookingResponse) = with(response) {
            BookingSession(
                id = id,
                expireAt = expiresAt * 1000,
            )
        }

        /**
         * Maps the end-rental response to EdgeEndRideDetails. A missing snapshot mode becomes OFF,
         * and an upload URL that does not parse becomes null.
         */
        internal fun mapProfileSettings(response: ApiEndRentalResponseWrapper) = with(response.data) {
            EdgeEndRideDetails(
                id = rental.id,
                vehicleId = rental.vehicleId,
                parkingSnapshotMode = parseRequirementLevel(parkingParams.parkingSnapshotMode),
                parkingPhotoUploadUrl = parkingParams.photoUploadUrl?.toUrlOrNull(),
                evaluatedParkingLocation = parkingParams.evaluatedParkingLocation?.let { latLng ->
                    LatLng(
                        latitude = latLng.latitude,
                        longitude = latLng.longitude,
                    )
                }
            )
        }

        /**
         * Each product keeps its styled title, colour, banner, bullets and footer, and an unknown
         * background colour becomes null. Only "vertical" selects the vertical orientation.
         */
        fun mapAvailablePassCategory(response: AvailablePassCategoryLayoutResponse):
            LinkSignupState {
            return response.run {
                LinkSignupState(
                    title = name,
                    descriptionTexts = description.map { toTextLayout(it) },
                    products = products.map {
                        LinkPaymentState(
                            id = it.id,
                            title = it.title,
                            titleStyled = it.titleStyled?.map { text -> toTextLayout(text) },
                            price = it.price,
                            style = mapStyle(it.backgroundColor),
                            strikethroughPrice = it.strikethroughPrice,
                            periodSuffix = it.periodSuffix,
                            banner = it.banner?.let { value -> mapBullet(value) },
                            bullets = it.bullets.map { bullet -> mapBullet(bullet) },
                            footer = it.footer?.let { value -> mapBullet(value) },
                        )
                    },
                    orientation = if (response.orientation == "vertical") PassLayout.Orientation.VERTICAL
                    else PassLayout.Orientation.HORIZONTAL
                )
            }
        }

        /**
         * The provider is compared in lower case. For each known provider, the required fields are
         * checked in a fixed order, and the first missing one is named in an Incomplete result.
         * For example, a braintree response without a client token gives Incomplete("braintree",
         * "client_token") even when the nonce is missing too. Any other provider, or none, gives
         * Unsupported with the raw value.
         */
        fun mapJalriViaExchange(response: JalriViaExchangeTokenResponse): PaymentSetupResult {
            val provider = response.provider?.lowercase()
            val isBraintree = provider == "braintree"
            val setupIntentId = response.setupIntentId
            return if (isBraintree) {
                val clientToken = response.clientToken
                val clientNonce = response.clientNonce

                when {
                    setupIntentId == null -> PaymentSetupResult.Incomplete("braintree", "setup_intent_id")
                    clientToken == null -> PaymentSetupResult.Incomplete("braintree", "client_token")
                    clientNonce == null -> PaymentSetupResult.Incomplete("braintree", "client_nonce")
                    else -> PaymentSetupResult.Braintree(setupIntentId, clientToken, clientNonce)
                }
            } else if (provider == "stripe") {
                val clientSecret = response.clientSecret
                val stripe2PaymentMethodId = response.stripePaymentMethodId

                when {
                    setupIntentId == null -> PaymentSetupResult.Incomplete("stripe", "setup_intent_id")
                    clientSecret == null -> PaymentSetupResult.Incomplete("stripe", "client_secret")
                    stripe2PaymentMethodId == null -> PaymentSetupResult.Incomplete("stripe", "stripe_payment_method_id")
                    else -> PaymentSetupResult.Stripe2(setupIntentId, clientSecret, stripe2PaymentMethodId)
                }
            } else {
                PaymentSetupResult.Unsupported(response.provider)
            }
        }

        fun mapAvailablePassPricing(response: AvailablePassPricingLayoutResponse): PassItemData {
            return response.run {
                PassItemData(
                    title = title,
                    description = description.map { toTextLayout(it) },
                    bonuses = zonePricing.title,
                    pricingDetails = zonePricing.bullets.map { mapBullet(it) }
                )
            }
        }

        /**
         * Maps the SCA payload of a debt payment with the DEBT flow; the payload used follows
         * mapPendingPayment's fixed order.
         */
        fun mapDebtPayment(response: ApiPayDebtResponse): PendingPayment = with(response.scaPayload) {
            mapPendingPayment(stripe3dsPayload, braintree3dsPayload, adyenPayload, pelsanixPayload, AnalyticsFlow.DEBT)
        }

        /**
         * data is required, and a missing one throws IllegalArgumentException.
         */
        fun mapPair(pair: ApiGetPrecheckTokenResponse) = with(requireNotNull(pair.data)) {
            PrecheckToken(refreshAt, token)
        }

        /**
         * Only the first header of the config is used.
         */
        fun mapFirstItem(assessment: ApiParkingConfigurationResponse.AssessmentResponse): HeaderInfo? =
            assessment.config?.headers?.get(0)?.let { HeaderInfo(it.key, it.value) }

        /**
         * Looks up the verification type by its type string; an unknown one throws
         * IllegalStateException.
         */
        fun mapLinkAccountVerification(response: SignInLinkAccountResponse): LinkAccountVerification {
            val token = response.linkAccountVerification.token
            val type = response.linkAccountVerification.type
            return LinkAccountVerification(
                token = token,
                type = VerificationType.values().find { it.type == type }
                       ?: throw IllegalStateException("invalid LinkVerificationType provided by backend"),
            )
        }

        /**
         * Each accepted step has its own required fields. "authorized" needs authToken,
         * "deviceActivationRequired" needs the activation token, and "linkAccount" needs a
         * non-empty sign-in token and an account with at least one non-empty mask. A missing field
         * throws IllegalArgumentException. "emailValidationRequired" and unknown steps throw
         * IllegalStateException.
         */
        fun mapSingleSignOnStep(response: ApiSingleSignOnResponse): LinkAccountState {
            with(response) {
                return when (verificationStep) {
                    AuthorizationStatus.AUTHORIZED.contractValue -> {
                        requireNotNull(authToken) { "auth token cannot be null if verificationStep is 'authorized'" }
                        SingleSignOnVerificationComplete(
                            authToken = authToken,
                            isNewUser = response.isNewUser.orFalse(),
                        )
                    }
                    AuthorizationStatus.DEVICE_ACTIVATION_REQUIRED.contractValue -> {
                        requireNotNull(deviceActivationToken) { "token cannot be null if verificationStep is 'deviceActivationRequired'" }
                        SingleSignOnManualActivationRequired(ongoingVerificationToken = deviceActivationToken)
                    }
                    AuthorizationStatus.LINK_ACCOUNT_REQUIRED.contractValue -> {
                        // Only one of the two masks has to be present; an email mask alone passes,
                        // for example.
                        require(signInToken.isNullOrEmpty().not()) { "signInToken cannot be null if verificationStep is 'linkAccount'" }
                        requireNotNull(accountOnDevice) { "accountOnDevice cannot be null if verificationStep is 'linkAccount'" }
                        require(accountOnDevice.emailMask.isNullOrEmpty().not() || accountOnDevice.phoneMask.isNullOrEmpty().not()) {
                            "accountOnDevice masks cannot be null if verificationStep is 'linkAccount'"
                        }
                        SingleSignOnLinkAccountRequired(
                            signInToken = signInToken,
                            phoneMask = accountOnDevice.phoneMask,
                            emailMask = accountOnDevice.emailMask,
                        )
                    }
                    else -> throw IllegalStateException("invalid verification step returned by backend")
                }
            }
        }

        /**
         * Arguments are positional in the page's order; both toasts and both analytics events are
         * optional.
         */
        fun mapSolvaRenCancellationPage(response: SolvaRenCancellationPageWrapperResponse): SolvaRenCancellationPage {
            val layout = response.data
            return SolvaRenCancellationPage(
                layout.title,
                layout.body.map { toTextLayout(it) },
                layout.stopRenewalCallToAction,
                layout.stopRenewalToast?.let { ToastLayoutModel(it.title, it.body) },
                layout.refundCallToAction,
                layout.disclaimer?.map { toTextLayout(it) },
                layout.refundToast?.let { ToastLayoutModel(it.title, it.body) },
                layout.stopRenewalAnalyticsEvent?.let { mapAnalyticsEvent(it) },
                layout.refundAnalyticsEvent?.let { mapAnalyticsEvent(it) },
            )
        }

        /**
         * Parses a timestamp string and returns it as epoch milliseconds.
         */
        fun parseEpochMillis(value: String): Long {
            // Only whole seconds are kept, so an instant 1.750 s after the epoch gives 1000. A
            // string that is not an ISO-8601 instant makes Instant.parse throw.
            val parsed = Instant.parse(value)
            return parsed.epochSecond * 1000
        }

        /**
         * An unknown or missing type returns null before the URL is looked at, and a null or blank
         * URL also gives null.
         */
        fun mapTransportAlternativeLink(type: String?, url: String?): TransportAlternativeLink? {
            val alternative = when (type) {
                "taxi" -> TransportAlternative.TAXI
                "public_transport" -> TransportAlternative.PUBLIC_TRANSPORT
                else -> return null
            }
            return url?.takeIf { !it.isBlank() }?.let { TransportAlternativeLink(alternative, it) }
        }

        fun mapPendingPayment(
            stripeData: ApiStripe3dsData?,
            braintreeData: ApiBraintree3dsData?,
            adyenData: ApiAdyenResponseData?,
            pelsanixData: ApiPelsanixResponseData?,
            flow: AnalyticsFlow,
        ): PendingPayment {
            // Payloads are checked in a fixed order: Stripe, then Braintree, then Adyen, then
            // Pelsanix. Only the first non-null one is mapped and the rest are ignored. With all four
            // null the result is PendingPayment.None.
            if (stripeData != null) {
                // Only the exact value "googlepay" selects the wallet; anything else counts as a
                // card. A blank account becomes null.
                val walletType = if (stripeData.paymentMethod == "googlepay") WalletType.GOOGLE_PAY else WalletType.CARD
                return PendingPayment.Stripe3dsPayment(
                    stripeData.clientSecret,
                    stripeData.stripeAccount.takeIf { !it.isBlank() },
                    flow,
                    stripeData.paymentIntentId,
                    walletType,
                )
            }
            // For example, an amount of 1234 is passed as "12.34" and an amount of 5 as "0.05".
            if (braintreeData != null) {
                val walletType = if (braintreeData.paymentMethod == "googlepay") WalletType.GOOGLE_PAY else WalletType.CARD
                // Amount comes in minor units and is shown as "units.cents"
                val amount = String.format("%d.%02d", braintreeData.amount / 100, braintreeData.amount % 100)
                return PendingPayment.Braintree3dsPayment(
                    braintreeData.nonce,
                    amount,
                    walletType,
                    braintreeData.clientToken,
                    braintreeData.chargeId,
                    flow,
                    braintreeData.cardinalUiType,
                    braintreeData.cardinalRenderTypes ?: emptyList(),
                )
            }
            if (adyenData != null) {
                // The payment method type is lowercased, and only the two listed types are
                // supported. The method!! below relies on supportedData being non-null only when
                // method is.
                val method = when (adyenData.paymentMethodType.lowercase()) {
                    "adyen_bancontact_mobile" -> AdyenPaymentMethod.Bancontact
                    "adyen_cyrazo" -> AdyenPaymentMethod.Cyrazo
                    else -> null
                }
                val supportedData = adyenData.takeIf { method != null }
                if (supportedData != null) {
                    return PendingPayment.AdyenPayment(
                        supportedData.amount.toString(),
                        supportedData.chargeId,
                        supportedData.paymentAppUrl,
                        flow,
                        method!!,
                    )
                }
                // An Adyen payload whose method type is not recognised ends here with None, even
                // when pelsanixData is also present.
                return PendingPayment.NoPayment
            }
            // Reached only when none of the earlier payloads was given; the method type is passed
            // on as raw text.
            if (pelsanixData != null) {
                return PendingPayment.PelsanixPayment(
                    pelsanixData.amount.toString(),
                    pelsanixData.chargeId,
                    flow,
                    pelsanixData.paymentMethodType,
                )
            }
            return PendingPayment.NoPayment
        }

        /**
         * Exact lowercase values only; null, "MANDATORY" or any other value gives OFF.
         */
        fun parseRequirementLevel(value: String?): EnabledState = when (value) {
            "mandatory" -> EnabledState.MANDATORY
            "optional" -> EnabledState.OPTIONAL
            else -> EnabledState.OFF
        }

        /**
         * Gives a set of zero to two checks; for example, (true, false) gives only DOCUMENT_CHECK.
         */
        fun mapRequiredChecks(documentCheckRequired: Boolean, faceCheckRequired: Boolean): Set<RequiredCheck> =
            setOfNotNull(
                if (documentCheckRequired) RequiredCheck.DOCUMENT_CHECK else null,
                if (faceCheckRequired) RequiredCheck.FACE_CHECK else null,
            )

        /**
         * The first group ride carrying an error aborts the whole end with that error and its
         * vehicle short id, and later rides are not looked at. Otherwise the upload URL, null when
         * it does not parse, and the snapshot mode are returned.
         */
        @Throws(GroupEndAllError::class)
        fun mapGroupEndAll(response: ApiGroupEndAllResponse): DalriTecEndPhotoData {
            response.groupRides?.firstOrNull { it.error != null }?.let { ride ->
                throw GroupEndAllError(requireNotNull(ride.error), ride.vehicleShortId)
            }
            return DalriTecEndPhotoData(
                response.photoUploadUrl?.toUrlOrNull(),
                parseRequirementLevel(response.parkingSnapshotMode),
            )
        }

        /**
         * Throws the first error code when errors is present. The snapshot mode is OPTIONAL
         * whenever an upload URL string is present, even one that does not parse and so leaves the
         * URL null, and OFF otherwise.
         */
        @Throws(SuccessResponseScopedError::class)
        fun mapGroupEnd(response: ApiGroupEndResponse): DalriTecEndPhotoData {
            response.errors?.let { errors ->
                throw SuccessResponseScopedError(errors.first().code)
            }
            return DalriTecEndPhotoData(
                response.photoUploadUrl?.toUrlOrNull(),
                if (response.photoUploadUrl == null) EnabledState.OFF else EnabledState.OPTIONAL,
            )
        }

        /**
         * Each type string is wrapped as given, without validation.
         */
        fun mapPaymentOptions(response: PaymentOptionsResponse) =
            PaymentOptionList(ArrayList(response.types.map { PaymentOptionList.PaymentType(it.type) }))
    

        /**
         * A badge with an unknown style gives a null badge, and a missing text list gives empty
         * text. An unknown icon name gives a null icon.
         */
        fun mapBullet(response: BulletLayoutResponse) = BulletLayoutModel(badge = response.badge?.let(::mapBadge), icon = mapIconType(response.icon), iconWithStyle = response.styledIcon?.let(::mapIconWithStyle), text = response.text?.map(::toTextLayout).orEmpty())

        /**
         * Only the exact lowercase "active" gives ACTIVE; everything else is UNKNOWN. The colour
         * goes through mapStyle.
         */
        fun mapIconWithStyle(response: IconWithStyleLayoutResponse) = IconWithStyleLayoutModel(icon = mapIconType(response.icon), style = if (response.style == "active") IconState.ACTIVE else IconState.UNKNOWN, color = response.color?.let(::mapStyle))

        /**
         * Exact token names only; null and unknown names give null, so every caller has to accept
         * a missing colour.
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
         * Name match ignoring case; null and unknown names give null.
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

        /**
         * Missing title and subtitle become empty strings, and a missing option list leaves
         * options null. Each option's speed text becomes its value.
         */
        fun mapRideModesPage(response: ApiRideModesPageLayoutResponse) = RideModesLayout(title = response.title.orEmpty(), subtitle = response.subtitle.orEmpty(), options = response.options?.map {
            // A missing state counts as "selectable". The value is uppercased and passed to
            // valueOf, so any state that is not a DorleNexState name throws
            // IllegalArgumentException. Nothing here catches it, so one bad option fails the whole
            // page.
            DorleNexItemLayout(key = it.key.orEmpty(), title = it.title.orEmpty(), description = it.description.orEmpty(), badge = it.badge?.let(::mapBadge), value = it.speed.orEmpty(), state = (it.state ?: "selectable").uppercase().let(DorleNexState::valueOf))
        })

        /**
         * A missing payload becomes an empty property map.
         */
        fun mapAnalyticsEvent(apiAnalyticsEvent: AnalyticsEventResponse) = AnalyticsEvent2(name = apiAnalyticsEvent.name, properties = apiAnalyticsEvent.payload.orEmpty())

        /**
         * Options whose type toPaymentOption does not know are dropped, both in the main list and
         * in the fold. The fold exists only when the response has one.
         */
        fun mapPaymentMethodsPage(response: PaymentMethodsPageWrapperResponse): PaymentMethodsPageLayoutModel {
            val data = response.data
            return PaymentMethodsPageLayoutModel(title = data.title, options = ArrayList(data.options.mapNotNull { it.toPaymentOption() }), fold = data.fold?.run { PaymentMethodsFoldLayoutModel(expandCallToAction, ArrayList(options.mapNotNull { it.toPaymentOption() })) }, badgeShownAnalyticsEvent = data.badgeShownAnalyticsEvent?.let(::mapAnalyticsEvent))
        }

        /**
         * Threshold keys are matched to BatteryLevelKind names ignoring case, and unknown keys all
         * become NOT_DECIDED. Because mapKeys keeps the last value for a repeated key, several
         * unknown keys collapse into one entry. mode must be an exact ScoreResult name, including
         * case, or valueOf throws IllegalArgumentException.
         */
        fun mapVehicleInfo(response: ApiActivityScoreConfigurationResponse) = with(response) {
            val assessmentMinThresholds = assessmentMinThresholds.mapKeys { (key, _) ->
                val deserializedBatteryLevelKind = key.lowercase()
                BatteryLevelKind.values().find { it.name.lowercase() == deserializedBatteryLevelKind } ?: BatteryLevelKind.NOT_DECIDED
            }
            val deserializedScoreStatus = ScoreResult.valueOf(mode)
            val deserializedRequiredPoints = requiredPoints
            val deserializedMinRides = minRides
            // startTime is read as epoch milliseconds in UTC. The start date text is the day of
            // the month without padding, the full month name in the default locale, then the year.
            val zoneId = Instant.ofEpochMilli(startTime.toLong()).atZone(ZoneOffset.UTC)
            val serializedStartDate = zoneId.toLocalDateTime().let { zonedDateTime ->
                "${zonedDateTime.dayOfMonth} ${zonedDateTime.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${zonedDateTime.year}"
            }
            // Both badge thresholds are null when the response has no badges block.
            val serializedMinRidesForBadge = badges?.fastTrackMinRidesMonthly
            val serializedScoreForBadge = badges?.fastTrackMinActivityScore
            ActivityScoreConfigurationResult(
                mode = deserializedScoreStatus,
                activityScoreLevelThresholds = assessmentMinThresholds,
                requiredPoints = deserializedRequiredPoints,
                minRides = deserializedMinRides,
                startDate = serializedStartDate,
                fastTrackMinRidesMonthly = serializedMinRidesForBadge,
                fastTrackMinActivityScore = serializedScoreForBadge
            )
        }

        /**
         * Copies the score counters and the bad-ride breakdown as given, and turns each badge
         * entry into a badge item.
         */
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
                badges = ArrayList(badges?.mapNotNull {
                    // Badge state is enabled only for the exact text "enabled"; any other state,
                    // including "ENABLED", is DISABLED. The badge kind is the first
                    // ActivityScoreBadge, in declaration order, whose lowercased name starts the
                    // entry's name, and with no match the entry is dropped. For a constant ABC,
                    // "abc_ebike" gives EBIKE, "abc" gives no vehicle type, and "abc_car" is
                    // dropped.
                    val isEnabled = it.state == "ENABLED".lowercase()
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
                            type = activityScoreBadge,
                            state = if (isEnabled) BadgeStatus.ENABLED else BadgeStatus.DISABLED,
                            vehicleType = vehicleType
                        )
                    }
                }.orEmpty()),
                fastTrackAreas = favoriteAreas
            )
        }
    

        /**
         * An even short-id hash maps to SCOOTER in the feature-flag branch of parseVehicleType.
         */
        private const val SCOOTER_VEHICLE_SHORT_ID_MODULO_PARITY = 0

        /**
         * These values are compared with lowercased backend strings in the lock and vehicle type
         * parsers, so they must stay lowercase to match.
         */
        private const val LOCK_TYPE_MANUAL = "manual"
        private const val BLE_PAYLOAD_LOCKED = "locked"
        private const val BLE_PAYLOAD_UNLOCKED = "unlocked"
        private const val BLE_PAYLOAD_VEHICLE_TYPE_SCOOTER = "scooter"
        private const val BLE_PAYLOAD_VEHICLE_TYPE_EBIKE = "ebike"
        private const val BLE_PAYLOAD_VEHICLE_TYPE_BIKE = "bike"
    

        /**
         * Assessment type values matched exactly in mapParkingDetails; any other type is skipped.
         */
        const val ASSESSMENT_TYPE_PARKING_PHOTO = "parking_photo"
        const val ASSESSMENT_TYPE_VPS = "vps"
        const val ASSESSMENT_TYPE_REALTIME_PARKING_PHOTO = "realtime_parking_photo"

        /**
         * Vehicle detection modes; any other value turns detection off.
         */
        const val VEHICLE_DETECTION_MODE_ADVISORY = "advisory"
        const val VEHICLE_DETECTION_MODE_BLOCKING = "blocking"

        /**
         * Prerequisite status values; any other value is reported and treated as completed.
         */
        const val RIDE_PREREQUISITES_INCOMPLETE = "incomplete"
        const val RIDE_PREREQUISITES_IN_PROGRESS = "in_progress"
        const val RIDE_PREREQUISITES_COMPLETED = "completed"

        /**
         * Prerequisite error reasons; any other value is reported and treated as FAILED.
         */
        const val RIDE_PREREQUISITES_ERROR_ID_EXPIRED = "id_expired"
        const val RIDE_PREREQUISITES_ERROR_ID_UNDER_AGE = "id_under_age"
        const val RIDE_PREREQUISITES_ERROR_ID_INVALID_SELFIE = "id_invalid_selfie"
        const val RIDE_PREREQUISITES_ERROR_ID_INVALID = "id_invalid"
        const val RIDE_PREREQUISITES_ERROR_ID_DUPLICATED = "id_duplicated"
        const val RIDE_PREREQUISITES_ERROR_ID_BLOCKED = "id_blocked"
        const val RIDE_PREREQUISITES_ERROR_FAILED = "failed"
        const val RIDE_PREREQUISITES_ERROR_REVERIFICATION = "reverification"
    

        /**
         * Name match ignoring case on a nullable receiver; null and unknown names give null.
         */
        fun String?.parsePaymentMethod(): PaymentMethod? = when {
            equals("bancontact", ignoreCase = true) -> PaymentMethod.BANCONTACT
            equals("credit_card", ignoreCase = true) -> PaymentMethod.CREDIT_CARD
            equals("pelsanix", ignoreCase = true) -> PaymentMethod.PELSANIX
            equals("google_pay", ignoreCase = true) -> PaymentMethod.GOOGLE_PAY
            equals("klarna", ignoreCase = true) -> PaymentMethod.KLARNA
            equals("paypal", ignoreCase = true) -> PaymentMethod.PAYPAL
            equals("cyrazo", ignoreCase = true) -> PaymentMethod.CYRAZO
            equals("twint", ignoreCase = true) -> PaymentMethod.TWINT
            equals("visa", ignoreCase = true) -> PaymentMethod.VISA
            equals("mastercard", ignoreCase = true) -> PaymentMethod.MASTERCARD
            equals("amex", ignoreCase = true) -> PaymentMethod.AMEX
            equals("maestro", ignoreCase = true) -> PaymentMethod.MAESTRO
            equals("unionpay", ignoreCase = true) -> PaymentMethod.UNION_PAY
            equals("mobilepay", ignoreCase = true) -> PaymentMethod.MOBILEPAY
            else -> null
        }

        /**
         * The icon is parsed from its name and may be null, while remoteIcon carries the raw icon
         * data. A missing disabled flag means the option is enabled.
         */
        fun PaymentOptionLayoutResponse.toPaymentOption(): PaymentOptionLayoutModel? {
            // Options with an unknown provider type are dropped
            val provider = when {
                type.equals("braintree_paypal", ignoreCase = true) -> PaymentOptionType.PayPal
                type.equals("braintree_card", ignoreCase = true) -> PaymentOptionType.Braintree
                type.equals("braintree_google_pay", ignoreCase = true) -> PaymentOptionType.GooglePay
                type.equals("stripe_card", ignoreCase = true) -> PaymentOptionType.Stripe
                type.equals("basis_theory_card", ignoreCase = true) -> PaymentOptionType.JalriVia
                type.equals("adyen_bancontact_mobile", ignoreCase = true) -> PaymentOptionType.AdyenBancontact
                type.equals("adyen_cyrazo", ignoreCase = true) -> PaymentOptionType.AdyenCyrazo
                type.equals("adyen_twint", ignoreCase = true) -> PaymentOptionType.Twint
                type.equals("primer_klarna", ignoreCase = true) -> PaymentOptionType.Klarna
                type.equals("pelsanix_carrier_billing", ignoreCase = true) -> PaymentOptionType.Pelsanix
                type.equals("cyrazo_recurring", ignoreCase = true) -> PaymentOptionType.Cyrazo
                type.equals("mobilepay", ignoreCase = true) -> PaymentOptionType.MobilePay
                type.equals("fake_door", ignoreCase = true) -> PaymentOptionType.External
                else -> return null
            }
            val iconEnum = icon.parsePaymentMethod()
            var parsedBadge: PaymentMethodBadgeModel? = null
            val rawBadge = badge
            if (rawBadge != null) {
                // Only the "warning" and "recommendation" badge styles are kept, ignoring case;
                // any other style leaves the option without a badge.
                val badgeType = when {
                    rawBadge.style.equals("warning", ignoreCase = true) -> BadgeType.WARNING
                    rawBadge.style.equals("recommendation", ignoreCase = true) -> BadgeType.RECOMMENDATION
                    else -> null
                }

                if (badgeType != null) {
                    parsedBadge = PaymentMethodBadgeModel(style = badgeType, text = rawBadge.text)
                }
            }
            return PaymentOptionLayoutModel(
                type = provider,
                icon = iconEnum,
                remoteIcon = iconData,
                text = text,
                subText = subText,
                badge = parsedBadge,
                disabled = disabled ?: false,
                disclaimer = disclaimer
            )
        }

        fun LocationSample.toLocationPayload(): ApiEdgeGpsPosition {
            // Samples without a valid time are stamped with the current time
            val timestamp = this.time.takeIf { it > 0 } ?: System.currentTimeMillis()
            // Accuracy is widened to Double and may stay null, and the timestamp is written as an
            // ISO-8601 instant string.
            return ApiEdgeGpsPosition(
                latitude = this.latitude,
                longitude = this.longitude,
                radialAccuracy = this.accuracy?.toDouble(),
                timestamp = Instant.ofEpochMilli(timestamp).toString()
            )
        }

        /**
         * Unlike toLocationPayload, the raw time is kept even when it is 0, and a missing accuracy
         * becomes 0.
         */
        fun LocationSample.toGeoLocation(): ApiLocation {
            return ApiLocation(
                lat = latitude,
                lng = longitude,
                rawAccuracy = accuracy ?: 0f,
                timestamp = time
            )
        }

        /**
         * Only the bold and strikethrough styles are kept, ignoring case; unknown styles are
         * dropped and an unknown colour becomes null.
         */
        fun toTextLayout(response: TextLayoutResponse): TextLayoutModel = TextLayoutModel(
            content = response.content,
            styles = response.styles.orEmpty().mapNotNull { style ->
                when {
                    style.equals("bold", ignoreCase = true) -> TextStyle2.BOLD
                    style.equals("strikethrough", ignoreCase = true) -> TextStyle2.STRIKETHROUGH
                    else -> null
                }
            },
            color = mapStyle(response.color)
        )

        fun ApiReceiptsBulkDownloadResponse.toReceiptDownload(): BulkReceiptsDownload {
            return BulkReceiptsDownload(
                url = this.url
            )
        }

        /**
         * Types are lowercased with Locale.ROOT so that matching does not depend on the device
         * language. Unknown row and action types become UNKNOWN instead of dropping the row.
         * Missing lists become empty, and an action without enabled counts as disabled.
         */
        fun ReceiptDetailWrapperResponse.toReceiptDetail(): PaymentReceiptDetailLayoutModel {
            return PaymentReceiptDetailLayoutModel(
                title = this.data.title?.map { toTextLayout(it) }.orEmpty(),
                sections = this.data.sections.orEmpty().map { sectionData ->
                    PaymentReceiptSectionModel(
                        name = sectionData.name?.map { toTextLayout(it) }.orEmpty(),
                        rows = sectionData.rows.orEmpty().map { rowData ->
                            PaymentReceiptRowModel(
                                type = when (rowData.type?.lowercase(Locale.ROOT)) {
                                    "text" -> ReceiptRowType.TEXT
                                    "summary" -> ReceiptRowType.SUMMARY
                                    else -> ReceiptRowType.UNKNOWN
                                },
                                leading = rowData.leading?.map { toTextLayout(it) }.orEmpty(),
                                trailing = rowData.trailing?.map { toTextLayout(it) }.orEmpty()
                            )
                        }
                    )
                },
                actions = this.data.actions.orEmpty().map { actionData ->
                    PaymentReceiptActionModel(
                        icon = actionData.icon?.let { value -> mapIconType(value) },
                        text = actionData.text?.map { toTextLayout(it) }.orEmpty(),
                        subtext = actionData.subtext?.map { toTextLayout(it) },
                        type = when (actionData.type?.lowercase(Locale.ROOT)) {
                            "download" -> ReceiptActionType.DOWNLOAD
                            "email_pdf" -> ReceiptActionType.EMAIL_PDF
                            "review_parking" -> ReceiptActionType.REVIEW_PARKING
                            "report_problem" -> ReceiptActionType.REPORT_PROBLEM
                            "get_help" -> ReceiptActionType.GET_HELP
                            else -> ReceiptActionType.UNKNOWN
                        },
                        data = actionData.data?.let { data ->
                            ReceiptActionPayload(url = data.url)
                        },
                        enabled = actionData.enabled ?: false
                    )
                }
            )
        }

        /**
         * Any decision outside the listed ones becomes UNKNOWN, and a missing photo URL becomes an
         * empty string.
         */
        fun ApiActivityScoreParkingAssessmentResponse.toPhotoReview(): ReceiptsParkingAssessmentResult {
            return ReceiptsParkingAssessmentResult(
                decision = when (this.decision) {
                    "GOOD_PARKING" -> PhotoDecision.GOOD_PARKING
                    "BAD_PARKING" -> PhotoDecision.BAD_PARKING
                    "ABANDONED_VEHICLE" -> PhotoDecision.ABANDONED_VEHICLE
                    "BAD_PHOTO" -> PhotoDecision.BAD_PHOTO
                    "NO_PHOTO" -> PhotoDecision.NO_PHOTO
                    "PENDING" -> PhotoDecision.PENDING
                    "UNKNOWN" -> PhotoDecision.UNKNOWN
                    else -> PhotoDecision.UNKNOWN
                },
                photoUrl = this.photoUrl.orEmpty()
            )
        }

        /**
         * The raw value is compared with the lowercased names, so only "off", "optional" and
         * "mandatory" match. Null and any other value, including "MANDATORY", give OPTIONAL.
         */
        fun String?.parseRequirement(): ParkingPhotoSource {
            return when (this) {
                "OFF".lowercase(Locale.ROOT) -> ParkingPhotoSource.OFF
                "OPTIONAL".lowercase(Locale.ROOT) -> ParkingPhotoSource.OPTIONAL
                "MANDATORY".lowercase(Locale.ROOT) -> ParkingPhotoSource.MANDATORY
                else -> ParkingPhotoSource.OPTIONAL
            }
        }

        /**
         * Only "before_end_ride" and "after_end_ride" match; null and any other value give null.
         */
        fun String?.parseRideEndTiming(): ParkingPhotoMeta? {
            return when (this) {
                "BEFORE_END_RIDE".lowercase(Locale.ROOT) -> ParkingPhotoMeta.BEFORE_END_RIDE
                "AFTER_END_RIDE".lowercase(Locale.ROOT) -> ParkingPhotoMeta.AFTER_END_RIDE
                else -> null
            }
        }

        /**
         * Maps receipt items and groups them by month, and unknown item and profile types become
         * UNKNOWN. createdAt is epoch seconds and is converted to a date in the device's time
         * zone, so a receipt created near midnight can fall in a different month on devices in
         * other zones.
         */
        fun ApiPaymentReceiptsLayout.toPaymentReceipts(): ReceiptsLayoutData {
            val items = this.data.map { item ->
                ReceiptLayoutItem(
                    id = item.id,
                    type = when (item.type.lowercase(Locale.ROOT)) {
                        "ride" -> ItemModel.RIDE
                        "pass" -> ItemModel.PASS
                        else -> ItemModel.UNKNOWN
                    },
                    source = item.source,
                    profileType = when (item.profileType) {
                        "personal" -> ProfileType.PERSONAL
                        "business" -> ProfileType.BUSINESS
                        else -> ProfileType.UNKNOWN
                    },
                    icon = item.icon?.let { value -> mapIconType(value) },
                    title = ArrayList(item.title.map { toTextLayout(it) }),
                    subtitle = ArrayList(item.subtitle.map { toTextLayout(it) }),
                    price = ArrayList(item.price.map { toTextLayout(it) }),
                    createdAt = item.createdAt
                )
            }
            // Receipts are grouped by the year and month of their local creation date
            val groupedByMonth = items.groupBy { item ->
                val date = java.time.Instant.ofEpochSecond(item.createdAt)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                // groupBy keeps the order in which each month first appears, so the groups follow
                // the item order of the response.
                date.year to date.monthValue
            }

            val groupedList = groupedByMonth.map { entry ->
                val (year, month) = entry.key
                // The month title uses the default locale with the pattern "MMMM yyyy", and its
                // first character is titlecased because some locales produce lowercase month
                // names.
                val monthTitle = LocalDate.of(year, month, 1)
                    .format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()))
                    .replaceFirstChar { char -> char.titlecase(Locale.getDefault()) }

                // The year is passed separately from the title, and the group holds its items in
                // their original order.
                ReceiptGroup(year, entry.value, monthTitle)
            }
            return ReceiptsLayoutData(
                groups = ArrayList(groupedList),
                emptyStateMessage = this.emptyStateMessage?.map { toTextLayout(it) }?.let { ArrayList(it) }
            )
        }

        // Yields null when the JSON cannot be read as a document
        fun JsonElement.parseGenDocument(): ThemedColorHolder? = kotlin.runCatching {
            // The Gson element is written out as UTF-8 text and read back with a Moshi JsonReader,
            // since Gen.decode takes the generic value that readJsonValue produces. Decoding
            // starts at the path "document" with a new DecodeContext(0). runCatching turns any
            // failure in writing, reading or decoding into null.
            val buffer = Buffer()
            buffer.writeUtf8(toString())
            val reader: JsonReader = JsonReader.of(buffer)
            ThemedColorHolder(Gen.decode(reader.readJsonValue(), "document", Gen.DecodeContext(0)))
        }.getOrNull()
    }
}
