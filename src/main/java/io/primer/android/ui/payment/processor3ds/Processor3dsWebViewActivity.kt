/*
 * Web view screen for a processor's 3DS step: on creation it logs a view analytics event, asks the
 * view model to check the status URL from the intent, and finishes when either a status result or
 * an error arrives. Back navigation logs a click event before the default handling.
 */
package io.primer.android.ui.payment.processor3ds

import android.net.Uri
import android.os.Bundle

import io.primer.android.internal.AnalyticsAction
import io.primer.android.internal.ObjectId
import io.primer.android.internal.ObjectType
import io.primer.android.internal.Place
import io.primer.android.internal.Processor3dsViewModel
import io.primer.android.internal.UIAnalyticsEvent
import io.primer.android.internal.UrlContextParams
import io.primer.android.ui.base.webview.WebViewActivity

internal class Processor3dsWebViewActivity : WebViewActivity() {
    private val viewModel by viewModel<Processor3dsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the host of the URL_KEY extra is logged; a missing or host-less URL gives an empty
        // host.
        viewModel.addAnalyticsEvent(
            UIAnalyticsEvent(
                AnalyticsAction.VIEW,
                ObjectType.WEB_PAGE,
                Place.PAYMENT_METHOD_POPUP,
                data = UrlContextParams(
                    Uri.parse(
                        intent.extras?.getString("URL_KEY").orEmpty()
                    ).host.orEmpty()
                )
            )
        )
        // Starts checking the status URL in the view model's scope
        viewModel.checkStatus(
            intent?.extras?.getString("STATUS_URL_KEY").orEmpty(),
            intent?.extras?.getString("PAYMENT_METHOD_TYPE").orEmpty()
        )
        // Success and error both simply close the screen.
        viewModel.statusUrlData.observe(this) {
            finish()
        }
        viewModel.statusUrlErrorData.observe(this) {
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        viewModel.addAnalyticsEvent(
            UIAnalyticsEvent(
                AnalyticsAction.CLICK,
                ObjectType.BUTTON,
                Place.PAYMENT_METHOD_POPUP,
                ObjectId.BACK
            )
        )
        // Returns true whatever the superclass returns.
        super.onSupportNavigateUp()
        return true
    }

    companion object {
        internal const val DEFAULT_CODE = 0
    }
}
