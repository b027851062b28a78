/*
 * Defines composable preview lambdas for the link-email verification screen, one for each dialog
 * state of LinkEmailState2: no dialog, Loading with hasPhoneNumber false, and ConfirmPhoneNumber
 * with a masked phone and hasPhoneNumber true. Each form lambda passes a masked email and seven
 * callback objects to VerificationContent. Each scaffold variant wraps the matching form lambda in
 * Surface2, so the same form is shown with and without that container. textPreview stands alone
 * and only renders a string resource in the theme's h2 style.
 */
package app.login.linkemail

import ack.OnAcknowledgeClick
import app.actions3.LazyValueSupplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ui.compose.lambda.StartupCallback
import app.deferred.ComponentFactory
import app.deferred.ComponentSupplier
import app.deferred.DefaultValueSupplier
import deferred.DeferredProvider
import app.deferred.DependencyFactory
import app.deferred.InitValueSupplier
import app.deferred.LazyInitSupplier
import deferred.LazyProvider
import app.deferred.MiscSingletonSupplier
import deferred.PendingProvider
import app.deferred.ProviderFactory
import app.deferred.ResolverSupplier
import app.deferred.ResourceFactory
import app.dispatch.SwitchFunction
import app.functions.MappingFunction
import app.lambdas.ServiceFactoryLambda2
import app.compose.layout.ActionDispatcher
import material.MaterialText
import material.Surface2
import app.di.providers.DefaultProvider
import androidx.compose.ui.res.stringResource
import app.ui.tooltip.AppTheme

internal object FormPreviews {
    /**
     * Reads AppTheme.LocalTheme.current, so it must be composed where that local is provided;
     * otherwise it gets whatever default the local declares.
     */
    val textPreview: @Composable () -> Unit = {
        MaterialText(text = stringResource(id = R.string.stop_withdraw_request_obliged),
                     style = AppTheme.LocalTheme.current.h2
        )
    }

    /**
     * Passing null as the second state argument means no dialog is requested; hasPhoneNumber is
     * left at LinkEmailState2's default.
     */
    val formPreview: @Composable () -> Unit =
        {
            VerificationContent(
                state = LinkEmailState2(
                    "what***ever@mail.com",
                    null
                ),
                setVerificationCode = remember {
                    // Each remember block has no keys, so its object is built on the first
                    // composition and the same instance is reused on every recomposition;
                    // VerificationContent therefore keeps receiving identical callback references.
                    MappingFunction(12)
                },
                onLinkEmailClick = remember {
                    LazyValueSupplier(20)
                },
                onPressIme = remember {
                    LazyProvider(21)
                },
                onTrackConfirm = remember {
                    LazyInitSupplier(17)
                },
                onTrackVerification = remember {
                    ResolverSupplier(19)
                },
                onResolveDialog = remember {
                    DependencyFactory(17)
                },
                onDismissDialog = remember {
                    ServiceFactoryLambda2(22)
                })
        }

    /**
     * Passes the formPreview lambda itself, not its result, as retainContent, so the form is
     * composed wherever Surface2 invokes it.
     */
    val formScaffoldPreview: @Composable () -> Unit =
        {
            Surface2(retainContent = formPreview)
        }

    /**
     * Loading combined with hasPhoneNumber = false shows the screen for an account without a phone
     * number while a request is in progress.
     */
    val formWithoutPhonePreview: @Composable () -> Unit =
        {
            VerificationContent(
                state = LinkEmailState2(
                    "what***ever@mail.com",
                    LinkEmailState2.Dialog2.Loading,
                    hasPhoneNumber = false
                ),
                setVerificationCode = remember {
                    SwitchFunction(13)
                },
                onLinkEmailClick = remember {
                    DeferredProvider(21)
                },
                onPressIme = remember {
                    OnAcknowledgeClick(25)
                },
                onTrackConfirm = remember {
                    PendingProvider(21)
                },
                onTrackVerification = remember {
                    ResourceFactory(18)
                },
                onResolveDialog = remember {
                    ProviderFactory(18)
                },
                onDismissDialog = remember {
                    StartupCallback(17)
                })
        }

    val formWithoutPhoneScaffoldPreview: @Composable () -> Unit =
        {
            Surface2(retainContent = formWithoutPhonePreview)
        }

    /**
     * ConfirmPhoneNumber carries its own masked number, separate from the masked email, and
     * hasPhoneNumber is set to true to match.
     */
    val formWithPhonePreview: @Composable () -> Unit =
        {
            VerificationContent(
                state = LinkEmailState2(
                    "what***ever@mail.com",
                    LinkEmailState2.Dialog2.ConfirmPhoneNumber("+46 07****0000"),
                    hasPhoneNumber = true
                ),
                setVerificationCode = remember {
                    ActionDispatcher(14)
                },
                onLinkEmailClick = remember {
                    DefaultValueSupplier(20)
                },
                onPressIme = remember {
                    InitValueSupplier(23)
                },
                onTrackConfirm = remember {
                    DefaultProvider(25)
                },
                onTrackVerification = remember {
                    ComponentFactory(17)
                },
                onResolveDialog = remember {
                    MiscSingletonSupplier(26)
                },
                onDismissDialog = remember {
                    ComponentSupplier(23)
                })
        }

    /**
     * Wraps the phone-confirmation form the same way the other two scaffold previews wrap theirs.
     */
    val formWithPhoneScaffoldPreview: @Composable () -> Unit =
        {
            Surface2(retainContent = formWithPhonePreview)
        }
}
