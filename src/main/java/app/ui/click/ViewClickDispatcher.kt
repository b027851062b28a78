/*
 * Routes one View click to a handler chosen by the integer viewType, casting the untyped payload
 * to the class that case expects. Cases 0, 4 and 5 pass the payload and the clicked view to static
 * handlers, and case 3 invokes a continue callback. Every other value treats the payload as a
 * dialog. A payload that does not match its viewType fails with a ClassCastException at click
 * time, not at construction.
 */
package app.ui.click

import android.os.Build
import android.view.View
import checkout.NativeUiCallback
import com.telrofen.welcome_sdk.ui.camera.id_validation.ReferredToExecutiveActivity
import com.telrofen.welcome_sdk.ui.camera.review_photo.ReviewPhotoActivity
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons
import inquiry.steps.actions.AddressLookupController
import io.primer.android.PrimerSessionIntent
import io.primer.android.components.DefaultNativeUiManagerHeadlessManagerDelegate
import io.primer.android.components.manager.nativeUi.PrimerHeadlessUniversalCheckoutNativeUiManager
import io.primer.android.ui.fragments.multibanko.MultibancoConditionsFragment
import io.primer.android.ui.fragments.multibanko.MultibancoPaymentFragment
import io.primer.android.ui.fragments.stripe.ach.StripeAchUserDetailsCollectionFragment
import io.primer.android.utils.KeyboardUtilsKt
import io.bratavo.voi.util.VoiAlertDialog
import java.io.Serializable
import nativeui.ManagerCloseable
import nativeui.SessionIntentCompat

/**
 * A view click listener that runs one of several click handlers on [payload], chosen by [viewType].
 */
class ViewClickDispatcher(val payload: Any, val viewType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (viewType) {
            0 -> ReviewPhotoActivity.G(payload as ReviewPhotoActivity, v)
            1 -> {
                val fragment = payload as MultibancoConditionsFragment
                fragment.W().b.a()
                // For viewType 1, both the payment method type and the session intent come from
                // the fragment's arguments bundle.
                val paymentMethodType = fragment.requireArguments().getString("PAYMENT_METHOD_TYPE")
                val bundle = fragment.requireArguments()
                // On API 33 and above the intent is read through SessionIntentCompat. Older
                // versions read the "SESSION_INTENT" entry and keep it only if it is a
                // PrimerSessionIntent, otherwise null.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    SessionIntentCompat.read(bundle)
                } else {
                    val storedIntent = bundle.getSerializable("SESSION_INTENT")
                    if (storedIntent !is PrimerSessionIntent) null else storedIntent
                }
                val intent = serializable as PrimerSessionIntent?
                if (paymentMethodType != null && intent != null) {
                    // A manager is created only when both values are present. It is added as a
                    // closeable to fragment.T() and then started with a NativeUiCallback.
                    val manager = PrimerHeadlessUniversalCheckoutNativeUiManager(paymentMethodType)
                    fragment.T().addCloseable(ManagerCloseable(manager))
                    val context = fragment.requireContext()
                    ((manager.b as Lazy<*>).value as DefaultNativeUiManagerHeadlessManagerDelegate)
                        .c(paymentMethodType, NativeUiCallback(manager, context, intent, 0))
                } else {
                    // Taken when either the payment method type or the intent is missing.
                    MultibancoPaymentFragment::class.h()
                }
            }
            2 -> {
                val fragment = payload as StripeAchUserDetailsCollectionFragment
                fragment.X().l.isEnabled = false
                // Receives the clicked view, after fragment.X().l is disabled and before
                // fragment.Y().u() is called.
                KeyboardUtilsKt.a(v)
                fragment.Y().u()
            }
            3 -> (payload as AddressLookupController).onContinueClick.invoke()
            4 -> ReferredToExecutiveActivity.H(payload as ReferredToExecutiveActivity, v)
            5 -> ConfirmationStepButtons.d(payload as ConfirmationStepButtons, v)
            else -> {
                // Default branch: the secondary-click callback runs before the dialog is
                // dismissed.
                val dialog = payload as VoiAlertDialog
                dialog.onSecondaryClick.invoke()
                dialog.dismiss()
            }
        }
    }
}
