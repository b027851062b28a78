/*
 * Dialog click handler that dispatches on kind. A nonzero kind forwards owner, payload, dialog and
 * button to BaseActivity.E unchanged. Kind zero reads the owner as a VaultedPaymentMethodsFragment
 * and the payload as a payment method id. An id with no match dismisses the dialog. Otherwise the
 * click analytics params for the delete alert go to T().b, and then the matched method goes to
 * T().e.
 */
package app.ui

import android.content.DialogInterface

import com.telrofen.welcome_sdk.ui.BaseActivity

import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectId
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.data.models.Place
import io.primer.android.analytics.domain.models.PaymentInstrumentIdContextParams
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.domain.tokenization.models.PrimerVaultedPaymentMethod
import io.primer.android.ui.fragments.VaultedPaymentMethodsFragment

class PaymentMethodDeleteListener(
    val kind: Int,
    val owner: Any,
    val payload: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind != 0) {
            BaseActivity.E(owner as BaseActivity, payload as DialogInterface.OnClickListener, dialog, which)
            return
        }
        val fragment = owner as VaultedPaymentMethodsFragment
        val id = payload as String
        // Takes the first entry of a0 whose a equals the id, so any later duplicates are ignored.
        val method = fragment.a0.firstOrNull { (it as PrimerVaultedPaymentMethod).a == id } as PrimerVaultedPaymentMethod?
        if (method == null) {
            dialog.dismiss()
            return
        }
        fragment.T().b(
            UIAnalyticsParams(
                AnalyticsAction.CLICK,
                ObjectType.ALERT,
                Place.PAYMENT_METHODS_LIST,
                ObjectId.DELETE,
                PaymentInstrumentIdContextParams(id)
            )
        )
        fragment.T().e(method)
    }
}
