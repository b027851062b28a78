package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.backend.apicall.CyrazoRecurringCompleteCall
import app.login.SignInProvider
import go.ProviderLambda
import app.lambdas2.ComposeActionLambda
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import app.klarna.signin.KlarnaSignInClient

class ViewModelFormHost(
    val navigationState: KlarnaSignInClient,
    val navigationScope: SignInProvider,
    val backStack: BackStack<NavKey>,
    val onSave: () -> Unit,
    val onCancel: () -> Unit,
    val onReset: () -> Unit,
    val onClear: () -> Unit,
    val onDelete: () -> Unit
) : Function3<NavKey, Composer?, Int, Unit> {
  
    @Composable
    override fun invoke(it: NavKey, composer: Composer?, flags: Int) {
        // Without a ViewModelStoreOwner there is no scope for the form state, so this fails with
        // IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Unlike the other hosts, no creation callback is attached. AccountFormState is built from
        // the owner's default extras, or empty extras, and does not depend on any navKey. A null
        // key gives one instance per owner.
        val viewModel: AccountFormState = viewModel(
            AccountFormState::class,
            owner,
            null,
            createHiltViewModelFactory(owner),
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else CreationExtras.Empty,
        )
  
        // All three are keyed on backStack only. navigationState, navigationScope and the five
        // constructor callbacks reach CountrySelector unchanged, without remember.
        val onCountryCodeChangeInput = remember(backStack) { ProviderLambda(backStack, 7) }
        val onPhoneNumberChange = remember(backStack) { CyrazoRecurringCompleteCall(backStack, 2) }
        val onFocusChange = remember(backStack) { ComposeActionLambda(backStack, 7) }
        CountrySelector(
            navigationState = navigationState,
            navigationScope = navigationScope,
            viewModel = viewModel,
            onCountryCodeChangeInput = onCountryCodeChangeInput,
            onPhoneNumberChange = onPhoneNumberChange,
            onSave = onSave,
            onCancel = onCancel,
            onReset = onReset,
            onClear = onClear,
            onFocusChange = onFocusChange,
            onDelete = onDelete,
        )
    }
}
