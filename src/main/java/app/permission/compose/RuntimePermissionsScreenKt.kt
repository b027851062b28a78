/*
 * Lays out an onboarding screen with a heading, a subheading, a location permission button, a
 * notification permission button and, when allowed, a skip action. Each button section keeps
 * Accompanist permission state and reports every permission's current status through its result
 * callback on each composition. On click, a section either passes the permission name to the
 * rationale callback or launches the system request. The caller's RuntimePermissionsState decides
 * which buttons are enabled and whether skip appears. Every user action is forwarded to a callback
 * rather than handled here.
 */
package app.permission.compose

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import io.bratavo.voi.permission.RuntimePermissionsViewModelNew as EventBus
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme2.AppTypography
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.LocalTheme
import app.ui.tooltip.PresetButton
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale

/**
 * The caller's modifier is the first link in the root column's chain, so it applies outside the
 * fill, background, padding and scroll set up below.
 */
@Composable
public fun RuntimePermissionsScreen(
  modifier: Modifier,
  state: EventBus.RuntimePermissionsState,
  onEnableLocationButtonClicked: () -> Unit,
  onEnableNotificationButtonClicked: () -> Unit,
  onLocationPermissionResult: (EventBus.PermissionResult) -> Unit,
  onNotificationPermissionResult: (EventBus.PermissionResult) -> Unit,
  onSkipClicked: () -> Unit,
  onPermissionRequestRationaleShown: (String) -> Unit
) {
  // Remembered so the scroll position survives recomposition.
  val scrollState: ScrollState = rememberScrollState()
  // Order matters here: screenPadding comes before verticalScroll, so it stays fixed around the
  // viewport. The system bar insets come after it, so they pad the scrolled content and scroll
  // along with it.
  val scrollableContentModifier: Modifier = modifier
      .fillMaxSize()
      .background(Colors.white)
      .padding(Dimens.screenPadding)
      .verticalScroll(scrollState)
      .statusBarsPadding()
      .navigationBarsPadding()
      
  // Typography comes from the composition; h1 and b1 are used below.
  val typography: AppTypography = LocalTheme.current
  Column(
        modifier = scrollableContentModifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
      ) {
    Spacer(Modifier.height(Dimens.topSpacing))
    val stringValue: String = stringResource(R.string.onboarding_heading)
    Text(
          text = stringValue,
          modifier = Modifier
        .padding(vertical = Dimens.spacing),
          style = typography.h1,
          textAlign = TextAlign.Center
        )
    val stringValue_1: String = stringResource(R.string.onboarding_subheading)
    Text(
          text = stringValue_1,
          modifier = Modifier
        .padding(vertical = Dimens.spacing),
          style = typography.b1,
          textAlign = TextAlign.Center
        )
    Spacer(Modifier.height(Dimens.spacing))
    LocationPermissionSection(
          state = state,
          onEnableLocationButtonClicked = onEnableLocationButtonClicked,
          onLocationPermissionResult = onLocationPermissionResult,
          onPermissionRequestRationaleShown = onPermissionRequestRationaleShown
        )
    Spacer(Modifier.height(Dimens.spacing))
    NotificationPermissionSection(
          state = state,
          onEnableNotificationButtonClicked = onEnableNotificationButtonClicked,
          onNotificationPermissionResult = onNotificationPermissionResult,
          permissionRequestRationaleShown = onPermissionRequestRationaleShown
        )
    // When isSkippable is false, the column ends after the notification section.
    if (state.isSkippable) {
      // Pushes the skip action to the bottom of the column.
      Spacer(Modifier.weight(1f, true))
      // Padding sits before clickable, so the padded border is outside the touch target.
      val clickModifier: Modifier = Modifier
          .padding(Dimens.spacing)
          .clickable { onSkipClicked() }
      val stringValue_2: String = stringResource(R.string.skip_permission_screen_cta)
      Text(
            text = stringValue_2,
            modifier = clickModifier,
            style = typography.b1,
            textAlign = TextAlign.Center
          )
    }
  }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
public fun LocationPermissionSection(
  state: EventBus.RuntimePermissionsState,
  onEnableLocationButtonClicked: () -> Unit,
  onLocationPermissionResult: (EventBus.PermissionResult) -> Unit,
  onPermissionRequestRationaleShown: (String) -> Unit
) {
  val context: Context = LocalContext.current
  // Fine and coarse location are requested together in one dialog, and each keeps its own status.
  val locationPermissions: List<String> = listOf(
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	)
  val multiple: MultiplePermissionsState = rememberMultiplePermissionsState(locationPermissions)
  // Reports the current status of every location permission on each composition.
  for (holder: PermissionState in multiple.permissions) {
    // Granted and every Denied status both report, so the callback gets one result per permission
    // on every recomposition, repeats included. For example, with fine denied and coarse granted,
    // it gets fine (false, rationale flag) and coarse (true, false).
    when (holder.status) {
      PermissionStatus.Granted, is PermissionStatus.Denied -> onLocationPermissionResult(EventBus.PermissionResult(
            EventBus.PermissionType(holder.permission),
            holder.status.isGranted,
            holder.status.shouldShowRationale
          ))
    }
  }
  val modifier: Modifier = Modifier.padding(horizontal = Dimens.spacing)
  val stringValue: String = stringResource(R.string.onboarding_button_enable_location)
  val buttonSize: ButtonSize = ButtonSize.SMALL
  // The button is disabled only in HAS_PERMISSION_AND_TURNED_ON; any other location status leaves
  // it clickable.
  val enabled: Boolean = state.status != EventBus.LocationStatus.HAS_PERMISSION_AND_TURNED_ON
  // The handler is rebuilt whenever a key changes. It reads multiple at click time, so it sees the
  // latest rationale flag.
  val onClick: () -> Unit = remember(onEnableLocationButtonClicked, state, context, multiple, onPermissionRequestRationaleShown) {
    {
      // The click callback always fires before either branch below.
      onEnableLocationButtonClicked()
      // Accompanist sets this when any of the location permissions needs a rationale. Only the
      // first listed permission's name is passed on.
      if (multiple.shouldShowRationale) {
        onPermissionRequestRationaleShown(multiple.permissions.first().permission)
      } else {
        // The dialog's outcome updates multiple's statuses. The resulting recomposition reports
        // them through the loop above.
        multiple.launchMultiplePermissionRequest()
      }
    }
  }
  PresetButton(
      modifier = modifier,
      text = stringValue,
      enabled = enabled,
      size = buttonSize,
      onClick = onClick
    )
}

/**
 * Takes the same kind of inputs as the location section but tracks a single permission.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
public fun NotificationPermissionSection(
  state: EventBus.RuntimePermissionsState,
  onEnableNotificationButtonClicked: () -> Unit,
  onNotificationPermissionResult: (EventBus.PermissionResult) -> Unit,
  permissionRequestRationaleShown: (String) -> Unit
) {
  // The notification runtime permission only exists from API 33 on.
  if (Build.VERSION.SDK_INT >= 33) {
    // The context is used only as a key for the remembered click handler.
    val context: Context = LocalContext.current
    val holder: PermissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    when (holder.status) {
      // As with location, the status is reported on every composition, whether granted or denied.
      PermissionStatus.Granted, is PermissionStatus.Denied -> onNotificationPermissionResult(EventBus.PermissionResult(
            EventBus.PermissionType(holder.permission),
            holder.status.isGranted,
            holder.status.shouldShowRationale
          ))
    }
    val modifier: Modifier = Modifier.padding(horizontal = Dimens.spacing)
    val stringValue: String = stringResource(R.string.onboarding_button_enable_notifications)
    val buttonSize: ButtonSize = ButtonSize.SMALL
    // Keyed on holder, so a new permission state gives a new handler that reads the current
    // status.
    val onClick: () -> Unit = remember(onEnableNotificationButtonClicked, holder, state, context, permissionRequestRationaleShown) {
      {
        onEnableNotificationButtonClicked()
        // When a rationale is due, the permission name goes to the caller instead of launching the
        // dialog.
        if (holder.status.shouldShowRationale) {
          permissionRequestRationaleShown(holder.permission)
        } else {
          // The result updates holder.status. The next composition reports it through the branch
          // above.
          holder.launchPermissionRequest()
        }
      }
    }
    // Enablement is taken directly from isNotificationEnabled, unlike the location button, which
    // derives its enablement from a status comparison.
    PresetButton(
        modifier = modifier,
        text = stringValue,
        enabled = state.isNotificationEnabled,
        size = buttonSize,
        onClick = onClick
      )
  }
}
