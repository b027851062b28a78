/*
 * Returns the same E_2.a list as the same-named registrar in the parent package, marked with
 * annotation d_2.
 */
package com.google.firebase.ml.modeldownloader.ktx

import Aw.d_2
import Bw.E_2
import com.google.firebase.components.ComponentRegistrar
import mc.a_2

@d_2
class FirebaseMlModelDownloaderKtxRegistrar : ComponentRegistrar {
  override fun getComponents(): List<a_2<*>> = E_2.a
}
