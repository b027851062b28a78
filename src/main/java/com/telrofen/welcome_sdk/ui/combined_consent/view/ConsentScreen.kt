/*
 * Draws the combined consent screen from the view model's state: a title, then the markdown terms
 * in a web view, and then, once the page reports it has loaded, one checkbox per consent followed
 * by a Continue button. User actions are only forwarded to the view model. The view model emits a
 * new state, and that new state recomposes the screen.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentViewModel
import com.telrofen.welcome_sdk.ui.combined_consent.view.components.MarkdownCheckbox
import com.telrofen.welcome_sdk.ui.combined_consent.view.components.MarkdownWebView
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.views.composables.ActionButton

@Composable
fun ConsentScreen(model: CombinedConsentViewModel) {
    // Collecting the state flow means each new state object the view model emits triggers
    // recomposition with its latest value. The key on remember below then rebuilds the derived
    // check for that object, because the predicate reads the captured state rather than observing
    // it.
    val state = model.state.collectAsState().value
    val scrollState = rememberScrollState()
    // Continue is enabled only once every required consent is checked
    val isContinueEnabled by remember(state) { derivedStateOf(AllRequiredConsentsChecked(state)) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .verticalScroll(scrollState)
    ) {
        Text(
            text = state.title,
            modifier = Modifier
                .padding(start = 20.dp, top = 56.dp, end = 20.dp),
            style = IncodeTheme.typography.title
        )

        // The web view's loaded flag goes to the view model and comes back as state.isPageLoaded,
        // which gates the controls below.
        MarkdownWebView(
            markDown = state.terms,
            onPageLoaded = { model.updatePageLoadedState(it) }
        )

        Spacer(Modifier.weight(1f))

        // Until the terms page reports loaded, neither the checkboxes nor the button are composed,
        // so no consent can be toggled or sent before then.
        if (state.isPageLoaded) {
            Column {

                // Each checkbox reports changes by its checkboxId. The checked value shown comes
                // only from the view model's state, not from local state.
                state.consents.forEach { checkboxState ->
                    MarkdownCheckbox(
                        checkboxState = checkboxState,
                        onCheckedChange = { isChecked ->
                            model.updateCheckboxState(checkboxState.checkboxId, isChecked)
                        }
                    )
                    Spacer(Modifier.height(12.dp))
                }
            }

            // Clicking calls sendCombinedConsent. The button stays disabled while any required
            // consent is unchecked.
            ActionButton.ActionButtonContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp),
                onClick = { model.sendCombinedConsent() },
                text = stringResource(R.string.onboard_sdk_btn_continue),
                isEnabled = isContinueEnabled,
            )
        }
    }

}
