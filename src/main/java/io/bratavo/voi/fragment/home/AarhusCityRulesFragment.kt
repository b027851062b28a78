/*
 * Shows a city rules layout whose button navigates back. When the view is created, it runs the
 * privacy policy check on the shared HomeViewModel, records that these rules were shown and starts
 * loading areas. The injected rules object and the area service are cast to their implementation
 * classes, so each must be that concrete type or the cast throws ClassCastException.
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
import app.core.base.area.AreaServiceImpl
import app.core.base.rules.CitySpecificRules
import app.core.base.rules.CitySpecificRulesImpl
import app.core.base.view.home.AreaObserver
import app.core.base.viewmodel.HomeViewModel
import dagger.android.support.AndroidSupportInjection
import io.bratavo.voi.R
import javax.inject.Inject

/**
 * Fragment that shows Aarhus city specific rules
 */
class AarhusCityRulesFragment : Fragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity using this lookup shares one
     * HomeViewModel; the lazy lookup must first run after attach because requireActivity throws
     * otherwise.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    @Inject
    lateinit var citySpecificRules: CitySpecificRules

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so citySpecificRules is set before onViewCreated
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rules_parking_zone_city, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button takes the user back
        requireView().findViewById<Button>(R.id.btnLetsGo).setOnClickListener {
            p.a.b.b.a.a(this).e()
        }

        // Runs the privacy check and records these rules as shown, then attaches an AreaObserver
        // bound to viewLifecycleOwner before calling fetchAreas, so area updates stop reaching it
        // once the view is destroyed.
        viewModel.showPrivacyPolicyIfRequired()
        (citySpecificRules as CitySpecificRulesImpl).markRulesShown("59")
        (viewModel.areaService as AreaServiceImpl).areas.observe(viewLifecycleOwner, AreaObserver(this))
        (viewModel.areaService as AreaServiceImpl).fetchAreas()
    }
}
