/*
 * Binds one SelectedVehicleItem and its VehicleSelectionViewModel to a vehicle card with banner,
 * pricing and info views plus two included layouts. setHomeModel sets dirty bit 0x4,
 * setHomeListener sets 0x8, invalidateAll sets 0x10, and changes reported by the two included
 * bindings set 0x1 and 0x2. executeBindings copies the item's banner, pricing and info fields into
 * the views when the item or everything changed, fetches a cached price-line adapter from the view
 * model, and then flushes the included bindings. Five PositionClickListener instances route clicks
 * back to onItemClick, which drives the view model's navigation LiveData and events.
 */
package app.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import analytics.WebLinkOpenEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import callbacks.PositionClickListener
import io.bratavo.voi.home.PriceLineLayoutProvider
import io.bratavo.voi.home.VehicleSelectionViewModel
import io.bratavo.voi.home.VehicleSelectionViewModel.NavigationEvent
import io.bratavo.voi.home.VehicleSelectionViewModel.SelectedVehicleItem
import listadapters.ListBindingAdapter
import pricing.PriceLine
import vehicles.SelectedVehicleDetails
import kotlin.synchronized

/**
 * Binds a selected vehicle item and its [VehicleSelectionViewModel] to the vehicle card,
 * including the [HomeCardBinding] and [RecyclerListBinding] layouts.
 */
class VehicleCardBinding private constructor(
        component: DataBindingComponent,
        view: View,
        bindings: Array<out Any?>
) : BottomSheetBinding(
        component, view, bindings[2] as LinearLayout, bindings[6] as Button, bindings[7] as TextView,
        bindings[8] as Button, bindings[5] as Button, bindings[9] as HomeCardBinding,
        bindings[10] as RecyclerListBinding, bindings[1] as TextView), PositionClickListener.ClickCallback {
    /**
     * Starts with all bits set; the invalidateAll call in init then replaces it with 0x10.
     */
    var mDirtyFlags: Long = -1
    val priceText: TextView
    val actionButton: Button
    val detailsListener: PositionClickListener
    val infoListener: PositionClickListener
    val reportListener: PositionClickListener
    val rideListener: PositionClickListener
    val actionListener: PositionClickListener

    /**
     * Positions come from init: 1 is the first included block, 2 is actionButton, 3 is
     * pricingButton, 4 is bannerButton and 5 is bannerActionButton. Each case returns early when
     * the view model is null, and cases 3 to 5 also return early when the item is null.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            2 ->
                (mHomeListener ?: return).navigation.value = NavigationEvent.Show
            3 -> {
                val listener = mHomeListener ?: return
                val homeItem: SelectedVehicleItem = mHomeModel ?: return
                // Cases 3 and 4 do the same thing: they report the item's id to the view model.
                return listener.onVehicleItemClicked(homeItem.id)
            }
            4 -> {
                val listener = mHomeListener ?: return
                val homeItem: SelectedVehicleItem = mHomeModel ?: return
                listener.onVehicleItemClicked(homeItem.id)
            }
            5 -> {
                val listener = mHomeListener ?: return
                val homeItem: SelectedVehicleItem = mHomeModel ?: return
                val vehicleItemId = homeItem.id
                // Matches by vehicle id across both detail kinds; when no detail matches,
                // firstOrNull yields null and the check below skips everything.
                val item = listener.state.list.firstOrNull { detail ->
                    val detailId = when (detail) {
                        is SelectedVehicleDetails.SelectedOwnVehicleDetails ->
                            detail.vehicle.id

                        is SelectedVehicleDetails.SelectedPartnerVehicleDetails ->
                            detail.vehicle.id
                    }
                    detailId == vehicleItemId
                }

                // Only partner vehicles open the vehicle info view
                if (item is SelectedVehicleDetails.SelectedPartnerVehicleDetails) {
                    listener.events.dispatch(
                            WebLinkOpenEvent("VehicleInfoView")
                    )
                    listener.navigation.value = NavigationEvent.Close
                }
            }
            1 ->
                (mHomeListener ?: return).navigation.value = NavigationEvent.Dismiss
        }
    }

    /**
     * Id 4 takes the item and id 21 takes the view model; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            4 -> {
                setHomeModel(value as SelectedVehicleItem?)
                true
            }
            21 -> {
                setHomeListener(value as VehicleSelectionViewModel?)
                true
            }
            else -> false
        }
    }

    fun setHomeModel(HomeModel: SelectedVehicleItem?) {
        mHomeModel = HomeModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        this.notifyPropertyChanged(4)
        requestRebind()
    }

    fun setHomeListener(HomeListener: VehicleSelectionViewModel?) {
        this.mHomeListener = HomeListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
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

        val homeModel = this.mHomeModel
        val homeListener = this.mHomeListener
        var bannerTitle: String? = null
        var bannerActionText: String? = null
        var vehicleInfo: VehicleSelectionViewModel.VehicleInfo? = null
        var infoText: String? = null
        var price: String? = null
        var pricingLabel: String? = null
        var priceLines: List<PriceLine>? = null
        var pricingAdapter: ListBindingAdapter<PriceLine>? = null
        var bannerVisibility = 0
        var pricingDetailsVisibility = 0
        var pricingVisibility = 0
        var infoVisibility = 0
        // Mask 0x1c covers the item, the view model and full invalidation. The nested mask 0x14
        // leaves out the view model bit, so a new view model alone only refreshes the adapter and
        // leaves the text views untouched.
        if ((dirtyFlags and 0x1cL) != 0L) {
            if ((dirtyFlags and 0x14L) != 0L) {
                val banner = homeModel?.banner
                val pricing = homeModel?.pricing
                vehicleInfo = homeModel?.info
                priceLines = homeModel?.priceLines
                bannerTitle = banner?.title
                bannerActionText = banner?.actionText
                infoText = vehicleInfo?.message
                price = pricing?.price
                pricingLabel = pricing?.label
                // With no pricing the details layout is hidden.
                val showDetails = pricing?.showDetails ?: false
                // Example: an item with no banner and with pricing whose showDetails is false gets
                // the banner button and banner action GONE, the pricing button VISIBLE and the
                // details layout GONE.
                bannerVisibility = if (banner != null) View.VISIBLE else View.GONE
                pricingVisibility = if (pricing != null) View.VISIBLE else View.GONE
                pricingDetailsVisibility = if (showDetails) View.VISIBLE else View.GONE
                // Info visibility follows the message, not the info object: an info with a null
                // message is still passed to firstBlock, but the text view is GONE.
                infoVisibility = if (infoText != null) View.VISIBLE else View.GONE
            }
            if (homeListener != null && homeModel != null) {
                // Without a model at bind time the adapter is skipped and stays null.
                val vehicleItem = homeModel
                // One pricing adapter is kept per vehicle item
                pricingAdapter = homeListener.pricingAdapters.getOrPut(vehicleItem.id) {
                    // Cached in the view model's map by item id, so later rebinds of the same id
                    // reuse this adapter, and its click lambda keeps the view model that was bound
                    // when it was first created.
                    ListBindingAdapter(
                            { priceLine: PriceLine -> homeListener.onPriceLineClicked(priceLine) },
                            { oldItem: PriceLine, newItem: PriceLine -> oldItem == newItem },
                            PriceLineLayoutProvider
                    )
                }
            }
        }
        if ((dirtyFlags and 0x14L) != 0L) {
            pricingDetailsLayout.visibility = pricingDetailsVisibility
            bannerButton.visibility = bannerVisibility
            TextViewBindingAdapter.setText(bannerTitleView, bannerTitle)
            TextViewBindingAdapter.setText(bannerActionButton, bannerActionText)
            bannerActionButton.visibility = bannerVisibility
            TextViewBindingAdapter.setText(priceText, price)
            TextViewBindingAdapter.setText(pricingButton, pricingLabel)
            pricingButton.visibility = pricingVisibility
            firstBlock.setVehicleInfo(vehicleInfo)
            secondBlock.setItems(priceLines)
            TextViewBindingAdapter.setText(infoTextView, infoText)
            infoTextView.visibility = infoVisibility
        }
        // Click listeners are attached only on full invalidation; they are final fields and never
        // change.
        if ((dirtyFlags and 0x10L) != 0L) {
            bannerButton.setOnClickListener(detailsListener)
            bannerActionButton.setOnClickListener(reportListener)
            actionButton.setOnClickListener(actionListener)
            pricingButton.setOnClickListener(rideListener)
            firstBlock.setClickListener(infoListener)
        }
        // Runs whenever either variable or everything changed, so pricingAdapter may be null here
        // and is passed on as null.
        if ((dirtyFlags and 0x1cL) != 0L) {
            secondBlock.setAdapter(pricingAdapter)
        }
        // Included bindings are flushed on every pass, whatever the dirty bits, so their own
        // pending changes are applied together with this binding's.
        firstBlock.executePendingBindings()
        secondBlock.executePendingBindings()
    }

    /**
     * Reports pending work when this binding or either included binding has some.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (firstBlock.hasPendingBindings()) {
            return true
        }
        return if (secondBlock.hasPendingBindings()) {
            true
        } else
            false
    }

    /**
     * Replaces the flags rather than or-ing them, and passes the invalidation to both included
     * bindings before scheduling a rebind.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        firstBlock.invalidateAll()
        secondBlock.invalidateAll()
        requestRebind()
    }

    /**
     * Slot 0 carries a HomeCardBinding and slot 1 a RecyclerListBinding; a change with field id 0
     * sets bit 0x1 or bit 0x2 respectively.
     */
    override fun onFieldChange(localFieldId: Int, target: Any?, variableName: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeFirstBlock(target as HomeCardBinding?, variableName)
            }
            1 -> {
                return onChangeSecondBlock(target as RecyclerListBinding?, variableName)
            }
        }
        return false
    }

    private fun onChangeFirstBlock(source: HomeCardBinding?, variableName: Int): Boolean {
        if (variableName == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    private fun onChangeSecondBlock(source: RecyclerListBinding?, variableName: Int): Boolean {
        if (variableName == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    constructor(
            component: DataBindingComponent,
            view: View
    ) : this(component, view, mapBindings(component, view, 11, sIncludes, null))

    init {
        pricingDetailsLayout.tag = null
        bannerButton.tag = null
        bannerTitleView.tag = null
        bannerActionButton.tag = null
        val localView = bindings[0] as ConstraintLayout
        localView.tag = null
        // priceText and actionButton are held by this class rather than the superclass, and are
        // taken from slots 3 and 4.
        priceText = bindings[3] as TextView
        priceText.tag = null
        actionButton = bindings[4] as Button
        actionButton.tag = null
        pricingButton.tag = null
        setContainedBinding(firstBlock)
        setContainedBinding(secondBlock)
        infoTextView.tag = null
        setRootTag(view)
        // These position numbers are the keys onItemClick switches on; changing one here means
        // changing its case there.
        detailsListener = PositionClickListener(this, 4)
        infoListener = PositionClickListener(this, 1)
        reportListener = PositionClickListener(this, 5)
        rideListener = PositionClickListener(this, 3)
        actionListener = PositionClickListener(this, 2)
        invalidateAll()
    }

    companion object {
        @JvmField
        val sIncludes = IncludedLayouts(11)

        init {
            // Declares that the root layout, slot 0, includes the two named layouts at binding
            // slots 9 and 10, which the primary constructor casts to HomeCardBinding and
            // RecyclerListBinding.
            sIncludes.setIncludes(
                    0,
                    arrayOf("vehicle_info_horizontal", "vehicle_pricing"),
                    intArrayOf(9, 10),
                    intArrayOf(2131559010, 2131559011)
            )
        }
    }
}
