/*
 * Lets a Unit flow be collected purely to drive its emissions.
 */
package io.primer.android.viewmodel

import kotlin.Unit
import kotlinx.coroutines.flow.FlowCollector

// Discards every emitted value.
internal object OnClearedCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {}
}
