/*
 * Contract through which FileAdapter reports a card tap with its position and holder.
 */
package dev.teldelix.mation.view.files

interface FileItemListener {
    fun onItemClick (position: Int, holder: FileAdapter.FileViewHolder)
}
