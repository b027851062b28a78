/*
 * Collects a redirect payment view model's actions for as long as this composition lives, routes
 * them through ActionCollector and keeps a loader on screen. When the app-not-installed action
 * arrives, it shows a dialog that offers to open the store page.
 */
package app.actions5

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.tooltip.LottieLoader
import app.compose.screens.AlertDialogPrimaryAction
import io.bratavo.voi.compose.views.dialog.AlertDialog
import kotlinx.coroutines.flow.Flow

@Composable
fun RedirectPaymentScreen(
    actions: Flow<RedirectPaymentAction>,
    onNavigateBack: () -> Unit,
    onPaymentMethodAdded: () -> Unit,
    onShowToast: (title: String?, message: String) -> Unit,
    enabled: Boolean = true,
    onAction: (RedirectPaymentAction) -> Unit = {},
) {
    val context = LocalContext.current
    val dialogState = remember { mutableStateOf<RedirectPaymentAction.ShowAppNotInstalledDialog?>(null) }

    // The Unit key means collection starts once and does not restart when actions or the callbacks
    // change, so the collector keeps the callbacks from the first composition.
    LaunchedEffect(Unit) {
        actions.collect(
            ActionCollector(
                onPaymentMethodAdded = onPaymentMethodAdded,
                onNavigateBack = onNavigateBack,
                onShowToast = onShowToast,
                onAction = onAction,
                dialogState = dialogState,
            ),
        )
    }

    BackHandler(enabled) { onNavigateBack() }

    // The dialog shows while dialogState holds an action; both of its buttons clear that state
    // first so it closes, then leave the screen through onNavigateBack.
    dialogState.value?.let { action ->
        val onDismiss = remember(onNavigateBack) {
            { dialogState.value = null; onNavigateBack() }
        }
        val onAddPaymentClick = remember(context, action, onNavigateBack) {
            {
                dialogState.value = null
                // It first asks for the Play Store app by its package. If starting that throws,
                // for example when the app is missing, the same URL is opened by any handler, and
                // a failure there is not caught.
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(action.playStoreUrl)
                            setPackage("com.android.vending")
                        },
                    )
                } catch (e: Exception) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(action.playStoreUrl),
                        ),
                    )
                }
                onNavigateBack()
            }
        }
        AlertDialog(
            onDismiss = onDismiss,
            title = stringResource(R.string.waiting_for_redirect),
            message = stringResource(R.string.action_to_be_completed_in_app, action.appName),
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(R.string.add_payment_method),
                action = onAddPaymentClick,
            ),
        )
    }

    LottieLoader(null)
}
