package io.bratavo.voi.obneVel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.databinding.ObneVelPagerBindingBase as FragmentObneVelBinding
import app.databinding.ObneVelItemBindingBase as ItemObneVelQuestionOptionBinding
import app.databinding.ObneVelBinding as ItemObneVelQuestionViewBinding
import javax.inject.Inject
import adapter.BindingListAdapter as BaseViewBindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.NavigationHelper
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
        // The revamp flag's Compose screen (obnevel's ObneVelRoute, another version) stands nowhere in
        // this build, so the layout path is drawn whatever the flag says.
        return FragmentObneVelBinding.inflate(inflater, container, false).run {
                // Binding to the view lifecycle stops LiveData updates once the view is destroyed,
                // while the fragment itself may survive.
                lifecycleOwner = viewLifecycleOwner
                setQuizViewModel(viewModel)
                root
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Compose path has no FragmentObneVelBinding, so pager, event and back-press wiring
        // apply only to the layout path.
        binding.quizPager.run {
            // Swiping is disabled, so pages change only through ShowQuestion events from the view
            // model.
            isUserInputEnabled = false
            adapter = QuestionPagerAdapter(
                { viewModel },
                ItemObneVelQuestionViewBinding::inflate,
                { group -> group.id }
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
                // Leaves the quiz for the screen that opened it (the prerequisites check).
                findNavController().popBackStack()
            }

            is ObneVelViewModel.QuizEvent.ShowQuestion -> {
                // The index comes from the view model's position in quiz.questionGroup, so adapter
                // order must match that list.
                binding.quizPager.setCurrentItem(navEvent.index, true)
            }

            is ObneVelViewModel.QuizEvent.ShowError -> { /* not handled */
            }

            is ObneVelViewModel.QuizEvent.NoEvent, ObneVelViewModel.QuizEvent.NextQuestion -> { /* not handled */
            }
        }
    }

    /**
     * Each page shows one QuestionGroup; the comparator uses data-class equality, so any changed
     * field makes a group differ.
     */
    class QuestionPagerAdapter(
        private val viewModelSupplier: () -> ObneVelViewModel,
        viewBindingProvider: (LayoutInflater, ViewGroup?, Boolean) -> ItemObneVelQuestionViewBinding,
        itemKey: (ObneVelViewModel.QuestionGroup) -> Any
    ) :
        BaseViewBindingAdapter<ObneVelViewModel.QuestionGroup>(
            viewModelSupplier,
            itemKey, viewBindingProvider
        ) {

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val binding = DataBindingUtil.getBinding<ItemObneVelQuestionViewBinding>(holder.itemView)!!

            binding.run {
                // data-binding variables: question number and total question count
                setVariable(1, position + 1)
                // Example: the second of five pages binds 2 and 5.
                setVariable(18, itemCount)
                // A new option adapter is built on every bind, so a rebound page never keeps
                // options from a previous group.
                recyclerView.adapter = BaseViewBindingAdapter<ObneVelViewModel.QuizQuestion>(
                    viewModelSupplier, { option -> option.optionId },
                    ItemObneVelQuestionOptionBinding::inflate
                )
            }
            // The options' adapter is set before the page binds its group (variable 4), whose options it submits.
            super.onBindViewHolder(holder, position)
        }
    }
}
