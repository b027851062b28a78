/*
 * Dispatches a no-argument call by caseIndex to one of seven actions on the bound receiver; most
 * open or close dialogs through compareAndSet retry loops. The product detail branch chooses
 * between two notice dialogs and the purchase coroutine, based on the selected payment method. The
 * phone verification branch opens a confirmation dialog only when a masked phone exists.
 */
package app.account

import analytics.SolvaRenIdEvent
import availableproducts.UserAgreementClickCoroutine
import subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel
import subscription.cancel.SolvaRenCancellationViewModel
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.VehicleBoundViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher
import linkemail.LinkEmailState
import linkemail.LinkEmailViewModel
import app.subscription.detail.OnCallToActionClickedCoroutine
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel.DialogState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.SolvaRenDetailLayoutState
import payment.PaymentAccountType
import payment.PaymentProvider
import app.login.phoneinput.PhoneInputViewModel

// Several bound method references share this class; caseIndex picks the target.
class VerifyPhoneActions(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val st = (receiver as FlowController).state
                do {
                    val value = st.value
                    // Non-Content states pass through unchanged, so only a Content state loses its
                    // dialog.
                    var updated = value as FlowControllerState
                    if (updated is FlowControllerState.Content) {
                        updated = updated.copy(dialog = Dialog.None)
                    }
                } while (!st.compareAndSet(value, updated))
            }
            1 -> { val r = receiver as SolvaRenAvailableProductsLayoutViewModel; CoroutineLauncher.launch(r, null, null, UserAgreementClickCoroutine(r, null), 3) }
            2 -> {
                val st = (receiver as SolvaRenCancellationViewModel).state
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, (value as SolvaRenCancellationViewModel.State).copy(dialog = SolvaRenCancellationViewModel.Dialog.ConfirmCancellation)))
            }
            3 -> {
                val r = receiver as SolvaRenDetailLayoutViewModel
                val st = r.state
                val productDetails = (st.value as SolvaRenDetailLayoutState).productDetails
                // Without product details the click does nothing at all, not even analytics.
                if (productDetails != null) {
                    val pm = (st.value as SolvaRenDetailLayoutState).paymentMethod
                    val pid = (st.value as SolvaRenDetailLayoutState).productId
                    // The product id event is tracked whenever an id exists, before any dialog or
                    // launch and whichever payment path follows.
                    if (pid != null) r.analytics.track(SolvaRenIdEvent(pid))
                    // With no payment method, NoPaymentMethodNotice is shown instead of launching
                    // the purchase.
                    if (pm == null) {
                        do {
                            val value = st.value
                        } while (!st.compareAndSet(value, (value as SolvaRenDetailLayoutState).copy(dialogState = DialogState.NoPaymentMethodNotice)))
                    } else if ((if (pm.paymentProvider == PaymentProvider.VOI_FOR_BUSINESS) PaymentAccountType.BUSINESS else PaymentAccountType.PERSONAL) == PaymentAccountType.BUSINESS) {
                        // Reached when the provider maps to the BUSINESS account type. Any other
                        // provider counts as PERSONAL and falls through to the launch.
                        do {
                            val value = st.value
                        } while (!st.compareAndSet(value, (value as SolvaRenDetailLayoutState).copy(dialogState = DialogState.BusinessPaymentMethodNotice)))
                    } else {
                        // Only a personal payment method with product details reaches the
                        // call-to-action coroutine, which receives both.
                        CoroutineLauncher.launch(r, null, null, OnCallToActionClickedCoroutine(r, pm, productDetails, null), 3)
                    }
                }
            }
            4 -> {
                val r = receiver as LinkEmailViewModel
                val ph = r.maskedPhone
                // An absent or empty masked phone is reported as a non-fatal error and leaves the
                // state as it is.
                if (ph == null || ph.isEmpty()) {
                    r.errorReporter.report(NonFatalError.VerifyWithSmsRequestedWithoutMaskedPhone)
                } else {
                    do {
                        val value = r.state.value
                    } while (!r.state.compareAndSet(value, (value as LinkEmailState).copy(dialog = LinkEmailState.Dialog.ConfirmPhoneNumber(ph))))
                }
            }
            // Stops the vehicle-bound timer; nothing else changes.
            5 -> (receiver as VehicleBoundViewModel).timer.cancel()
            else -> {
                // Any caseIndex of 6 or more closes the phone input dialog by setting it to Idle.
                val st = (receiver as PhoneInputViewModel).dialogState
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, PhoneInputViewModel.DialogState.Idle))
            }
        }
    }
}
