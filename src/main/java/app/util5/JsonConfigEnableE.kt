package app.util5

import wx.d_2

/**
 * This builder action is applied on top of json's settings for prettyJson.
 */
object JsonConfigEnableE : (d_2) -> Unit {
  override fun invoke(builder: d_2) {
    builder.e = true
  }
}
