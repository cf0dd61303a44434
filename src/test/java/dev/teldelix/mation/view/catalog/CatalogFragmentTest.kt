/*
 * Checks the catalog against the test server. It lists four mods in server order and locks every
 * second one. A tap on a locked mod opens the subscription screen and a tap on an open one opens
 * details. With the server down, the list is visible but empty and the spinner is hidden.
 */
package dev.teldelix.mation.view.catalog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bwd.prison.escape.R
import dev.teldelix.mation.TestHost
import dev.teldelix.mation.TestHost.destination
import dev.teldelix.mation.TestHost.go
import dev.teldelix.mation.TestHost.shown
import dev.teldelix.mation.view.CatalogState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogFragmentTest {

    @Test
    fun showsTheServersModsAndOpensThem() {
        // Each test resets the host itself because the second one needs the server down.
        TestHost.reset()
        val activity = TestHost.launch()
        activity.go(R.id.catalogFragment)
        val catalog = activity.shown<CatalogFragment>()
        // The list fills asynchronously, so the test waits until the adapter holds all four mods.
        assertTrue(TestHost.idleUntil { catalog.adapter.itemCount == 4 })
        assertEquals(listOf("Castle Walls", "Desert Temple", "Sky Island", "River Mill"), catalog.adapter.mods.map { it.name })
        assertEquals(listOf(false, true, false, true), CatalogState.mods.map { it.locked })
        assertEquals(View.VISIBLE, catalog.binding.recyclerViewCatalog.visibility)
        assertEquals(View.INVISIBLE, catalog.binding.progressBarCatalog.visibility)

        // Lets the rows lay out; before that, findViewHolderForAdapterPosition returns null.
        TestHost.idle()
        fun tap(position: Int) = catalog.binding.recyclerViewCatalog.findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.cardViewImageHolder).performClick()
        // Position 1 is locked, so it opens the subscription screen; position 0 is open, sets
        // CatalogState.selectedMod and opens details.
        tap(1)
        TestHost.idle()
        assertEquals("subFragment", activity.destination())

        activity.onBackPressedDispatcher.onBackPressed()
        TestHost.idle()
        tap(0)
        TestHost.idle()
        assertEquals("detailsFragment", activity.destination())
        assertEquals("Castle Walls", CatalogState.selectedMod!!.name)

        activity.onBackPressedDispatcher.onBackPressed()
        TestHost.idle()
        // The first back returns from details to the catalog; the second, on the catalog, finishes
        // the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withTheServerDownTheListIsEmpty() {
        TestHost.reset(serverUp = false)
        val activity = TestHost.launch()
        activity.go(R.id.catalogFragment)
        val catalog = activity.shown<CatalogFragment>()
        assertTrue(TestHost.idleUntil { catalog.binding.progressBarCatalog.visibility == View.INVISIBLE })
        assertEquals(View.VISIBLE, catalog.binding.recyclerViewCatalog.visibility)
        assertEquals(0, (catalog.binding.recyclerViewCatalog as RecyclerView).adapter!!.itemCount)
    }
}
