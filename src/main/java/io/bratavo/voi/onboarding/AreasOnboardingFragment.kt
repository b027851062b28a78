/*
 * Shows a list of onboarding areas. onCreate takes the areas from the fragment arguments and hands
 * them to the view model, and the data-bound layout reads that view model. onViewCreated then
 * attaches an adapter whose item clicks go to an AreaClickHandler. The arguments are read in
 * onCreate, which runs once for each fragment instance and before the view exists.
 */
package io.bratavo.voi.onboarding

import adapters.DocumentSelectionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import callbacks.AreaClickHandler
import callbacks.AreaKeyHandler
import dagger.hilt.android.AndroidEntryPoint
import delegates.viewBinding
import io.bratavo.voi.databinding.FragmentAreasOnboardingBinding
import io.bratavo.voi.databinding.ItemAreasOnboardingBinding

@AndroidEntryPoint
class AreasOnboardingFragment : Hilt_AreasOnboardingFragment() {

    private val viewModel: AreasOnboardingViewModel by viewModels()

    private val binding: FragmentAreasOnboardingBinding by viewBinding()

    /**
     * filterIsInstance drops any array element that is not an OnboardingContent.Area. A mixed
     * array therefore yields only its areas, and an array of other parcelables yields an empty
     * list rather than a cast failure.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key reach setAreas as null.
        viewModel.setAreas(
            arguments?.getParcelableArray("onboarding_areas")
                ?.filterIsInstance<OnboardingContent.Area>(),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This local binding shadows the property, and onViewCreated reaches the view through the
        // delegated property instead.
        val binding = FragmentAreasOnboardingBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is attached each time a view is created, because the RecyclerView of an
        // earlier view is gone.
        binding.recyclerView.adapter = DocumentSelectionAdapter(
            onItemClickHandler = AreaClickHandler(this, 4),
            bindingProducer = ItemAreasOnboardingBinding::inflate,
            itemKeyHandler = AreaKeyHandler(2),
        )
    }
}
