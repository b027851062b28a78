/*
 * Binds an UpdateRequiredViewModel to a title, a subtitle, a progress bar and two buttons, and
 * turns clicks on primaryView and tertiaryView into view-model calls. The view model's state
 * LiveData is observed through slot 0; its changes set dirty bit 0x1, setPermission sets 0x2 and
 * invalidateAll sets 0x4. executeBindings derives the texts and three visibilities from the
 * state's isObtainingAppInfo and hasFailedToObtainAppInfo flags, and it attaches the two
 * PositionClickListener instances only when bit 0x4 is set. Clicks come back through onItemClick
 * with the position each listener was built with.
 */
package app.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import callbacks.PositionClickListener
import app.dispatch5.UpdateRequiredViewModel
import app.dispatch5.UpdateRequiredViewModel.State
import app.dispatch5.UpdateRequiredViewModel.UpdateEvent
import kotlin.synchronized

/**
 * This binding class binds an [UpdateRequiredViewModel] to its title, buttons and progress bar.
 */
class ProgressButtonsBinding private constructor(
        component: DataBindingComponent?,
        view: View,
        bindings: Array<out Any?>
) : ListItemBinding2(
        component, view, bindings[2] as TextView, bindings[5] as Button,
        bindings[3] as ProgressBar, bindings[4] as Button, bindings[1] as TextView), PositionClickListener.ClickCallback {
    var mDirtyFlags: Long = -1

    val primaryListener: PositionClickListener
    val secondaryListener: PositionClickListener

    /**
     * Position 1 comes from primaryListener on primaryView and starts the in-app update flow;
     * position 2 comes from secondaryListener on tertiaryView. A null view model turns both into
     * no-ops.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            1 -> (permission as UpdateRequiredViewModel?)?.tryStartInAppUpdateFlow()
            2 -> {
                (permission as UpdateRequiredViewModel?)?.run {
                    // Comparing with false posts Loading only when state holds a value that is not
                    // currently obtaining app info; a null state value posts nothing.
                    if (state.value?.isObtainingAppInfo == false) {
                        uiEvents.value = UpdateEvent.Loading
                    }
                }
            }
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            21 -> {
                setPermission(value as UpdateRequiredViewModel?)
                true
            }
            else -> false
        }
    }

    fun setPermission(Permission: UpdateRequiredViewModel?) {
        permission = Permission
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        this.notifyPropertyChanged(21)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val permission = this.permission as UpdateRequiredViewModel?
        var titleText: String? = null
        var subtitleText: String? = null
        var progressVisibility = 0
        var primaryVisibility = 0
        var actionVisibility = 0
        if ((dirtyFlags and 0x7L) != 0L) {
            val lookupLiveData = permission?.state
            updateLiveDataRegistration(0, lookupLiveData)
            val permissionState = lookupLiveData?.value
            var showProgressBar = false
            var showPrimaryButton = false
            var showActionButton = false
            // With no view model all three flags stay false, so every view below becomes GONE and
            // both texts are set to null.
            if (permission != null) {
                // Requires state to hold a value whenever the view model is set; a null
                // value throws here.
                showProgressBar = permissionState!!.isObtainingAppInfo
                subtitleText = permission.resourceProvider.getString(
                        if (!permissionState.hasFailedToObtainAppInfo) 2132018112 else 2132018113
                )
                val hasFailed = permissionState.hasFailedToObtainAppInfo
                // Example: not failed and not obtaining shows only the primary button; not failed
                // but obtaining shows only the progress bar; failed and not obtaining shows only
                // the action button.
                showPrimaryButton = !hasFailed && !permissionState.isObtainingAppInfo
                titleText = permission.resourceProvider.getString(
                        if (!hasFailed) 2132018107 else 2132018108
                )
                showActionButton = permissionState.hasFailedToObtainAppInfo &&
                        !permissionState.isObtainingAppInfo
            }
            progressVisibility = if (showProgressBar) View.VISIBLE else View.GONE
            primaryVisibility = if (showPrimaryButton) View.VISIBLE else View.GONE
            actionVisibility = if (showActionButton) View.VISIBLE else View.GONE
        }

        if ((0x7L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleView, titleText)
            tertiaryView.visibility = actionVisibility
            this.secondaryView.visibility = progressVisibility
            this.primaryView.visibility = primaryVisibility
            TextViewBindingAdapter.setText(subtitleView, subtitleText)

        }
        // Listeners are attached only on full invalidation, which init triggers, because they are
        // final fields that never change after construction.
        if ((0x4L and dirtyFlags) != 0L) {
            tertiaryView.setOnClickListener(secondaryListener)
            primaryView.setOnClickListener(primaryListener)
        }

    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Only slot 0, the state LiveData registered in executeBindings, is observed; any other slot
     * returns false.
     */
    override fun onFieldChange(localFieldId: Int, target: Any?, variableName: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangePermissionPermissionState(target as LiveData<State>?, variableName)
        }
        return false
    }

    private fun onChangePermissionPermissionState(source: LiveData<State>?, variableName: Int): Boolean {
        // Field id 0 stands for a replacement of the whole observed value, which is the only
        // change this binding reacts to.
        if (variableName == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    constructor(
            component: DataBindingComponent?,
            view: View
    ) : this(component, view, mapBindings(component, view, 8, null, sViewsWithIds))

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Maps two view ids to slots 6 and 7 of the eight-slot array that mapBindings fills,
            // so those views are found even though no expression binds them.
            sViewsWithIds.put(2131362355, 6)
            sViewsWithIds.put(2131362143, 7)
        }
    }

    init {
        (bindings[0] as ConstraintLayout).tag = null
        titleView.tag = null
        tertiaryView.tag = null
        secondaryView.tag = null
        primaryView.tag = null
        subtitleView.tag = null
        setRootTag(view)
        // The position numbers are what onItemClick switches on, so they must stay in step with
        // its cases.
        primaryListener = PositionClickListener(this, 1)
        secondaryListener = PositionClickListener(this, 2)


        invalidateAll()
    }
}
