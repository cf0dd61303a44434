/*
 * Feeds a RecyclerView slider with one image page per URL, inflating item_slider for each holder
 * and loading that URL into the holder's image view with Picasso.
 */
package dev.teldelix.mation.view.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bwd.prison.escape.R
import com.squareup.picasso.Picasso
import dev.teldelix.mation.databinding.ItemSliderBinding

class ImageSliderAdapter : RecyclerView.Adapter<ImageSliderAdapter.SliderViewHolder>() {

    /**
     * Backing list of image URLs. Its size is the item count, so callers that change it must
     * notify the adapter before the slider redraws.
     */
    val urls = mutableListOf<String>()

    override fun getItemCount(): Int {
        return urls.size
    }

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        // Empty entries get no load request and no placeholder.
        if (urls[position].isNotEmpty()) {
            Picasso.get()
                .load(urls[position])
                .placeholder(R.drawable.mod_item_placeholder)
                .into(holder.binding.imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slider, parent, false)
        return SliderViewHolder(view)
    }

    class SliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemSliderBinding.bind(view)
    }
}
