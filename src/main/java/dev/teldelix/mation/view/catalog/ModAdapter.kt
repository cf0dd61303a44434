/*
 * Callers fill mods and must notify the adapter after changing it, because getItemCount and
 * onBindViewHolder read the list directly. The click listener is passed into each holder when it
 * is created. It therefore has to be set before rows are made, since existing holders keep the
 * listener they got. Both the download button and the image card report the holder's position, and
 * the owner decides what that click means.
 */
package dev.teldelix.mation.view.catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import bwd.prison.escape.R
import com.squareup.picasso.Picasso
import dev.teldelix.mation.databinding.ItemModBinding
import dev.teldelix.mation.entity.Article

// This class provides methods which Android SDK uses to show mods in RecyclerView list
class ModAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only in onCreateViewHolder; later changes reach new holders only.
     */
    var clickListener: OnModClickListener? = null
    val mods: MutableList<Article> = mutableListOf()

    class ModViewHolder(view: View, listener: OnModClickListener?) : RecyclerView.ViewHolder(view) {
        val binding: ItemModBinding = ItemModBinding.bind(view)

        init {
            binding.buttonModItemDownload.setOnClickListener {
                // adapterPosition is the row's current place in the list, or -1 while the holder
                // has no position.
                listener?.onItemClick(this.adapterPosition)
            }
            binding.cardViewImageHolder.setOnClickListener {
                listener?.onItemClick(this.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = mods.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mods[position]
        (holder as ModViewHolder).binding.let {
            it.textViewModItemTitle.text = item.name
            // A null or empty URL starts no image load; the placeholder replaces a recycled picture.
            item.imageUrl.let { url ->
                if (!url.isNullOrEmpty()) {
                    Picasso.get().load(url).placeholder(R.drawable.mod_item_placeholder)
                        .into(it.imageViewModItemPicture)
                } else {
                    // Cancelling stops a pending load from an earlier bind from landing on this
                    // reused view.
                    Picasso.get().cancelRequest(it.imageViewModItemPicture)
                    it.imageViewModItemPicture.setImageResource(R.drawable.mod_item_placeholder)
                }
            }
            // Premium mods show the premium badge and the subscribe button
            if (item.locked) {
                // Each branch sets the badge, tint, text colour and label, so a recycled row never
                // keeps the look of the other state.
                it.layoutPremiumMod.visibility = View.VISIBLE
                it.buttonModItemDownload.background
                    .setTint(ContextCompat.getColor(it.root.context, R.color.orange))
                it.buttonModItemDownload.setTextColor(
                    ContextCompat.getColor(
                        it.root.context, android.R.color.white
                    )
                )
                it.buttonModItemDownload.text = it.root.context.getString(R.string.sub)
            } else {
                // INVISIBLE keeps the badge's space, so both kinds of row have the same layout.
                it.layoutPremiumMod.visibility = View.INVISIBLE
                it.buttonModItemDownload.background.setTint(
                    ContextCompat.getColor(
                        it.root.context, android.R.color.white
                    )
                )
                it.buttonModItemDownload.setTextColor(
                    ContextCompat.getColor(
                        it.root.context, R.color.green
                    )
                )
                it.buttonModItemDownload.text = it.root.context.getString(R.string.play)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        return ModViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false),
            clickListener
        )
    }
}
