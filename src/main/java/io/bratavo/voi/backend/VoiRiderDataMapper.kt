package io.bratavo.voi.backend

import welbeto.WelbeToAction.WelbeToCancelAction
import welbeto.WelbeToAction.WelbeToRefundAction
import welbeto.WelbeToConsumptionLayoutModel
import welbeto.WelbeToConsumptionMeter
import welbeto.WelbeToDetailsLayoutModel
import welbeto.WelbeToMenuLayoutModel
import welbeto.WelbeToProductCancellationLayoutModel
import welbeto.WelbeToProductHeaderLayoutModel
import welbeto.WelbeToProductLayoutModel
import welbeto.WelbeToStackItemLayoutModel
import welbeto.WelbeToStackLayoutModel
import app.backend.apicall.ApiBatteryInfo
import app.camera3.ScannerPricingLayout
import helpers.orFalse
import identityverification.PersonaInquiryToken
import io.bratavo.voi.ride.SectionItem
import app.layout.DialogLayoutModel
import app.ride.lockout.ReactionTestFailureThreshold
import passdetail.FooterModel
import passdetail.PurchaseAction
import passdetail.SpecificationsModel
import ride.CatchTheHelmetGameParams
import ride.PricingPaymentLayout
import ride.PricingPaymentLayoutAction
import ride.PricingPaymentLayoutSection
import vehicles.BatteryRange
import vehicles.RangeKind
import app.solvaren.model.PassLayout
import app.solvaren.model.PassLayout.WelbeTo.WelbeToSection
import app.solvaren.model.PassLayout.WelbeTo.WelbeToSectionV2
import app.solvaren.model.PassLayout.PassSectionData
import app.solvaren.model.PassLayout.PlaceholderSection
import app.solvaren.model.SolvaRenDetailLayoutModel
import app.solvaren.model.SolvaRenListLayoutModel

// This file holds part of the VoiRiderDataMapper class: the functions that turn backend
// responses for pass pages, pricing, ride settings and battery data into app models.
// Members used here and declared in other parts of the class:
// fun parsePaymentMethod(s: String): PaymentMethod2
// fun toTextLayout(response: TextLayoutResponse): TextLayoutModel
// fun parseGenDocument(element: JsonElement): ThemedColorHolder
// fun createTransportSelection(title: String, url: String): TransportAlternativeLink
// fun mapWelbeToProductsLink(response: WelbeToAvailableProductsLinkLayoutResponse): WelbeToAvailableProductsLinkLayoutModel
// fun mapAvailablePassCategory(response: AvailablePassCategoryLayoutResponse): LinkSignupState
// fun mapAvailablePassPricing(response: AvailablePassPricingLayoutResponse): PassItemData
// fun mapBadge(response: BadgeLayoutResponse): BadgeLayoutModel
// fun mapAnalyticsEvent(response: AnalyticsEventResponse): AnalyticsEvent2
// fun mapBullet(response: BulletLayoutResponse): BulletLayoutModel
// fun mapStyle(s: String): BackgroundColor
// fun mapIconType(s: String): IconType
// fun mapIconWithStyle(response: IconWithStyleLayoutResponse): IconWithStyleLayoutModel
object VoiRiderDataMapper {
    fun mapPassDetailPage(response: SolvaRenDetailPageWrapperResponse): SolvaRenDetailLayoutModel {
        val layout = response.data
        // The recurring flag goes through orFalse, and a purchase action without isDisabled is
        // treated as enabled. The title badge, disclaimer, footer, purchase action and confirm
        // dialog stay null when the backend omits them. Specifications are required.
        return SolvaRenDetailLayoutModel(
            id = layout.id,
            recurring = orFalse(layout.recurring),
            title = layout.title.map { toTextLayout(it) },
            titleBadge = layout.titleBadge?.let { mapBadge(it) },
            description = layout.description.map { toTextLayout(it) },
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
                            confirmCallToAction = dialog.confirmCallToAction,
                            text = dialog.text.map { toTextLayout(it) },
                        )
                    },
                )

            },
            disclaimer = layout.disclaimer?.map { toTextLayout(it) },
            footer = layout.footer?.let { it ->
                FooterModel(
                    title = it.title,
                    bullets = it.bullets.map { mapBullet(it) }
                )
            },
            backgroundColor = mapStyle(layout.titleBoxBackgroundColor),
        )
    }

    fun mapPassListPage(response: SolvaRenListPageWrapperResponse): SolvaRenListLayoutModel {
        val layout = response.layout
        // Each section is built only when its part of the response is present. All three can be
        // null at once, leaving an empty page model.
        return SolvaRenListLayoutModel(
            placeholderSectionData = layout.placeholderPass?.let {
                PlaceholderSection(
                    title = it.title,
                )
            },
            availablePassesData = layout.availablePass?.let {
                // The V1 response carries no orientation, so available passes are always laid out
                // horizontally here.
                PassSectionData(
                    orientation = PassLayout.Orientation.HORIZONTAL,
                    title = it.title,
                    sharedPricing = mapAvailablePassPricing(it.pricing),
                    passes = it.categories.map { category -> mapAvailablePassCategory(category) }
                )
            },
            welbeToData = layout.welbeTo?.let {
                // V1 shows one active product under the header. Its disclaimer list is required,
                // while the subtitle and cancellation may be absent.
                WelbeToSection(
                    header = WelbeToProductHeaderLayoutModel(it.header.title),
                    product = WelbeToProductLayoutModel(
                        id = it.product.id,
                        title = it.product.title,
                        subtitle = it.product.subtitle?.map { toTextLayout(it) },
                        status = it.product.status,
                        bullets = it.product.bullets.map { mapBullet(it) },
                        disclaimer = it.product.disclaimer.map { toTextLayout(it) },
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

    fun mapPassListPageV2(response: SolvaRenListPageWrapperV2Response): SolvaRenListLayoutModel {
        // Reads layoutV2, so a response that only fills the V1 layout field cannot be passed here.
        val layout = response.layoutV2
        return SolvaRenListLayoutModel(
            placeholderSectionData = layout.placeholderPass?.let {
                PlaceholderSection(
                    title = it.title,
                )
            },
            availablePassesData = layout.availablePass?.let {
                // This orientation check is case-sensitive, unlike the stack, meter and action
                // checks below. "Vertical" or a null orientation gives HORIZONTAL.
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
            welbeToData = layout.welbeTo?.let {
                // Stack styles match case-insensitively, and an unknown style shows as ACTIVE.
                // Meter styles fall back to FULL in the same way. Details default to closed when
                // opened is null. The bullets and disclaimers of the details stay null, not empty,
                // when absent.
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
                            tag = stack.status.texts.map{ toTextLayout(it) },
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
                                    detailsLayout = item.details.let { details ->
                                        WelbeToDetailsLayoutModel(
                                            toggleDetailsCallToAction = details.toggleDetailsCallToAction,
                                            isOpened = details.opened ?: false,
                                            bullets = details.bullets?.map { bullet -> mapBullet(bullet) },
                                            disclaimers = details.disclaimer?.map { disclaimer -> toTextLayout(disclaimer) },
                                        )
                                    }
                                )
                            },
                            menuData = stack.menu?.let { menu ->
                                WelbeToMenuLayoutModel(
                                    title = menu.title,
                                    actions = menu.actions.mapNotNull { action ->
                                        when {
                                            "refund".equals(action.type, true) -> {
                                                // requireNotNull throws IllegalArgumentException
                                                // when a refund action arrives without an id. That
                                                // aborts the whole pass list mapping rather than
                                                // dropping just this action. Action types other than
                                                // refund and cancel return null here, and mapNotNull
                                                // removes them from the menu.
                                                WelbeToRefundAction(
                                                    id = requireNotNull(action.id),
                                                    title = action.title,
                                                    subtitle = action.subTitle,
                                                    iconType = mapIconType(action.icon),
                                                    isDisabled = action.disabled ?: false,
                                                )
                                            }
                                            "cancel".equals(action.type, true) -> {
                                                // A cancel action without an id also throws from
                                                // requireNotNull and fails the whole page. A missing
                                                // disabled flag means the action is enabled.
                                                WelbeToCancelAction(
                                                    id = requireNotNull(action.id),
                                                    title = action.title,
                                                    subtitle = action.subTitle,
                                                    iconType = mapIconType(action.icon),
                                                    isDisabled = action.disabled ?: false,
                                                )
                                            }
                                            else -> null
                                        }
                                    }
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
        // The backend's inquiryId becomes the token id, and the session token is passed through
        // unchanged.
        return PersonaInquiryToken(
            id = token.inquiryId,
            sessionToken = token.sessionToken
        )
    }
    // endregion

    // region Preride
    fun mapCatchTheHelmetConfig(config: ApiPrerideConfigWrapper.ApiCatchTheHelmetConfig): CatchTheHelmetGameParams {
        // failureThresholds is null, not empty, when the config has no limit list. Each limit
        // keeps its duration as the interval and its count as the allowed failures. The transport
        // alternative title and url are both required to build the link.
        return CatchTheHelmetGameParams(
                maxAttemptsCount = config.totalAttempts,
                attemptTimeoutMs = config.attemptTtl,
                maxPauseMs = config.maxInterval,
                passedAttemptsScoreThreshold = config.scoreToWin,
                requireGameWinToUnlock = orFalse(config.requireWinToUnlock),
                failureThresholds = config.limit?.map { limit ->
                    ReactionTestFailureThreshold(
                        interval = limit.duration,
                        maxFailures = limit.count,
                    )
                },
                transportAlternativeLink = createTransportSelection(
                    title = config.transportAlternative,
                    url = config.transportAlternativeUrl,
                )
        )
    }
    // endregion

    // region Pricing
    fun mapPricingLayout(layout: PricingLayout): PricingPaymentLayout {

        // Sections and their items keep the backend order. A section without a disclaimer gets an
        // empty list rather than null.
        return PricingPaymentLayout(
            sections = layout.sections.map { section ->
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
                                // Item types are matched exactly, so "Price" or "PASS" becomes
                                // UnknownSectionItem. The right icon's string goes through
                                // parsePaymentMethod rather than the icon mapper. Missing bullets
                                // become an empty list, never null.
                                SectionItem.PriceSectionItem(
                                    type = item.type,
                                    title = item.title,
                                    leftIcon = item.leftIcon?.let { icon -> mapIconWithStyle(icon) },
                                    rightIcon = item.rightIcon?.icon?.let { paymentMethod ->
                                        parsePaymentMethod(paymentMethod)
                                    },
                                    bullets = item.bullets?.map { bullet ->
                                        mapBullet(bullet)
                                    } ?: emptyList()
                                )
                            }
                            "pass" -> {
                                // A missing id or price becomes an empty string. Later code can
                                // therefore receive a pass item whose passId is "".
                                SectionItem.PassSectionItem(
                                    passId = item.id ?: "",
                                    type = item.type,
                                    title = item.title,
                                    price = item.price ?: "",
                                    strikethroughPrice = item.strikethroughPrice,
                                    subtitle = item.subtitle?.map { toTextLayout(it) },
                                    bullets = item.bullets?.map { bullet ->
                                        mapBullet(bullet)
                                    } ?: emptyList(),
                                    analyticsEventLayout = item.analyticsEvent?.let {
                                        // Left null when the item carries no analytics event, so
                                        // nothing is sent for that pass.
                                        mapAnalyticsEvent(it)
                                    }
                                )
                            }
                            else -> io.bratavo.voi.ride.SectionItem.UnknownSectionItem
                        }
                    },
                    disclaimer = section.disclaimer?.map { layout -> toTextLayout(layout) } ?: emptyList()
                )
            }
        )
    }

    fun mapScannerPricing(response: ScannerPricingLayoutResponse): ScannerPricingLayout {
        // When data is null, both fields are null. Otherwise the layout and the document map
        // independently, so pricing can be present without a call to action, or the reverse.
        return ScannerPricingLayout(
            data = response.data?.layout?.let { mapPricingLayout(it) },
            cta = response.data?.document?.let{ parseGenDocument(it) }
        )
    }
    // endregion

    // A missing battery or level maps to FULL; a missing battery gets a range of 80
    fun mapQualityLevel(battery: ApiBatteryInfo?): BatteryRange {
        // Matching is done on the lowercased level, so "LOW" and "Low" both give LOW. Any level
        // string other than low, good or great also falls through to FULL, not only a missing one.
        val kind: RangeKind = when (battery?.level?.lowercase()) {
            "low" -> RangeKind.LOW
            "good" -> RangeKind.GOOD
            "great" -> RangeKind.GREAT
            else -> RangeKind.FULL
        }

        // The 80 fallback also applies when a battery is present but its range is null. The level
        // and the range are defaulted independently, so a battery with level "low" and no range
        // gives LOW with range 80.
        return BatteryRange(
            kind = kind,
            range = battery?.range ?: 80,
        )
    }

}
