/*
 * A function object returning a ProjectionSource's projection, typed as Any?.
 */
package io.bratavo.voi.ride

import projection.ProjectionSource

object ProjectionSelector : (ProjectionSource) -> Any? {
    override fun invoke(source: ProjectionSource) = source.projection
}
