/*
 * Wires three rows of a profile screen to navigation requests on ProfileViewModel. Setting the
 * view model marks bit 1 and a full invalidation marks bit 2. executeBindings acts only on bit 2,
 * attaching three PositionClickListener instances whose positions 1, 2 and 3 select the request in
 * onItemClick. Each click reads the view model's state LiveData at that moment, sends an analytics
 * event and writes a new State holding the request, so no view shows view-model data.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callbacks.PositionClickListener
import io.bratavo.voi.R
import io.bratavo.voi.profile.ProfileViewModel
import io.bratavo.voi.profile.ProfileViewModel.NavigationRequest

/**
 * Binds three clickable rows to clicks 1, 2 and 3. Each one requests navigation through
 * ProfileViewModel.state.
 */
class ProfileBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ThreeViewBindingBase(
        bindingComponent,
        view,
        bindings[1] as ConstraintLayout,
        bindings[2] as ConstraintLayout,
        bindings[3] as ConstraintLayout
    ), PositionClickListener.ClickCallback {

    /**
     * Sixteen slots: 0 to 3 come from the bound views and 4 to 15 from viewIdsMap.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, viewIdsMap))

    /**
     * Starts at -1, but init's invalidateAll replaces that value with 2.
     */
    var dirtyFlags: Long = -1
    /**
     * The declaration order does not matter; the position each listener receives in init decides
     * its branch in onItemClick.
     */
    val thirdClickListener: PositionClickListener
    val firstClickListener: PositionClickListener
    val secondClickListener: PositionClickListener

    /**
     * Only id 21 is accepted; the rebind it requests does no view work unless bit 2 is also
     * pending.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            21 -> {
                viewModel = variable as ProfileViewModel?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1
                }
                notifyPropertyChanged(21)
                requestRebind()
                return true
            }
        }
        return false
    }

    /**
     * A null view model or a position outside 1 to 3 does nothing.
     */
    override fun onItemClick(position: Int) {
        val viewModel: ProfileViewModel?
        when (position) {
            1 -> {
                // The stored variable is cast back to ProfileViewModel before use.
                viewModel = this.viewModel as ProfileViewModel?
                viewModel?.let {
                    val state = it.state
                    var newState: ProfileViewModel.State? = null
                    // A click navigates only while state already holds a value; when the value is
                    // null, newState stays null, no event is tracked and the equality check below
                    // skips the write.
                    if (state.value != null) {
                        // Sends a fixed event token through the adjust field before the request,
                        // even when the new state turns out equal to the current one.
                        it.adjust.trackEvent("y8vrnb")
                        newState = ProfileViewModel.State(NavigationRequest.Dismiss)
                    }
                    // Writing only on inequality avoids re-notifying observers; for example, if
                    // state already holds State(Dismiss) and State compares by value, nothing is
                    // written.
                    if (state.value != newState) {
                        state.value = newState
                    }
                }
            }
            // Same steps as position 1, with its own event token and the Edit request.
            2 -> {
                viewModel = this.viewModel as ProfileViewModel?
                viewModel?.let {
                    val state = it.state
                    var newState: ProfileViewModel.State? = null
                    if (state.value != null) {
                        it.adjust.trackEvent("8fbp71")
                        newState = ProfileViewModel.State(NavigationRequest.Edit)
                    }
                    if (state.value != newState) {
                        state.value = newState
                    }
                }
            }
            // Same steps as position 1, with its own event token and the SignOut request.
            3 -> {
                viewModel = this.viewModel as ProfileViewModel?
                viewModel?.let {
                    val state = it.state
                    var newState: ProfileViewModel.State? = null
                    if (state.value != null) {
                        it.adjust.trackEvent("mtqqip")
                        newState = ProfileViewModel.State(NavigationRequest.SignOut)
                    }
                    if (state.value != newState) {
                        state.value = newState
                    }
                }
            }
        }
    }

    public override fun executeBindings() {
        // Copy and clear happen under the lock; a pending bit 1 is discarded because no view
        // depends on the view model.
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0
            pending
        }
        // firstView maps to 1 (Dismiss), secondView to 2 (Edit) and thirdView to 3 (SignOut). The
        // listeners read viewModel at click time, so a new view model needs no rebinding here.
        if ((flags and 2L) != 0L) {
            (this.firstView as ConstraintLayout).setOnClickListener(firstClickListener)
            (secondView as ConstraintLayout).setOnClickListener(secondClickListener)
            (thirdView as ConstraintLayout).setOnClickListener(thirdClickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any outstanding bit counts as pending work, even though only bit 2 produces any.
            return if (dirtyFlags != 0L) true else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only bit executeBindings tests, so this is what attaches the click
            // listeners.
            dirtyFlags = 2
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        val viewIdsMap = SparseIntArray()

        init {
            // Maps twelve ids to slots 4 to 15 so mapBindings collects those views; no code in
            // this class reads them.
            viewIdsMap.put(R.id.customer_onboarding_profile_item, 4)
            viewIdsMap.put(R.id.profile_uid, 5)
            viewIdsMap.put(R.id.user_uid, 6)
            viewIdsMap.put(R.id.safety_item_profile_item, 7)
            viewIdsMap.put(R.id.profile_safety_quiz, 8)
            viewIdsMap.put(R.id.safety_quiz_status, 9)
            viewIdsMap.put(R.id.quiz_status, 10)
            viewIdsMap.put(R.id.delete_account_profile_item, 11)
            viewIdsMap.put(R.id.delete_account, 12)
            viewIdsMap.put(R.id.label, 13)
            viewIdsMap.put(R.id.proceed_button, 14)
            viewIdsMap.put(R.id.content, 15)
        }
    }

    /**
     * Slot 0 is the root; it and slots 1 to 3 have their tags cleared before setRootTag links the
     * root to this binding.
     */
    init {
        (this.firstView as ConstraintLayout).tag = null
        (secondView as ConstraintLayout).tag = null
        (bindings[0] as ConstraintLayout).tag = null
        (thirdView as ConstraintLayout).tag = null
        setRootTag(view)
        // Positions 1, 2 and 3 select the Dismiss, Edit and SignOut branches in onItemClick.
        thirdClickListener = PositionClickListener(this, 3)
        firstClickListener = PositionClickListener(this, 1)
        secondClickListener = PositionClickListener(this, 2)
        // Schedules the first pass, which attaches the listeners.
        invalidateAll()
    }
}
