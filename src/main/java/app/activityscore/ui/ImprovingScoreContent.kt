/*
 * Builds the pages of the improving-score guide as a list of ImprovingScoreItem values, filled
 * from string and drawable resources during composition. Several descriptions are assembled as
 * annotated strings: a localized text is split at its "%s" placeholders and link text is inserted
 * between the pieces. The first page uses the taller header and changes its intro based on
 * showRideSafe. The city value only affects one link address on the parking page.
 */
package app.activityscore.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.linkText
import app.ui.tooltip.AppTheme
import io.bratavo.voi.R
import io.bratavo.voi.activityscore.ui.compose.ImprovingScoreBullet
import io.bratavo.voi.compose.views.HeaderImage

/**
 * Header image height for the first page only; the other three pages use compactHeaderHeight.
 */
val headerHeight = 180.dp
val compactHeaderHeight = 150.dp

/**
 * Must be called from composition because it reads string and painter resources and the current
 * theme. It returns four pages in a fixed order: intro, riding carefully, parking and collecting
 * rewards.
 */
@Composable
internal fun improvingScoreItems(city: String, showRideSafe: Boolean): List<ImprovingScoreItem> {

    // The description strings hold "%s" placeholders where the links are inserted.
    val headerText =
        if (showRideSafe) buildAnnotatedString {
            // substringBefore and substringAfter both return the whole string when "%s" is
            // missing, so a translation without the placeholder would show its full text on both
            // sides of the link.
            append(stringResource(id = R.string.activityscore_info_dialog_description_dorlenex_lowactivityscore_p1).substringBefore("%s"))

            append(
                linkText(
                    "https://safety.mobility.example/",
                    stringResource(id = R.string.activityscore_info_dialog_description_dorlenex_lowactivityscore_link)
                )
            )
            append(stringResource(id = R.string.activityscore_info_dialog_description_dorlenex_lowactivityscore_p1).substringAfter("%s"))

        } else {
            // Without ride safety, the intro is a plain string with no link.
            AnnotatedString(stringResource(id = R.string.voi_map_improving_score_content_intro_text_other_vehicle_part),)
        }

    return listOf(
        ImprovingScoreItem(
                title = stringResource(id = R.string.voi_map_improving_score_content_intro_title),
                subtitle1 = stringResource(id = R.string.activityscore_info_dialog_description_Important_title),
                headerImage = HeaderImage(painter = painterResource(id = R.drawable.ic_activityscore_map_score), height = headerHeight),
                descriptionPart1 = headerText,
                subtitle2 = stringResource(id = R.string.activityscore_info_dialog_description_p4_title),
                showPageButtons = true

        ),
        ImprovingScoreItem(
                title = stringResource(id = R.string.voi_map_improving_score_content_ride_carefully_title),
                headerImage = HeaderImage(painter = painterResource(id = R.drawable.ic_activityscore_dashboard), height = compactHeaderHeight),
                descriptionPart1 = AnnotatedString(stringResource(id = R.string.voi_map_improving_score_content_ride_carefully_subtitle),),
                bulletsTitle = stringResource(id = R.string.activity_app_code_of_honor_title),
                bullets = listOf(
                    ImprovingScoreBullet(
                        AnnotatedString(stringResource(id = R.string.voi_map_improving_score_content_ride_carefully_bullet_1),),
                        painter = painterResource(id = R.drawable.ic_activityscore_score_high)
                    ),
                    ImprovingScoreBullet(
                        AnnotatedString(stringResource(id = R.string.voi_map_improving_score_content_ride_carefully_bullet_2),),
                        painter = painterResource(id = R.drawable.ic_activityscore_score_middle)
                    ),
                    ImprovingScoreBullet(
                        AnnotatedString(stringResource(id = R.string.voi_map_improving_score_content_ride_carefully_bullet_3),),
                        painter = painterResource(id = R.drawable.ic_activityscore_score_low)
                    ),
                )
            ),
            ImprovingScoreItem(
                title = stringResource(id = R.string.overview_custom_fooddelivery_parking_title),
                headerImage = HeaderImage(painter = painterResource(id = R.drawable.ic_improving_score_park_scooter), height = compactHeaderHeight),
                descriptionPart1 = buildAnnotatedString {
                    // This string holds two "%s" placeholders and is split into three pieces
                    // around two links; for "A %s B %s C" the three calls yield "A ", " B " and "
                    // C".
                    append(stringResource(id = R.string.voi_map_improving_score_content_leave_the_scooter_proper_subtitle_beginning).substringBefore("%s"),)
                    append(linkText("https://www.mobility.example/how-to-park", stringResource(id = R.string.voi_map_improving_score_content_leave_the_scooter_proper_subtitle_link_1)))
                    // The middle piece is the text between the first and the last "%s"; with only
                    // one placeholder it would equal the tail piece.
                    append(stringResource(id = R.string.voi_map_improving_score_content_leave_the_scooter_proper_subtitle_beginning).substringAfter("%s").substringBeforeLast("%s"),)
                    // The city is concatenated directly onto the path of the second link.
                    append(linkText("https://www.mobility.example/city/" + city, stringResource(id = R.string.voi_map_improving_score_content_leave_the_scooter_proper_subtitle_link_2)))
                    append(stringResource(id = R.string.voi_map_improving_score_content_leave_the_scooter_proper_subtitle_beginning).substringAfterLast("%s"),)
                },
            ),
            ImprovingScoreItem(
                title = stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_title),
                headerImage = HeaderImage(painter = painterResource(id = R.drawable.ic_improving_score_collect_reward), height = compactHeaderHeight),
                descriptionPart1 = AnnotatedString(stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_subtitle_1)).plus(
                    AnnotatedString("\n\n" + stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_subtitle_2)),),
                bullets = listOf(
                    ImprovingScoreBullet(
                        annotatedDescription = buildAnnotatedString {
                            // toSpanStyle keeps only the character-level attributes of the theme's
                            // emphasis style, so only the leading phrase gets the emphasis. The
                            // rest is appended after a space without that style.
                            withStyle(AppTheme.LocalTheme.current.emphasis.toSpanStyle()) {
                                append(stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_bullet_1_bold),)
                            }
                            append(" " + stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_bullet_1),)
                        },
                    ),
                    ImprovingScoreBullet(
                        annotatedDescription = buildAnnotatedString {
                            withStyle(AppTheme.LocalTheme.current.emphasis.toSpanStyle()) {
                                append(stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_bullet_2_bold),)
                            }
                            append(" " + stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_bullet_2),)
                        },
                    ),
                ),
                descriptionPart2 = "\n" + stringResource(id = R.string.voi_map_improving_score_content_collect_rewards_subtitle_3),
            ),
    )
}
