/*
 * Binds the phone-number verification screen to a PhoneNumberVerificationViewModel: a PIN entry, a
 * container shown only while loading, a resend button with a countdown and a text with the phone
 * number. setViewModel and emissions of the view model's uiStateView set bits in mDirtyFlags. r()
 * takes and clears those bits under the lock and writes the views from the current state. Typed
 * text flows back through afterTextChanged into uiStateData, and resend clicks go through
 * onCallbackClick, which starts the resend only when the state allows it.
 */
package app.databinding

import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter

import analytics.CodeCompletedEvent
import android.text.Editable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.navigation2.ViewBindingAdapters
import app.databinding.CallbackListener
import app.databinding.TextWatcherListener
import com.chaos.view.PinView
import io.bratavo.voi.login.OnResendClickedContinuation
import io.bratavo.voi.login.PhoneNumberVerificationViewModel
import io.bratavo.voi.login.ResetTimerToResendCodeContinuation
import io.bratavo.voi.observability.errors.NonFatalError

/**
 * Indexes 1 to 4 are the bound views passed to the base class, 0 is the root layout, and 5 and 6
 * are views known only by id.
 */
class PhoneVerificationBinding private constructor(
    dataBindingComponent: DataBindingComponent,
    view: View,
    objArr: Array<Any?>
) : PinCodeBinding(
    dataBindingComponent,
    view,
    objArr[2] as PinView?,
    objArr[4] as FrameLayout?,
    objArr[3] as Button?,
    objArr[1] as TextView?
), TextWatcherListener.TextChangeCallback, CallbackListener.ClickCallback {

    /**
     * Bit 1 is a uiStateView emission, bit 2 a new view model and bit 4 a full rebind. -1 marks
     * everything until w() in init replaces it with 4.
     */
    @JvmField
    var mDirtyFlags = -1L

    @JvmField
    val mTextWatcher: TextWatcherListener

    @JvmField
    val mResendListener: CallbackListener

    constructor(dataBindingComponent: DataBindingComponent, view: View) : this(
        dataBindingComponent,
        view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds)
    )

    init {
        // Views without a bound property are only type-checked
        objArr[6] as ProgressBar?
        objArr[5] as ImageView?
        (objArr[0] as FrameLayout).setTag(null)
        pinView.setTag(null)
        pinContainer.setTag(null)
        submitButton.setTag(null)
        errorText.setTag(null)
        setRootTag(view)
        // Both listeners are built with this binding, which implements the text-change and click
        // callbacks below. The click listener carries id 2, which onCallbackClick does not check.
        mTextWatcher = TextWatcherListener(this)
        mResendListener = CallbackListener(this, 2)
        w()
    }

    // Sets a binding variable by its id
    override fun E(variableId: Int, variable: Any?): Boolean {
        // Only variable id 21 is accepted; any other id returns false as not handled.
        if (21 != variableId) {
            return false
        }
        setViewModel(variable as PhoneNumberVerificationViewModel?)
        return true
    }

    override fun setViewModel(phoneNumberVerificationViewModel: PhoneNumberVerificationViewModel?) {
        viewModel = phoneNumberVerificationViewModel
        synchronized(this) {
            // ORing keeps bits already pending, such as a state emission, until the next r() pass.
            mDirtyFlags = mDirtyFlags or 2L
        }
        m(21)
        requestRebind()
    }

    override fun afterTextChanged(editable: Editable) {
        val phoneNumberVerificationViewModel = viewModel
        if (phoneNumberVerificationViewModel != null) {
            // The completion event is tracked every time the text is exactly six characters long,
            // so editing back to six tracks it again; nothing happens while viewModel is null.
            if (editable.length == 6) {
                phoneNumberVerificationViewModel.analytics.track(CodeCompletedEvent())
            }
            val uiStateData = phoneNumberVerificationViewModel.uiStateData
            val value = uiStateData.value
            // Writes go to uiStateData while executeBindings() observes uiStateView. A null state drops the
            // typed code, and an equal value is not written again.
            val copy = if (value != null) value.copy(verificationCode = editable.toString()) else null
            if (uiStateData.value != copy) {
                uiStateData.value = copy
            }
        }
    }

    override fun onCallbackClick(sourceId: Int) {
        val phoneNumberVerificationViewModel = viewModel
        if (phoneNumberVerificationViewModel != null) {
            val value = phoneNumberVerificationViewModel.uiStateView.value
            if (value != null) {
                // Resend starts only when the state is not loading and the countdown has reached
                // zero. With secondsLeft 0, both continuations go to bx.e_2.c, the timer reset
                // first; with secondsLeft 5, the click does nothing.
                if (!value.isLoading && value.secondsLeftBeforeEnablingResend <= 0) {
                    bx.e_2.c(
                        phoneNumberVerificationViewModel,
                        null,
                        null,
                        ResetTimerToResendCodeContinuation(phoneNumberVerificationViewModel, null),
                        3
                    )
                    bx.e_2.c(
                        phoneNumberVerificationViewModel,
                        null,
                        null,
                        OnResendClickedContinuation(value, phoneNumberVerificationViewModel, null),
                        3
                    )
                    return
                }
                return
            }
            // A click while there is no state dispatches a non-fatal error instead of resending.
            phoneNumberVerificationViewModel.errorsDispatcher.dispatch(NonFatalError.ResendPhoneNumberVerificationStateExpected)
        }
    }

    // Applies the bound state to the views
    public override fun r() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val phoneNumberVerificationViewModel = viewModel
        val stateFlags = dirtyFlags and 7L
        var pinContainerVisibility = 0
        var resendText: String? = null
        val canResend: Boolean
        val isLoading: Boolean
        val verificationCode: String?
        val phoneText: String?
        if (stateFlags != 0L) {
            val uiStateView = phoneNumberVerificationViewModel?.uiStateView
            // uiStateView is registered as local field 0 on each pass, and z turns its changes
            // into bit 1.
            updateLiveDataRegistration(0, uiStateView)
            val value = uiStateView?.value
            val phoneNumber: String?
            if (value != null) {
                phoneNumber = value.phoneNumber
                // canResend drives the button's enabled state and uses the same condition as the
                // click handler: secondsLeft at or below zero.
                canResend = value.secondsLeftBeforeEnablingResend <= 0
                isLoading = value.isLoading
                verificationCode = value.verificationCode
            } else {
                canResend = false
                isLoading = false
                verificationCode = null
                phoneNumber = null
            }
            if (stateFlags != 0L) {
                dirtyFlags = dirtyFlags or if (isLoading) 16L else 8L
            }
            if (phoneNumberVerificationViewModel != null && value != null) {
                val uiState = value
                val resendLabel = phoneNumberVerificationViewModel.resources.getString(2132021108)
                val secondsLeft = uiState.secondsLeftBeforeEnablingResend
                // While the countdown runs, the label gets minutes and zero-padded seconds
                // appended: 75 seconds gives label (1:15), and 5 gives label (0:05). Without a
                // view model or state, resendText stays null.
                resendText = if (secondsLeft > 0) {
                    resendLabel + " (" + secondsLeft / 60 + ":" + String.format("%02d", secondsLeft % 60) + ")"
                } else {
                    resendLabel
                }
            }
            // The text shown in errorText is a string resource, a line break and the phone number.
            phoneText = errorText.resources.getString(2132018009) + "\n" + phoneNumber
            // pinContainer is visible (0) only while loading and gone (8) otherwise;
            // applyContextAction receives the same loading flag.
            if (!isLoading) {
                pinContainerVisibility = 8
            }
        } else {
            canResend = false
            isLoading = false
            verificationCode = null
            phoneText = null
        }
        // Every value here comes from the state, so the views are written when bit 1, 2 or 4 is
        // set; with none set, they keep their values.
        if ((dirtyFlags and 7L) != 0L) {
            TextViewBindingAdapter.setText(pinView, verificationCode)
            pinContainer.visibility = pinContainerVisibility
            ViewBindingAdapters.applyContextAction(pinContainer, isLoading)
            submitButton.isEnabled = canResend
            TextViewBindingAdapter.setText(submitButton, resendText)
            TextViewBindingAdapter.setText(errorText, phoneText)
        }
        // The text watcher and the resend click listener are attached only on a full rebind, which
        // the w() call in init provides.
        if ((dirtyFlags and 4L) != 0L) {
            a3.c_2.b(pinView, mTextWatcher)
            submitButton.setOnClickListener(mResendListener)
        }
    }

    // Reports whether bindings are pending
    override fun u(): Boolean {
        // Any set bit counts as pending.
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    // Marks all bindings as dirty
    override fun w() {
        synchronized(this) {
            // Assigning 4 drops other pending bits, but bit 4 alone passes both masks in r().
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    // Handles a change of an observed field
    public override fun z(localFieldId: Int, fieldId: Int, field: Any?): Boolean {
        // Only local field 0, the uiStateView registered in r(), is handled. fieldId 0 sets bit 1
        // and returns true, and other ids return false.
        if (localFieldId != 0) {
            return false
        }
        field as LiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Two view ids map to indexes 5 and 6, which init only type-checks.
            sViewsWithIds.put(2131364529, 5)
            sViewsWithIds.put(2131363766, 6)
        }
    }
}
