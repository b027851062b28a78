/*
 * Builds the area onboarding state once and writes it into the view model's mutable state. The
 * state holds a subtitle chosen from the currently highlighted zone and one item for each known
 * zone type in the given areas. It reads the view model's state, zone and resource provider. Once
 * state holds a value, any later call returns at once.
 */
package io.bratavo.voi.onboarding

import app.geo.ZoneType
import io.bratavo.voi.R

internal class AreasOnboardingScreenCoroutine(
    private val state: AreaOnboardingViewModel,
    private val areas: ArrayList<OnboardingTypes.Area>
) {

    /**
     * Returning on non-null state comes before the emptiness check, so a repeat call with an empty
     * list returns instead of throwing.
     */
    fun invokeSuspend() {
        // Compute this only once
        if (state.state.value != null) return

        // Throws IllegalStateException when the list is empty, because there would be no items to
        // show.
        check(!areas.isNullOrEmpty()) { "Areas should not be null or Empty" }

        val highlightedZone = state.zone.currentZone.value

        state.mutableState.value = AreaOnboardingViewModel.OnboardingState(
            title = when {
                highlightedZone?.hasName() == true -> {
                    state.resourceProvider.getFormattedString(
                        R.string.areaOnboarding_city_subtitle,
                        highlightedZone.name
                    )
                }

                highlightedZone?.isCountry == true -> {
                    state.resourceProvider.getFormattedString(
                        R.string.areaOnboarding_country_subtitle
                    )
                }

                else -> {
                    state.resourceProvider.getFormattedString(R.string.areaOnboarding_generic_subtitle)
                }
            },
            areaItems = areas.sortedBy { it.type }.mapNotNull {
                when (it.type) {
                    ZoneType.TYPE_CITY -> {
                        AreaOnboardingViewModel.AreaOnboardingItem(
                            R.drawable.ab_ic_side_home,
                            R.string.areaOnboarding_city_name,
                            R.string.areaOnboarding_city_description,
                            it.shouldHighlight
                        )
                    }

                    ZoneType.TYPE_PARKING -> {
                        AreaOnboardingViewModel.AreaOnboardingItem(
                            R.drawable.ab_ic_areaonboarding_parking,
                            R.string.areaOnboarding_parking_name,
                            R.string.areaOnboarding_parking_description,
                            it.shouldHighlight
                        )
                    }

                    ZoneType.TYPE_NO_PARKING -> {
                        AreaOnboardingViewModel.AreaOnboardingItem(
                            R.drawable.ab_ic_areaonboarding_no_parking,
                            R.string.areaOnboarding_no_parking_name,
                            R.string.areaOnboarding_no_parking_description,
                            it.shouldHighlight
                        )
                    }

                    ZoneType.TYPE_SLOW_ZONE -> {
                        AreaOnboardingViewModel.AreaOnboardingItem(
                            R.drawable.ab_ic_areaonboarding_slowdown,
                            R.string.areaOnboarding_slow_zone_name,
                            R.string.areaOnboarding_slow_zone_description,
                            it.shouldHighlight
                        )
                    }

                    ZoneType.TYPE_NO_SERVICE -> {
                        AreaOnboardingViewModel.AreaOnboardingItem(
                            R.drawable.ab_ic_side_danger_alert_no_color,
                            R.string.areaOnboarding_no_service_name,
                            R.string.areaOnboarding_no_service_description,
                            it.shouldHighlight
                        )
                    }

                    ZoneType.TYPE_NO_RIDE_PASS_PILOT -> {
                        AreaOnboardingViewModel.AreaOnboardingItem(
                            R.drawable.ab_ic_map_pin_builtin_no_pass_zone,
                            R.string.availability_area_pilot_no_pass,
                            R.string.availability_area_pilot_no_pass_description,
                            it.shouldHighlight
                        )
                    }

                    ZoneType.TYPE_RIDE_PASS_PILOT -> {
                        AreaOnboardingViewModel.AreaOnboardingItem(
                            R.drawable.ab_ic_map_pin_builtin_single_site,
                            R.string.availability_area_pilot_with_pass,
                            R.string.availability_area_pilot_with_pass_description,
                            it.shouldHighlight
                        )
                    }
                    else -> null
                }
            }.sortedByDescending { it.shouldHighlight }
        )
    }
}
