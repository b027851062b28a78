/*
 * Shows a FreeRideViewModel's state as a title, a subtitle and a loading container, and sends a
 * tap on primaryView back to the view model. setVariable stores the view model, and onFieldChange
 * reacts to the state LiveData, which executeBindings registers as local field 0. Each of these
 * paths sets a bit in dirtyFlags, and the next executeBindings takes and clears those bits under
 * the lock. Bit 1 means the state changed, bit 2 means the view model was replaced and bit 4 means
 * a full invalidation. Any of them refreshes texts and visibility, but only bit 4 attaches the
 * click listener.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import app.navigation2.ViewBindingAdapters
import callbacks.PositionClickListener
import io.bratavo.voi.obvador.FreeRideViewModel
import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection")
private const val CLICK_LISTENER = 1

// View ids mapped to their binding indexes
private val viewIndexes = SparseIntArray().apply {
    put(2131362894, 5)
    put(2131362891, 6)
    put(2131363766, 7)
}

class FreeRideBinding
private constructor(
    component: DataBindingComponent?,
    root: View,
    c: Array<Any?>,
) : ListItemBinding2(
    component,
    root,
    c[3] as TextView,
    c[1] as TextView,
    c[0] as ConstraintLayout,
    c[4] as FrameLayout,
    c[2] as Button,
), PositionClickListener.ClickCallback {

    private val clickListener: PositionClickListener
    // Starts with every bit set, but invalidateAll in init replaces it with 4 before any binding
    // pass runs.
    private var dirtyFlags = (-0x1).toLong()

    constructor(
        component: DataBindingComponent?,
        root: View,
    ) : this(
        component,
        root,
        mapBindings(component, root, 8, null, viewIndexes),
    )

    init {
        titleView.setTag(null)
        subtitleView.setTag(null)
        rootLayout.setTag(null)
        tertiaryView.setTag(null)
        primaryView.setTag(null)
        setRootTag(root)
        this.clickListener = PositionClickListener(this, CLICK_LISTENER)
        this.invalidateAll()
    }

    // Accepts only variable id 21 and returns false for any other. The view model bit is ORed in
    // under the lock, so a state change that is still pending is not lost.
    override fun setVariable(variableId: Int, boundObject: Any?): Boolean {
        if (21 == variableId) {
            this.mViewModel = boundObject as FreeRideViewModel?
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or (2).toLong()
            }
            notifyPropertyChanged(21)
            requestRebind()
            return true
        }
        return false
    }

    // The callback id is not checked because this binding owns one listener. A missing state value
    // throws. While the state reports loading the tap is dropped, so a second sendCode is not
    // started.
    override fun onListenerClick(callbackId: Int) {
        val vm = this.mViewModel as FreeRideViewModel?

        if (vm != null) {
            val vs = vm.stateLiveData.value ?: throw IllegalStateException("State cannot be null")
            if (!vs.isLoading) {
                vm.launch { vm.sendCode() }
            }
        }
    }

    // Bits set after this snapshot stay in the field for the next pass.
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val view = mViewModel as FreeRideViewModel?
        var title: String? = null
        var subtitle: String? = null
        var isLoading = false
        var isLoadingVis = 0
        if ((dirtyFlags and 7L) != 0L) {
            val stateLiveData = view?.state
            updateLiveDataRegistration(0, stateLiveData)
            val state = stateLiveData?.value
            if (view != null) {
                val referralCurrencyInfo = state!!.referralCurrencyInfo
                title = if (referralCurrencyInfo != null) {
                    view.resourceProvider.getFormattedString(2132018130,
                        view.resourceProvider.getCurrencyName(referralCurrencyInfo.refereeCurrencyAmount),
                        view.resourceProvider.getCurrencyName(referralCurrencyInfo.referredByCurrencyAmount))
                } else {
                    view.resourceProvider.getFormattedString(2132018131)
                }

                // Unlike the title, the subtitle uses only the referred-by amount. It falls back
                // to the same string whether referral info is absent or getCurrencyName returns
                // null.
                subtitle = view.resourceProvider.let { resources ->
                    state.referralCurrencyInfo?.let { currency ->
                        resources.getCurrencyName(currency.referredByCurrencyAmount)?.let { reward ->
                            resources.getFormattedString(2132018452, reward)
                        } ?: resources.getFormattedString(2132018453)
                    } ?: resources.getFormattedString(2132018453)
                }
            }
            // No view model or no state value counts as not loading, so tertiaryView ends up GONE.
            isLoading = state?.isLoading ?: false

            if ((dirtyFlags and 7L) != 0L) {
                if (isLoading) {
                    dirtyFlags = dirtyFlags or 16L
                } else {
                    dirtyFlags = dirtyFlags or 8L
                }
            }
            isLoadingVis = if (isLoading) View.VISIBLE else View.GONE
        }
        if ((dirtyFlags and 7L) != 0L) {
            TextViewBindingAdapter.setText(titleView, title)
            TextViewBindingAdapter.setText(subtitleView, subtitle)
            tertiaryView.visibility = isLoadingVis

            ViewBindingAdapters.applyContextAction(tertiaryView, isLoading)
        }
        // A state change alone leaves the flags at 1, and 1 and 4 is 0, so the listener is
        // attached only on a full invalidation.
        if ((dirtyFlags and 4L) != 0L) {
            primaryView.setOnClickListener(clickListener)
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

    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, regObj: Any?, methodCall: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelState(regObj as LiveData<*>?, methodCall)
        }
        return false
    }

    private fun onChangeViewModelState(state: LiveData<*>?, methodCall: Int): Boolean {
        if (methodCall == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
}
