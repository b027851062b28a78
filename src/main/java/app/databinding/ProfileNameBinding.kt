/*
 * Two-way binds a user-name text field to an EditUserNameViewModel. executeBindings writes the
 * name and a progress container's visibility from the view model's state LiveData. Text edits and
 * the save click write back into userNameState or call doUpdateName. Bit 1 marks a state change,
 * bit 2 a new view model and bit 4 a full rebind; all are taken and cleared under the object's
 * lock. On a full rebind the text watcher is attached after the text is set, so that first text
 * write does not reach the watcher.
 */
package app.databinding

import androidx.databinding.DataBindingComponent

import androidx.databinding.adapters.TextViewBindingAdapter
import android.text.Editable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import callback.AfterTextChanged
import callback.OnClickListener
import app.helpers.orFalse
import androidx.databinding.ViewDataBinding
import io.bratavo.voi.profile.EditUserNameViewModel

class ProfileNameBinding : ProfileInputBinding, OnClickListener.Listener, AfterTextChanged.Listener {

    var mDirtyFlags = -1L
    /**
     * This is the only click source, and _internalCallbackOnClick does not read its id.
     */
    val saveListener: OnClickListener
    val nameWatcher: AfterTextChanged

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, SPARSE))

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<out Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[1] as EditText,
        bindings[3] as FrameLayout,
        bindings[0] as ConstraintLayout,
        bindings[2] as Button
    ) {
        bindings[4] as TextView
        bindings[5] as ProgressBar
        inputField.tag = null
        container.tag = null
        rootLayout.tag = null
        submitButton.tag = null
        setRootTag(root)
        saveListener = OnClickListener(this, 2)
        // The watcher calls _internalCallbackAfterTextChanged after each edit of the input field.
        nameWatcher = AfterTextChanged(this)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 21 is the binding variable id of the view model
        if (21 == variableId) {
            setViewModel(variable as EditUserNameViewModel?)
            return true
        }
        return false
    }

    override fun setViewModel(value: EditUserNameViewModel?) {
        mViewModel = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(21)
        requestRebind()
    }

    /**
     * Copies the current state with the new text, or builds a fresh State when there is none. It
     * writes only when the result differs from the current value, so an equal value is never set
     * again.
     */
    override fun _internalCallbackAfterTextChanged(editable: Editable) {
        val editUserNameViewModel = mViewModel
        if (editUserNameViewModel != null) {
            val stateData = editUserNameViewModel.userNameState
            val value = stateData.value
            val newState = if (value != null) {
                value.copy(userName = editable.toString())
            } else {
                EditUserNameViewModel.State(editable.toString())
            }
            if (stateData.value != newState) {
                stateData.value = newState
            }
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int) {
        val editUserNameViewModel = mViewModel
        if (editUserNameViewModel != null) {
            val stateData = editUserNameViewModel.userNameState
            val value = stateData.value
            var newState: EditUserNameViewModel.State? = null
            val enteredName = value?.userName
            // A null, empty or whitespace-only name counts as missing. For example, "  " does not
            // call doUpdateName and instead marks InputError.EmptyName on the current state.
            val userName = if (enteredName == null || enteredName.isBlank()) null else enteredName
            if (userName != null) {
                // The view model sends the name in a coroutine of its own. The state is left
                // unchanged here.
                editUserNameViewModel.doUpdateName(userName)
                return
            }
            // With no current state newState stays null. The check below then skips the write,
            // since both values are null.
            val current = stateData.value
            if (current != null) {
                newState = current.copy(inputError = EditUserNameViewModel.InputError.EmptyName)
            }
            if (stateData.value != newState) {
                stateData.value = newState
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        var visibility = 0
        var userName: String? = null
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val editUserNameViewModel = this.mViewModel
        val stateFlags = dirtyFlags and 7L
        if (stateFlags != 0L) {
            val stateLiveData = editUserNameViewModel?.state
            updateLiveDataRegistration(0, stateLiveData)
            val uiState = stateLiveData?.value as EditUserNameViewModel.State?
            val isExecutingRequest: Boolean
            // With no view model userName is null. With one, a missing state or name gives an
            // empty string.
            if (editUserNameViewModel != null) {
                userName = uiState?.userName ?: ""
                isExecutingRequest = (uiState?.isExecutingRequest).orFalse()
            } else {
                userName = null
                isExecutingRequest = false
            }
            if (stateFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (isExecutingRequest) 16L else 8L)
            }
            // The progress container is VISIBLE (0) only when isExecutingRequest resolves true,
            // otherwise GONE (8).
            if (!isExecutingRequest) {
                visibility = 8
            }
        }
        if (dirtyFlags and 7L != 0L) {
            TextViewBindingAdapter.setText(this.inputField, userName)
            this.container.visibility = visibility
        }
        // The watcher and save listener are attached only on a full rebind (bit 4), after the text
        // above has been written.
        if (dirtyFlags and 4L == 0L) {
            return
        }
        TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, nameWatcher, null)
        this.submitButton.setOnClickListener(saveListener)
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
     * Slot 0 is the state LiveData registered in executeBindings. Other slots are ignored.
     */
    public override fun onFieldChange(localFieldId: Int, variableObj: Any?, fieldId: Int): Boolean {
        return if (localFieldId == 0) {
            onChangeProfileModelStateLiveData(variableObj as LiveData<*>?, fieldId)
        } else false
    }

    private fun onChangeProfileModelStateLiveData(stateLiveData: LiveData<*>?, fieldId: Int): Boolean {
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
            SparseIntArray().apply {
                put(2131362698, 4)
                put(2131363767, 5)
            }
        }
    }
}
