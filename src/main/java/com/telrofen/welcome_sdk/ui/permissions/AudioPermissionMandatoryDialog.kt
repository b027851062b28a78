/*
 * Shows a full-screen dialog whose open-settings button forwards the click to a listener and then
 * dismisses the dialog.
 */
package com.telrofen.welcome_sdk.ui.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.binding.AudioPermissionsMandatoryBinding

class AudioPermissionMandatoryDialog : DialogFragment() {

    private lateinit var binding: AudioPermissionsMandatoryBinding
    /**
     * Must be assigned before the button is tapped; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: PermissionsMandatoryContract.View

    companion object {
        fun newInstance(): AudioPermissionMandatoryDialog {
            return AudioPermissionMandatoryDialog()
        }
    }

    override fun getTheme(): Int {
        return R.style.onboard_sdk_FullScreenDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater rather than the passed inflater, and
        // never attaches to container.
        binding = AudioPermissionsMandatoryBinding.inflate(layoutInflater)

        binding.openSettingsButton.setOnClickListener { listener.onBtnOpenSettingsClicked(); dismiss(); }

        return binding.rootScrollView
    }
}
