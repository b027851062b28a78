/*
 * Builds the post-ride offboarding screen: a star rating, a comment field and a wrapping list of
 * reasons, backed by the activity-scoped HomeViewModel. onCreateView inflates the binding and
 * onViewCreated sets up the widgets by id. onActivityCreated runs after both; it fills in the
 * binding, registers observers on offboardingModel and offboardingData, and subscribes to
 * rxRideRating. Each time a reason row is bound, the adapter reads the view model's selected
 * reasons to choose the row's look. A click on a row goes to ReasonClickListener with the adapter,
 * position, item and holder.
 */
package io.bratavo.voi.fragment.home

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.scooter.client.databinding.OffboardingBinding
import app.scooter.client.fragment.home.OffboardingDataObserver
import app.scooter.client.fragment.home.ReasonClickListener
import app.scooter.client.service.AnalyticsService
import app.scooter.client.viewmodel.HomeViewModel
import app.scooter.client.viewmodel.OffboardingRatingObserver
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar
import io.bratavo.voi.R
import io.bratavo.voi.model.OffboardingReason
import ui.extensions.hideKeyboard
import unnamed.OffboardingModelObserver

class OffboardingFragment : Fragment() {

    /**
     * Assigned in onActivityCreated. onBindViewHolder reads it, so it must be set before any
     * reason row is bound.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Set in onCreateView; onActivityCreated writes the view model and lifecycle owner into it.
     */
    lateinit var offboardingBinding: OffboardingBinding
    var analyticsService: AnalyticsService? = null
    /**
     * Created along with the fragment and starts with no items. onViewCreated attaches it to the
     * reasons RecyclerView.
     */
    private val reasonAdapter = ReasonAdapter()

    internal class ReasonViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Declared inner so that onBindViewHolder can reach the fragment's viewModel.
     */
    internal inner class ReasonAdapter(var items: List<OffboardingReason> = listOf()) : RecyclerView.Adapter<ReasonViewHolder>() {

        override fun getItemCount(): Int = items.count()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
            // attachToRoot is false because the RecyclerView attaches each row itself.
            val view = LayoutInflater.from(parent.context).inflate(2131558575, parent, false)
            return ReasonViewHolder(view)
        }

        override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
            val item = items[position]
            // Selection is worked out again from offboardingModel on every bind, by matching ids
            // rather than object identity. A null anywhere in the chain (no model value, no data,
            // no list) counts as not selected. For example, selected ids [2, 5] and item id 5 give
            // true.
            val selected = viewModel.offboardingModel.value?.offboardingData?.selectedReasons?.map {
                it.id
            }?.contains(item.id) ?: false
            // When localizedNameResId is null, the text view is left as it is.
            item.localizedNameResId?.also {
                holder.itemView.findViewById<TextView>(R.id.tvItemText).text = holder.itemView.context.getString(it)
            }
            // Both branches set the background and the text colour, so a recycled holder always
            // takes the look of its current item.
            if (selected) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.clItemBackground).setBackgroundResource(2131230834)
                holder.itemView.findViewById<TextView>(R.id.tvItemText).setTextColor(holder.itemView.resources.getColor(2131099927))
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.clItemBackground).setBackgroundResource(2131230822)
                holder.itemView.findViewById<TextView>(R.id.tvItemText).setTextColor(holder.itemView.resources.getColor(2131099688))
            }
            // The listener is built again on each bind, so it holds the position and item of the
            // current binding.
            holder.itemView.setOnClickListener(ReasonClickListener(
                this@ReasonAdapter,
                position,
                item,
                holder
            ))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
        // With a lifecycle owner set, the binding observes the LiveData its layout expressions
        // refer to.
        offboardingBinding.viewModel = viewModel
        offboardingBinding.lifecycleOwner = viewLifecycleOwner
        // LiveData notifies observers of one value in the order they were added, so the order of
        // these three registrations is the order they run. With the view's lifecycle as owner
        // they are removed when the fragment's view is destroyed.
        viewModel.offboardingModel.observe(viewLifecycleOwner, OffboardingModelObserver(0, this))
        viewModel.offboardingData.observe(viewLifecycleOwner, OffboardingDataObserver(this))
        viewModel.offboardingModel.observe(viewLifecycleOwner, OffboardingModelObserver(1, this))
        // subscribeOn moves the upstream subscription work onto the view model's disk scheduler.
        // Ratings are handed to OffboardingRatingObserver together with the view model.
        viewModel.rxRideRating.subscribeOn(viewModel.schedulers.disk())
            .subscribe(OffboardingRatingObserver(viewModel))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        offboardingBinding = OffboardingBinding.inflate(inflater, container, false)
        return offboardingBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mutate() gives this EditText its own drawable state, so the colour filter does not tint
        // other views that share the same background. SRC_ATOP keeps the drawable's shape and
        // alpha but replaces its colour.
        requireView().findViewById<EditText>(R.id.etRideRatingComment).background
            .mutate()
            .setColorFilter(resources.getColor(2131099894), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<EditText>(R.id.etRideRatingComment).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Any editor action, whatever its actionId, hides the keyboard. Returning true
                    // marks the action as handled, so the IME's default action does not run.
                    requireView().findViewById<EditText>(R.id.etRideRatingComment).hideKeyboard(this@OffboardingFragment.requireContext())
                    return true
                }
            }
        )
        // ROW with WRAP lays the reason items out from left to right and starts a new line when a
        // row is full, aligned to the start.
        requireView().findViewById<RecyclerView>(R.id.rcRideReasons).layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        requireView().findViewById<RecyclerView>(R.id.rcRideReasons).adapter = reasonAdapter
        @Suppress("EmptyFunctionBlock")
        requireView().findViewById<ScaleRatingBar>(R.id.srbRateYourRide).setOnRatingChangeListener(object : BaseRatingBar.OnRatingChangeListener {
            override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float) {
            }
        })
    }
}
