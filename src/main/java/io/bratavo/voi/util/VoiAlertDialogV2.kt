/*
 * Shows an action card with a title, a message, an action button, a second button and caption
 * text, all set through public properties before showing. onViewCreated reads them once, hides any
 * view whose text is null, and always hides the icon. The action button runs onPrimaryClick and
 * then dismisses. The second button and the close button only dismiss.
 */
package io.bratavo.voi.util

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import bindings.dataBinding
import app.databinding.ActionCardBinding
import io.bratavo.voi.R

class VoiAlertDialogV2 : DialogFragment() {

    private val binding: ActionCardBinding by dataBinding()

    var title: String? = null
    var message: String? = null
    var primaryButtonText: String? = null
    var secondaryButtonText: String? = null
    var tertiaryButtonText: String? = null

    // A plain field, so it does not clash with DialogFragment.setCancelable
    @JvmField
    var cancelable: Boolean = true
    /**
     * Applied last in onViewCreated, so it alone decides whether the close button is visible.
     */
    var closeButtonVisible: Boolean = true

    var onPrimaryClick: () -> Unit = {}
    var onCancelCallback: () -> Unit = {}

    // Dialog theme style resource
    override fun getTheme() = 2132083850

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // cancelable is copied only here, so it must be set before the fragment is created.
        isCancelable = cancelable
    }

    /**
     * Called on cancellation, such as a back press, but not when a button calls dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = DataBindingUtil.inflate<ActionCardBinding>(inflater, R.layout.voi_alert_dialog_v2, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title?.let { binding.titleView.text = it } ?: run { binding.titleView.isGone = true }

        message?.let { binding.subtitleView.text = it } ?: run { binding.subtitleView.isGone = true }

        binding.iconView.isGone = true

        primaryButtonText?.let { binding.actionButton.text = it } ?: run { binding.actionButton.isGone = true }
        binding.actionButton.setOnClickListener {
            onPrimaryClick()
            dismiss()
        }

        secondaryButtonText?.let { binding.primaryButton.text = it } ?: run { binding.primaryButton.isGone = true }
        binding.primaryButton.setOnClickListener { dismiss() }

        binding.closeButton.setOnClickListener { dismiss() }

        // tertiaryButtonText fills captionView, which gets no click handler here.
        tertiaryButtonText?.let { binding.captionView.text = it } ?: run { binding.captionView.isGone = true }

        binding.closeButton.isVisible = closeButtonVisible
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A recreated instance closes itself because its fields have reverted to their defaults.
        if (savedInstanceState != null) dismiss()
    }
}
