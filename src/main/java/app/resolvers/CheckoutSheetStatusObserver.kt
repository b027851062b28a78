/*
 * Turns each ViewStatus event into the matching fragment for CheckoutSheetActivity, or handles it
 * directly on the activity. onChanged first picks a fragment or null in a when block, then may set
 * the activity's p0 flag, then either hands the fragment to activity.X or hides J0's dialog. The
 * success, polling and DisableDismiss branches can return early, which skips both the p0 update
 * and the display step. The Dismiss branch and the p0 step write to fields on the activity.
 */
package app.resolvers

import androidx.lifecycle.Observer
import io.primer.android.CheckoutSheetActivity
import io.primer.android.R
import io.primer.android.analytics.data.models.TimerId
import io.primer.android.analytics.data.models.TimerType
import io.primer.android.analytics.domain.models.TimerAnalyticsParams
import io.primer.android.core.domain.None
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.ui.fragments.ErrorType
import io.primer.android.ui.fragments.InitializingFragment
import io.primer.android.ui.fragments.SelectPaymentMethodFragment
import io.primer.android.ui.fragments.SessionCompleteFragment
import io.primer.android.ui.fragments.SessionCompleteViewType
import io.primer.android.ui.fragments.VaultedPaymentMethodsCvvRecaptureFragment
import io.primer.android.ui.fragments.VaultedPaymentMethodsFragment
import io.primer.android.ui.fragments.base.BaseFragment
import io.primer.android.viewmodel.ViewStatus

class CheckoutSheetStatusObserver(val activity: CheckoutSheetActivity) : Observer<Any> {
    override fun onChanged(event: Any) {
        // Any event that is not a ViewStatus throws ClassCastException here.
        val status = event as ViewStatus
        val fragment: BaseFragment? =
            when {
                // Display initializing fragment only if the checkout config enables it
                status is ViewStatus.Initializing &&
                    activity.I0.value.a.d.a ->
                    InitializingFragment()
                status is ViewStatus.SelectPaymentMethod -> SelectPaymentMethodFragment()
                status is ViewStatus.ViewVaultedPaymentMethods -> VaultedPaymentMethodsFragment()
                status is ViewStatus.VaultedPaymentRecaptureCvv -> VaultedPaymentMethodsCvvRecaptureFragment()
                status is ViewStatus.ShowError -> {
                    // Passes false to J0.o before showing the error, the opposite of the true
                    // passed for DisableDismiss.
                    activity.J0.o(false)
                    SessionCompleteFragment.a(
                        SessionCompleteViewType.Error(
                            status.a,
                            status.b,
                        ),
                    )
                }
                status is ViewStatus.ShowSuccess -> {
                    activity.J0.o(false)
                    // The fallback runs only when I0 holds null. It takes F()?.d and picks the
                    // first A0 entry whose a() equals it. A null F(), a null d, a null or empty
                    // list, or no match leaves behaviour null.
                    val behaviour =
                        // descriptor of the active payment method
                        activity.V().I0.value as PaymentMethodDropInDescriptor?
                            // otherwise the descriptor matching the vaulted
                            // payment method's type
                            ?: activity.V().let { model ->
                                model.F()?.d?.let { type ->
                                    model.A0.value.orEmpty().firstOrNull {
                                        it.a() == type
                                    }
                                }
                            }
                    // A non-null result from f goes to activity.W and ends onChanged at once. A
                    // null behaviour or a null result instead shows a default error screen with
                    // the payment_failed text.
                    behaviour?.f(status)
                        ?.let {
                            activity.W(it)
                            return
                        }
                        ?: SessionCompleteFragment.a(
                            SessionCompleteViewType.Error(
                                ErrorType.DEFAULT,
                                activity.getString(R.string.payment_failed),
                            ),
                        )
                }
                // Unlike ShowSuccess, there is no vaulted-type fallback here, and a missing result
                // yields null, so the dialog is hidden below.
                status is ViewStatus.PollingStarted -> {
                    val behaviour =
                        // descriptor of the active payment method
                        activity.V().I0.value as PaymentMethodDropInDescriptor?
                    behaviour?.b(status)
                        ?.let {
                            activity.W(it)
                            return
                        }
                    null
                }
                status is ViewStatus.Dismiss -> {
                    activity.T().debug("Exiting CheckoutSheetActivity (hashcode: ${activity.hashCode()})")
                    if (activity.h0.not()) {
                        activity.V()
                            .b(
                                TimerAnalyticsParams(
                                    TimerId.CHECKOUT_DURATION,
                                    TimerType.END,
                                ),
                            )
                        // The flag is set before the exit calls, so a failure inside runCatching
                        // still keeps later Dismiss events out of this block.
                        activity.h0 = true
                        // Any exception from reading H0.value, calling E.b(None) or calling
                        // exitHandler.a() is swallowed, so finish() still runs.
                        runCatching {
                            val exitHandler = activity.H0.value
                            activity.V().E.b(None)
                            exitHandler.a()
                        }
                        activity.finish()
                    }
                    null
                }
                status is ViewStatus.DisableDismiss -> {
                    activity.J0.o(true)
                    return
                }
                else -> null
            }

        // p0 becomes true at the first status other than Initializing that reaches this point. For
        // example, Initializing then SelectPaymentMethod passes false to X first, then true.
        if (activity.p0.not()) {
            val isNotInitializing = status.equals(ViewStatus.Initializing).not()
            if (isNotInitializing) {
                activity.p0 = true
            }
        }
        fragment?.let {
            activity.X(
                it,
                activity.p0,
                if (fragment is SelectPaymentMethodFragment) {
                    // Only SelectPaymentMethodFragment passes its t0 value, and every other
                    // fragment passes null.
                    SelectPaymentMethodFragment.t0
                } else {
                    null
                },
            )
        } ?: activity.J0.dialog?.hide()
    }
}
