package app.solvaren.layout

import app.layout.BulletLayoutModel

/** The specifications box of a pass detail page: a title over its bullets. */
data class SpecificationsModel(
    val title: String,
    val bullets: List<BulletLayoutModel>,
)
