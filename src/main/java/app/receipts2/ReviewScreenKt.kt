/*
 * Builds the receipt detail screen in Compose and wires it to a ReceiptDetailViewModel.
 * ReviewScreen starts a load for the given id and token, then passes the collected view state to
 * StateContent. StateContent shows one of three cases: a loading overlay, the loaded receipt, or a
 * retry error. The loaded receipt is drawn as sections of rows followed by a clickable action
 * list. ScreenEffects separately collects one-off view-model events and forwards each one to the
 * matching navigation or toast callback.
 */
package app.receipts2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import app.ui.error.showRetryError
import app.compose.lambdas.ItemStyle
import app.compose.lambdas.ListItemData
import app.compose.lambdas.StickyHeaderList
import app.compose.screens.LoadingOverlayDialog
import org.koin.androidx.compose.koinViewModel
import app.receipts.ReceiptRowType
import app.receipts.PaymentReceiptActionModel as RetrievedPaymentReceiptActionWSModel
import app.receipts.PaymentReceiptRowModel as RetrievedPaymentReceiptElementWSModel
import app.receipts.PaymentReceiptSectionModel as RetrievedPaymentReceiptRepeatRowsWSModel
import app.layout.toIconRes
import label.RichText
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography
import app.ui4.TopBar

@Composable
fun ReviewScreen(
    id: String?, token: String?, viewModel: ReceiptDetailViewModel = koinViewModel(), onBackBtnClicked: () -> Unit,
    onRequestDownloadDestination: (String) -> Unit, onOpenPdf: (String) -> Unit,
    onReviewParking: (String) -> Unit, onGetHelp: (String) -> Unit,
    onReportProblem: (String) -> Unit, onShowToast: (String) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on id and token, so a new load starts whenever either value changes. Nothing loads
    // while either is null, and the state then stays at whatever the view model holds.
    LaunchedEffect(id, token) { if (id != null && token != null) viewModel.loadReceiptDetail(id, token) }
    // Retry and action clicks repeat the same null check, so both do nothing when id or token is
    // missing.
    StateContent(state, { if (id != null && token != null) viewModel.loadReceiptDetail(id, token) }, { action ->
        if (id != null && token != null) viewModel.launch { ActionClickedCoroutine(action, viewModel, id, token) }
    }, onBackBtnClicked, ClearErrorFunction(viewModel))
    // Event collection lives in its own effect, so events are handled whichever view state is
    // currently shown.
    ScreenEffects(viewModel, onRequestDownloadDestination, onOpenPdf, onReviewParking, onGetHelp, onReportProblem, onShowToast)
}

@Composable
private fun StateContent(
    state: ViewState, onRetry: () -> Unit, onActionClick: (RetrievedPaymentReceiptActionWSModel) -> Unit,
    onBack: () -> Unit, onCancel: () -> Unit,
) {
    val colors = LocalColors.current
    Box(Modifier.fillMaxSize().background(colors.surface.base.enabled, RectangleShape)) {
        // The receipt title is only known once the detail has been loaded
        val title = (state as? ViewState.Loaded)?.detail?.title?.joinToString("") { it.content } ?: ""
        TopBar(
            modifier = Modifier.background(colors.surface.backdrop.enabled),
            painter = painterResource(2131232606),
            onBackClick = onBack,
            title = title,
        ) {
            Box(Modifier.fillMaxSize().background(LocalColors.current.surface.backdrop.enabled)) {
                // Each view state maps to exactly one body inside the top bar's content area.
                when (state) {
                    is ViewState.Loading -> LoadingOverlayDialog()
                    is ViewState.Loaded -> LoadedContent(state, onActionClick, onCancel)
                    is ViewState.Error -> showRetryError(error = state.error, onRetryClicked = onRetry)
                }
            }
        }
    }
}

@Composable
private fun LoadedContent(loaded: ViewState.Loaded, onActionClick: (RetrievedPaymentReceiptActionWSModel) -> Unit, onCancel: () -> Unit) {
    val detail = loaded.detail
    Box(Modifier.fillMaxSize()) {
        // While a download is in progress, the overlay replaces the whole receipt body rather than
        // drawing over it.
        if (loaded.isDownloading) {
            LoadingOverlayDialog()
        } else {
            Column(
                Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = LocalSpacing.current.component.padding)
            ) {
                // A large spacer goes before each section and before the action list, plus one at
                // the end. For example, two sections and some actions give four large spacers.
                for (section in detail.sections) {
                    Spacer(Modifier.height(LocalSpacing.current.base.spacingLarge))
                    SectionContent(section = section)
                }
                val actions = detail.actions
                // An empty action list adds neither the list nor its spacer.
                if (actions.isNotEmpty()) {
                    Spacer(Modifier.height(LocalSpacing.current.base.spacingLarge))
                    SectionList(items = actions, onActionClick = onActionClick)
                }
                Spacer(Modifier.height(LocalSpacing.current.base.spacingLarge))
            }
        }
    }
    // Drawn outside the Box, so the dialog can appear even while the download overlay is showing.
    DialogContent(loaded.dialog, onCancel)
}

@Composable
private fun DialogContent(dialog: DialogState?, onDismiss: () -> Unit) {
    // Only ShowGenericError produces a dialog; null or any other dialog state shows nothing. Only
    // the secondary click is wired to onDismiss here.
    if (dialog == DialogState.ShowGenericError) {
        DialogView.showDialog(imageType = IllustrationType.NONE, title = stringResource(2132021441), body = stringResource(2132018164), primaryButtonLabel = stringResource(2132019023), onSecondaryClick = { onDismiss() })
    }
}

@Composable
private fun ScreenEffects(
    viewModel: ReceiptDetailViewModel, onRequestDownloadDestination: (String) -> Unit,
    onOpenPdf: (String) -> Unit, onReviewParking: (String) -> Unit,
    onGetHelp: (String) -> Unit, onReportProblem: (String) -> Unit,
    onShowToast: (String) -> Unit,
) {
    // Keyed on Unit, so collection starts once and runs until the screen leaves composition, when
    // the coroutine is cancelled.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event -> when (event) {
            is ReceiptEffect.RequestDownloadDestination -> onRequestDownloadDestination(event.url)
            is ReceiptEffect.OpenPdf -> onOpenPdf(event.uri.toString())
            is ReceiptEffect.ReviewParking -> onReviewParking(event.receiptId)
            is ReceiptEffect.GetHelp -> onGetHelp(event.receiptId)
            is ReceiptEffect.ReportProblem -> onReportProblem(event.receiptId)
            is ReceiptEffect.ShowToast -> onShowToast(event.type.name)
        } }
    }
}

@Composable
private fun SectionList(items: List<RetrievedPaymentReceiptActionWSModel>, onActionClick: (RetrievedPaymentReceiptActionWSModel) -> Unit, modifier: Modifier = Modifier) {
    // map keeps order and size, so a list index refers to the same action in items. A null subtext
    // gives a null description.
    val listItems = items.map { action ->
        ListItemData(
            title = action.text.joinToString("") { it.content },
            description = action.subtext?.joinToString("") { it.content },
            value = null,
            iconResId = action.icon?.toIconRes(),
            enabled = action.enabled,
        )
    }
    // The clicked index is mapped back to the original action model, so the caller gets the full
    // model and not the display data.
    StickyHeaderList(items = listItems, modifier = modifier, style = ItemStyle.GREY, onItemClick = { index, _ -> onActionClick(items[index]) })
}

@Composable
private fun SectionContent(section: RetrievedPaymentReceiptRepeatRowsWSModel, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth()) {
        // The section heading and its small spacer are skipped when the name is empty.
        if (section.name.isNotEmpty()) {
            RichText(section.name, LocalTypography.current.subtitle, color = LocalColors.current.text.primary.enabled)
            Spacer(Modifier.height(LocalSpacing.current.base.spacingSmall))
        }
        for (row in section.rows) {
            // SUMMARY rows get a divider above them; every other row type uses the plain detail
            // layout.
            when (row.type) {
                ReceiptRowType.SUMMARY -> SummaryItem(row)
                else -> DetailItem(row)
            }
            // Each row, including the last, is followed by a gap equal to the component padding.
            Spacer(Modifier.height(LocalSpacing.current.component.padding))
        }
    }
}

@Composable
private fun SummaryItem(summaryModel: RetrievedPaymentReceiptElementWSModel, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth()) {
        // The divider's small vertical padding separates a summary line from the detail rows above
        // it.
        Divider(Modifier.padding(vertical = LocalSpacing.current.base.spacingSmall), color = LocalColors.current.border.divider.base.enabled)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            if (summaryModel.leading.isNotEmpty()) {
                // weight with fill = false lets the leading text wrap instead of pushing the
                // trailing text out of the row. SpaceBetween then places the trailing text at the
                // right edge.
                RichText(summaryModel.leading, LocalTypography.current.body, Modifier.weight(1f, fill = false), LocalColors.current.text.primary.enabled)
            }
            // With an empty leading part, SpaceBetween has a single child, so the trailing text
            // sits at the start of the row.
            if (summaryModel.trailing.isNotEmpty()) {
                RichText(summaryModel.trailing, LocalTypography.current.body, color = LocalColors.current.text.primary.enabled)
            }
        }
    }
}

@Composable
private fun DetailItem(detailModel: RetrievedPaymentReceiptElementWSModel, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        if (detailModel.leading.isNotEmpty()) {
            // Uses the same weighting as SummaryItem so that detail and summary values line up on
            // the right.
            RichText(detailModel.leading, LocalTypography.current.body, Modifier.weight(1f, fill = false), LocalColors.current.text.primary.enabled)
        }
        if (detailModel.trailing.isNotEmpty()) {
            RichText(detailModel.trailing, LocalTypography.current.body, color = LocalColors.current.text.primary.enabled)
        }
    }
}
