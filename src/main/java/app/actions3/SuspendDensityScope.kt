/*
 * Density scope whose tryAwaitRelease takes an explicit continuation.
 */
package app.actions3

import androidx.compose.ui.unit.Density
import app.coroutines.ContinuationImpl

interface SuspendDensityScope : Density {
    fun tryAwaitRelease(continuation: ContinuationImpl): Any?
}
