/*
 * Lays out a titled vertical list of WelbeToAction rows inside an enclosing column, passing the
 * tapped action back through onItemClicked. The title and each row use sizes, colours and type
 * from the CurrentShapes, CurrentColours and CurrentTypography composition locals, so the look
 * follows whichever theme values those locals provide.
 */
package app.feedback

import welbeto.WelbeToAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme3.CurrentColours
import app.ui.theme3.CurrentShapes
import app.ui.theme3.CurrentTypography

@Composable
fun ColumnScope.BottomSheetContent(
    title: String,
    items: ArrayList<WelbeToAction>,
    onItemClicked: (WelbeToAction) -> Unit
) {
    // Horizontal padding keeps the title and rows on the same inset, and the bottom padding leaves
    // space below the last row rather than adding a trailing spacer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CurrentShapes.current.fixed.size4)
            .padding(bottom = CurrentShapes.current.fixed.size7),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = CurrentColours.current.content.body.primary,
            style = CurrentTypography.current.h4
        )
        Spacer(Modifier.height(CurrentShapes.current.fixed.size4))
        // With an empty list only the title and the spacer under it are drawn.
        items.forEachIndexed { index, item ->
            UiComponents.ListItem(
                item = item,
                onClick = remember(onItemClicked, item) {
                    {
                        onItemClicked(item)
                    }
                }
            )

            // Spacing only between items, not after the last one
            if (index < items.lastIndex) {
                Spacer(Modifier.height(CurrentShapes.current.fixed.size2))
            }
        }
    }
}
