/*
 * Binds a HowToManuallyLockVehicleViewModel's state to a two-step screen. The step chooses the
 * Lottie animation, the title and the footer text, and showActions shows or hides the subtitle
 * view and the retry button through setVisibilityAnimated. setRide and the state observer,
 * registered as local field 0, OR bits into dirtyFlags: 1 for the state, 2 for the view model and
 * 4 for a full invalidation. executeBindings consumes these bits under the lock. The two buttons
 * do not call the view model directly; each tap becomes a ButtonClicked effect assigned to its
 * effects value.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import app.navigation2.ViewBindingAdapters
import callbacks.PositionClickListener
import com.airbnb.lottie.LottieAnimationView
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel.ButtonType
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel.Effect
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel.Step

/**
 * CLICK_LISTENER tags the end-ride listener on primaryButton, and BINDING_2 tags the retry
 * listener on secondaryButton.
 */
private const val CLICK_LISTENER = 1
private const val BINDING_2 = 2

// View ids mapped to their binding indexes
private val viewIndexes = SparseIntArray().apply {
    put(2131362522, 7)
}

class RideEndBinding
private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    components: Array<Any?>,
) : RideActionBinding(
    bindingComponent,
    root,
    components[1] as LottieAnimationView,
    components[3] as TextView,
    components[4] as Button,
    components[0] as ConstraintLayout,
    components[5] as TextView,
    components[6] as Button,
    components[2] as TextView,
), PositionClickListener.ClickCallback {

    private val endRideListener: PositionClickListener
    private val retryListener: PositionClickListener
    // Starts with all bits set; invalidateAll in init replaces that with 4.
    private var dirtyFlags = (-0x1).toLong()

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
    ) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 8, null, viewIndexes),
    )

    init {
        lottieView.setTag(null)
        footerView.setTag(null)
        primaryButton.setTag(null)
        rootLayout.setTag(null)
        subtitleView.setTag(null)
        secondaryButton.setTag(null)
        titleView.setTag(null)
        setRootTag(root)
        this.endRideListener = PositionClickListener(this, CLICK_LISTENER)
        this.retryListener = PositionClickListener(this, BINDING_2)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, boundObject: Any?): Boolean {
        if (21 == variableId) {
            this.setRide(boundObject as HowToManuallyLockVehicleViewModel?)
            return true
        }
        return false
    }

    // Reached from setVariable for id 21. The view model bit is ORed in under the lock, so a
    // pending state bit is kept.
    override fun setRide(boundObject: HowToManuallyLockVehicleViewModel?) {
        this.mRide = boundObject
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or (2).toLong()
        }
        notifyPropertyChanged(21)
        requestRebind()
    }

    // Only change id 0 marks the state bit and returns true.
    private fun onChangeRideState(holder: LiveData<*>?, baseLocaleVersion: Int): Boolean {
        if (baseLocaleVersion == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun onListenerClick(callbackId: Int) {
        when(callbackId) {
            // With no view model bound, the tap is ignored. Otherwise the matching ButtonType is
            // wrapped in an effect and assigned to effects.
            CLICK_LISTENER -> mRide?.effects?.value = Effect.ButtonClicked(ButtonType.END_RIDE)
            BINDING_2 -> mRide?.effects?.value = Effect.ButtonClicked(ButtonType.RETRY_LOCK_PREPARING)
        }
    }

    override fun executeBindings() {
        // This is a val because no extra bits are ORed into the snapshot later in the pass.
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val model = mRide
        var messageState = false

        var header: String? = null
        var description: String? = null
        var connRes: Int? = null
        if ((dirtyFlags and 7L) != 0L) {
            val stateLiveData = model?.state
            updateLiveDataRegistration(0, stateLiveData)
            val state: HowToManuallyLockVehicleViewModel.ViewState? = stateLiveData?.value

            if (model != null) {
                // FIRST selects an animation resource and SECOND passes null to setLottieResource.
                // A state value is required once a view model is bound.
                connRes = when(state!!.step) {
                    Step.FIRST -> 2131951653
                    Step.SECOND -> null
                }

                // Description and header each map the step to a string id, then format it with no
                // arguments, so both change together with the step.
                description = when(state.step) {
                    Step.FIRST -> 2132018695
                    Step.SECOND -> 2132020810
                }.let { model.resourceProvider.getFormattedString(it) }

                header = when(state.step) {
                    Step.FIRST -> 2132018698
                    Step.SECOND -> 2132020808
                }.let { model.resourceProvider.getFormattedString(it)}
            }

            // Without a state value, messageState stays false and the actions stay hidden.
            if (state != null) {
                messageState = state.showActions
            }
        }

        if ((dirtyFlags and 7L) != 0L) {
            ViewBindingAdapters.setLottieResource(lottieView, connRes)
            TextViewBindingAdapter.setText(footerView, description)
            // This pass only sets subtitleView's visibility from showActions; it does not bind its
            // text.
            ViewBindingAdapters.setVisibilityAnimated(subtitleView, messageState, messageState)
            ViewBindingAdapters.setVisibilityAnimated(secondaryButton, messageState, messageState)
            TextViewBindingAdapter.setText(titleView, header)
        }
        // Listeners are attached only on a full invalidation; a state-only change gives flags of
        // 1, which fails this mask.
        if ((dirtyFlags and 4L) != 0L) {
            primaryButton.setOnClickListener(endRideListener)
            secondaryButton.setOnClickListener(retryListener)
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

    // Replaces the flags with 4, which also satisfies the mask 7 check, so a full pass refreshes
    // every view and reattaches both listeners.
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * {@param int localFieldId The internal index of the layout's live data fields. This is
     * used by the generated code.}
     * {@param regObj The observable field that changed. It may be a LiveData or an
     *                ObservableField.}
     * {@param int methodCall The call id (BR id) of the observable variable which is represented
     *                 by the layout's live data or ObservableField.}
     **/
    override fun onFieldChange(localFieldId: Int, regObj: Any?, methodCall: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeRideState(regObj as LiveData<*>?, methodCall)
        }
        return false
    }
}
