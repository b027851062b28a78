/*
 * Builds a vertical sequence for one pass section: a top gap, a titled bullet list from
 * model.item, one vertical category list per entry of model.links, an image, the agreement text,
 * then closing gaps. onItemSelected goes to every category list and onAction only to the agreement
 * text.
 */
package app.pass

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.activityscore.ui.MiscHelpers
import app.browser.AppUtils
import app.common.ModifierHelpers
import app.compose.layout.PaddingModifiers
import app.feedback.PassCategoryList
import app.feedback.PassOrientation
import app.feedback.TitledBulletList
import app.feedback.UserAgreementText
import app.ui.lambdas2.DefaultValueHolder
import app.solvaren.model.PassLayout
import app.ui.theme3.ThemedSurface

@Composable
fun ListContent(
    model: PassLayout.PassSectionData,
    onAction: () -> Unit,
    onItemSelected: (String) -> Unit,
) {
    // Gap sizes come from a composition local, so they follow whichever theme value is provided
    // above this composable.
    val spacing = ThemedSurface.ShapesLocal.current
    AppUtils.emitLayoutNode(Modifier.height(spacing.fixed.medium))
    val spacing2 = PaddingModifiers.horizontal(Modifier, spacing.fixed.medium)
    TitledBulletList(
        spacing2,
        model.item.title,
        model.item.bullets
    )
    MiscHelpers.paddingGroup(Modifier, spacing.fixed.large)
    // With three links, gaps are emitted after index 0 and index 1 only, since idx must stay below
    // size - 1, which is 2.
    model.links.forEachIndexed { idx, link ->
        val spacing4 = PaddingModifiers.horizontal(Modifier, spacing.fixed.medium)
        PassCategoryList(
            spacing4,
            PassOrientation.VERTICAL,
            link,
            onItemSelected
        )
        // No spacer after the last entry
        if (idx < model.links.size - 1) {
            AppUtils.emitLayoutNode(Modifier.height(spacing.fixed.large))
        }
    }
    val weight2 = ModifierHelpers.spacedModifier(Modifier, spacing.flex.medium, Modifier, 1f)
    Image(
        ImageVector.vectorResource(2131231054),
        null,
        weight2,
    )
    AppUtils.emitLayoutNode(Modifier.height(spacing.flex.medium))
    UserAgreementText(
        null,
        onAction
    )
    AppUtils.emitLayoutNode(Modifier.height(spacing.fixed.large))
    // The last gap takes its height from bottomSpace() on another composition local's value and
    // adds to the fixed large gap above it.
    val value = DefaultValueHolder.defaultValue.current
    AppUtils.emitLayoutNode(Modifier.height(value.bottomSpace()))
}
