/*
 * Shows a language picker: a scrolling list of rows, each with an icon, a localized name and a
 * check mark on the selected one, with an update button fixed below the list. LanguageScreen reads
 * the view model's state and passes it, with click callbacks, down to LanguageList and
 * LanguageRow, which hold no state of their own. Row taps and the button call back into the view
 * model. A RestartApplication event from the view model is forwarded to the onRestartApp callback.
 */
package ui.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dorlenex.StringResources.localizedString
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.PresetButton
import io.bratavo.voi.R
import io.bratavo.voi.profile.language.LanguageViewModel
import locale.LanguagePreferences

@Composable
internal fun LanguageScreen(
    modifier: Modifier = Modifier,
    viewModel: LanguageViewModel = hiltViewModel(),
    onRestartApp: () -> Unit,
) {
    // Collects state only while the lifecycle is at least STARTED, so updates stop while the
    // screen is in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    LanguageList(
        state = uiState,
        modifier = modifier,
        onLanguageClick = viewModel::onLanguageClicked,
        onUpdateClick = viewModel::onUpdateLanguageClicked,
    )
    // Keyed on Unit, so the event collection starts once when the screen enters composition and is
    // cancelled when it leaves, not restarted on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                // The branch matches RestartApplication as a plain value; navigation or restart is
                // left to the caller through onRestartApp.
                LanguageViewModel.LanguageEvent.RestartApplication -> onRestartApp()
            }
        }
    }
}

@Composable
private fun LanguageList(
    state: LanguageViewModel.LanguageScreenState,
    modifier: Modifier,
    onLanguageClick: (LanguagePreferences.Language) -> Unit,
    onUpdateClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the list all height the button does not need, so a long list scrolls
        // while the button stays visible.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            // Items are keyed by lang.name, which must be unique in the list, because lazy lists
            // reject duplicate keys.
            itemsIndexed(
                items = state.languages,
                key = { _, item ->
                    item.lang.name
                },
            ) { index, item ->
                LanguageRow(
                    item = item,
                    onClick = { onLanguageClick(item.lang) },
                )
                // Dividers go only between rows: with three languages, lastIndex is 2, so dividers
                // follow the rows at index 0 and 1.
                if (index < state.languages.lastIndex) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = Colors.lightGray,
                    )
                }
            }
        }
        // Stays disabled until the state reports canUpdateLanguage.
        PresetButton(
            modifier = Modifier.padding(Dimens.contentSpacing),
            enabled = state.canUpdateLanguage,
            text = localizedString(R.string.language_update_button),
            style = ButtonColor.BLACK,
            size = ButtonSize.NORMAL,
            onClick = onUpdateClick,
        )
    }
}

@Composable
private fun LanguageRow(
    modifier: Modifier = Modifier,
    item: LanguageViewModel.LanguageListItem,
    onClick: () -> Unit,
) {
    val textStyle = AppTheme.LocalTheme.current.body
    // clickable comes before padding, so the padded area also responds to taps.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(Dimens.itemPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.contentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so it has no content description; the name text carries the
        // meaning.
        Image(
            painter = painterResource(item.lang.iconRes()),
            contentDescription = null,
            modifier = Modifier.size(size = iconSize),
        )
        // weight(1F) with a single line and ellipsis keeps a long name from pushing the check mark
        // out of the row.
        Text(
            modifier = Modifier.weight(1F),
            text = localizedString(item.lang.nameRes()),
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )
        // Unselected rows reserve no space for the check mark.
        if (item.isSelected) {
            Icon(
                modifier = Modifier.size(size = iconSize),
                painter = painterResource(R.drawable.ic_language_selected),
                contentDescription = null,
            )
        }
    }
}

/**
 * Shared by the language icon and the check mark so both render at the same size.
 */
private val iconSize = 20.dp
