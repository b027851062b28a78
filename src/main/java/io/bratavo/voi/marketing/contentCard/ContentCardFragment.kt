/*
 * Shows a content card through a data-bound layout whose view model comes from an injected
 * factory, and passes the view model's navigation events to a ContentCardHandler. The view model
 * is created lazily, so the factory has to be injected before anything first reads it. Hilt
 * injects fields when the fragment attaches, which is before onCreateView runs.
 */
package io.bratavo.voi.marketing.contentCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import events.ContentCardHandler
import io.bratavo.voi.databinding.ContentCardBinding
import javax.inject.Inject
import viewmodel.ContentCardViewModelFactory

@AndroidEntryPoint
class ContentCardFragment : Hilt_ContentCardFragment() {

    /**
     * Lazy, so the lookup waits until viewModelFactory is set; reading it any earlier would hit an
     * uninitialized lateinit.
     */
    private val viewModel: ContentCardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ContentCardViewModel::class.java]
    }

    @Inject
    lateinit var viewModelFactory: ContentCardViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ContentCardBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's expressions would not update
        // the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the current view, so a
        // recreated view gets a fresh observer instead of duplicates piling up.
        viewModel.navigation.observe(viewLifecycleOwner, ContentCardHandler(this, 5))
    }
}
