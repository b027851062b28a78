/*
 * Draws the receipt export UI and connects it to PaymentReceiptsViewModel. ExportScreen collects
 * the view model's state flows and draws the receipt content. It shows a save button while a
 * multi-selection is active, and ExportEffects sends the view model's one-off events to navigation
 * or file callbacks. A bulk download goes in a fixed order: the requested name is stored, a system
 * "create document" picker is launched, and its result goes back to the view model with that
 * stored name. ExportDialog picks which sheet or dialog to draw from ReceiptDialogState. The
 * date-range sheet keeps its own draft start and end and reports them to the caller only when
 * Apply is pressed.
 */
package app.receipts2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.CreateDocument
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun DateRangePicker(
    startMillis: Long?,
    endMillis: Long?,
    onApplyDateFilter: (startMillis: Long?, endMillis: Long?) -> Unit,
    onClearDateFilter: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    // The formatter uses UTC because Material 3 date pickers return midnight UTC for the chosen
    // day. In a local zone such as UTC-5, that instant is 19:00 on the day before, so a local
    // formatter would show the wrong date.
    val formatter = remember {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    // These are drafts seeded from the parameters. remember has no key, so new startMillis or
    // endMillis values passed in while the sheet stays composed do not reset them.
    val currentStartMillis = remember { mutableStateOf(startMillis) }
    val currentEndMillis = remember { mutableStateOf(endMillis) }

    // These two flags control which single-day dialog is open. Each DateField sets its own flag,
    // and SingleDatePicker's onDismiss clears it.
    val isShowingStartPicker = remember { mutableStateOf(false) }
    val isShowingEndPicker = remember { mutableStateOf(false) }

    val spacing = AppTheme.spacing
    val colors = AppTheme.colors
    val typography = AppTheme.typography

    ModalBottomSheet(
        onDismissRequest = onDismissDialog,
        shape = RoundedCornerShape(topStart = spacing.layout.large, topEnd = spacing.layout.large),
        containerColor = colors.surface.sheet.primary,
        contentColor = colors.content.text.primary,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.layout.medium)
                .padding(bottom = spacing.layout.xLarge),
        ) {
            Text(
                text = stringResource(R.string.date_filter_title),
                style = typography.heading,
                color = colors.content.text.primary,
            )
            Spacer(Modifier.height(spacing.layout.large))
            DateField(
                stringResource(R.string.filter_from),
                currentStartMillis.value,
                formatter,
            ) { isShowingStartPicker.value = true }
            Spacer(Modifier.height(spacing.layout.small))
            DateField(
                stringResource(R.string.filter_to),
                currentEndMillis.value,
                formatter,
            ) { isShowingEndPicker.value = true }
            Spacer(Modifier.height(spacing.layout.large))

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing.layout.small),
            ) {
                // Clear is enabled while either draft is set. For example, start set and end null
                // still enables it, while both null disables it. The press goes straight to the
                // caller's onClearDateFilter.
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = onClearDateFilter,
                    text = stringResource(R.string.clear_date_range),
                    style = ButtonStyle.OUTLINED,
                    size = ButtonSize.MEDIUM,
                    enabled = currentStartMillis.value != null || currentEndMillis.value != null,
                )
                // Apply sends both drafts as they are. Either one may still be null, which leaves
                // that end open.
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onApplyDateFilter(currentStartMillis.value, currentEndMillis.value)
                    },
                    text = stringResource(R.string.apply_date_filter),
                    enabled = true,
                    size = ButtonSize.MEDIUM,
                    style = ButtonStyle.CONTRAST,
                )
            }
        }
    }

    // Both pickers are declared outside the bottom sheet, and each one draws nothing until its
    // flag is true. Each gets a SelectableDates built from the other end's current draft, so the
    // allowed days are rebuilt whenever that draft changes.
    SingleDatePicker(
        show = isShowingStartPicker.value,
        millis = currentStartMillis.value,
        dates = MaxDateSelectableDates(currentEndMillis.value),
        onDateSelected = { millis -> currentStartMillis.value = millis },
        onDismiss = { isShowingStartPicker.value = false },
    )

    SingleDatePicker(
        show = isShowingEndPicker.value,
        millis = currentEndMillis.value,
        dates = MinDateSelectableDates(currentStartMillis.value),
        onDateSelected = { millis -> currentEndMillis.value = millis },
        onDismiss = { isShowingEndPicker.value = false },
    )
}

/**
 * Shows a single-day dialog only while show is true. OK writes the picker's selection back through
 * onDateSelected and then closes; Cancel or an outside tap only closes. Because onDismiss runs
 * after onDateSelected, the caller's flag is cleared on both paths.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun SingleDatePicker(
    show: Boolean,
    millis: Long?,
    dates: SelectableDates,
    onDateSelected: (Long?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning early removes the dialog from composition, so its remembered picker state is
    // dropped. Each reopen starts again from the current millis instead of the last unconfirmed
    // choice.
    if (!show) return

    // Seeding the state with a null millis opens the picker with no day selected.
    val state = rememberDatePickerState(initialSelectedDateMillis = millis, selectableDates = dates)

    // state.selectedDateMillis can be null if nothing was picked. OK then passes null on, and the
    // caller's draft for that end becomes unset.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onDateSelected(state.selectedDateMillis)
                    onDismiss()
                },
            ) {
                Text(stringResource(R.string.generic_ok))
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
            ) {
                Text(stringResource(R.string.generic_cancel))
            }
        },
    ) {
        DatePicker(state)
    }
}

/**
 * The whole padded row, icon included, is the tap target. Both bounds are non-null here, unlike in
 * the picker's drafts.
 */
@Composable
public fun DateRangeField(
    startMillis: Long,
    endMillis: Long,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = AppTheme.spacing
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = spacing.layout.medium, vertical = spacing.element.verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(spacing.element.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_calendar),
            contentDescription = null,
            modifier = Modifier.size(spacing.element.iconSize),
            tint = AppTheme.colors.content.icon.primary,
        )
        Text(
            "${io.sentry.config.b_2.h(startMillis)} – ${io.sentry.config.b_2.h(endMillis)}",
            color = AppTheme.colors.content.text.primary,
            style = AppTheme.typography.label,
        )
    }
}

/**
 * Draws one labelled row for a date end. The outlined button shows the formatted date or a "not
 * set" text, and tapping it calls onClick, which in DateRangePicker opens that end's dialog.
 */
@Composable
public fun DateField(
    label: String,
    millis: Long?,
    format: SimpleDateFormat,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.spacing.layout.xSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            style = TypographyLocal.current.body.copy(fontWeight = FontWeight.Light),
            color = ColorsLocal.current.content.text.primary,
        )
        // The given formatter is used as is, so its time zone decides the day shown.
        // DateRangePicker passes its UTC formatter.
        val text = millis?.let { format.format(Date(it)) } ?: stringResource(R.string.date_not_set)
        Button(
            text = text,
            size = ButtonSize.SMALL,
            style = ButtonStyle.OUTLINED,
            onClick = onClick,
            icon = R.drawable.calendar_white,
            enabled = true
        )
    }
}

/**
 * Shows the strings as centred subheading paragraphs inside padding added to the caller's
 * modifier.
 */
@Composable
public fun ItemList(lists: List<String>, modifier: Modifier) {
    Column(
        modifier = modifier.padding(AppTheme.spacing.layout.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextParagraphs(
            lists,
            AppTheme.typography.subheading,
            color = AppTheme.colors.content.text.primary,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shows the bulk export sheet. It has one download entry and an "ignore receipts without charge"
 * switch, whose checked value comes entirely from the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BulkExportOptionsSheet(
    ignoreReceiptsWithoutCharge: Boolean,
    onIgnoreReceiptsWithoutChargeOnBulkExportToggled: () -> Unit,
    onDownloadBulkReceipts: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    val spacing = AppTheme.spacing
    val colors = AppTheme.colors
    ModalBottomSheet(
        onDismissRequest = onDismissDialog,
        shape = RoundedCornerShape(topStart = spacing.layout.large, topEnd = spacing.layout.large),
        containerColor = colors.surface.sheet.primary,
        contentColor = colors.content.text.primary,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.layout.medium)
                .padding(bottom = spacing.layout.xLarge),
        ) {
            Text(
                text = stringResource(id = R.string.bulk_export_options),
                style = AppTheme.typography.heading,
                color = colors.content.text.primary,
            )
            Spacer(Modifier.height(spacing.layout.medium))
            // The list holds a single item, and its click handler ignores both arguments, so any
            // tap on it starts the bulk download.
            StickyHeaderList(
                listOf(
                    ListItemData(
                        title = stringResource(id = R.string.bulk_export_info),
                        iconResId = R.drawable.ic_zip,
                        enabled = true,
                    ),
                ),
                style = ItemStyle.GREY,
                onClick = { _, _ -> onDownloadBulkReceipts() },
            )
            Spacer(Modifier.height(spacing.layout.medium))
            // Both the row click and the switch's onCheckedChange call the same toggle callback.
            // The new checked value is thrown away, and the switch only moves once the caller
            // passes a flipped ignoreReceiptsWithoutCharge back in.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onIgnoreReceiptsWithoutChargeOnBulkExportToggled() }
                    .padding(vertical = spacing.layout.xSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ToggleSwitch(
                    checked = ignoreReceiptsWithoutCharge,
                    enabled = true,
                    onCheckedChange = { onIgnoreReceiptsWithoutChargeOnBulkExportToggled() },
                )
                Spacer(Modifier.padding(start = spacing.layout.small))
                Text(
                    stringResource(id = R.string.ignore_receipts_without_charge),
                    style = AppTheme.typography.body.copy(fontWeight = FontWeight.Light),
                    color = colors.content.text.secondary,
                )
            }
        }
    }
}

/**
 * Lists the strings lazily and marks the ones in selected as bold. A null fontWeight leaves the
 * other items at the default text weight. Tapping an item reports that item to onSelect and does
 * not change selected here.
 */
@Composable
public fun SelectableList(
    list: List<String>,
    selected: Set<String>,
    onSelect: (String) -> Unit,
    modifier: Modifier,
) {
    val spacing = AppTheme.spacing
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.layout.xSmall),
    ) {
        items(list) { item ->
            Text(
                text = item,
                modifier = Modifier.clickable { onSelect(item) },
                fontWeight = if (item in selected) FontWeight.Bold else null,
            )
        }
    }
}

/**
 * Picks at most one overlay for the current dialog state. Any state not matched below draws
 * nothing, so the screen shows no dialog for it.
 */
@Composable
internal fun ExportDialog(
    dialog: ReceiptDialogState,
    onDownloadBulkReceipts: () -> Unit,
    onIgnoreReceiptsWithoutChargeOnBulkExportToggled: () -> Unit,
    onApplyDateFilter: (startMillis: Long?, endMillis: Long?) -> Unit,
    onClearDateFilter: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    // Dialogs
    when (dialog) {
        is ReceiptDialogState.ShowFilterReceipts ->
            DateRangePicker(
                startMillis = dialog.dateFrom,
                endMillis = dialog.dateTo,
                onApplyDateFilter = onApplyDateFilter,
                onClearDateFilter = onClearDateFilter,
                onDismissDialog = onDismissDialog,
            )

        is ReceiptDialogState.ShowExportBulkReceipts -> BulkExportOptionsSheet(
            onDownloadBulkReceipts = { onDownloadBulkReceipts() },
            ignoreReceiptsWithoutCharge = dialog.ignoreReceiptsWithoutCharge,
            onIgnoreReceiptsWithoutChargeOnBulkExportToggled = onIgnoreReceiptsWithoutChargeOnBulkExportToggled,
            onDismissDialog = onDismissDialog,
        )

        is ReceiptDialogState.ShowGenericError -> DialogView.showDialog(
            imageType = IllustrationType.NONE,
            modifier = Modifier,
            title = stringResource(R.string.an_unexpected_error_occured),
            body = stringResource(R.string.app_store_error),
            primaryButtonLabel = stringResource(R.string.generic_ok),
            onSecondaryClick = { onDismissDialog() },
        )

        else -> {}
    }
}

/**
 * Collects the view model's navigation events for as long as this composable stays in composition.
 * For OpenZipFile, the Uri is passed on as its string form.
 */
@Composable
public fun ExportEffects(
    viewModel: PaymentReceiptsViewModel,
    onNavigateToReceiptDetails: (String, String) -> Unit,
    onRequestBulkDownloadDestination: (String) -> Unit,
    onOpenZipFile: (String) -> Unit,
) {
    // The Unit key starts the collector once and never restarts it on recomposition. The callbacks
    // it calls are the ones captured on that first composition.
    LaunchedEffect(Unit) {
        // Each event goes to the one callback that handles its kind.
        viewModel.eventsFlow.collect { event ->
            when (event) {
                is ReceiptNavigationEvent.NavigateToReceiptDetails ->
                    onNavigateToReceiptDetails(event.receiptId, event.source)
                is ReceiptNavigationEvent.RequestBulkDownloadDestination ->
                    onRequestBulkDownloadDestination(event.url)
                is ReceiptNavigationEvent.OpenZipFile -> onOpenZipFile(event.uri.toString())
            }
        }
    }
}

/**
 * Draws the receipts screen over a full-size background and overlays the save button at the
 * bottom. It wires the bulk-export file flow between the view model, the system document creator
 * and the caller.
 */
@Composable
public fun ExportScreen(
    viewModel: PaymentReceiptsViewModel = hiltViewModel(),
    onNavigateToReceiptDetails: (receiptId: String, source: String) -> Unit,
    onOpenZipFile: (downloadUri: String, fileName: String) -> Unit,
    onBack: () -> Unit,
) {
    val state by viewModel.uiStateFlow.collectAsState()
    val accountType by viewModel.accountTypeFlow.collectAsState()
    val hasPaymentMethod by viewModel.hasPaymentMethod.collectAsState()
    // The requested name is held here between launching the document creator and receiving its
    // result. rememberSaveable keeps it if the activity is recreated while the system picker is
    // open.
    val bulkSaveDestinationUri = rememberSaveable { mutableStateOf<String?>(null) }
    // The contract creates a document of type application/zip. Its result callback gets the chosen
    // Uri, or null if the user cancels, and the view model receives it together with the stored
    // name.
    val zipDocumentLauncher = rememberLauncherForActivityResult(
        CreateDocument("application/zip"),
    ) { uri ->
        viewModel.onBulkDownloadDestinationSelected(uri, bulkSaveDestinationUri.value)
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.screen.primary),
    ) {
        ScreenScaffold(
            navigationIcon = painterResource(R.drawable.ic_arrow_back),
            onNavigationClick = onBack,
            title = stringResource(R.string.receipts_title),
        ) {
            ReceiptsContent(
                state = state,
                accountType = accountType,
                hasPaymentMethod = hasPaymentMethod,
                viewModel = viewModel,
            )
        }
        val loaded = state as? ReceiptsState.Loaded
        // The save button appears only in the Loaded state with multi-select on and at least one
        // receipt selected. For example, multi-select on with zero selected shows no button.
        if (loaded != null && loaded.isMultiSelectActive && loaded.selectedReceiptIds.isNotEmpty()) {
            Button(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(AppTheme.spacing.layout.medium),
                onClick = { viewModel.downloadSelectedReceipts() },
                text = stringResource(R.string.save_receipts),
                icon = R.drawable.ic_download,
                size = ButtonSize.MEDIUM,
                style = ButtonStyle.CONTRAST,
                enabled = true,
            )
        }
    }
    // These handlers connect the events to the launcher and the caller. A destination request
    // first stores its string and then passes that string to the launcher as the suggested
    // document name. Opening a zip passes the view model's current bulkExportFileName alongside
    // the Uri.
    ExportEffects(
        viewModel = viewModel,
        onNavigateToReceiptDetails = onNavigateToReceiptDetails,
        onRequestBulkDownloadDestination = { fileName ->
            bulkSaveDestinationUri.value = fileName
            zipDocumentLauncher.launch(fileName)
        },
        onOpenZipFile = { downloadUri -> onOpenZipFile(downloadUri, viewModel.bulkExportFileName) },
    )
}
