/*
 * Builds the Madrid parking rules screen as a vertical RecyclerView list fed by CityRulesAdapter.
 * The list is assembled in onViewCreated from string and drawable resources: a section heading,
 * six rule rows each with an icon, a tag and a description, and a closing legal disclaimer. The
 * adapter gets a click listener that navigates back. Like the other city screens, it runs the
 * privacy policy check and records through CitySpecificRulesImpl that these rules were shown,
 * which requires the injected CitySpecificRules to be that implementation.
 */
package io.bratavo.voi.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.rules.CitySpecificRules
import app.core.base.rules.CitySpecificRulesImpl
import app.core.base.view.home.CityRule
import app.core.base.view.home.CityRuleDisclaimer
import app.core.base.view.home.CityRuleSection
import app.core.base.view.home.CityRulesAdapter
import app.core.base.viewmodel.HomeViewModel
import dagger.android.support.AndroidSupportInjection
import io.bratavo.voi.R
import javax.inject.Inject

class MadridCityRulesFragment : Fragment() {

    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    @Inject
    lateinit var citySpecificRules: CitySpecificRules

    /**
     * Used by the click listener handed to the adapter.
     */
    private fun navigateUp() {
        p.a.b.b.a.a(this).e()
    }

    /**
     * citySpecificRules is injected here, before super.onAttach, so it is set by the time
     * onViewCreated casts it.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Inflates with an inflater taken from requireContext rather than the one passed in;
     * attachToRoot is false, so the returned view is not yet added to container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutInflater.from(requireContext()).inflate(R.layout.fragment_rules_parking_zone_city_madrid, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are shown in list order: the restriction section first, then the pavement, garage,
        // summer terrace, yellow, blue and green line rules, and the disclaimer last, eight items
        // in all. Adding a rule means inserting it here with matching drawable and string
        // resources.
        val parkingRules = listOf(
            CityRuleSection(
                resIdSection = R.string.rules_parking_zone_city_madrid_parking_restriction_title,
                resIdRules = R.string.rules_parking_zone_city_madrid_parking_restriction_description
            ),
            CityRule(
                R.drawable.ic_do_no_park_on_pavement,
                resIdTag = R.string.rules_parking_zone_city_madrid_pavements,
                resIdRules = R.string.rules_parking_zone_city_madrid_parking_pavements
            ),
            CityRule(
                R.drawable.ic_do_no_garage,
                resIdTag = R.string.rules_parking_zone_city_madrid_garage,
                resIdRules = R.string.rules_parking_zone_city_madrid_parking_garage
            ),
            CityRule(
                R.drawable.ic_do_no_park_in_summer_terrace,
                resIdTag = R.string.rules_parking_zone_city_madrid_summer_terraces,
                resIdRules = R.string.rules_parking_zone_city_madrid_parking_summer_terraces
            ),
            CityRule(
                R.drawable.ic_do_no_parking_yellow_lines,
                resIdTag = R.string.rules_parking_zone_city_madrid_yellow_lines,
                resIdRules = R.string.rules_parking_zone_city_madrid_parking_yellow_lines
            ),
            CityRule(
                R.drawable.ic_do_no_parking_blue_lines,
                resIdTag = R.string.rules_parking_zone_city_madrid_blue_lines,
                resIdRules = R.string.rules_parking_zone_city_madrid_parking_blue_lines
            ),
            CityRule(
                R.drawable.ic_do_no_parking_green_lines,
                resIdTag = R.string.rules_parking_zone_city_madrid_green_lines,
                resIdRules = R.string.rules_parking_zone_city_madrid_parking_green_lines
            ),
            CityRuleDisclaimer(R.string.rules_parking_zone_city_madrid_legal_disclaimer)
        )
        // Both the privacy check and the shown marker run before the list is wired, on every view
        // creation.
        viewModel.showPrivacyPolicyIfRequired()
        (citySpecificRules as CitySpecificRulesImpl).markRulesShown("2")
        // requireView works here because onViewCreated runs after onCreateView has returned the
        // view, and the Madrid layout must contain cityRulesRecyclerView or findViewById fails.
        requireView().findViewById<RecyclerView>(R.id.cityRulesRecyclerView).apply {
            // A vertical, non-reversed layout keeps the first list element at the top.
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            // The adapter receives the context, the rule list and a listener that calls navigateUp
            // when the adapter triggers it.
            adapter = CityRulesAdapter(
                requireContext(),
                parkingRules,
                View.OnClickListener { navigateUp() }
            )
        }
    }
}
