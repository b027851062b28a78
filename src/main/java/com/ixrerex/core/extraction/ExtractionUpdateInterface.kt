/*
 * Builds extraction updates that pair an integer state with nullable data of any type, letting a
 * service-located implementation replace the default and filling both properties on the returned
 * instance.
 */
package com.ixrerex.core.extraction

import com.ixrerex.core.ServiceLocator

interface ExtractionUpdateInterface<T> {

    var data: T?

    var state: Int?

    companion object {
        // Uses the registered implementation, falling back to DefaultExtractionUpdate
        @Suppress("UNCHECKED_CAST")
        fun <T> build(state: Int, data: T?): ExtractionUpdateInterface<T> {
            return (ServiceLocator.getServiceImplementation(ExtractionUpdateInterface::class.java, {
                DefaultExtractionUpdate<T>()
            }) as ExtractionUpdateInterface<T>).apply {
                // Both properties are set on whatever instance comes back, replacing any values it
                // already held.
                this.data = data
                this.state = state
            }
        }
    }

}
