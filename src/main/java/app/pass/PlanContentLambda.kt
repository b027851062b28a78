/*
 * Lays out a pass section: a header, one horizontal PassCard per item, the user agreement text and
 * bottom spacing. The data and both callbacks are fixed at construction and read on each invoke,
 * so calling the instance like a function inside a composable emits these elements into the
 * caller's layout.
 */
package app.pass

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.solvaren.model.PassSectionData
import app.feedback.PassCard
import app.feedback.PassOrientation
import app.feedback.UserAgreementText
import design.spacing.ReefSpacingTokens
import app.ui.lambdas2.DefaultValueHolder

class PlanContentLambda(
    val plan: PassSectionData,
    val onCancelClick: () -> Unit,
    val onLinkClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Spacer(
            modifier = Modifier
            .height(ReefSpacingTokens.current.fixed.size4)
        )

        PassSectionHeader(
            modifier = Modifier.padding(horizontal = ReefSpacingTokens.current.fixed.size4),
            model = plan.header,
        )

        Spacer(modifier = Modifier.height(ReefSpacingTokens.current.fixed.size6))

        plan.items.forEachIndexed { index, item ->
            PassCard(
                orientation = PassOrientation.HORIZONTAL,
                detail = item,
                onLinkClick = onLinkClick,
            )

            // A gap goes only between cards. Three items give two size6 gaps, and an empty list
            // emits no cards and no gaps.
            if (index < plan.items.size - 1) {
                Spacer(modifier = Modifier.height(ReefSpacingTokens.current.fixed.size6))
            }
        }

        // The agreement text's link handler is onCancelClick, which takes no argument, unlike
        // onLinkClick.
        UserAgreementText(
            modifier = null,
            onLinkClick = onCancelClick,
        )

        Spacer(modifier = Modifier.height(ReefSpacingTokens.current.fixed.size6))
        Spacer(modifier = Modifier.height(DefaultValueHolder.current))
    }
}
