/*
 * Builds the Intent that starts the NFC reader activity with the config attached as an extra, and
 * turns the Intent it returns into a JpMyNumberNfcResult. The activity class is looked up once and
 * shared through ActivityClassCache; parseResult reads only the result extra and ignores
 * resultCode.
 */
package com.jalrador.sdk2.inquiry.jpmynumber

import compat.getParcelableCompat
import lookup.ActivityClassCache
import app.nfcscan.JpMyNumberNfcReaderConfig
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

// The reader activity is resolved by name through reflection, and the lookup result is cached.
internal class JpMyNumberNfcReaderContract :
  ActivityResultContract<JpMyNumberNfcReaderConfig, JpMyNumberNfcResult>() {
  override fun createIntent(
    context: Context,
    input: JpMyNumberNfcReaderConfig
  ): Intent {
    // Runs the lookup only once; a missing class is stored as null with resolved set, so later
    // calls throw without retrying.
    if (!ActivityClassCache.resolved) {
      ActivityClassCache.activityClass = try {
        Class.forName("com.jalrador.sdk2.inquiry.jpmynumber.impl.JpMyNumberNfcReaderActivity")
      } catch (e: ClassNotFoundException) {
        null
      }
      ActivityClassCache.resolved = true
    }
    val intent = Intent(
      context,
      ActivityClassCache.activityClass
        ?: throw ActivityNotFoundException("JpMyNumberNfcReaderActivity is not available")
    )
    intent.putExtra(EXTRA_JP_MY_NUMBER_NFC_READER_CONFIG, input)
    return intent
  }

  override fun parseResult(
    resultCode: Int,
    intent: Intent?
  ): JpMyNumberNfcResult {
    // A null Intent, no extras or no result parcel all give Cancel.
    return intent?.extras?.getParcelableCompat(EXTRA_JP_MY_NUMBER_NFC_RESULT, JpMyNumberNfcResult::class.java)
      ?: JpMyNumberNfcResult.Cancel
  }
}

internal const val EXTRA_JP_MY_NUMBER_NFC_READER_CONFIG =
  "EXTRA_JP_MY_NUMBER_NFC_READER_CONFIG"
internal const val EXTRA_JP_MY_NUMBER_NFC_RESULT = "EXTRA_JP_MY_NUMBER_NFC_RESULT"
