/*
 * Shows scooters as a horizontal, snapping carousel fed by the activity-scoped HomeViewModel. The
 * scooter list and the current selection are combined and mapped through ScooterListMapper into
 * ScooterInfoItem rows. Each emission is bound to a new ScooterAdapter. A downward fling anywhere
 * on the panel clears the selection. Each item's report menu offers a battery-change confirmation
 * or navigation to the issue report screen with the scooter's id.
 */
package io.bratavo.voi.fragment.home

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import common.extensions.combineLatestWith
import common.extensions.mapData
import common.extensions.navigate
import io.bratavo.voi.R
import io.bratavo.voi.data.ScooterListState
import io.bratavo.voi.scooter.Scooter
import io.bratavo.voi.ui.home.ConfirmDialogClickListener
import io.bratavo.voi.ui.home.GestureTouchListener
import io.bratavo.voi.ui.home.ScooterAdapter
import io.bratavo.voi.ui.home.ScooterInfoItem
import io.bratavo.voi.ui.home.ScooterListMapper
import io.bratavo.voi.view.RecyclerViewPageIndicator
import io.bratavo.voi.viewmodel.HomeViewModel

@Suppress("DEPRECATION")
class ScooterInfoFragment : Fragment() {
    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders
            .of(requireActivity())
            .get(HomeViewModel::class.java)
    }

    /**
     * A fling counts as downward only when the vertical velocity is positive and larger than the
     * horizontal one. For example, vX=200, vY=900 clears the selection, while vX=-1000, vY=900
     * does not. Every fling is consumed either way.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(event1: MotionEvent, event2: MotionEvent, vX: Float, vY: Float): Boolean {
            if (vY > 0 && vY > Math.abs(vX)) {
                // postValue delivers the null on the main thread later, so this works from any
                // thread.
                viewModel.selectedScooters.postValue(null)
            }

            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through LayoutInflater.from(context) rather than the supplied inflater.
        return LayoutInflater.from(context).inflate(R.layout.fragment_scooter_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touches on the root view reach the gesture detector through GestureTouchListener.
        val touchListener = GestureDetectorCompat(requireContext(), gestureListener)
        view.setOnTouchListener(
                GestureTouchListener(
                        touchListener))

        requireView().findViewById<RecyclerView>(R.id.scooterInfoRecyclerView).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // After each scroll, the snap helper settles the carousel on a single item.
        LinearSnapHelper().attachToRecyclerView(requireView().findViewById(R.id.scooterInfoRecyclerView))

        (viewModel.scooterListState as ScooterListState).scooters
            .combineLatestWith(viewModel.selectedScooters)
            .mapData(ScooterListMapper).observe(viewLifecycleOwner,
                Observer { showScooters(it) }
            )
    }

    /**
     * A new adapter is built for every emission instead of updating the existing one.
     */
    private fun showScooters(scooters: List<ScooterInfoItem>) {
        val adapter = ScooterAdapter(
                scooters,
                ::showScooterReportMenu
        )

        requireView().findViewById<RecyclerView>(R.id.scooterInfoRecyclerView).adapter = adapter
        // The indicator shows only with two or more items. INVISIBLE keeps its layout space when
        // hidden.
        requireView().findViewById<RecyclerViewPageIndicator>(R.id.scooterInfoPageIndicator).visibility = if (scooters.size > 1) View.VISIBLE else View.INVISIBLE
        // The indicator is set up again against the recycler each time new data arrives.
        requireView().findViewById<RecyclerViewPageIndicator>(R.id.scooterInfoPageIndicator).setup(
                requireView().findViewById(
                        R.id.scooterInfoRecyclerView))
    }

    /**
     * The ids 1 and 2 given to the menu items must match the cases in the click handler. Their
     * order values put the battery entry first.
     */
    private fun showScooterReportMenu(view: View, scooter: Scooter) {
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.menu.add(0, 1, 1, R.string.batteryChanged)
        popupMenu.menu.add(0, 2, 2, R.string.reportIssue)

        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                1 -> showConfirmDialog(scooter)
                2 -> showReportIssue(scooter)
            }
            true
        }

        popupMenu.show()
    }

    private fun showConfirmDialog(scooter: Scooter) {
        // The dialog is shown only while the fragment is attached to an activity. Confirming hands
        // the fragment and scooter to ConfirmDialogClickListener, and cancel just dismisses.
        activity?.let { activity ->
            AlertDialog.Builder(activity)
                    .setTitle(R.string.confirmBatteryChange)
                    .setMessage(R.string.areYouSure)
                    .setPositiveButton(R.string.confirm, ConfirmDialogClickListener(this, scooter))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
    }

    private fun showReportIssue(scooter: Scooter) {
        // The scooter id is passed in the arguments under the key "scooterId".
        navigate(R.id.action_homeFragment_to_reportIssueFragment, bundleOf(Pair("scooterId", scooter.id)))
    }
}
