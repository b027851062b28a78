/*
 * Drives Ixsafen identity verification from a document picker. Tapping a document forwards its
 * type to IxsafenViewModel, whose ixsafenStateHandler then emits a state. On Error the fragment
 * shows a dialog. PerformSyncIdentityVerification hands the emitted config to the studio
 * validator, and PerformAsyncIdentityVerification builds a workflow around the identity validator
 * and launches it. Each branch logs an analytics event before acting, and activity results go to
 * both validators, each of whose callbacks logs a Done event.
 */
package io.bratavo.voi.identityVerification

import adapters.DocumentSelectionAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentIxsafenVerificationBinding
import databinding.ItemIxsafenDocumentSelectionBinding
import io.bratavo.voi.R
import javax.inject.Inject
import app.navigation2.NavigationHelper
import validation.IxsafenIdentityValidator
import validation.IxsafenStudioIdentifyValidator
import viewbinding.dataBinding

/**
 * Lets the user pick a document type, then starts either the sync studio check or the async Ixsafen
 * workflow, depending on the state the view model emits.
 */
@AndroidEntryPoint
class IxsafenVerificationFragment : Hilt_IxsafenVerificationFragment() {

    /**
     * Injected by Hilt and used in two places: the async workflow config and onActivityResult.
     */
    @Inject
    lateinit var ixsafenIdentityValidator: IxsafenIdentityValidator

    /**
     * Injected by Hilt and used in two places: the sync branch and onActivityResult.
     */
    @Inject
    lateinit var ixsafenStudioIdentifyValidator: IxsafenStudioIdentifyValidator

    /**
     * Every use in this fragment is a logItem call with an IxsafenIdentificationAction.
     */
    @Inject
    lateinit var analytics: NavigationHelper

    /**
     * One fragment-scoped instance, shared by the layout binding, the adapter's selection callback
     * and the state observer.
     */
    val viewModel by viewModels<IxsafenViewModel>()
    private val binding: FragmentIxsafenVerificationBinding by dataBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentIxsafenVerificationBinding.inflate(inflater, container, false)
            .apply {
                // Lets LiveData bound in the layout drive the views only while the view exists.
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@IxsafenVerificationFragment.viewModel
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives three things. The selection callback forwards the chosen type to
        // the view model, which leads to the states handled below. It also gets the row binding
        // inflater and an item comparison by structural equality.
        binding.recyclerView.adapter =
            DocumentSelectionAdapter(
                { type ->
                    viewModel.onDocumentSelected(type)
                },
                ItemIxsafenDocumentSelectionBinding::inflate,
                { oldItem, newItem -> oldItem == newItem }
            )

        // Bound to the view lifecycle, so a recreated view gets one observer rather than an extra
        // one.
        viewModel.ixsafenStateHandler.observe(viewLifecycleOwner) {
            when (it) {
                is IxsafenState.Error -> {
                    // The failure is logged first, then the dialog is shown with a single OK
                    // button that has no listener.
                    analytics.logItem(IxsafenIdentificationAction.Failed(strategy = "ixsafen"))
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.generic_error_alert_title)
                        .setMessage(R.string.error_ixsafen)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }

                is IxsafenState.PerformSyncIdentityVerification -> {

                    // Every branch tags its event with the same "ixsafen" strategy, so all outcomes
                    // of this screen group together in analytics.
                    analytics.logItem(IxsafenIdentificationAction.SyncIdentityVerification(strategy = "ixsafen"))
                    // Starts the sync check with the config carried by the emitted state,
                    // launching from the host activity rather than the fragment.
                    ixsafenStudioIdentifyValidator.startSyncIdentityVerification(
                        it.ixsafenConfig,
                        requireActivity(),
                        ActivityResultCallback<IxsafenIdentifyDecision> {}
                    )
                }

                is IxsafenState.PerformAsyncIdentityVerification -> {
                    analytics.logItem(IxsafenIdentificationAction.AsyncIdentityVerification(strategy = "ixsafen"))
                    // The workflow wraps the injected identity validator. That same instance later
                    // receives activity results in onActivityResult.
                    val workflowConfig = IxsafenWorkflowConfig.builder()
                        .withIdentityValidation(ixsafenIdentityValidator)
                        .build()
                    // Launched from the host activity with the config just built.
                    IxsafenWorkflowBuilder.startIxsafenWorkflow(requireActivity(), workflowConfig)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is handed to both validators, this one first. Each logs Done from
        // its own callback.
        ixsafenIdentityValidator.handleActivityResult(requestCode, resultCode, data) {
            analytics.logItem(IxsafenIdentificationAction.Done(strategy = "ixsafen"))
        }

        // The Done event here is identical to the one above, with the same action and strategy.
        // The event alone does not show which path finished.
        ixsafenStudioIdentifyValidator.handleActivityResult(requestCode, resultCode, data) {
            analytics.logItem(IxsafenIdentificationAction.Done(strategy = "ixsafen"))
        }
    }
}
