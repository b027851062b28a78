/*
 * Binds one quiz answer option to a text view and passes its clicks to ObneVelViewModel.
 * setVariable stores the view model (bit 1) or the QuizQuestion item (bit 2) and requests a
 * rebind. executeBindings draws the item's text and answer-type colours when bit 2 or 4 is set,
 * and attaches the click listener only on a full invalidation (bit 4). A click goes to
 * onItemClick, which finds the item's group in the current quiz, chooses the mandatory or optional
 * answer handler and then tracks the selection.
 */
package app.databinding

import analytics.QuizOptionSelected
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.navigation2.ViewBindingAdapters
import callbacks.PositionClickListener
import io.bratavo.voi.obneVel.handleQuestionWithOptionalCorrectAnswer
import kotlinx.coroutines.launch
import io.bratavo.voi.obneVel.ObneVelViewModel
import io.bratavo.voi.obneVel.ObneVelViewModel.QuizQuestion

class ObneVelOptionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ObneVelItemBindingBase(view, 0, bindingComponent), PositionClickListener.ClickCallback {

    /**
     * A single slot, index 0, holds the option's text view.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null))

    /**
     * Starts at -1, but init's invalidateAll replaces that value with 4.
     */
    var dirtyFlags: Long = -1
    val optionText: TextView
    val clickListener: PositionClickListener

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            21 -> {
                quizViewModel = variable as ObneVelViewModel?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1
                }
                notifyPropertyChanged(21)
                requestRebind()
                return true
            }
            4 -> {
                quizItem = variable as QuizQuestion?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2
                }
                notifyPropertyChanged(4)
                requestRebind()
                return true
            }
        }
        return false
    }

    override fun onItemClick(position: Int) {
        // Nothing happens without a view model; with one, quizItem must already be set or the !!
        // throws.
        val viewModel = quizViewModel
        viewModel?.let {
            val item = quizItem!!
            val quiz = it.currentState().quiz
                ?: throw IllegalStateException("obneVel shouldn't be null here")
            // Takes the group whose id equals the item's groupId; first throws
            // NoSuchElementException when no group matches.
            val quizGroup =
                quiz.questionGroups.first { it1 -> it1.id == item.groupId }
            // Mandatory quizzes are handled synchronously. Other quizzes run their handler in a
            // coroutine launched on the view model, so it may finish after this method returns.
            if (quiz.isMandatory) {
                it.handleQuestionWithMandatoryCorrectAnswer(quizGroup, item, quiz)
            } else {
                it.launch { it.handleQuestionWithOptionalCorrectAnswer(quizGroup, item, quiz) }
            }
            // Tracking runs right after dispatch and does not wait for the launched handler.
            it.tracker.track(
                QuizOptionSelected(
                    quiz.id,
                    quizGroup.id,
                    item.optionId,
                    item.isSelected
                )
            )
        }
    }

    public override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0
            pending
        }
        val quizItem = quizItem
        var textColor = 0
        var flagColor = 0
        var quizItemTextString: String? = null
        // Only bits 2 (new item) and 4 (full invalidation) matter here; a new view model alone
        // changes nothing drawn, because the click path reads it at click time.
        if ((flags and 6L) != 0L) {
            val colors = quizItem?.answerType?.colors()
            quizItemTextString = quizItem?.text
            // With no item, no answer type or no colours, both values stay 0: the tint is cleared
            // and 0 is passed as the text colour.
            if (colors != null) {
                textColor = colors.textColor
                flagColor = colors.backgroundColor
            }
        }
        if ((flags and 6L) != 0L) {
            val target: View = optionText
            // A background colour of 0 clears the tint
            val tintColor: Int? = if (flagColor == 0) null else flagColor
            // flagColor is treated as a colour resource id and resolved against the view's context
            // before it becomes the tint list.
            val tintList = tintColor?.let { ColorStateList.valueOf(ContextCompat.getColor(target.context, it)) }
            target.setBackgroundTintList(tintList)
            TextViewBindingAdapter.setText(optionText, quizItemTextString)
            ViewBindingAdapters.setTextColorIfNotZero(optionText, textColor)
        }
        // The listener has no data dependency, so it is attached only when all bindings are
        // invalidated.
        if ((flags and 4L) != 0L) {
            optionText.setOnClickListener(clickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) true else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 4 alone passes both the 6 and the 4 checks in executeBindings, so this redraws
            // everything.
            dirtyFlags = 4
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Nothing is observed, so no field change needs a rebind.
        return false
    }

    init {
        optionText = bindings[0] as TextView
        optionText.tag = null
        setRootTag(view)
        // Position 1 is the only position, and onItemClick does not read it.
        clickListener = PositionClickListener(this, 1)
        invalidateAll()
    }
}
