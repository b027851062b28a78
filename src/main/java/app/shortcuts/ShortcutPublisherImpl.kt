/*
 * Builds the app's dynamic launcher shortcuts and hands them to DynamicShortcutsSetter. publish
 * does nothing below API 25 or when no ShortcutManager is available. Otherwise it turns each key
 * into a ShortcutInfo through a builder chain of icon, short label, long label and intent. It
 * collects the results in key order and publishes a copy of that list. Only the scan key is
 * listed, so one shortcut results.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import io.bratavo.voi.MainActivity
import io.bratavo.voi.R

internal class ShortcutPublisherImpl(
    private val appContext: Context,
) : ShortcutPublisher {
    override fun publish() {
        val context = appContext
        // ShortcutManager and ShortcutInfo exist only from API 25, so this check keeps older
        // devices from touching them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            if (shortcutManager != null) {
                val shortcutKeys = listOf("shortcut_scan_id")
                // Presizes the result list to the key count, which is one here; a List is always a
                // Collection, so the fallback is not reached.
                val list = (shortcutKeys as? Collection<*>)?.size ?: 10
                val arrayList = ArrayList<ShortcutInfo>(list)
                val shortcutKeysIterator = shortcutKeys.iterator()
                while (shortcutKeysIterator.hasNext()) {
                    val shortcutKey = shortcutKeysIterator.next() as String

                    ShortcutPlaceholders.placeholder()

                    // A builder is created for each key, and the icon, labels and intent are then
                    // chained onto it before build.
                    val shortcutBuilder = ShortcutBuilders.createShortcutBuilder(context, shortcutKey)
                    val icon = when (shortcutKey) {
                        "shortcut_scan_id" -> Icon.createWithResource(context, R.drawable.ic_toolbar_scan_qr_code)
                        else -> Icon.createWithResource(context, 0)
                    }

                    val builder = shortcutBuilder.setIcon(icon)
                    val shortLabel: String = when (shortcutKey) {
                        "shortcut_scan_id" -> context.getString(R.string.common_scan)
                        else -> context.getString(0)
                    }

                    val shortLabelBuilder = builder.setShortLabel(shortLabel)
                    val longLabel: String = when (shortcutKey) {
                        "shortcut_scan_id" -> context.getString(R.string.common_scan)
                        else -> context.getString(0)
                    }

                    val longLabelBuilder = shortLabelBuilder.setLongLabel(longLabel)
                    val intent = Intent(context, MainActivity::class.java)

                    // The scan shortcut opens MainActivity with a VIEW action and a custom-scheme
                    // URI whose authority is scan, which the activity receives as its intent data.
                    when (shortcutKey) {
                        "shortcut_scan_id" -> {
                            intent.action = "android.intent.action.VIEW"
                            intent.setData(
                                Uri.Builder()
                                    .scheme("bratavo")
                                    .authority("scan")
                                    .build()
                            )
                        }
                    }

                    val setIntent = longLabelBuilder.setIntent(intent)

                    arrayList.add(setIntent.build())
                }

                DynamicShortcutsSetter.publishShortcuts(shortcutManager, ArrayList(arrayList))
            }
        }
    }
}
