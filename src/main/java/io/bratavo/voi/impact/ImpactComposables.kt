@file:JvmName("ImpactComposables")

package io.bratavo.voi.impact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.navigation2.Result2 as LoadState
import app.result.Result2
import impact.ui.ImpactStatContent
import io.bratavo.voi.R
import loading.LoadingIndicator

/**
 * The impact dashboard: the rider's CO2 and air-pollution savings once loaded, a spinner before,
 * the short error when the backend failed. The close button calls [openMenu].
 */
@Composable
fun showImpactState(impactState: LoadState<Result2<ImpactDashboardViewModel.State>>, openMenu: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        IconButton(onClick = openMenu) {
            Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
        }
        when (val result = impactState.getResultOrNull()) {
            null -> showLoadingIndicator()
            is Result2.Failure -> Text(
                text = stringResource(R.string.generic_error_short),
                modifier = Modifier.padding(dimensionResource(R.dimen.default_padding)),
            )
            is Result2.Success -> {
                ImpactStat(result.value.co2reduction, stringResource(R.string.impact_co2_reduction))
                ImpactStat(result.value.airPollutionReduction, stringResource(R.string.impact_air_pollution_reduction))
            }
        }
    }
}

@Composable
private fun ImpactStat(amount: Float, title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.default_padding))
            .background(Color(0xFF2E7D32)),
        // Called as a composable, not through the function type: the class's composable invoke
        // is not the Function3 the compiler makes of a composable lambda.
        content = { ImpactStatContent(amount, title)(this) },
    )
}

@Composable
fun showLoadingIndicator() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoadingIndicator()
    }
}
