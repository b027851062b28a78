/*
 * Mock payment screen: it shows a title from the intent, lets the user cancel through the view
 * model, and closes itself once the view model emits a result.
 */
package io.primer.android.ui.mock

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import io.primer.android.R
import io.primer.android.internal.BaseActivity
import io.primer.android.internal.PaymentMethodMockViewModel
import io.primer.android.internal.PaymentMethodMockViewModelFactory
import io.primer.android.internal.PaymentMethodType

internal class PaymentMethodMockActivity : BaseActivity() {

    private val viewModelFactory: PaymentMethodMockViewModelFactory by inject()

    private val viewModel by viewModel<PaymentMethodMockViewModel>(
        factoryProducer = { viewModelFactory }
    )

    /**
     * The friendly-name extra is read lazily on first use in onCreate, and is null if the extra is
     * absent.
     */
    private val titleText by lazy {
        intent.getStringExtra(IntentConstants.PAYMENT_METHOD_FRIENDLY_NAME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_method_mock)
        val toolbar =
            findViewById<Toolbar>(R.id.toolbar).apply {
                title = this@PaymentMethodMockActivity.titleText
            }
        setSupportActionBar(toolbar)
        supportActionBar?.q(true)

        // The card type gets a fixed 3DS demo heading; any other name, including null, is
        // formatted as "Testing <name>".
        findViewById<TextView>(R.id.title).text =
            if (titleText == PaymentMethodType.PAYMENT_CARD.name) {
                "Demo 3DS"
            } else {
                String.format("Testing %s", titleText)
            }

        // Cancelling does not finish the activity directly; it closes only when resultData emits.
        findViewById<TextView>(R.id.cancel_payment).setOnClickListener {
            viewModel.exitResponse()
        }

        viewModel.resultData.observe(this) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
