/*
 * Moves the slider one image back or forward in a loop, through an index that both arrow buttons
 * share.
 */
package dev.teldelix.mation.view.details

import android.view.View
import dev.teldelix.mation.databinding.DetailsBinding
import kotlin.jvm.internal.Ref

class SliderClickListener(private val position: Ref.IntRef, private val fragment: DetailsFragment, private val binding: DetailsBinding, private val direction: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (direction) {
            // For example, with 3 images, going back from 0 wraps to 2, and going forward from 2
            // wraps to 0.
            0 -> { if (position.element > 0) { position.element-- } else { position.element = fragment.sliderAdapter.itemCount - 1 }
                binding.recyclerViewSlider.scrollToPosition(position.element)
            }

            else -> {  if (position.element < fragment.sliderAdapter.itemCount-1) { position.element++ } else { position.element = 0 }
                binding.recyclerViewSlider.scrollToPosition(position.element)
            }
        }
    }
}
