package com.jalrador.sdk2.inquiry.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.internal.loading.BindingInflater
import com.jalrador.sdk2.inquiry.internal.network.CreateSessionResult
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import kotlinx.coroutines.launch
import model.ErrorReason

/**
 * Runs one inquiry: opens a session for it when the app gave no session token, reads the inquiry
 * from the server, and hands the [InquiryOutcome] to its [Listener] (the host activity or parent
 * fragment). The loading screen shows meanwhile. An inquiry whose next step is [NextStep.Complete]
 * ends complete; the screens of the other steps are not in this tree, so an inquiry waiting on
 * one ends with an error naming the step.
 */
class InquiryFragment : Fragment() {

  internal interface Listener {
    fun onInquiryOutcome(outcome: InquiryOutcome)
  }

  /** The inquiry server's calls. */
  private val apiHelper = InquiryApiHelper()

  private val inquiry: Inquiry
    get() = BundleCompat.getParcelable(requireArguments(), Inquiry.EXTRA_INQUIRY, Inquiry::class.java)
      ?: error("InquiryFragment started without an inquiry")

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    BindingInflater.inflater(inflater, container, false).root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val inquiry = inquiry
    viewLifecycleOwner.lifecycleScope.launch {
      val outcome = run(inquiry)
      ((parentFragment as? Listener) ?: (activity as? Listener))?.onInquiryOutcome(outcome)
    }
  }

  private suspend fun run(inquiry: Inquiry): InquiryOutcome {
    val sessionToken = inquiry.sessionToken ?: when (val session = apiHelper.createSession(inquiry.inquiryId)) {
      is CreateSessionResult.Success -> session.sessionToken
      is CreateSessionResult.Error -> return error(session.cause, null)
    }
    return when (val state = apiHelper.fetchInquiry(inquiry.inquiryId, sessionToken)) {
      is InquiryApiHelper.InquiryState.Error -> error(state.cause, sessionToken)
      is InquiryApiHelper.InquiryState.Loaded -> when (val step = state.nextStep) {
        is NextStep.Complete -> InquiryOutcome.CompleteOutcome(state.inquiryId, state.status, state.fields, sessionToken, null)
        else -> {
          val message = "No screen for step ${step?.name}"
          InquiryOutcome.ErrorOutcome(message, ErrorReason.UnexpectedError, InternalErrorInfo.UnknownErrorInfo(message), sessionToken)
        }
      }
    }
  }

  /** A refused session token is a session error; other failed calls are network errors. */
  private fun error(cause: InternalErrorInfo, sessionToken: String?): InquiryOutcome {
    val reason = when {
      cause is InternalErrorInfo.NetworkErrorInfo && (cause.code == 401 || cause.code == 403) -> ErrorReason.SessionTokenError
      cause is InternalErrorInfo.NetworkErrorInfo -> ErrorReason.NetworkError
      else -> ErrorReason.UnexpectedError
    }
    return InquiryOutcome.ErrorOutcome(cause.message, reason, cause, sessionToken)
  }

  companion object {
    fun newInstance(inquiry: Inquiry): InquiryFragment =
      InquiryFragment().apply { arguments = Bundle().apply { putParcelable(Inquiry.EXTRA_INQUIRY, inquiry) } }
  }
}
