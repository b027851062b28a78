/*
 * Shows one image whose address is read from the fragment arguments under KEY_IMAGE_URI and handed
 * to the data-binding layout as its imageUrl variable.
 */
package io.bratavo.voi.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.ImageBinding
import io.bratavo.voi.R

class ImageViewFragment : Fragment(R.layout.image) {

    companion object {
        const val KEY_IMAGE_URI = "image_uri"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When there are no arguments or the key is missing, imageUrl is set to null.
        return ImageBinding.inflate(inflater).also { binding ->
            binding.imageUrl = arguments?.getString(KEY_IMAGE_URI)
        }.root
    }
}
