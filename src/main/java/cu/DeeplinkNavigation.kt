package cu

/**
 * Idle is the starting value and causes no navigation.
 */
sealed class DeeplinkNavigation {
    object Idle : DeeplinkNavigation()
    object NavigateBack : DeeplinkNavigation()
    object NavigateHome : DeeplinkNavigation()
}
