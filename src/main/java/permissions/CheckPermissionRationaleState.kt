/*
 * Describes a screen that checks whether Android wants a permission rationale shown and reports
 * the answer through callback. The view factory hands the binding to OldCheckRationaleRenderer,
 * which posts a PermissionCheckRunnable. That runnable answers true at once for RecordAudio unless
 * isPermanentPermissionRejectionCheck is set, and otherwise passes on
 * shouldShowRequestPermissionRationale.
 */
package permissions

import androidx.viewbinding.ViewBinding
import com.squareup.workflow1.ui.AndroidViewRendering
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewFactory
import com.jalrador.sdk2.inquiry.permissions.databinding.Pi2CheckRequestPermissionRationaleStateBinding

class CheckPermissionRationaleState(
    val permission: Permission,
    val isPermanentPermissionRejectionCheck: Boolean,
    val callback: (Boolean) -> Unit
) : AndroidViewRendering<CheckPermissionRationaleState> {
    /**
     * The factory is built per instance and captures this, so the renderer's state is the instance
     * that created it.
     */
    override val viewFactory: ViewFactory<CheckPermissionRationaleState> =
        LayoutRunner.bind<ViewBinding, CheckPermissionRationaleState>(
            Pi2CheckRequestPermissionRationaleStateBinding::inflate
        ) { binding ->
            OldCheckRationaleRenderer<CheckPermissionRationaleState>(binding, this)
        }


    /**
     * Equality covers all three properties, and callback uses the function object's own equals, so
     * two states with distinct lambda instances differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckPermissionRationaleState) return false

        if (permission != other.permission) return false
        if (isPermanentPermissionRejectionCheck != other.isPermanentPermissionRejectionCheck) return false
        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permission.hashCode()
        result = 31 * result + isPermanentPermissionRejectionCheck.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun toString(): String {
        return "OldCheckRequestPermissionRationaleStateView(permission=$permission, isPermanentPermissionRejectionCheck=$isPermanentPermissionRejectionCheck, callback=$callback)"
    }
}
