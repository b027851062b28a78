// A stand-in for the Primer checkout SDK's UI options (not served): which of its own screens it shows.
package io.primer.android.ui.settings

data class PrimerUIOptions(
    val isInitScreenEnabled: Boolean = true,
    val isSuccessScreenEnabled: Boolean = true,
    val isErrorScreenEnabled: Boolean = true,
)
