/*
 * Builds one ride-onboarding page in Compose. RideOnboardingScreen gets a view model and, on first
 * composition, checks whether that view model already holds a State. If it does not, the screen
 * picks a title, description and Lottie animation from the page, the vehicle type and the lane of
 * the current zone data. The chosen State goes into the view model's live data, which the screen
 * observes, so the page draws only once a State exists. OnboardingPageContent renders a State as a
 * looping animation above a centred heading and body text, and unsupported page or vehicle
 * combinations throw instead of rendering.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.geo.ZoneInfo
import app.helpers.orFalse
import androidx.compose.ui.res.stringResource
import app.dorlenex.AppTheme
import io.bratavo.voi.R
import io.bratavo.voi.onboarding.EmbedView.OnboardingPage
import io.bratavo.voi.onboarding.RideOnboardingViewModel.State
import vehicles.VehicleType

/**
 * Onboarding page for [page]. Might differ based on [vehicleType]
 */
@Composable
fun RideOnboardingScreen(
    page: OnboardingPage?,
    vehicleType: VehicleType?,
    viewModelOrNull: RideOnboardingViewModel? = null,
) {
    // Keying the Hilt view model by page.toString() gives each page its own instance, so pages
    // never share a State; a null page keys as "null". A view model passed in by the caller skips
    // Hilt altogether.
    val viewModel = viewModelOrNull ?: hiltViewModel<RideOnboardingViewModel>(key = page.toString())
    val state by viewModel.state.observeAsState()

    // A constant key runs this once when the screen enters composition, and the null check skips
    // recomputing when the retained view model already holds a State.
    LaunchedEffect(true) {
        if (viewModel.state.value == null) {
            // This check runs before the page is looked at, so even RideHelmet, which ignores the
            // vehicle type, throws for a null or UNSUPPORTED one.
            if (vehicleType == null || vehicleType == VehicleType.UNSUPPORTED) {
                throw IllegalStateException("Invalid vehicle type sent")
            }

            val geoData = viewModel.geoData.getState().value
            // isLeftLane, defined at the bottom of this file, returns false for every zone, so
            // leftLane is false whenever zone data is present.
            val leftLane = geoData?.isLeftLane().orFalse()
            // Null only when there is no zone data; with zone data present it is RIGHT_LANE, since
            // isLeftLane returns false.
            val desiredLane = geoData?.let {
                if (it.isLeftLane()) ZoneInfo.Lane.LEFT_LANE else ZoneInfo.Lane.RIGHT_LANE
            }

            // Each page maps to fixed resource ids; only the Ride* pages are handled here, and the
            // other pages, or a missing page, throw.
            val nextState = when (page) {
                null,
                is OnboardingPage.AreasPage,
                OnboardingPage.ParkingGuidePage,
                OnboardingPage.RulesPage -> throw IllegalArgumentException("Invalid or no OnboardingPage extra sent")
                // The intro exists only for scooters; e-bike and HYRE rides that reach this page
                // throw.
                OnboardingPage.RideIntro -> when (vehicleType) {
                    VehicleType.SCOOTER -> State(
                        title = R.string.welcome_title_scooter,
                        description = R.string.welcome_description_scooter,
                        animation = R.raw.welcome
                    )
                    VehicleType.EBIKE,
                    VehicleType.HYRE,
                    VehicleType.UNSUPPORTED -> throw IllegalStateException("Invalid vehicle type")
                }
                OnboardingPage.RideRules -> when (vehicleType) {
                    // Scooters choose between two rule sets by lane; with leftLane false, as it is
                    // for present zone data, the right-lane State is used.
                    VehicleType.SCOOTER -> if (leftLane) {
                        State(
                            title = R.string.riding_title,
                            description = R.string.riding_description,
                            animation = R.raw.ride_on_sidewalk
                        )
                    } else {
                        State(
                            title = R.string.scooter_riding_legal_compliant_title,
                            description = R.string.ride_right_lane_title,
                            animation = R.raw.ride_right_lane
                        )
                    }
                    VehicleType.EBIKE -> State(
                        title = R.string.scooter_riding_legal_compliant_title,
                        description = R.string.ebike_ride_right_lane_description,
                        animation = R.raw.ebike_ride_right_lane
                    )
                    VehicleType.HYRE,
                    VehicleType.UNSUPPORTED -> throw IllegalStateException("Invalid vehicle type")
                }
                OnboardingPage.RideParking -> when (vehicleType) {
                    // Same lane split as RideRules: the left lane gives the parking texts,
                    // otherwise the legal-compliant texts with the leftlane_parking animation.
                    VehicleType.SCOOTER -> if (leftLane) {
                        State(
                            title = R.string.parking_title,
                            description = R.string.parking_description,
                            animation = R.raw.parking
                        )
                    } else {
                        State(
                            title = R.string.scooter_parking_legal_compliant_title,
                            description = R.string.scooter_parking_legal_compliant_description,
                            animation = R.raw.leftlane_parking
                        )
                    }
                    VehicleType.EBIKE -> State(
                        title = R.string.ebike_parking_legal_compliant_title,
                        description = R.string.ebike_parking_legal_compliant_description,
                        animation = R.raw.staff_parking_ebike
                    )
                    VehicleType.HYRE,
                    VehicleType.UNSUPPORTED -> throw IllegalStateException("Invalid vehicle type")
                }
                // Lane drives both text and animation. Example: a scooter with zone data gives
                // desiredLane RIGHT_LANE and leftLane false, so ride_in_bike_lane_title,
                // ride_in_the_right_of_the_bike_lane and getLaneStringRes(RIGHT_LANE), which is
                // you_may_only_ride_in_the_right; without zone data desiredLane is null, which
                // getLaneStringRes treats the same way.
                OnboardingPage.RideOther -> when (vehicleType) {
                    VehicleType.SCOOTER -> State(
                        title = if (leftLane) R.string.riding_lane_title else R.string.ride_in_bike_lane_title,
                        description = if (leftLane) R.string.riding_lane_description else R.string.ride_in_the_right_of_the_bike_lane,
                        animation = RideOnboardingViewModel.getLaneStringRes(desiredLane)
                    )
                    // For e-bikes only the animation depends on lane: LEFT_LANE picks
                    // right_lane_bike_warning, while RIGHT_LANE or null picks
                    // left_lane_bike_warning.
                    VehicleType.EBIKE -> State(
                        title = R.string.ride_in_bike_lane_title,
                        description = R.string.ride_in_the_right_of_the_bike_lane,
                        animation = if (desiredLane == ZoneInfo.Lane.LEFT_LANE) R.raw.right_lane_bike_warning else R.raw.left_lane_bike_warning
                    )
                    VehicleType.HYRE,
                    VehicleType.UNSUPPORTED -> throw IllegalStateException("Invalid vehicle type")
                }
                OnboardingPage.RideSafety -> when (vehicleType) {
                    VehicleType.SCOOTER -> State(
                        title = R.string.scooter_speed_limit_title,
                        description = R.string.scooter_speed_limit_description,
                        animation = R.raw.scooter_stay_below_16
                    )
                    VehicleType.EBIKE -> State(
                        title = R.string.scooter_speed_limit_title,
                        description = R.string.scooter_speed_limit_description,
                        animation = R.raw.kmp
                    )
                    VehicleType.HYRE,
                    VehicleType.UNSUPPORTED -> throw IllegalStateException("Invalid vehicle type")
                }
                // The helmet page is the same for every vehicle type that passed the check above,
                // HYRE included.
                OnboardingPage.RideHelmet -> State(
                    title = R.string.helmet_title,
                    description = R.string.helmet_description,
                    animation = R.raw.helmet
                )
            }
            // state is this same MutableLiveData object, so this write reaches the observer at the
            // top and the page recomposes with content.
            viewModel.stateLiveData.value = nextState
        }
    }

    state?.let {
        OnboardingPageContent(it)
    }

}

/**
 * Lays out a State as a column 82.5% of the available width and centred horizontally: the
 * animation on top, then the heading, then the description.
 */
@Composable
fun OnboardingPageContent(pageState: State) {
    Column(
        modifier = Modifier
            .fillMaxWidth(0.825f)
            .padding(top = AppTheme.spacing.fixed.size4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                pageState.animation
            )
        )
        // weight(1f, fill = true) gives the animation box all the height left after the two texts,
        // so the texts sit at the bottom and the animation fills the rest.
        Box(Modifier.weight(1f, true), contentAlignment = Alignment.Center) {
            LottieAnimation(
                composition = composition,
                iterations = Int.MAX_VALUE,
            )
        }
        Text(
            text = stringResource(pageState.title),
            modifier = Modifier.padding(horizontal = AppTheme.spacing.fixed.size4),
            color = AppTheme.colors.content.heading.primary,
            style = AppTheme.typography.heading,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(pageState.description),
            modifier = Modifier.padding(start = AppTheme.spacing.fixed.size4, top = AppTheme.spacing.fixed.size2, end = AppTheme.spacing.fixed.size4),
            color = AppTheme.colors.content.body.primary,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}

/** The zone's side of the road: this version's zone data (ZoneInfo) names none, so every zone keeps right (written from the caller above). */
private fun app.geo.ZoneInfo.isLeftLane(): Boolean = false
