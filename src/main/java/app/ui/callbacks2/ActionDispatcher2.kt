/*
 * Routes a two-argument call to one of nine behaviours chosen by caseId, with target holding the
 * object that behaviour acts on. Each case casts target and both arguments to the types it
 * expects, so a wrong pairing throws ClassCastException instead of being skipped. The cases cover
 * a Google Pay readiness check, the home screen's payment-eligibility state, snackbars, Compose
 * content and calls to static helpers. Cases 1, 4, 5 and 6 return a value; the rest return Unit.
 */
package app.ui.callbacks2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.util.ComposeUtils
import app.photocapture.PhotoCaptureScreen
import app.snackbar.SnackbarHelper
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import googlepay.GooglePayContract
import googlepay.GooglePayReadinessCallback
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import io.bratavo.voi.wallet.WalletFragment
import payments.PaymentEligibility
import payment.BrainTreeGooglePayInitSetupResponse
import walletclient.WalletClient
import walletclient.WalletReadyRequest

/**
 * Both properties are fixed at construction. caseId values 0 to 7 each pick a named case, and any
 * other value, negatives included, goes to the WalletFragment snackbar branch.
 */
class ActionDispatcher2(
    val target: Any,
    val caseId: Int,
) : (Any?, Any?) -> Any? {

    // The arity argument is not stored.
    constructor(arity: Int, caseId: Int, target: Any) : this(target, caseId)

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (caseId) {
            0 -> {
                val response = o as BrainTreeGooglePayInitSetupResponse
                val listener = o1 as GooglePayContract.Listener
                val viewModel = (target as ManagePaymentMethodsHostFragment).googlePayHandler
                with(viewModel) {
                    // The listener and the charge amount are stored on the fragment's
                    // googlePayHandler before isReadyToPay starts. The readiness callback is then
                    // given that same handler, the context and the whole response.
                    callback = listener
                    statusText = response.chargeAmount
                    val context = viewModel.host.requireContext()
                    // A new wallet client is built on each call from the response's client token,
                    // and the readiness check is given the application context rather than the
                    // fragment context.
                    val wallet = WalletClient(context, response.clientToken)
                    wallet.isReadyToPay(context.applicationContext, WalletReadyRequest(0), GooglePayReadinessCallback(
                        this,
                        context,
                        response
                    ))
                }
                return Unit
            }
            1 -> {
                val screenState = o as HomeViewModel2.HomeScreenState
                val tier = o1 as PaymentEligibility
                val state = (target as HomeViewModel2)

                // The not-eligible event is posted only when tier is NOT_ELIGIBLE and
                // paymentPromptHandled is still false. Either condition alone posts nothing.
                if (tier == PaymentEligibility.NOT_ELIGIBLE && !screenState.paymentPromptHandled) {
                    state.uiEvents.value = HomeViewModel2.HomeUiStateVariants.PaymentNotEligible
                }

                // Every tier except NOT_PRESENT clears paymentIssue, NOT_ELIGIBLE included. For
                // example, NOT_ELIGIBLE with an unhandled prompt posts the event and returns a
                // copy with paymentIssue = null, while NOT_PRESENT returns the same state object
                // unchanged.
                return if (tier != PaymentEligibility.NOT_PRESENT) {
                    screenState.copy(paymentIssue = null)
                } else {
                    screenState
                }
            }
            2 -> {
                val it = o as Composer
                o1 as Int
                (target as VoiMapComposeFragment).distanceTooltipListener(it, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            3 -> {
                // The title may be null for SolvaRenFragment. In the WalletFragment branch below, a
                // null title fails the cast.
                val title = o as String?
                val message = o1 as String
                SnackbarHelper.showSnackbar(target as SolvaRenFragment, title, message)
                return Unit
            }
            4 -> {
                val it = o as Boolean
                val it1 = o1 as List<*>
                // Returns whatever SavedPaymentMethodMutator.g produces. The List<*> cast checks
                // only that o1 is a List, because element types are erased at runtime.
                return SavedPaymentMethodMutator.g(target as SavedPaymentMethodMutator, it, it1)
            }
            5 -> {
                val element = o as Composer
                val _changed = o1 as Int
                return PollingActivity.u(target as PollingActivity, element, _changed)
            }
            6 -> {
                val it = o as List<*>
                val it1 = o1 as List<*>
                // Both arguments are only checked as lists, not by element type, and the helper's
                // result is returned as is.
                return DefaultAddPaymentMethodInteractor.Companion.a(target as BaseSheetViewModel, it, it1)
            }
            7 -> {
                val it = o as Composer
                o1 as Int
                // In this case target is a Modifier, not a screen object, and it becomes
                // TopGradient's first argument.
                PhotoCaptureScreen.TopGradient(target as Modifier, it, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            else -> {
                // Both strings must be non-null here, or the cast throws.
                val title = o as String
                val message = o1 as String
                SnackbarHelper.showSnackbar(target as WalletFragment, title, message)
                return Unit
            }
        }
    }
}
