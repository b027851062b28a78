/*
 * Data binding adapters that turn layout attributes into view changes, plus a non-binding overload
 * for callers in code. Visibility changes funnel into setVisibilityAnimated, which picks one of
 * three ways to animate: a view animation through animateVisibility, a transition over the
 * siblings, or a constraint move. The constraint move keeps state between calls in the view's
 * R.id.VISIBLE_Y_COORDINATE tag, so a hide must come before the matching show. The other adapters
 * mostly skip their work or clear the view when given null or 0.
 */
package app.navigation2

import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import callbacks.IndexDispatcher
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import compat.ColorCompat
import app.helpers.orFalse
import transitions.FadeAndMoveTransition
import kotlin.math.abs

object ViewBindingAdapters {

    /**
     * Binding entry point. It always uses FADE, and a null animated value is passed through
     * orFalse before reaching the overload.
     */
    @BindingAdapter("animatedVisibility")
    @JvmStatic
    fun setVisibilityAnimated(
        view: View,
        visible: Boolean,
        animated: Boolean?
    ) = setVisibilityAnimated(
        view, visible, AnimationType.FADE, animated.orFalse()
    )

    /**
     * With animated left at its default of false, the view just switches between VISIBLE and GONE
     * with no animation.
     */
    fun setVisibilityAnimated(
        view: View,
        visible: Boolean,
        type: AnimationType,
        animated: Boolean = false,
    ) {
        if (animated) {
            // CONSTRAINT_MOVE_OVER_PARENT_TOP skips this check and moves to the constraint branch
            // below.
            if (type != AnimationType.CONSTRAINT_MOVE_OVER_PARENT_TOP) {
                // Does nothing when the visibility already matches, with one exception: a show
                // call while an animation is still running. During a fade-out the view stays
                // VISIBLE until the animation ends, so a show in that window restarts the
                // in-animation. INVISIBLE counts as hidden.
                if (visible != (view.visibility == View.VISIBLE) || (visible && view.animation?.hasEnded() == false)) {
                    when (type) {
                        AnimationType.FADE -> {
                            animateVisibility(
                                view,
                                visible,
                                300L,
                                R.anim.fade_in,
                                R.anim.fade_out
                            )
                        }

                        AnimationType.SCALE_TOP_RIGHT -> {
                            animateVisibility(
                                view,
                                visible,
                                300L,
                                R.anim.scale_in_top_right,
                                R.anim.scale_out_top_right
                            )
                        }

                        AnimationType.SCALE_BOTTOM_CENTER -> {
                            animateVisibility(
                                view,
                                visible,
                                300L,
                                R.anim.scale_in_bottom_center,
                                R.anim.scale_out_bottom_center
                            )
                        }

                        AnimationType.FADE_AND_MOVE -> {
                            // Without a ViewGroup parent it returns and leaves visibility
                            // unchanged.
                            val parent = view.parent as? ViewGroup ?: return

                            val transition = FadeAndMoveTransition().apply {
                                setDuration(300L)
                                // Setting ordering 0 on a TransitionSet runs the child transitions
                                // together.
                                setOrdering(0)

                                // Siblings are targets, so they animate into the space the view
                                // gives up or takes. The view itself is excluded and simply
                                // appears or disappears.
                                parent.children.forEach { child ->
                                    if (child != view) {
                                        addTarget(child)
                                    } else {
                                        excludeTarget(child, true)
                                    }
                                }

                                // This must start before the visibility change below, so the
                                // transition records the old layout and animates to the new one.
                                TransitionManager.beginDelayedTransition(parent, this)
                            }
                            view.visibility = if (visible) View.VISIBLE else View.GONE
                        }
                        else -> {}
                    }
                }
            } else {
                (view.parent as? ConstraintLayout)?.apply parentLayout@{
                    // Check if the view is moved out of layout or currently visible, and has to be moved back
                    if (
                        (!visible || view.getTag(R.id.VISIBLE_Y_COORDINATE) != null) && // showing requires a stored coordinate
                        (visible || view.getTag(R.id.VISIBLE_Y_COORDINATE) == null) // hiding requires none to be stored
                    ) {
                        // Siblings get animated bounds changes, while the moved view itself is
                        // excluded from the transition.
                        androidx.transition.ChangeBounds().apply {
                            setDuration(300L)
                            children.forEach { child ->
                                if (child != view)
                                    addTarget(child)
                                else
                                    excludeTarget(child, true)
                            }
                            TransitionManager.beginDelayedTransition(this@parentLayout, this)
                        }
                        // The clone copies the parent's current constraints, so applying the set
                        // later changes only this view's vertical anchoring.
                        val constraintSet = ConstraintSet().apply { clone(this@parentLayout) }
                        // Uses the offset stored by an earlier hide, or else the current top
                        // margin. For example, with a top margin of 48, hiding anchors the view's
                        // bottom 48 above the parent top and stores 48. A later show puts the top
                        // back at margin 48.
                        val constraintInitialY = (view.getTag(R.id.VISIBLE_Y_COORDINATE) as? Int)
                            ?: constraintSet.getConstraint(view.id).layout.topMargin
                        // Both vertical ends are cleared so the old anchor cannot fight the new
                        // one.
                        constraintSet.clear(view.id, ConstraintSet.TOP)
                        constraintSet.clear(view.id, ConstraintSet.BOTTOM)
                        if (visible) {
                            constraintSet.connect(
                                view.id, ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                                constraintInitialY
                            )
                            // Clearing the tag marks the view as shown, so a repeated show fails
                            // the check above and does nothing.
                            view.setTag(R.id.VISIBLE_Y_COORDINATE, null)
                        } else {
                            constraintSet.connect(
                                view.id, ConstraintSet.BOTTOM,
                                ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                                abs(constraintInitialY)
                            )
                            // The stored value both remembers the offset and marks the view as
                            // hidden, which blocks a second hide.
                            view.setTag(R.id.VISIBLE_Y_COORDINATE, constraintInitialY)
                        }
                        // Visibility is never changed on this path; the view stays VISIBLE and is
                        // only moved above the parent's top edge.
                        constraintSet.applyTo(this)
                    }
                }
            }
        } else {
            // GONE rather than INVISIBLE, so the layout closes the space.
            view.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * animIn and animOut are animation resource IDs, and the given duration overrides the duration
     * in the resource. A show sets VISIBLE first so the in-animation can be drawn. A hide keeps
     * the view visible while the out-animation plays and sets GONE only when it ends.
     */
    fun animateVisibility(
        view: View,
        visible: Boolean,
        duration: Long,
        animIn: Int,
        animOut: Int
    ) {
        if (visible) {
            view.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(view.context, animIn)
            animation.duration = duration
            view.startAnimation(animation)
        } else {
            val animation = AnimationUtils.loadAnimation(view.context, animOut)
            animation.duration = duration
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })
            view.startAnimation(animation)
        }
    }

    @BindingAdapter("contextAction")
    @JvmStatic
    fun applyContextAction(view: View, action: Boolean) {
        // False is a no-op, and true hides the keyboard on every bind that delivers it.
        if (!action) {
            return
        }

        KeyboardUtils.hideKeyboard(view, view.context)
    }

    /**
     * With requireAll false, any subset of the three attributes binds, and missing ones arrive as
     * null. imageUrl is passed to Glide as an untyped model.
     */
    @BindingAdapter("imageUrl", "onLoadSuccess", "onLoadFail", requireAll = false)
    @JvmStatic
    fun loadImage(
        view: ImageView,
        imageUrl: Any?,
        onLoadSuccess: IndexDispatcher?,
        onLoadFail: IndexDispatcher?,
    ) {
        // Начинаем с загрузки Drawable
        Glide.with(view.context)
            .`as`(android.graphics.drawable.Drawable::class.java)
            .load(imageUrl)
            .apply {
                // Устанавливаем listener если нужно обработать коллбеки
                if (onLoadSuccess != null || onLoadFail != null) {
                    // The listener is attached only when at least one callback exists. The
                    // constructor takes failure first, so onLoadFail comes before onLoadSuccess.
                    listener(GlideRequestListener(onLoadFail, onLoadSuccess))
                }
            }
            .into(view)
    }

    @BindingAdapter("lottieAnimation")
    @JvmStatic
    fun setLottieResource(view: LottieAnimationView, @AnimRes animationResId: Int?) {
        if (animationResId == null) {
            // The cast selects View.setAnimation(Animation), and the method returns without the
            // reflection check below.
            view.setAnimation(null as Animation?)
            return
        }
        try {
            // Reads the view's private animationResId to skip reloading when the same resource is
            // bound again. getDeclaredField looks only at the runtime class, so for a subclass the
            // field is not found and the resource is always set.
            val field = view::class.java.getDeclaredField("animationResId")
            field.setAccessible(true)
            if (animationResId == field.getInt(view)) return
        } catch (e: NoSuchFieldException) {
            // Field not found, the animation is set anyway
        }
        view.setAnimation(animationResId)
    }

    @BindingAdapter("imageRes")
    @JvmStatic
    fun setImageResourceOrClear(imageView: ImageView, @DrawableRes resId: Int?) {
        // 0 is never a valid resource ID, so both null and 0 clear the image instead of loading.
        if (resId == null || resId == 0) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(resId)
        }
    }

    @BindingAdapter("bold")
    @JvmStatic
    fun setBoldTypeface(view: TextView, isBold: Boolean) {
        if (isBold) {
            // Switches between two font resources each time, rather than applying a style to the
            // current typeface.
            view.typeface = ResourcesCompat.getFont(view.context, R.font.roboto_bold)
        } else {
            view.typeface = ResourcesCompat.getFont(view.context, R.font.roboto_regular)
        }
    }

    @BindingAdapter("movementMethod")
    @JvmStatic
    fun setMovementMethod(
        textView: TextView,
        mode: MovementType?
    ) {
        // Null clears any movement method. The when covers every enum constant plus null, so a new
        // MovementType will not compile until it is handled here.
        textView.movementMethod = when (mode) {
            MovementType.LINK -> LinkMovementMethod.getInstance()
            MovementType.SCROLL -> ScrollingMovementMethod.getInstance()
            null -> null
        }
    }

    /**
     * Both attributes are required for this adapter to bind.
     */
    @BindingAdapter("submitListTo", "adapter")
    @JvmStatic
    fun <T> submitListTo(
        recyclerView: RecyclerView,
        list: List<T>?,
        adapter: RecyclerView.Adapter<*>?,
    ) {
        // A null list does nothing, and the adapter is not swapped either.
        if (list != null) {
            if (adapter != null)
                // A supplied adapter replaces the current one before the list is delivered.
                recyclerView.adapter = adapter
            (recyclerView.adapter as? ListSubmitter<T>)?.submitList(list)
        }
    }

    @BindingAdapter("textIfNotZero")
    @JvmStatic
    fun setTextIfNotZero(
        textView: TextView,
        @StringRes stringRes: Int
    ) {
        // 0 leaves the current text as it is rather than clearing it.
        if (stringRes == 0) return

        textView.setText(stringRes)
    }

    @BindingAdapter("textColorIfNotZero")
    @JvmStatic
    fun setTextColorIfNotZero(
        textView: TextView,
        @ColorRes colorRes: Int
    ) {
        // 0 keeps the current text color.
        if (colorRes == 0) return

        textView.setTextColor(ColorCompat.getColor(textView.context, colorRes))
    }
}
