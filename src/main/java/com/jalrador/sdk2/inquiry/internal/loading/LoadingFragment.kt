/*
 * Shows a loading animation, using the theme's own Lottie resource when it names one, or else a
 * default animation tinted by theme or model colors. onViewCreated sets up the animation and back
 * handling, then re-applies any stored model. renderModel always stores the model but applies it
 * only when a binding exists, so it may be called before the view is created. Back presses reach
 * the model's step state through BackPressedCallback and backAction, and are handled only after a
 * model has been rendered.
 */
package com.jalrador.sdk2.inquiry.internal.loading

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.jalrador.sdk2.inquiry.internal.R
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment
import databinding.LottieBinding
import app.helpers.AppUtils
import app.inquiry.ui2.LoadingModel
import app.statusbar.StatusBarAppearance
import theming.resolveAttribute

/**
 * Fragment for controlling loading screen
 */
internal class LoadingFragment : BaseDaggerFragment<LottieBinding>(BindingInflater.inflater) {
    /**
     * Resource id currently loaded, or null before showAnimation has run; it lets repeat calls
     * skip reloading.
     */
    @RawRes
    private var animationRes: Int? = null
    /**
     * Last model passed to renderModel, kept so a newly created view can be rendered again.
     */
    private var model: LoadingModel? = null
    internal var backAction: (() -> Unit)? = null
    /**
     * Must be assigned before renderModel runs with a binding, since it is read there without a
     * check.
     */
    lateinit var systemUiController: StatusBarAppearance

    companion object {}

    /**
     * Returns the raw data of the resolved attribute, which is the color int for color attributes;
     * passing true follows references to the final value.
     */
    private fun resolveThemeColor(context: Context, @AttrRes attrRes: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attrRes, value, true)
        return value.data
    }

    // START LIFECYCLE METHODS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has no animation loaded yet.
        animationRes = null

        // Non-null when the theme supplies its own animation; that path skips all default tinting.
        val themeAnimation = context?.resolveAttribute(R.attr.lottieAnimationResId)

        with(binding!!) {
            if (themeAnimation != null) {
                showAnimation(themeAnimation)
                animation.removeAllUpdateListeners()
            } else {
                // The "**" keypath matches every layer, and the lambda resolves colorSecondary
                // each time it is evaluated rather than capturing one value.
                animation.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.STROKE_COLOR,
                    SimpleLottieValueCallback<Int> {
                        // Set the stroke color to whatever is the current colorSecondary value in
                        // either the default theme or the user supplied theme.
                        resolveThemeColor(view.context, com.google.android.material.R.attr.colorSecondary)
                    },
                )

                animation.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR,
                    SimpleLottieValueCallback<Int> {
                        // Set the fill color to whatever is the current colorSecondary value in
                        // either the default theme or the user supplied theme.
                        resolveThemeColor(view.context, com.google.android.material.R.attr.colorSecondary)
                    },
                )
            }
        }

        // Registered against the view lifecycle, so it is dropped when the view is destroyed; it
        // stays inert until renderModel enables it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Re-renders a model that arrived before this view existed or was kept from an earlier
        // view.
        model?.let { renderModel(it) }
    }

    // END LIFECYCLE METHODS

    internal fun renderModel(model: LoadingModel) {
        this.model = model
        // With no view, the model is only stored and onViewCreated renders it later.
        val binding = binding ?: return

        with(binding) {
            val view = root
            val themeAnimation = context?.resolveAttribute(R.attr.lottieAnimationResId)
            // The default animation plays at half scale only when the step is visible and the
            // theme gives no animation of its own.
            if (model.stepState.isVisible && themeAnimation == null) {
                showAnimation(R.raw.app_ui_anim_loading)

                animation.scaleX = 0.5f
                animation.scaleY = 0.5f
            }

            if (model.stepState.isVisible) {
                view.context.resolveAttribute(R.attr.rootBackgroundStyle)?.let {
                    view.setBackgroundResource(it)
                }
            }

            // For example, a style without backgroundColorValue, or no style at all, makes the
            // status bar use the theme's colorBackground.
            val statusBarBackgroundColor = model.stepState.style?.backgroundColorValue?.toInt()
                ?: resolveThemeColor(view.context, android.R.attr.colorBackground)
            systemUiController.applyBarColor(view.context, statusBarBackgroundColor)
            // The solid color is set first, so a drawable loaded from the same style, if any,
            // replaces it as the background.
            model.stepState.style?.let { style ->
                style.backgroundColorValue?.toInt()?.let(view::setBackgroundColor)
                AppUtils.loadBackgroundDrawable(
                    style,
                    view.context,
                )?.let(view::setBackground)

                // Model fill and stroke colors are added only for the default animation; a themed
                // animation keeps its own colors.
                if (themeAnimation == null) {
                    style.fillColorValue?.toInt()?.let { fillColor ->
                        animation.addValueCallback(
                            KeyPath("**"),
                            LottieProperty.COLOR,
                            SimpleLottieValueCallback<Int> { fillColor },
                        )
                    }

                    style.strokeColorValue?.toInt()?.let { strokeColor ->
                        animation.addValueCallback(
                            KeyPath("**"),
                            LottieProperty.STROKE_COLOR,
                            SimpleLottieValueCallback<Int> { strokeColor },
                        )
                    }
                }
            }

            // The lambda captures this model, so a later renderModel call replaces it with the
            // newer step's backAction.
            backPressedCallback.isEnabled = true
            backAction = { model.stepState.backAction() }
        }
    }

    /**
     * Restarts playback from frame 0 only when the id differs from the loaded one; it needs a live
     * binding.
     */
    private fun showAnimation(@RawRes animationRes: Int) {
        if (this.animationRes == null || this.animationRes != animationRes) {
            this.animationRes = animationRes

            with(binding!!) {
                animation.cancelAnimation()
                animation.setMinFrame(0)
                animation.setAnimation(animationRes)
                animation.playAnimation()
            }
        }
    }

    /**
     * One callback per fragment, registered again with each new view in onViewCreated.
     */
    private val backPressedCallback = BackPressedCallback(this)
}
