/*
 * Carries what the help sheet's bind reads: two button labels, the component name required to show
 * the secondary button, the tips paged in the view pager, and optional button styles.
 */
package app.click

import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan

data class HelpBottomSheetViewModel(
    val buttonText: String?,
    val secondaryButtonText: String?,
    val secondaryButtonActionComponentName: String?,
    val tips: ArrayList<HelpPagerItem>,
    val componentStyle: GovernmentIdNfcScan.GovernmentIdNfcScanStyles?
) {
    override fun toString(): String {
        return "HelpBottomSheetViewModel(title=null, buttonText=" + buttonText + ", secondaryButtonText=" +
            secondaryButtonText + ", secondaryButtonActionComponentName=" + secondaryButtonActionComponentName +
            ", tips=" + tips + ", componentStyle=" + componentStyle + ")"
    }
}
