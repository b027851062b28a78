package com.jalrador.sdk2.inquiry.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.connection.CaptureUi
import app.inquiry.di.ErrorInfoMapper.toFailureReason
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment
import com.jalrador.sdk2.inquiry.internal.loading.BindingInflater
import com.jalrador.sdk2.inquiry.internal.network.CreateSessionResult
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepFragment
import kotlinx.coroutines.launch
import model.ErrorReason

/**
 * Runs one inquiry: opens a session for it when the app gave no session token, reads the inquiry
 * from the server and shows the screen of the step it waits on; each step hands in its result
 * itself, and once it is done the inquiry is read again for its next step. The loading screen
 * shows meanwhile. An inquiry whose next step is [NextStep.Complete] ends complete, and the
 * [InquiryOutcome] goes to its [Listener] (the host activity or parent fragment); an inquiry
 * waiting on a step this SDK shows no screen for ends with an error naming the step.
 */
class InquiryFragment : Fragment() {

  internal interface Listener {
    fun onInquiryOutcome(outcome: InquiryOutcome)
  }

  /** The inquiry server's calls. */
  private val apiHelper = InquiryApiHelper()

  private var sessionToken: String? = null

  private val inquiry: Inquiry
    get() = BundleCompat.getParcelable(requireArguments(), Inquiry.EXTRA_INQUIRY, Inquiry::class.java)
      ?: error("InquiryFragment started without an inquiry")

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    FrameLayout(inflater.context).apply {
      id = R.id.content_layout
      addView(BindingInflater.inflater(inflater, this, false).root)
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    sessionToken = sessionToken ?: savedInstanceState?.getString(KEY_SESSION_TOKEN)
    val token = sessionToken
    val shown = childFragmentManager.findFragmentById(R.id.content_layout)
    when {
      token != null && shown is GovernmentIdStepFragment -> shown.onEvent = { onStepEvent(it, token) }
      token != null && shown is SelfieStepFragment -> shown.onEvent = { onSelfieEvent(it, token) }
      else -> nextStep()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(KEY_SESSION_TOKEN, sessionToken)
  }

  private fun nextStep() {
    val inquiry = inquiry
    viewLifecycleOwner.lifecycleScope.launch {
      run(inquiry)?.let(::finish)
    }
  }

  private fun finish(outcome: InquiryOutcome) {
    ((parentFragment as? Listener) ?: (activity as? Listener))?.onInquiryOutcome(outcome)
  }

  /** Shows the inquiry's next step, or gives the outcome it ends with. */
  private suspend fun run(inquiry: Inquiry): InquiryOutcome? {
    val sessionToken = sessionToken ?: inquiry.sessionToken ?: when (val session = apiHelper.createSession(inquiry.inquiryId)) {
      is CreateSessionResult.Success -> session.sessionToken
      is CreateSessionResult.Error -> return error(session.cause, null)
    }
    this.sessionToken = sessionToken
    showStep(null)
    return when (val state = apiHelper.fetchInquiry(inquiry.inquiryId, sessionToken)) {
      is InquiryApiHelper.InquiryState.Error -> error(state.cause, sessionToken)
      is InquiryApiHelper.InquiryState.Loaded -> when (val step = state.nextStep) {
        is NextStep.Complete -> InquiryOutcome.CompleteOutcome(state.inquiryId, state.status, state.fields, sessionToken, null)
        is NextStep.GovernmentId -> {
          val props = CaptureUi.GovernmentIdStepProps(state.inquiryId, sessionToken, step.name, step.idClasses, step.localizations)
          showStep(GovernmentIdStepFragment.newInstance(props).apply { onEvent = { onStepEvent(it, sessionToken) } })
          null
        }
        is NextStep.Selfie -> {
          val props = SelfieCaptureFlow.SelfieCaptureMode(state.inquiryId, sessionToken, step.name, step.poses, step.localizations)
          showStep(SelfieStepFragment.newInstance(props).apply { onEvent = { onSelfieEvent(it, sessionToken) } })
          null
        }
        else -> {
          val message = "No screen for step ${step?.name}"
          InquiryOutcome.ErrorOutcome(message, ErrorReason.UnexpectedError, InternalErrorInfo.UnknownErrorInfo(message), sessionToken)
        }
      }
    }
  }

  private fun onStepEvent(event: CaptureUi.CaptureUiEvents, sessionToken: String) {
    when (event) {
      CaptureUi.CaptureUiEvents.Finished -> nextStep()
      is CaptureUi.CaptureUiEvents.Error -> finish(error(event.cause, sessionToken))
    }
  }

  private fun onSelfieEvent(event: SelfieCaptureFlow.SelfieOutput, sessionToken: String) {
    when (event) {
      SelfieCaptureFlow.SelfieOutput.Finished -> nextStep()
      is SelfieCaptureFlow.SelfieOutput.Error -> finish(error(event.cause, sessionToken))
    }
  }

  /** Shows [step]'s screen over the loading screen, or takes the step screen away when null. */
  private fun showStep(step: Fragment?) {
    val shown = childFragmentManager.findFragmentById(R.id.content_layout)
    when {
      step != null -> childFragmentManager.beginTransaction().replace(R.id.content_layout, step).commitAllowingStateLoss()
      shown != null -> childFragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss()
    }
  }

  private fun error(cause: InternalErrorInfo, sessionToken: String?): InquiryOutcome =
    InquiryOutcome.ErrorOutcome(cause.message, cause.toFailureReason(), cause, sessionToken)

  companion object {
    private const val KEY_SESSION_TOKEN = "inquiry_session_token"

    fun newInstance(inquiry: Inquiry): InquiryFragment =
      InquiryFragment().apply { arguments = Bundle().apply { putParcelable(Inquiry.EXTRA_INQUIRY, inquiry) } }
  }
}
