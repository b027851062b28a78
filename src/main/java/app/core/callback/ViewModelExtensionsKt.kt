/*
 * Copies these CreationExtras into a mutable set and adds the callback, wrapped in a
 * ViewModelInitializer, under ViewModelKey.CREATION_CALLBACK_KEY.
 */
package app.core.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import viewmodels.ViewModelKey

fun <VM : ViewModel> CreationExtras.createExtras(
    callback: (Any?) -> VM
): MutableCreationExtras = MutableCreationExtras(this).apply {
    set(ViewModelKey.CREATION_CALLBACK_KEY, ViewModelInitializer(callback))
}
