/*
 * Models an NFC scan step for a My Number card, holding its config, its hidden and disabled rules
 * and its latest scan result. At construction it tries to turn the config attributes into a
 * MyNumberCard, which stays null unless every field a scan needs is present and valid.
 * withScanResult returns a new instance carrying a result. It keeps the same scanResultController
 * and scanCompleted flag, which would otherwise reset because they live outside the constructor.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import app.image.result.StateFlowHolder
import app.inquiry.components.AutoSubmittable2
import app.inquiry.components.Component
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.nfcscan.HashAlgorithm
import app.nfcscan.MyNumberCard
import app.nfcscan.NfcOperation
import app.nfcscan.ScanResult
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan
import kotlinx.parcelize.Parcelize
import serialization.JsonField

/** A representation of an NFC scan component, as defined by [JpMyNumberNfcScan]. */
@Parcelize
internal data class JpMyNumberNfcScanComponent(
    override val name: String,
    val config: JpMyNumberNfcScan,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val scanResult: ScanResult?,
    override val lastValueUpdateTs: Long,
) : Component, HasDisabledState, HiddenComponentSource, AutoSubmittable2 {

    /**
     * Not a constructor property, so equals, toString and the data-class copy ignore it.
     */
    var scanCompleted: Boolean = false

    override fun setAutoSubmitted(value: Boolean) {
        scanCompleted = value
    }

    override val errors = arrayListOf<String>()

    @JsonField(ignore = true)
    var scanResultController: StateFlowHolder<ScanResult?> = StateFlowHolder(scanResult)

    /**
     * Computed once when the instance is built; null attributes give a null card.
     */
    val myNumberCard = config.attributes?.let { attr ->
        // Find matching operation, nonce, hash algorithm, and sufficient number of passwords to continue to scan
        val opr = NfcOperation.entries.firstOrNull { it.rawValue == attr.operation }
        val nonce = attr.nonce
        val hash = attr.hashAlgorithm?.let { v -> HashAlgorithm.entries.firstOrNull { it.rawValue == v } }
        // Null and empty passwords are dropped before the count check.
        val passwords = attr.passwords?.mapNotNull { password -> password?.takeIf { it.isNotEmpty() } }

        // For example, three supplied passwords with one empty leave two. That passes only if the
        // operation's requiredPasswordCount is at most two.
        if (opr != null && nonce != null && hash != null && (passwords != null && passwords.size >= opr.requiredPasswordCount)) {
            MyNumberCard(
                operation = opr,
                localNonce = nonce,
                hashAlgorithm = hash,
                passwords = passwords,
            )
        } else {
            null
        }
    }

    /**
     * lastValueUpdateTs is kept as is, unlike withValue in InputTextComponent, which stamps the
     * current time.
     */
    fun withScanResult(scanResult: ScanResult?): JpMyNumberNfcScanComponent {
        return JpMyNumberNfcScanComponent(
            name,
            config,
            hidden,
            disabled,
            scanResult,
            lastValueUpdateTs,
        ).also {
            // Both are copied by hand because the constructor would reset them to a new holder and
            // false.
            it.scanResultController = scanResultController
            it.scanCompleted = scanCompleted
        }
    }
}
