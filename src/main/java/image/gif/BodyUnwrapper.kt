/*
 * Returns the body unchanged unless alwaysUnwrap is set and the source begins with either GIF
 * header; rangeEquals only peeks, so the wrapped GifGraphicControlSource still reads from the
 * first byte.
 */
package image.gif

import decode.ResponseBody
import decode.ResponseBodyFactory
import decoder.GifHeaders
import okio.buffer

object BodyUnwrapper {

    fun unwrapEncodedBody(body: ResponseBody, alwaysUnwrap: Boolean): ResponseBody {
        return if(!alwaysUnwrap) {
            body
        } else {
            with(body.source()) {
                if (rangeEquals(0, GifHeaders.primary) || rangeEquals(0, GifHeaders.secondary)) {
                    ResponseBodyFactory.create(GifGraphicControlSource(body.source()).buffer(), body.metadata())
                } else {
                    body
                }
            }
        }
    }
}
