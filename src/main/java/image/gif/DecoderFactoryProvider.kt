/*
 * Chooses the decoder factory by platform level: AnimatedImageDecoder's factory on Android P (API
 * 28) and newer, otherwise the LegacyGifDecoder factory.
 */
package image.gif

import android.os.Build
import decode.DecoderFactory
import decoder.AnimatedImageDecoder
import decoder.LegacyGifDecoder
import provider.DecoderFactorySupplier

class DecoderFactoryProvider : DecoderFactorySupplier {
    override fun createDecoderFactory(): DecoderFactory.Creator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        AnimatedImageDecoder.Factory()
    } else {
        LegacyGifDecoder.Factory()
    }
}
