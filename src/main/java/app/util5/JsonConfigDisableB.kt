package app.util5

import wx.d_2

/**
 * This builder action is applied when lenientJson is created from json.
 */
object JsonConfigDisableB : (d_2) -> Unit {

  override fun invoke(builder: d_2) {
    builder.b = false
  }
}
