/*
 * Renders the area onboarding section. AreaOnboardingContent gets its view model from Hilt and
 * asks it once to build state from the given items. It draws AreaSection only after that state
 * exists. AreaSection shows a heading above a scrolling list, where each item is an image beside a
 * title and a description, all looked up from resource ids.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import io.bratavo.voi.onboarding.AreaOnboardingViewModel.AreaOnboardingItem
import io.bratavo.voi.onboarding.AreaOnboardingViewModel.State
import app.ui.theme3.ThemedSurface
import app.dorlenex.AppTheme

@Composable
fun AreaOnboardingContent(
    viewModel: AreaOnboardingViewModel = hiltViewModel(),
    areasToShow: ArrayList<AreaOnboardingItem>
) {
    // observeAsState yields null until the LiveData holds a value, so this is null on first
    // composition and stays null if the view model never publishes.
    val state by viewModel.state.observeAsState()
    // Keyed on Unit, this runs once when the composable enters composition; a later, different
    // areasToShow is not sent to the view model again.
    LaunchedEffect(Unit) {
        viewModel.getAreaBenefits(areasToShow)
    }
    // If getAreaBenefits returned early on an empty list, state is still null here and nothing is
    // drawn at all.
    state?.let {
        AreaSection(it)
    }
}

@Composable
fun AreaSection(section: State) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(ThemedSurface.DimensionsLocal.current.fixed.size4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(top = ThemedSurface.DimensionsLocal.current.fixed.size7),
            text = section.title,
            color = ThemedSurface.ColorsLocal.current.content.heading.primary,
            style = ThemedSurface.TypographyLocal.current.h2
        )
        // Inside the Column, fillMaxSize lets the list take the space left under the heading and
        // scroll its rows there.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Rows are composed lazily as they scroll into view, so item resource ids are resolved
            // only for visible items.
            items(section.areaOnboardingItems) { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppTheme.spacing.fixed.size4)
                ) {
                    // A null contentDescription makes accessibility services skip the image; the
                    // title and description text carry the meaning.
                    Image(
                        painter = painterResource(id = item.drawableRes),
                        contentDescription = null,
                    )
                    Column(
                        modifier = Modifier.padding(
                            horizontal = AppTheme.spacing.fixed.size4,
                            vertical = AppTheme.spacing.fixed.size1
                        )
                    ) {
                        Text(
                            text = stringResource(id = item.titleRes),
                            color = AppTheme.colors.content.heading.primary,
                            style = AppTheme.typography.title
                        )
                        Text(
                            modifier = Modifier.padding(top = AppTheme.spacing.fixed.size1),
                            text = stringResource(id = item.descriptionRes),
                            color = AppTheme.colors.content.body.primary,
                            style = AppTheme.typography.body
                        )
                    }
                }
            }
        }
    }
}
