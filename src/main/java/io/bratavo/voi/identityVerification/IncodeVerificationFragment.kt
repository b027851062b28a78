/*
 * Shows the identity-document picker and sends the picked document on to the scanner. A tap in the
 * list reaches the view model as a document type. The view model then publishes the chosen
 * document through selectedDocumentViewModel. The observer records that choice with the tracker
 * before routing to the scanner with the document's type, name and side.
 */
package io.bratavo.voi.identityVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentIncodeVerificationBinding
import databinding.ItemIncodeDocumentSelectionBinding
import delegates.viewDataBinding
import javax.inject.Inject
import app.navigation2.NavigationHelper
import tracking.VerificationTracker
import ui.DocumentSelectionAdapter

@AndroidEntryPoint
class IncodeVerificationFragment : Hilt_IncodeVerificationFragment() {

    private val viewModel: IncodeVerificationViewModel by viewModels()
    private val binding: FragmentIncodeVerificationBinding by viewDataBinding()

    @Inject
    lateinit var verificationTracker: VerificationTracker
    @Inject
    lateinit var incodeRouter: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false, since the fragment manager adds the returned root to
        // the container.
        return FragmentIncodeVerificationBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@IncodeVerificationFragment.viewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.selectionRecyclerView.apply {
            adapter = DocumentSelectionAdapter(
                onDocumentSelected = { viewModel.onDocumentPicked(it.documentType) },
                inflater = ItemIncodeDocumentSelectionBinding::inflate,
                differModel = IncodeDocumentSelectionModel.diffItemCallback
            )
        }

        // Null values are skipped; each non-null document triggers one tracking call and then
        // navigation, in that order.
        viewModel.selectedDocumentViewModel.observe(viewLifecycleOwner) {
            it?.let { selectedDoc ->
                verificationTracker.documentSelected(
                    verificationStartedOnCamera = false,
                    document = selectedDoc.documentName
                )
                // requireContext holds here because the observer is bound to viewLifecycleOwner,
                // which delivers only while the view exists.
                incodeRouter.toScanner(requireContext(), selectedDoc.documentType, selectedDoc.documentName, selectedDoc.documentSide)
            }
        }
    }
}
