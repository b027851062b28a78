/*
 * Holds two callbacks that take two arguments behind one selector. Selector 0 renders the message
 * dialog content from the stored strings and callbacks. Selector 1 visits zip extra fields: given
 * a header id and a data size, it parses only the extended timestamp field from the stored source.
 * Each timestamp present in that field goes into its own reference holder, and any other header id
 * returns at once without reading the source.
 */
package app.payment.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.compose.changedFlags
import app.platform.PeekableSource
import io.bratavo.voi.payment.ui.add.card.braintree.MessageDialogContent
import java.io.IOException
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ExtendedTimestampParser private constructor(val selector: Int, val first: Any?, val second: Serializable?, val third: Any?, val fourth: Any?) : (Any?, Any?) -> Any? {
    /**
     * The three holders receive the modification, access and creation times, in that order.
     */
    constructor(b: PeekableSource, c: Ref.ObjectRef<Int?>, d: Ref.ObjectRef<Int?>, e1: Ref.ObjectRef<Int?>) : this(1, b, c, d, e1)
    constructor(b: String, c: String, d: () -> Unit, e: @Composable () -> Unit, changed: Int) : this(0, b, c, d, e)
    
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (selector) {
            0 -> {
                val composer = arg1 as Composer
                val cardIcon = first as String
                val cvcHint = second as String
                val onSubmitClick = third as () -> Unit
                val content = fourth as @Composable () -> Unit
                MessageDialogContent(cardIcon, cvcHint, onSubmitClick, content, composer, changedFlags(1))
                Unit
            }
            else -> {
                val headerId = arg1 as Int
                val dataSize = arg2 as Long
                
                // 0x5455 is the zip extended timestamp extra field
                if (headerId != 21589) Unit
                else {
                    // This check runs before the flags byte is read, so a zero-length field fails
                    // without consuming anything from the source.
                    if (dataSize < 1) throw IOException("bad zip: extended timestamp extra too short")
                    
                    val source = first as PeekableSource
                    val flags = source.readByte().toInt()
                    
                    val hasModTime = (flags and 0x1) == 0x1
                    val hasAccTime = (flags and 0x2) == 0x2
                    val hasCreTime = (flags and 0x4) == 0x4
                    
                    // The length is one flags byte plus four bytes for each time present. For
                    // flags 0x05 (modification and creation) it is 1 + 4 + 4 = 9, so a data size
                    // of 5 throws.
                    var expectedLength = 1L
                    if (hasModTime) expectedLength += 4
                    if (hasAccTime) expectedLength += 4
                    if (hasCreTime) expectedLength += 4
                    
                    if (dataSize < expectedLength) throw IOException("bad zip: extended timestamp extra too short")
                    
                    // Times are read as little-endian ints in flag-bit order. Holders for absent
                    // times keep their earlier value, and no bytes past the expected length are
                    // read here.
                    if (hasModTime) {
                        val modTimeHolder = second as Ref.ObjectRef<Int?>
                        modTimeHolder.element = source.readIntLe()
                    }
                    if (hasAccTime) {
                        val accTimeHolder = third as Ref.ObjectRef<Int?>
                        accTimeHolder.element = source.readIntLe()
                    }
                    if (hasCreTime) {
                        val creTimeHolder = fourth as Ref.ObjectRef<Int?>
                        creTimeHolder.element = source.readIntLe()
                    }
                    Unit
                }
            }
        }
    }
}
