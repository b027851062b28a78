package app.login.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Six letter cells; the cell right after the entered text is marked as the active one.
@Composable
internal fun LetterRow(bulletDiff: Dp, text: String, letterContent: @Composable (String, Boolean) -> Unit) { Row(horizontalArrangement = Arrangement.spacedBy(bulletDiff), verticalAlignment = Alignment.CenterVertically, modifier = Modifier) { for (index in 0 until 6) { val ch = if (index < text.length) text[index].toString() else ""; val isSelected = index == text.length; letterContent(ch, isSelected) } } }
