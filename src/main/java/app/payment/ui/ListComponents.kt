/*
 * Draws a payment method selection screen with Jetpack Compose. PaymentMethodListScreen reads the
 * view model's state and shows one of three things: an error with a retry action, a centered
 * loader, or Section. Section puts the page's option list under a collapsing top bar, and adds an
 * ItemRow when the page has a fold. Both of these render their rows through CardList, which lays
 * out one SelectableCard per option, and each row picks its leading art through IconOrImage.
 * Option clicks are passed up unchanged to the caller's onOptionClick, and ItemRow's expanded flag
 * is the only local state.
 */
package app.payment.ui

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.payment.PaymentMethod
import app.payment.PaymentMethodBadgeModel
import app.payment.BadgeType as PaymentMethodBadgeStyle
import app.payment.PaymentMethodsFoldLayoutModel
import app.payment.PaymentMethodsPageLayoutModel
import app.payment.PaymentOptionLayoutModel
import app.payment.paymentMethodIconResId
import app.ui.error.showRetryError
import app.ui.tooltip.LottieLoader
import app.ui.status.TagComponent.Tag
import app.ui.status.TagType as TagStyle
import app.ui.theme.AppTheme as ReefTheme
import app.ui4.CollapsingTopBar

@Composable
fun StatusChip(badge: PaymentMethodBadgeModel) {
  // The when has no else branch, so every badge style needs a mapping here, and a recommendation
  // badge is drawn with the success tag style.
  Tag(
    text = badge.text,
    type = when (badge.style) {
      PaymentMethodBadgeStyle.WARNING -> TagStyle.WARNING
      PaymentMethodBadgeStyle.RECOMMENDATION -> TagStyle.SUCCESS
    }
  )
}

/**
 * Shared by Base64Image and Icon, so remote and bundled icons take up the same square.
 */
val ImageSize = 32.dp

@Composable
fun Base64Image(
  base64: String,
  size: Float
) {
  // Undecodable data yields no image
  val bitmap = remember(base64) {
    // Decoding sits inside remember keyed on base64, so it reruns only when the string changes,
    // and malformed Base64 throws and is caught below.
    try {
      val bytes = Base64.decode(base64, Base64.DEFAULT)
      // decodeByteArray returns null when the bytes are not a recognised image, which also leads
      // to no image being drawn.
      BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
    } catch (e: Exception) {
      null
    }
  }
  bitmap?.let {
    // The size argument is applied as alpha, not as dimensions, so the drawn size is always
    // ImageSize.
    Image(
      painter = BitmapPainter(it),
      contentDescription = null,
      modifier = Modifier.size(ImageSize).alpha(size),
      contentScale = ContentScale.Inside
    )
  }
}

@Composable
fun IconOrImage(
  icon: PaymentMethod?,
  base64: String?,
  size: Float
) {
  // A Base64 image wins over the bundled icon when both are given, and when both are null nothing
  // is drawn.
  when {
    base64 != null -> Base64Image(base64, size)
    icon != null -> Icon(icon, size)
  }
}

@Composable
fun Icon(icon1: PaymentMethod, size: Float) {
  // Named arguments resolve to the material3 Icon, and Color.Unspecified keeps the drawable's own
  // colours instead of tinting it.
  Icon(
    painter = painterResource(icon1.paymentMethodIconResId()),
    contentDescription = null,
    modifier = Modifier.size(ImageSize).alpha(size),
    tint = Color.Unspecified
  )
}

@Composable
fun SelectableCard(
  option: PaymentOptionLayoutModel,
  onClick: () -> Unit
){
  // Disabled options are drawn translucent
  val iconSize = if (option.disabled) ReefTheme.disabledAlpha else 1f
  // clickable comes before padding, so the whole row including its padding is the touch target;
  // with enabled set to false, taps are ignored.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(enabled = !option.disabled, onClick = onClick)
      .padding(ReefTheme.spacing.fixed.lg),
    horizontalArrangement = Arrangement.spacedBy(ReefTheme.spacing.fixed.sm),
    verticalAlignment = Alignment.CenterVertically
  ) {
    IconOrImage(option.icon, option.remoteIcon, iconSize)

    // weight(1f) lets the text take the leftover width, which pushes the trailing icon to the end
    // edge.
    Column(
      modifier = Modifier.weight(1f).alpha(iconSize),
      verticalArrangement = Arrangement.spacedBy(ReefTheme.spacing.fixed.xs)
    ) {
      option.badge?.let { StatusChip(it) }
        // Both texts clip rather than ellipsize, the title at one line and the optional subtext at
        // two.
        Text(
          text = option.text,
          color = ReefTheme.colors.content.title.primary,
          overflow = TextOverflow.Clip,
          maxLines = 1,
          style = ReefTheme.typography.titleSmall,
        )
        option.subText?.let { subText ->
          Text(
            text = subText,
            color = ReefTheme.colors.content.body.tertiary,
            overflow = TextOverflow.Clip,
            maxLines = 2,
            style = ReefTheme.typography.bodySmall,
          )
        }
    }

    // This icon gets the same alpha as the rest of the row, so a disabled row fades evenly.
    Icon(
      painter = painterResource(2131232623),
      contentDescription = null,
      modifier = Modifier.alpha(iconSize),
      tint = ReefTheme.colors.content.icon.primary
    )
  }
}

@Composable
fun CardList(
  modifier: Modifier = Modifier,
  options: ArrayList<PaymentOptionLayoutModel>,
  onOptionClick: (PaymentOptionLayoutModel) -> Unit
) {
  // The border is drawn before clipping, and clip keeps row ripples and the background inside the
  // rounded corners.
  Column(
    modifier = modifier
      .border(1.dp, ReefTheme.colors.border.neutral.subtle.primary, RoundedCornerShape(ReefTheme.spacing.fixed.sm))
      .clip(RoundedCornerShape(ReefTheme.spacing.fixed.sm))
      .background(ReefTheme.colors.background.surface.primary)
  ) {
    options.forEachIndexed { index, option ->
      SelectableCard(option = option, onClick = { onOptionClick(option) })

      // Dividers go only between rows, so three options give two dividers, and an empty list draws
      // just the bordered box.
      if (index < options.size - 1) {
        HorizontalDivider(color = ReefTheme.colors.border.neutral.subtle.primary)
      }
    }
  }
}

@Composable
fun ItemRow(
  modifier: Modifier = Modifier,
  model: PaymentMethodsFoldLayoutModel,
  onOptionClick: (PaymentOptionLayoutModel) -> Unit,
) {
  // Starts collapsed each time this enters composition, since plain remember does not survive
  // configuration changes.
  val expandableState = remember { mutableStateOf(false) }
  Column(
    modifier = modifier.fillMaxWidth(),
  ) {
    // Only this header row toggles the flag, while the options below handle their own clicks.
    Row(
      modifier = Modifier
        .clip(RoundedCornerShape(ReefTheme.spacing.fixed.sm))
        .clickable { expandableState.value = !expandableState.value }
        .padding(ReefTheme.spacing.fixed.sm),
      horizontalArrangement = Arrangement.spacedBy(ReefTheme.spacing.fixed.xs),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = model.expandCallToAction,
        color = ReefTheme.colors.content.body.primary,
        style = ReefTheme.typography.bodyMedium,
      )
      // Chevron reflects the expanded state
      Icon(
        painter = painterResource(if (expandableState.value) 2131232624 else 2131232621),
        contentDescription = null,
        tint = ReefTheme.colors.content.icon.primary
      )
    }
    // The spacer stays even when the fold is collapsed, so the header always keeps the same gap
    // beneath it.
    Spacer(modifier = Modifier.height(ReefTheme.spacing.fixed.sm))
    // Opening and closing only fade the list in and out, with no size animation.
    AnimatedVisibility(
      visible = expandableState.value,
      enter = fadeIn(),
      exit = fadeOut()
    ) {
      CardList(
        options = model.options,
        onOptionClick = onOptionClick,
      )
    }
  }
}

@Composable
fun Section(
  model: PaymentMethodsPageLayoutModel,
  onNavigateBack: () -> Unit,
  onOptionClick: (PaymentOptionLayoutModel) -> Unit
) {
  Box(
    modifier = Modifier.fillMaxSize().background(ReefTheme.colors.background.page.primary)
  ) {
    // The screen content is passed as the bar's trailing lambda.
    CollapsingTopBar(
      modifier = Modifier.fillMaxSize(),
      navigationIcon = painterResource(R.drawable.ic_arrow_back),
      onBack = onNavigateBack,
      title = model.title,
    ) {
      Column(
        modifier = Modifier.padding(ReefTheme.spacing.fixed.md),
        verticalArrangement = Arrangement.spacedBy(ReefTheme.spacing.fixed.xl)
      ) {
        CardList(
          options = model.options,
          onOptionClick = onOptionClick,
        )
        // Pages without a fold show only the main card list.
        model.fold?.let {
          ItemRow(model = it, onOptionClick = onOptionClick)
        }
      }
    }
  }
}

@Composable
internal fun PaymentMethodListScreen(
  viewModel: PaymentMethodListViewModel,
  onNavigateBack: () -> Unit,
  onOptionClick: (PaymentOptionLayoutModel) -> Unit,
) {

  // collectAsState makes this screen recompose on each new page state.
  val uiState = viewModel.uiState.collectAsState()

  // The when has no else branch, so every PageState needs a branch here, and retrying is left to
  // the view model's onRetry.
  when (val data = uiState.value) {
    is PageState.Error ->
      showRetryError(
        error = data.cause,
        onRetryClicked = viewModel::onRetry,
      )
    PageState.Loading -> {
      Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LottieLoader()
      }
    }
    is PageState.Success -> Section(data.page, onNavigateBack, onOptionClick)
  }
}
