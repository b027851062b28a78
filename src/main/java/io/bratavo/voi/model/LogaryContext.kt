/*
 * Describes the app build and device: version, OS, package name, model, brand and manufacturer.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class LogaryContext(
        val appVersion: String,
        val appVersionCode: Int,
        val os: String,
        val osVersion: Int,
        val appPackageName: String,
        val model: String,
        val brand: String,
        val manufacturer: String
)
