// A stand-in for the map SDK's style sources (not served): a source keeps the data the code
// sets on it; getSourceAs finds one in a style by id.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source(val sourceId: String) {
    internal var style: Style? = null

    internal fun attach(style: Style) {
        this.style = style
    }
}

inline fun <reified T : Source> Style.getSourceAs(sourceId: String): T? = getSource(sourceId) as? T
