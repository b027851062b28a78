package io.bratavo.voi.home

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme
import io.bratavo.voi.R

/**
 * Damping above 1 is overdamped, so tab slides settle without overshoot; the IntOffset threshold
 * stops the spring within one pixel of its target.
 */
val tabSpringSpec: SpringSpec<IntOffset> =
    SpringSpec(dampingRatio = 1.25f, stiffness = 380f, visibilityThreshold = IntOffset.VisibilityThreshold)

@Composable
fun BottomNavBar(
    selectedTab: HomeViewModel.HomeTab,
    onTabChange: (HomeViewModel.HomeTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The shadow comes before the background so it draws behind the pill. The padding comes after,
    // so the floating surface colour also fills the padded edges.
    Row(
        modifier = modifier
            .shadow(
                elevation = 24.dp,
                shape = CircleShape,
                spotColor = Color.Black.copy(alpha = 0.12f),
            )
            .background(AppTheme.colors.surface.elevated.base, CircleShape)
            .padding(horizontal = AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // List order sets the left-to-right tab order. A selectedTab missing from this list leaves
        // every tab unselected.
        val tabs = listOf(
            RidesNavTabItem(HomeViewModel.HomeTab.MAP, R.drawable.ic_map, R.string.map),
            RidesNavTabItem(HomeViewModel.HomeTab.PASS, R.drawable.ic_pass, R.string.my_activations),
            RidesNavTabItem(HomeViewModel.HomeTab.HELP, R.drawable.ic_help, R.string.help),
            RidesNavTabItem(
                HomeViewModel.HomeTab.PROFILE,
                R.drawable.ic_profile,
                R.string.home_tab_profile,
            ),
        )
        tabs.forEach { tab ->
            BottomNavItem(
                tab = tab,
                selected = tab.tab == selectedTab,
                onClick = { onTabChange(tab.tab) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
fun BottomNavItem(
    tab: RidesNavTabItem,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so that ripple state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Clickable is applied before padding, so the padded area is also part of the touch target.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, radius = 28.dp),
                onClick = onClick,
            )
            .padding(top = AppTheme.spacing.sizes.medium, bottom = AppTheme.spacing.sizes.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sizes.extraSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(width = 64.dp, height = 32.dp)
                .then(
                    // Pill behind the icon of the selected tab
                    if (selected) {
                        Modifier.background(AppTheme.colors.fill.accent.subtle.primary, CircleShape)
                    } else {
                        Modifier
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = tab.icon),
                contentDescription = stringResource(id = tab.labelRes),
                modifier = Modifier.size(24.dp),
                tint = if (selected) AppTheme.colors.content.icon.active else AppTheme.colors.content.icon.inactive,
            )
        }
        Text(
            text = stringResource(id = tab.labelRes),
            color = if (selected) {
                AppTheme.colors.content.accent.strong
            } else {
                AppTheme.colors.content.neutral.secondary
            },
            style = if (selected) AppTheme.typography.labelEmphasized else AppTheme.typography.label,
        )
    }
}
