/*
 * Draws a four-cell code entry row in Compose. Each cell shows one character of the current code,
 * and the cell just past the last typed character is marked as focused.
 */
package app.camera3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CodeInputComponent(
    private val code: String
){
    // The inner text field is not drawn; each character gets its own cell instead.
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight(1.0f),
            horizontalArrangement = Arrangement.spacedBy(
                space = 8.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                var i = 0
                while(true) {
                    // The loop runs for i = 0..3, so four cells are drawn whatever the code's
                    // length. With code "AB", the cells show "A", "B", "", "" and cell 2 has
                    // focus. Once the code has four or more characters, no index equals its
                    // length, so no cell is focused.
                    if(!(i < 4)) {
                        break
                    }
                    val character = code.getOrNull(i)
                    LabeledTextRow(
                        text = character?.toString() ?: "",
                        hasFocus = code.length == i,
                        modifier = Modifier.weight(
                            weight = 1.0f,
                            fill = true
                        )
                    )
                    i++
                }
            }
        )
    }
}
