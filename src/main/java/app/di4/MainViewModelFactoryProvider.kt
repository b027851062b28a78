/*
 * Exposes a MainViewModelFactory to any caller that holds this interface.
 */
package app.di4

interface MainViewModelFactoryProvider {
    fun getMainViewModelFactory(): MainViewModelFactory
}
