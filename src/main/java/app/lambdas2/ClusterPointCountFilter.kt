package app.lambdas2

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** Builds the comparison of a cluster's point count with the threshold. */
class ClusterPointCountFilter(val threshold: Int) : Function1<Expression.ExpressionBuilder, Unit> {
  /**
   * "point_count" is the property Mapbox clustering adds to each cluster feature.
   */
  override fun invoke(p1: Expression.ExpressionBuilder) {
              p1.get("point_count")
              p1.literal(threshold.toLong())
          }
}
