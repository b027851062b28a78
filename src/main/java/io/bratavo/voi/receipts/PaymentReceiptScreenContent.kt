package io.bratavo.voi.receipts

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.receipts2.ReceiptDetailViewModel
import app.receipts2.ReviewScreen

@Composable
fun PaymentReceiptScreenContent(
    receiptId: String,
    receiptSource: String,
    fragment: PaymentReceiptDetailFragment
) {
    val viewModel = hiltViewModel<ReceiptDetailViewModel>()
    // This holds the document data between launching the picker and getting its result.
    var writeData: WriteDocumentData? by remember { mutableStateOf(null) }
    val writeDocumentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri ->
        val data = writeData
        if (uri != null && data != null) {
            viewModel.writeFileToUri(data, uri)
        }
        // The data is cleared after every result, including a cancelled picker, so a later save
        // never writes old data.
        writeData = null
    }

    ReviewScreen(
        receiptId,
        receiptSource,
        null,
        { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
        { data ->
            writeData = data
            // receiptId becomes the suggested file name. writeData is set first so the result
            // callback can read it.
            writeDocumentLauncher.launch(receiptId)
        },
        { fragment.receiptRepository.shareReceipt(it) },
        { fragment.receiptRepository.openReceipt(it) },
        { fragment.receiptRepository.shareReceiptFromLink(it) },
        {},
        { fragment.receiptRepository.deleteReceiptFromLink(it) },
    )
}
