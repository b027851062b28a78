/*
 * Draws one status card as a full-width rounded column. The column's border colour is chosen from
 * the card's status, and the column is filled with the raised surface colour. Inside it, a
 * FeatureRow shows the title, features, status and menu. One PlanDetails entry follows for each
 * plan in the stack, with dividers between the entries. Menu clicks are passed through unchanged
 * to onItemClick.
 */
package app.pass

import welbeto.WelbeToCardLayoutModel
import welbeto.WelbeToMenuLayoutModel
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import material.Divider
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ShapesLocal

@Composable
private fun StatusItemCard(
    modifier: Modifier,
    item: WelbeToCardLayoutModel,
    onItemClick: (WelbeToMenuLayoutModel) -> Unit
) {
    // The modifiers run in this order: caller modifier, full width, status border, background,
    // then inner padding. Because the padding comes last, it sits inside both the border and the
    // background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(
                when(item.status) {
                    // The when has no else branch, so each status value needs its own border.
                    // ACTIVE uses the accent alert colour at 20% alpha, while WARN and ERROR use
                    // their alert colours at only 10%.
                    WelbeToCardLayoutModel.Status.ACTIVE -> Modifier
                        .border(
                            width = 2.dp,
                            color = ColorsLocal.current.fill.alert.accent.main.copy(alpha = 0.2f),
                            shape = RoundedCornerShape(ShapesLocal.current.fixed.size2)
                        )

                    WelbeToCardLayoutModel.Status.WARN -> Modifier
                        .border(
                            width = 2.dp,
                            color = ColorsLocal.current.fill.alert.warning.main.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(ShapesLocal.current.fixed.size2)
                        )


                    WelbeToCardLayoutModel.Status.ERROR -> Modifier
                        .border(
                            width = 2.dp,
                            color = ColorsLocal.current.fill.alert.error.main.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(ShapesLocal.current.fixed.size2)
                        )

                    // DISABLED is the one status whose border uses the base surface colour at full
                    // alpha, rather than a faded alert colour.
                    WelbeToCardLayoutModel.Status.DISABLED -> Modifier
                        .border(
                            width = 2.dp,
                            color = ColorsLocal.current.surface.base.enabled,
                            shape = RoundedCornerShape(ShapesLocal.current.fixed.size2)
                        )
                }
            )
            .background(
                color = ColorsLocal.current.surface.raised.enabled,
                shape = RoundedCornerShape(ShapesLocal.current.fixed.size2)
            )
            .padding(ShapesLocal.current.fixed.size4),
        verticalArrangement = Arrangement.spacedBy(ShapesLocal.current.fixed.size2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No icon is passed. The status is also forwarded here, so the row receives the same value
        // that picked the border.
        FeatureRow(
            icon = null,
            title = item.title,
            features = item.features,
            status = item.status,
            menu = item.menu,
            onItemClick = onItemClick
        )

        // Each plan's consumption, validity and details become PlanDetails' mainInfo, title and
        // detail. Note that validity goes into the title slot.
        item.stack.forEachIndexed { idx, plan ->
            PlanDetails(
                icon = null,
                mainInfo = plan.consumption,
                title = plan.validity,
                detail = plan.details
            )

            // Dividers appear only between plans, so a stack of three plans gets two dividers, and
            // a single plan gets none.
            if (idx < item.stack.size-1)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ColorsLocal.current.fill.nonadaptableWhite.nonadaptableBlack.main
                )
        }
    }
}
