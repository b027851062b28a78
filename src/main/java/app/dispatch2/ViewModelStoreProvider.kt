/*
 * Lets a lambda supply the ViewModelStore for a back-stack entry id.
 */
package app.dispatch2

import androidx.lifecycle.ViewModelStore

public fun interface ViewModelStoreProvider {
    public fun getViewModelStore(backStackEntryId: String): ViewModelStore
}
