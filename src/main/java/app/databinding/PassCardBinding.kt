/*
 * Binds a ContentCardViewModel's contentState LiveData to a card layout and routes its two clicks
 * back to the view model. Setting the view model sets bit 2, a contentState change sets bit 1 and
 * invalidateAll sets bit 4, each under the object's lock. executeBindings takes and clears these
 * bits, derives texts, colors, the image and visibilities from the current card and its theme, and
 * writes them. Click listeners and the title's scroll movement are installed only on a full
 * rebind. Close-button visibility depends on the owner's type and is recomputed only when bit 2 or
 * 4 is pending.
 */
package app.databinding

import androidx.databinding.DataBindingComponent

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import callback.OnClickListener
import app.contentcard.AddPaymentMethodContentCardKeeper
import app.contentcard.ContentCardEvent
import app.contentcard.ContentCardOwner2
import app.contentcard.ContentCardViewModel
import app.contentcard.PendingPaymentsCardOwner
import app.contentcard.PrerequisiteContentCardKeeper
import androidx.databinding.ViewDataBinding
import java.io.Serializable
import app.navigation2.MovementType
import app.navigation2.ViewBindingAdapters

class PassCardBinding : DeviceStateProvider, OnClickListener.Listener {

    /**
     * The -1 start value is overwritten with 4 by the constructor's invalidateAll call. All reads
     * and writes happen under synchronized(this).
     */
    var mDirtyFlags = -1L
    /**
     * The root is kept because the theme's background resource is applied to it.
     */
    val rootLayout: ConstraintLayout
    /**
     * Listener id 1 is attached to the action button and ends in onCardClicked.
     */
    val retryListener: OnClickListener
    /**
     * Listener id 2 is attached to the close button and sends a CLOSE event for the shown card.
     */
    val closeListener: OnClickListener

    constructor(
        bindingComponent: DataBindingComponent,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null))

    private constructor(
        bindingComponent: DataBindingComponent,
        root: View,
        bindings: Array<out Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[3] as Button,
        bindings[2] as TextView,
        bindings[5] as ImageView,
        bindings[1] as TextView,
        bindings[4] as ImageView) {
        (actionButton as Button).tag = null
        titleView.tag = null
        (iconView as ImageView).tag = null
        subtitleView.tag = null
        (closeButton as ImageView).tag = null
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        setRootTag(root)
        // Both listeners must exist before invalidateAll, because the full rebind it requests
        // attaches them.
        retryListener = OnClickListener(this, 1)
        closeListener = OnClickListener(this, 2)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 21 is the binding variable id of the view model
        if (21 == variableId) {
            viewModel = variable as ContentCardViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(21)
            requestRebind()
            return true
        }
        return false
    }

    /**
     * sourceId is the id given to each OnClickListener. Clicks that arrive with no view model set
     * do nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int) {
        when (sourceId) {
            1 -> (viewModel as ContentCardViewModel?)?.onCardClicked()
            2 -> {
                val contentCardViewModel = viewModel as ContentCardViewModel?
                if (contentCardViewModel != null) {
                    // The card id comes from the LiveData value current at click time. If there is
                    // no state or no card, no event is sent.
                    val state = contentCardViewModel.contentState.value as ContentCardViewModel.ContentCardState?
                    state?.contentCard?.let { card ->
                        contentCardViewModel.contentCardOwner.sendEvent(card.cardId, ContentCardEvent.CLOSE)
                    }
                }
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val contentCardViewModel = this.viewModel as ContentCardViewModel?
        val stateFlags = dirtyFlags and 7L
        var title: String? = null
        var description: String? = null
        var imageResource: Serializable? = null
        var buttonText: String? = null
        var imageVisibility = 0
        var theme = 0
        var textColor = 0
        var fabVisibility = 0
        var icon = 0
        var visibility = 0
        if (stateFlags != 0L) {
            val contentState = contentCardViewModel?.contentState
            updateLiveDataRegistration(0, contentState)
            // With no view model, state or card, every text stays null and every resource int
            // stays 0. The action button and image then become GONE, and no theme color or
            // background is applied.
            val state = contentState?.value as ContentCardViewModel.ContentCardState?
            val contentCard = state?.contentCard
            var hasButtonAction = false
            var imageAvailable = false
            var cardTheme: ContentCardViewModel.CardTheme? = null
            if (contentCard != null) {
                title = contentCard.title
                hasButtonAction = contentCard.buttonAction != null
                description = contentCard.description
                imageResource = contentCard.imageResource
                imageAvailable = imageResource != null
                cardTheme = contentCard.cardTheme
                buttonText = contentCard.buttonText
            }
            if (stateFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (hasButtonAction) 64L else 32L)
            }
            if (dirtyFlags and 7L != 0L) {
                dirtyFlags = dirtyFlags or (if (imageAvailable) 16L else 8L)
            }
            // For example, a card with a buttonAction but no imageResource gives 0 for the action
            // button and 8 for the image.
            visibility = if (hasButtonAction) 0 else 8
            imageVisibility = if (imageAvailable) 0 else 8
            if (cardTheme != null) {
                theme = cardTheme.backgroundColorRes
                textColor = cardTheme.textColorRes
                icon = cardTheme.iconRes
            }
            // This value uses only bits 2 and 4, so a new contentState value alone does not
            // recompute it. It depends on the view model's owner object, not on the card.
            val ownerFlags = dirtyFlags and 6L
            if (ownerFlags != 0L) {
                val contentCardOwner = contentCardViewModel?.contentCardOwner
                // The close button shows only when a view model exists and its owner is none of
                // the four listed types. For example, a PendingPaymentsCardOwner gives 8 (GONE).
                val canDismiss = contentCardViewModel != null &&
                        contentCardOwner !is PendingPaymentsCardOwner &&
                        contentCardOwner !is ContentCardOwner2 &&
                        contentCardOwner !is AddPaymentMethodContentCardKeeper &&
                        contentCardOwner !is PrerequisiteContentCardKeeper
                if (ownerFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (canDismiss) 256L else 128L)
                }
                fabVisibility = if (canDismiss) 0 else 8
            }
        }
        // A new view model (bit 2) does not re-attach these listeners. They read viewModel at
        // click time, so they do not need to be replaced.
        if (dirtyFlags and 4L != 0L) {
            (this.actionButton as Button).setOnClickListener(this.retryListener)
            ViewBindingAdapters.setMovementMethod(this.titleView, MovementType.SCROLL)
            (this.closeButton as ImageView).setOnClickListener(this.closeListener)
        }
        if (dirtyFlags and 7L != 0L) {
            // The action button gets the button text, titleView the description and subtitleView
            // the title. Both text views take the theme's text color only when it is non-zero.
            TextViewBindingAdapter.setText(this.actionButton as Button, buttonText)
            (this.actionButton as Button).visibility = visibility
            TextViewBindingAdapter.setText(this.titleView, description)
            ViewBindingAdapters.setTextColorIfNotZero(this.titleView, textColor)
            (this.iconView as ImageView).visibility = imageVisibility
            ViewBindingAdapters.loadImage(this.iconView as ImageView, imageResource, null, null)
            TextViewBindingAdapter.setText(this.subtitleView, title)
            ViewBindingAdapters.setTextColorIfNotZero(this.subtitleView, textColor)
            // The close button's image is the theme's iconRes. When there is no theme, 0 is passed
            // through.
            ViewBindingAdapters.setImageResourceOrClear(this.closeButton as ImageView, icon)
            val view: View = rootLayout
            // A 0 theme leaves the earlier background in place instead of clearing it.
            if (theme != 0) {
                view.setBackgroundResource(theme)
            }
        }
        // When only bit 1 is pending, fabVisibility still holds its default 0. Returning here
        // keeps that default from being written over the real visibility.
        if (dirtyFlags and 6L == 0L) {
            return
        }
        (this.closeButton as ImageView).visibility = fabVisibility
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
     * Slot 0 is the contentState LiveData registered in executeBindings. Other slots are ignored.
     */
    public override fun onFieldChange(localFieldId: Int, fieldId: Int, variableObj: Any?): Boolean {
        return if (localFieldId == 0) {
            onChangeViewModelContentState(variableObj as LiveData<*>?, fieldId)
        } else false
    }

    private fun onChangeViewModelContentState(contentState: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }
}
