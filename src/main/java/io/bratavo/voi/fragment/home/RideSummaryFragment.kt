/*
 * Ride summary screen bound through RideSummaryBinding to the activity-scoped HomeViewModel and to
 * this fragment, with the view lifecycle as owner. A shared touch listener on the root swallows
 * every event. The analytics service is fetched from AppComponent on first access.
 */
package io.bratavo.voi.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.scooter.client.AppComponent
import app.scooter.client.databinding.RideSummaryBinding
import app.scooter.client.viewmodel.HomeViewModel

class RideSummaryFragment : Fragment() {

    /**
     * A stateless object shared by every instance of the fragment; returning true marks each touch
     * event as handled.
     */
    object RideSummaryTouchBlocker : View.OnTouchListener {
        @Suppress("EmptyFunctionBlock")
        override fun onTouch(view: View?, event: MotionEvent?): Boolean = true
    }

    /**
     * Scoped to the activity, so the summary reads the same HomeViewModel the other home fragments
     * use.
     */
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java) }

    /**
     * lazy means requireContext() runs only on first access, which must happen while the fragment
     * is attached or it throws IllegalStateException.
     */
    private val analyticsService by lazy { AppComponent.from(requireContext()).analyticsService() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RideSummaryBinding.inflate(inflater, container, false)
            .apply {
                viewModel = this@RideSummaryFragment.viewModel
                fragment = this@RideSummaryFragment
                lifecycleOwner = viewLifecycleOwner
            }
        val realView = binding.root
        // To prevent user from interacting with background
        realView.setOnTouchListener(RideSummaryTouchBlocker)
        return realView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
