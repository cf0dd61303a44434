package dev.teldelix.mation.view

import dev.teldelix.mation.entity.Article
import dev.teldelix.mation.entity.Link

// App State is a variable storage
object CatalogState {
    /**
     * Shared process-wide; values reset only when the process restarts.
     */
    var refreshing: Boolean = false
    var dataLoaded: Boolean = false
    var mods: List<Article> = emptyList()
    var selectedMod: Article? = null
    var selectedDetails: Link? = null
}
