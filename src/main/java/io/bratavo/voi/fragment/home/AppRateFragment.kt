/*
 * Shows the rating popup bound to the activity-scoped HomeViewModel and turns a mostly downward
 * fling on its root view into a signal on the view model's rateSwipedDown. Touches on the root go
 * through GestureTouchListener to a detector built around gestureListener, which is where the
 * fling check runs.
 */
package io.bratavo.voi.fragment.home

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.core.base.ServiceLocator
import app.core.base.databinding.FragmentAppRateBinding
import app.core.base.view.home.GestureTouchListener
import app.core.base.viewmodel.HomeViewModel
import kotlin.math.absoluteValue

/**
 * Used to show the rating popup to users
 */
class AppRateFragment : Fragment() {

    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    /**
     * Resolved through ServiceLocator on first access, which needs the fragment to be attached
     * because requireContext throws otherwise.
     */
    private val playStoreRating by lazy {
        ServiceLocator.from(requireContext()).playStoreRatingService()
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Mostly downward fling
            if (velocityY > 0 && velocityY > velocityX.absoluteValue) {
                viewModel.rateSwipedDown.b(true)
            }
            // The fling is reported as consumed whether or not it counted as a swipe down.
            return true
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppRateBinding.inflate(inflater, container, false).apply {
            vm = viewModel
            fragment = this@AppRateFragment
            // Binding to viewLifecycleOwner ties LiveData updates in the layout to the view's
            // lifetime.
            lifecycleOwner = viewLifecycleOwner
        }

        val gestureDetectorCompat = q.j.i.c(requireContext(), gestureListener)
        binding.root.setOnTouchListener(GestureTouchListener(gestureDetectorCompat))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
