/*
 * Builds the content for a rules onboarding screen once, at construction, from a single read of
 * the geo snapshot. That read decides whether the user counts as adult and which age group
 * applies. From those, the model resolves a description string and a list of icon-and-text pairs
 * through the resource provider. Nothing here observes later changes to the geo data.
 */
package io.bratavo.voi.onboarding

import androidx.lifecycle.ViewModel
import geo.AgeGroup
import geo.GeoData
import io.bratavo.voi.R
import app.resources.ResourceProvider
import util.BooleanUtils

internal class RulesOnboardingViewModel(
    geoData: GeoData,
    resourceProvider: ResourceProvider,
) : ViewModel() {

    /**
     * The snapshot is read once, and the vals below are initialised in declaration order, so they
     * all reflect this single moment.
     */
    private val userGeoState = geoData.snapshot.value
    /**
     * A null state here makes isAdult false, and the adult branch below relies on that.
     */
    val isAdult = BooleanUtils.isTrue(userGeoState?.isAdult)

    // Falls back to eighteen when no geo state is available
    private val ageGroup = geoData.snapshot.value?.ageGroup ?: AgeGroup.EIGHTEEN

    val description = if (isAdult) {
        // The non-null check can only pass on this branch because isAdult being true implies the
        // state was present; otherwise it would throw IllegalArgumentException.
        val city = requireNotNull(userGeoState).cityName
        resourceProvider.getString(
            resId = R.string.onboarding_rules_description_adult,
            city,
        )
    } else {
        resourceProvider.getString(resId = R.string.onboarding_rules_description_one)
    }

    /**
     * Each entry pairs a drawable resource id with its resolved text. Example: with no geo state,
     * isAdult is false and ageGroup is EIGHTEEN, so the teen list is built with ic_age_18 as its
     * second icon.
     */
    val items =
        if (isAdult) {
            listOf(
                ageIconRes(ageGroup) to resourceProvider.getString(
                    resId = R.string.adult_ride_info_text,
                    ageGroup.displayName(),
                ),
                R.drawable.ic_info_circle to resourceProvider.getString(
                    resId = R.string.adult_ride_rule_3,
                ),
                R.drawable.ic_user to resourceProvider.getString(
                    resId = R.string.adult_ride_rule_2,
                ),
                R.drawable.ic_scooter_filled to resourceProvider.getString(
                    resId = R.string.adult_ride_rule_4,
                ),
                R.drawable.ic_smiley_happy_outline to resourceProvider.getString(
                    resId = R.string.adult_ride_rule_5,
                ),
                R.drawable.ic_home_no to resourceProvider.getString(
                    resId = R.string.adult_ride_rule_1,
                ),
            )
        } else {
            listOf(
                R.drawable.ic_scooter_filled to resourceProvider.getString(
                    resId = R.string.text_ride_info_text,
                ),
                ageIconRes(ageGroup) to resourceProvider.getString(
                    resId = R.string.voi_teen_age_info_text,
                    ageGroup.displayName(),
                ),
                R.drawable.ic_home_no to resourceProvider.getString(
                    resId = R.string.adult_ride_rule_1,
                ),
                R.drawable.ic_smiley_happy_outline to resourceProvider.getString(
                    resId = R.string.adult_ride_rule_5,
                ),
                R.drawable.ic_user to resourceProvider.getString(
                    resId = R.string.rule_3,
                ),
                R.drawable.ic_user_multi to resourceProvider.getString(
                    resId = R.string.rule_4,
                ),
            )
        }

    companion object {
        @JvmStatic
        fun ageIconRes(age: AgeGroup): Int = when (age) {
            AgeGroup.FIFTEEN -> R.drawable.ic_age_15
            AgeGroup.SIXTEEN -> R.drawable.ic_age_16
            AgeGroup.SEVENTEEN -> R.drawable.ic_age_17
            AgeGroup.EIGHTEEN -> R.drawable.ic_age_18
            AgeGroup.NINETEEN -> R.drawable.ic_age_19
            AgeGroup.TWENTY -> R.drawable.ic_age_20
        }
    }
}
