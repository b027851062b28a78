package photos

import io.bratavo.voi.photocapture.PhotoCaptureFragment

/** Injects PhotoCaptureFragment's members (the fragment component implements it). */
interface PhotoCaptureFragmentComponent {
    fun inject(fragment: PhotoCaptureFragment)
}
