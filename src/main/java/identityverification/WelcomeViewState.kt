/*
 * Immutable display model for a welcome screen. Annotated Int fields hold drawable or colour
 * resource ids. The Boolean flags control the visibility or enabled state of their matching texts
 * and the start button.
 */
package identityverification

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class WelcomeViewState(
    @DrawableRes val welcomeIconResId: Int,
    val titleText: String?,
    val subtitleText: String?,
    val shouldShowSubtitle: Boolean,
    val shouldShowDocumentPendingText: Boolean,
    val documentPendingText: String,
    val shouldShowFaceCheckPendingText: Boolean,
    val faceCheckPendingText: String,
    val isUserConsentRequired: Boolean,
    @DrawableRes val checkboxIconResId: Int,
    @ColorRes val consentTextColorResId: Int,
    val shouldEnableStartButton: Boolean,
)
