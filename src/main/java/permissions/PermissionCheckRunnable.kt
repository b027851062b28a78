package permissions

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.jalrador.sdk2.inquiry.permissions.databinding.Pi2CheckRequestPermissionRationaleStateBinding

class PermissionCheckRunnable(private val binding: Pi2CheckRequestPermissionRationaleStateBinding, private val state: CheckPermissionRationaleState, private val rendering: CheckPermissionRationaleState, private val activity: AppCompatActivity) : Runnable  {
    override fun run() {
        if (!binding.root.isAttachedToWindow) {
            // The view was detached before this ran, nothing to do.
            return
        }

        val permission = rendering.permission
        val callback = rendering.callback

        // Record audio skips the rationale check unless this is a permanent rejection check.
        if (permission == Permission.RecordAudio && !rendering.isPermanentPermissionRejectionCheck) {
            // Reports true without asking the system.
            callback(true)
            return
        }

        // The result is false both for a permission never requested and for one denied with "don't
        // ask again". The caller must tell these apart.
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            rendering.permission.toManifestPermission()
        )
        callback(shouldShowRationale)
    }
}
