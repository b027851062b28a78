/*
 * Renders a stateless card made of an optional header image, a centered title, a description, an
 * optional status row and a back button. When the card is highlighted, a settings button is
 * overlaid at the top end. Every click is handed to a caller lambda: bookmarking, the info button,
 * links from the image, back and settings. Whether an image is present decides three things: where
 * the bookmark button sits, how much space goes above the title, and the settings icon tint.
 */
package app.ride.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import common.RemoteImage
import common.localizedString
import app.ui.theme3.ThemedSurface
import locals.LocalAppTypography
import theme.AppTheme
import app.ui.theme.Colors
import theme.Shapes
import java.net.URL

/**
 * Most parameters have no defaults, so callers pass the image, texts, flags and all five callbacks
 * explicitly. Only highlighted, text, modifier and hasPadding fall back to defaults.
 */
@Composable
fun ArticleCard(
    highlighted: Boolean = false,
    image: URL?,
    title: String,
    description: String,
    text: String?=null,
    modifier: Modifier=Modifier,
    showBookmark:Boolean,
    setBookmark:()->Unit,
    hasPadding:Boolean=true,
    zoneOpened:()->Unit,
    openUrl:(String)->Unit,
    isFavorite: Boolean?,
    goBack:()->Unit,
    openSettings:()->Unit,
) {

    // The outer Box stacks the settings button on top of the column instead of placing it in the
    // flow of content.
    Box {
        Column()
        {

            // With a null image the whole header is skipped, and the bookmark button is drawn
            // further down instead.
            if (image != null) {
                // Header image with rounded top corners
                Box(
                    Modifier.wrapContentHeight().height(150.dp)
                        .clip(RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp))
                ) {
                    // The image is clipped to the same 25dp top corners as its container and
                    // scaled to fill the width. Taps on embedded links are forwarded unchanged to
                    // openUrl.
                    RemoteImage(
                        image = image,
                        modifier = Modifier.clip(RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp)).fillMaxWidth(),
                        deeplink = { openUrl(it) },
                        contentScale = ContentScale.FillWidth
                    )
                    // Over the image the bookmark sits at the bottom-left with a white icon, so it
                    // contrasts with the picture behind it.
                    if (showBookmark) {

                        BookmarkButton(onClick = setBookmark, modifier = Modifier.align(Alignment.BottomStart), iconColor = Color.White)
                    }
                    // The info button sits at the bottom-right of the image and only calls
                    // zoneOpened. Its icon has no content description.
                    IconButton(
                        onClick = zoneOpened,
                        modifier = Modifier.align(Alignment.BottomEnd),
                    ) {
                        Icon(Icons.Default.Info, contentDescription = null)
                    }
                }
            }
                // The top gap compensates for a missing header. For example, a highlighted card
                // with no image gets size25 above the title, while every other combination gets
                // size10.
                val padding = if (highlighted && image == null) AppTheme.size25 else AppTheme.size10
                Spacer(Modifier.height(padding))
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)
                        .padding(start = AppTheme.size8, end = AppTheme.size8),
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.heading
                )

                // The description is capped at two lines, so longer text is truncated. It is
                // centered by column alignment rather than by filling the width.
                Text(
                    text = description,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                        .padding(start = AppTheme.size8, end = AppTheme.size8),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    style = LocalAppTypography.current.body
                )
                Spacer(Modifier.height(AppTheme.size10))
                // The status row appears only when text is neither null nor whitespace. This check
                // also smart-casts text to non-null for the value shown below.
                if(!text.isNullOrBlank()){
                    Row(
                        Modifier.padding(start = AppTheme.size8, end = AppTheme.size8, bottom = AppTheme.size10)
                            .align(Alignment.CenterHorizontally)
                            .background(Colors.panel, Shapes.rounded)
                    ){
                        // weight(1f) lets the label take all spare width, pushing the dot and the
                        // value to the row's end.
                        Text(
                            text = localizedString(2132017335),
                            modifier = Modifier.weight(1f).padding(AppTheme.size10).align(Alignment.CenterVertically),
                            style = LocalAppTypography.current.body
                        )
                        // Status dot
                        Box(
                            Modifier.align(Alignment.CenterVertically).size(8.dp).clip(CircleShape)
                                .background(if (isFavorite!!) Colors.cream else Colors.inactive)
                        )
                        // The dot just before this value is cream when isFavorite is true and
                        // inactive otherwise. Because isFavorite is unwrapped with !!, any call
                        // with non-blank text must pass a non-null isFavorite.
                        Text(
                            text = text,
                            modifier = Modifier.padding(AppTheme.size10).align(Alignment.CenterVertically),
                            style = LocalAppTypography.current.bodyStrong
                        )
                        Spacer(Modifier.width(AppTheme.size10))

                    }
                }
                // Without a header image, the bookmark moves below the text, centered and tinted
                // cream.
                if (showBookmark && image==null) {
                    BookmarkButton(onClick = setBookmark, modifier = Modifier.align(Alignment.CenterHorizontally), iconColor = Colors.cream)
                }
            // hasPadding alone controls whether the back button is shown.
            if(hasPadding) {
                ThemedSurface {
                    IconButton(onClick = goBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            }

            }
        // When an image is present, the settings icon is tinted white to stand out against the
        // image. Otherwise it keeps the current content color.
        if(highlighted) {
            val settingsModifier = Modifier.align(Alignment.TopEnd)
            ThemedSurface {
                IconButton(onClick = openSettings, modifier = settingsModifier) {
                    Icon(
                        Icons.Default.Settings,
                        contentDescription = null,
                        tint = if (image != null) Color.White else LocalContentColor.current
                    )
                }
            }
        }

        }
}
