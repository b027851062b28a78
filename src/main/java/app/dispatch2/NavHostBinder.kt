/*
 * Overrides two hooks on the inherited state b. One moves the lifecycle observer to a new owner,
 * and the other resolves the view model for a store, which must be set before the back stack has
 * entries.
 */
package app.dispatch2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.d_2

class NavHostBinder(context: Context) : d_2(context) {

    public final override fun h(owner: LifecycleOwner) {
        val impl = b
        // Passing the current owner returns at once, so the observer is not handed to the same
        // lifecycle twice.
        if (owner == impl.lifecycleOwner) return
        impl.lifecycleOwner?.lifecycle?.d(impl.lifecycleObserver)
        impl.lifecycleOwner = owner
        owner.lifecycle.a(impl.lifecycleObserver)
    }

    public final override fun i(viewModelStore: ViewModelStore) {
        val impl = b
        if (impl.optionUpdate == ViewModelProvider.Companion.b(viewModelStore, NumberUpdateAction.factory)
                .b(OptionUpdateAction::class)
        ) {
            // The view model for this store is already in use
            return
        }
        // Same-store calls already returned above, so this throws only when a different store
        // arrives after entries exist.
        if (impl.backStack.isNotEmpty()) {
            throw IllegalStateException(
                "ViewModelStore should be set before setGraph call",
            )
        }
        impl.optionUpdate = ViewModelProvider.Companion.b(viewModelStore, NumberUpdateAction.factory)
            .b(OptionUpdateAction::class)
    }
}
