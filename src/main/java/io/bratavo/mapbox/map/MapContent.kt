/*
 * Stores padding at construction and passes it as paddingValues to a on the object given to
 * invoke.
 */
package io.bratavo.mapbox.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import Qf.b_2

class MapContent(private val paddingValues: PaddingValues) {

    @Composable
    fun invoke(mapboxMap: b_2) {
        mapboxMap.a(paddingValues = paddingValues)
    }
}
