package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Keeps whether the app holds the camera permission. The answer is read when the keeper is made
 * and again on each refresh, e.g. after the permission dialog or the app settings return.
 */
class CameraPermissionsKeeper(private val context: Context) {
    private val granted = MutableLiveData(isGranted())

    val permissions: LiveData<Boolean> = granted

    fun refresh() {
        val now = isGranted()
        if (granted.value != now) granted.value = now
    }

    private fun isGranted() =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
