package app.geo

import java.net.URL

/** A photo of an area or parking suggestion, with its size in pixels (both above zero). */
data class AreaPicture(val url: URL, val width: Int, val height: Int)
