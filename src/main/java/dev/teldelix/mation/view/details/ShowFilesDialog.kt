/*
 * Callback that, when invoked, navigates from the details screen to the files dialog.
 */
package dev.teldelix.mation.view.details

import androidx.navigation.fragment.findNavController
import bwd.prison.escape.R

class ShowFilesDialog(private val fragment: DetailsFragment) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        fragment.findNavController().navigate(R.id.action_detailsFragment_to_filesDialog)
    }
}
