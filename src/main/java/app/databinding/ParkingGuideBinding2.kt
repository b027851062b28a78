/*
 * Binds the how-to-park guide screen to a HowToParkViewModel: a title built from the current zone,
 * an action button, a do-not-show-again checkbox, a Lottie animation and one group of views per
 * parking mode. setGuide and emissions of the view model's stateLiveData set bits in mDirtyFlags
 * and request a rebind. r() takes and clears those bits under the lock, registers the LiveData and
 * writes the views from its current value. The title, checkbox and action button listeners carry
 * ids 1, 2 and 3, which onCallbackClick dispatches on to call into the view model.
 */
package app.databinding

import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter

import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveData
import app.navigation2.ViewBindingAdapters
import app.databinding.CallbackListener
import com.airbnb.lottie.LottieAnimationView
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel
import parking.ParkingMode
import app.ui.text.SpanFormatter

/**
 * Indexes 0 to 7 of the mapped array are the bound views handed to the base class; 8 to 27 are
 * views known only by id.
 */
class ParkingGuideBinding2 private constructor(
    dataBindingComponent: DataBindingComponent,
    view: View,
    objArr: Array<Any?>
) : ParkingGuideBinding(
    dataBindingComponent,
    view,
    objArr[5] as TextView?,
    objArr[7] as Button?,
    objArr[6] as CheckBox?,
    objArr[1] as Group?,
    objArr[4] as LottieAnimationView?,
    objArr[2] as Group?,
    objArr[0] as ConstraintLayout?,
    objArr[3] as Group?
), CallbackListener.ClickCallback {

    /**
     * Dirty bits: 1 means the state LiveData emitted, 2 means the guide was replaced, and 4 means
     * a full rebind. Starting at -1 sets every bit, so the first executeBindings() pass applies everything.
     */
    @JvmField
    var mDirtyFlags = -1L

    @JvmField
    val actionListener1: CallbackListener

    @JvmField
    val actionListener3: CallbackListener

    @JvmField
    val toggleListener: CallbackListener

    constructor(dataBindingComponent: DataBindingComponent, view: View) : this(
        dataBindingComponent,
        view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 28, null, sViewsWithIds)
    )

    init {
        // Views without a bound property are only type-checked
        objArr[25] as Barrier?
        objArr[27] as View?
        objArr[26] as TextView?
        objArr[18] as TextView?
        objArr[17] as ImageView?
        objArr[13] as ImageView?
        objArr[21] as ImageView?
        objArr[14] as TextView?
        objArr[22] as TextView?
        objArr[20] as TextView?
        objArr[19] as ImageView?
        objArr[15] as ImageView?
        objArr[23] as ImageView?
        objArr[16] as TextView?
        objArr[24] as TextView?
        objArr[11] as TextView?
        objArr[12] as TextView?
        objArr[10] as TextView?
        objArr[9] as TextView?
        objArr[8] as ScrollView?
        titleView.setTag(null)
        actionButton.setTag(null)
        checkBox.setTag(null)
        contentGroup.setTag(null)
        animationView.setTag(null)
        secondaryGroup.setTag(null)
        rootLayout.setTag(null)
        footerGroup.setTag(null)
        setRootTag(view)
        // Each listener is built with this binding and a source id: 1 goes on the title, 2 on the
        // checkbox and 3 on the action button, matching the cases in onCallbackClick.
        actionListener3 = CallbackListener(this, 3)
        actionListener1 = CallbackListener(this, 1)
        toggleListener = CallbackListener(this, 2)
        // w() runs after all three listeners exist, because the full rebind it requests is the
        // pass that attaches them.
        w()
    }

    // Sets a binding variable by its id
    override fun E(variableId: Int, variable: Any?): Boolean {
        // Only variable id 21 is accepted; any other id returns false as not handled.
        if (21 != variableId) {
            return false
        }
        setGuide(variable as HowToParkViewModel?)
        return true
    }

    override fun setGuide(howToParkViewModel: HowToParkViewModel?) {
        guide = howToParkViewModel
        synchronized(this) {
            // ORed so that bits already pending survive until the next executeBindings() pass.
            mDirtyFlags = mDirtyFlags or 2L
        }
        m(21)
        requestRebind()
    }

    override fun onCallbackClick(sourceId: Int) {
        // Id 1 opens city regulations, 2 toggles do-not-show-again and 3 posts CloseEvent(true).
        // Each does nothing while guide is null, and any other id is ignored.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    val howToParkViewModel = guide
                    if (howToParkViewModel != null) {
                        howToParkViewModel.mutableEvents.value = HowToParkViewModel.HowToParkEvent.CloseEvent(true)
                        return
                    }
                }
                return
            }
            val howToParkViewModel = guide
            if (howToParkViewModel != null) {
                val mutableState = howToParkViewModel.state
                val value = mutableState.value
                val copy = if (value != null) {
                    // The toggle flips the checked flag of the current state, saves it for that
                    // state's parking mode through howToParkSettings and builds a copy. For
                    // example, false becomes true, true is saved for the mode, and the copy
                    // carries true.
                    val checked = !value.isDoNotShowAgainChecked
                    howToParkViewModel.howToParkSettings.setDoNotShowAgain(value.parkingMode, checked)
                    value.copy(isDoNotShowAgainChecked = checked)
                } else {
                    null
                }
                // The state is written only when the copy differs, so a null state stays null and
                // nothing is emitted. These writes go through state, while r() registers
                // stateLiveData.
                if (mutableState.value != copy) {
                    mutableState.value = copy
                    return
                }
            }
            return
        }
        val howToParkViewModel = guide
        if (howToParkViewModel != null) {
            howToParkViewModel.openCityRegulations()
        }
    }

    // Applies the bound state to the views
    public override fun r() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val howToParkViewModel = guide
        // stateFlags covers bits 1, 2 and 4. Any of them reloads every value from the state; with
        // none of them, the views below are left untouched and the defaults in the else branch are
        // never applied.
        val stateFlags = dirtyFlags and 7L
        var spanned: Spanned? = null
        var checked = 0
        val animationRes: Int
        val actionText: String?
        val checkBoxVisibility: Int
        val freeFloatingVisibility: Int
        val mpzVisibility: Int
        val softMpzVisibility: Int
        if (stateFlags != 0L) {
            val stateLiveData = howToParkViewModel?.stateLiveData
            // The LiveData is registered as local field 0 on every pass, so a new guide's LiveData
            // takes the place of the old one at that id. Its changes reach z, which sets bit 1.
            updateLiveDataRegistration(0, stateLiveData)
            val value = stateLiveData?.value
            val doEndRide: Boolean
            val hideDoNotShowAgain: Boolean
            val parkingMode: ParkingMode?
            val doNotShowAgainChecked: Int
            // With no state value, every flag falls back to false and the mode to null. All three
            // mode groups are then hidden, and the checkbox is shown unchecked.
            if (value != null) {
                doEndRide = value.doEndRide
                hideDoNotShowAgain = value.hideDoNotShowAgain
                parkingMode = value.parkingMode
                doNotShowAgainChecked = if (value.isDoNotShowAgainChecked) 1 else 0
            } else {
                parkingMode = null
                doEndRide = false
                hideDoNotShowAgain = false
                doNotShowAgainChecked = 0
            }
            if (stateFlags != 0L) {
                dirtyFlags = dirtyFlags or if (doEndRide) 16L else 8L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (hideDoNotShowAgain) 256L else 128L
            }
            val spannableWrapper: SpanFormatter.SpannableWrapper?
            if (howToParkViewModel != null) {
                animationRes = HowToParkViewModel.getAnimationRes(value)
                val currentState = howToParkViewModel.state.value
                // The zone name comes from state rather than the LiveData value, with an empty
                // string when there is no state or zone. It is formatted into a string resource,
                // wrapped in <u> tags and parsed by fromHtml, so the title text is underlined.
                val zoneName = currentState?.currentZone?.name ?: ""
                val underlinedText = "<u>" + howToParkViewModel.resourceProvider.getString(2132018324, zoneName) + "</u>"
                spannableWrapper = howToParkViewModel.spannableUtils.fromHtml(underlinedText)
            } else {
                spannableWrapper = null
                animationRes = 0
            }
            // The button text is one of two string resources, chosen by doEndRide.
            actionText = actionButton.resources.getString(if (doEndRide) 2132020500 else 2132018323)
            // Visibilities use the View constants 0 for VISIBLE and 8 for GONE; the checkbox is
            // gone when hideDoNotShowAgain is true.
            checkBoxVisibility = if (hideDoNotShowAgain) 8 else 0
            val isFreeFloating = parkingMode == ParkingMode.FREE_FLOATING
            val isMpz = parkingMode == ParkingMode.MPZ
            val isSoftMpz = parkingMode == ParkingMode.SOFT_MPZ
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (isFreeFloating) 1024L else 512L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (isMpz) 64L else 32L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (isSoftMpz) 4096L else 2048L
            }
            if (spannableWrapper != null) {
                spanned = spannableWrapper.spanned
            }
            // For FREE_FLOATING only contentGroup is visible, for MPZ only secondaryGroup and for
            // SOFT_MPZ only footerGroup, while a null or other mode hides all three.
            freeFloatingVisibility = if (isFreeFloating) 0 else 8
            mpzVisibility = if (isMpz) 0 else 8
            softMpzVisibility = if (isSoftMpz) 0 else 8
            checked = doNotShowAgainChecked
        } else {
            actionText = null
            freeFloatingVisibility = 0
            softMpzVisibility = 0
            checkBoxVisibility = 0
            mpzVisibility = 0
            animationRes = 0
        }
        // Listeners are attached only on a full rebind (bit 4), which the initial -1 and invalidateAll()
        // provide.
        if ((4L and dirtyFlags) != 0L) {
            titleView.setOnClickListener(actionListener1)
            actionButton.setOnClickListener(actionListener3)
            checkBox.setOnClickListener(toggleListener)
        }
        if ((dirtyFlags and 7L) != 0L) {
            TextViewBindingAdapter.setText(titleView, spanned)
            TextViewBindingAdapter.setText(actionButton, actionText)
            // The checkbox is written only when its state differs from the bound value, so a
            // toggle the user just made is not set again.
            if (checkBox.isChecked != (checked != 0)) {
                checkBox.isChecked = checked != 0
            }
            checkBox.visibility = checkBoxVisibility
            contentGroup.visibility = freeFloatingVisibility
            // animationRes is 0 when guide is null, and setLottieResource receives that value as
            // it is.
            ViewBindingAdapters.setLottieResource(animationView, animationRes)
            secondaryGroup.visibility = mpzVisibility
            footerGroup.visibility = softMpzVisibility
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
            // Assigning 4 drops other pending bits, but bit 4 alone passes every mask in r().
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    // Handles a change of an observed field
    public override fun z(localFieldId: Int, fieldId: Int, field: Any?): Boolean {
        // Only local field 0, the state LiveData registered in r(), is handled. For it, fieldId 0
        // sets bit 1 and returns true, and any other id returns false.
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
            // Twenty view ids map to indexes 8 to 27, all of which init only type-checks.
            sViewsWithIds.put(2131363942, 8)
            sViewsWithIds.put(2131363022, 9)
            sViewsWithIds.put(2131363021, 10)
            sViewsWithIds.put(2131363019, 11)
            sViewsWithIds.put(2131363020, 12)
            sViewsWithIds.put(2131363008, 13)
            sViewsWithIds.put(2131363011, 14)
            sViewsWithIds.put(2131363014, 15)
            sViewsWithIds.put(2131363017, 16)
            sViewsWithIds.put(2131363007, 17)
            sViewsWithIds.put(2131363010, 18)
            sViewsWithIds.put(2131363013, 19)
            sViewsWithIds.put(2131363016, 20)
            sViewsWithIds.put(2131363009, 21)
            sViewsWithIds.put(2131363012, 22)
            sViewsWithIds.put(2131363015, 23)
            sViewsWithIds.put(2131363018, 24)
            sViewsWithIds.put(2131362643, 25)
            sViewsWithIds.put(2131363005, 26)
            sViewsWithIds.put(2131362814, 27)
        }
    }
}
