/*
 * Binds a VehicleSelectionViewModel's state list to a RecyclerView pager and its page indicator.
 * Setting the model marks dirty bit 0x2, a change of the observed stateLiveData marks bit 0x1, and
 * invalidateAll sets bit 0x4. executeBindings reads and clears these flags under the object lock,
 * registers an observer on stateLiveData, then gives the list to the pager and its size to the
 * indicator. The init block clears the view tags and calls invalidateAll, so the first pass binds
 * everything.
 */
package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.bratavo.voi.home.VehicleSelectionViewModel
import io.bratavo.voi.view.RecyclerViewPageIndicator
import app.navigation2.ViewBindingAdapters
import kotlin.synchronized

/**
 * This binding class binds the vehicle list of a [VehicleSelectionViewModel] to a pager
 * with a page indicator.
 */
class PageIndicatorBinding private constructor(
        component: DataBindingComponent,
        view: View,
        bindings: Array<out Any?>
) : HomePagerBinding(component, view,
        bindings[2] as RecyclerViewPageIndicator,
        bindings[1] as RecyclerView) {
    /**
     * Starts with every bit set; the init block then replaces it with 0x4 through invalidateAll.
     */
    var mDirtyFlags: Long = -1

    /**
     * Only variable id 21 is accepted; any other id returns false, so the caller knows the
     * variable was not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            21 -> {
                setHomeModel(value as VehicleSelectionViewModel?)
                true
            }
            else -> false
        }

    }

    override fun setHomeModel(HomeModel: VehicleSelectionViewModel?) {
        this.mHomeModel = HomeModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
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
        val homeViewModel = this.mHomeModel
        var homeListSize = 0
        var state: List<*>? = null
        // Mask 0x7 covers all three flags, so a model change, a list change or a full invalidation
        // each re-reads the list; with a null model or an empty LiveData the size stays 0.
        if ((dirtyFlags and 0x7L) != 0L) {
            val stateLiveData = homeViewModel?.stateLiveData
            // Registering slot 0 points the observer at the current LiveData, or drops it when the
            // model is null, so later emissions reach onFieldChange.
            updateLiveDataRegistration(0, stateLiveData)
            state = stateLiveData?.value as List<*>?
            if (state != null) {
                homeListSize = state.size
            }
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            if (pagerView != null) {
                pageIndicator.setup(pagerView, homeListSize)
            }
            ViewBindingAdapters.submitListTo(pagerView, state, null)
        }

        if ((dirtyFlags and 0x4L) != 0L) {
            androidx.recyclerview.widget.z_2().b(pagerView)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, target: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeHomeModel(target as LiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeHomeModel(source: LiveData<*>?, field: Int): Boolean {
        if (field == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    constructor(
            component: DataBindingComponent,
            view: View
    ) : this(component, view, mapBindings(component, view, 3, null, null))

    init {
        (bindings[0] as ConstraintLayout).tag = null
        pageIndicator.tag = null
        pagerView.tag = null
        setRootTag(view)
        invalidateAll()
    }
}
