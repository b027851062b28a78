/*
 * Keeps a quiz screen's views in step with ObneVelViewModel and turns its button clicks into
 * view-model updates. Setters, LiveData changes and invalidateAll each OR a bit into dirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits and redraws only the
 * affected views. The current ViewState drives visibility: navigationAction picks which of the
 * welcome bar, question pager and finish indicator show, and isLoading swaps the result container
 * for the content frame. Clicks reach onItemClick through three PositionClickListener instances
 * that read the view model at click time, so replacing the view model never re-attaches them.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.navigation2.ListSubmitter
import app.navigation2.ViewBindingAdapters
import callbacks.PositionClickListener
import io.bratavo.voi.R
import io.bratavo.voi.obneVel.ObneVelViewModel
import io.bratavo.voi.obneVel.ObneVelViewModel.NavigationAction
import io.bratavo.voi.obneVel.ObneVelViewModel.QuestionGroup
import io.bratavo.voi.obneVel.ObneVelViewModel.QuizEvent
import io.bratavo.voi.obneVel.ObneVelViewModel.Quiz as ObneVel
import io.bratavo.voi.obneVel.ObneVelViewModel.ViewState

/**
 * Each slot of the mapBindings array is cast to the view type the base constructor expects at that
 * position; a slot holding a different view type throws ClassCastException here.
 */
class ObneVelFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ObneVelPagerBindingBase(
        bindingComponent,
        view,
        bindings[4] as Button,
        bindings[7] as Button,
        bindings[6] as LinearLayout,
        bindings[8] as FrameLayout,
        bindings[5] as ViewPager2,
        bindings[2] as ImageButton,
        bindings[3] as LinearLayout
    ), PositionClickListener.ClickCallback {

    /**
     * Collects ten view slots from the layout, and viewIdsMap adds the view found only by id at
     * slot 9.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdsMap))

    /**
     * Bit 1 marks a change of the ViewState LiveData, bit 2 a new view model and bit 4 a full
     * invalidation; init replaces the starting -1 through invalidateAll.
     */
    var dirtyFlags: Long = -1
    val resultContainer: LinearLayout
    /**
     * init gives these listeners positions 1, 2 and 3, and executeBindings attaches them to the
     * close, previous and next buttons, which is how onItemClick tells the buttons apart.
     */
    val firstClickListener: PositionClickListener
    val secondClickListener: PositionClickListener
    val thirdClickListener: PositionClickListener

    /**
     * Only variable id 21, the quiz view model, is accepted; any other id returns false and
     * changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            21 -> {
                setQuizViewModel(variable as ObneVelViewModel?)
                return true
            }
        }
        return false
    }

    override fun setQuizViewModel(viewModel: ObneVelViewModel?) {
        this.quizViewModel = viewModel
        // The bit is set under the same lock that executeBindings uses to read and clear
        // dirtyFlags, so a concurrent set is picked up either by the running pass or by the next
        // one.
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyPropertyChanged(21)
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind()
    }

    /**
     * A null view model or a position other than 1, 2 or 3 does nothing.
     */
    override fun onItemClick(position: Int) {
        val viewModel: ObneVelViewModel?
        when (position) {
            // Position 1 comes from the close button.
            1 -> {
                viewModel = quizViewModel
                viewModel?.let {
                    // Close sends NextQuestion except when the state is FINISH, in which case it
                    // sends ObneVelAnswerNone.
                    it.events.value =
                        if (it.currentState().navigationAction != NavigationAction.FINISH)
                            QuizEvent.NextQuestion
                        else QuizEvent.ObneVelAnswerNone
                    return
                }
            }
            // Position 2 comes from the previous button.
            2 -> {
                viewModel = quizViewModel
                viewModel?.let {
                    val data = it.mutableViewStateLiveData
                    // Only navigationAction is changed and the rest of ViewState is kept; when the
                    // current value is null, copy is skipped and updated is null. The write
                    // happens only when the value differs, so observers are not re-notified with
                    // an equal state.
                    val updated = data.value?.copy(navigationAction = NavigationAction.QUIZ_ONGOING)
                    if (data.value != updated) {
                        data.value = updated
                    }
                    return
                }
            }
            3 -> {
                viewModel = quizViewModel
                viewModel?.let {
                    // The next button always sends ObneVelAnswerNone, whatever the navigation
                    // state is.
                    it.events.value = QuizEvent.ObneVelAnswerNone
                    return
                }
            }
        }
    }

    public override fun executeBindings() {
        // Copying and clearing in one locked step keeps bits set during this pass for the next
        // pass.
        var flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0
            pending
        }
        val viewModel = quizViewModel
        var isLoading = false
        var welcomeVisibility = 0
        var quizVisibility = 0
        var finishVisibility = 0
        var resultVisibility = 0
        var contentVisibility = 0
        var pagerDataList: List<QuestionGroup>? = null
        // Any of bits 1, 2 or 4 recomputes every value derived from the ViewState.
        if ((flags and 7L) != 0L) {
            val viewStateLiveData: MutableLiveData<ViewState>? = viewModel?.viewStateLiveData
            // Registers the LiveData under local field id 0, so its changes arrive in
            // onFieldChange, set bit 1 and trigger another pass; a different or null LiveData
            // moves the registration.
            updateLiveDataRegistration(0, viewStateLiveData)
            val viewState: ViewState? = viewStateLiveData?.value
            var isWelcome = false
            var isQuizOngoing = false
            var isFinished = false
            // With no view model the three flags stay false, so the welcome bar, pager and
            // indicator all become GONE.
            if (viewModel != null) {
                val navigationAction = viewState!!.navigationAction
                isWelcome = navigationAction == NavigationAction.WELCOME
                isQuizOngoing = navigationAction == NavigationAction.QUIZ_ONGOING
                isFinished = navigationAction == NavigationAction.FINISH
            }
            flags = flags or if (isWelcome) 16L else 8L
            flags = flags or if (isQuizOngoing) 64L else 32L
            flags = flags or if (isFinished) 4096L else 2048L
            var obneVel: ObneVel? = null
            if (viewState != null) {
                isLoading = viewState.isLoading
                obneVel = viewState.quiz
            }
            flags = flags or if (isLoading) 1280L else 640L
            // 0 is View.VISIBLE and 8 is View.GONE; for example QUIZ_ONGOING gives welcome 8, quiz
            // 0 and finish 8.
            welcomeVisibility = if (isWelcome) 0 else 8
            quizVisibility = if (isQuizOngoing) 0 else 8
            finishVisibility = if (isFinished) 0 else 8
            // The two views are exclusive: isLoading true hides resultContainer and shows
            // contentFrame, and false (also the result when viewState is null) does the reverse.
            resultVisibility = if (isLoading) 8 else 0
            contentVisibility = if (isLoading) 0 else 8
            pagerDataList = obneVel?.questionGroups
        }
        // The click listeners depend on no variable, so only a full invalidation attaches them.
        if ((flags and 4L) != 0L) {
            previousButton.setOnClickListener(secondClickListener)
            nextButton.setOnClickListener(thirdClickListener)
            closeButton.setOnClickListener(firstClickListener)
        }
        if ((flags and 7L) != 0L) {
            this.indicatorLayout.setVisibility(finishVisibility)
            this.resultContainer.setVisibility(resultVisibility)
            this.contentFrame.setVisibility(contentVisibility)
            ViewBindingAdapters.applyContextAction(this.contentFrame, isLoading)
            this.quizPager.setVisibility(quizVisibility)
            val pager = this.quizPager
            // A null list, as when ViewState holds no quiz, leaves the pager's current items in
            // place.
            if (pagerDataList != null) {
                val adapter: RecyclerView.Adapter<*>? = pager.adapter
                // An adapter that is null or not a ListSubmitter receives nothing.
                val submitter = adapter as? ListSubmitter<QuestionGroup>
                submitter?.submitList(pagerDataList)
            }
            this.bottomBar.setVisibility(welcomeVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) true else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This overwrites instead of ORing, because bit 4 alone already makes every check in
            // executeBindings pass.
            dirtyFlags = 4
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Local field 0 is the ViewState LiveData registered in executeBindings; no other
            // field is observed.
            0 -> return onChangeQuizViewModelViewStateLiveData(
                `object` as LiveData<ViewState>?,
                fieldId
            )
        }
        return false
    }

    private fun onChangeQuizViewModelViewStateLiveData(
        localFieldId: LiveData<ViewState>?,
        fieldId: Int
    ): Boolean {
        // Only fieldId 0 counts as a change of the observed value; other ids return false and mark
        // nothing dirty.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        return true
    }

    companion object {
        val viewIdsMap = SparseIntArray()

        init {
            // Lets mapBindings collect reportQuizProgress into slot 9; no code in this class reads
            // that slot.
            viewIdsMap.put(R.id.reportQuizProgress, 9)
        }
    }

    init {
        this.previousButton.tag = null
        this.nextButton.tag = null
        this.indicatorLayout.tag = null
        (bindings[0] as FrameLayout).tag = null
        // Slot 1 is the only view this class stores itself; slot 0 is the root, whose tag is
        // cleared before setRootTag links it to this binding.
        this.resultContainer = bindings[1] as LinearLayout
        this.resultContainer.setTag(null)
        this.contentFrame.tag = null
        this.quizPager.tag = null
        this.closeButton.tag = null
        this.bottomBar.tag = null
        setRootTag(view)
        firstClickListener = PositionClickListener(this, 1)
        secondClickListener = PositionClickListener(this, 2)
        thirdClickListener = PositionClickListener(this, 3)
        // Starts with a full invalidation so the first pass attaches the listeners and reads the
        // view model's state.
        invalidateAll()
    }
}
