/*
 * Shows each Link's title on its own card. The owner fills items and must notify the adapter
 * itself. Taps travel through the listener that each holder captures when it is created, and they
 * report the holder's position at the moment of the tap.
 */
package dev.teldelix.mation.view.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bwd.prison.escape.R
import dev.teldelix.mation.databinding.FileItemBinding
import dev.teldelix.mation.entity.Link

class FileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable: FilesDialog appends to it and then calls notifyDataSetChanged, because
     * the adapter never notices changes on its own.
     */
    val items = mutableListOf<Link>()
    /**
     * Read only in onCreateViewHolder, so a change made after holders exist does not reach them;
     * while it is null, taps do nothing.
     */
    var listener: FileItemListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        return FileViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail, because onCreateViewHolder only ever returns FileViewHolder.
        with(holder as FileViewHolder){
            binding.textViewFileName.text = items[position].title
        }
    }

    /**
     * Builds its binding by hand: it throws if the item layout lacks textViewFileName, and the
     * cast below throws unless the layout root is a CardView.
     */
    class FileViewHolder (view: View, listener: FileItemListener?): RecyclerView.ViewHolder(view) {
        val binding: FileItemBinding
        init {
            val textViewFileName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewFileName)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewFileName))
            binding = FileItemBinding(view as CardView, textViewFileName)
            // adapterPosition is read when the tap happens, not when the holder is bound, so it
            // follows the item after moves.
            binding.cardContainer.setOnClickListener { listener?.onItemClick(adapterPosition, this) }
        }
    }
}
