/*
 * Turns the view model's inquiry events into actions: Start builds an inquiry from its template
 * and reference ids and launches it; PrivacyTextClicked calls onDone.
 */
package identityverification

import androidx.activity.compose.ManagedActivityResultLauncher
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryResponse

internal class CollectInquiryFlowAction(
  private val viewModel: PersonaVerificationComposeViewModel,
  private val inquiryLauncher: ManagedActivityResultLauncher<Inquiry, InquiryResponse>,
  private val inquiryMapper: InquiryFactory,
  private val onDone: () -> Unit,
) {

  suspend operator fun invoke() {
    // collect suspends until the flow ends or the coroutine is cancelled, so invoke does not
    // return after one event.
    viewModel.inquiryEvents.flow.collect { event ->
      when (event) {
        is PersonaVerificationComposeViewModel.Event.Start -> {
          val inquiry = inquiryMapper.createInquiry(
            event.templateId,
            event.referenceId,
          )

          inquiryLauncher.launch(
            input = inquiry,
            options = null,
          )
        }
        PersonaVerificationComposeViewModel.Event.PrivacyTextClicked -> onDone()
      }
    }
  }
}
