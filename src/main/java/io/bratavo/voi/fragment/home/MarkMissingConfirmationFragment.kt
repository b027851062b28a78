/*
 * Shows a confirmation view and watches its root for fling gestures; a fling that is mostly
 * downward posts true to missingScooterConfirmationShown on the activity-scoped HomeViewModel. The
 * binding gets the same view model, this fragment and the view lifecycle owner. The gesture
 * detector is wrapped in OnTouchListenerAdapter, which is set as the root's touch listener.
 */
package io.bratavo.voi.fragment.home

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.scooter.client.databinding.MarkMissingConfirmationBinding
import app.scooter.client.fragment.home.OnTouchListenerAdapter
import app.scooter.client.viewmodel.HomeViewModel
import kotlin.math.abs

class MarkMissingConfirmationFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so this fragment shares one HomeViewModel with the
     * activity's other fragments. lazy delays the lookup until first use, when requireActivity()
     * can succeed.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    private val gestureDetectorListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            event1: MotionEvent,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // A downward swipe confirms
            if (velocityY > 0 && velocityY > abs(velocityX)) {
                // postValue can be called from any thread and delivers the value on the main
                // thread later. For example, velocityX -200 and velocityY 800 posts, because 800 >
                // 0 and 800 > 200; velocityY 300 with velocityX 500 does not.
                viewModel.missingScooterConfirmationShown.postValue(true)
            }
            // Every fling is reported as handled, even upward or sideways ones that confirm
            // nothing.
            return true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MarkMissingConfirmationBinding.inflate(inflater, container, false)
            .apply {
                viewModel = this@MarkMissingConfirmationFragment.viewModel
                fragment = this@MarkMissingConfirmationFragment
                lifecycleOwner = viewLifecycleOwner
            }.also {
                it.root.apply {
                    // The suppression silences the lint check that expects touch listeners to also
                    // call performClick.
                    setOnTouchListener(@Suppress("ClickableViewAccessibility")
                    OnTouchListenerAdapter(
                        GestureDetectorCompat(
                            requireContext(),
                            gestureDetectorListener
                        ))
                    )
                }
            }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
