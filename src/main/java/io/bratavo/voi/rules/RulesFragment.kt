/*
 * Shows a list of RuleItem rows from a RulesViewModel built by an injected factory. onAttach
 * injects first, and onCreate builds the view model, seeds its state and starts loading rules
 * unless the COMING_FROM_SIDE_MENU argument is true. onCreateView then binds the layout to the
 * view model, and onViewCreated attaches the adapter and observes the rules through a
 * RulesObserver tied to the view's lifecycle.
 */
package io.bratavo.voi.rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.adapter.BindingListAdapter
import app.core.common.databinding.FragmentRulesBinding
import app.core.common.databinding.ItemOnboardingRuleBinding
import app.core.common.rules.LoadRules
import app.core.common.rules.RuleItem
import app.core.common.rules.RulesObserver
import app.core.common.rules.RulesViewModel
import app.core.common.rules.RulesViewModel.State
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_rules.*
import q.c.a.h
import support.lib.LibraryCalls

class RulesFragment : Fragment() {
    var scope: h? = null
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: RulesViewModel
    private lateinit var rulesAdapter: RulesAdapter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before onCreate reads
        // it; otherwise the lateinit access throws.
        LibraryCalls.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RulesViewModel::class.java)

        val comingFromSideMenu = arguments?.getBoolean("COMING_FROM_SIDE_MENU", false) ?: false

        // The second State argument is the last index of rules when coming from the side menu,
        // else -1: with 5 rules it is 4, and with no rules it is -1 either way.
        viewModel.stateLiveData.b(State(viewModel.rules, if (comingFromSideMenu) viewModel.rules.size - 1 else -1, null))

        if (!comingFromSideMenu) {
            // Starts loading the rules in the view model's coroutine scope
            LibraryCalls.launch(viewModel, null, null, LoadRules(viewModel, null), 3, null)
        }

        // The adapter is built once in onCreate rather than per view, so it is reused when the
        // view is recreated.
        rulesAdapter = RulesAdapter(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rulesBinding = FragmentRulesBinding.inflate(inflater, container, false)
        rulesBinding.viewModel = viewModel
        rulesBinding.lifecycleOwner = viewLifecycleOwner
        return rulesBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rcRules.adapter = rulesAdapter
        rcRules.layoutManager = LinearLayoutManager(requireContext())
        // Observing with viewLifecycleOwner drops the observer at onDestroyView, so a recreated
        // view does not stack a second one.
        viewModel.rulesLiveData().observe(viewLifecycleOwner, RulesObserver(viewModel, this))
    }

    class RulesAdapter(viewModel: RulesViewModel) :
        BindingListAdapter<RuleItem>(
            { viewModel },
            ItemOnboardingRuleBinding::inflate,
            { it.id }
        )
}
