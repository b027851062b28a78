package app.splitcompat

import java.io.File

/** Tells whether the optimized (dex-compiled) file for a split's dex file exists on disk. */
interface OptimizedPathChecker {
    fun optimizedPathExists(instance: Any, f0Java: File, f0Key: File): Boolean
}
