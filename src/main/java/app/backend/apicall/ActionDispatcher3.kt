/*
 * Holds three-argument callbacks that, depending on the integer given at construction, call a
 * backend API method, navigate from the link-email screen to phone verification, or forward to two
 * library functions. The one captured value has a different role in each branch, so each mode must
 * be paired with the matching object type. Every cast is unchecked, and a mismatch fails with an
 * exception only when the callback is called.
 */
package app.backend.apicall

import androidx.compose.runtime.Composer
import app.feature.config.providerAsBoolean
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.uicore.text.EmbeddableImage
import com.stripe.android.uicore.text.k
import io.bratavo.voi.R
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.login.PhoneNumberVerificationCodeInputFragment
import io.bratavo.voi.login.linkemail.LinkEmailFragment

// Several unrelated three-argument callbacks sharing one class; mode selects which one runs.
class ActionDispatcher3(
    private val data: Any?,
    private val mode: Int,
) : (Any, Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        // Modes 0, 1 and 2 are matched exactly; every other value, including negatives, falls to
        // the last branch.
        return when (mode) {
            // The second argument is passed as the leading string, while the captured string and
            // the third argument build the request body.
            0 -> (p1 as VoiBackendApi).createPrimerToken(
                p2 as String,
                ApiPrimerTokenRequest(data as String, p3 as String),
                null,
            )
            1 -> {
                val signInToken = p1 as String
                val linkingToken = p2 as String
                val maskedPhone = p3 as String
                val fragment = data as LinkEmailFragment
                // The flag only picks which navigation action id is used; both branches open the
                // same verification fragment built from the same three strings.
                if (
                    fragment.featuresRegistry.phoneVerificationFlag().providerAsBoolean()
                ) {
                    fragment.navigationHelper.navigateToFragment(
                        fragment,
                        R.id.actionNavigateToPhoneNumberVerification2,
                        PhoneNumberVerificationCodeInputFragment.newInstance(signInToken, linkingToken, maskedPhone),
                    )
                } else {
                    fragment.navigationHelper.navigateToFragment(
                        fragment,
                        R.id.actionNavigateToPhoneNumberVerification,
                        PhoneNumberVerificationCodeInputFragment.newInstance(signInToken, linkingToken, maskedPhone),
                    )
                }
                // Yields Unit so this branch still returns a value of type Any.
                Unit
            }
            2 -> USBankAccountFormViewModel.l(
                data as USBankAccountFormViewModel,
                p1 as BankFormScreenState,
                p2 as PaymentMethod.BillingDetails,
                p3 as Boolean,
            )
            else -> k(
                data as EmbeddableImage.Bitmap,
                p1 as String,
                p2 as Composer,
                p3 as Int,
            )
        }
    }
}
