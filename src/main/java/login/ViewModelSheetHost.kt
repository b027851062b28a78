package login

import app.actions.ActionDispatcher
import app.activityscore.ui.ActionRunner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.backend.apicall.DispatchFunction3Wallet
import dagger.hilt.android.lifecycle.withCreationCallback
import linkemail.LinkEmailContent
import app.linkemail.LinkEmailViewModel
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey

class ViewModelSheetHost(
    val navKey: NavKey,
    val onSizeChange: (Int, Int) -> Unit,
    val onDismiss: () -> Unit,
    val backStack: BackStack<NavKey>
) : Function3<NavKey, Composer?, Int, Unit> {
  
    /**
     * The creation callback is remembered per navKey, so recomposition never hands Hilt a new
     * instance for the same key.
     */
    @Composable
    override fun invoke(it: NavKey, composer: Composer?, flags: Int) {
        // Hilt creation callback bound to this entry's key
        val dispatch = remember(navKey) { ActionDispatcher(navKey, 21) }
        // Without a ViewModelStoreOwner there is no scope for LinkEmailViewModel, so this fails
        // with IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // A null key means one LinkEmailViewModel per owner and class. The owner's default extras
        // are kept when present, else empty extras are used, and the callback is added either way.
        val viewModel: LinkEmailViewModel = viewModel(
            LinkEmailViewModel::class,
            owner,
            null,
            createHiltViewModelFactory(owner),
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras.withCreationCallback(dispatch)
            else CreationExtras.Empty.withCreationCallback(dispatch),
        )
  
        // Rebuilt whenever either forwarded callback changes, so the runner never calls an
        // outdated onSizeChange or onDismiss.
        val onDragFromTopChange = remember(onSizeChange, onDismiss) { ActionRunner(8, onSizeChange, onDismiss) }
        // Stays the same object across recompositions until backStack changes.
        val onDragEnd = remember(backStack) { DispatchFunction3Wallet(backStack, 2) }
        LinkEmailContent(
            navKey = null,
            viewModel = viewModel,
            onDragFromTopChange = onDragFromTopChange,
            onDragEnd = onDragEnd,
        )
    }
}
