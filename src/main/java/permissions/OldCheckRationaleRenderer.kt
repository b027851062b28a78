/*
 * Binds the rationale-check screen by deferring the permission check to a PermissionCheckRunnable
 * posted on the root view.
 */
package permissions

import androidx.viewbinding.ViewBinding
import app.image.result.getActivity
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.jalrador.sdk2.inquiry.permissions.databinding.Pi2CheckRequestPermissionRationaleStateBinding

class OldCheckRationaleRenderer<RenderingT>(private val binding: ViewBinding, private val state: CheckPermissionRationaleState) : LayoutRunner<CheckPermissionRationaleState> {
    override fun showRendering(
        rendering: CheckPermissionRationaleState,
        viewEnvironment: ViewEnvironment
    ) {
        (binding as Pi2CheckRequestPermissionRationaleStateBinding).run {
            // requireNotNull throws when no activity is found; the posted runnable runs later and
            // skips the check if the view has been detached by then.
            val activity = requireNotNull(root.context.getActivity())
            root.post(PermissionCheckRunnable(this, state, rendering, activity))
        }
    }
}
