/*
 * Routes view clicks to one of three actions chosen by kind, casting target and argument to the
 * types each branch expects. Kind 0 hides a BottomSheetController and runs the argument once the
 * sheet is hidden, kind 1 submits a dynamic payment form, and any other kind reports a tapped
 * document tile. Mismatched target or argument types make the casts throw at click time.
 */
package app.click

import android.view.View
import androidx.core.view.children
import app.action.DocumentTileAdapter
import app.compose.wrappers.DialogActionWrapper
import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectId
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.data.models.Place
import io.primer.android.analytics.domain.models.PaymentMethodContextParams
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.presentation.payment.forms.FormsViewModel
import io.primer.android.ui.components.PayButton
import io.primer.android.ui.fragments.forms.DynamicFormFragment

class ClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The wrapped action runs only if hide registers it and the sheet later reaches
                // the hidden state; a controller whose binding was never created never runs it.
                val controller: BottomSheetController = target as BottomSheetController
                @Suppress("UNCHECKED_CAST")
                val wrapper: DialogActionWrapper = DialogActionWrapper(2, argument as Function0<Unit>)
                controller.hide(wrapper)
            }
            1 -> {
                (target as PayButton).a()
                val fragment = argument as DynamicFormFragment
                // Disable every input of the form while it is submitted
                for (child in fragment.a0().e.children) {
                    child.isEnabled = false
                }

                // The fragment's payment method type is attached to a submit-click analytics event
                // sent through the forms view model.
                val paymentMethodType: String = fragment.b0().a()
                ((fragment.Z as Lazy<*>).value as FormsViewModel).b(
                    UIAnalyticsParams(
                        AnalyticsAction.CLICK,
                        ObjectType.BUTTON,
                        Place.DYNAMIC_FORM,
                        ObjectId.SUBMIT,
                        PaymentMethodContextParams(paymentMethodType)
                    )
                )
                fragment.rawDataManager.u()

                // Each entry from the fragment's b0().d() is set on the model's J0 one after
                // another, in list order.
                for (behaviour in fragment.b0().d()) {
                    val model = fragment.T()
                    model.J0.setValue(behaviour)
                }
            }
            else -> {
                // A null onTileClick makes the click do nothing; otherwise it receives the
                // document of the tapped tile.
                val onTileClick = (target as DocumentTileAdapter).onTileClick
                if (onTileClick != null) {
                    onTileClick.invoke((argument as DocumentTileAdapter.Item.DocumentTile).document)
                }
            }
        }

    }
}
