package permissions

import com.squareup.workflow1.ui.AndroidViewRendering
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewFactory
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyle
import com.jalrador.sdk2.inquiry.permissions.databinding.Pi2RequestPermissionRationaleBinding

class RationaleRenderModel(
    val titleText: String,
    val messageText: String,
    val primaryButtonText: String,
    val stepStyle: StepStyle,
    val onPrimaryClick: () -> Unit,
    val secondaryButtonText: String,
    val onSecondaryClick: () -> Unit
) : AndroidViewRendering<RationaleRenderModel> {
    /**
     * A factory is built per instance and passes this to the runner. The class doesn't override
     * equals, so comparison is by identity.
     */
    override val viewFactory: ViewFactory<RationaleRenderModel> =
        LayoutRunner.bind(Pi2RequestPermissionRationaleBinding::inflate) { binding ->
            PermissionRationaleRenderer(this, binding)
        }

}
