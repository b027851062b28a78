/*
 * Contract that pairs signature styles with an ESignatureComponent instance.
 */
package app.inquiry.components

import app.actions3.SignatureStyles
import com.jalrador.sdk2.inquiry.steps.ui.components.ESignatureComponent

interface SignatureFactory<T : Component> {
  val styles: SignatureStyles

  val component: ESignatureComponent
}
