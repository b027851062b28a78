/*
 * Inflates the profile detail layout bound to its view model and turns each navigation event into
 * a destination. A non-null string opens the delete-profile flow as a new root, while null goes to
 * login. Both routes go through the injected NavigationHelper, which Hilt sets before the view is
 * created.
 */
package io.bratavo.voi.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint

import app.databinding.ProfileDetailBinding

import io.bratavo.voi.R

import javax.inject.Inject

import app.navigation2.NavigationHelper

@AndroidEntryPoint
class EditUserProfileFragment : Hilt_EditUserProfileFragment() {

    private val viewModel by viewModels<EditUserProfileViewModel>()
    @Inject lateinit var navigator: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ProfileDetailBinding>(
            inflater,
            R.layout.profile_detail,
            container,
            false
        )

        // Binding to the view lifecycle stops data-bound LiveData from updating a destroyed view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.profileModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigationEvent.observe(
            viewLifecycleOwner,
            ::render
        )
    }

    /**
     * The string's content is never read; only whether it is null picks the route.
     */
    private fun render(state: String?) {
        if (state != null) {
            navigator.navigateToWithRoot(BaseNavDirections.DeleteProfile(), findNavController())
        } else {
            navigator.navigateTo(R.id.action_profile_to_login, findNavController())
        }
    }
}
