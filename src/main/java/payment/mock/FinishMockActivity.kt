package payment.mock

import android.app.Activity
import io.primer.paymentMethodCoreUi.core.ui.mock.PaymentMethodMockActivity

/**
 * Finishes the mock activity with a successful result.
 */
internal class FinishMockActivity(private val activity: PaymentMethodMockActivity) {

    operator fun invoke() {
        // Set before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
