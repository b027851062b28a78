/*
 * Binds an EmailTokenValidationViewModel's state LiveData to two views of a login header. The logo
 * shows only when the state holds a non-blank auth token, and the container shows only while the
 * state reports loading. Setting the view model, invalidateAll and a change in the observed
 * LiveData each OR a bit into mDirtyFlags under the object's lock. The first two also request a
 * rebind. executeBindings then takes and clears those bits in one locked step and writes both
 * visibilities. Bit 1 marks a state change, bit 2 a new view model and bit 4 a full rebind.
 */
package app.databinding

import androidx.databinding.DataBindingComponent

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.databinding.ViewDataBinding
import io.bratavo.voi.login.EmailTokenValidationViewModel

class LoginHeaderBinding : LoginStateBinding {

    /**
     * These are the pending-change bits, read and written only inside synchronized(this). The -1
     * start value is replaced by 4 when the constructor calls invalidateAll.
     */
    var mDirtyFlags = -1L

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<out Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[2] as LinearLayout,
        bindings[1] as ImageView) {
        container.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        logo.tag = null
        setRootTag(root)
        // This call comes last because the rebind it requests reads container and logo, so both
        // must already be assigned.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 21 is the binding variable id of the view model
        if (21 == variableId) {
            setLoginState(variable as EmailTokenValidationViewModel?)
            return true
        }
        return false
    }

    override fun setLoginState(value: EmailTokenValidationViewModel?) {
        loginState = value
        // Bit 2 lies inside the 7 mask, so the next executeBindings re-reads the state even when
        // the LiveData value itself has not changed.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(21)
        requestRebind()
    }

    public override fun executeBindings() {
        val logoVisibility: Int
        var dirtyFlags: Long
        val token: EmailTokenValidationViewModel?
        var logoVisibility2 = 0
        // The flags are copied and zeroed in one locked step. A change flagged while the views are
        // being written therefore stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        token = this.loginState
        val stateFlags = dirtyFlags and 7L
        if (stateFlags != 0L) {
            var isLoading: Boolean? = null
            val liveData = token?.state
            // Registers the current LiveData, or null, in observer slot 0. Later value changes
            // then arrive in onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, liveData)
            val viewState = liveData?.value as EmailTokenValidationViewModel.ViewState?
            val tokenAvailable: Boolean
            // With no view model the logo is hidden. With one, a null, empty or whitespace-only
            // token also hides it. For example, "abc" gives 0 (VISIBLE) and "  " gives 8 (GONE).
            if (token != null) {
                val authToken = viewState?.authToken
                tokenAvailable = authToken != null && !authToken.isBlank()
                isLoading = viewState?.isLoading
            } else {
                tokenAvailable = false
            }
            if (stateFlags != 0L) {
                dirtyFlags = dirtyFlags or if (tokenAvailable) 64L else 32L
            }
            logoVisibility = if (tokenAvailable) 0 else 8
            // A null isLoading counts as false, so the container stays GONE (8) unless the state
            // reports loading.
            val bindNow = isLoading ?: false
            if (dirtyFlags and 7L != 0L) {
                dirtyFlags = dirtyFlags or if (bindNow) 16L else 8L
            }
            if (!bindNow) {
                logoVisibility2 = 8
            }
        } else {
            logoVisibility = 0
        }
        // When none of bits 1, 2 or 4 was pending, the views are left untouched.
        if (dirtyFlags and 7L == 0L) {
            return
        }
        this.container.visibility = logoVisibility2
        this.logo.visibility = logoVisibility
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

    override fun onFieldChange(localFieldId: Int, variableObj: Any?, fieldId: Int): Boolean {
        return if (localFieldId == 0) {
            onChangeLoginStateState(variableObj as LiveData<*>?, fieldId)
        } else false
    }

    /**
     * Only fieldId 0 sets bit 1. Returning true reports the change as handled so a rebind is
     * scheduled.
     */
    private fun onChangeLoginStateState(state: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }
}
