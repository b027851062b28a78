package io.bratavo.voi.obneVel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import io.bratavo.voi.databinding.FragmentObneVelBinding
import io.bratavo.voi.databinding.ItemObneVelQuestionOptionBinding
import io.bratavo.voi.databinding.ItemObneVelQuestionViewBinding
import javax.inject.Inject
import listadapter.BaseViewBindingAdapter
import navigation.NavigationDestination
import app.navigation2.NavigationHelper
import obnevel.ObneVelRoute
import theme.ThemedContent
import viewbinding.asBinding
import viewbinding.viewBinding

@AndroidEntryPoint
class ObneVelFragment : Hilt_ObneVelFragment() {

    private val binding: FragmentObneVelBinding by viewBinding()

    private val viewModel: ObneVelViewModel by viewModels()

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var featuresRegistry: FeatureRegistry

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The same flag is checked again in onViewCreated, so both methods must agree on which
        // view path is active.
        return if (featuresRegistry.obneVelRevamp.providerAsBoolean()) {
            ComposeView(requireContext()).apply {
                setContent {
                    ThemedContent {
                        ObneVelRoute(
                            null,
                            { viewModel.performBackPressed() },
                            { destination, clearBackStack ->
                                navigationHelper.redirectToRoute(destination, clearBackStack)
                            }
                        )
                    }
                }
            }
        } else {
            FragmentObneVelBinding.inflate(inflater, container, false).run {
                // Binding to the view lifecycle stops LiveData updates once the view is destroyed,
                // while the fragment itself may survive.
                lifecycleOwner = viewLifecycleOwner
                quizViewModel = viewModel
                root
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Compose path has no FragmentObneVelBinding, so pager, event and back-press wiring
        // apply only to the layout path.
        if (featuresRegistry.obneVelRevamp.providerAsBoolean()) return
        binding.quizPager.run {
            // Swiping is disabled, so pages change only through ShowQuestion events from the view
            // model.
            isUserInputEnabled = false
            adapter = QuestionPagerAdapter(
                { viewModel },
                ItemObneVelQuestionViewBinding::inflate,
                { oldItem, newItem -> oldItem == newItem }
            )
        }
        // Observed with the view lifecycle so a recreated view does not get duplicate observers.
        viewModel.navigationEvent.observe(viewLifecycleOwner, this::handleNavigationEvent)

        // Back presses are routed to the view model, which emits either a leave event or NoEvent;
        // the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.performBackPressed()
                }
            }
        )
    }

    private fun handleNavigationEvent(navEvent: ObneVelViewModel.QuizEvent) {
        when (navEvent) {
            is ObneVelViewModel.QuizEvent.ObneVelAnswerNone -> {
                // Passing true clears the back stack, so back from Home cannot return to the quiz.
                navigationHelper.redirectToRoute(NavigationDestination.Home, true)
            }

            is ObneVelViewModel.QuizEvent.ShowQuestion -> {
                // The index comes from the view model's position in quiz.questionGroup, so adapter
                // order must match that list.
                binding.quizPager.setCurrentItem(navEvent.index, true)
            }

            is ObneVelViewModel.QuizEvent.ShowError -> { /* not handled */
            }

            is ObneVelViewModel.QuizEvent.NoEvent -> { /* not handled */
            }
        }
    }

    /**
     * Each page shows one QuestionGroup; the comparator uses data-class equality, so any changed
     * field makes a group differ.
     */
    class QuestionPagerAdapter(
        private val viewModelSupplier: () -> ObneVelViewModel,
        viewBindingProvider: (LayoutInflater, ViewGroup, Boolean) -> ItemObneVelQuestionViewBinding,
        itemComparator: (ObneVelViewModel.QuestionGroup, ObneVelViewModel.QuestionGroup) -> Boolean
    ) :
        BaseViewBindingAdapter<ObneVelViewModel.QuestionGroup>(
            viewModelSupplier,
            itemComparator, viewBindingProvider
        ) {

        override fun onBindViewHolder(
            holder: BaseViewBindingAdapter.ViewBindingHolder<ObneVelViewModel.QuestionGroup>,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            val binding = holder.itemView.asBinding<ItemObneVelQuestionViewBinding>()

            binding.run {
                // data-binding variables: question number and total question count
                setVariable(1, position + 1)
                // Example: the second of five pages binds 2 and 5.
                setVariable(18, itemCount)
                // A new option adapter is built on every bind, so a rebound page never keeps
                // options from a previous group.
                recyclerView.adapter = BaseViewBindingAdapter<ObneVelViewModel.QuizQuestion>(
                    viewModelSupplier, { oldItem, newItem -> oldItem == newItem },
                    ItemObneVelQuestionOptionBinding::inflate
                )
            }
        }
    }
}
