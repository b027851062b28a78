/*
 * Binds one QA feature row. It shows a feature's description and key, colors the key by the
 * feature's value, shows the value as text and fills a nested list with the feature's overriders.
 * setVariable records in mDirtyFlags which of the view model (bit 1) or the feature (bit 2)
 * changed, then asks for a rebind. executeBindings takes and clears those bits under the lock,
 * then writes only the views those bits cover. The nested list adapter for a feature key is
 * created once and kept in the view model's entries map, so rows for the same key reuse it.
 */
package app.databinding

import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.ViewBindingAdapters
import app.feature.config.OverriddenFeature
import app.feature.config.UnderlyingFeature
import app.feature.config.asBoolean
import app.feature.config.FeatureOverride as FeatureOverrider
import io.bratavo.voi.qa.QaViewModel
import adapter.BindingListAdapter as FeatureOverridersAdapter
import app.ui5.FeatureOverriderInflater

/**
 * Indexes 1 to 3 of the mapped view array go to the base class, index 0 is the root card, 4 is the
 * nested list and 5 is a view with no bound property.
 */
class FeatureToggleItemBinding private constructor(
    dataBindingComponent: DataBindingComponent?,
    view: View,
    objArr: Array<Any?>
) : QaItemBinding(
    dataBindingComponent,
    view,
    objArr[2] as TextView?,
    objArr[1] as TextView?,
    objArr[3] as TextView?
) {

    /**
     * Bit 1 is the view model, bit 2 the feature and bit 4 a full rebind. Starting at -1 sets
     * every bit, though the invalidateAll() call in init replaces it with 4, which on its own
     * passes every check in executeBindings().
     */
    @JvmField
    var mDirtyFlags = -1L

    @JvmField
    val featuresList: RecyclerView

    /**
     * mapBindings fills six slots, indexes 0 to 5; views known only by id reach their slot through
     * sViewsWithIds.
     */
    constructor(dataBindingComponent: DataBindingComponent?, view: View) : this(
        dataBindingComponent,
        view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds)
    )

    init {
        // View without a bound property is only type-checked
        objArr[5] as TextView?
        questionText.setTag(null)
        // Tags on the bound views are cleared, and setRootTag(view) then attaches this binding to
        // the root.
        answerText.setTag(null)
        (objArr[0] as CardView).setTag(null)
        featuresList = objArr[4] as RecyclerView
        featuresList.setTag(null)
        statusText.setTag(null)
        setRootTag(view)
        // invalidateAll() runs after featuresList is assigned, so a pass started from it never
        // sees the list unset.
        invalidateAll()
    }

    // Sets a binding variable by its id
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Id 21 is the view model and id 4 the feature; any other id returns false as not handled.
        // Each branch ORs only its own bit, so a pending change of the other variable is kept.
        if (21 == variableId) {
            viewModel = variable as QaViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(21)
            requestRebind()
            return true
        } else if (4 != variableId) {
            return false
        } else {
            answerModel = variable as UnderlyingFeature<*>?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(4)
            requestRebind()
            return true
        }
    }

    // Applies the bound state to the views
    override fun executeBindings() {
        var dirtyFlags: Long
        // The bits are read and reset in one locked step, so a setVariable call made during
        // binding marks new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val qaViewModel = viewModel
        val underlyingFeature = answerModel
        // boundFlags is nonzero when any of the three bits is set. For example, a view model
        // change alone gives 1, which refreshes the adapter and value text but not the texts
        // guarded by mask 6.
        val boundFlags = 7L and dirtyFlags
        val key: String?
        val description: String?
        val valueText: String?
        val adapter: FeatureOverridersAdapter<Any>?
        if (boundFlags != 0L) {
            // Key and description are read only when bit 2 or 4 is set. With bit 1 alone they stay
            // null, but the texts that use them are not written in that case either.
            if ((dirtyFlags and 6L) != 0L && underlyingFeature != null) {
                key = underlyingFeature.key()
                description = underlyingFeature.description
            } else {
                key = null
                description = null
            }
            if (qaViewModel != null && underlyingFeature != null) {
                val feature = underlyingFeature
                valueText = feature.value.toString()
                val entries = qaViewModel.entries
                val entryKey = feature.key()
                // On a miss for this key, a new adapter is built from a lambda returning the view
                // model, one reading each item's sourceId, and the overrider inflater. It is
                // stored, so the next row bound to the same key gets the same adapter.
                var entry: Any? = entries[entryKey]
                if (entry == null) {
                    val newAdapter = FeatureOverridersAdapter<Any>(
                        { qaViewModel },
                        { (it as FeatureOverrider<*>).sourceId },
                        FeatureOverriderInflater.inflater
                    )
                    entries[entryKey] = newAdapter
                    entry = newAdapter
                }
                @Suppress("UNCHECKED_CAST")
                adapter = entry as FeatureOverridersAdapter<Any>
            } else {
                adapter = null
                valueText = null
            }
        } else {
            adapter = null
            key = null
            description = null
            valueText = null
        }
        if ((dirtyFlags and 6L) != 0L) {
            TextViewBindingAdapter.setText(questionText, description)
            TextViewBindingAdapter.setText(answerText, key)
            // The key's color is one of two color resource ids, chosen by asBoolean on the feature
            // value.
            val textColor = if (underlyingFeature?.value.asBoolean()) 2131101064 else 2131101081
            ViewBindingAdapters.setTextColorIfNotZero(answerText, textColor)
        }
        // Both are there once the row is bound to a feature of the view model's list.
        if (boundFlags != 0L && adapter != null && underlyingFeature != null) {
            val overridersAdapter = adapter
            val feature = underlyingFeature
            var overriddenFeature: OverriddenFeature<*>? = null
            // Only an OverriddenFeature carries overriders; any other feature submits an empty
            // list, so the nested list shows nothing.
            if (feature is OverriddenFeature<*>) {
                overriddenFeature = feature
            }
            val overriders = if (overriddenFeature != null) {
                overriddenFeature.overriders
            } else {
                emptyList()
            }
            // The adapter is set before its list is submitted. statusText is written only here, so
            // it keeps its old text while either variable is null.
            featuresList.adapter = overridersAdapter
            @Suppress("UNCHECKED_CAST")
            overridersAdapter.submitList(overriders as List<FeatureOverrider<Any>>)
            TextViewBindingAdapter.setText(statusText, valueText)
        }
    }

    // Reports whether bindings are pending
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the 4 from invalidateAll(), counts as pending.
            return mDirtyFlags != 0L
        }
    }

    // Marks all bindings as dirty
    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 4 rather than ORing drops other pending bits, which loses nothing because
            // bit 4 satisfies every mask in executeBindings().
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    // No observed fields
    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean {
        // Nothing is observed, so changes inside the view model or feature show only after E sets
        // a variable again or invalidateAll() runs.
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // One view id maps to index 5, the view that init only type-checks.
            sViewsWithIds.put(2131364469, 5)
        }
    }
}
