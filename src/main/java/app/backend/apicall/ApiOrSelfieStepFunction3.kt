/*
 * Acts as a three-argument function whose behaviour is fixed by mode at construction. Mode 0
 * fetches vouchers with p2 as the token. Every other mode binds a navigation bar onto the views of
 * a StepBinding. The arguments are untyped, so passing the wrong types for the mode throws a
 * ClassCastException.
 */
package app.backend.apicall

import app.image.result.toPaddingRect
import app.ui.support.DependencyFactory
import binding.StepBinding
import com.stripe.android.customersheet.g_2
import com.jalrador.sdk2.inquiry.selfie.u_2.d_2.d_3
import io.bratavo.voi.backend.VoiBackendApi
import navigation.bar.NavigationBarBinder

class ApiOrSelfieStepFunction3(
    private val mode: Int,
) : (Any?, Any?, Any?) -> Any? {
    override operator fun invoke(
        p1: Any?, p2: Any?, p3: Any?,
    ): Any? = when (mode) {
        0 -> with(p1 as VoiBackendApi) {
            getVouchers(
                token = p2 as String,
                null,
            )
        }

        else -> {
            val toolbar = p1 as StepBinding
            val context = p2 as d_3
            val toolbarStyle = p3 as Map<*, *>
            NavigationBarBinder.bind(
                navBarData = context.b,
                navigationCallback = g_2(context, 10),
                navBarProviderFactory = DependencyFactory(context, 2),
                topNavBarView = toolbar.navigationBar,
                rootView = toolbar.root,
                overrideMargins = context.c?.toPaddingRect(),
                overriddenTitle = context.f,
                navBarTitleStyleValue = context.c?.navBarTitleStyleValue,
            )
            // The binding branch yields Unit, while mode 0 yields whatever getVouchers returns.
            Unit
        }
    }
}
