package com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The camera permission onboarding of [activity] (written from the screens that read it): which of
 * its screens shows (the intro sheet, then, when the user declines, why the camera is needed, and
 * once the system no longer asks, the way to the settings) and what each screen's events do. The
 * system's own question is asked by the entry point, which hears its answer.
 */
internal class PermissionViewModel(
    private val activity: Activity,
    incodeWelcome: IncodeWelcome,
) : ViewModel() {

    enum class Step { Intro, LearnMore, OpenSettings }

    data class State(
        val step: Step = Step.Intro,
        val showCloseButton: Boolean = false,
        /** Set when the system's question is to be asked; the entry point asks it and clears it. */
        val requestPermission: Boolean = false,
    )

    private val _state = MutableStateFlow(State(showCloseButton = incodeWelcome.commonConfig?.isShowCloseButton == true))
    val state: StateFlow<State> get() = _state

    fun onEvent(event: PermissionOnboardingEvent) {
        when (event) {
            PermissionOnboardingEvent.OnIntroAllowPermissionClicked,
            PermissionOnboardingEvent.OnLearnMoreAllowPermissionClicked -> _state.update { it.copy(requestPermission = true) }
            PermissionOnboardingEvent.OnIntroDoNotAllowPermissionClicked -> _state.update { it.copy(step = Step.LearnMore) }
            PermissionOnboardingEvent.OnOpenSystemSettingsClicked -> activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
            // Leaving the onboarding leaves the module the screen belongs to.
            PermissionOnboardingEvent.OnQuitClicked -> activity.finish()
        }
    }

    /**
     * The system's answer to [permission], asked once: refused while the system would still ask
     * again shows why the camera is needed; refused for good, the way to the settings.
     */
    fun onPermissionAnswered(permission: String, granted: Boolean) {
        _state.update {
            when {
                granted -> it.copy(requestPermission = false)
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> it.copy(requestPermission = false, step = Step.LearnMore)
                else -> it.copy(requestPermission = false, step = Step.OpenSettings)
            }
        }
    }
}
