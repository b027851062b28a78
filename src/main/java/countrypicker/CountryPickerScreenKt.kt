/*
 * Draws a country picker dialog in Compose and wires its taps to CountryPickerViewModel.
 * CountryPickerDialog collects the view model's state and passes it to the stateless
 * CountryPickerContent, which lays out a title row, a fixed-height scrolling list of CountryRow
 * entries and an OK button. Tapping a row goes straight to selectCountry. The close icon, the OK
 * button and the surrounding surface all call onCloseClicked, which only emits a dismiss event.
 * DismissEffect collects that event and calls onCloseRequested.
 */
package countrypicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.screens.ContentWithSurface
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalTypography
import app.ui.tooltip.PresetButton
import io.bratavo.voi.R
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.viewModel

private val columnHeight = 300.dp
private val iconSpacing = 24.dp
private val countryNameWidth = 75.dp

/**
 * These custom semantics keys let UI tests find a row by its country code and check which radio
 * drawable an icon was given, since the icons have no content description.
 */
val countryKey = SemanticsPropertyKey<String>("Country")
val drawableResKey = SemanticsPropertyKey<Int>("DrawableResId")

// Semantics properties that identify a country row and its radio icon
var SemanticsPropertyReceiver.country by countryKey
var SemanticsPropertyReceiver.drawableId by drawableResKey

/**
 * The default view model comes from the activity's default factory, so the host must be a
 * ComponentActivity or the cast throws. DismissEffect looks up its own view model the same way, so
 * a dismissal reaches onCloseRequested only when both lookups return the same stored instance.
 */
@Composable
fun CountryPickerDialog(
    viewModel: CountryPickerViewModel = viewModel(factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory),
    onCloseRequested: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()

    ContentWithSurface(
        enabled = true,
        onClick = viewModel::onCloseClicked
    ) {
        // OK is wired to the same handler as close. The choice is already stored by selectCountry
        // when a row is tapped, so confirming has nothing left to commit.
        CountryPickerContent(
            state = uiState,
            onCloseClicked = viewModel::onCloseClicked,
            onConfirmClicked = viewModel::onCloseClicked,
            onCountryItemClicked = {
                viewModel.selectCountry(it.countryInfo)
            }
        )
    }

    DismissEffect(callback = onCloseRequested)
}

@Composable
fun CountryPickerContent(
    modifier: Modifier = Modifier,
    state: CountryPickerViewModel.State,
    onCloseClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
    onCountryItemClicked: (CountryPickerViewModel.CountriesListItem) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title the leftover width, which pushes the close button to the
            // end of the row.
            Text(
                text = stringResource(R.string.select_country),
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall)
                    .weight(1f),
                color = Colors.black,
                style = LocalTypography.current.h1
            )
            IconButton(onClick = onCloseClicked) {
                Icon(
                    painter = painterResource(R.drawable.clear),
                    contentDescription = null
                )
            }
        }

        // The fixed height keeps the dialog the same size for any list length, and longer lists
        // scroll inside it.
        LazyColumn(
            modifier = Modifier
                .testTag("CountryPickerLazyColumn")
                .fillMaxWidth()
                .height(columnHeight)
        ) {
            // Rows have no key, so they are identified by their position in the list.
            items(state.countriesList) { item ->
                CountryRow(item = item, onItemClick = onCountryItemClicked)
            }
        }

        PresetButton(
            modifier = Modifier.padding(Dimens.spacingMedium),
            text = stringResource(R.string.ok),
            style = ButtonColor.BLACK,
            onClick = onConfirmClicked
        )
    }
}

@Composable
private fun DismissEffect(
    viewModel: CountryPickerViewModel = viewModel(factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory),
    callback: () -> Unit
) {
    // The constant key starts one collector when the effect enters composition and keeps it until
    // the effect leaves. The lambda keeps the callback from the first composition, because a later
    // composition does not restart the effect.
    LaunchedEffect(true) {
        viewModel.uiEvents.collect { event ->
            when (event) {
                CountryPickerViewModel.UiEvent.DismissDialog -> callback()
            }
        }
    }
}

@Composable
private fun CountryRow(
    modifier: Modifier = Modifier,
    item: CountryPickerViewModel.CountriesListItem,
    onItemClick: (CountryPickerViewModel.CountriesListItem) -> Unit
) {
    // One color drives the icon tint and both texts: white for the selected row, black otherwise.
    val contentColor = if (item.isSelected) {
        Colors.white
    } else {
        Colors.black
    }

    // The outer padding insets the clickable area. Clip comes before clickable so the press
    // feedback follows the rounded corners. The inner padding lies inside the tap target.
    Row(
        modifier = modifier
            .semantics { country = item.countryInfo.countryCode }
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacingSmall)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .clickable { onItemClick(item) }
            .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(
                if (item.isSelected) {
                    R.drawable.radio_selected
                } else {
                    R.drawable.radio_default
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(iconSpacing)
                .semantics {
                    // This repeats the drawable choice made above so tests can read which radio
                    // icon is shown.
                    drawableId = if (item.isSelected) {
                        R.drawable.radio_selected
                    } else {
                        R.drawable.radio_default
                    }
                },
            tint = contentColor
        )

        Spacer(Modifier.width(Dimens.spacingMedium))

        // The minimum width of 75 dp lines the names up in one column, even when the country codes
        // differ in length.
        Text(
            text = item.countryInfo.countryCode,
            modifier = Modifier
                .widthIn(min = countryNameWidth)
                .semantics { testTag = "CountryCode" },
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypography.current.button1
        )

        Spacer(Modifier.width(Dimens.spacingSmall))

        // The name takes the remaining width and is cut to one line with an ellipsis when it is
        // too long.
        Text(
            text = item.countryInfo.countryName,
            modifier = Modifier
                .weight(1f)
                .semantics { testTag = "CountryName" },
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypography.current.button2
        )
    }
}
