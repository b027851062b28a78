/*
 * Binds an InfoWithOptOutViewModel to a title, a subtitle, a do-not-show-again check box and two
 * dismiss buttons. The view model's uiState LiveData is watched through slot 0, which sets dirty
 * bit 0x1 on change, while setRide sets 0x2 and invalidateAll sets 0x4. executeBindings picks the
 * texts by the state's subject, syncs the check box, and attaches the three PositionClickListener
 * instances on full invalidation. Their clicks return through onItemClick, which posts DISMISS
 * events or records the check box choice on the view model.
 */
package app.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import callbacks.PositionClickListener
import io.bratavo.voi.ride.InfoWithOptOutViewModel
import io.bratavo.voi.ride.InfoWithOptOutViewModel.Events
import io.bratavo.voi.ride.InfoWithOptOutViewModel.Subject
import io.bratavo.voi.ride.InfoWithOptOutViewModel.UiState
import kotlin.synchronized

class RideControlsBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) : RideItemBinding(
    component, view,
    bindings[2] as ImageButton,
    bindings[3] as TextView,
    bindings[1] as TextView,
    bindings[4] as CheckBox,
    bindings[5] as Button), PositionClickListener.ClickCallback {

    var mDirtyFlags = -1L
    val startListener: PositionClickListener
    val stopListener: PositionClickListener
    val checkListener: PositionClickListener

    constructor(
        component: DataBindingComponent?,
        view: View,
    ) : this(component, view, mapBindings(component, view, 6, null, null))

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            21 -> {
                setRide(value as InfoWithOptOutViewModel?)
                true
            }
            else -> false
        }
    }

    override fun setRide(ride: InfoWithOptOutViewModel?) {
        this.ride = ride
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(21)
        requestRebind()
    }

    // Handles clicks on the action button (1), the check box (2) and the confirm button (3)
    override fun onItemClick(position: Int) {
        when (position) {
            1 -> ride?.events?.value = Events.DISMISS
            // By the time the click listener runs, the CheckBox has already toggled itself, so
            // isChecked holds the new value the user chose.
            2 -> ride?.setDoNotShowAgain(checkBox.isChecked)
            3 -> ride?.events?.value = Events.DISMISS
        }
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // text shown in the title view
        var titleText: String? = null
        // text shown in the subtitle view
        var subtitleText: String? = null
        // current checked status of check box
        var checkboxStatus = false
        val ride = this.ride
        // Computed once and reused below, because both the read block and the write block run for
        // any of the three bits.
        val dirtyFlagCondition = dirtyFlags and 7L
        if (dirtyFlagCondition != 0L) {
            val stateLiveData = ride?.uiState
            updateLiveDataRegistration(0, stateLiveData)
            val state = stateLiveData?.value
            if (ride != null) {
                // The not-null assertion throws if uiState has no value while a view model is set;
                // both when expressions cover every Subject, so each of them yields a string.
                subtitleText = when (state!!.subject) {
                    Subject.RIDE_PAUSE -> {
                        ride.resourceProvider.getString(2132018413)
                    }
                    Subject.SECURE_LOCK -> {
                        ride.resourceProvider.getString(2132020812)
                    }
                }
                titleText = when (state.subject) {
                    Subject.RIDE_PAUSE -> {
                        ride.resourceProvider.getString(2132018412)
                    }
                    Subject.SECURE_LOCK -> {
                        ride.resourceProvider.getString(2132020811)
                    }
                }
            }
            // With no view model or no state the box is unchecked.
            checkboxStatus = state?.isDoNotShowAgainChecked ?: false
        }

        if (dirtyFlags and 4L != 0L) {
            // click action button
            actionButton.setOnClickListener(startListener)
            // click on check box
            checkBox.setOnClickListener(checkListener)
            // click confirm button
            confirmButton.setOnClickListener(stopListener)
        }
        if (dirtyFlagCondition != 0L) {
            // Binds the title view with text.
            TextViewBindingAdapter.setText(titleView, titleText)
            // Binds the subtitle view with text.
            TextViewBindingAdapter.setText(subtitleView, subtitleText)
            // Binds the checkBox
            if (checkBox.isChecked != checkboxStatus) {
                // Writing only on a difference keeps a rebind caused by the user's own tap from
                // setting the box to the value it already has.
                checkBox.isChecked = checkboxStatus
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun onFieldChange(localFieldId: Int, target: Any?, i: Int): Boolean {
        when (localFieldId) {
            // Slot 0 is the uiState LiveData registered in executeBindings; no other slot is
            // observed.
            0 -> return onChangeRideUiState(target as LiveData<UiState>?, i)
        }
        return false
    }

    private fun onChangeRideUiState(source: LiveData<UiState>?, fieldId: Int): Boolean {
        // Only field id 0, a replacement of the whole value, marks the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    init {

        // The tags on these views only help mapBindings find them, so they are cleared once the
        // views are held.
        actionButton.tag = null
        titleView.tag = null
        subtitleView.tag = null
        checkBox.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        confirmButton.tag = null
        setRootTag(view)
        // The position numbers must match the cases in onItemClick, where stop and start both lead
        // to DISMISS.
        startListener = PositionClickListener(this, 1)
        stopListener = PositionClickListener(this, 3)
        checkListener = PositionClickListener(this, 2)
        invalidateAll()
    }
}
