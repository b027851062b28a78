/*
 * Builds the map screen's overlay controls in Jetpack Compose from a MapOverlayState snapshot and
 * a MapActionsState bundle of callbacks. MapControls is the root. It stacks TopControls at the top
 * and RideSlotContent at the bottom, with a weighted spacer between them, and keeps everything
 * invisible until splashDismissedAction returns true. TopControls picks a home card, banner,
 * notice or vehicle-type selector from the state flags. RideSlotContent lays out the map button
 * groups, the bottom banner, a caller-supplied slot and InfoCard. State comes in only as
 * parameters, and user input goes back out only through the callbacks in actions.
 */
package app.ui.lambdas2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import button.ActionButton
import button.ButtonSize
import app.ui.button.ButtonStyle
import button.IconPosition
import cards.ExpandableContentCard
import contentcard.AddPaymentMethodCardViewModel
import contentcard.BrazeCardViewModel
import contentcard.ContentCardData
import contentcard.DebtCardViewModel
import contentcard.FaqCardViewModel
import contentcard.HomeCard
import contentcard.IdVerificationCardViewModel
import contentcard.RidePrerequisiteNudgeCardViewModel
import contentcard.toContentCardModel
import app.ui.theme.Dimens
import events.PendingActionEvent
import iconbutton.ActionIconButton
import iconbutton.IconButtonSize
import iconbutton.IconButtonStyle
import images.imageLoader
import io.bratavo.voi.home.HomeBottomBanner
import io.bratavo.voi.home.HomeTopBanner
import mapbuttons.ButtonGroupOrientation
import mapbuttons.MapButtonGroup
import notice.NoticeBanner
import notice.NoticeType
import ride.RideState
import component.switchui.IconToggleOption
import component.switchui.IconToggleRow
import theme.AppTheme
import theme.LocalColors
import theme.LocalIcons
import theme.LocalSpacing
import theme.LocalTypography
import vehicles.VehicleType

/**
 * Lays out the lower part of the overlay from top to bottom: an end-aligned column of map buttons,
 * a row holding the start button and bottom banner, the caller's content slot, then at most one
 * InfoCard. The second toggle is added without any condition, so the lower button group always has
 * at least one button.
 */
@Composable
fun RideSlotContent(
  state: MapOverlayState,
  actions: MapActionsState,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Column(modifier.fillMaxWidth()) {
    Row {
      // The weighted spacer fills the free width, which pushes the button column against the end
      // edge of the row.
      Spacer(Modifier.weight(1f))
      Column(Modifier.padding(end = LocalSpacing.current.regular.medium)) {
        if (state.showTopButton) {
          LocalIcons.current.outlined
          MapButtonGroup(
            icons = listOf(2131232671),
            onClick = { actions.onTopButtonClick() },
            orientation = ButtonGroupOrientation.VERTICAL,
          )
        }
        // Each icon is paired with its handler so both share one index. MapButtonGroup reports the
        // tapped index, and the handler is looked up in this same list. For example, with the
        // extra button hidden and the first toggle shown, index 0 runs onFirstToggleClick and
        // index 1 runs onSecondToggleClick.
        val buttons = buildList<Pair<Int, () -> Unit>> {
          if (state.showExtraButton) {
            LocalIcons.current.outlined
            add(2131232678 to { actions.onExtraButtonClick() })
          }
          if (state.showFirstToggle) {
            // Only the icon depends on the active flag, so the button shows the current toggle
            // state while tapping it always calls the same handler.
            val firstToggleIcon = if (state.isFirstToggleActive) {
              LocalIcons.current.filled
              2131231205
            } else {
              LocalIcons.current.outlined
              2131232642
            }
            add(firstToggleIcon to actions.onFirstToggleClick)
          }
          val secondToggleIcon = if (state.isSecondToggleActive) {
            LocalIcons.current.filled
            2131231206
          } else {
            LocalIcons.current.outlined
            2131232647
          }
          add(secondToggleIcon to actions.onSecondToggleClick)
        }
        MapButtonGroup(
          icons = buttons.map { it.first },
          onClick = { index -> buttons[index].second() },
          orientation = ButtonGroupOrientation.VERTICAL,
        )
      }
    }
    Spacer(Modifier.height(LocalSpacing.current.regular.medium))
    Row(
      Modifier.padding(horizontal = Dimens.horizontalPadding),
      horizontalArrangement = Arrangement.spacedBy(Dimens.horizontalPadding),
      verticalAlignment = Alignment.Bottom,
    ) {
      if (state.showStartButton) {
        LocalIcons.current.outlined
        MapButtonGroup(
          icons = listOf(2131232652),
          onClick = { actions.onStartButtonClick() },
        )
      } else {
        // Reserves the width of the hidden start button, so the banner column stays in the same
        // horizontal position whether or not the button is shown.
        Spacer(Modifier.width(LocalSpacing.current.regular.buttonSize))
      }
      // Weight 1 gives the banner column all the width left between the start-side element and the
      // end spacer.
      Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        if (state.showBottomBanner) {
          HomeBottomBanner(
            state.bannerState,
            state.bottomBannerState,
            actions.onBottomBannerAction,
            actions.onBannerClick,
            actions.onEvent,
          )
        }
        AnimatedVisibility(
          visible = state.bottomMessage != null,
          enter = scaleIn(transformOrigin = TransformOrigin(0.5f, 1f)),
        ) {}
      }
      // Reserves button-width space on the end side, mirroring the start-side element.
      Spacer(Modifier.width(Dimens.buttonSize))
    }
    // The slot is shown only when the feature flag is on and rideState is IDLE. Any other ride
    // state fades the caller's content out.
    val showDalriTecSlot = state.isDalriTecEnabled && state.rideState == RideState.IDLE
    // AnimatedContent is keyed on the boolean, so the cross-fade runs only when that value flips.
    AnimatedContent(
      targetState = showDalriTecSlot,
      transitionSpec = { fadeIn() togetherWith fadeOut() },
      label = "dalriTecSlot",
    ) { isVisible ->
      if (isVisible) {
        content()
      }
    }
    Spacer(Modifier.height(Dimens.horizontalPadding))
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
      AnimatedVisibility(
        visible = state.showPrimaryAction,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
      ) {
        InfoCard(actions.onInfoCardPrimaryAction, actions.onInfoCardSecondaryAction)
      }
      // Excluding showPrimaryAction here keeps the two cards from ever showing together. When both
      // flags are true, only the first card, which carries the action callbacks, appears.
      AnimatedVisibility(
        visible = !state.showPrimaryAction && state.showSecondaryAction,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
      ) {
        // Uses the default no-op callbacks, so tapping this card's buttons calls nothing.
        InfoCard()
      }
    }
  }
}

/**
 * Draws a card with a one-line title, an icon button, body text and a full-width button.
 * primaryAction goes to the icon button and secondaryAction goes to the full-width button. Both
 * default to no-ops.
 */
@Composable
fun InfoCard(
  primaryAction: () -> Unit = {},
  secondaryAction: () -> Unit = {},
  modifier: Modifier = Modifier,
) {
  // The bottom corners are rounder than the top ones (40 dp against 32 dp). One shape is shared by
  // shadow, clip and border so all three follow the same outline.
  val shape = RoundedCornerShape(
    topStart = 32.dp,
    topEnd = 32.dp,
    bottomEnd = 40.dp,
    bottomStart = 40.dp,
  )
  // Modifier order matters here. The shadow comes before the clip so the clip does not cut it off.
  // The padding comes last so it insets the content inside the background and border.
  Column(
    modifier
      .fillMaxWidth()
      .shadow(16.dp, shape)
      .clip(shape)
      .background(LocalColors.current.surface.elevated.color)
      .border(1.dp, Color.White.copy(alpha = 0.6f), shape)
      .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Spacer(Modifier.height(4.dp))
        Row(
          Modifier.fillMaxWidth().padding(end = 4.dp),
          horizontalArrangement = Arrangement.spacedBy(16.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // Weight 1 together with maxLines 1 and an ellipsis keeps the title on one line and
          // always leaves room for the icon button.
          Text(
            text = stringResource(2132018229),
            modifier = Modifier.weight(1f),
            color = LocalColors.current.text.primary.color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypography.current.heading,
          )
          LocalIcons.current.outlined
          ActionIconButton(
            onClick = primaryAction,
            icon = 2131232625,
            size = IconButtonSize.SMALL,
            style = IconButtonStyle.SECONDARY,
          )
        }
      }
      Text(
        text = stringResource(2132018212),
        color = LocalColors.current.text.secondary.color,
        style = LocalTypography.current.body,
      )
    }
    val buttonModifier = Modifier.fillMaxWidth()
    val buttonText = stringResource(2132021310)
    LocalIcons.current.outlined
    ActionButton(
      buttonModifier,
      secondaryAction,
      buttonText,
      2131232696,
      IconPosition.START,
      ButtonSize.LARGE,
      true,
      ButtonStyle.CONTRAST,
    )
  }
}

/**
 * Root of the overlay. The graphicsLayer block reads splashDismissedAction, so alpha stays 0 while
 * it returns false. The controls are still composed and laid out during that time, just not
 * visible.
 */
@Composable
fun MapControls(
  state: MapOverlayState,
  actions: MapActionsState,
  modifier: Modifier = Modifier,
  splashDismissedAction: () -> Boolean = { true },
  content: @Composable () -> Unit = {},
) {
  // While the splash is still showing, the controls stay hidden and swallow touches.
  val isSplashVisible by remember(splashDismissedAction) {
    // derivedStateOf re-evaluates only when snapshot state read inside splashDismissedAction
    // changes. Because remember is keyed on the lambda, passing a new lambda instance recreates
    // the derived state.
    derivedStateOf { !splashDismissedAction() }
  }
  Box(
    modifier
      .fillMaxSize()
      .graphicsLayer { alpha = if (splashDismissedAction()) 1f else 0f },
  ) {
    Column(Modifier.fillMaxSize()) {
      TopControls(state, actions)
      Spacer(Modifier.weight(1f))
      RideSlotContent(state, actions, content = content)
    }
    // The transition state is created once from the initial flag, and its target is then updated
    // on every recomposition. As a result, the overlay starts directly in its initial visibility
    // with no enter animation, and only later changes are animated.
    val overlayVisibleState = remember { MutableTransitionState(state.showOverlay) }
    overlayVisibleState.targetState = state.showOverlay
    // The lambdas return the full height, so the overlay slides in from just below its own bounds
    // and slides back out the same way.
    AnimatedVisibility(
      visibleState = overlayVisibleState,
      enter = slideInVertically { it },
      exit = slideOutVertically { it },
    ) {}
    if (isSplashVisible) {
      // This box is the last child and matches the parent's size, so it sits above every control
      // and is hit first by pointer input.
      Box(
        Modifier
          .matchParentSize()
          .pointerInput(Unit) {
            // Consumes every change of every pointer event in an endless loop. The loop ends only
            // when this box leaves composition, which happens once isSplashVisible becomes false.
            awaitPointerEventScope {
              while (true) {
                awaitPointerEvent().changes.forEach { it.consume() }
              }
            }
          },
      )
    }
  }
}

/**
 * Renders a content card inside AppTheme as an expandable card, using the context-derived image
 * loader and the card's own type.
 */
@Composable
fun ExpandableNotice(
  feature: ContentCardData,
  onPressed: () -> Unit,
) {
  AppTheme {
    val context = LocalContext.current
    ExpandableContentCard(
      model = toContentCardModel(feature),
      imageLoader = imageLoader(context),
      onClick = { onPressed() },
      cornerRadius = 16.dp,
      type = feature.cardType(),
      isExpandedByDefault = feature.properties?.get("is_expanded_by_default")?.toString()
        ?.let { !it.equals("false", ignoreCase = true) } ?: false,
    )
  }
}

/**
 * Stacks, in order: the header, an optional home card, either the top banner or a status-bar
 * spacer, either the info notice or the vehicle selector, and an optional content card.
 */
@Composable
fun TopControls(
  state: MapOverlayState,
  actions: MapActionsState,
) {
  Column(Modifier.fillMaxWidth()) {
    AnimatedVisibility(visible = state.isHeaderVisible) {}
    val cardKind = state.cardKind
    if (cardKind != null) {
      AppTheme(false) {}
      // Each kind gets its view model from hiltViewModel. Within the same ViewModelStoreOwner, one
      // kind reuses the same instance across recompositions.
      when (cardKind) {
        HomeCardKind.DEBT -> HomeCard(hiltViewModel<DebtCardViewModel>(), Modifier)
        HomeCardKind.ID_VERIFICATION -> HomeCard(hiltViewModel<IdVerificationCardViewModel>(), Modifier)
        HomeCardKind.RIDE_PREREQUISITE_NUDGE -> HomeCard(hiltViewModel<RidePrerequisiteNudgeCardViewModel>(), Modifier)
        HomeCardKind.ADD_PAYMENT_METHOD -> HomeCard(hiltViewModel<AddPaymentMethodCardViewModel>(), Modifier)
        HomeCardKind.BRAZE -> HomeCard(hiltViewModel<BrazeCardViewModel>(), Modifier)
        HomeCardKind.FAQ -> HomeCard(hiltViewModel<FaqCardViewModel>(), Modifier)
      }
    }
    // The effect is keyed on hasPendingAction, so it relaunches only when the flag changes. The
    // event is sent on first composition if the flag is already true, and again on each later
    // change to true, never on plain recompositions.
    LaunchedEffect(state.hasPendingAction) {
      if (state.hasPendingAction) {
        actions.onEvent(PendingActionEvent())
      }
    }
    if (state.showTopBanner) {
      HomeTopBanner(state.bannerState, actions.onBannerClick, actions.onEvent)
    } else if (cardKind == null) {
      Spacer(Modifier.statusBarsPadding())
    }
    // The info notice takes precedence. The vehicle selector appears only while the notice is
    // hidden.
    if (state.showInfoNotice) {
      val noticeModifier = Modifier.padding(
        horizontal = Dimens.horizontalPadding,
        vertical = Dimens.verticalPadding,
      )
      val noticeMessage = stringResource(2132017397)
      NoticeBanner(stringResource(2132017398), NoticeType.INFO, noticeModifier, noticeMessage) {
        actions.onInfoNoticeClick()
      }
    } else if (state.showVehicleTypeSelector) {
      VehicleTypeSelector(state.vehicleTypes, state.selectedVehicleType, actions.onVehicleTypeSelected)
    }
    Spacer(Modifier.height(Dimens.horizontalPadding))
    state.contentCard?.let { card ->
      ExpandableNotice(card, actions.onContentCardPressed)
    }
  }
}

/**
 * Builds one toggle option per vehicle type, in list order, so an option's index equals its index
 * in vehicleTypes. onSelect receives that index, not a VehicleType. SCOOTER gets its own icons and
 * label, and every other type shares a single second set.
 */
@Composable
fun VehicleTypeSelector(
  vehicleTypes: List<VehicleType>,
  selectedType: VehicleType,
  onSelect: (Int) -> Unit,
) {
  Row(
    Modifier.fillMaxWidth().padding(top = LocalSpacing.current.regular.small),
    horizontalArrangement = Arrangement.Center,
  ) {
    val options = vehicleTypes.map { type ->
      if (type == VehicleType.SCOOTER) {
        LocalIcons.current.filled
        LocalIcons.current.outlined
        IconToggleOption(2131231200, 2131232705, stringResource(2132021332))
      } else {
        LocalIcons.current.filled
        LocalIcons.current.outlined
        IconToggleOption(2131231188, 2131232614, stringResource(2132018700))
      }
    }
    // indexOf returns -1 when selectedType is not in vehicleTypes, and that -1 is passed on as
    // selectedIndex.
    IconToggleRow(
      options = options,
      selectedIndex = vehicleTypes.indexOf(selectedType),
      onSelect = onSelect,
    )
  }
}
