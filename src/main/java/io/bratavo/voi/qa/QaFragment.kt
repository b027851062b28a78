/*
 * Hosts two QA pages in a tabbed ViewPager2 that share one QaViewModel. A back press is turned
 * into a Close event on that view model, and a Close arriving on its events stream pops the
 * navigation back to this fragment's destination. A sign-out menu item restarts MainActivity in a
 * fresh task.
 */
package io.bratavo.voi.qa

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import io.bratavo.voi.MainActivity
import io.bratavo.voi.R
import io.bratavo.voi.databinding.FragmentQaBinding
import javax.inject.Inject
import app.navigation2.NavigationHelper
import tabs.EmbedResolver
import viewbinding.viewBinding

class QaFragment : Hilt_QaFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper
    private val viewModel: QaViewModel by viewModels()

    private val binding: FragmentQaBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentQaBinding
            .inflate(inflater, container, false)
            .apply { lifecycleOwner = viewLifecycleOwner }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It is created enabled, so it replaces the default back behaviour while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // This only posts an event. Any navigation happens when the events observer
                    // below reacts.
                    viewModel.uiEvents.value = QaViewModel.QaUiEvent.Close
                }
            },
        )

        // QaPagerAdapter is given this fragment, so its pages live in this fragment's child
        // fragment manager. That is why they can use requireParentFragment.
        binding.viewPager.adapter = QaPagerAdapter(this)

        TabLayoutMediator(binding.tabLayout, binding.viewPager, EmbedResolver()).attach()
        // Moves the tab indicator to the pager's current item at offset zero and updates the
        // selected tab text, for example after the view is recreated on a later page.
        binding.tabLayout.setScrollPosition(binding.viewPager.currentItem, 0f, true)

        viewModel.events.observe(viewLifecycleOwner) { event ->
            // Of the menu's requests, only closing has a destination in the graph: back to where the menu was opened.
            if (event == QaViewModel.QaUiEvent.Close) navigationHelper.popBackTo(this, R.id.qaFragment)
        }

        // Without this call, onCreateOptionsMenu is never invoked and the sign-out item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This item id must stay equal to the one matched in onOptionsItemSelected, or selecting
        // the item is ignored.
        menu.add(Menu.NONE, Menu.FIRST + 44, Menu.NONE, R.string.sandbox_signout_item)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Menu.FIRST + 44 -> {
                startActivity(
                    Intent(
                        requireContext(),
                        MainActivity::class.java,
                    ).apply {
                        // CLEAR_TASK together with NEW_TASK clears the current task and starts
                        // MainActivity as its root, so back cannot return to these screens.
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    },
                )
                // Returning true marks the selection as handled. The else branch returns false so
                // other handlers can process other items.
                true
            }
            else -> false
        }
    }

    /**
     * The page count is fixed at two. Position 0 gives page one, and any other position gives page
     * two.
     */
    class QaPagerAdapter(fragment: QaFragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 0) QaPage1Fragment() else QaPage2Fragment()
    }
}
