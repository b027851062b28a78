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
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import app.ui.error.showRetryError
import app.compose.lambdas.ItemStyle
import app.compose.lambdas.ListItemData
import app.compose.lambdas.StickyHeaderList
import app.compose.screens.LoadingOverlayDialog
import modifiers.backgroundColor
import org.koin.androidx.compose.koinViewModel
import app.receipts.ReceiptRowType
import receipts.RetrievedPaymentReceiptActionWSModel
import receipts.RetrievedPaymentReceiptElementWSModel
import receipts.RetrievedPaymentReceiptRepeatRowsWSModel
import richtext.iconResource
import label.RichText
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalIcons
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
    // Keyed on id and token, so the flag is updated again only when either value changes, not on
    // every recomposition.
    LaunchedEffect(id, token) { viewModel.updateEmailPdfFlag(id, token) }
    // The retry and action lambdas capture the current id and token, so both calls go out for the
    // receipt being shown.
    StateContent(state, { viewModel.onRetry(id, token) }, { viewModel.onAction(it, id, token) }, onBackBtnClicked, { viewModel.onDismissDialog() })
    ScreenEffects(viewModel, onRequestDownloadDestination, onOpenPdf, onReviewParking, onGetHelp, onReportProblem, onShowToast)
}

@Composable
private fun StateContent(
    state: ReviewScreenState, onRetry: () -> Unit, onActionClick: (RetrievedPaymentReceiptActionWSModel) -> Unit,
    onBack: () -> Unit, onCancel: () -> Unit,
) {
    val colors = LocalColors.current
    Box(Modifier.fillMaxSize().backgroundColor(colors.surface.base.enabled, RectangleShape)) {
        // The receipt title is only known once the detail has been loaded
        val title = (state as? ReviewScreenState.Loaded)?.detail?.title?.joinToString("") { it.text } ?: ""
        val icons = LocalIcons.current.primary
        TopBar(
            modifier = Modifier.background(colors.surface.backdrop.enabled),
            navigationIcon = painterResource(2131232606),
            onNavigationClick = onBack,
            title = title,
        ) {
            Box(Modifier.fillMaxSize().background(LocalColors.current.surface.backdrop.enabled)) {
                when (state) {
                    is ReviewScreenState.Loading -> LoadingOverlayDialog()
                    is ReviewScreenState.Loaded -> LoadedContent(state, onActionClick, onCancel)
                    is ReviewScreenState.Error -> showRetryError(error = state.error, onRetryClicked = onRetry)
                }
            }
        }
    }
}

@Composable
private fun LoadedContent(loaded: ReviewScreenState.Loaded, onActionClick: (RetrievedPaymentReceiptActionWSModel) -> Unit, onCancel: () -> Unit) {
    val detail = loaded.detail
    Box(Modifier.fillMaxSize()) {
        // While isLoading is set, the overlay is shown in place of the sections, not on top of
        // them.
        if (loaded.isLoading) {
            LoadingOverlayDialog()
        } else {
            Column(
                Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = LocalDimensions.current.spacing.medium)
            ) {
                // Each section is preceded by a large spacer, and one more spacer follows the last
                // block so the scrolled content does not end flush.
                for (section in detail.sections) {
                    Spacer(Modifier.height(LocalDimensions.current.spacing.large))
                    SectionContent(section = section)
                }
                val actions = detail.actions
                // When there are no actions, both the list and its leading spacer are left out.
                if (actions.isNotEmpty()) {
                    Spacer(Modifier.height(LocalDimensions.current.spacing.large))
                    SectionList(items = actions, onActionClick = onActionClick)
                }
                Spacer(Modifier.height(LocalDimensions.current.spacing.large))
            }
        }
    }
    // This sits outside the Box, so the error dialog can appear even while the loading overlay
    // replaces the content.
    DialogContent(loaded.dialog, onCancel)
}

@Composable
private fun DialogContent(dialog: ReviewScreenDialogState?, onDismiss: () -> Unit) {
    // Only ShowGenericError shows a dialog; a null dialog state shows nothing.
    if (dialog is ReviewScreenDialogState.ShowGenericError) {
        // Confirming only asks the view model to dismiss the dialog; it does not retry.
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
    // Keyed on Unit, so the events flow is collected once while this screen is in composition and
    // the collection is cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event -> when (event) {
            is ReceiptDetailEvent.RequestDownloadDestination -> onRequestDownloadDestination(event.pdfBase64String)
            is ReceiptDetailEvent.OpenPdf -> onOpenPdf(event.filePath)
            is ReceiptDetailEvent.ReviewParking -> onReviewParking(event.action)
            is ReceiptDetailEvent.GetHelp -> onGetHelp(event.action)
            is ReceiptDetailEvent.ReportProblem -> onReportProblem(event.action)
            is ReceiptDetailEvent.ShowToast -> onShowToast(event.message)
        } }
    }
}

@Composable
private fun SectionList(items: List<RetrievedPaymentReceiptActionWSModel>, onActionClick: (RetrievedPaymentReceiptActionWSModel) -> Unit, modifier: Modifier = Modifier) {
    // Name and description pieces are joined with no separator, so ["Pay", "ment"] becomes
    // "Payment".
    val listItems = items.map { action ->
        ListItemData(
            title = action.name.joinToString("") { it.text },
            description = action.description?.joinToString("") { it.text },
            value = null,
            iconResId = action.icon?.let { iconResource(it) },
            enabled = action.fieldVisible,
        )
    }
    // The index maps straight back into items because listItems is built by map, one entry per
    // action in the same order.
    StickyHeaderList(items = listItems, modifier = modifier, style = ItemStyle.GREY, onItemClick = { index, _ -> onActionClick(items[index]) })
}

@Composable
private fun SectionContent(section: RetrievedPaymentReceiptRepeatRowsWSModel, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth()) {
        if (section.title.isNotEmpty()) {
            RichText(section.title, LocalTypography.current.subtitle, color = LocalColors.current.text.primary.enabled)
            Spacer(Modifier.height(LocalDimensions.current.spacing.small))
        }
        for (row in section.elements) {
            // Every row type other than SUMMARY is drawn as a detail row.
            when (row.type) {
                ReceiptRowType.SUMMARY -> SummaryItem(row)
                else -> DetailItem(row)
            }
            Spacer(Modifier.height(LocalDimensions.current.spacing.medium))
        }
    }
}

@Composable
private fun SummaryItem(summaryModel: RetrievedPaymentReceiptElementWSModel, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth()) {
        // Each summary row gets a divider above it, which sets it apart from the detail rows
        // before it.
        Divider(Modifier.padding(vertical = LocalDimensions.current.spacing.small), color = LocalColors.current.border.divider.base.enabled)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            if (summaryModel.title.isNotEmpty()) {
                // With weight and fill = false, the title takes only the width it needs and gives
                // way first, so the value on the right keeps its full width.
                RichText(summaryModel.title, LocalTypography.current.body, Modifier.weight(1f, fill = false), LocalColors.current.text.primary.enabled)
            }
            if (summaryModel.value.isNotEmpty()) {
                RichText(summaryModel.value, LocalTypography.current.body, color = LocalColors.current.text.primary.enabled)
            }
        }
    }
}

@Composable
private fun DetailItem(detailModel: RetrievedPaymentReceiptElementWSModel, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        if (detailModel.title.isNotEmpty()) {
            RichText(detailModel.title, LocalTypography.current.body, Modifier.weight(1f, fill = false), LocalColors.current.text.primary.enabled)
        }
        if (detailModel.value.isNotEmpty()) {
            RichText(detailModel.value, LocalTypography.current.body, color = LocalColors.current.text.primary.enabled)
        }
    }
}
