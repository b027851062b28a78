/*
 * Holds ready-made composable lambdas: one draws the back-arrow icon, and one wraps the country
 * picker, shown with an empty list and do-nothing callbacks, in a Surface.
 */
package countrypicker

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

object CountryPickerComposables {
  val iconLambda: @Composable () -> Unit = { content() }
  val dialogLambda: @Composable () -> Unit =
    { dialogContent() }
  val contentLambda: @Composable () -> Unit =
    { countryPickerContent() }

  @Composable
  private fun content(): Unit =
    Icon(
      painter = painterResource(id = R.drawable.ic_arrow_back_24),
      contentDescription = null,
    )

  @Composable
  private fun dialogContent() {
    // Reuses contentLambda, so the dialog shows the same empty picker.
    Surface(content = contentLambda)
  }

  @Composable
  private fun countryPickerContent() {
    // The empty countries list and no-op handlers mean no row is drawn and back or close presses
    // do nothing.
    CountryPickerContent(
      null,
      state = CountryPickerViewModel.CountriesState(emptyList()),
      onBack = {},
      onClose = {},
      onItemClick = {},
    )
  }
}
