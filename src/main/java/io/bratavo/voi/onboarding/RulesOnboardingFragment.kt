/*
 * Shows the rules onboarding list and opens a dialog with an item's title and HTML when that item
 * is tapped. Data binding gets the view model and the view lifecycle in onCreateView. The list
 * adapter is attached in onViewCreated, with a click callback, an item inflater and an equality
 * check for comparing items. The click callback looks the tapped row up in the view model's
 * current items.
 */
package io.bratavo.voi.onboarding

import adapter.DocumentSelectionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import databinding.FragmentRulesOnboardingBinding
import databinding.ItemVoiRulesBinding
import rules.RulesOnboardingViewModel
import viewbinding.viewBinding

class RulesOnboardingFragment : Hilt_RulesOnboardingFragment() {
    private val viewModel: RulesOnboardingViewModel by viewModels()

    private val binding: FragmentRulesOnboardingBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = FragmentRulesOnboardingBinding.inflate(inflater, container, false)
        // Ties the layout's bindings to the view lifecycle, so observed values stop updating the
        // layout once the view is destroyed.
        view.lifecycleOwner = viewLifecycleOwner
        view.viewModel = viewModel
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback gets a row position, the rows are ItemVoiRulesBinding layouts, and items
        // compare equal through ==.
        val adapter = DocumentSelectionAdapter(
            ::openFullContent,
            ItemVoiRulesBinding::inflate,
            { oldItem, newItem -> oldItem == newItem }
        )
        binding.rulesRecyclerView.adapter = adapter
    }

    private fun openFullContent(position: Int) {
        // The position indexes the current items list, so it must be in range for the list as it
        // is at click time, or the lookup throws.
        val item = viewModel.items.value[position]
        RulesOnboardingDialogFragment.showDialog(
            fragmentManager = childFragmentManager,
            title = item.title,
            html = item.html
        )
    }
}
