package app.solvaren.model

import app.solvaren.model.SolvaRenListSection.ActiveState
import app.solvaren.model.SolvaRenListSection.PassSectionData
import app.solvaren.model.SolvaRenListSection.Placeholder

/**
 * Each section is nullable independently, so any combination of placeholder, available and active
 * may be absent.
 */
data class SolvaRenListLayoutModel(
    val placeholder: Placeholder?,
    val available: PassSectionData?,
    val active: ActiveState?,
)
