/*
 * Shows the app store rating offer layout, inflated directly without data binding. Once the view
 * model emits ActionFinished, control goes back to the offer helper. The view model is created
 * lazily from the injected factory on first access.
 */
package io.bratavo.voi.offboarding.appStoreRating

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import appstorerating.AppStoreRatingViewModel
import appstorerating.OfferHelper
import e8.vb_2
import io.bratavo.voi.R
import javax.inject.Inject
import viewmodelfactory.AppStoreRatingViewModelFactory

class AppStoreRatingOfferFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: AppStoreRatingViewModelFactory
    @Inject
    lateinit var offerHelper: OfferHelper

    private val viewModel by viewModels<AppStoreRatingViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        vb_2.n(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_app_store_rating_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel.events) {
            // The observer is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and added again if the view is recreated.
            observe(viewLifecycleOwner) {
                when (it) {
                    AppStoreRatingViewModel.Event.ActionFinished -> offerHelper.finishOffering()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
