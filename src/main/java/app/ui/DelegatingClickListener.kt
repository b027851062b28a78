/*
 * Serves as one View.OnClickListener for several screens. The variant number picks which type the
 * stored target is cast to and what runs on click. Each cast is unchecked, so a target of the
 * wrong type throws ClassCastException at click time. Variants 0 to 3 have their own branches, and
 * every other value, negative ones included, calls onBackPressed on the target as an activity.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.ui.MessageFragment
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.verifyAddress.PoaVerifyAddressFragment
import app.coroutines.CoroutineLauncher
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.ui.fragments.SessionCompleteFragment
import io.primer.paymentMethodCoreUi.core.ui.mock.PaymentMethodMockActivity
import io.bratavo.voi.MainActivity
import mock.ActivityMockAction
import mock.MockPaymentViewModel
import mock.ViewModelMockAction

// Shared click listener; variant selects which behaviour runs on the target
class DelegatingClickListener(val target: Any?, val variant: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val target = this.target
        when (variant) {
            0 -> {
                val fragment = target as SessionCompleteFragment
                // With a null descriptor the click does nothing; otherwise Z() runs before
                // T().M(descriptor).
                val descriptor = fragment.T().I0.value as PaymentMethodDropInDescriptor?
                if (descriptor != null) {
                    fragment.Z()
                    fragment.T().M(descriptor)
                }
            }
            1 -> MessageFragment.o(target as MessageFragment, view)
            2 -> PoaVerifyAddressFragment.o(target as PoaVerifyAddressFragment, view)
            3 -> {
                val activity = target as PaymentMethodMockActivity
                // Only the two exact type strings launch work; a null or any other type leaves the
                // click without effect.
                val paymentMethodType = activity.p0.value as String?
                if (paymentMethodType == "IPAY88_CARD") {
                    // IPAY88_CARD runs its action on the view model's scope, so the action is tied
                    // to the view model's lifetime. PAYMENT_CARD runs on the activity's lifecycle
                    // scope, so it is tied to the activity's lifecycle.
                    val viewModel = (activity.h0 as Lazy<*>).value as MockPaymentViewModel
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope,
                        null,
                        null,
                        ViewModelMockAction(viewModel, null),
                        3
                    )
                } else if (paymentMethodType == "PAYMENT_CARD") {
                    CoroutineLauncher.launch(
                        activity.lifecycleScope,
                        null,
                        null,
                        ActivityMockAction(activity, null),
                        3
                    )
                }
            }
            else -> (target as MainActivity).onBackPressed()
        }
    }
}
