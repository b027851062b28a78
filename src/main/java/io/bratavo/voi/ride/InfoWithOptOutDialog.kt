/*
 * Shows a bottom-sheet dialog whose layout is bound to InfoWithOptOutViewModel through
 * RideItemBinding. onCreate seeds the view model's uiState once from the serialized subject
 * argument, onCreateView binds the layout to the view model, and onViewCreated sends view-model
 * events to executeAction. That method either dismisses the dialog or opens the link the event
 * carries, and shows a generic alert if opening fails.
 */
package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RideItemBinding
import dialogs.showAlertDialog
import io.bratavo.voi.R

@AndroidEntryPoint
class InfoWithOptOutDialog : Hilt_InfoWithOptOutDialog() {

  companion object {
    private const val SUBJECT_ARGUMENTS_ENTRY = "subject"
  }

  val viewModel by viewModels<InfoWithOptOutViewModel>()

  override fun getTheme(): Int = R.style.AppTheme_ModalBottomSheet

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val uiState = viewModel.uiState
    // The cast gives null when the argument is absent or of another type.
    val subject = arguments?.getSerializable(SUBJECT_ARGUMENTS_ENTRY) as? InfoWithOptOutViewModel.Subject
    // Keep an already restored state.
    if (uiState.value != null) return
    // The check runs only when no state exists yet, so a missing subject throws
    // IllegalArgumentException on first creation only.
    requireNotNull(subject) { "Caller must pass subject argument to specify the UI and context of opting out." }
    uiState.value = InfoWithOptOutViewModel.UiState(subject, false)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = RideItemBinding.inflate(inflater, container, false)
    binding.lifecycleOwner = viewLifecycleOwner
    binding.ride = viewModel
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel.events.observe(viewLifecycleOwner, ::executeAction)
  }

  private fun executeAction(action: InfoWithOptOutViewModel.Events) {
    when (action) {
      // Dismissing while allowing state loss avoids an exception if the state has already been
      // saved.
      InfoWithOptOutViewModel.Events.DISMISS -> dismissAllowingStateLoss()
      else -> {
        // An event without a link does nothing.
        val link = action.link ?: return

        link.executeOn(
          context = requireContext(),
          errors = errors(),
          analytic = {},
          processor = null,
        )
      }
    }
  }

  /** A link that fails to open is told as the generic error. */
  private fun errors(): (Throwable) -> Unit = {
    showAlertDialog(
      title = getString(R.string.generic_error_alert_title),
      message = getString(R.string.generic_error_message),
      positiveButtonText = getString(R.string.ok),
    )
  }
}
