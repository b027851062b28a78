/*
 * Shows the version-update panel through data binding, passing the activity-scoped HomeViewModel
 * and the fragment itself as binding variables. A downward fling on the panel posts true to
 * versionUpdateDismissed.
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
import io.bratavo.voi.databinding.FragmentVersionAvailableBinding
import io.bratavo.voi.ui.home.VersionTouchListener
import io.bratavo.voi.viewmodel.HomeViewModel

class VersionUpdateFragment : Fragment() {
    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders
            .of(requireActivity())
            .get(HomeViewModel::class.java)
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // A fling counts as downward only when vY is positive and exceeds |vX|. Other flings are
        // consumed without effect.
        override fun onFling(event1: MotionEvent, event2: MotionEvent, vX: Float, vY: Float): Boolean {
            if (vY > 0 && vY > Math.abs(vX)) {
                viewModel.versionUpdateDismissed.postValue(true)
            }

            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentVersionAvailableBinding.inflate(inflater, container, false).apply {
            viewModel = this@VersionUpdateFragment.viewModel
            fragment = this@VersionUpdateFragment
            // Setting a lifecycle owner lets LiveData used in the layout's expressions refresh the
            // bound views.
            lifecycleOwner = viewLifecycleOwner
        }
        val view = binding.root

        val touchListener = GestureDetectorCompat(requireContext(), gestureListener)
        // Touches on the root view reach the gesture detector through VersionTouchListener.
        view.setOnTouchListener(
                VersionTouchListener(
                        touchListener))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
