/*
 * Shows the user's loyalty levels as a paged list and keeps the page appearance in step with the
 * view model. onCreate seeds the view model's state once, from the repository's current loyalty or
 * a default, records a view event, and then either queues a no-level action or starts loading
 * levels. onViewCreated attaches the level adapter and sends pending actions to a handler. The
 * page listener rebuilds the level items on each page change, marking which one is selected, and
 * writes them with a new background into the view model's state.
 */
package io.bratavo.voi.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.LoyaltyLevelsViewedEvent
import core.BaseFragment
import core.Navigator
import extensions.viewBinding
import io.bratavo.voi.databinding.FragmentLoyaltyLevelsBinding
import io.bratavo.voi.databinding.ItemLoyaltyLevelBinding
import io.bratavo.voi.loyalty.LoyaltyLevelsViewModel.LevelInfoItem
import io.bratavo.voi.loyalty.LoyaltyLevelsViewModel.LevelResources
import io.bratavo.voi.view.RecyclerViewPageIndicator
import kotlinx.coroutines.launch
import navigation.LoyaltyDestination
import ui.LevelInfoAdapter
import ui.MainContainerController

/**
 * View for showing the current loyalty and how it works
 * @see LoyaltyLevelsViewModel
 */
class LoyaltyLevelsFragment : BaseFragment() {
    private val viewModel: LoyaltyLevelsViewModel by viewModels()
    private val binding: FragmentLoyaltyLevelsBinding by viewBinding()
    lateinit var navigator: Navigator
    lateinit var indicatorAdapter: MainContainerController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one of another type, becomes null through the safe cast, so no
        // how-it-works action is set.
        val destination = arguments?.getSerializable("loyalty_destination") as? LoyaltyDestination
        // The state is only set up when the view model has none yet
        if (viewModel.mutableState.value == null) {
            // Falls back to the default loyalty when the repository holds none yet.
            val userLoyalty = viewModel.loyaltyRepository.userLoyalty.value
                ?: LoyaltyRepository.DEFAULT_USER_LOYALTY
            viewModel.mutableState.value = LoyaltyLevelsViewModel.State(
                false,
                userLoyalty,
                null,
                2131100960,
                if (destination == LoyaltyDestination.HOW_IT_WORKS) LoyaltyLevelsViewModel.Action.ShowHowItWorks else null
            )
            // Tracked inside the guard, so it fires only when the state is first seeded, not when
            // a view model that already has state is reused.
            viewModel.analyticsTracker.track(LoyaltyLevelsViewedEvent())
            // A level failing hasLoyaltyLevel queues ShowNoLoyaltyLevel instead of loading;
            // otherwise levels load unless the state reports loading.
            if (!hasLoyaltyLevel(viewModel.state.userLoyalty.level)) {
                viewModel.mutablePendingAction.value = LoyaltyLevelsViewModel.Action.ShowNoLoyaltyLevel
            } else if (!viewModel.state.isLoading) {
                viewModel.launch { viewModel.loadLevels(true) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLoyaltyLevelsBinding.inflate(inflater, container, false).apply {
            viewModel = this@LoyaltyLevelsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // Built from the freshly inflated root layout, so reading this lateinit field before
        // onCreateView throws.
        indicatorAdapter = MainContainerController(
            coordinatorLayout = binding.rootLayout
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reaches the view model through the lambda, and its items are keyed by their
        // level.
        binding.levelsRecycler.adapter = LevelInfoAdapter(
            levelsDataProvider = { viewModel },
            bindingInflater = ItemLoyaltyLevelBinding::inflate,
            key = { it.level }
        )
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, even
        // while the fragment lives on.
        viewModel.pendingAction.observe(
            viewLifecycleOwner,
            CancelPassComposables(this)
        )
    }

    /**
     * This object is called every time the current page in the levels pager changes.
     * On page progress it will update the [screenBackground] of the screen, accordingly with the new page information
     */
    private val pageListener = object : RecyclerViewPageIndicator.OnPageSelectedListener {
        override fun onPageSelected(newPageIndex: Int) {
            // Uses the other background only when the page shows the user's current level;
            // otherwise it returns to the value set in onCreate.
            val newBackground =
                if (viewModel.isCurrentLevel(viewModel.levelsList.getOrNull(newPageIndex)?.level)) {
                    2131100769
                } else {
                    2131100960
                }
            val levelsList = viewModel.levelsList
            // An index past the end of the list is treated as a broken invariant and throws.
            val selectedLevel = viewModel.levelsList.getOrNull(newPageIndex)?.level
                ?: throw IllegalStateException("LevelsList should have an element at newPageIndex")
            levelsList
                .map {
                    // An item is selected only if it is the page's level and not above the user's
                    // level; with the user at level 2, landing on level 3 selects nothing, while
                    // landing on level 1 selects level 1 alone.
                    val isLevelSelected = it.level.value <= viewModel.state.userLoyalty.level.value
                            && it.level == selectedLevel
                    // Every other field is copied unchanged, so only isSelected can differ from
                    // the previous item.
                    LevelInfoItem(
                        level = it.level,
                        resetTimeInDays = it.resetTimeInDays,
                        resources = LevelResources(
                            levelAnimation = it.resources.levelAnimation,
                            levelName = it.resources.levelName,
                            title = it.resources.title,
                            description = it.resources.description,
                            levelLockedText = it.resources.levelLockedText,
                            isSelected = isLevelSelected
                        ),
                        pointsRequiredToClearLevel = it.pointsRequiredToClearLevel,
                        pointsRequiredToRetainLevel = it.pointsRequiredToRetainLevel
                    )
                }
                .also { updatedLevelsList ->
                    viewModel.mutableState.value = viewModel.state.copy(
                        screenBackground = newBackground,
                        levelsList = updatedLevelsList
                    )
                }
        }
    }
}
