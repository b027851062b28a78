/*
 * Derives a MapOverlayState from HomeViewModel3.State by combining the ride phase, connectivity,
 * operating-zone status and feature switches into visibility flags. The flags gate one another.
 * The no-network card suppresses the solo card, and the solo card suppresses the group rides card
 * and the end-of-area card. A single activity card kind is chosen by priority.
 */
package io.bratavo.voi.home

import io.bratavo.voi.onboarding.OnboardingNotification
import app.ui.lambdas2.HomeCardKind
import app.ui.lambdas2.MapOverlayState
import result.Result2
import app.rides.ui.RidePhase

@Suppress("CyclomaticComplexMethod")
internal fun HomeViewModel3.State.toUiState(
    isMaterialMapsEnabled: Boolean,
    showCustomReefNotification: Boolean
): MapOverlayState {
    val isIdle = rides2Phase == RidePhase.IDLE
    val isRiding = rides2Phase == RidePhase.RIDING
    val isRidingOrPaused = isRiding || rides2Phase == RidePhase.PAUSED
    val isRidingPausedOrReserved = isRidingOrPaused || rides2Phase == RidePhase.RESERVED
    // Only an explicit false shows the card; every other value leaves it hidden.
    val shouldShowNoNetworkCard = isOnline == false
    // Requires being online, material maps off, the switch disabled and the IDLE phase; any one
    // failing hides it.
    val shouldShowSoloOnDalriTecCard =
        !shouldShowNoNetworkCard && !isMaterialMapsEnabled &&
            disableSoloToDalriTecSwitch && isIdle
    val showGroupRidesCard = !shouldShowNoNetworkCard && isVoiOperatingInTheZone &&
        !shouldShowSoloOnDalriTecCard
    // Counts as loaded only when the held value is a Result2.Success; a null or any other result
    // counts as not loaded.
    val isDestinationSuggestionsLoaded = destinationSuggestionsState.getOrNull() is Result2.Success
    // The toggle hides only in RIDING, so it stays visible while PAUSED.
    val isVehicleFiltersToggleVisible = showVehicleFiltersToggle && !isRiding

    // Branches are tried in order and the first match wins. A debt card beats everything, even
    // while riding or offline. With both an ID verification and a nudge card present, the nudge
    // card wins, because ID verification requires no nudge card.
    val activityCardKind = when {
        debtContentCard != null -> HomeCardKind.DEBT
        idVerificationContentCard != null &&
            ridePrerequisiteNudgeContentCard == null &&
            !shouldShowSoloOnDalriTecCard &&
            !isRidingOrPaused &&
            !shouldShowNoNetworkCard -> HomeCardKind.ID_VERIFICATION
        ridePrerequisiteNudgeContentCard != null &&
            !shouldShowSoloOnDalriTecCard &&
            !isRidingOrPaused &&
            !shouldShowNoNetworkCard -> HomeCardKind.RIDE_PREREQUISITE_NUDGE
        addPaymentMethodNudgeContentCard != null &&
            header !is OnboardingNotification.Dismissed &&
            !shouldShowSoloOnDalriTecCard &&
            !isRidingOrPaused &&
            !shouldShowNoNetworkCard -> HomeCardKind.ADD_PAYMENT_METHOD
        // Needs only the IDLE phase; being offline does not block this kind.
        brazeContentCard != null &&
            isIdle -> HomeCardKind.BRAZE
        // Has no phase or network check and appears only when the solo switch is not disabled.
        faqContentCardFeatureEnabled && faqContentCard != null &&
            !disableSoloToDalriTecSwitch -> HomeCardKind.FAQ
        else -> null
    }

    val isParkingSuggestionsEnabled =
        isVoiOperatingInTheZone && destinationFeaturesConfig.isParkingSuggestionsEnabled
    // With suggestions enabled in the zone, this and showGoToActiveDestination are opposites:
    // loaded makes this true, not loaded makes the other true.
    val isParkingButtonActive =
        isVoiOperatingInTheZone && destinationFeaturesConfig.isParkingSuggestionsEnabled &&
            isDestinationSuggestionsLoaded
    // Extras that are null, or that lack the is_control_group key, let the card through; a present
    // key drops it, as does any non-idle phase.
    val activeFaqCard = reefContentCard
        ?.takeIf { isIdle && (it.extras?.containsKey("is_control_group") != true) }
    val shouldShowCustomReefNotification = showCustomReefNotification && isIdle
    // While idle, the toggle's visibility equals showVehicleFiltersToggle, so filters and toggle
    // never show together. Filters also need at least two options.
    val shouldShowVehicleFilters = vehicleFilterOptions.size > 1 && isIdle && !isVehicleFiltersToggleVisible
    val showGoToActiveDestination = isVoiOperatingInTheZone &&
        destinationFeaturesConfig.isParkingSuggestionsEnabled &&
        !isDestinationSuggestionsLoaded
    // Collapses to null outside IDLE, so the timer is hidden without losing the source value.
    val shouldShowDiscountTimer =
        discountTimeLeft?.takeIf { isIdle }
    // Shown when idle, or when riding, paused or reserved without an associated area, and only if
    // the group rides card may show.
    val showDalriTecFab = isGroupRidesEnabled && showGroupRidesCard &&
        (isIdle || (isRidingPausedOrReserved && !hasAssociatedArea))
    val showAltCollectBackRide = showGroupRidesCard && isIdle
    // Also covers RESERVED, unlike isRidingOrPaused.
    val showRestoreRideOption = rides2Phase_flag && isRidingPausedOrReserved &&
        !shouldShowNoNetworkCard && isVoiOperatingInTheZone
    val showEndServiceAreaInfoCard = !isVoiOperatingInTheZone &&
        !shouldShowSoloOnDalriTecCard && isIdle

    return MapOverlayState(
        shouldShowNoNetworkCard = shouldShowNoNetworkCard,
        shouldShowSoloOnDalriTecCard = shouldShowSoloOnDalriTecCard,
        isParkingSuggestionsEnabled = isParkingSuggestionsEnabled,
        isParkingButtonActive = isParkingButtonActive,
        destinationSuggestionsState = destinationSuggestionsState,
        shouldShowReserveParkingInfoCard = shouldShowReserveParkingSpotInfoCard,
        showVehicleFiltersToggle = isVehicleFiltersToggleVisible,
        vehicleFilterOptions = vehicleFilterOptions,
        selectedVehicleFilterOption = selectedVehicleFilterOption,
        activeFaqCard = activeFaqCard,
        shouldShowCustomReefNotification = shouldShowCustomReefNotification,
        shouldShowVehicleFilters = shouldShowVehicleFilters,
        isVehicleFilterActive = isVehicleFilterActive,
        isFollowingUserLocation = isFollowingUserLocation,
        showGoToActiveDestination = showGoToActiveDestination,
        isRidingOrPaused = isRidingOrPaused,
        isRiding = isRiding,
        destinationFeaturesConfig = destinationFeaturesConfig,
        discountTimeLeft = shouldShowDiscountTimer,
        showDalriTecFab = showDalriTecFab,
        showAltCollectBackRide = showAltCollectBackRide,
        showEndServiceAreaInfoCard = showEndServiceAreaInfoCard,
        showParkingSpotsToggle = showParkingSpotsToggle,
        isUkOptimisationsEnabled = rides2Phase_flag,
        showRestoreRideOption = showRestoreRideOption,
        ridesPhase = rides2Phase,
        activityCardKind = activityCardKind
    )
}
