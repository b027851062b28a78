package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.text.platform.c_2
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import linkaccount.LinkAccountScreen
import app.login.linkaccount.LinkAccountViewModel
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import app.dorlenex.NavigateAction
import app.state3.BackStackAction

class ViewModelScreenHost(
    val backStack: BackStack<NavKey>,
    val navKey: NavKey,
    val onBack: () -> Unit,
    val onClose: () -> Unit
) : Function3<NavKey, Composer?, Int, Unit> {
  
    /**
     * remember(navKey) keeps one creation callback across recompositions and builds a new one only
     * when this host's navKey changes.
     */
    @Composable
    override fun invoke(it: NavKey, composer: Composer?, flags: Int) {
        // Hilt creation callback bound to this entry's key
        val dispatch = remember(navKey) { NavigateAction(navKey, 18) }
        // Without a ViewModelStoreOwner there is nothing to scope the ViewModel to, so this fails
        // with IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // A null key keys the ViewModel by its class, giving one LinkAccountViewModel per owner.
        // The owner's default extras are kept when it offers them, and the creation callback is
        // attached in both branches.
        val viewModel: LinkAccountViewModel = viewModel(
            LinkAccountViewModel::class,
            owner,
            null,
            createHiltViewModelFactory(owner),
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras.withCreationCallback(dispatch)
            else CreationExtras.Empty.withCreationCallback(dispatch),
        )
  
        // Both are keyed on backStack, so they keep the same identity across recompositions until
        // a different back stack is passed.
        val onOpenLink = remember(backStack) { c_2(backStack, 1) }
        val onDismiss = remember(backStack) { BackStackAction(backStack, 3) }
        LinkAccountScreen(
            navKey = null,
            viewModel = viewModel,
            onBack = onBack,
            onOpenLink = onOpenLink,
            onDismiss = onDismiss,
            onClose = onClose,
        )
    }
}
