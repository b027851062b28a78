/*
 * Loads ride plan groups for the current geo snapshot and turns them into screen state for a pass
 * list. `loadPlans` asks `SolvaRenKeeper` for plan groups and sorts the result into one of three
 * availability cases: an applied (purchased) plan with its description lines and disclaimer,
 * sections of plans to choose from, or nothing. `mapRidePlan` turns each `AppliedRidePlan` into
 * the `PurchasedPlanItem` shown in both cases, formatting prices and titles through
 * `ResourceProvider`. Results reach the UI through the `state` flow, and one-off actions go
 * through the `events` flow.
 */
package io.bratavo.voi.subscription.ui.list

import be.formatDate
import be.formatLongDate
import dz.SolvaRenKeeper
import ez.AppliedRidePlan
import ez.Benefit
import ez.FaqItem
import ez.PlanGroup
import ez.PlanGroupType
import ez.PlanSection
import ez.PurchasedPlanItem
import ez.RidePlanType
import ez.SectionHeader
import ac.AsyncResult
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import iz.PlanComparator
import analytics.EventTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lw.GeoData
import lw.GeoSnapshot
import lw.ZonesCoordinatesPuller
import app.scope.ScopedViewModel as BaseViewModel
import su.Address
import app.resources.ResourceProvider

/**
 * Holds the pass-list screen state and exposes read-only state and event flows. Loading starts
 * only when `loadPlans` is called, and until then the state keeps its defaults.
 */
class SolvaRenViewModel(
    private val solvaRenKeeper: SolvaRenKeeper,
    private val geoData: GeoData,
    private val zonesCoordinatesPuller: ZonesCoordinatesPuller,
    private val resourceProvider: ResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
    uiCoroutineContext: CoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Single source of truth for the screen. Every change goes through `update` with `copy`, so
     * fields a step does not touch, such as `faqItems`, keep their values.
     */
    private val mutableState = MutableStateFlow(SolvaRenState())
    val state = mutableState.asStateFlow()

    /**
     * Created with no replay, so a collector receives only the events emitted while it is
     * subscribed.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Snapshot rendered by the screen. The defaults describe an idle, unavailable screen with no
     * error and a fixed list of eight FAQ entries. Each entry pairs string resources with an
     * optional icon and a string id, and three of the entries have no icon.
     */
    data class SolvaRenState(
        val isLoading: Boolean = false,
        val availabilityState: AvailabilityState = AvailabilityState.Unavailable,
        val faqItems: List<FaqItem> = listOf(
            FaqItem(
                title = R.string.time_limit_per_ride,
                description = R.string.time_limit_per_ride_description,
                icon = R.drawable.ic_faq_1,
                id = "time_limit_per_ride"
            ),
            FaqItem(
                title = R.string.all_minutes_consumed,
                description = R.string.all_minutes_consumed_description,
                icon = R.drawable.ic_faq_2,
                id = "all_minutes_consumed"
            ),
            FaqItem(
                title = R.string.top_up_with_more_minutes,
                description = R.string.top_up_with_more_minutes_description,
                icon = null,
                id = "top_up_with_more_minutes"
            ),
            FaqItem(
                title = R.string.unused_minutes,
                description = R.string.unused_minutes_description,
                icon = R.drawable.ic_faq_4,
                id = "unused_minutes"
            ),
            FaqItem(
                title = R.string.auto_renew,
                description = R.string.auto_renew_description,
                icon = R.drawable.ic_faq_5,
                id = "auto_renew"
            ),
            FaqItem(
                title = R.string.change_current_plan,
                description = R.string.change_current_plan_description,
                icon = null,
                id = "change_current_plan"
            ),
            FaqItem(
                title = R.string.multiple_passes,
                description = R.string.multiple_passes_description,
                icon = null,
                id = "multiple_passes"
            ),
            FaqItem(
                title = R.string.share_voi_pass,
                description = R.string.share_voi_pass_description,
                icon = R.drawable.ic_faq_8,
                id = "share_voi_pass"
            ),
        ),
        val error: BackendException? = null,
    ) {
        // Three cases: the user already has an applied plan, there are plans to choose from, or
        // nothing can be shown.
        sealed class AvailabilityState {
            /**
             * Chosen when at least one plan across all groups has `isApplied` set. The description
             * lines and disclaimer are already resolved strings, so the UI does no formatting.
             */
            data class PurchasedPass(
                val availablePlanGroups: List<PlanGroup>,
                val purchasedPlan: AppliedRidePlan,
                val purchasedPlanItem: PurchasedPlanItem,
                val purchasedPlanDescriptions: List<String>,
                val purchasedPlanDisclaimer: String,
                val canBeCancelled: Boolean,
            ) : AvailabilityState()

            /**
             * Chosen when plans exist but none is applied. The sections are already ordered and
             * contain no empty entries.
             */
            data class AvailablePasses(
                val availablePlanGroups: List<PlanGroup>,
                val availablePlanSections: List<PlanSection>
            ) : AvailabilityState()

            /**
             * Used as the initial value, when the backend returns groups with no plans at all, and
             * after a failed load.
             */
            object Unavailable : AvailabilityState()
        }
    }

    /**
     * One-shot actions for the screen to handle, such as navigation, retry, dismiss and back. They
     * are kept separate from `state` so they are not delivered again on re-collection.
     */
    sealed class Event {
        data class ShowSolvaRenDetailsScreen(val ridePlan: AppliedRidePlan) : Event()
        data class OpenCancelSolvaRenScreen(val appliedRidePlan: AppliedRidePlan) : Event()
        object Retry : Event()
        object Dismiss : Event()
        object Back : Event()
    }

    /**
     * Fetches plan groups and replaces `availabilityState`. Success clears any earlier error, and
     * failure stores the `BackendException` and falls back to `Unavailable`.
     */
    fun loadPlans() {
        // Skips the call while a load is marked in progress, so a second request does not start a
        // parallel fetch.
        if (state.value.isLoading == true) return
        // The snapshot is read once at call time. With no snapshot the id is null, and null is
        // passed to the keeper as it is.
        val currentValue: GeoSnapshot? = geoData.geoSnapshot.value
        val geoSnapshotId: String? = currentValue?.id
        launch {
            // Clears the previous error before fetching, so a retry does not keep showing the old
            // failure while it loads.
            mutableState.update { it.copy(isLoading = true, error = null) }

            when (val result = solvaRenKeeper.getPlanGroups(geoSnapshotId = geoSnapshotId)) {
                is AsyncResult.Success -> {
                    val planGroups = result.data
                    val allPlans = planGroups.flatMap { it.plans }
                    // Takes the first applied plan in group order. Any later applied plans are
                    // ignored.
                    val purchasedPlan = allPlans.firstOrNull { it.isApplied }
                    val availabilityState = when {
                        // Checked first, so groups that exist but hold no plans still produce
                        // `Unavailable`.
                        allPlans.isEmpty() -> SolvaRenState.AvailabilityState.Unavailable
                        purchasedPlan != null -> {
                            // Only the first group of type FREE_UNLOCK_PASSES is searched for the
                            // applied plan's id.
                            val freeUnlockPasses = planGroups.firstOrNull { planGroup ->
                                planGroup.type == PlanGroupType.FREE_UNLOCK_PASSES
                            }
                            // Is true only when that group holds a plan with the same id and that
                            // copy has `isFree` set. A missing group or a missing match gives
                            // false.
                            val isFreeInFreeUnlockPasses = freeUnlockPasses?.plans
                                ?.firstOrNull { plan ->
                                    plan.id == purchasedPlan.id
                                }?.isFree == true
                            // Builds the description lines in a fixed order: the unlock-fee line
                            // and the battery check (possibly swapped), a time limit for types
                            // other than FREE_UNLOCK_PASS, the date line, and finally the zone
                            // line.
                            val descriptions = buildList {
                                val minutes = purchasedPlan.minutes
                                when (purchasedPlan.type) {
                                    // A free unlock pass gets a plain "included" line. A paid one
                                    // gets a formatted line with the unlock count and minutes as
                                    // its arguments.
                                    RidePlanType.FREE_UNLOCK_PASS -> {
                                        if (purchasedPlan.isFree) {
                                            add(resourceProvider.getString(R.string.unlock_fee_included))
                                        } else {
                                            add(
                                                resourceProvider.getString(
                                                    R.string.unlock_fee_included_plan_description,
                                                    purchasedPlan.unlockCount,
                                                    minutes
                                                )
                                            )
                                        }
                                    }
                                    else -> add(
                                        resourceProvider.getString(R.string.included_unlock_fee)
                                    )
                                }
                                add(
                                    resourceProvider.getString(R.string.battery_check)
                                )
                                // Puts the battery check before the unlock fee line
                                if (isFreeInFreeUnlockPasses) {
                                    // At this point the list holds exactly two entries, so
                                    // reversing just swaps them. For example, [unlock fee, battery
                                    // check] becomes [battery check, unlock fee].
                                    reverse()
                                }
                                // Added after the swap, so the time-limit line never moves with
                                // the two lines above it.
                                if (purchasedPlan.type != RidePlanType.FREE_UNLOCK_PASS) {
                                    add(resourceProvider.getString(R.string.time_limit, minutes))
                                }

                                // When there is no end date, both formats become empty strings and
                                // are still passed to the date resource.
                                val (formattedEndDate, formattedEndDateLong) = purchasedPlan.endDate?.let { it.formatDate() to it.formatLongDate() } ?: ("" to "")
                                with(purchasedPlan) {
                                    val buyDateRes = when {
                                        // An active, uncancelled plan uses `begins_on` with the
                                        // short end date. Every other combination uses
                                        // `expires_on` with the long end date.
                                        isActive && !isCancelled -> R.string.begins_on to formattedEndDate
                                        else -> R.string.expires_on to formattedEndDateLong
                                    }
                                    add(resourceProvider.getString(buyDateRes.first, buyDateRes.second))
                                }

                                // Prefers the name the coordinates puller resolves for the zone
                                // id, and falls back to the name carried on the plan.
                                val zoneName = zonesCoordinatesPuller.getZoneName(purchasedPlan.zoneId) ?: purchasedPlan.zoneName
                                add(resourceProvider.getString(R.string.allows_unlocking_of_voi_e_scooters_in_x, zoneName))
                            }
                            SolvaRenState.AvailabilityState.PurchasedPass(
                                availablePlanGroups = planGroups,
                                purchasedPlan = purchasedPlan,
                                purchasedPlanItem = mapRidePlan(purchasedPlan),
                                purchasedPlanDescriptions = descriptions,
                                purchasedPlanDisclaimer = buildString {
                                    // Picks the disclaimer resource by type and `isFree`.
                                    // FREE_UNLOCK_PASS has separate free and paid texts, and all
                                    // other types share the minutes text. Each is formatted with
                                    // the plan's minutes.
                                    val durationInMinutes = when (purchasedPlan.type) {
                                        RidePlanType.FREE_UNLOCK_PASS -> if (purchasedPlan.isFree) {
                                            R.string.free_unlock_pass_purchased_disclaimer
                                        } else R.string.unlock_pass_purchased_disclaimer
                                        else -> R.string.minutes_pass_purchased_disclaimer
                                    }
                                    // Only plans without `isFree` get the bullet prefix, whatever
                                    // their type.
                                    if (!purchasedPlan.isFree) {
                                        append("•")
                                    }
                                    append(resourceProvider.getString(durationInMinutes, purchasedPlan.minutes))
                                },
                                canBeCancelled = if (purchasedPlan.isActive) {
                                    !purchasedPlan.isCancelled
                                } else {
                                    purchasedPlan.isCancellable
                                }
                            )
                        }
                        else -> {
                            // Only the first PROMOTIONS group becomes the promotional section,
                            // with its plans sorted by `PlanComparator`. With no such group the
                            // value is null.
                            val promotionalSection = planGroups.firstOrNull { it.type == PlanGroupType.PROMOTIONS }?.let { group ->
                                PlanSection(
                                    sectionHeader = SectionHeader(
                                        title = resourceProvider.getString(R.string.vooo_passes_only_for_you_title),
                                        description = resourceProvider.getString(R.string.vooo_passes_only_for_you_description)
                                    ),
                                    planItems = group.plans.sortedWith(PlanComparator()).map { mapRidePlan(it) },
                                )
                            }
                            // Every group except PROMOTIONS and UNKNOWN is flattened into one plan
                            // list, including FREE_UNLOCK_PASSES. The list is then split on
                            // `isActive` into featured and other plans.
                            val restOfSections = planGroups
                                .filterNot { listOf(PlanGroupType.PROMOTIONS, PlanGroupType.UNKNOWN).contains(it.type) }
                                .flatMap { it.plans }
                                .let { filteredPlans ->
                                    val (featuredPlans, otherPlans) = filteredPlans.partition { it.isActive }
                                    // An empty partition gives null rather than a section with a
                                    // header and no items.
                                    val featuredPlanSection = featuredPlans
                                        .takeIf { it.isNotEmpty() }
                                        ?.let {
                                            PlanSection(
                                                sectionHeader = SectionHeader(
                                                    title = resourceProvider.getString(R.string.featured_plans_title),
                                                    description = resourceProvider.getString(R.string.featured_plans_description)
                                                ),
                                                planItems = it.sortedWith(PlanComparator()).map { mapRidePlan(it) }
                                            )
                                        }
                                    val otherPlansSections = otherPlans
                                        .takeIf { it.isNotEmpty() }
                                        ?.let {
                                            PlanSection(
                                                sectionHeader = SectionHeader(
                                                    title = resourceProvider.getString(R.string.other_plans_title),
                                                    description = resourceProvider.getString(R.string.other_plans_description)
                                                ),
                                                planItems = it.sortedWith(PlanComparator()).map { mapRidePlan(it) }
                                            )
                                        }

                                    // Either entry may be null here, and the nulls are dropped
                                    // when the final list is built.
                                    listOf(featuredPlanSection, otherPlansSections)
                                }
                            // Final order is promotions, then featured, then other. For example,
                            // with no promotions group and only inactive plans, the result holds
                            // just the "other plans" section.
                            val availablePlanSections = listOfNotNull(
                                promotionalSection,
                                *restOfSections.toTypedArray()
                            )
                            SolvaRenState.AvailabilityState.AvailablePasses(
                                availablePlanSections = availablePlanSections,
                                availablePlanGroups = planGroups
                            )
                        }
                    }

                    // `error` is not set here, so it stays null from the reset at the start of the
                    // load.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            availabilityState = availabilityState
                        )
                    }
                }
                is AsyncResult.Failure -> {
                    val error = result.error
                    // On failure, any previous availability is replaced with `Unavailable`, so
                    // stale plans are not shown next to the error.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            availabilityState = SolvaRenState.AvailabilityState.Unavailable,
                            error = error,
                        )
                    }
                }
            }
        }
    }

    /**
     * Converts one plan into a display item. It is used both for the purchased plan and for every
     * plan in the available sections, so any change here affects both cases.
     */
    fun mapRidePlan(ridePlan: AppliedRidePlan): PurchasedPlanItem {
        val basePrice = ridePlan.basePrice
        val extraPrice = ridePlan.extraPrice
        // Adds the base and extra amounts and keeps the base currency, so the extra price's
        // currency is not used. For example, amounts 1000 and 500 give an `Address` of 1500 in the
        // base currency.
        val startAddress = Address(basePrice.amount + extraPrice.amount, basePrice.currency)
        val endAddress = basePrice
        val freeDistance = extraPrice
        val canStartRideLabel = resourceProvider.formatAddress(startAddress)
        val howItWorkLabel = resourceProvider.formatAddress(endAddress)
        val whatToNoteLabel = resourceProvider.formatAddress(freeDistance)
        val zonePolygon = ridePlan.zonePolygon
        // True whenever the extra price amount is non-zero, and the result is passed on as
        // `isFreeMileage`.
        val isFree = freeDistance.amount != 0
        val isFreePlan = ridePlan.type == RidePlanType.FREE_UNLOCK_PASS
        // For FREE_UNLOCK_PASS, `isFree` selects the free title whether or not the plan is active.
        // Otherwise an active plan gets the applied title and an inactive one the plain unlock-fee
        // title. All other types use the minutes title.
        val minutesRes = when {
            isFreePlan -> when {
                ridePlan.isActive -> if (ridePlan.isFree) {
                    R.string.free_unlock_fee_pass_title
                } else R.string.applied_unlock_fee_pass_title
                else -> if (ridePlan.isFree) {
                    R.string.free_unlock_fee_pass_title
                } else R.string.unlock_fee_pass_title
            }
            else -> R.string.minutes_pass_with_label
        }
        val title = resourceProvider.getString(minutesRes, ridePlan.minutes)
        // Active plans are the ones placed in the featured section by `loadPlans`, and the same
        // flag is passed on as `isSubscription`.
        val isFeatured = ridePlan.isActive

        val ridePlanDescription = ridePlan.title(resourceProvider)
        val priceLabel = AppliedRidePlan.formatPrice(ridePlan.priceAmount, ridePlan.priceCurrency, resourceProvider)
        val includedMinutes = ridePlan.minutes
        val hasDiscount = ridePlan.benefits.contains(Benefit.DISCOUNT_X_MONTHS)
        // For FREE_UNLOCK_PASS, `isFree` is checked before `isActive`, so a free active plan gets
        // the free text. Every other type gets one fixed "included unlock fee" string with no
        // arguments.
        val disclaimer = when (ridePlan.type) {
            RidePlanType.FREE_UNLOCK_PASS -> resourceProvider.getString(
                when {
                    ridePlan.isFree -> R.string.included_unlock_fee_with_description
                    ridePlan.isActive -> R.string.applied_ride_plan_disclaimer
                    else -> R.string.ride_plan_disclaimer
                },
                ridePlan.minutes
            )
            else -> resourceProvider.getString(R.string.included_unlock_fee)
        }
        val badge = ridePlan.label
        // Fields are filled by position rather than by matching names. The plan's own title goes
        // to `title`, the minutes-based title to `lockTime`, the disclaimer to
        // `minutesPassWithLabel`, and the three formatted price values to `startAddress`,
        // `endAddress` and `buyDate`.
        return PurchasedPlanItem(
            id = ridePlan.id,
            title = ridePlanDescription,
            startAddress = canStartRideLabel,
            endAddress = howItWorkLabel,
            buyDate = whatToNoteLabel,
            zonePolygon = zonePolygon,
            isFreeMileage = isFree,
            price = priceLabel,
            lockTime = title,
            includedMinutes = includedMinutes,
            hasDiscount = hasDiscount,
            minutesPassWithLabel = disclaimer,
            isSubscription = isFeatured,
            label = badge,
        )
    }

}
