package extras

import android.util.Log
import remote.TextCodec

/** The "log" operation: logs its (first) argument and gives it back unchanged. */
internal class EditUserProfileViewModel : TextCodec {
    override fun encode(text: Any?, stagingId: Any?): Any? {
        val value = if (text is List<*> && text.size == 1) text.first() else text
        Log.d("JsonLogic", value.toString())
        return value
    }
}
