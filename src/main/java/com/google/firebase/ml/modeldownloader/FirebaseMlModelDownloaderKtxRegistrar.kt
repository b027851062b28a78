/*
 * Supplies the component framework's registrar list by returning E_2.a unchanged, holding no state
 * of its own.
 */
package com.google.firebase.ml.modeldownloader

import Bw.E_2
import com.google.firebase.components.ComponentRegistrar
import mc.a_2

class FirebaseMlModelDownloaderKtxRegistrar : ComponentRegistrar {
  override fun getComponents(): List<a_2<*>> = E_2.a
}
