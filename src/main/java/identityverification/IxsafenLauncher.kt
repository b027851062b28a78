package identityverification

import android.content.Intent

import androidx.fragment.app.Fragment

// This interface wraps the Ixsafen SDK implementation that we use.
interface IxsafenLauncher {
    /**
     * features must not be empty; the implementation throws IllegalStateException otherwise.
     */
    fun launch(fragment: Fragment, sdkToken: String, features: Set<IdentityFeature>)
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        validationResult: ValidationResultListener
    )
}
