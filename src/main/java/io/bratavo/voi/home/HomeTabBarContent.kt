/*
 * Draws the home bottom bar as one full-width row of map, pass, help and profile buttons. Each
 * button is marked selected when it matches selectedTab and reports taps through onTabSelected. As
 * a (Composer, Int) function, it reads its inputs from constructor fields. An optional pass label
 * sits between the pass and help buttons, and the profile button can show a badge.
 */
package io.bratavo.voi.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.ui.callbacks3.HelpTabClickHandler
import app.ui.callbacks3.MapTabClickHandler
import app.ui.callbacks3.PassTabClickHandler
import app.ui.callbacks3.ProfileTabClickHandler
import common.localizedString
import designsystem.LocalVoiTypography
import io.bratavo.voi.R
import app.ui.theme.Colors
import app.ui.theme.Dimens

class HomeTabBarContent(
	val selectedTab: HomeViewModel.HomeTab,
	val onTabSelected: (HomeViewModel.HomeTab) -> Unit,
	val showPassLabel: Boolean,
	val profileEnabled: Boolean,
) : (Composer, Int) -> Unit {
	@Composable
	@UiComposable
	override fun invoke(
		composer: Composer,
		changed: Int,
	) {
		// When the low two bits of changed equal 2 and the composer allows skipping, the row
		// already drawn is kept instead of being rebuilt.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// The background comes before navigationBarsPadding, so its colour also fills the
			// system navigation area under the bar.
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.background(Color.f)
					.navigationBarsPadding()
					.padding(start = Dimens.tabBarHorizontalPadding, top = Dimens.tabBarTopPadding, end = Dimens.tabBarHorizontalPadding, bottom = Dimens.tabBarBottomPadding),
				horizontalArrangement = Arrangement.g,
				verticalAlignment = Alignment.m,
			) {
				FilterButton(
					modifier = Modifier
						.weight(1.0f)
						.testTag("homeTabBarMapButtonTestTag"),
					contentDescription = localizedString(composer, R.string.a11y_content_description_button_map),
					selected = selectedTab == HomeViewModel.HomeTab.MAP,
					onClick = remember(onTabSelected) {
						// The remember call is keyed on onTabSelected, so each click handler is
						// built once and rebuilt only when a different callback arrives.
						MapTabClickHandler(onTabSelected, 1)
					},
					iconRes = R.drawable.ic_tabbar_icon_map,
				)
				FilterButton(
					modifier = Modifier
						.weight(1.0f)
						.testTag("homeTabBarPassButtonTestTag"),
					contentDescription = localizedString(composer, R.string.a11y_content_description_button_pass),
					selected = selectedTab == HomeViewModel.HomeTab.PASS,
					onClick = remember(onTabSelected) {
						PassTabClickHandler(onTabSelected, 2)
					},
					iconRes = R.drawable.ic_tabbar_icon_passes,
				)
				// The label takes the same weight as a button, so showing it splits the width five
				// ways instead of four; each slot shrinks from a quarter to a fifth.
				if (showPassLabel) {
					Text(
						modifier = Modifier.weight(1.0f),
						text = localizedString(composer, R.string.tab_pass_label),
						textAlign = TextAlign.d,
						style = LocalVoiTypography.current.label.copy(color = Colors.textPrimary.copy(alpha = 0.5f)),
						color = Colors.textPrimary.copy(alpha = 0.5f),
					)
				}
				FilterButton(
					modifier = Modifier
						.weight(1.0f)
						.testTag("homeTabBarHelpButtonTestTag"),
					contentDescription = localizedString(composer, R.string.a11y_content_description_button_help),
					selected = selectedTab == HomeViewModel.HomeTab.HELP,
					onClick = remember(onTabSelected) {
						HelpTabClickHandler(onTabSelected, 2)
					},
					iconRes = R.drawable.ic_tabbar_icon_help,
				)
				// Unlike the other buttons, profile uses numeric resource ids for its description
				// and icon, and its badge follows profileEnabled.
				FilterButton(
					modifier = Modifier
						.weight(1.0f)
						.testTag("homeTabBarProfileButtonTestTag"),
					contentDescription = localizedString(composer, 2132021351),
					selected = selectedTab == HomeViewModel.HomeTab.PROFILE,
					onClick = remember(onTabSelected) {
						ProfileTabClickHandler(onTabSelected, 2)
					},
					iconRes = 2131231566,
					showBadge = profileEnabled,
				)
			}
		}
	}
}
