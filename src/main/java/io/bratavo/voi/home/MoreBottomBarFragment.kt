/*
 * Hosts the menu's Compose content and turns each section published by the shared view model into
 * a navigation call. The Compose tree and the observer below use the same view model, so a tap
 * handled in the UI comes back through mainSection and reaches the navigation helper.
 */
package io.bratavo.voi.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import mz.MoreBottomBarNavigationHelper
import pw.BaseFragment
import pw.MoreBottomBarContent

class MoreBottomBarFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    @Inject
    lateinit var navigationHelper: MoreBottomBarNavigationHelper

    // The view model is scoped to the enclosing home fragment when there is one
    private val viewModel: MoreBottomBarViewModel by viewModels(ownerProducer = {
        HomeFragmentLookup.find(this) ?: this
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MoreBottomBarContent(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; the section
        // may be null, which is passed on unchanged.
        viewModel.mainSection.observe(viewLifecycleOwner) { section ->
            lifecycleScope.launch {
                // yield hands control back to the main dispatcher, so navigation runs after the
                // observer callback has returned rather than inside it.
                yield()
                navigationHelper(section, this@MoreBottomBarFragment)
            }
        }
    }
}
