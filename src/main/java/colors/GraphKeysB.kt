package colors

import graphics.ColorUtil

/**
 * The six key colours (A to F) the colour token graphs build on: dark text keys A and E, grey B,
 * the brand pair C (hard) and D, and the light surface key F.
 */
object GraphKeysB {
    val graphKeyA = ColorUtil.fromArgb(0xFF141414L)
    val graphKeyB = ColorUtil.fromArgb(0xFF8C8C8CL)
    val graphKeyC = ColorUtil.fromArgb(0xFFD9483FL)
    val graphKeyD = ColorUtil.fromArgb(0xFFF46C63L)
    val graphKeyE = ColorUtil.fromArgb(0xFF262626L)
    val graphKeyF = ColorUtil.fromArgb(0xFFFFFFFFL)
}
