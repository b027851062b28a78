/*
 * Shows the DorleNex entry with a Hilt-built VehicleRideModesViewModel that gets the key's vehicle
 * type as a default argument. Dismissing removes this exact key from the back stack.
 */
package home.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.dorlenex.DorleNexScreen
import app.dorlenex.VehicleRideModesViewModel

internal data class VehicleTypeScreen(private val backStack: NavBackStack<NavKey>) {
	@Composable
	operator fun invoke(keyDorleNex: HomeNavKey.DorleNex) {
		// The vehicle type is stored under vehicleType, which the ViewModel can read from its
		// SavedStateHandle.
		val defaultArgs = bundleOf("vehicleType" to keyDorleNex.vehicleType)
		// Inside NavDisplay this owner is the entry's own store from the ViewModel decorator, so
		// the ViewModel lives as long as the entry. A null owner throws IllegalStateException, and
		// the cast fails if the owner has no default factory.
		val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)
		val factoryOwner = viewModelStoreOwner as HasDefaultViewModelProviderFactory
		val factory = HiltViewModelFactory(LocalContext.current, factoryOwner.defaultViewModelProviderFactory)
		// The extras start as a copy of the owner's defaults, and the vehicle-type bundle replaces
		// any default args they held.
		val extras = MutableCreationExtras(factoryOwner.defaultViewModelCreationExtras)
		extras[DEFAULT_ARGS_KEY] = defaultArgs
		// A null key caches the ViewModel under its class's default key in this entry's store.
		val viewModel = viewModel(VehicleRideModesViewModel::class, viewModelStoreOwner, null, factory, extras)
		DorleNexScreen(viewModel = viewModel, onDismiss = {
			backStack.remove(keyDorleNex)
		})
	}
}
