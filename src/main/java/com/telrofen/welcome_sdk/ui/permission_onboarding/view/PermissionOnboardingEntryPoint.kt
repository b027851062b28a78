package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel

/**
 * The camera permission onboarding (written from the module screens' calls): the intro sheet,
 * why the camera is needed, or the way to the settings, as [model] says, and the system's
 * question when a screen asks for it. [onPermissionsGranted] runs once the camera is allowed, also
 * when the user comes back from the settings having allowed it.
 */
@Composable
internal fun PermissionOnboardingEntryPoint(
    model: PermissionViewModel,
    onPermissionsGranted: () -> Unit,
) {
    val context = LocalContext.current
    val state by model.state.collectAsState()
    val permission = Manifest.permission.CAMERA
    val request = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        model.onPermissionAnswered(permission, granted)
        if (granted) onPermissionsGranted()
    }
    LaunchedEffect(state.requestPermission) {
        if (state.requestPermission) request.launch(permission)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (state.step == PermissionViewModel.Step.OpenSettings &&
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            onPermissionsGranted()
        }
    }
    when (state.step) {
        PermissionViewModel.Step.Intro -> PermissionIntroBottomSheet(model::onEvent)
        PermissionViewModel.Step.LearnMore -> PermissionLearnMoreScreenNew(model, model::onEvent)
        PermissionViewModel.Step.OpenSettings -> PermissionOpenSettingsScreenNew(model, model::onEvent)
    }
}
