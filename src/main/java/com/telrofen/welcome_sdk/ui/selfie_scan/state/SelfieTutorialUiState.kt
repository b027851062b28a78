/*
 * Holds the four string resource ids for the selfie tutorial screen and builds them through map.
 * map picks the age-assurance texts when the flag is true and the standard tutorial texts
 * otherwise. Both factories fill all four ids.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.state

import androidx.annotation.StringRes

import com.telrofen.welcome_sdk.R

/**
 * The 0 defaults are not valid resource ids, so a state built without map has no text to resolve.
 */
internal data class SelfieTutorialUiState(
    @StringRes val titleResId : Int = 0,
    @StringRes val subtitleResId: Int = 0,
    @StringRes val instructionTextResId: Int = 0,
    @StringRes val buttonTextResId: Int = 0,
) {

    companion object {
        /**
         * The flag alone chooses the variant, and both results always set every field.
         */
        fun map(isAgeAssuranceUXEnabled: Boolean): SelfieTutorialUiState {
            return when {
                isAgeAssuranceUXEnabled -> createAgeAssuranceState()
                else -> createTutorialState()
            }
        }

        private fun createTutorialState() = SelfieTutorialUiState(
            titleResId = R.string.onboard_sdk_tutorial_selfie_v2_title,
            subtitleResId = R.string.onboard_sdk_tutorial_selfie_v2_subtitle,
            instructionTextResId = R.string.onboard_sdk_tutorial_selfie_v2_instructions,
            buttonTextResId = R.string.onboard_sdk_tutorial_selfie_v2_button_text
        )

        private fun createAgeAssuranceState() = SelfieTutorialUiState(
            titleResId = R.string.onboard_sdk_age_verification_selfie_v2_title,
            subtitleResId = R.string.onboard_sdk_age_verification_selfie_v2_subtitle,
            instructionTextResId = R.string.onboard_sdk_age_verification_selfie_v2_instructions,
            buttonTextResId = R.string.onboard_sdk_age_verification_selfie_v2_button_text
        )
    }
}
