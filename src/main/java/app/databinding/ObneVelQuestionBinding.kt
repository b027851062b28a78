/*
 * Renders one question group (title, optional image, answer options and a "number/total" subtitle)
 * and reports image failures to ObneVelViewModel. Each of the four variables sets its own bit in
 * dirtyFlags: group 1, view model 2, option position 4 and index 8; invalidateAll sets 16.
 * executeBindings redraws the group views when bit 1 or 16 is set and the subtitle when bit 4, 8
 * or 16 is set. The image loader is given an IndexDispatcher whose callback, onIndexSelected,
 * builds a NonFatalError from the current group and quiz state.
 */
package app.databinding

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.ViewBindingAdapters
import app.navigation2.VisibilityAnimationListener
import callbacks.IndexDispatcher
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.obneVel.ObneVelViewModel
import io.bratavo.voi.obneVel.ObneVelViewModel.QuestionGroup
import io.bratavo.voi.obneVel.ObneVelViewModel.QuizQuestion

/**
 * Slot 0 is the root scroll view; the remaining slots are cast in the order the base constructor
 * takes its views.
 */
class ObneVelQuestionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ObneVelBinding(
        bindingComponent,
        view,
        bindings[2] as TextView,
        bindings[1] as TextView,
        bindings[4] as ImageView,
        bindings[5] as RecyclerView,
        bindings[0] as NestedScrollView,
        bindings[3] as TextView
    ), IndexDispatcher.IndexCallback {

    /**
     * Six slots are collected and no extra id map is used.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null))

    var dirtyFlags: Long = -1
    val imageErrorListener: IndexDispatcher

    /**
     * Here viewModel holds the QuestionGroup and listener holds the ObneVelViewModel; the
     * remaining two variables are nullable Ints.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            4 -> {
                viewModel = variable as QuestionGroup?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1
                }
                notifyPropertyChanged(4)
                requestRebind()
                return true
            }
            21 -> {
                listener = variable as ObneVelViewModel?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2
                }
                notifyPropertyChanged(21)
                requestRebind()
                return true
            }
            1 -> {
                selectedOption = variable as Int?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 4
                }
                notifyPropertyChanged(1)
                requestRebind()
                return true
            }
            18 -> {
                selectedIndex = variable as Int?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 8
                }
                notifyPropertyChanged(18)
                requestRebind()
                return true
            }
        }
        return false
    }

    /**
     * The position argument is ignored. Nothing happens without the view model; with one, the
     * group must be set or !! throws. The error carries both the state's quizId and the current
     * quiz's id, and the latter is null when the state holds no quiz.
     */
    override fun onIndexSelected(position: Int) {
        val viewModel = listener
        val vm = this.viewModel
        viewModel?.let {
            val question = vm!!
            val state = it.currentState()
            val quizId = it.currentState().quiz?.id
            it.errorReporter.reportNonFatal(
                NonFatalError.ObneVelImageLoadFailed(
                    state.quizId,
                    quizId,
                    question.id,
                    question.imageUrl
                )
            )
        }
    }

    public override fun executeBindings() {
        var flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0
            pending
        }
        val question = viewModel
        val optionPosition = selectedOption
        val currentIndex = selectedIndex
        var imageUrl: String? = null
        // The subtitle's total is taken from selectedIndex.
        val questionCount = currentIndex
        var animateImage: Boolean = false
        var questionTitle: CharSequence? = null
        var pagerDataList: List<QuizQuestion>? = null
        var imageVisibility = 0
        // Bit 1 (group) or bit 16 (full invalidation) recomputes the group-derived values.
        if ((flags and 17L) != 0L) {
            var hasImage: Boolean = false
            // With no group, title and list stay null and the image is hidden.
            if (question != null) {
                questionTitle = question.title
                animateImage = question.animateImage
                // A null or empty imageUrl counts as no image and sets View.GONE (8); otherwise
                // the icon keeps 0, View.VISIBLE.
                hasImage = !question.imageUrl.isNullOrEmpty()
                pagerDataList = question.questions
                imageUrl = question.imageUrl
            }
            flags = flags or if (hasImage) 64L else 32L
            if (!hasImage) {
                imageVisibility = 8
            }
        }
        val questionSubtitle: String?
        if ((flags and 28L) != 0L) {
            // Built from a string resource, a space, the option position, a slash and the total;
            // for example option 2 and index 5 end in " 2/5", and a null Int is concatenated as
            // "null".
            val questionNumber = subtitleView.resources.getString(2132021033) + " " + optionPosition
            questionSubtitle = questionNumber + "/" + questionCount
        } else {
            questionSubtitle = null
        }
        if ((flags and 17L) != 0L) {
            TextViewBindingAdapter.setText(titleView, questionTitle)
            iconView.visibility = imageVisibility
            // imageErrorListener is given to the image loader, and its callback path is
            // onIndexSelected.
            ViewBindingAdapters.loadImage(iconView, imageUrl, null, imageErrorListener)
            // The group's QuizQuestion list goes to the option list, and a null list is passed
            // through when there is no group.
            ViewBindingAdapters.submitListTo(recyclerView, pagerDataList, null)
            val target: View = actionView
            // Fades actionView from opaque to transparent over 400 ms after a 200 ms offset, with
            // one repeat; fillAfter keeps it transparent afterwards, and
            // VisibilityAnimationListener receives the animation callbacks. Without animateImage
            // the view is hidden immediately.
            if (animateImage) {
                val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.0f)
                alphaAnimation.duration = 400
                alphaAnimation.repeatCount = 1
                alphaAnimation.startOffset = 200
                alphaAnimation.fillAfter = true
                alphaAnimation.interpolator = AccelerateDecelerateInterpolator()
                alphaAnimation.setAnimationListener(VisibilityAnimationListener(target))
                target.startAnimation(alphaAnimation)
            } else {
                target.visibility = 8
            }
        }
        // Bits 4, 8 or 16 redraw only the subtitle.
        if ((flags and 28L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, questionSubtitle)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) true else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 16 alone satisfies both the 17 and the 28 checks, so every view is redrawn.
            dirtyFlags = 16
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        this.titleView.tag = null
        this.subtitleView.tag = null
        this.iconView.tag = null
        this.recyclerView.tag = null
        this.scrollView.tag = null
        this.actionView.tag = null
        setRootTag(view)
        // The dispatcher is built with index 1, which onIndexSelected does not use.
        imageErrorListener = IndexDispatcher(this, 1)
        invalidateAll()
    }
}
