/*
 * Binds a parking-photo review screen to a ParkingPhotoViewModel using androidx data binding. It
 * shows the ride photo, a date, a title and one of seven included detail layouts, and turns
 * clicks, checkbox taps and image-load outcomes back into view-model state changes or events. Each
 * change is recorded as a bit in dirtyFlags: setViewModel, invalidateAll, the observed uiState
 * LiveData and each included binding own one bit. executeBindings takes and clears those bits,
 * then refreshes only the view groups whose masks match. The five callback objects made in init
 * route back into onIndexSelected (ids 1 and 2) and handleClickCallback (ids 3 to 5).
 */
package app.databinding

import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import analytics.RideSessionEnded
import callbacks.IndexDispatcher
import callbacks.PositionClickListener
import app.navigation2.ViewBindingAdapters
import bindingutils.findRanges
import bindingutils.subtractRange
import bindingutils.toSpan
import io.bratavo.voi.R
import io.bratavo.voi.onboarding.ParkingPhotoViewModel
import ride.ParkingPhotoIssue
import textspans.HighlightStyle
import app.ui.text.SpanFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Built from a 19-slot view array filled by mapBindings; the companion tables fix the slot
 * positions, so slots 9 to 15 must stay the seven included bindings and slot 0 the root
 * ConstraintLayout. Slot 1 is the layout that hosts the includes and only has its tag cleared
 * here; slots 16 to 18 are filled but not passed on.
 */
class ParkingReviewBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : OnboardingBinding(
    bindingComponent,
    root,
    bindings[8] as Button?,
    bindings[13] as ParkingPhotoReviewBadParkingInfoBinding?,
    bindings[15] as ParkingPhotoReviewBadParkingPenaltyBinding?,
    bindings[14] as ParkingPhotoReviewBadParkingWarningBinding?,
    bindings[9] as ParkingPhotoReviewBadPhotoBinding?,
    bindings[11] as ParkingPhotoReviewBadPhotoPenaltyBinding?,
    bindings[10] as ParkingPhotoReviewBadPhotoWarningBinding?,
    bindings[6] as TextView?,
    bindings[2] as TextView?,
    bindings[12] as ParkingPhotoReviewNotIdealParkingBinding?,
    bindings[5] as ImageView?,
    bindings[3] as ImageView?,
    bindings[4] as TextView?,
    bindings[7] as CheckBox?,
    bindings[0] as ConstraintLayout?
),
    PositionClickListener.ClickCallback,
    IndexDispatcher.IndexCallback {

    /**
     * Pending-change bits, always read and written under synchronized(this): 0x1 bad photo
     * warning, 0x2 bad photo, 0x4 uiState LiveData, 0x8 bad photo penalty, 0x10 not ideal parking,
     * 0x20 bad parking penalty, 0x40 bad parking info, 0x80 bad parking warning, 0x100 view model
     * replaced, 0x200 full invalidation. Starts as -1 (every bit set) until init calls
     * invalidateAll, which replaces it with 0x200.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    /**
     * Set on iconImage in executeBindings; its id 3 makes handleClickCallback open the photo full
     * screen.
     */
    @JvmField
    val firstClickCallback: PositionClickListener

    /**
     * Id 1: passed to loadImage as the last callback, and onIndexSelected sets
     * isPhotoSuccessfullyLoaded to false for it.
     */
    @JvmField
    val firstCheckCallback: IndexDispatcher

    /**
     * Set on checkBox; its id 4 toggles isReadAndUnderstoodChecked in handleClickCallback.
     */
    @JvmField
    val secondClickCallback: PositionClickListener

    /**
     * Id 2: passed to loadImage before firstCheckCallback, and onIndexSelected sets
     * isPhotoSuccessfullyLoaded to true for it.
     */
    @JvmField
    val secondCheckCallback: IndexDispatcher

    /**
     * Set on the confirm button; its id 5 runs the tracking, the dismissal and the Dismiss event
     * in handleClickCallback.
     */
    @JvmField
    val thirdClickCallback: PositionClickListener

    /**
     * mapBindings fills the 19 slots, resolving the seven includes and the three id-only views
     * from the companion tables.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds)
    )

    init {
        // Each bound view's tag is cleared once mapBindings has placed the view in its slot.
        button.setTag(null)
        // Registers each included binding as contained by this one.
        setContainedBinding(badParkingInfo)
        setContainedBinding(badParkingPenalty)
        setContainedBinding(badParkingWarning)
        setContainedBinding(badPhoto)
        setContainedBinding(badPhotoPenalty)
        setContainedBinding(badPhotoWarning)
        titleText.setTag(null)
        subtitleText.setTag(null)
        (bindings[1] as ConstraintLayout).setTag(null)
        setContainedBinding(notIdealParking)
        iconImage.setTag(null)
        logoImage.setTag(null)
        bodyText.setTag(null)
        checkBox.setTag(null)
        rootLayout.setTag(null)
        // setRootTag stores this binding on the root view so the binding can later be found from
        // that view.
        setRootTag(root)
        // Callback ids must match the branches of onIndexSelected (1, 2) and handleClickCallback
        // (3, 4, 5). A renumbered id falls into an empty else branch and does nothing.
        firstClickCallback = PositionClickListener(this, 3)
        firstCheckCallback = IndexDispatcher(this, 1)
        secondClickCallback = PositionClickListener(this, 4)
        secondCheckCallback = IndexDispatcher(this, 2)
        thirdClickCallback = PositionClickListener(this, 5)
        // Must come last. It sets the 0x200 bit and asks for a rebind, so the first
        // executeBindings wires the listeners and fixed strings, and the callbacks above already
        // exist by then.
        invalidateAll()
    }

    /**
     * The same owner is passed to all seven included bindings, so any LiveData they observe
     * follows this screen's lifecycle too.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        badPhoto.setLifecycleOwner(lifecycleOwner)
        badPhotoWarning.setLifecycleOwner(lifecycleOwner)
        badPhotoPenalty.setLifecycleOwner(lifecycleOwner)
        notIdealParking.setLifecycleOwner(lifecycleOwner)
        badParkingInfo.setLifecycleOwner(lifecycleOwner)
        badParkingWarning.setLifecycleOwner(lifecycleOwner)
        badParkingPenalty.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Only variable id 21 is accepted; any other id returns false and leaves the binding
     * unchanged. A value of the wrong type for id 21 fails at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val variableSet = 21 == variableId
        if (variableSet) setViewModel(variable as ParkingPhotoViewModel?)
        return variableSet
    }

    override fun setViewModel(model: ParkingPhotoViewModel?) {
        viewModel = model
        // Bit 0x100 makes the next executeBindings rebuild the styled texts and the uiState-driven
        // views. It doesn't repeat the one-time 0x200 work.
        synchronized(this) { dirtyFlags = dirtyFlags or 0x100L }
        // Tells observers of this binding that variable 21 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(21)
        requestRebind()
    }

    /**
     * Runs when a dispatcher from init fires: id 1 sets isPhotoSuccessfullyLoaded to false and id
     * 2 sets it to true, each by copying the current stateLiveData value. Other ids do nothing.
     */
    override fun onIndexSelected(index: Int) = when (index) {
        1 -> {
            viewModel?.also {
                val data = it.stateLiveData
                val newValue = data.value
                val copy = newValue?.copy(isPhotoSuccessfullyLoaded = false)
                // The copy is written back only when it differs, so a repeated outcome causes no
                // extra LiveData update. With a null current value both sides are null and nothing
                // is written.
                if (data.value != copy) data.value = copy
            }
            Unit
        }
        2 -> {
            viewModel?.also {
                val data = it.stateLiveData
                val newValue = data.value
                val copy = newValue?.copy(isPhotoSuccessfullyLoaded = true)
                if (data.value != copy) data.value = copy
            }
            Unit
        }
        else -> {
        }
    }

    /**
     * Handles the three click listeners by id. A null viewModel makes every branch a no-op, and
     * unknown ids fall into the empty else.
     */
    override fun handleClickCallback(index: Int) = when (index) {
        3 -> {
            viewModel?.also {
                // Reads the state property rather than uiState, so the URL comes from that
                // snapshot; with no photo URL the click is ignored.
                val photoUrl = it.state.parkingPhotoNotification.parkingPhotoIssue.photoUrl
                if (photoUrl != null) {
                    it.uiFlow.value = ParkingPhotoViewModel.Event2.OpenFullScreenPhoto(photoUrl.toString())
                }
            }
            Unit
        }
        4 -> {
            viewModel?.also {
                val data = it.stateLiveData
                val newValue = data.value
                // Toggles from the stored value, not from checkBox.isChecked, so the state stays
                // the source that executeBindings later copies into the checkbox. For a null value
                // the copy is null and nothing is set.
                val copy = newValue?.copy(isReadAndUnderstoodChecked = !newValue.isReadAndUnderstoodChecked)
                if (data.value != copy) data.value = copy
            }
            Unit
        }
        5 -> {
            viewModel?.also { vm ->
                val rideSessionId =
                    vm.state.parkingPhotoNotification.parkingPhotoIssue.rideId
                // Order: the tracking event is recorded first, then the onboarding manager
                // dismisses the notification, then Dismiss is emitted on uiFlow.
                vm.eventTracker.track(RideSessionEnded(rideSessionId))

                val notification = vm.state.parkingPhotoNotification
                vm.onboardingManager.dismiss(notification)

                vm.uiFlow.value = ParkingPhotoViewModel.Event2.Dismiss
            }
            Unit
        }
        else -> {
        }
    }

    /**
     * Snapshots the dirty bits, computes every value into locals, then writes to views in three
     * masked groups. 0x304 (model, full invalidation or uiState) covers the state-driven views,
     * 0x200 the one-time listeners and fixed strings, and 0x300 the styled texts. Included
     * bindings are flushed at the end on every pass.
     */
    public override fun executeBindings() {
        // Reading and clearing the bits in one locked step means a change that arrives during the
        // rest of this method sets a fresh bit and gets its own rebind.
        var flags = synchronized(this) {
            val dirtyFlags = dirtyFlags
            this.dirtyFlags = 0L
            dirtyFlags
        }
        // Read once, so the whole pass uses the same view model even if setViewModel runs
        // meanwhile.
        val model = viewModel
        var photoUrl: String? = null
        var formattedDate: String? = null
        var readAndUnderstoodChecked = false
        var photoStatusTextRes = 0
        var titleTextRes = 0
        var titleBackgroundColorRes = 0
        var confirmEnabled = false
        var photoStatusVisible = false
        var fullScreenIconVisible = false
        var checkBoxVisible = false
        var badPhotoVisibility = 0
        var badPhotoWarningVisibility = 0
        var badPhotoPenaltyVisibility = 0
        var notIdealParkingVisibility = 0
        var badParkingInfoVisibility = 0
        var badParkingWarningVisibility = 0
        var badParkingPenaltyVisibility = 0
        var badPhotoDescription: Spanned? = null
        var badPhotoWarningDescription: Spanned? = null
        var badPhotoPenaltyDescription: Spanned? = null
        var notIdealParkingDescription: Spanned? = null
        var badParkingWarningDescription: Spanned? = null
        var badParkingPenaltyDescription: Spanned? = null
        var firstPhotoTip: Spanned? = null
        var secondPhotoTip: Spanned? = null
        // 0x304 is 0x100 | 0x200 | 0x4. A change in an included binding alone (bits 0x1, 0x2 and
        // 0x8 to 0x80) matches none of the masks below, so then only the child flushes at the end
        // run.
        if (flags and 0x304L != 0L) {
            // Styled texts are rebuilt only when the model is new or everything is invalidated,
            // not on uiState changes (0x4), so they reflect model.state as it stood at that
            // moment.
            if (flags and 0x300L != 0L) {
                var secondPhotoTipText: SpanFormatter.SpannableWrapper? = null
                var firstPhotoTipText: SpanFormatter.SpannableWrapper? = null
                var badPhotoText: SpanFormatter.SpannableWrapper? = null
                var notIdealParkingText: SpanFormatter.SpannableWrapper? = null
                var badParkingWarningText: SpanFormatter.SpannableWrapper? = null
                var badPhotoWarningText: SpanFormatter.SpannableWrapper? = null
                var badParkingPenaltyText: SpanFormatter.SpannableWrapper? = null
                var badPhotoPenaltyText: SpanFormatter.SpannableWrapper? = null
                if (model != null) {
                    secondPhotoTipText = model.secondPhotoTip
                    firstPhotoTipText = model.firstPhotoTip
                    badPhotoText = model.badPhotoDescription
                    notIdealParkingText = model.notIdealParkingDescription

                    // The highlighted value gets the accent colour, the rest of the text only the font.
                    val badParkingWarningState = model.state
                        .takeIf { it.uiModel.bodyLayout == R.layout.parking_photo_review_bad_parking_warning }
                    // Only the layout that matches the state's bodyLayout gets real text; the
                    // other three styled descriptions become empty wrappers. The format string
                    // must contain the highlight, because the match list is read with first(),
                    // which throws when it is empty.
                    badParkingWarningText = if (badParkingWarningState != null) {
                        val highlight = model.highlightText(badParkingWarningState)
                        val resourceProvider = model.resources
                        val text = resourceProvider.getString(2132020571, highlight)
                        val highlightStyle = HighlightStyle(resourceProvider.getFont(), resourceProvider.getColor(2131101081))
                        // Only the first match is taken, so a highlight that appears twice is
                        // coloured once.
                        val highlightRange = findRanges(text, highlight, false).first()
                        // findRanges(text, text) yields the whole text's range, and subtracting
                        // the highlight leaves the parts before and after it. For text "Pay X now"
                        // with highlight "X", the highlight range covers "X" and the other ranges
                        // cover "Pay " and " now".
                        val otherRanges = subtractRange(findRanges(text, text, false).first(), highlightRange)
                        // The surrounding parts get the font with a null colour, so they keep the
                        // default text colour.
                        val otherSpans = otherRanges.map { toSpan(HighlightStyle(resourceProvider.getFont(), null), it) }
                        // Plain ranges come first in the span array and the coloured highlight
                        // comes last.
                        val spans = (otherSpans + toSpan(highlightStyle, highlightRange)).toTypedArray()
                        model.spanFormatter.format(text, *spans)
                    } else {
                        SpanFormatter.SpannableWrapper()
                    }

                    val badPhotoWarningState = model.state
                        .takeIf { it.uiModel.bodyLayout == R.layout.parking_photo_review_bad_photo_warning }
                    // Unlike the two parking texts, only the highlight range gets a span here; the
                    // rest of the text gets neither the font nor the colour.
                    badPhotoWarningText = if (badPhotoWarningState != null) {
                        val highlight = model.highlightText(badPhotoWarningState)
                        val resourceProvider = model.resources
                        val text = resourceProvider.getString(2132020588, highlight)
                        model.spanFormatter.format(
                            text,
                            toSpan(
                                HighlightStyle(resourceProvider.getFont(), resourceProvider.getColor(2131101081)),
                                findRanges(text, highlight, false).first()
                            )
                        )
                    } else {
                        SpanFormatter.SpannableWrapper()
                    }

                    val badParkingPenaltyState = model.state
                        .takeIf { it.uiModel.bodyLayout == R.layout.parking_photo_review_bad_parking_penalty }
                    // Built the same way as the bad parking warning: the font over the whole text
                    // and the accent colour only on the first highlight match.
                    badParkingPenaltyText = if (badParkingPenaltyState != null) {
                        val highlight = model.highlightText(badParkingPenaltyState)
                        val resourceProvider = model.resources
                        val text = resourceProvider.getString(2132020566, highlight)
                        val highlightStyle = HighlightStyle(resourceProvider.getFont(), resourceProvider.getColor(2131101081))
                        val highlightRange = findRanges(text, highlight, false).first()
                        val otherRanges = subtractRange(findRanges(text, text, false).first(), highlightRange)
                        val otherSpans = otherRanges.map { toSpan(HighlightStyle(resourceProvider.getFont(), null), it) }
                        val spans = (otherSpans + toSpan(highlightStyle, highlightRange)).toTypedArray()
                        model.spanFormatter.format(text, *spans)
                    } else {
                        SpanFormatter.SpannableWrapper()
                    }

                    val badPhotoPenaltyState = model.state
                        .takeIf { it.uiModel.bodyLayout == R.layout.parking_photo_review_bad_photo_penalty }
                    // Uses two nested format strings: the highlight goes into an inner string, and
                    // that string goes into an outer one.
                    badPhotoPenaltyText = if (badPhotoPenaltyState != null) {
                        val highlight = model.highlightText(badPhotoPenaltyState)
                        val resourceProvider = model.resources
                        val highlightStyle = HighlightStyle(resourceProvider.getFont(), resourceProvider.getColor(2131101081))
                        val innerText = resourceProvider.getString(2132020602, highlight)
                        val text = resourceProvider.getString(2132020585, innerText)
                        val highlightRange = findRanges(text, highlight, false).first()
                        // The font-only ranges come from innerText minus the highlight, so words
                        // that belong only to the outer string stay unstyled.
                        val otherRanges = subtractRange(findRanges(text, innerText, false).first(), highlightRange)
                        val otherSpans = otherRanges.map { toSpan(HighlightStyle(resourceProvider.getFont(), null), it) }
                        val spans = (otherSpans + toSpan(highlightStyle, highlightRange)).toTypedArray()
                        model.spanFormatter.format(text, *spans)
                    } else {
                        SpanFormatter.SpannableWrapper()
                    }
                }
                // With a null model all of these stay null, and the included layouts receive null
                // descriptions and tips.
                secondPhotoTip = secondPhotoTipText?.spanned
                firstPhotoTip = firstPhotoTipText?.spanned
                badPhotoDescription = badPhotoText?.spanned
                notIdealParkingDescription = notIdealParkingText?.spanned
                badParkingWarningDescription = badParkingWarningText?.spanned
                badPhotoWarningDescription = badPhotoWarningText?.spanned
                badParkingPenaltyDescription = badParkingPenaltyText?.spanned
                badPhotoPenaltyDescription = badPhotoPenaltyText?.spanned
            }
            // Registers slot 2 for uiState so that a later value change reaches onChangeUiState
            // and sets bit 0x4. Registering on each pass follows a new model's LiveData, and with
            // no model null is passed.
            val stateData = model?.uiState
            updateLiveDataRegistration(2, stateData)
            val value = stateData?.value
            var isBadPhotoWarning = false
            var isBadPhoto = false
            var isBadParkingInfo = false
            var isNotIdealParking = false
            var isBadPhotoPenalty = false
            var isBadParkingPenalty = false
            var isBadParkingWarning = false
            if (model != null) {
                // A model whose uiState has no value yet makes this throw, so the state must be
                // set before the model is bound.
                val state = value!!
                isBadPhotoWarning = state.uiModel.bodyLayout == R.layout.parking_photo_review_bad_photo_warning
                isBadPhoto = state.uiModel.bodyLayout == R.layout.parking_photo_review_bad_photo
                isBadParkingInfo = state.uiModel.bodyLayout == R.layout.parking_photo_review_bad_parking_info
                // Gives the day, full month name and 24-hour time in the device's default locale,
                // from the ride-end timestamp taken as epoch milliseconds by Date.
                formattedDate = SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault())
                    .format(Date(state.parkingPhotoNotification.parkingPhotoIssue.rideEndTimestamp))
                isNotIdealParking = state.uiModel.bodyLayout == R.layout.parking_photo_review_not_ideal_parking
                isBadPhotoPenalty = state.uiModel.bodyLayout == R.layout.parking_photo_review_bad_photo_penalty
                // Only an explicit false picks the first string; both true and a still-unknown
                // null pick the second.
                photoStatusTextRes = if (state.isPhotoSuccessfullyLoaded == false) 2132020801 else 2132020802
                // Warnings and fines must be acknowledged with the checkbox before confirming.
                confirmEnabled = if (!state.isReadAndUnderstoodChecked) {
                    // BAD_PARKING_INFO is in the list too. Example: BAD_PARKING_FINE with the box
                    // unchecked gives false, so the button stays disabled; a decision outside the
                    // five leaves it enabled without the checkbox, and checking the box enables it
                    // for every decision.
                    state.parkingPhotoNotification.parkingPhotoIssue.decision !in listOf(
                        ParkingPhotoIssue.Decision.BAD_PHOTO_WARN,
                        ParkingPhotoIssue.Decision.BAD_PHOTO_FINE,
                        ParkingPhotoIssue.Decision.BAD_PARKING_WARN,
                        ParkingPhotoIssue.Decision.BAD_PARKING_FINE,
                        ParkingPhotoIssue.Decision.BAD_PARKING_INFO
                    )
                } else {
                    true
                }
                isBadParkingPenalty = state.uiModel.bodyLayout == R.layout.parking_photo_review_bad_parking_penalty
                isBadParkingWarning = state.uiModel.bodyLayout == R.layout.parking_photo_review_bad_parking_warning
            }
            if (flags and 0x304L != 0L) {
                flags = flags or (if (isBadPhotoWarning) 8388608L else 4194304L)
            }
            if (flags and 0x304L != 0L) {
                flags = flags or (if (isBadPhoto) 32768L else 16384L)
            }
            if (flags and 0x304L != 0L) {
                flags = flags or (if (isBadParkingInfo) 524288L else 262144L)
            }
            if (flags and 0x304L != 0L) {
                flags = flags or (if (isNotIdealParking) 131072L else 65536L)
            }
            if (flags and 0x304L != 0L) {
                flags = flags or (if (isBadPhotoPenalty) 2048L else 1024L)
            }
            if (flags and 0x304L != 0L) {
                flags = flags or (if (isBadParkingPenalty) 2097152L else 1048576L)
            }
            if (flags and 0x304L != 0L) {
                flags = flags or (if (isBadParkingWarning) 8192L else 4096L)
            }
            val notification = value?.parkingPhotoNotification
            val uiModel = value?.uiModel
            val photoLoaded = value?.isPhotoSuccessfullyLoaded
            // A missing state counts as unchecked.
            readAndUnderstoodChecked = value?.isReadAndUnderstoodChecked ?: false
            badPhotoWarningVisibility = if (isBadPhotoWarning) View.VISIBLE else View.GONE
            badPhotoVisibility = if (isBadPhoto) View.VISIBLE else View.GONE
            badParkingInfoVisibility = if (isBadParkingInfo) View.VISIBLE else View.GONE
            notIdealParkingVisibility = if (isNotIdealParking) View.VISIBLE else View.GONE
            badPhotoPenaltyVisibility = if (isBadPhotoPenalty) View.VISIBLE else View.GONE
            badParkingPenaltyVisibility = if (isBadParkingPenalty) View.VISIBLE else View.GONE
            badParkingWarningVisibility = if (isBadParkingWarning) View.VISIBLE else View.GONE
            // Null (no load result yet) and false both show the status subtitle. Only true hides
            // it and shows the full-screen icon, so exactly one of the two is visible.
            photoStatusVisible = photoLoaded != true
            fullScreenIconVisible = photoLoaded == true
            val issue = notification?.parkingPhotoIssue
            // With no uiModel, both resource ids fall back to 0.
            titleTextRes = uiModel?.titleRes ?: 0
            titleBackgroundColorRes = uiModel?.titleBackgroundColorRes ?: 0
            checkBoxVisible = if (model != null) {
                // The checkbox is shown for the same five decisions that keep the button disabled
                // until it is checked, so every blocking decision also shows the way to unblock
                // it. A model whose state has no issue throws here.
                issue!!.decision in listOf(
                    ParkingPhotoIssue.Decision.BAD_PHOTO_WARN,
                    ParkingPhotoIssue.Decision.BAD_PHOTO_FINE,
                    ParkingPhotoIssue.Decision.BAD_PARKING_WARN,
                    ParkingPhotoIssue.Decision.BAD_PARKING_FINE,
                    ParkingPhotoIssue.Decision.BAD_PARKING_INFO
                )
            } else {
                false
            }
            photoUrl = issue?.photoUrl?.toString()
        }
        if (flags and 0x304L != 0L) {
            // At most one of the seven included roots becomes VISIBLE, because bodyLayout can
            // equal only one of their layouts; all seven stay GONE when it matches none.
            button.isEnabled = confirmEnabled
            badParkingInfo.root.visibility = badParkingInfoVisibility
            badParkingPenalty.root.visibility = badParkingPenaltyVisibility
            badParkingWarning.root.visibility = badParkingWarningVisibility
            badPhoto.root.visibility = badPhotoVisibility
            badPhotoPenalty.root.visibility = badPhotoPenaltyVisibility
            badPhotoWarning.root.visibility = badPhotoWarningVisibility
            ViewBindingAdapters.setTextIfNotZero(titleText, titleTextRes)
            val titleView: View = titleText
            val hasColorBackground = titleView.background is ColorDrawable
            titleView.setBackgroundColor(ContextCompat.getColor(titleView.context, titleBackgroundColorRes))
            ViewBindingAdapters.setTextIfNotZero(subtitleText, photoStatusTextRes)
            ViewBindingAdapters.setVisibilityAnimated(subtitleText, photoStatusVisible, null)
            notIdealParking.root.visibility = notIdealParkingVisibility
            ViewBindingAdapters.setVisibilityAnimated(iconImage, fullScreenIconVisible, null)
            // secondCheckCallback (id 2, sets loaded to true) is passed before firstCheckCallback
            // (id 1, sets it to false), so their order in this call decides which outcome each id
            // records.
            ViewBindingAdapters.loadImage(logoImage, photoUrl, secondCheckCallback, firstCheckCallback)
            TextViewBindingAdapter.setText(bodyText, formattedDate)
            // Set only when different. After a tap the box has already toggled itself and the
            // state toggle in handleClickCallback matches it, so this usually skips a redundant
            // write.
            if (checkBox.isChecked != readAndUnderstoodChecked) {
                checkBox.isChecked = readAndUnderstoodChecked
            }
            ViewBindingAdapters.setVisibilityAnimated(checkBox, checkBoxVisible, null)
        }
        // Only invalidateAll sets 0x200, so the listeners and the fixed strings of the included
        // layouts are applied on the first pass and after each full invalidation, not on every
        // model change.
        if (flags and 0x200L != 0L) {
            button.setOnClickListener(thirdClickCallback)
            badParkingPenalty.setTitle(root.resources.getString(2132020565))
            badParkingPenalty.setSubtitle(root.resources.getString(2132020567))
            badParkingPenalty.setFootnote(root.resources.getString(2132020568))
            badParkingWarning.setTitle(root.resources.getString(2132020569))
            badParkingWarning.setSubtitle(root.resources.getString(2132020570))
            badParkingWarning.setFirstStep(root.resources.getString(2132020572))
            badParkingWarning.setSecondStep(root.resources.getString(2132020573))
            badParkingWarning.setFirstTip(root.resources.getString(2132020579))
            badParkingWarning.setSecondTip(root.resources.getString(2132020580))
            badPhoto.setTitle(root.resources.getString(2132020591))
            badPhoto.setSubtitle(root.resources.getString(2132020593))
            badPhotoPenalty.setTitle(root.resources.getString(2132020586))
            badPhotoPenalty.setSubtitle(root.resources.getString(2132020587))
            badPhotoWarning.setTitle(root.resources.getString(2132020589))
            badPhotoWarning.setSubtitle(root.resources.getString(2132020590))
            notIdealParking.setTitle(root.resources.getString(2132020608))
            // The not-ideal-parking tips reuse the two string resources given to the bad parking
            // warning tips.
            notIdealParking.setFirstTip(root.resources.getString(2132020579))
            notIdealParking.setSecondTip(root.resources.getString(2132020580))
            iconImage.setOnClickListener(firstClickCallback)
            checkBox.setOnClickListener(secondClickCallback)
        }
        // Runs for 0x100 or 0x200; the three photo layouts share the same two tips.
        if (flags and 0x300L != 0L) {
            badParkingPenalty.setDescription(badParkingPenaltyDescription)
            badParkingWarning.setDescription(badParkingWarningDescription)
            badPhoto.setDescription(badPhotoDescription)
            badPhoto.setFirstTip(firstPhotoTip)
            badPhoto.setSecondTip(secondPhotoTip)
            badPhotoPenalty.setDescription(badPhotoPenaltyDescription)
            badPhotoPenalty.setFirstTip(firstPhotoTip)
            badPhotoPenalty.setSecondTip(secondPhotoTip)
            badPhotoWarning.setDescription(badPhotoWarningDescription)
            badPhotoWarning.setFirstTip(firstPhotoTip)
            badPhotoWarning.setSecondTip(secondPhotoTip)
            notIdealParking.setDescription(notIdealParkingDescription)
        }
        // Included bindings are flushed on every pass, whatever the flags, so their own pending
        // changes are applied along with this binding's.
        badPhoto.executePendingBindings()
        badPhotoWarning.executePendingBindings()
        badPhotoPenalty.executePendingBindings()
        notIdealParking.executePendingBindings()
        badParkingInfo.executePendingBindings()
        badParkingWarning.executePendingBindings()
        badParkingPenalty.executePendingBindings()
    }

    /**
     * Reports pending work when this binding has any bit set or any of the seven included bindings
     * has pending bindings; the checks stop at the first true.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (badPhoto.hasPendingBindings()) {
            return true
        }
        if (badPhotoWarning.hasPendingBindings()) {
            return true
        }
        if (badPhotoPenalty.hasPendingBindings()) {
            return true
        }
        if (notIdealParking.hasPendingBindings()) {
            return true
        }
        if (badParkingInfo.hasPendingBindings()) {
            return true
        }
        if (badParkingWarning.hasPendingBindings()) {
            return true
        }
        return if (badParkingPenalty.hasPendingBindings()) {
            true
        } else {
            false
        }
    }

    override fun invalidateAll() {
        // 0x200 falls inside all three masks of executeBindings, so the next pass redoes every
        // group. The included bindings are then invalidated and a single rebind is requested.
        synchronized(this) { dirtyFlags = 512L }
        badPhoto.invalidateAll()
        badPhotoWarning.invalidateAll()
        badPhotoPenalty.invalidateAll()
        notIdealParking.invalidateAll()
        badParkingInfo.invalidateAll()
        badParkingWarning.invalidateAll()
        badParkingPenalty.invalidateAll()
        requestRebind()
    }

    /**
     * The slot index chooses the handler: slot 2 is the uiState LiveData registered in
     * executeBindings, and the other slots are the included bindings. Each handler sets its bit
     * and returns true only for flag 0; other flags and unknown slots return false.
     */
    public override fun onFieldChange(index: Int, view: Any?, flag: Int): Boolean {
        when (index) {
            0 -> {
                return onChangeBadPhotoWarning(view as ParkingPhotoReviewBadPhotoWarningBinding?, flag)
            }
            1 -> {
                return onChangeBadPhoto(view as ParkingPhotoReviewBadPhotoBinding?, flag)
            }
            2 -> {
                return onChangeUiState(view as LiveData<*>?, flag)
            }
            3 -> {
                return onChangeBadPhotoPenalty(view as ParkingPhotoReviewBadPhotoPenaltyBinding?, flag)
            }
            4 -> {
                return onChangeNotIdealParking(view as ParkingPhotoReviewNotIdealParkingBinding?, flag)
            }
            5 -> {
                return onChangeBadParkingPenalty(view as ParkingPhotoReviewBadParkingPenaltyBinding?, flag)
            }
            6 -> {
                return onChangeBadParkingInfo(view as ParkingPhotoReviewBadParkingInfoBinding?, flag)
            }
            7 -> {
                return onChangeBadParkingWarning(view as ParkingPhotoReviewBadParkingWarningBinding?, flag)
            }
        }
        return false
    }

    /**
     * Sets bit 0x1. Like the handlers below it reads only the flag, never the binding or data
     * argument.
     */
    private fun onChangeBadPhotoWarning(binding: ParkingPhotoReviewBadPhotoWarningBinding?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    private fun onChangeBadPhoto(binding: ParkingPhotoReviewBadPhotoBinding?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    private fun onChangeUiState(data: LiveData<*>?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    private fun onChangeBadPhotoPenalty(binding: ParkingPhotoReviewBadPhotoPenaltyBinding?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    private fun onChangeNotIdealParking(binding: ParkingPhotoReviewNotIdealParkingBinding?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    private fun onChangeBadParkingPenalty(binding: ParkingPhotoReviewBadParkingPenaltyBinding?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    private fun onChangeBadParkingInfo(binding: ParkingPhotoReviewBadParkingInfoBinding?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    private fun onChangeBadParkingWarning(binding: ParkingPhotoReviewBadParkingWarningBinding?, flag: Int): Boolean {
        if (flag == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    /**
     * mapBindings reads these tables in the secondary constructor, and their slot numbers must
     * agree with the casts in the primary constructor.
     */
    companion object {
        @JvmField
        val includedLayouts = ViewDataBinding.IncludedLayouts(19).apply {
            // The seven includes sit inside the view at slot 1 and land in slots 9 to 15 in this
            // order, which matches the constructor's casts, from 9 (bad photo) to 15 (bad parking
            // penalty).
            setIncludes(
                1,
                arrayOf(
                    "parking_photo_review_bad_photo",
                    "parking_photo_review_bad_photo_warning",
                    "parking_photo_review_bad_photo_penalty",
                    "parking_photo_review_not_ideal_parking",
                    "parking_photo_review_bad_parking_info",
                    "parking_photo_review_bad_parking_warning",
                    "parking_photo_review_bad_parking_penalty"
                ),
                intArrayOf(
                    9,
                    10,
                    11,
                    12,
                    13,
                    14,
                    15
                ),
                intArrayOf(
                    R.layout.parking_photo_review_bad_photo,
                    R.layout.parking_photo_review_bad_photo_warning,
                    R.layout.parking_photo_review_bad_photo_penalty,
                    R.layout.parking_photo_review_not_ideal_parking,
                    R.layout.parking_photo_review_bad_parking_info,
                    R.layout.parking_photo_review_bad_parking_warning,
                    R.layout.parking_photo_review_bad_parking_penalty
                )
            )
        }

        /**
         * Views found only by id, placed in slots 16 to 18.
         */
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.compositeDisposable7, 16)
            viewsWithIds.put(R.id.view10, 17)
            viewsWithIds.put(R.id.button, 18)
        }
    }
}
