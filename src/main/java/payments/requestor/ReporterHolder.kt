/*
 * Plain wrapper that holds a single log reporter reference and nothing more.
 */
package payments.requestor

import io.primer.android.core.logging.internal.LogReporter

class ReporterHolder(val reporter: LogReporter)
