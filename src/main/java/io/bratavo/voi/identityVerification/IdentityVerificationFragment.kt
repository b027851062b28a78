/*
 * Hosts a Compose identity-verification screen in a fragment and connects its callbacks to the
 * injected inquiry factory, SDK, workflow and consent launchers, plus link opening and back
 * navigation. Results from launched activities arrive in onActivityResult and are passed to both
 * ixsafen launchers along with the listener the screen registers. A result that arrives before any
 * listener exists is held in a single slot and replayed as soon as a non-null listener is
 * registered. The composition is disposed with the view tree's lifecycle.
 */
package io.bratavo.voi.identityVerification

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.ThemedContent
import identityverification.ConsentLauncher
import identityverification.InquiryFactory
import identityverification.IxsafenLauncher
import identityverification.PersonaVerificationScreen
import identityverification.WorkflowLauncher
import identityverification.ValidationResultListener as ValidationResult
import io.bratavo.voi.R

@AndroidEntryPoint
class IdentityVerificationFragment : Hilt_IdentityVerificationFragment() {

    /**
     * Listener supplied by the screen through setIxsafenResultListener; it stays null until
     * registered and can be set back to null.
     */
    private var ixsafenResult: ValidationResult? = null
    /**
     * Only the latest early result is kept, so a second result before registration overwrites the
     * first.
     */
    private var pendingIxsafenResult: Triple<Int, Int, Intent?>? = null

    @Inject
    lateinit var personaIdentityValidator: InquiryFactory

    @Inject
    lateinit var ixsafenIdentityValidator: IxsafenLauncher

    @Inject
    lateinit var ixsafenStudioIdentifyValidator: WorkflowLauncher

    @Inject
    lateinit var consentLauncher: ConsentLauncher

    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultListener = ixsafenResult
        if (resultListener == null) {
            // Kept until a result listener is registered
            pendingIxsafenResult = Triple(requestCode, resultCode, data)
        } else {
            // Every result goes to both launchers, because the fragment does not record which of
            // them started the activity.
            ixsafenIdentityValidator.onActivityResult(requestCode, resultCode, data, resultListener)
            ixsafenStudioIdentifyValidator.onActivityResult(requestCode, resultCode, data, resultListener)
        }
    }

    /**
     * Passing null clears the listener, and any stored result then waits for a later non-null
     * registration.
     */
    private fun registerIxsafenResultListener(result: ValidationResult?) {
        ixsafenResult = result
        pendingIxsafenResult?.let {
            if (ixsafenResult != null) {
                // Deliver a result that arrived before the listener was registered
                pendingIxsafenResult = null
                val (requestCode, resultCode, data) = it
                ixsafenIdentityValidator.onActivityResult(
                    requestCode, resultCode, data, ixsafenResult!!
                )
                ixsafenStudioIdentifyValidator.onActivityResult(
                    requestCode, resultCode, data, ixsafenResult!!
                )
            }
        }
    }

    @Composable
    fun IdentityVerificationContent() {
        // The first argument is always null here, and both link callbacks share one opener.
        PersonaVerificationScreen(
            null,
            personaInquiryFactory = personaIdentityValidator,

            onBack = { navigationHelper.popBackTo(this, R.id.identityVerificationNavRoot) },

            launchIxsafen = { sdkToken, features ->
                ixsafenIdentityValidator.launch(this, sdkToken, features)
            },
            launchIxsafenStudio = { sdkToken, workflowRunId ->
                ixsafenStudioIdentifyValidator.launch(this, sdkToken, workflowRunId)
            },

            openLink = ::openVerificationUri,
            openLinkWithoutTopBar = ::openVerificationUri,

            launchConsent = { token, features, listener -> consentLauncher.launch(requireContext(), token, features, listener) },

            setIxsafenResultListener = ::registerIxsafenResultListener,
        )
    }

    /**
     * Returns true when an activity accepted the URI and false when none can handle it.
     * FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
     */
    private fun openVerificationUri(uriString: String) = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(uriString)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }.let {
        try {
            startActivity(it)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposal follows the fragment's view lifecycle rather than the fragment's, so the
        // composition is rebuilt each time the view is recreated.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ThemedContent {
                IdentityVerificationContent()
            }
        }
    }
}
