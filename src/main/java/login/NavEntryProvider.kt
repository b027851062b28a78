package login

import androidx.compose.runtime.internal.composableLambdaInstance
import app.login.SignInProvider
import destinations.ArchiveKey
import destinations.DetailKey
import destinations.EditKey
import destinations.FormKey
import destinations.HistoryKey
import destinations.HomeKey
import destinations.LinkAccountKey
import destinations.LinkEmailKey
import destinations.ProfileKey
import destinations.SearchKey
import destinations.SettingsKey
import identity.verification.compose.BackStack
import identity.verification.compose.KeyedValue
import androidx.navigation3.runtime.NavKey
import app.klarna.signin.KlarnaSignInClient

/** Builds the navigation entry, with its composable content, for each destination key. */
class NavEntryProvider(
    val navigationState: KlarnaSignInClient,
    val navigationScope: SignInProvider,
    val backStack: BackStack<NavKey>,
    val onNavigateUp: () -> Unit,
    val onOpenSettings: () -> Unit,
    val onDismiss: () -> Unit,
    val onRefresh: () -> Unit,
    val onReset: () -> Unit,
    val onPageSelected: (Int, Int) -> Unit,
    val onRetry: () -> Unit,
    val onMove: (Int, Int) -> Unit
) : Function1<NavKey, KeyedValue<NavKey>> {
    /**
     * Maps each destination key to a KeyedValue that pairs the key with its content. Each branch
     * gives composableLambdaInstance its own integer key with tracking on, so keep the integers
     * distinct when adding a branch. Some callbacks are passed on under other names. The HomeKey
     * form host gets onNavigateUp as onSave, onOpenSettings as onCancel, onDismiss as onReset,
     * onRefresh as onClear and onReset as onDelete. Changing one constructor callback can
     * therefore affect several screens. Most destinations share onDismiss. The matched key is
     * handed to its host as navKey, so that host's ViewModel creation callback is bound to that
     * exact key instance. A key with no matching branch throws IllegalStateException from error(),
     * so every new destination needs its own branch here.
     */
    override fun invoke(key: NavKey): KeyedValue<NavKey> =
        when (key) {
            is HomeKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        183487868,
                        true,
                        ViewModelFormHost(
                            navigationState = navigationState,
                            navigationScope = navigationScope,
                            backStack = backStack,
                            onSave = onNavigateUp,
                            onCancel = onOpenSettings,
                            onReset = onDismiss,
                            onClear = onRefresh,
                            onDelete = onReset
                        )
                    )
                )
            is SettingsKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        -86410075,
                        true,
                        ViewModelDetailHost(
                            navKey = key,
                            backStack = backStack
                        )
                    )
                )
            is DetailKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        571972804,
                        true,
                        ViewModelPickerHost(
                            navKey = key,
                            onRangeChange = onPageSelected,
                            onSelect = onDismiss,
                            backStack = backStack
                        )
                    )
                )
            is ProfileKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        1230355683,
                        true,
                        ProfileContent(backStack, key, onDismiss)
                    )
                )
            is EditKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        1888738562,
                        true,
                        EditContent(backStack)
                    )
                )
            is SearchKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        -1747845855,
                        true,
                        SearchContent(backStack, key, onDismiss, onRefresh)
                    )
                )
            is ArchiveKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        -1089462976,
                        true,
                        ArchiveContent(backStack, key, onRetry)
                    )
                )
            is HistoryKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        -431080097,
                        true,
                        HistoryContent(key, backStack, onMove)
                    )
                )
            is FormKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        227302782,
                        true,
                        FormContent(backStack, key, onDismiss)
                    )
                )
            is LinkAccountKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        885685661,
                        true,
                        ViewModelScreenHost(
                            backStack = backStack,
                            navKey = key,
                            onBack = onDismiss,
                            onClose = onRefresh
                        )
                    )
                )
            is LinkEmailKey ->
                KeyedValue(
                    key,
                    composableLambdaInstance(
                        -1302886209,
                        true,
                        ViewModelSheetHost(
                            navKey = key,
                            onSizeChange = onPageSelected,
                            onDismiss = onDismiss,
                            backStack = backStack
                        )
                    )
                )
            else -> error("Unknown NavKey: $key")
        }
}
