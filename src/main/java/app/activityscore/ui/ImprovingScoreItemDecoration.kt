/*
 * Holds the content of one improving-score item: the title, header image and first description
 * part are required, while the subtitles, bullet section, second description and page buttons
 * default to absent or off.
 */
package app.activityscore.ui

import androidx.compose.ui.text.AnnotatedString
import io.bratavo.voi.activityscore.ui.compose.ImprovingScoreBullet
import io.bratavo.voi.compose.views.HeaderImage

data class ImprovingScoreItemDecoration(
    val title: String,
    val subtitle1: String? = null,
    val headerImage: HeaderImage,
    val descriptionPart1: AnnotatedString,
    val bulletsTitle: String? = null,
    val bullets: List<ImprovingScoreBullet> = emptyList(),
    val descriptionPart2: String? = null,
    val subtitle2: String? = null,
    val showPageButtons: Boolean = false,
)
