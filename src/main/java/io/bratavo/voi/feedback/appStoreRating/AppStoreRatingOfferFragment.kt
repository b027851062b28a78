/*
 * Shows the app-store rating offer layout and closes itself when its view model reports a
 * dismissal. The view model is scoped to this fragment through viewModels(), and onViewCreated
 * observes its offerEvents with viewLifecycleOwner, so observation stops when the view is
 * destroyed and starts again on a new view.
 */
package io.bratavo.voi.feedback.appStoreRating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import app.feedback.ratings.ReviewLauncher

@AndroidEntryPoint
class AppStoreRatingOfferFragment : Hilt_AppStoreRatingOfferFragment() {

    @Inject
    lateinit var ratingPreferences: ReviewLauncher

    private val viewModel: AppStoreRatingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_store_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissed is the only Event subtype, so this when covers every case.
        viewModel.offerEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is AppStoreRatingViewModel.Event.Dismissed -> dismiss()
            }
        }
    }
}
