/*
 * Turns a scan-resolver state into what the user sees: most states become an AlertDialog built
 * from string and drawable resources, one state shows a document, one runs a navigation callback,
 * and one shows an illustration dialog inside ThemedContent. The function keeps no state of its
 * own, so what is on screen depends only on the state passed in and the three callbacks. Buttons
 * and dismissals send the user's choice back through those callbacks. In the two vehicle-type
 * states, dismissing the dialog counts as a rejection. Any state with no branch here falls to else
 * and shows nothing.
 */
package io.bratavo.voi.ride

import app.compose.screens.AlertDialogPrimaryAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import documents.showDocument
import app.dialog2.IllustrationType
import illustration.showDialog
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.DialogAction
import theme.ThemedContent
import vehicles.VehicleType

/**
 * Callers must pass a new state to close a dialog, because the callbacks only report what the user
 * did and nothing here hides a dialog. onSpecialAreaStartRejected is used only by VehicleTypeState
 * and VehicleTypeImageState. onNavigatingToIdentityVerificationScreen is used only by
 * IdentityVerificationState.
 */
@Composable
fun ResolverDialog(
    state: VehicleScanResolverViewModel.ScanResolverState,
    onDismissDialogClicked: () -> Unit,
    onSpecialAreaStartRejected: () -> Unit,
    onNavigatingToIdentityVerificationScreen: () -> Unit,
) {
    // Each branch is a complete mapping from one state to one result. ConnectionErrorState and
    // WarningState currently build the same dialog with the same title, message and OK button, so
    // a change meant for only one of them must split them. Any state without a branch reaches else
    // and draws nothing.
    when (state) {
        is VehicleScanResolverViewModel.ScanResolverState.ConnectionErrorState -> AlertDialog(
            dismiss = onDismissDialogClicked,
            title = stringResource(R.string.vehicle_wont_unlock_dialog_title),
            message = stringResource(R.string.vehicle_wont_unlock_dialog_message),
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(R.string.ok_caption),
                action = onDismissDialogClicked,
            ),
        )

        is VehicleScanResolverViewModel.ScanResolverState.WarningState -> AlertDialog(
            dismiss = onDismissDialogClicked,
            title = stringResource(R.string.vehicle_wont_unlock_dialog_title),
            message = stringResource(R.string.vehicle_wont_unlock_dialog_message),
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(R.string.ok_caption),
                action = onDismissDialogClicked,
            ),
        )

        is VehicleScanResolverViewModel.ScanResolverState.InfoState -> AlertDialog(
            dismiss = onDismissDialogClicked,
            header = AlertDialogHeaderImage.Image(painterResource(R.drawable.ic_vehicle_scan_resolver_ok_qr)),
            title = stringResource(R.string.vehicle_scan_resolver_qr_info_dialog_title),
            message = stringResource(R.string.vehicle_scan_resolver_qr_info_dialog_message),
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(R.string.ok_caption),
                action = onDismissDialogClicked,
            ),
        )

        is VehicleScanResolverViewModel.ScanResolverState.ErrorState -> AlertDialog(
            dismiss = onDismissDialogClicked,
            title = stringResource(R.string.vehicle_scan_resolver_error_dialog_title),
            message = stringResource(R.string.vehicle_scan_resolver_error_dialog_message),
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(R.string.ok_caption),
                action = onDismissDialogClicked,
            ),
        )

        is VehicleScanResolverViewModel.ScanResolverState.IdentityVerificationState -> {
            // The callback is called directly during composition, not from a click. It therefore
            // runs each time this branch is composed while the state stays
            // IdentityVerificationState.
            onNavigatingToIdentityVerificationScreen()
        }

        is VehicleScanResolverViewModel.ScanResolverState.VehicleCardState -> {
            // The document to show comes from the state itself. The trailing lambda is the
            // callback handed to showDocument, and it reports back through onDismissDialogClicked.
            showDocument(state.document) {
                // Because this reuses the generic dismiss callback, closing the document looks the
                // same to the caller as closing any other dialog.
                onDismissDialogClicked()
            }
        }

        is VehicleScanResolverViewModel.ScanResolverState.MessageState -> {
            // The title and message are taken from the state as given, not from resources. The
            // view model therefore decides the wording, and the only fixed text is the OK label.
            AlertDialog(
                dismiss = onDismissDialogClicked,
                title = state.title,
                message = state.message,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.ok_caption),
                    action = onDismissDialogClicked,
                ),
            )
        }

        is VehicleScanResolverViewModel.ScanResolverState.VehicleTypeState ->
            AlertDialog(
                dismiss = onSpecialAreaStartRejected,
                dismissCanceled = true,
                header = if (state.vehicleType == VehicleType.EBIKE) {
                    // Only VehicleType.EBIKE gets the e-bike image, and every other vehicle type
                    // gets the second drawable. The message is filled with minutesToRidingZone
                    // turned into a string, so a value of 5 becomes the argument "5". Dismissing
                    // the dialog and pressing the secondary action both call
                    // onSpecialAreaStartRejected, while the back button calls
                    // onDismissDialogClicked.
                    AlertDialogHeaderImage.Image(painterResource(id = R.drawable.ic_start_ride_vehicle_type_rejected_special_area_ebike))
                } else {
                    // This is the image for every vehicle type other than EBIKE, so adding a new
                    // vehicle type will show this image unless another check is added.
                    AlertDialogHeaderImage.Image(painterResource(id = R.drawable.ic_start_ride_vehicle_type_rejected_special_area_edit_o))
                },
                title = stringResource(R.string.start_ride_vehicle_type_rejected_special_area_title),
                message = stringResource(
                    R.string.start_ride_vehicle_type_rejected_special_area_text,
                    state.minutesToRidingZone.toString(),
                ),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.start_ride_vehicle_type_rejected_special_area_back_cta),
                    action = onDismissDialogClicked,
                ),
                actions = DialogAction.LabeledDialogAction(
                    label = stringResource(id = R.string.start_ride_vehicle_type_rejected_special_area_cta),
                    icon = null,
                    action = onSpecialAreaStartRejected,
                ),
            )

        is VehicleScanResolverViewModel.ScanResolverState.VehicleTypeImageState ->
            AlertDialog(
                dismiss = onSpecialAreaStartRejected,
                dismissCanceled = true,
                header = if (state.vehicleType == VehicleType.EBIKE) {
                    // This uses the same EBIKE-or-other choice as VehicleTypeState, but with other
                    // drawables. Its dialog has no minutes argument and no secondary action.
                    // Dismissing still calls onSpecialAreaStartRejected, so the only way to reach
                    // onDismissDialogClicked is the back button.
                    AlertDialogHeaderImage.Image(painterResource(id = R.drawable.ic_vehicle_type_rejected_ebike))
                } else {
                    // This is the image for any vehicle type other than EBIKE in the wont-unlock
                    // dialog.
                    AlertDialogHeaderImage.Image(painterResource(id = R.drawable.ic_vehicle_type_rejected_edit_o))
                },
                title = stringResource(R.string.start_ride_vehicle_wont_unlock_vehicle_title),
                message = stringResource(R.string.start_ride_vehicle_wont_unlock_vehicle_message),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.start_ride_vehicle_type_rejected_special_area_back_cta),
                    action = onDismissDialogClicked,
                ),
            )

        is VehicleScanResolverViewModel.ScanResolverState.PermissionState ->
            AlertDialog(
                dismiss = onDismissDialogClicked,
                dismissCanceled = true,
                header = AlertDialogHeaderImage.Image(painterResource(R.drawable.ic_camera_permission_dialog)),
                title = stringResource(R.string.vehicle_scan_resolver_camera_perm_dialog_title),
                message = stringResource(R.string.vehicle_scan_resolver_camera_perm_dialog_message),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.vehicle_scan_resolver_camera_perm_dialog_ok_cta),
                    action = onDismissDialogClicked,
                ),
            )

        is VehicleScanResolverViewModel.ScanResolverState.LocationState ->
            AlertDialog(
                dismiss = onDismissDialogClicked,
                dismissCanceled = true,
                header = AlertDialogHeaderImage.Image(painterResource(R.drawable.ic_location_permission_dialog)),
                title = stringResource(R.string.vehicle_scan_resolver_location_perm_dialog_title),
                message = stringResource(R.string.vehicle_scan_resolver_location_perm_dialog_message),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.vehicle_scan_resolver_camera_perm_dialog_ok_cta),
                    action = onDismissDialogClicked,
                ),
            )

        is VehicleScanResolverViewModel.ScanResolverState.ImageDialogState ->
            AlertDialog(
                dismiss = onDismissDialogClicked,
                header = AlertDialogHeaderImage.Image(painterResource(id = R.drawable.ic_vehicle_default)),
                title = stringResource(id = R.string.start_ride_scan_dialog_title),
                message = stringResource(id = R.string.start_ride_scan_dialog_text),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(id = R.string.ok_caption),
                    action = { onDismissDialogClicked() },
                ),
            )

        is VehicleScanResolverViewModel.ScanResolverState.IllustrationState -> ThemedContent {
            // ThemedContent wraps this dialog because it is drawn by showDialog with
            // IllustrationType.ILLUSTRATION rather than by AlertDialog. Its close path is
            // customDismiss, which forwards to onDismissDialogClicked like the AlertDialog
            // branches do.
            showDialog(
                type = IllustrationType.ILLUSTRATION,
                picDrawable = painterResource(id = R.drawable.img_voi_launcher_logo),
                headerText = stringResource(R.string.start_ride_scan_dialog_debug_environment_title),
                bodyText = stringResource(R.string.start_ride_scan_dialog_debug_environment_text),
                okText = stringResource(R.string.got_it_caption),
                customDismiss = {
                    onDismissDialogClicked()
                },
            )
        }

        else -> {
            // do nothing
        }
    }
}
