/*
 * Renders a receipts filter screen as a function object that a Composer can invoke, reading the
 * category, the header flag and the receipts state from the MutableState fields on each call. It
 * emits one full-width column. When showHeader is true, the column starts with a two-item
 * icon-text tab row, and the selected tab depends on whether category matches the business profile
 * type. The rest branches on ReceiptsState: Idle shows a loading overlay; Loaded builds a filter
 * row, an optional date range, a list and dialogs; Error shows a retry error; any other state
 * throws. Every callback passed down is built with viewModel and cached through the composer.
 */
package app.receipts2

import app.login.ActionFunction
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.AnnotatedString
import app.backend.apicall.CapturedCallFunction3
import app.backend.apicall.ReceiptApiCallLambda
import app.bridge.MiscUtils
import app.button.ButtonSize
import app.button.ButtonVariant
import button.IconButton
import chip.ChipSize
import chip.ChipVariant
import chip.StatusChip
import app.sql.escape.CompositeHelpers
import composition.NodeUpdates
import app.deferred2.SdkContainerProvider
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.TaggedCallback
import app.ui.error.BackendErrorRetry
import app.receipts2.ItemToggleHandler
import iconography.IconTheme
import app.layout.IconMapperKt
import lambdas.ViewModelLambda
import layout.Paddings
import layout.RowScopeImpl
import app.compose.screens.LoadingOverlayDialog
import nodes.NodeHelpers
import payment.ProfileType
import app.ui.lambdas2.ClickActionReference
import app.ui.lambdas2.ClickHandlerReference
import app.ui.lambdas2.ReceiverFunction0
import app.dorlenex.StringResources
import app.compose.lambdas.ItemStyle
import app.compose.lambdas.ListItemData
import app.compose.lambdas.ListItemSection
import app.compose.lambdas.ListStickyHeaderData
import app.compose.lambdas.SectionList
import app.compose.content.SelectableListItemData
import app.compose.content.SelectableListItemSection
import app.compose.content.SelectionList
import spacing.SpacingTheme
import statecallbacks.ViewModelStateCallback
import app.activityscore.ui.CompositeCallbacks
import tabs.IconTextItem
import tabs.IconTextRow
import app.telemetry.transport.TextFieldUtils
import themes.ThemeLocals
import kotlin.reflect.KFunction

/**
 * Implements Function2<Composer, Int, Unit>, so the instance is itself the content lambda. The
 * four fields are read again on every invocation, which means new values in the MutableState
 * fields take effect on the next call.
 */
public class FilterScreenContent(
  public val category: MutableState<String>,
  public val uiState: MutableState<ReceiptsState>,
  public val viewModel: PaymentReceiptsViewModel,
  public val showHeader: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Only the lowest two bits of changed are tested. For example, changed = 6 gives 6 and 3 = 2,
    // and if composer.j() is also true, only composer.O() runs and nothing below is emitted.
    if (((changed and 3) == 2) && composer.j()) {
      composer.O()
    } else {
      // Any category other than ProfileType.BUSINESS.value, including an unexpected string, maps
      // to index 0. This value is passed to IconTextRow as the selected index.
      val selectedTab = if (category.value == ProfileType.BUSINESS.value) 1 else 0
      val modifierCompanion = Modifier.Companion
      val columnModifier = androidx.compose.foundation.layout.n_2.d(modifierCompanion, 1.0f)
      val verticalArrangement = Arrangement.d
      val horizontalAlignment = Alignment.a_2.n
      // The same verticalArrangement and horizontalAlignment are reused later to build the inner
      // content column, so both columns share one arrangement.
      val columnPolicy = androidx.compose.foundation.layout.b_2.a(verticalArrangement, horizontalAlignment, composer, 0)
      // The key hash, local map and materialized modifier are captured before the node is started,
      // because they are written into that node right after it exists.
      val keyHash = composer.p().hashCode()
      val localMap = composer.t()
      val materializedModifier = androidx.compose.ui.e_2.c(composer, columnModifier)
      val constructor = ComposeUiNode.a_2.b_5
      // When composer.k() returns null, MiscUtils.throwInvalidApplier is called before any node is
      // started. The two nested nodes below repeat this check.
      if (composer.k() == null) {
        MiscUtils.throwInvalidApplier()
      }
      composer.K()
      // composer.h() chooses between building a fresh node from constructor through composer.M and
      // calling composer.v(). The inner column and the row repeat the same choice.
      if (composer.h()) {
        composer.M(constructor)
      } else {
        composer.v()
      }
      // The node setters run in a fixed order: measure policy, local map, key hash, deferred
      // apply, then modifier. The inner column and the row keep this order, with
      // NodeHelpers.updateKeyHash covering the key hash and deferred steps in one call.
      val setMeasurePolicy = ComposeUiNode.a_2.g_4
      NodeUpdates.set(composer, columnPolicy, setMeasurePolicy)
      val setLocalMap = ComposeUiNode.a_2.f_4
      NodeUpdates.set(composer, localMap, setLocalMap)
      val setKeyHash = ComposeUiNode.a_2.j
      NodeUpdates.setCompositeKey(composer, keyHash, setKeyHash)
      val applyDeferred = ComposeUiNode.a_2.k
      NodeUpdates.applyDeferred(composer, applyDeferred)
      val setModifier = ComposeUiNode.a_2.d_4
      NodeUpdates.set(composer, materializedModifier, setModifier)
      // The tab row sits inside its own replace group, so its calls exist only while showHeader is
      // true. The group is closed right after the if, whichever way it went.
      composer.startReplaceGroup(193091009)
      val headerVisible = showHeader.value
      // emptySlot is the sentinel that each value read back from composer.G() is compared with, to
      // tell whether a callback has been cached yet.
      val emptySlot = Composer.a_2.b
      if (headerVisible) {
        (composer.A(ThemeLocals.LocalIcons) as IconTheme).icons
        val dateRangeTab = IconTextItem(2131232695, StringResources.getString(composer, 2132020786))
        (composer.A(ThemeLocals.LocalIcons) as IconTheme).icons
        val advancedFilterTab = IconTextItem(2131232615, StringResources.getString(composer, 2132017420))
        // The first item is index 0 and the second is index 1, which is the order selectedTab
        // assumes.
        val levelTabItems = listOf(dateRangeTab, advancedFilterTab)
        val horizontalSpacing = (composer.A(ThemeLocals.LocalSpacing) as SpacingTheme).spacing
        val verticalSpacing = (composer.A(ThemeLocals.LocalSpacing) as SpacingTheme).spacing
        val tabsModifier = Paddings.padding(modifierCompanion, horizontalSpacing.lg, verticalSpacing.md)
        composer.startReplaceGroup(193112346)
        // Boolean or does not short-circuit, so both the uiState check and the viewModel check run
        // on every pass, and a change in either one rebuilds the tab callback.
        val tabsChanged = composer.Y(uiState) or composer.I(viewModel)
        var onTabSelected = composer.G()
        // The remembered callback is rebuilt when its inputs changed or nothing is cached yet.
        if (tabsChanged || onTabSelected === emptySlot) {
          onTabSelected = ViewModelStateCallback(9, viewModel, uiState)
          composer.x(onTabSelected)
        }
        composer.S()
        // The cached callback is cast to Function1<Int, Unit> and receives the index of the tapped
        // tab.
        IconTextRow(tabsModifier, levelTabItems, onTabSelected as Function1<Int, Unit>, composer, selectedTab, 0)
      }
      composer.S()
      // The state is read once into a local, so the smart casts in the branches below stay valid,
      // and each branch sees the same snapshot.
      val value = uiState.value
      if (value is ReceiptsState.Idle) {
        composer.startReplaceGroup(1691940101)
        // In the Idle state only the overlay is emitted beneath the optional tabs, and no content
        // column is built.
        LoadingOverlayDialog(null, 0L, composer, 48, 1)
        composer.S()
      } else if (value is ReceiptsState.Loaded) {
        composer.startReplaceGroup(1692382254)
        // The Loaded content gets its own full-width column node nested inside the outer one. It
        // holds the filter row, the date range field, the list and the dialogs, in that order.
        val contentModifier = androidx.compose.foundation.layout.n_2.d(modifierCompanion, 1.0f)
        val contentPolicy = androidx.compose.foundation.layout.b_2.a(verticalArrangement, horizontalAlignment, composer, 0)
        val contentKeyHash = composer.p().hashCode()
        val contentLocalMap = composer.t()
        val materializedContentModifier = androidx.compose.ui.e_2.c(composer, contentModifier)
        if (composer.k() == null) {
          MiscUtils.throwInvalidApplier()
        }
        composer.K()
        if (composer.h()) {
          composer.M(constructor)
        } else {
          composer.v()
        }
        NodeUpdates.set(composer, contentPolicy, setMeasurePolicy)
        NodeUpdates.set(composer, contentLocalMap, setLocalMap)
        NodeHelpers.updateKeyHash(contentKeyHash, composer, setKeyHash, composer, applyDeferred)
        NodeUpdates.set(composer, materializedContentModifier, setModifier)
        val rowBaseModifier = androidx.compose.foundation.layout.n_2.e(modifierCompanion, 1.0f)
        val rowHorizontalSpacing = (composer.A(ThemeLocals.LocalSpacing) as SpacingTheme).spacing
        val rowVerticalSpacing = (composer.A(ThemeLocals.LocalSpacing) as SpacingTheme).spacing
        // The row is padded with lg horizontally and md vertically from the spacing theme, the
        // same spacing the header tabs use. It holds the filter list, the chip and the icon
        // button.
        val rowModifier = Paddings.padding(rowBaseModifier, rowHorizontalSpacing.lg, rowVerticalSpacing.md)
        val middle = Alignment.a_2.l
        val row = androidx.compose.foundation.layout.j_2.a(Arrangement.b, middle, composer, 48)
        val rowKeyHash = composer.p().hashCode()
        val rowLocalMap = composer.t()
        val materializedRowModifier = androidx.compose.ui.e_2.c(composer, rowModifier)
        if (composer.k() == null) {
          MiscUtils.throwInvalidApplier()
        }
        composer.K()
        if (composer.h()) {
          composer.M(constructor)
        } else {
          composer.v()
        }
        NodeUpdates.set(composer, row, setMeasurePolicy)
        NodeUpdates.set(composer, rowLocalMap, setLocalMap)
        NodeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, applyDeferred)
        NodeUpdates.set(composer, materializedRowModifier, setModifier)
        val rowScope = RowScopeImpl.INSTANCE
        // The keys come from every item in every group, with duplicates removed while keeping
        // first-seen order. For example, groups [[a, b], [b, c]] give [a, b, c], and no groups
        // give an empty list.
        val filterKeys = value.groups.flatMap { it.items }.map { it.filterKey }.distinct()
        composer.startReplaceGroup(773555927)
        // This callback is rebuilt only when viewModel changes, not when the state changes,
        // because it captures nothing else.
        val filterChanged = composer.I(viewModel)
        var onFilterSelected = composer.G()
        if (filterChanged || onFilterSelected === emptySlot) {
          onFilterSelected = ActionDispatcher(viewModel, 21)
          composer.x(onFilterSelected)
        }
        composer.S()
        // A weight of 1 with fill true lets the filter list take the row width left over after the
        // chip and the icon button.
        val filterModifier = androidx.compose.foundation.layout.n_2.v(rowScope.weight(modifierCompanion, 1.0f, true))
        // The list shows value.selectedFilter as the current choice and reports the new choice as
        // a Set<String> to the cached dispatcher.
        SelectableList(filterKeys, value.selectedFilter, onFilterSelected as Function1<Set<String>, Unit>, filterModifier, composer, 0)
        val text = StringResources.getString(composer, 2132021378)
        val result = AnnotatedString(text)
        // isSelectionMode drives three choices: the chip variant (POSITIVE or OUTLINED), the chip
        // icon, and which list branch renders further down.
        val selectionMode = value.isSelectionMode
        val chipVariant = if (selectionMode) ChipVariant.POSITIVE else ChipVariant.OUTLINED
        val chipSize = ChipSize.SMALL
        val vector: ImageVector
        if (selectionMode) {
          // Each icon choice sits in a separately keyed replace group, so switching selection mode
          // swaps one group for the other instead of reusing its slots.
          composer.startReplaceGroup(773578968)
          (composer.A(ThemeLocals.LocalIcons) as IconTheme).icons
          vector = androidx.compose.ui.res.b_2.b(2131232625, composer, 6)
          composer.S()
        } else {
          composer.startReplaceGroup(773583512)
          (composer.A(ThemeLocals.LocalIcons) as IconTheme).icons
          vector = androidx.compose.ui.res.b_2.b(2131232620, composer, 6)
          composer.S()
        }
        composer.startReplaceGroup(773587209)
        val chipChanged = composer.I(viewModel)
        var onChipClick = composer.G()
        if (chipChanged || onChipClick === emptySlot) {
          onChipClick = com.jalrador.sdk2.inquiry.network.dto.a_2(viewModel, 11)
          composer.x(onChipClick)
        }
        composer.S()
        // The chip becomes tappable through ClickableKt.b with the cached onChipClick. Its label
        // is the fixed string resource wrapped in an AnnotatedString.
        StatusChip(result, chipVariant, chipSize, ClickableKt.b(modifierCompanion, false, null, null, onChipClick as Function0<Unit>, 15), vector, composer, 384)
        (composer.A(ThemeLocals.LocalIcons) as IconTheme).icons
        val buttonSize = ButtonSize.SMALL
        val buttonVariant = ButtonVariant.TRANSPARENT
        composer.startReplaceGroup(773600875)
        val buttonChanged = composer.I(viewModel)
        var onButtonClick = composer.G()
        if (buttonChanged || onButtonClick === emptySlot) {
          onButtonClick = ViewModelLambda(viewModel, 5)
          composer.x(onButtonClick)
        }
        composer.S()
        // The icon button uses a fixed drawable id, the SMALL size and the TRANSPARENT variant,
        // and forwards taps to the cached onButtonClick.
        IconButton(null, onButtonClick as Function0<Unit>, 2131232643, buttonSize, true, buttonVariant, null, composer, 224256, 65)
        composer.z()
        composer.startReplaceGroup(270793592)
        val dateFrom = value.dateFrom
        // The field is drawn only when both dateFrom and dateTo are non-null. With just one of
        // them set, the surrounding replace group is entered but stays empty.
        if (dateFrom != null) {
          val dateTo = value.dateTo
          if (dateTo != null) {
            composer.startReplaceGroup(270802890)
            val dateRangeChanged = composer.I(viewModel)
            var onDateRangeClick = composer.G()
            if (dateRangeChanged || onDateRangeClick === emptySlot) {
              onDateRangeClick = SdkContainerProvider(viewModel, 8)
              composer.x(onDateRangeClick)
            }
            composer.S()
            DateRangeField(dateFrom, dateTo, onDateRangeClick as Function0<Unit>, null, composer, 0)
          }
        }
        composer.S()
        val groups = value.groups
        // The empty check comes before the selectionMode check, so an empty groups list shows the
        // empty-state ItemList even in selection mode. A null emptyStateItems becomes an empty
        // list.
        if (groups.isEmpty()) {
          composer.startReplaceGroup(-194869726)
          val emptyModifier = androidx.compose.foundation.layout.n_2.d(modifierCompanion, 1.0f)
          ItemList(48, composer, emptyModifier, value.emptyStateItems ?: emptyList())
          composer.S()
        } else if (selectionMode) {
          composer.startReplaceGroup(-194476615)
          composer.startReplaceGroup(270822204)
          // mapIndexed is used because the group's position decides the header text. If
          // selectedGroupIndexes contains the index, one string is used; otherwise the other
          // string is used. Each group gets its own replace group.
          val sections = groups.mapIndexed { index, group ->
            composer.startReplaceGroup(270824265)
            val rows = group.items.map { item ->
              val selectedIds = value.selectedIds
              composer.startReplaceGroup(235169201)
              // Title, description and amount each pass through TextFieldUtils.joinWithSpaces. A
              // null iconType gives a null icon without calling toIconRes.
              val title = TextFieldUtils.joinWithSpaces(item.title)
              val description = TextFieldUtils.joinWithSpaces(item.description)
              val amount = TextFieldUtils.joinWithSpaces(item.amount)
              val iconType = item.iconType
              val icon = if (iconType == null) null else IconMapperKt.toIconRes(iconType, composer)
              val selected = selectedIds.contains(item.id)
              val rowData = SelectableListItemData(title, description, amount, icon, true, selected, null, null, 400)
              composer.S()
              rowData
            }
            composer.S()
            val selectedTextResource = if (value.selectedGroupIndexes.contains(index)) CompositeCallbacks.stringInGroup(composer, -1786820027, 2132022079, composer) else CompositeCallbacks.stringInGroup(composer, -1786697732, 2132018704, composer)
            (composer.A(ThemeLocals.LocalIcons) as IconTheme).icons
            // Each sticky header carries the group title, the chosen text and a fixed drawable id.
            // The non-selection branch passes null for the last two.
            val header = ListStickyHeaderData(group.title, selectedTextResource, 2131232620)
            SelectableListItemSection(rows, header)
          }
          composer.S()
          val listBaseModifier = androidx.compose.foundation.layout.n_2.d(Modifier.Companion, 1.0f)
          val listModifier = Paddings.paddingWithDefaults(listBaseModifier, (composer.A(ThemeLocals.LocalSpacing) as SpacingTheme).spacing.lg, 0.0f, 2)
          val itemStyle = ItemStyle.DEFAULT
          composer.startReplaceGroup(270873409)
          // The header and item callbacks capture the state object itself, so any new state
          // rebuilds them. The selection-change callback depends only on viewModel.
          val headerChanged = composer.Y(value) or composer.I(viewModel)
          var onHeaderAction = composer.G()
          if (headerChanged || onHeaderAction === emptySlot) {
            onHeaderAction = CapturedCallFunction3(2, value, viewModel)
            composer.x(onHeaderAction)
          }
          composer.S()
          composer.startReplaceGroup(270885126)
          val itemChanged = composer.Y(value) or composer.I(viewModel)
          var onItemAction = composer.G()
          if (itemChanged || onItemAction === emptySlot) {
            onItemAction = ProfileUiState(value, viewModel)
            composer.x(onItemAction)
          }
          composer.S()
          composer.startReplaceGroup(270896243)
          val selectionChanged = composer.I(viewModel)
          var onSelectionChange = composer.G()
          if (selectionChanged || onSelectionChange === emptySlot) {
            onSelectionChange = TaggedCallback(viewModel, 27)
            composer.x(onSelectionChange)
          }
          composer.S()
          // SelectionList calls the header callback with (String, Int, Boolean), the item callback
          // with (String, Int, Int, Boolean) and the selection callback with a Boolean. All three
          // are cast from the cached values.
          SelectionList(sections, listModifier, null, itemStyle, 0L, onHeaderAction as Function3<String, Int, Boolean, Unit>, onItemAction as Function4<String, Int, Int, Boolean, Unit>, onSelectionChange as Function1<Boolean, Unit>, composer, 3072)
          composer.S()
        } else {
          composer.startReplaceGroup(-191904948)
          composer.startReplaceGroup(270905752)
          // Outside selection mode, headers hold only the group title and the rows are plain
          // ListItemData with no selected flag, so group indexes are not needed here.
          val sections = groups.map { group ->
            val header = ListStickyHeaderData(group.title, null, null)
            composer.startReplaceGroup(270919940)
            val rows = group.items.map { item ->
              composer.startReplaceGroup(-1047751771)
              val title = TextFieldUtils.joinWithSpaces(item.title)
              val description = TextFieldUtils.joinWithSpaces(item.description)
              val amount = TextFieldUtils.joinWithSpaces(item.amount)
              val iconType = item.iconType
              val icon = if (iconType == null) null else IconMapperKt.toIconRes(iconType, composer)
              val rowData = ListItemData(title, description, amount, icon, true, 296)
              composer.S()
              rowData
            }
            composer.S()
            ListItemSection(rows, header)
          }
          composer.S()
          val listBaseModifier = androidx.compose.foundation.layout.n_2.d(Modifier.Companion, 1.0f)
          val listModifier = Paddings.paddingWithDefaults(listBaseModifier, (composer.A(ThemeLocals.LocalSpacing) as SpacingTheme).spacing.lg, 0.0f, 2)
          val itemStyle = ItemStyle.DEFAULT
          composer.startReplaceGroup(270937629)
          val itemChanged = composer.Y(value) or composer.I(viewModel)
          var onItemClick = composer.G()
          if (itemChanged || onItemClick === emptySlot) {
            // The item-click callback captures both the state and viewModel. SectionList calls it
            // with (String, Int, Int).
            onItemClick = ReceiptApiCallLambda(1, value, viewModel)
            composer.x(onItemClick)
          }
          composer.S()
          SectionList(sections, listModifier, itemStyle, 0L, onItemClick as Function3<String, Int, Int, Unit>, null, composer, 3072)
          composer.S()
        }
        composer.z()
        // Five dialog callbacks are cached in turn, each checked against viewModel alone. Each is
        // held as a KFunction and cast to its concrete function type only when ReceiptDialogs is
        // called.
        composer.startReplaceGroup(193371186)
        val firstChanged = composer.I(viewModel)
        var firstReference = composer.G()
        if (firstChanged || firstReference === emptySlot) {
          firstReference = ReceiverFunction0(viewModel, 3)
          composer.x(firstReference)
        }
        val function0 = firstReference as KFunction<*>
        composer.S()
        composer.startReplaceGroup(193375074)
        val secondChanged = composer.I(viewModel)
        var secondReference = composer.G()
        if (secondChanged || secondReference === emptySlot) {
          secondReference = ActionFunction(viewModel, 4)
          composer.x(secondReference)
        }
        val function0_1 = secondReference as KFunction<*>
        composer.S()
        composer.startReplaceGroup(193378438)
        val applyChanged = composer.I(viewModel)
        var applyReference = composer.G()
        if (applyChanged || applyReference === emptySlot) {
          // This is a bound reference to viewModel.onApplyDateFilter. At the call it is cast to
          // Function2<Long?, Long?, Unit>, so either date may arrive as null.
          applyReference = viewModel::onApplyDateFilter
          composer.x(applyReference)
        }
        val function2 = applyReference as KFunction<*>
        composer.S()
        composer.startReplaceGroup(193380934)
        val thirdChanged = composer.I(viewModel)
        var thirdReference = composer.G()
        if (thirdChanged || thirdReference === emptySlot) {
          thirdReference = ClickActionReference(viewModel, 3)
          composer.x(thirdReference)
        }
        val function0_2 = thirdReference as KFunction<*>
        composer.S()
        composer.startReplaceGroup(193383362)
        val fourthChanged = composer.I(viewModel)
        var fourthReference = composer.G()
        if (fourthChanged || fourthReference === emptySlot) {
          fourthReference = ClickHandlerReference(viewModel, 3)
          composer.x(fourthReference)
        }
        val function0_3 = fourthReference as KFunction<*>
        composer.S()
        // The dialogs are emitted last inside the content column and are driven only by
        // value.dialogState, together with the five cached callbacks.
        ReceiptDialogs(value.dialogState, function0 as Function0<Unit>, function0_1 as Function0<Unit>, function2 as Function2<Long?, Long?, Unit>, function0_2 as Function0<Unit>, function0_3 as Function0<Unit>, composer, 0)
        composer.S()
      } else {
        // Any state that is not Idle, Loaded or Error throws the result of
        // CompositeHelpers.noWhenBranch before any group for this branch is started.
        if (value !is ReceiptsState.Error) {
          throw CompositeHelpers.noWhenBranch(composer, 193131620)
        }
        composer.startReplaceGroup(1700051189)
        val exception = value.exception
        composer.startReplaceGroup(193392450)
        val retryChanged = composer.I(viewModel)
        var onRetry = composer.G()
        if (retryChanged || onRetry === emptySlot) {
          // The retry callback depends only on viewModel, so a new exception reuses the cached
          // callback.
          onRetry = ItemToggleHandler(viewModel, 5)
          composer.x(onRetry)
        }
        composer.S()
        // The exception from the Error state is passed straight through to showRetryError along
        // with the cached retry callback.
        BackendErrorRetry.showRetryError(null, exception, onRetry as Function0<Unit>, composer, 0, 1)
        composer.S()
      }
      composer.z()
    }
  }
}
