/*
 * Shows sections of rows in a lazy column, each under a sticky header. The composable builds a
 * SectionListContent from its arguments, keeps it across recompositions, and hands it to
 * LazyColumn as the list content. Entries are spaced by the theme's small flex size.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ShapesLocal

@Composable
fun SectionList(
    list : ArrayList<ListItemSection>,
    modifier: Modifier,
        style : ItemStyle,
    color: Color = ColorsLocal.current.surface.base.enabled,
    itemContent : (index : Int, data : ListItemData, count : Int) -> Unit,
        onSectionClick : (Int) -> Unit = {}
        ) {
    // The content is rebuilt only when the list, the style, the color, the item content or the section click handler changes
    val content =
        remember(list, style, color, itemContent, onSectionClick) {
            // Named arguments matter here because the constructor takes onSectionClick before
            // itemContent, the reverse of this function's parameter order.
            SectionListContent(
                list, style = style,
                color = color, itemContent = itemContent, onSectionClick = onSectionClick
            )
        }

    // The spacing applies between every entry, headers included, since each sticky header is
    // itself a LazyColumn item.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ShapesLocal.current.flex.sm),
        content = content
    )
}
