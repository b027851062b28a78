package app.solvaren.layout

import app.layout.BulletLayoutModel

/** The footer of a pass detail page: a title over its bullets. */
data class FooterModel(
    val title: String,
    val bullets: List<BulletLayoutModel>,
)
