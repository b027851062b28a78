/*
 * Shows an alert dialog with a title, a message, an icon or animation and up to six buttons, all
 * set through public properties before it is shown. onCreate copies cancelable into isCancelable.
 * onViewCreated reads every other property once, filling each view or hiding it when its text is
 * null, so changes made after that are not shown. Button clicks only invoke their lambdas, and the
 * close button dismisses.
 */
package io.bratavo.voi.util

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import bindings.dataBinding
import io.bratavo.voi.databinding.VoiAlertDialogBinding

class VoiAlertDialog : DialogFragment() {

    @Suppress("ConstPropertyName")
    private companion object {
        const val DEFAULT_REPEAT_COUNT = 0
    }

    private val binding: VoiAlertDialogBinding by dataBinding()

    var title: String? = null
    var message: CharSequence? = null
    var primaryButtonText: String? = null
    var secondaryButtonText: String? = null
    var tertiaryButtonText: String? = null
    var quaternaryButtonText: String? = null
    var quinaryButtonText: String? = null

    var iconResId: Int? = null
    var animationResId: Int? = null
    /**
     * Read only when animationResId is set. With autoPlayAnimation false the animation is not
     * started. With repeatAnimation false the repeat count is 0, so it plays once.
     */
    var autoPlayAnimation: Boolean = true
    var repeatAnimation: Boolean = true

    // A plain field, so it does not clash with DialogFragment.setCancelable
    @JvmField
    var cancelable: Boolean = true

    /**
     * Each text and handler lands on a view as follows: primaryButtonText and onPrimaryClick go to
     * extraButtonA, tertiaryButtonText and onQuaternaryClick to extraButtonC, quaternaryButtonText
     * and onQuinaryClick to extraButtonB, and quinaryButtonText and onSenaryClick to
     * primaryButton.
     */
    var onPrimaryClick: () -> Unit = {}
    var onSecondaryClick: () -> Unit = {}
    var onTertiaryClick: () -> Unit = {}
    var onQuaternaryClick: () -> Unit = {}
    var onQuinaryClick: () -> Unit = {}
    var onSenaryClick: () -> Unit = {}
    /**
     * Runs only when the dialog is cancelled, such as by a back press while cancelable, and not
     * when dismiss() is called.
     */
    var onCancelCallback: () -> Unit = {}

    // Dialog theme style resource
    override fun getTheme() = 2132083850

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // cancelable is read only here, so it must be set before the fragment is created to take
        // effect.
        isCancelable = cancelable
    }

    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = VoiAlertDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The let block yields Unit, never null, so run hides the view only when title itself is
        // null; an empty string still shows.
        title?.let { binding.titleView.text = it } ?: run { binding.titleView.isGone = true }

        message?.let { binding.subtitleView.text = it } ?: run { binding.subtitleView.isGone = true }

        when {
            // animationResId takes precedence over iconResId. The icon is made invisible rather
            // than gone, so it keeps its space in the layout.
            animationResId != null -> {
                binding.iconView.isInvisible = true
                binding.loadingAnimation.isVisible = true
                binding.loadingAnimation.setAnimation(animationResId!!)
                binding.loadingAnimation.repeatCount = if (repeatAnimation) {
                    ValueAnimator.INFINITE
                } else {
                    DEFAULT_REPEAT_COUNT
                }
                if (autoPlayAnimation) binding.loadingAnimation.playAnimation()
            }

            iconResId != null -> {
                binding.iconView.isVisible = true
                binding.loadingAnimation.isGone = true
                binding.iconView.setImageResource(iconResId!!)
            }

            else -> {
                binding.iconView.isGone = true
                binding.loadingAnimation.isGone = true
            }
        }

        primaryButtonText?.let { binding.extraButtonA.text = it } ?: run { binding.extraButtonA.isGone = true }
        // The dialog stays open after a click unless the handler dismisses it.
        binding.extraButtonA.setOnClickListener { onPrimaryClick() }

        binding.tertiaryButton.isGone = true
        binding.tertiaryButton.setOnClickListener { onTertiaryClick() }

        secondaryButtonText?.let { binding.secondaryButton.text = it } ?: run { binding.secondaryButton.isGone = true }
        binding.secondaryButton.setOnClickListener { onSecondaryClick() }

        tertiaryButtonText?.let { binding.extraButtonC.text = it } ?: run { binding.extraButtonC.isGone = true }
        binding.extraButtonC.setOnClickListener { onQuaternaryClick() }

        quaternaryButtonText?.let {
            binding.extraButtonB.text = it
        } ?: run { binding.extraButtonB.isGone = true }
        binding.extraButtonB.setOnClickListener { onQuinaryClick() }

        quinaryButtonText?.let { binding.primaryButton.text = it }
            ?: run { binding.primaryButton.isGone = true }
        binding.primaryButton.setOnClickListener { onSenaryClick() }

        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A non-null state means the fragment was recreated. Its texts and handlers are plain
        // fields back at their defaults, so it closes instead of showing an empty dialog.
        if (savedInstanceState != null) dismiss()
    }
}
