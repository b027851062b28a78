/*
 * Holds an EntryHolder built either from a back stack entry and its destination id, or from a
 * saved Bundle.
 */
package app.dispatch2

import android.os.Bundle
import ui.EntryHolder

class EntryState {
    @JvmField
    val state: EntryHolder

    constructor(entry: BackStackEntry) {
        state = EntryHolder(entry, entry.destination.id)
    }

    constructor(state: Bundle) {
        // The class loader is set first so classes stored in the Bundle can be unmarshalled.
        state.setClassLoader(EntryState::class.java.classLoader)
        this.state = EntryHolder(state)
    }
}
