/*
 * Draws one content card item as a BannerCard when invoked inside composition. If the item has no
 * image resource, a placeholder drawable is shown instead.
 */
package app.contentcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.contentcard.ContentCardViewModel.ContentCardItem
import app.ui.banner.BannerCard
import app.ui.banner.BannerItem
import app.ui.theme3.ThemedSurface

class ContentCardBannerContent constructor(private val modifier: Modifier,
                                           private val state: ContentCardItem,
                                           private val onClick: () -> Unit){

    @Composable
    operator fun invoke(){
        val resource = state.imageResource ?: app.composeunstyled.R.drawable.ic_no_image
        // The icon gets the brand fill colour only when its resource is not already colour-filled;
        // otherwise iconColor is null.
        BannerCard(modifier,
            BannerItem(
                state.title,
                state.description,
                state.buttonText,
                resource,
                iconColor = if(!state.isImageResourceColorFilled) ThemedSurface.ColorsLocal.current.fill.brand.medium.enabled else null
            ),onClick)
    }
}
