/*
 * Shows the offboarding screen. The data-bound layout gets the view model and the view lifecycle,
 * and an adapter that reads the view model lazily fills a list of ride-feedback tags. An
 * ActionFinished event from the view model ends offboarding through the navigation helper. Back
 * presses are swallowed while the view exists, so the screen can only be left through that event.
 */
package io.bratavo.voi.offboarding

import adapter.RideFeedbackAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentOffboardingBinding
import databinding.ItemRideFeedbackTagBinding
import e8.vb_2
import io.bratavo.voi.R
import javax.inject.Inject
import offboarding.OffboardingViewModel
import app.navigation2.NavigationHelper
import ui.SpacingItemDecoration
import viewbinding.viewBinding

class OffboardingFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigationHelper: NavigationHelper

    /**
     * The factory is read only when viewModel is first accessed, so it must be set by then.
     */
    private val viewModel by viewModels<OffboardingViewModel> { viewModelFactory }
    private val binding: FragmentOffboardingBinding by viewBinding()

    override fun onAttach(context: Context) {
        vb_2.n(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding viewLifecycleOwner lets its data-bound observers stop with the view
        // rather than with the fragment.
        return FragmentOffboardingBinding.inflate(inflater).run {
            this.viewModel = this@OffboardingFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback())

        binding.recyclerView.adapter = RideFeedbackAdapter(
            viewModelProvider = { viewModel },
            inflateTag = RideFeedbackTagInflater,
            extractLabel = TagValueExtractor
        )

        // Half of spacing_3, truncated toward zero: for example, a 17.0 px dimension gives 8.
        val itemSpacing = (resources.getDimension(R.dimen.spacing_3) / 2).toInt()
        binding.recyclerView.addItemDecoration((SpacingItemDecoration(spacing = itemSpacing)))

        with(viewModel.events) {
            observe(viewLifecycleOwner) {
                when (it) {
                    OffboardingViewModel.Event.ActionFinished -> navigationHelper.finishOffboarding()
                }
            }
        }
    }

    private class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = Unit
    }

    /**
     * Inflates each tag row with the given parent and attach flag, and is handed to the adapter as
     * a plain function.
     */
    private object RideFeedbackTagInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemRideFeedbackTagBinding> {
        override fun invoke(inflater: LayoutInflater, group: ViewGroup, attachToParent: Boolean): ItemRideFeedbackTagBinding {
            return ItemRideFeedbackTagBinding.inflate(inflater, group, attachToParent)
        }
    }

    /**
     * Supplies the text shown for each tag.
     */
    private object TagValueExtractor : Function1<OffboardingViewModel.Tag, String> {
        override fun invoke(tag: OffboardingViewModel.Tag): String = tag.label
    }
}
