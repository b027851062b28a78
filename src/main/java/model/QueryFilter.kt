package model

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** A filter expression applied to the features a map query returns. */
data class QueryFilter(val expression: Expression)
