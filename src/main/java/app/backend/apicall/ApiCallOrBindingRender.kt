/*
 * Picks a branch from the kind code fixed at construction and casts its untyped arguments to the
 * types that branch needs; p3 is never read. The backend branch returns whatever the investigation
 * call returns. The binding branch builds back and cancel handlers from the pending rendering,
 * passes them with its navigation state, title and styles to the navigation bar binder, and
 * returns Unit.
 */
package app.backend.apicall

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.result.toPaddingRect
import navigation.bar.NavigationBarBinder
import app.versioning.StepBinding
import backhandler.BackHandler
import cancelhandler.CancelHandler
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar
import governmentid.GovernmentIdScreen
import io.bratavo.voi.backend.VoiBackendApi

// Shared callback: kind 0 is a backend call, any other kind binds the navigation bar of a pending rendering.
class ApiCallOrBindingRender(
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? =
        if (kind == 0) {
            // If the caller passes arguments of other types for the chosen kind, these casts throw
            // ClassCastException.
            val api = p1 as VoiBackendApi
            val bearerToken = p2 as String
            api.initiateUnknownRentalInvestigation(
                authorization = bearerToken,
                request = null,
            )
        } else {
            val binding = p1 as StepBinding
            val pendingRendering = p2 as GovernmentIdScreen.PendingRendering
            // The numbers 17 and 13 go to the handler constructors as given, and each handler is
            // built around the same pending rendering.
            val onBack = BackHandler(pendingRendering, 17)
            val onCancel = CancelHandler(pendingRendering, 13)
            val navigationBar: Pi2NavigationBar = binding.navigationBar
            val root: ConstraintLayout = binding.root
            val styles: StepStyles.GovernmentIdStepStyle? = pendingRendering.styles
            // When the rendering has no styles, both the padding rect and the title style stay
            // null and are passed to the binder that way.
            val paddingRect: Rect? = styles?.toPaddingRect()
            val titleStyle: TextBasedComponentStyle? = styles?.navBarTitleStyleValue
            NavigationBarBinder.bind(
                pendingRendering.navigationState,
                onBack,
                onCancel,
                navigationBar,
                root,
                paddingRect,
                pendingRendering.title,
                titleStyle,
                8,
            )
            // Unit gives this branch a value for the function's Any? result.
            Unit
        }
}
