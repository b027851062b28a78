package app.compose.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.dorlenex.AppTheme
import app.ui.theme3.ThemedSurface
import io.bratavo.voi.R

/** The rows of the app's tappable lists (settings, payment methods, menus). */
object PaymentMethodListComponents {

    /**
     * One row: the icon, the title and description, the value and a chevron, on a rounded surface
     * of [style]. An enabled row calls [content] when tapped; a disabled one shows in the disabled
     * colour and takes no taps. A row with a [header] callback is a sticky one: it reports its top
     * (in pixels, within the list) once laid out, so the host can scroll to it.
     */
    @Composable
    fun renderListItem(
        data: ListItemData,
        style: ItemStyle,
        header: ((Int) -> Unit)? = null,
        content: () -> Unit,
    ) {
        val surface = ThemedSurface.ColorsLocal.current.surface
        val colors = ThemedSurface.ColorsLocal.current.content
        val fontColor = if (data.enabled) colors.body.primary else colors.disabled
        val background = when (style) {
            ItemStyle.DEFAULT -> surface.raised.enabled
            ItemStyle.GREY -> surface.base.enabled
        }
        var modifier = Modifier.fillMaxWidth()
        if (header != null) {
            modifier = modifier.onGloballyPositioned { header(it.positionInParent().y.toInt()) }
        }
        if (data.enabled) {
            modifier = modifier.clickable { content() }
        }
        Row(
            modifier = modifier
                .background(background, RoundedCornerShape(AppTheme.spacing.flex.md))
                .padding(horizontal = AppTheme.spacing.flex.lg, vertical = AppTheme.spacing.flex.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            data.iconResId?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.spacing.flex.xxl),
                    tint = if (data.shouldKeepIconColors) androidx.compose.ui.graphics.Color.Unspecified else fontColor,
                )
                Spacer(Modifier.width(AppTheme.spacing.flex.md))
            }
            Column(Modifier.weight(1f)) {
                Text(text = data.title, color = fontColor, style = AppTheme.typography.title, overflow = TextOverflow.Ellipsis, maxLines = 2)
                data.description?.let {
                    Spacer(Modifier.height(AppTheme.spacing.flex.xs))
                    Text(
                        text = it,
                        color = if (data.enabled) colors.body.secondary else colors.disabled,
                        style = AppTheme.typography.body,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
            data.value?.let {
                Spacer(Modifier.width(AppTheme.spacing.flex.md))
                Text(text = it, color = fontColor, style = AppTheme.typography.body)
            }
            if (data.shouldShowRightChevron) {
                Spacer(Modifier.width(AppTheme.spacing.flex.xs))
                Icon(painter = painterResource(R.drawable.ic_chevron_right_24), contentDescription = null, tint = fontColor)
            }
        }
    }
}
