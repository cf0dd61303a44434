/*
 * Holds shared mutable values for the catalog screens: flags for downloading and file choice, the
 * mod list, the chosen mod, its details and the downloaded file.
 */
package dev.teldelix.mation.view

import dev.teldelix.mation.entity.Article
import dev.teldelix.mation.entity.Link
import java.io.File

// App State is a variable storage
object CatalogState {
    @JvmField
    var isDownloading: Boolean = false
    @JvmField
    var fileChosen: Boolean = false
    var mods: List<Article> = emptyList()
    var selectedMod: Article? = null
    @JvmField
    var selectedDetails: Link? = null
    var downloadedFile: File? = null
}
