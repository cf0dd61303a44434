/*
 * Stores CatalogState.fileChosen in the previous back-stack entry's SavedStateHandle under
 * "tagDownload" and then pops; it skips the store if there is no previous entry. The store has to
 * come first, because popping changes which entry counts as previous.
 */
package dev.teldelix.mation.view.files

import androidx.navigation.fragment.findNavController
import dev.teldelix.mation.view.CatalogState

class PopBackCallback(private val dialog: FilesDialog) : (Boolean) -> Unit{
    override operator fun invoke(adShown: Boolean){
        val nav = dialog.findNavController()
        nav.previousBackStackEntry?.savedStateHandle?.set("tagDownload", CatalogState.fileChosen)
        nav.popBackStack()
    }
}
