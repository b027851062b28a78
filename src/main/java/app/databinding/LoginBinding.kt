/*
 * Binds an EmailVerificationCodeInputViewModel to an email-code form. Edits in codeField are
 * copied into the view model's mutable state, and the state LiveData drives the submit button's
 * enabled flag, a clear icon and a loading container. setLoginState and the state observer,
 * registered as local field 0, OR bits into dirtyFlags: 1 for the state, 2 for the view model and
 * 4 for a full invalidation. executeBindings consumes these bits. Taps come back through
 * onListenerClick, where the clear icon empties codeField and submit starts submitEmailCode unless
 * the state is loading.
 */
package app.databinding

import android.text.Editable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import app.navigation2.ViewBindingAdapters
import callbacks.LoginEditableListener
import callbacks.PositionClickListener
import io.bratavo.voi.login.EmailVerificationCodeInputViewModel
import kotlinx.coroutines.launch

/**
 * These are the callback ids given to the two PositionClickListeners and matched in
 * onListenerClick.
 */
@Suppress("SpellCheckingInspection")
private const val ACTION_ICON = 2
@Suppress("SpellCheckingInspection")
private const val SUBMIT = 3

// View ids mapped to their binding indexes
private val viewIndexes = SparseIntArray().apply {
    put(2131364529, 5)
    put(2131363766, 6)
}

class LoginBinding
private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    components: Array<Any?>,
) : LoginButtonBinding(
    bindingComponent,
    root,
    components[3] as Button,
    components[1] as EditText,
    components[4] as FrameLayout,
), PositionClickListener.ClickCallback, LoginEditableListener.EditableListener {

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
    ) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 7, null, viewIndexes),
    )

    /** The local Click listeners */
    private val submitListener = PositionClickListener(this, SUBMIT)
    private val loginEditableListener = LoginEditableListener(this)
    /** The local Click listeners */
    private val actionIconListener = PositionClickListener(this, ACTION_ICON)

    // LoginButtonBinding does not expose the ImageView in slot 2, so it is kept here and assigned
    // in init.
    private val frameAction: ImageView
    private var dirtyFlags = (-0x1).toLong()

    init {
        this.submitButton.setTag(null)
        this.codeField.setTag(null)
        (components[0] as ConstraintLayout).setTag(null)
        frameAction = components[2] as ImageView
        this.frameAction.setTag(null)
        this.frameContainer.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, boundObject: Any?): Boolean {
        if (21 == variableId) {
            this.setLoginState(boundObject as EmailVerificationCodeInputViewModel?)
            return true
        }
        return false
    }

    // Also called from setVariable for id 21. It ORs in the view model bit under the lock, so a
    // pending state bit survives, then schedules a rebind.
    override fun setLoginState(boundObject: EmailVerificationCodeInputViewModel?) {
        this.mLoginState = boundObject
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or (2).toLong()
        }
        notifyPropertyChanged(21)
        requestRebind()
    }

    // Only change id 0 marks the state bit and returns true; any other id leaves dirtyFlags as
    // they are.
    private fun onChangeLoginStateState(holder: LiveData<*>?, baseLocaleVersion: Int): Boolean {
        if (baseLocaleVersion == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    // Builds a copy of the current state with the typed code. If the state has no value, both the
    // copy and the original are null and nothing is written.
    override fun afterTextChanged(editable: Editable) {
        val vm = this.mLoginState

        val state = vm?.mutableStateLiveData?.value
        val vs = state?.copy(emailVerificationCode = editable.toString())
        val originalVS = vm?.mutableStateLiveData?.value
        // INFO: Avoid calling setValue if there is no change
        if (vm != null && originalVS != vs) {
            vm.mutableStateLiveData.value = vs
        }
    }

    override fun onListenerClick(callbackId: Int) {
        when(callbackId) {
            ACTION_ICON -> {
                val content = this.codeField
                if (content != null && content.text != null) {
                    content.text.clear()
                }
            }
            SUBMIT -> {
                val vm = this.mLoginState
                if (vm != null) {
                    // A missing state throws and a loading state drops the tap. Otherwise
                    // submitEmailCode runs with this snapshot in a coroutine launched on the view
                    // model.
                    val vs = vm.stateLiveData.value ?: throw IllegalStateException("We expect State to be present at this point")
                    if (!vs.isLoading) {
                        vm.launch { vm.submitEmailCode(vs) }
                    }
                }
            }
        }
    }

    override fun executeBindings() {
        // The bits are taken and cleared under the lock; any bits set after this snapshot stay for
        // the next pass.
        var dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        var isVisible = false
        var isMessageVisible = false
        var isNextEnabled = false
        var frameActionVisibility = View.VISIBLE
        var layoutVisibility = View.VISIBLE
        val listenerVM = this.mLoginState
        var blogStateVal: EmailVerificationCodeInputViewModel.ViewState? = null
        val blogState = listenerVM?.stateLiveData
        if ((dirtyFlags and 7L) != 0L) {
            updateLiveDataRegistration(0, blogState)
            blogStateVal = blogState?.value
            // Loading reads as false when there is no view model or no state value.
            isVisible = blogStateVal?.isLoading ?: false

            if ((dirtyFlags and 7L) != 0L) {
                if (isVisible) {
                    dirtyFlags = dirtyFlags or 64L
                } else {
                    dirtyFlags = dirtyFlags or 32L
                }
            }

            if (listenerVM != null) {
                // Enabling needs a non-blank code, while the clear icon needs any text. For a code
                // of two spaces, isBlank is true and true xor true is false, so submit is
                // disabled, yet length 2 > 0 shows frameAction.
                isNextEnabled = blogStateVal!!.emailVerificationCode.isBlank() xor true
                isMessageVisible = blogStateVal.emailVerificationCode.length > 0
            }

            if ((dirtyFlags and 7L) != 0L) {
                if (isMessageVisible) {
                    dirtyFlags = dirtyFlags or 16L
                } else {
                    dirtyFlags = dirtyFlags or 8L
                }
            }
            layoutVisibility = if (isVisible) View.VISIBLE else View.GONE
            frameActionVisibility = if (isMessageVisible) View.VISIBLE else View.GONE
        }
        if ((dirtyFlags and 7L) != 0L) {
            submitButton.isEnabled = isNextEnabled
            frameAction.visibility = frameActionVisibility
            frameContainer.visibility = layoutVisibility
            ViewBindingAdapters.applyContextAction(frameContainer, isVisible)
        }

        // After invalidateAll and setLoginState the flags are 6, which passes both this mask and
        // the mask 7 above. A later state change gives 1, so listeners are attached only on a full
        // invalidation.
        if ((dirtyFlags and 4L) != 0L) {
            submitButton.setOnClickListener(submitListener)
            TextViewBindingAdapter.b(codeField, loginEditableListener)
            frameAction.setOnClickListener(actionIconListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (this.dirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    // Replaces the flags rather than ORing them. Bit 4 alone still passes every mask 7 check, so a
    // full pass refreshes all views.
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * {@param int localFieldId The internal index of the layout's live data fields. This is
     * used by the generated code.}
     * {@param observable The observable field that changed. It may be a LiveData or an
     *                     ObservableField.}
     * {@param int fieldId The field id (BR id) of the observable variable which is represented
     *                     by the layout's live data or ObservableField.}
     **/
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeLoginStateState(observable as LiveData<*>?, fieldId)
        }
        return false
    }

}
