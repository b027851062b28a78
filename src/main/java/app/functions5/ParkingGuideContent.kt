/*
 * Renders a rule group as a heading above a scrollable list of icon-and-text rows. RulesScreen
 * takes the ruleGroup from a GameLifecycleObserver supplied by hiltViewModel() and hands it to
 * RuleSection. RuleSection asks FlowUtils.resolveRulesByCategory for entries pairing a RuleKind
 * with label text, then picks a drawable for each kind. IconWithLabel draws each row, and every
 * spacing, colour and text style comes from the ThemedSurface composition locals.
 */
package app.functions5

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.coroutines.FlowUtils
import app.geo.MinimumRiderAge
import app.ui.theme3.ThemedSurface
import io.bratavo.voi.R

@Composable
fun IconWithLabel(text: String, iconResId: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ThemedSurface.DimensionsLocal.current.fixed.size4),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription makes accessibility services skip the icon and read only the
        // label text beside it.
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .padding(start = ThemedSurface.DimensionsLocal.current.fixed.size4)
                .size(32.dp),
            colorFilter = ColorFilter.tint(ThemedSurface.ColorsLocal.current.content.icon.primary)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = ThemedSurface.DimensionsLocal.current.fixed.size4),
            color = ThemedSurface.ColorsLocal.current.content.body.primary,
            style = ThemedSurface.TypographyLocal.current.bodyMd
        )
    }
}

@Composable
fun RuleSection(ruleGroup: GameLifecycleObserver.RuleGroup) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(ThemedSurface.DimensionsLocal.current.fixed.size4)
    ) {
        Text(
            text = ruleGroup.title,
            modifier = Modifier.padding(top = ThemedSurface.DimensionsLocal.current.fixed.size7),
            color = ThemedSurface.ColorsLocal.current.content.heading.primary,
            style = ThemedSurface.TypographyLocal.current.h1
        )
        // The list fills only 90% of the height it is offered.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight(0.9f)
                .padding(top = ThemedSurface.DimensionsLocal.current.fixed.size4)
        ) {
            // Only the five flags below go into the lookup; the two age rules get their icons from
            // scooterAge and ebikeAge in the when further down.
            val mappedRules = FlowUtils.resolveRulesByCategory(
                helmet = ruleGroup.helmet,
                pavement = ruleGroup.pavement,
                alcohol = ruleGroup.alcohol,
                shield = ruleGroup.shield,
                badge = ruleGroup.badge
            )
            items(mappedRules) { rule ->
                val text = rule.second
                // This when is an expression with no else branch, so every RuleKind must have a
                // case here or the code will not compile.
                val iconRes = when (rule.first) {
                    // Age rules take their icon from the group's minimum age. For example, a
                    // scooterAge of SIXTEEN resolves to ic_rule_age_16 through ruleIconRes.
                    GameLifecycleObserver.RuleKind.MIN_AGE_SCOOTER -> ruleIconRes(ruleGroup.scooterAge)
                    GameLifecycleObserver.RuleKind.MIN_AGE_EBIKE -> ruleIconRes(ruleGroup.ebikeAge)
                    GameLifecycleObserver.RuleKind.TRAFFIC_SIGNS -> R.drawable.garage
                    GameLifecycleObserver.RuleKind.HELMET -> R.drawable.ic_helmet
                    GameLifecycleObserver.RuleKind.ALCOHOL -> R.drawable.ic_beer
                    GameLifecycleObserver.RuleKind.PAVEMENT -> R.drawable.ic_illegal_parking
                    GameLifecycleObserver.RuleKind.ONE_PERSON -> R.drawable.ic_person
                    GameLifecycleObserver.RuleKind.SHIELD -> R.drawable.ic_shield_check
                }
                IconWithLabel(text = text, iconResId = iconRes)
            }
        }
    }
}

@Composable
fun RulesScreen(viewModel: GameLifecycleObserver = hiltViewModel()) {
    // hiltViewModel() in the default argument supplies the view model, so callers can call
    // RulesScreen with no arguments.
    val ruleGroup = viewModel.ruleGroup
    RuleSection(ruleGroup)
}

@Composable
internal fun ruleIconRes(age: MinimumRiderAge): Int = when (age) {
    MinimumRiderAge.FIFTEEN -> R.drawable.ic_rule_age_15
    MinimumRiderAge.SIXTEEN -> R.drawable.ic_rule_age_16
    MinimumRiderAge.SEVENTEEN -> R.drawable.ic_rule_age_17
    MinimumRiderAge.EIGHTEEN -> R.drawable.ic_rule_age_18
    MinimumRiderAge.NINETEEN -> R.drawable.ic_rule_age_19
    MinimumRiderAge.TWENTY -> R.drawable.ic_rule_age_20
}
