package identityverification

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.geo.AreaStatusProvider
import app.result.Result2
import app.scope.ScopedViewModel
import app.ui.callbacks.RidePrerequisitesChecker
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryResponse
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The identity verification screen that IdentityVerificationFragment hosts, written from the
 * fragment's call: it reads the rider's verification from the backend, launches the provider the
 * backend names through the fragment's launchers, and closes once the provider reports success or
 * the rider cancels. The links and the locale of the other version's screen are not used here.
 */
@Composable
fun PersonaVerificationScreen(
    modifier: Modifier?,
    personaInquiryFactory: InquiryFactory,
    onBack: () -> Unit,
    launchIxsafen: (String, Set<IdentityFeature>) -> Unit,
    launchIxsafenStudio: (String, String) -> Unit,
    openLink: (String) -> Boolean,
    openLinkWithoutTopBar: (String) -> Boolean,
    launchConsent: (IncodeVerificationToken, Set<IdentityFeature>, ValidationResultListener) -> Unit,
    setIxsafenResultListener: (ValidationResultListener?) -> Unit,
) {
    val viewModel: IdentityVerificationLaunchViewModel = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val persona = rememberLauncherForActivityResult(Inquiry.Contract()) { response ->
        when (response) {
            is InquiryResponse.Complete -> viewModel.onSuccess()
            is InquiryResponse.Cancel -> viewModel.onUserCancelled()
            is InquiryResponse.Error -> viewModel.onError(response.debugMessage)
        }
    }
    LaunchedEffect(state) {
        when (val launch = state) {
            is IdentityVerificationLaunchViewModel.State.LaunchIncode -> {
                viewModel.launched()
                launchConsent(launch.token, launch.features, viewModel)
            }
            is IdentityVerificationLaunchViewModel.State.LaunchIxsafen -> {
                viewModel.launched()
                setIxsafenResultListener(viewModel)
                val runId = launch.config.workflowRunId
                if (runId != null) launchIxsafenStudio(launch.config.token, runId) else launchIxsafen(launch.config.token, launch.features)
            }
            is IdentityVerificationLaunchViewModel.State.LaunchPersona -> {
                viewModel.launched()
                persona.launch(personaInquiryFactory.createInquiry(launch.token.inquiryId, launch.token.sessionToken))
            }
            IdentityVerificationLaunchViewModel.State.Verified, IdentityVerificationLaunchViewModel.State.Cancelled -> {
                setIxsafenResultListener(null)
                onBack()
            }
            else -> Unit
        }
    }
    // The provider's own screens show while it runs; this screen shows only what stops it, in the texts of the tree's
    // identity screens: a failure as its terminal error (the backend's or provider's message, else the retry-limit one),
    // a method no provider here launches (a manual verification, such as Cyrazo) as its manual-check help.
    val (title, message) = when (val shown = state) {
        is IdentityVerificationLaunchViewModel.State.Failed ->
            stringResource(R.string.blockid_string_verification_failed) to (shown.message ?: stringResource(R.string.blockid_string_user_retry_limit_reached_message))
        IdentityVerificationLaunchViewModel.State.ManualCheck ->
            stringResource(R.string.id_verification_manual_check_subtitle) to stringResource(R.string.id_verification_manual_check_message)
        else -> return
    }
    Column((modifier ?: Modifier).fillMaxSize().wrapContentSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title)
        Text(message)
    }
}

/**
 * Reads the rider's identity verification in the current zone (backend getIdentityConfig) and the
 * launch token of its first photo-ID method, and holds the provider's outcome, which it hears as the
 * providers' result listener. Closing fetches the ride prerequisites again, as the tree's other
 * version does when its flow closes.
 */
class IdentityVerificationLaunchViewModel(
    geoData: AreaStatusProvider,
    private val backend: BackendApi,
    private val ridePrerequisitesChecker: RidePrerequisitesChecker,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext), ValidationResultListener {

    sealed class State {
        object Loading : State()
        data class LaunchIncode(val token: IncodeVerificationToken, val features: Set<IdentityFeature>) : State()
        data class LaunchIxsafen(val config: IxsafenConfigurationModel, val features: Set<IdentityFeature>) : State()
        data class LaunchPersona(val token: PersonaInquiryToken) : State()
        /** The provider's flow runs; its outcome is awaited. */
        object Running : State()
        object Verified : State()
        object Cancelled : State()
        data class Failed(val message: String?) : State()
        /** The zone's method is a manual verification (VerificationItem.ManualVerificationRequired), which no provider here launches. */
        object ManualCheck : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state = mutableState.asStateFlow()

    init {
        val zoneId = geoData.getState().value?.zoneId
        if (zoneId == null) mutableState.value = State.Failed(null) else launch { load(zoneId) }
    }

    private suspend fun load(zoneId: String) {
        val config = when (val answer = backend.getIdentityConfig(zoneId)) {
            is Result2.Failure -> return fail(answer.error.message)
            is Result2.Success -> answer.value
        }
        if (config.status == VerificationStatus.ACCEPTED) return close(State.Verified)
        if (config.status != VerificationStatus.NOT_SUBMITTED && config.status != VerificationStatus.FACE_CHECK_REVERIFICATION) {
            return fail(config.status.name)
        }
        // The method list of the other version is not in: the first photo-ID method runs, with the
        // first of its supported documents.
        val next = when (val item = config.verificationData.firstOrNull { it is VerificationItem.IncodeVerification || it is VerificationItem.IxsafenVerification || it is VerificationItem.PersonaVerification }) {
            is VerificationItem.IncodeVerification -> backend.getIncodeToken(zoneId).map { State.LaunchIncode(it, features(item.pendingChecks, item.supportedDocuments)) }
            is VerificationItem.IxsafenVerification -> backend.getIxsafenToken(zoneId).map { State.LaunchIxsafen(it, features(item.pendingChecks, item.supportedDocuments)) }
            is VerificationItem.PersonaVerification -> backend.getPersonaInquiry(zoneId).map { State.LaunchPersona(it) }
            else -> return showManualCheckOrFail(config.verificationData)
        }
        when (next) {
            is Result2.Failure -> fail(next.error.message)
            is Result2.Success -> mutableState.value = next.value
        }
    }

    private fun <T, R> Result2<T>.map(transform: (T) -> R): Result2<R> = when (this) {
        is Result2.Success -> Result2.Success(transform(value))
        is Result2.Failure -> Result2.failure(error)
    }

    private fun features(checks: Set<RequiredCheck>, documents: Set<DocumentCapture>): Set<IdentityFeature> = buildSet {
        if (RequiredCheck.DOCUMENT_CHECK in checks) add(IdentityFeature.DocumentCapture(documents.firstOrNull() ?: DocumentCapture.GENERIC))
        if (RequiredCheck.FACE_CHECK in checks) add(IdentityFeature.SelfieCapture)
    }

    /** A manual verification (such as Cyrazo) shows what it means; no method at all is a failure. */
    private fun showManualCheckOrFail(methods: Collection<VerificationItem>) {
        if (VerificationItem.ManualVerificationRequired in methods) mutableState.value = State.ManualCheck else fail(null)
    }

    private fun fail(message: String?) {
        mutableState.value = State.Failed(message)
    }

    /** The screen launched the provider named by the current state. */
    fun launched() {
        mutableState.value = State.Running
    }

    override fun onSuccess() = close(State.Verified)

    override fun onUserCancelled() = close(State.Cancelled)

    private fun close(state: State) {
        ridePrerequisitesChecker.dismiss()
        mutableState.value = state
    }

    override fun onError(message: String?) = fail(message)
}
