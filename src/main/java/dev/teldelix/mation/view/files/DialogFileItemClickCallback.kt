package dev.teldelix.mation.view.files

import androidx.core.content.ContextCompat
import bwd.prison.escape.R
import dev.teldelix.mation.view.CatalogState

class DialogFileItemClickCallback(
    private val dialog: FilesDialog,
    private val position: Int,
    private val holder: FileAdapter.FileViewHolder
) : (Boolean) -> Unit {
    /**
     * Toggles the chosen file; the adShown flag is not read.
     */
    override operator fun invoke(adShown: Boolean) {
        // Position was fixed at tap time, so it indexes the list as it was then.
        val link = dialog.adapter.items[position]
        // Files are matched by title, so two links with the same title count as one choice.
        if (CatalogState.selectedDetails?.title == link.title) {
            // Tapping the chosen file again clears the choice
            holder.binding.textViewFileName.setBackgroundColor(
                ContextCompat.getColor(dialog.requireContext(), R.color.file_unchoose_color)
            )
            CatalogState.selectedDetails = null
            CatalogState.fileChosen = false
        } else {
            // Clear the highlight of every visible item before marking the new choice
            val layoutManager = dialog.binding.recyclerViewFiles.layoutManager
            if (layoutManager != null) {
                val childCount = layoutManager.childCount
                for (i in 0 until childCount) {
                    val child = layoutManager.getChildAt(i)
                    val childHolder = dialog.binding.recyclerViewFiles
                        .findContainingViewHolder(child!!) as FileAdapter.FileViewHolder
                    childHolder.binding.textViewFileName.setBackgroundColor(
                        ContextCompat.getColor(dialog.requireContext(), R.color.file_unchoose_color)
                    )
                }
            }
            holder.binding.textViewFileName.setBackgroundColor(
                ContextCompat.getColor(dialog.requireContext(), R.color.file_choose_color)
            )
            // PopBackCallback hands fileChosen on to the
            // previous screen.
            CatalogState.selectedDetails = link
            CatalogState.fileChosen = true
        }
    }
}
