/*
 * Creates MainViewModel instances from an injected provider and throws for any other requested
 * ViewModel class.
 */
package app.di4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.bratavo.voi.MainViewModel

class MainViewModelFactory(val mainViewModelProvider: app.AppComponent.SwitchingProvider<MainViewModel>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != MainViewModel::class.java) {
            throw IllegalArgumentException("Should only be used for MainViewModel")
        }
        // The cast is reached only after the class check, so T is MainViewModel here.
        @Suppress("UNCHECKED_CAST")
        return mainViewModelProvider.get() as T
    }
}
