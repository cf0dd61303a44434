/*
 * Lists the links of CatalogState.selectedMod as a two-column grid and lets the user pick one. A
 * tap goes through DialogFileItemListener, whose callback toggles CatalogState.selectedDetails and
 * fileChosen and repaints highlights through this dialog's binding and adapter. Confirm runs
 * PopBackCallback through the ad controller, and that callback returns fileChosen under
 * "tagDownload".
 */
package dev.teldelix.mation.view.files

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bwd.prison.escape.R
import com.google.android.material.button.MaterialButton
import dev.teldelix.mation.App
import dev.teldelix.mation.databinding.FilesDialogBinding
import dev.teldelix.mation.view.CatalogState

class FilesDialog : DialogFragment(R.layout.dialog_files) {
    /**
     * Assigned in onViewCreated; DialogFileItemClickCallback walks recyclerViewFiles through it,
     * and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FilesDialogBinding
    val adapter = FileAdapter()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val buttonConfirm = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonConfirm)
            ?: missingView(R.id.buttonConfirm)
        val recyclerViewFiles = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewFiles)
            ?: missingView(R.id.recyclerViewFiles)
        val textViewChooseFiles = ViewBindings.findChildViewById<TextView>(view, R.id.textViewChooseFiles)
            ?: missingView(R.id.textViewChooseFiles)
        binding = FilesDialogBinding(view as ConstraintLayout, buttonConfirm, recyclerViewFiles, textViewChooseFiles)
        // Clears the shared choice from any earlier opening, so confirming without a tap reports
        // false.
        CatalogState.selectedDetails = null
        CatalogState.fileChosen = false
        binding.recyclerViewFiles.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerViewFiles.adapter = adapter
        adapter.listener = DialogFileItemListener(this@FilesDialog)
        // selectedMod must be set before this dialog opens; the !! throws otherwise.
        val mod = CatalogState.selectedMod!!
        // Null or empty links leave the grid empty, and confirm still works.
        if (!(mod.links.isNullOrEmpty())) {
            adapter.items.addAll(mod.links)
            adapter.notifyDataSetChanged()
        }
        binding.buttonConfirm.setOnClickListener {
            App.adsController.showInterstitialAd(requireActivity(), PopBackCallback(this@FilesDialog))
        }
    }
}
