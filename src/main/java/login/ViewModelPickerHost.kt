package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import flow.RangeSelectAction
import geo.ActionLambda
import app.lambdas2.SwitchedFunction2
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import otp.OtpVerificationRoute
import otp.VerificationCodeViewModel
import app.dorlenex.DispatchFunction1

class ViewModelPickerHost(
    val navKey: NavKey,
    val onRangeChange: (Int, Int) -> Unit,
    val onSelect: () -> Unit,
    val backStack: BackStack<NavKey>
) : Function3<NavKey, Composer?, Int, Unit> {
  
    /**
     * The creation callback is remembered per navKey, so a new one is built only when the key
     * changes.
     */
    @Composable
    override fun invoke(it: NavKey, composer: Composer?, flags: Int) {
        // Hilt creation callback bound to this entry's key
        val dispatch = remember(navKey) { ActionLambda(navKey, 19) }
        // Without a ViewModelStoreOwner there is no scope for VerificationCodeViewModel, so this
        // fails with IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // A null key gives one VerificationCodeViewModel per owner. The owner's default extras are
        // kept when present, and the callback is added either way.
        val viewModel: VerificationCodeViewModel = viewModel(
            VerificationCodeViewModel::class,
            owner,
            null,
            createHiltViewModelFactory(owner),
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras.withCreationCallback(dispatch)
            else CreationExtras.Empty.withCreationCallback(dispatch),
        )
  
        // Keyed on both forwarded callbacks, so a new onRangeChange or onSelect produces a new
        // action instead of reusing a stale one.
        val onDragFromTopChange = remember(onRangeChange, onSelect) { RangeSelectAction(10, onRangeChange, onSelect) }
        // onDragEnd and onVerify both depend only on backStack and keep their identity until it
        // changes.
        val onDragEnd = remember(backStack) { SwitchedFunction2(backStack, 6) }
        val onVerify = remember(backStack) { DispatchFunction1(backStack, 20) }
        OtpVerificationRoute(
            navKey = null,
            viewModel = viewModel,
            onDragFromTopChange = onDragFromTopChange,
            onDragEnd = onDragEnd,
            onVerify = onVerify,
        )
    }
}
