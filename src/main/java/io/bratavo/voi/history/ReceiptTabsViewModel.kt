package io.bratavo.voi.history

import androidx.lifecycle.ViewModel

/**
 * The receipts tabs' view model; so far only its tab types, which the receipts list reads from its
 * arguments ("receipt_tab_type"). RidesHistoryTabsViewModel.TabType is the same set in another
 * version of the tabs screen.
 */
class ReceiptTabsViewModel : ViewModel() {
    enum class Type { RIDE, BUSINESS, VOI_PASS }
}
