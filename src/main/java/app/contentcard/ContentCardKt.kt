/*
 * Renders a content card from a view model's state and sends the card's actions back to that view
 * model. ContentCardRoute collects the card state, registers a callback that opens URIs with an
 * ACTION_VIEW intent, works out from the placement type whether a close button is shown, and
 * passes everything to ContentCardContent. ContentCardContent draws nothing when the state has no
 * item; otherwise it draws ContentCardView either inside a ThemedSurface or on its own, depending
 * on the item's showCardBackground flag. A separate helper resolves which ViewModelStoreOwner to
 * use, trying the home screen's owner first.
 */
package app.contentcard

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.compose.state.collectAsUiState
import app.functions2.Consumer2
import app.dorlenex.AppImage
import app.dorlenex.AppTheme
import app.ui.button.AppButton
import app.ui.button.ButtonSize
import app.ui.theme3.ThemedSurface
import io.bratavo.voi.R
import io.bratavo.voi.home.LocalHomeViewModelStoreOwner

@Composable
fun ContentCardRoute(viewModel: ContentCardViewModel, modifier: Modifier) {
    val context = LocalContext.current
    val contentState = viewModel.contentState.collectAsUiState()
    // Keyed on the view model, so the URI callback is registered again only when a different view
    // model instance is passed in; the effect's own coroutine scope is handed to the registration.
    LaunchedEffect(viewModel) {
        viewModel.addOnContentCardOpenUriCallback(this, object : Consumer2<Uri> {
            override fun accept(uri: Uri) {
                val packageName = context.packageName
                // Above SDK 28 the intent is limited to this app's package, so the URI can resolve
                // only to this app's own activities; on 28 and below any installed app that
                // handles the URI may open it. FLAG_ACTIVITY_NEW_TASK is set in both branches so
                // that startActivity works even when the context from LocalContext is not an
                // Activity.
                if (Build.VERSION.SDK_INT > 28) {
                    context.startActivity(
                        Intent().apply {
                            action = Intent.ACTION_VIEW
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            data = uri
                            `package` = packageName
                        },
                    )
                } else {
                    context.startActivity(
                        Intent().apply {
                            action = Intent.ACTION_VIEW
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            data = uri
                        },
                    )
                }
            }
        })
    }
    val contentCardState = contentState.value
    val placement = viewModel.placement
    // The close button is hidden for these placements.
    val hasCloseButton = placement !is BannerPlacement &&
        placement !is EmbeddedPlacement &&
        placement !is InlinePlacement &&
        placement !is PinnedPlacement
    // contentScreenId carries the action-button click handler, not an identifier. For a
    // BannerPlacement shouldShowClose is false, while any placement type outside the four checked
    // above gets true.
    ContentCardContent(
        modifier = modifier,
        contentCardState = contentCardState,
        shouldShowClose = hasCloseButton,
        onCloseClick = viewModel::onContentCardClosed,
        contentScreenId = viewModel::onContentCardButtonClicked,
    )
}

@Composable
fun ContentCardView(
    modifier: Modifier,
    contentCard: ContentCardViewModel.ContentCardItem,
    shouldShowClose: Boolean,
    onCloseClick: () -> Unit,
    contentScreenId: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth()
            .background(AppTheme.colors.surface.opaque.background),
    ) {
        /**
         * Header.
         */
        Spacer(Modifier.size(AppTheme.spacing.sizeScale.size32))
        // Top alignment keeps the close icon level with the first line of a title that wraps over
        // several lines.
        Row(verticalAlignment = Alignment.Top) {
            Spacer(Modifier.size(AppTheme.spacing.sizeScale.size32))
            Text(
                text = contentCard.title,
                modifier = Modifier.weight(1f),
                style = AppTheme.text.components.largeHeroHeaderText,
            )
            // The clickable area is only the icon's own bounds, with no extra padding around it.
            if (shouldShowClose) {
                Icon(
                    painter = painterResource(R.drawable.close_icon),
                    contentDescription = "Close",
                    modifier = Modifier.clickable { onCloseClick() },
                )
            }
            Spacer(Modifier.size(AppTheme.spacing.sizeScale.size32))
        }
        Spacer(Modifier.size(AppTheme.spacing.sizeScale.size16))

        Row {
            Spacer(Modifier.size(AppTheme.spacing.sizeScale.size32))
            // Weight 1 gives this column all the width left after the side spacers and the
            // optional 100dp image.
            Column(modifier = Modifier.weight(1f)) {
                /**
                 * Description.
                 */
                Text(
                    text = contentCard.description,
                    style = AppTheme.text.components.rideHistoryBody,
                )
                Spacer(Modifier.size(AppTheme.spacing.sizeScale.size24))

                /**
                 * Action button.
                 */
                AppButton(
                    onClick = { contentScreenId() },
                    text = contentCard.buttonAction,
                    buttonSize = ButtonSize.SMALL,
                )
            }

            /**
             * Image.
             */
            contentCard.image?.let {
                // An Int is treated as a drawable resource ID for painterResource, and any other
                // non-null value is passed to AppImage. A null image adds nothing, so the text
                // column widens into that space.
                if (it is Int) {
                    Image(
                        painter = painterResource(it),
                        contentDescription = "card image",
                        modifier = Modifier.size(100.dp),
                    )
                } else {
                    AppImage(it, Modifier.size(100.dp))
                }
            }
            Spacer(Modifier.size(AppTheme.spacing.sizeScale.size32))
        }
    }
}

@Composable
fun ContentCardContent(
    modifier: Modifier,
    contentCardState: ContentCardViewModel.ContentCardState,
    shouldShowClose: Boolean,
    onCloseClick: () -> Unit,
    contentScreenId: () -> Unit,
) {
    // A null item renders nothing at all, so the card takes no space until the state holds an
    // item.
    contentCardState.item?.let { contentCardItem ->
        if (contentCardItem.showCardBackground) {
            // With a card background, the close icon is always hidden and its click handler does
            // nothing, whatever shouldShowClose the caller passed in.
            ThemedSurface(false) {
                ContentCardView(
                    modifier = modifier,
                    contentCard = contentCardItem,
                    shouldShowClose = false,
                    onCloseClick = {},
                    contentScreenId = contentScreenId,
                )
            }
        } else {
            ContentCardView(
                modifier = modifier,
                contentCard = contentCardItem,
                shouldShowClose = shouldShowClose,
                onCloseClick = { onCloseClick() },
                contentScreenId = contentScreenId,
            )
        }
    }
}

/**
 * Prefers the owner provided by the home screen and falls back to the local owner.
 */
@Composable
fun currentViewModelStoreOwner(): ViewModelStoreOwner {
    // Throws IllegalStateException when neither composition local provides an owner.
    return LocalHomeViewModelStoreOwner.current
        ?: LocalViewModelStoreOwner.current
        ?: error("Required value was null.")
}
