/*
 * Optional request callbacks; each one defaults to doing nothing.
 */
package imagetarget

import image.ImageResult

interface RequestListener {
    fun onStart(result: ImageResult?) {}
    fun onSuccess(result: ImageResult?) {}
    fun onError(result: ImageResult?) {}
}
