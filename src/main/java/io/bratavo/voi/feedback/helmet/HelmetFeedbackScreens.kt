/*
 * Draws the helmet feedback card with Jetpack Compose. FeedbackContent chooses the body from the
 * current collection phase. The tags phase shows ReasonList, which passes a tapped chip's id
 * upward. The comment phase shows CommentForm, which forwards each text edit and the send tap. The
 * composables keep no feedback data apart from the text field's local copy, and all results leave
 * through the callbacks passed in, so the view model decides what happens next.
 */
package io.bratavo.voi.feedback.helmet

import app.ui.theme.AppTheme as VoiTheme
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton
import app.ui.tooltip.TextButton
import app.ui.theme.Colors
import app.ui.theme.Dimens
import feedback.model.FeedbackTagItem as Tag
import feedback.model.TagChips
import io.bratavo.voi.R
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel.CollectionPhase
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * View when comment view is shown
 *
 * @param onSubmit: A function to be called on submit
 * @param onCommentChange: A function to be called on comment change
 *
 */
@Composable
fun CommentForm(
    onSubmit: () -> Unit,
    onCommentChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The animation loops forever; the composition value is null while the raw resource is
        // still loading, so nothing is drawn until it is ready.
        LottieAnimation(
            composition = rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.illustration_feedback_thank_you)
            ).value,
            iterations = LottieConstants.IterateForever
        )
        Text(
            text = stringResource(id = R.string.text_rideFeedback_comment_title),
            style = VoiTheme.typography.h2,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // Padding on an empty Spacer makes a gap twice Dimens.spacing16 tall, because the vertical
        // padding is added both above and below.
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacing16))

        Text(
            text = stringResource(id = R.string.text_rideFeedback_comment_subtitle),
            style = VoiTheme.typography.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacing16))
        // The weight gives this inner column all the height left after the header, spacers and
        // button, and the Center arrangement centers the field vertically inside it.
        Column(modifier = Modifier
            .weight(1F, true),
            verticalArrangement = Arrangement.Center) {
            // The field holds its own text in remembered state that starts empty; callers only
            // receive copies through onCommentChange and never push a value back, so outside state
            // does not prefill or reset it.
            var rememberText by remember { mutableStateOf("") }
            // Each edit updates the local state first so the keystroke shows, then sends the same
            // text to onCommentChange.
            TextField(
                value = rememberText,
                onValueChange = {
                    rememberText = it
                    onCommentChange(rememberText)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterHorizontally),
                textStyle = VoiTheme.typography.body,
                placeholder = {
                    Text(text = stringResource(id = R.string.text_rideFeedback_comment_placeholder))
                },
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                )
            )
        }

        Spacer(modifier = Modifier.padding(vertical = Dimens.spacing16))

        // Send does not look at the comment, so an empty field still calls onSubmit.
        PresetButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.text_button_send),
            style = ButtonColor.BLACK,
            onClick = onSubmit
        )
    }
}

/**
 * View to show the list of reasons to be accounted
 *
 * @param list: The list of reasons to be accounted
 * @param onTagSelected: A function to be called on tag selection
 * @param onClose: A function to be called when dismiss
 *
 */
@Composable
fun ReasonList(
    list: ArrayList<Tag>,
    onTagSelected: (Int) -> Unit,
    onClose: () -> Unit,
) {
    // The layout matches CommentForm (animation, title, subtitle, weighted middle, button), so
    // switching phases keeps the card's structure.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LottieAnimation(
            composition = rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.illustration_feedback_didnt_work)
            ).value,
            iterations = LottieConstants.IterateForever
        )
        Text(
            text = stringResource(id = R.string.text_rideFeedback_title),
            style = VoiTheme.typography.h2,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.padding(vertical = Dimens.spacing16))

        Text(
            text = stringResource(id = R.string.text_func_rideFeedbackReturn_didntWorkSubtitle),
            style = VoiTheme.typography.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacing24))
        // Chips report the whole tag item, but only its Int id goes upward, which is what the tag
        // selection callback expects.
        TagChips(tags = list,
            onTagSelected = { onTagSelected(it.id) },
            modifier = Modifier
                .weight(1f, true)
                .align(Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacing16))
        // Skip leaves through onClose, the same callback FeedbackContent receives for dismissal.
        TextButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.text_button_skip),
            onClick = onClose
        )
    }
}

/**
 * Places the phase-dependent body above a fixed footer disclaimer on a white, padded card; the
 * body's weight gives it all the height the footer and spacer leave.
 */
@Composable
internal fun FeedbackContent(
    phase: CollectionPhase?,
    onTagSelected: (Int) -> Unit,
    onUpdateComment: (String) -> Unit,
    onClose: () -> Unit,
    onSubmit: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape)
            .padding(Dimens.cardPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Crossfade shows the old phase's content while fading to the new one, and the tween waits
        // 500 ms first, so after a tag tap the comment form fades in only after a half-second
        // pause.
        Crossfade(
            targetState = phase,
            modifier = Modifier.weight(1f, true),
            animationSpec = tween(delayMillis = 500)
        ) {
            // The smart cast exposes tags in the Tags phase; a null or any other phase draws
            // nothing but still takes the weighted space.
            when (it) {
                is CollectionPhase.Comment -> CommentForm(onSubmit, onUpdateComment)
                is CollectionPhase.Tags -> ReasonList(it.tags, onTagSelected, onClose)
                else -> {}
            }
        }
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacing16))
        // The footer uses Colors.black2 at half opacity and stays visible in every phase,
        // including a null one.
        Text(
            text = stringResource(id = R.string.text_rideFeedback_footer),
            style = VoiTheme.typography.disclaimer.copy(
                color = Colors.black2.copy(alpha = 0.5f),
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}
