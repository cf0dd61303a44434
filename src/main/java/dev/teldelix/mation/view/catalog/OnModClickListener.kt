package dev.teldelix.mation.view.catalog

/* Receives clicks on a mod item by its position */
interface OnModClickListener {
    /**
     * position is the adapter position of the clicked row.
     */
    fun onItemClick(position: Int)
}
