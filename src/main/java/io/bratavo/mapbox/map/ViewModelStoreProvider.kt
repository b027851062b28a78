/*
 * Supplies the view model store of an owner that is produced anew on each call.
 */
package io.bratavo.mapbox.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    /**
     * The producer runs every time, so the owner may differ between calls.
     */
    override operator fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
