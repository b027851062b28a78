package app.util5

import wx.d_2

/**
 * This builder action is applied to Json.Default when defaultJson is created.
 */
object JsonConfigEnableC : (d_2) -> Unit {
  override fun invoke(it: d_2) {
    it.c = true
  }
}
