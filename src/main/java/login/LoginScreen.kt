/*
 * Builds the Compose sign-in screen. LoginScreen collects the view model's state, registers the
 * Google activity-result launcher, starts LoginScreenEffect, and turns each user choice into a
 * SignInMethod that one proceed lambda hands to the matching view-model call. LoginOptions only
 * renders that state: provider buttons wrapped in InfoBanner, which tags the provider equal to
 * lastLoginProvider, the consent and backend-error dialogs, and a loading overlay. IconTextButton
 * gives the Klarna and Google buttons a shared layout, and LinkifiedText turns two substrings of a
 * formatted string into clickable links. State goes down as parameters and actions come back up as
 * callbacks.
 */
package login

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.ui.status.TagComponent
import app.ui.status.TagType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.login.SignInProvider
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.dialog2.IllustrationType
import app.dialog2.DialogView
import app.klarna.signin.KlarnaSignInClient
import payment2.SignInMethod
import kotlinx.coroutines.launch
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography

/**
 * Draws content and, when isError is true, a tag pinned to the top-end corner. The tag is a later
 * child of the Box, so it is drawn over the content. The positive x offset and negative y offset
 * move it right and up so it overhangs that corner. Callers pass the result of comparing
 * lastLoginProvider with their own provider, so at most one of the three banners is tagged at a
 * time.
 */
@Composable
fun InfoBanner(
    isError: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        content()
        if (isError)
            TagComponent.Tag(
                text = stringResource(R.string.account_login_error_message),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = LocalSpacing.current.component.offset,
                        y = -LocalSpacing.current.component.offset
                    ),
                type = TagType.INFORMATION
            )
    }
}

/**
 * Stateless renderer: every decision comes from state, and every interaction is reported through
 * one of the callbacks. The Box stacks its children: the option column first, then the dialogs,
 * then the loading overlay last, so the overlay covers the column.
 */
@Composable
fun LoginOptions(
    state: LoginViewModel.LoginUiState,
    onKlarnaLogin: () -> Unit,
    onGoogleLogin: () -> Unit,
    onPhoneLogin: () -> Unit,
    onConsentAnswered: (Boolean, SignInMethod?) -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onErrorDismissed: () -> Unit
) {
    // Read once per composition and used below to decide whether the illustration is shown.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.background.screen.base)
    ) {
        // With no available options the column is skipped entirely and only the dialogs and the
        // overlay can appear over the plain background.
        if (state.availableLoginOptions.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The composition is null until it finishes loading, so the animation takes no
                // space until then.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131951652))
                composition?.let {
                    // Keeps the animation's own proportions at full width, e.g. bounds of 1080 by
                    // 720 give a ratio of 1.5, so a 360 dp wide screen gets a 240 dp tall
                    // animation.
                    val aspectRatio = it.bounds.width().toFloat() / it.bounds.height()
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(aspectRatio),
                        iterations = LottieConstants.IterateForever,
                        contentScale = ContentScale.Fit
                    )
                }
                // weight(1f) gives this Box all height left over by the animation, buttons and
                // text. That pushes the buttons toward the bottom whether or not the image is
                // drawn, e.g. on a 640 dp screen the space stays empty.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The illustration only fits on tall screens
                    if (screenHeightDp >= 720)
                        Image(
                            painter = painterResource(2131231693),
                            contentDescription = null,
                            modifier = Modifier.wrapContentSize(),
                            contentScale = ContentScale.Fit
                        )
                }
                Column(
                    modifier = Modifier.padding(horizontal = LocalSpacing.current.content.horizontal),
                    verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.content.horizontal)
                ) {
                    // This gate shows a button that calls onKlarnaLogin, which goes on with
                    // the first Klarna option. The tag appears when the last provider was KLARNA.
                    if (state.hasKlarnaLoginOption)
                        // The Klarna button shows only if the state reports a Klarna option.
                        InfoBanner(
                            isError = state.lastLoginProvider == AuthenticationProvider.KLARNA,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // The label comes from one format string filled with a provider name,
                            // the same pattern the Google and phone buttons use.
                            IconTextButton(
                                text = stringResource(2132017756, stringResource(2132018474)),
                                color = colorResource(2131099851),
                                iconRes = 2131231442,
                                onClick = onKlarnaLogin
                            )
                        }
                    // The Google button has the same structure as the Klarna one, and its tag
                    // depends on GOOGLE being the last provider.
                    if (state.hasGoogleLoginOption)
                        InfoBanner(
                            isError = state.lastLoginProvider == AuthenticationProvider.GOOGLE,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Uses the surface color as its fill, unlike the Klarna button, which
                            // takes a fixed color resource.
                            IconTextButton(
                                text = stringResource(2132017756, stringResource(2132018190)),
                                color = LocalColors.current.background.surface.normal,
                                iconRes = 2131231380,
                                onClick = onGoogleLogin
                            )
                        }
                }
                // The phone option sits outside the padded column, so it carries its own start,
                // top and end padding and gets none at the bottom.
                if (state.hasPhoneLoginOption) {
                    // Computed once because it drives both the tag and the button style.
                    val isLastUsed = state.lastLoginProvider == AuthenticationProvider.SMS
                    InfoBanner(
                        isError = isLastUsed,
                        modifier = Modifier.padding(
                            start = LocalSpacing.current.content.horizontal,
                            top = LocalSpacing.current.content.horizontal,
                            end = LocalSpacing.current.content.horizontal
                        )
                    ) {
                        // A last-used phone login is emphasised as an outlined button, and
                        // otherwise it stays transparent.
                        app.ui.button.Button(
                            onClick = onPhoneLogin,
                            text = stringResource(2132017756, stringResource(2132020792)),
                            size = ButtonSize.SMALL,
                            style = if (isLastUsed) ButtonStyle.OUTLINED else ButtonStyle.TRANSPARENT
                        )
                    }
                }
                // The first link calls the terms callback and the second calls the privacy
                // callback, as wired by the two parameters here.
                LinkifiedText(
                    modifier = Modifier.padding(
                        start = LocalSpacing.current.content.horizontal,
                        top = LocalSpacing.current.content.vertical,
                        end = LocalSpacing.current.content.horizontal,
                        bottom = LocalSpacing.current.content.vertical
                    ),
                    onClick = onNavigateToTermsAndConditions,
                    onLinkClick = onNavigateToPrivacyPolicy
                )
            }
        }
        // Confirm and dismiss both go to onConsentAnswered with the same method, which may be null.
        // Only the Boolean tells them apart.
        state.userConsentDialog?.let { dialog ->
            DialogView.showDialog(
                imageType = IllustrationType.NONE,
                painter = null,
                title = stringResource(2132017746),
                body = stringResource(2132017327),
                primaryButtonLabel = stringResource(2132017744),
                secondaryButtonLabel = stringResource(2132017745),
                onSecondaryClick = { onConsentAnswered(true, dialog.selectedSignInOption) },
                onPrimaryClick = { onConsentAnswered(false, dialog.selectedSignInOption) }
            )
        }
        // Shown whenever the state holds an error. Its title and message come from the error
        // itself rather than from resources.
        state.backendErrorDialog?.let { error ->
            DialogView.showDialog(
                imageType = IllustrationType.NONE,
                painter = null,
                title = error.title,
                body = error.message,
                primaryButtonLabel = stringResource(2132019021),
                onSecondaryClick = { onErrorDismissed() }
            )
        }
        // Blocking progress overlay while a sign-in is running
        if (state.isLoading) {
            // Fills the whole Box with the overlay color and sits above the other children while
            // isLoading is true.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalColors.current.container.overlay),
                contentAlignment = Alignment.Center
            ) {
                // Centered by the Box's contentAlignment.
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Full-width button of fixed height and corner radius from the spacing theme, filled with the
 * given color and using the on-action text color.
 */
@Composable
fun IconTextButton(
    text: String,
    color: Color,
    iconRes: Int,
    onClick: () -> Unit
) {
    // The horizontal content padding reuses iconSize, so the icon is inset from the edge by one
    // icon width.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(LocalSpacing.current.component.height),
        shape = RoundedCornerShape(LocalSpacing.current.component.cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = color,
            contentColor = LocalColors.current.text.onAction
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = LocalSpacing.current.component.elevation
        ),
        contentPadding = PaddingValues(horizontal = LocalSpacing.current.component.iconSize)
    ) {
        // A Box rather than a Row lets the text center across the whole button width, independent
        // of the icon placed at the start.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Color.Unspecified leaves the drawable's own colors untinted.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(LocalSpacing.current.component.iconSize)
                    .align(Alignment.CenterStart),
                tint = Color.Unspecified
            )
            // Long labels wrap to at most two lines and are then clipped rather than ellipsized.
            // The padding keeps centered text from running under the icon.
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = LocalSpacing.current.component.padding),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                maxLines = 2,
                style = LocalTypography.current.button
            )
        }
    }
}

/**
 * Wires the view model to the UI and to the navigation callbacks. Nothing is navigated here
 * directly except the two legal links passed down to LoginOptions.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    klarnaLogin: KlarnaSignInClient,
    googleSignIn: SignInProvider,
    onNavigateToLoginWithPhoneScreen: () -> Unit,
    onNavigateToLinkAccountScreen: (String?, String?, String) -> Unit,
    onNavigateToPrivacyPolicyScreen: () -> Unit,
    onNavigateToTermsAndConditionsScreen: () -> Unit,
    onNavigateToHomeScreen: () -> Unit,
    onNavigateToMarketingSubscriptionScreen: () -> Unit,
    onNavigateToDeviceSwitchConfirmationScreen: (AuthenticationProvider, String) -> Unit,
    onShowGenericError: () -> Unit
) {
    // Nullable, because the composable is not always hosted inside an activity. It is passed to
    // LoginScreenEffect as is.
    val activity = LocalActivity.current
    // The lifecycle-aware collection stops while the lifecycle is below STARTED, so the screen
    // shows the latest value once it is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Every Google activity result, whatever its result code, is passed together with the
    // googleSignIn provider to the view model to interpret.
    val googleLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onGoogleSignInResult(googleSignIn, result)
    }
    // The view model's events, handled once for the time LoginScreen is in composition (this view
    // model's version of handleSignIn): the phone choice opens the phone screen.
    LoginScreenEffect(
        viewModel,
        activity,
        googleLauncher,
        googleSignIn,
        onNavigateToHomeScreen,
        onNavigateToLoginWithPhoneScreen,
        onNavigateToMarketingSubscriptionScreen,
        onShowGenericError,
        onNavigateToLinkAccountScreen,
        onNavigateToDeviceSwitchConfirmationScreen,
        klarnaLogin
    )
    // A chosen sign-in option goes on by its kind, as the consent answer does (ForwardingFunction's
    // login case): Google, Klarna or the phone number.
    val proceed: (SignInMethod?) -> Unit = { method ->
        viewModel.launch {
            // Google and Sms are matched by equality, while Klarna is matched by type because it
            // carries data that proceedWithKlarnaSignIn receives. A null method does nothing, e.g.
            // the Klarna button when availableLoginOptions holds no Klarna entry, or a consent
            // dialog with no selected option.
            when (method) {
                // All three branches run inside the coroutine launched from the view model, so the
                // calls may suspend.
                SignInMethod.Google -> viewModel.proceedWithGoogleSignIn()
                is SignInMethod.Klarna -> viewModel.proceedWithKlarnaSignIn(method)
                SignInMethod.Sms -> viewModel.proceedWithPhoneNumberSignIn()
                null -> Unit
            }
        }
    }
    // The two legal links navigate directly, while every other action goes through the view
    // model.
    LoginOptions(
        state = state,
        onKlarnaLogin = { proceed(state.availableLoginOptions.firstOrNull { it is SignInMethod.Klarna }) },
        onGoogleLogin = { proceed(SignInMethod.Google) },
        onPhoneLogin = { proceed(SignInMethod.Sms) },
        onConsentAnswered = { accepted, method -> if (accepted) proceed(method) },
        onNavigateToTermsAndConditions = onNavigateToTermsAndConditionsScreen,
        onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicyScreen,
        onErrorDismissed = viewModel::onErrorDismissed
    )
}

/**
 * Formats one string around two inserted texts and attaches a click listener to the range where
 * each inserted text appears.
 */
@Composable
fun LinkifiedText(
    modifier: Modifier,
    onClick: () -> Unit,
    onLinkClick: () -> Unit
) {
    // Both inserted texts are resolved separately so their exact character ranges can be searched
    // for in the formatted result.
    val signUpText = stringResource(R.string.sign_up)
    val forgotPasswordText = stringResource(R.string.forgotPassword)
    val fullText = stringResource(
        R.string.no_account_yet_sign_up_forgot_password,
        signUpText,
        forgotPasswordText,
    )
    // Define link style: bold, underlined, colored
    val linkStyle = SpanStyle(
        color = LocalColors.current.text.secondary.normal,
        textDecoration = TextDecoration.Underline,
        fontWeight = FontWeight.Bold
    )

    // The same styles object is shared by both links.
    val linkStyles = TextLinkStyles(style = linkStyle)
    // The whole text is appended first, so the offsets found by indexOf in fullText map one to one
    // onto the annotated string.
    val annotatedString = buildAnnotatedString {
        append(fullText)

        // Make the first inserted text a clickable link
        val signUpStart = fullText.indexOf(signUpText)
        // indexOf returns -1 when the text is not found, and in that case no link is added. Only
        // the first occurrence is linked.
        if (signUpStart >= 0) {
            // An exclusive end, e.g. a start of 16 and a length of 7 give the range 16 until 23.
            val signUpEnd = signUpStart + signUpText.length

            // The tag is the link text itself, and the listener calls onClick.
            addLink(
                LinkAnnotation.Clickable(
                    tag = signUpText,
                    linkInteractionListener = { onClick() },
                    styles = linkStyles
                ),
                start = signUpStart,
                end = signUpEnd
            )
        }

        // Make the second inserted text a clickable link
        val forgotPasswordStart = fullText.indexOf(forgotPasswordText)
        // Searched independently from the start of fullText, so this range does not depend on the
        // first link being found.
        if (forgotPasswordStart >= 0) {
            // Also exclusive, in the same way as the first link.
            val forgotPasswordEnd = forgotPasswordStart + forgotPasswordText.length
            // The listener calls onLinkClick, which LoginOptions wires to the privacy policy
            // callback.
            addLink(
                LinkAnnotation.Clickable(
                    tag = forgotPasswordText,
                    linkInteractionListener = { onLinkClick() },
                    styles = linkStyles
                ),
                start = forgotPasswordStart,
                end = forgotPasswordEnd
            )
        }
    }

    // The base color matches the link color, so the links differ from the rest only by underline
    // and bold weight.
    Text(
        annotatedString,
        color = LocalColors.current.text.secondary.normal,
        textAlign = TextAlign.Center,
        modifier = modifier,
        style = LocalTypography.current.body,
    )
}
