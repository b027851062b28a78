/*
 * Binds a ProfileViewModel's state LiveData to three text views and a loading frame, and turns two
 * clicks into values set on the view model's effects. Bit 1 marks a state change, bit 2 a new view
 * model and bit 4 a full rebind. The bits are set under the object's lock and cleared together by
 * executeBindings. Listeners are attached only on a full rebind, while texts and frame visibility
 * are rewritten whenever any of the three bits is pending. SPARSE supplies the view ids that
 * mapBindings places in slots 7 to 16.
 */
package app.databinding

import androidx.databinding.DataBindingComponent

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import callback.OnClickListener
import androidx.databinding.ViewDataBinding
import io.bratavo.voi.profile.ProfileViewModel
import ride.CurrentRideState

class ProfileDetailsBinding : ProfileDetailBinding, OnClickListener.Listener {

    var mDirtyFlags = -1L
    val dismissListener: OnClickListener
    val submitListener: OnClickListener

    /**
     * The array has 17 slots. Slots 0 to 6 go to the superclass or the root, and 7 to 16 are
     * filled from the ids in SPARSE.
     */
    constructor(
        bindingComponent: DataBindingComponent,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, SPARSE))

    private constructor(
        bindingComponent: DataBindingComponent,
        root: View,
        bindings: Array<out Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[5] as Button,
        bindings[4] as TextView,
        bindings[2] as TextView,
        bindings[1] as ConstraintLayout,
        bindings[3] as TextView,
        bindings[6] as FrameLayout) {
        bindings[8] as ImageView
        bindings[14] as TextView
        bindings[13] as ConstraintLayout
        bindings[7] as TextView
        bindings[11] as TextView
        bindings[10] as ConstraintLayout
        bindings[9] as View
        bindings[12] as View
        bindings[15] as View
        bindings[16] as ProgressBar
        actionButton.tag = null
        (bindings[0] as ScrollView).tag = null
        titleView.tag = null
        subtitleView.tag = null
        dismissLayout.tag = null
        footerView.tag = null
        frameContainer.tag = null
        setRootTag(root)
        // Ids 1 and 2 select the dismiss and submit branches in _internalCallbackOnClick. Both
        // listeners are created before invalidateAll so the first full rebind can attach them.
        dismissListener = OnClickListener(this, 1)
        submitListener = OnClickListener(this, 2)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 21 is the binding variable id of the view model
        if (21 == variableId) {
            setProfileModel(variable as ProfileViewModel?)
            return true
        }
        return false
    }

    override fun setProfileModel(value: ProfileViewModel?) {
        viewModel = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(21)
        requestRebind()
    }

    override fun _internalCallbackOnClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val profileModel = viewModel
                if (profileModel != null) {
                    // Dismiss sets Effect.Close. With no view model the click is dropped.
                    profileModel.effects.setValue(ProfileViewModel.Effect.Close)
                }
            }
            2 -> {
                val profileModel = viewModel
                if (profileModel == null) return
                // Exactly one effect is set per submit click. A ride state holding a ride session
                // gives Effect.ActiveRide, while no state or no session gives Effect.NoSession.
                val rideState = profileModel.currentRide.getRideState().getValue() as CurrentRideState?
                val rideSession = rideState?.rideSession
                val effects = profileModel.effects
                if (rideSession != null) {
                    effects.setValue(ProfileViewModel.Effect.ActiveRide)
                    return
                }
                effects.setValue(ProfileViewModel.Effect.NoSession)
            }
        }
    }

    public override fun executeBindings() {
        var title: String? = null
        val headline: String?
        val content: String?
        var isVisible: Long
        var visibility = 0
        val viewModel: ProfileViewModel?
        synchronized(this) {
            // Despite its name, isVisible holds the dirty bits copied for this pass.
            isVisible = mDirtyFlags
            mDirtyFlags = 0L
        }
        viewModel = this.viewModel
        val stateFlags = isVisible and 7L
        if (stateFlags != 0L) {
            val viewState = viewModel?.state
            updateLiveDataRegistration(0, viewState)
            val viewStateData = viewState?.value as ProfileViewModel.State?
            if (viewModel != null) {
                val state = viewStateData
                title = state?.title ?: ""
                headline = state?.subtitle ?: ""
                content = state?.content ?: ""
            } else {
                headline = null
                content = null
            }
            // The frame is VISIBLE (0) only while the state reports loading. A null state counts
            // as not loading and gives 8 (GONE).
            val isLoading = viewStateData?.isLoading ?: false
            if (stateFlags != 0L) {
                isVisible = isVisible or (if (isLoading) 16L else 8L)
            }
            if (!isLoading) {
                visibility = 8
            }
        } else {
            headline = null
            content = null
        }
        // On a full rebind, submit is attached to the action button and dismiss to the dismiss
        // layout.
        if (isVisible and 4L != 0L) {
            this.actionButton.setOnClickListener(submitListener)
            this.dismissLayout.setOnClickListener(dismissListener)
        }
        if (isVisible and 7L != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title)
            TextViewBindingAdapter.setText(this.subtitleView, headline)
            // footerView gets the content text, and subtitleView gets the subtitle held in
            // headline.
            TextViewBindingAdapter.setText(this.footerView, content)
            this.frameContainer.visibility = visibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Only slot 0, the state LiveData registered in executeBindings, is handled.
     */
    public override fun onFieldChange(localFieldId: Int, variableObj: Any?, fieldId: Int): Boolean {
        return if (localFieldId == 0) {
            onChangeViewModelStateLiveData(variableObj as LiveData<*>?, fieldId)
        } else false
    }

    private fun onChangeViewModelStateLiveData(stateLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    companion object {
        // view ids mapped to binding indices
        val SPARSE by lazy {
            val sparseIntArray = SparseIntArray()
            sparseIntArray.put(2131363756, 7)
            sparseIntArray.put(2131362096, 8)
            sparseIntArray.put(2131363762, 9)
            sparseIntArray.put(2131363760, 10)
            sparseIntArray.put(2131363759, 11)
            sparseIntArray.put(2131363763, 12)
            sparseIntArray.put(2131363754, 13)
            sparseIntArray.put(2131363753, 14)
            sparseIntArray.put(2131363764, 15)
            sparseIntArray.put(2131363766, 16)
            sparseIntArray
        }
    }
}
