/*
 * Shows a user profile screen by inflating a data-bound layout, binding the view model to it and
 * creating a container controller around its main container. onCreateView must run before
 * onViewCreated, where view-model state changes are sent to a ProfileStateHandler, and the profile
 * is requested again on every onStart.
 */
package io.bratavo.voi.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import javax.inject.Inject
import app.navigation2.NavigationHelper
import oy.BaseFragment
import oz.MainContainerController
import vv.FragmentUserProfileBinding

class UserProfileFragment : BaseFragment() {
    val viewModel: UserProfileViewModel by viewModels()
    /**
     * Assigned only in onCreateView, so reading it earlier throws, and a new controller replaces
     * it each time the view is recreated.
     */
    lateinit var containerController: MainContainerController

    @Inject
    lateinit var navigationHelper: NavigationHelper

    companion object {
        @JvmStatic
        fun navigateToFragment(
            fragment: UserProfileFragment,
            destinationFragment: UserProfileFragment,
            requestCode: Int
        ) {
            // Relies on the source fragment's injected helper, so that fragment must already be
            // injected.
            fragment.navigationHelper.navigate(destinationFragment, requestCode, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUserProfileBinding.inflate(inflater, container, false)
        // Lets LiveData in the layout update only while this view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        containerController = MainContainerController(binding.mainContainer)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reload the profile without forcing a refresh
        viewModel.loadProfile(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stateHandler = ProfileStateHandler(viewModel, this)
        // Observing with the view lifecycle removes this handler when the view is destroyed, so a
        // recreated view does not leave duplicate observers.
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            stateHandler
        )
    }
}
