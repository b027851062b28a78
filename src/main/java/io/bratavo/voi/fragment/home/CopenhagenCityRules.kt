/*
 * Shows the Copenhagen rules layout. Once the view exists, it runs the privacy policy check on the
 * activity-shared HomeViewModel, records through CitySpecificRulesImpl that these rules were shown
 * and wires the button to navigate back. The injected CitySpecificRules must be a
 * CitySpecificRulesImpl, otherwise the cast throws ClassCastException.
 */
package io.bratavo.voi.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.core.base.rules.CitySpecificRules
import app.core.base.rules.CitySpecificRulesImpl
import app.core.base.viewmodel.HomeViewModel
import dagger.android.support.AndroidSupportInjection
import io.bratavo.voi.R
import javax.inject.Inject

class CopenhagenCityRules : Fragment() {

    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    @Inject
    lateinit var citySpecificRules: CitySpecificRules

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so citySpecificRules is ready when onViewCreated casts
        // and uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rules_parking_zone_city_copenhagen, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the Aarhus screen, no areas are observed or fetched here.
        viewModel.showPrivacyPolicyIfRequired()
        (citySpecificRules as CitySpecificRulesImpl).markRulesShown("12")
        // The button takes the user back
        requireView().findViewById<Button>(R.id.btnLetsGo).setOnClickListener {
            p.a.b.b.a.a(this).e()
        }
    }
}
