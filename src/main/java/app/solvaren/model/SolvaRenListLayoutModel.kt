/*
 * Groups three optional sections, each of which is null when absent. The imports alias two nested
 * PassLayout types.
 */
package app.solvaren.model

import app.solvaren.model.PassLayout.PassSectionData
import app.solvaren.model.PassLayout.PlaceholderSection as Placeholder
import app.solvaren.model.PassLayout.WelbeTo as ActiveState

data class SolvaRenListLayoutModel(
    val placeholder: Placeholder?,
    val available: PassSectionData?,
    val active: ActiveState?,
)
