package app.lambdas2

/** Builds the comparison of a cluster's point count with the threshold. */
class ClusterPointCountFilter(val threshold: Int) : Function1<ng.a_2.c_2, Unit> {
  /**
   * "point_count" is the property Mapbox clustering adds to each cluster feature.
   */
  override fun invoke(p1: ng.a_2.c_2) {
              p1.e("point_count")
              p1.i(threshold)
          }
}
