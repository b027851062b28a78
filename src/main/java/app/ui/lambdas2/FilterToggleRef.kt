/*
 * Dispatches a one-argument callback by variant. Variant 0 handles a home-screen filter toggle by
 * index, and variant 1 reports a content card as shown through the rides view model. Any other
 * variant maps an Item through ItemMapper and returns the result; it is the only branch that
 * returns something other than Unit.
 */
package app.ui.lambdas2

import analytics.ContentCardLinkShown
import analytics.FloatingVehicleFilterToggled
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.contentcard.ContentCardEvent
import app.items.Item
import app.mappers.ItemMapper
import app.util3.CollectionUtils
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RidesViewModel
import vehicles.VehicleFilter

/**
 * Bound function reference taking one argument; [variant] selects the bound member.
 */
public class FilterToggleRef(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  public val variant: Int,
) : kotlin.jvm.internal.r(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

  /**
   * Fixes arity 1, the HomeViewModel3 onFilterToggleValueChanged metadata and variant 0.
   */
  public constructor(receiver: Any?) : this(
    1,
    receiver,
    HomeViewModel3::class.java,
    "onFilterToggleValueChanged",
    "onFilterToggleValueChanged(I)V",
    0,
    0,
  )

  public override fun invoke(value: Any?): Any? {
    when (variant) {
      0 -> {
        // The argument must be a Number. It is truncated to Int, so 2.7 becomes index 2.
        val index = (value as Number).toInt()
        val viewModel = this.receiver as HomeViewModel3
        val state = viewModel.uiState.value
        if (state != null) {
          val filters = state.filters
          if (filters != null) {
            // A null ui state, a null filter list or a null from getOrNull each end the branch
            // with no analytics event and no repository update.
            val filter = CollectionUtils.getOrNull(index, filters)
            if (filter != null) {
              viewModel.analyticsTracker.track(FloatingVehicleFilterToggled(filter))
              viewModel.filtersRepository.apply(VehicleFilter.Update.Select(kotlin.collections.b_2.Y(filter)))
            }
          }
        }
        return Unit
      }

      1 -> {
        val card = value as ContentCard
        val viewModel = this.receiver as RidesViewModel
        viewModel.contentCardTracker.track(ContentCardEvent.SHOWN, card.analyticsProperties)
        // Every card gets the SHOWN event; only a Link action adds the link-shown event with its
        // URL.
        val link = card.action as? ContentCardAction.Link
        if (link != null) {
          viewModel.analyticsTracker.track(ContentCardLinkShown(link.url))
        }
        return Unit
      }

      else -> {
        val item = value as Item
        return (this.receiver as ItemMapper).map(item)
      }
    }
  }
}
