package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import common.BackStackHandler
import dagger.hilt.android.lifecycle.withCreationCallback
import app.dispatch4.CallbackDispatcher
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import app.login.phoneinput.PhoneInputViewModel
import phoneinput.PhoneNumberInputScreen

class ViewModelDetailHost(
    val navKey: NavKey,
    val backStack: BackStack<NavKey>
) : Function3<NavKey, Composer?, Int, Unit> {
  
    /**
     * remember(navKey) keeps one creation callback across recompositions and replaces it only for
     * a new navKey.
     */
    @Composable
    override fun invoke(it: NavKey, composer: Composer?, flags: Int) {
        // Hilt creation callback bound to this entry's key
        val dispatch = remember(navKey) { CallbackDispatcher(navKey, 20) }
        // Without a ViewModelStoreOwner there is no scope for PhoneInputViewModel, so this fails
        // with IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // A null key gives one PhoneInputViewModel per owner. The owner's default extras are kept
        // when it offers them, and the callback is attached in both branches.
        val viewModel: PhoneInputViewModel = viewModel(
            PhoneInputViewModel::class,
            owner,
            null,
            createHiltViewModelFactory(owner),
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras.withCreationCallback(dispatch)
            else CreationExtras.Empty.withCreationCallback(dispatch),
        )
  
        // Keyed on backStack, so it stays the same object across recompositions.
        val onPageSelected = remember(backStack) { BackStackHandler(backStack, 9) }
        PhoneNumberInputScreen(
            navKey = null,
            viewModel = viewModel,
            onPageSelected = onPageSelected,
        )
    }
}
