/*
 * Shows the app language list. onCreate builds the adapter once per fragment instance.
 * onCreateView inflates the data-binding layout tied to the view lifecycle. onViewCreated attaches
 * the adapter with a vertical linear layout and hands state changes to LanguageStateHandler.
 */
package io.bratavo.voi.profile

import adapters.ItemsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import databinding.FragmentAppLanguageBinding
import databinding.ItemLanguageV2Binding
import extensions.viewBinding

class AppLanguageFragment : BaseFragment() {

    private val binding by viewBinding<FragmentAppLanguageBinding>()

    private val viewModel by viewModels<AppLanguageViewModel>()

    private lateinit var languagesAdapter: LanguagesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here so it exists before onViewCreated reads the lateinit field. It is reused if
        // the view is recreated.
        languagesAdapter = LanguagesAdapter(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppLanguageBinding.inflate(inflater, container, false)
        // Binding LiveData to viewLifecycleOwner stops layout updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = languagesAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Observing with the view lifecycle removes the observer when the view is destroyed. This
        // avoids duplicate handlers after the view is recreated.
        viewModel.state.observe(viewLifecycleOwner, LanguageStateHandler(this, viewModel))
    }

    /**
     * Each LanguageListItem is inflated with ItemLanguageV2Binding, and the third lambda maps an
     * item to its lang.
     */
    private class LanguagesAdapter(viewModel: AppLanguageViewModel) : ItemsAdapter<AppLanguageViewModel.LanguageListItem>(
        { viewModel },
        ItemLanguageV2Binding::inflate,
        { it.lang }
    )
}
