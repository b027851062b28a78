package io.bratavo.voi.receipts

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import android.content.Intent
import android.net.Uri
import app.receipts2.DownloadReceiptCoroutine
import app.webview3.WebDestination
import io.bratavo.voi.R
import io.bratavo.voi.web.WebViewFragment
import app.receipts2.ReceiptDetailViewModel
import app.receipts2.ViewState
import kotlinx.coroutines.launch
import app.receipts2.ReviewScreen

@Composable
fun PaymentReceiptScreenContent(
    receiptId: String,
    receiptSource: String,
    fragment: PaymentReceiptDetailFragment
) {
    val viewModel = hiltViewModel<ReceiptDetailViewModel>()
    // This holds the document data between launching the picker and getting its result.
    var writeData: String? by rememberSaveable { mutableStateOf(null) }
    val writeDocumentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri ->
        val data = writeData
        val loaded = viewModel.state.value as? ViewState.Loaded
        if (uri != null && data != null && loaded != null) {
            viewModel.launch { DownloadReceiptCoroutine(viewModel, data, uri, loaded) }
        }
        // The data is cleared after every result, including a cancelled picker, so a later save
        // never writes old data.
        writeData = null
    }

    ReviewScreen(
        receiptId,
        receiptSource,
        viewModel,
        { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
        { data ->
            writeData = data
            // receiptId becomes the suggested file name. writeData is set first so the result
            // callback can read it.
            writeDocumentLauncher.launch(receiptId)
        },
        // The saved PDF opens in a chooser of the apps that view PDFs (the tree's onOpenPdf of this fragment);
        // help opens the support chat (the tree's lambda of this fragment that opens HELP_CHATBOT, our reading);
        // parking review and problem reports have no destination in the graph yet, and the toast's result is not shown.
        { fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(Uri.parse(it), "application/pdf"), null)) },
        {},
        { fragment.receiptRepository.navigateToFragment(fragment, R.id.webViewFragment, WebViewFragment.createArguments(WebDestination.HELP_CHATBOT)) },
        {},
        {},
    )
}
