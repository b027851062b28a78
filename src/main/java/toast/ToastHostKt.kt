/*
 * Shows the current toast from ToastState and clears it after its duration. ToastHost collects
 * both state flows. It draws ToastContent only while a message is set, and it restarts a timed
 * effect whenever the message changes. When the delay ends, the effect sets both flows to null,
 * which removes the toast. ToastContent draws a navy rounded row with an optional tinted icon, a
 * title and an optional subtitle.
 */
package toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.LocalTheme
import kotlinx.coroutines.delay

@Composable
fun ToastHost() {
    val message = ToastState.message.collectAsState()
    val duration = ToastState.duration.collectAsState()

    message.value?.let {
        ToastContent(it)
    }

    // The effect is keyed on the message, so a new show() with a different message cancels the
    // pending delay and starts a fresh one. An equal ToastMessage compares equal as a key, so it
    // keeps the running timer. The effect also runs on first composition and again after the reset
    // to null, and then it only sets null again once the delay ends.
    LaunchedEffect(message.value) {
        // A null duration falls back to DURATION_LONG, so the effect waits 3500 ms.
        delay(duration.value?.durationMs ?: ToastDuration.DURATION_LONG.durationMs)
        ToastState.messageFlow.value = null
        ToastState.durationFlow.value = null
    }
}

@Composable
fun ToastContent(message: ToastMessage) {
    val theme = LocalTheme.current
    Box(
        modifier = Modifier.padding(Dimens.padding),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = Colors.navy, shape = RoundedCornerShape(Dimens.padding))
                .padding(Dimens.padding)
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon's presence and tint come from the message, but the drawable is always
            // check_circle.
            message.icon?.let {
                Icon(
                    painter = painterResource(id = R.drawable.check_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .height(Dimens.iconPadding)
                        .padding(end = Dimens.padding)
                        .align(Alignment.CenterVertically),
                    tint = it.color
                )
            }
            Column(verticalArrangement = Arrangement.Center) {
                Text(
                    text = message.title,
                    color = Colors.white,
                    textAlign = TextAlign.Start,
                    style = theme.h3
                )
                // The spacer is drawn only together with the subtitle, so a toast with only a
                // title has no extra gap below it.
                message.subtitle?.let {
                    Spacer(Modifier.height(Dimens.spacing))
                    Text(
                        text = it,
                        color = Colors.white,
                        textAlign = TextAlign.Start,
                        style = theme.b1
                    )
                }
            }

        }
    }
}
