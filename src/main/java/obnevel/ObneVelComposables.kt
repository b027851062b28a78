package obnevel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme3.ThemedSurface

/**
 * Text shown inside an AnimatedVisibility block.
 */
internal val quizContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.safety_quiz_screen_title),
        modifier = Modifier.padding(top = PaddingM),
        color = ReefColorTokens.content.disabled,
        style = ThemedSurface.typography.body
    )
}
