/*
 * Drives the details screen through a download's whole life. The download button doubles as the
 * step indicator, its label moving from download to unpack, install and play; offers waits for a
 * given label and runStep taps and then waits. The files dialog picks which link to fetch. The
 * tests check the saved bytes, the same bytes read back through the app's content provider, how
 * images move from the description into the slider, how file selection toggles, and that a failed
 * or abandoned download does not block the next one.
 */
package dev.teldelix.mation.view.details

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import bwd.prison.escape.R
import dev.teldelix.mation.TestHost
import dev.teldelix.mation.TestHost.click
import dev.teldelix.mation.TestHost.destination
import dev.teldelix.mation.TestHost.go
import dev.teldelix.mation.TestHost.shown
import dev.teldelix.mation.entity.Article
import dev.teldelix.mation.entity.Link
import dev.teldelix.mation.view.CatalogState
import dev.teldelix.mation.view.MainActivity
import dev.teldelix.mation.view.catalog.CatalogFragment
import dev.teldelix.mation.view.files.FilesDialog
import dev.teldelix.mation.view.rating.RatingState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DetailsFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestHost.reset()
        activity = TestHost.launch()
        // Grants the storage permissions ahead of time because the download lands in the public
        // Downloads folder.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun details() = activity.shown<DetailsFragment>()

    private fun tapFile(position: Int) {
        activity.shown<FilesDialog>().binding.recyclerViewFiles.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestHost.idle()
    }

    /**
     * Opens the files dialog, selects the row at position and confirms, which starts downloading
     * that link.
     */
    private fun download(position: Int) {
        activity.click(R.id.buttonDownload)
        TestHost.idle()
        tapFile(position)
        activity.shown<FilesDialog>().binding.buttonConfirm.performClick()
        TestHost.idle()
    }

    /**
     * idleUntil gives whether the condition came true, so callers assert on the result; a hidden
     * button never matches.
     */
    private fun offers(label: Int) =
        TestHost.idleUntil { details().binding.buttonDownload.run { visibility == View.VISIBLE && text == activity.getString(label) } }

    private fun runStep(label: Int): Boolean {
        activity.click(R.id.buttonDownload)
        return offers(label)
    }

    @Test
    fun downloadsUnpacksInstallsAndPlays() {
        activity.go(R.id.catalogFragment)
        val catalog = activity.shown<CatalogFragment>()
        assertTrue(TestHost.idleUntil { catalog.adapter.itemCount == 4 })
        TestHost.idle()
        // Mod 0 is unlocked, so its download button leads straight to details.
        catalog.binding.recyclerViewCatalog.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.buttonModItemDownload).performClick()
        TestHost.idle()
        // Position 1 is the mod's second file, castle_walls_behavior.mcpack, the name checked
        // below.
        download(1)

        assertTrue(offers(R.string.unpack))
        assertEquals("100%", details().binding.textViewStatus.text.toString())
        val name = "castle_walls_behavior.mcpack"
        val downloaded = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "loadsDir/$name")
        // The saved file must match, byte for byte, the copy under stubs/modsserver/files.
        assertArrayEquals(File("stubs/modsserver/files/$name").readBytes(), downloaded.readBytes())

        assertTrue(runStep(R.string.install))
        assertEquals("100%", details().binding.textViewStatus.text.toString())
        // With the rating set to 1, reaching the play step is expected to open the rating dialog.
        RatingState.rating = 1
        assertTrue(runStep(R.string.play))
        assertEquals("ratingDialog", activity.destination())

        // Tapping play starts a chooser. The intent it wraps names the target package and a
        // content URI under the app's provider authority, and reading that URI returns the
        // downloaded bytes.
        activity.click(R.id.buttonDownload)
        TestHost.idle()
        val chooser = shadowOf(activity).nextStartedActivity
        val open = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.mojang.minecraftpe", open.`package`)
        assertEquals("content://bwd.prison.escape.provider/loads/$name", open.data.toString())
        assertArrayEquals(downloaded.readBytes(), activity.contentResolver.openInputStream(open.data!!)!!.readBytes())
    }

    @Test
    fun sliderWrapsDescriptionLosesItsImagesAndASecondTapClearsTheFile() {
        val pictures = listOf("castle_walls", "shot_sand", "shot_water").map { "${TestHost.base}/files/$it.png" }
        CatalogState.selectedMod = Article(
            7, "Seven", pictures.joinToString("") { "<p>Text</p><img class=\"a\" src=\"$it\" alt=\"b\" />" }, "",
            listOf(Link("one.mcpack", "${TestHost.base}/files/one"), Link("two.mcpack", "${TestHost.base}/files/two")), false
        )
        activity.go(R.id.detailsFragment)
        val binding = details().binding
        assertEquals(pictures, details().sliderAdapter.urls)
        // Html.fromHtml marks each image with U+FFFC. Its absence and the three plain lines show
        // that every img tag left the text, while their src values reached the slider in order.
        assertFalse(binding.textViewDescription.text.contains("\uFFFC"))
        assertEquals("Text\nText\nText", binding.textViewDescription.text.toString().trim())

        val slider = binding.recyclerViewSlider.layoutManager as LinearLayoutManager
        // From the first slide, previous wraps to the last (index 2), and next from there wraps
        // back to 0.
        activity.click(R.id.imageViewSliderPrevious)
        TestHost.idle()
        assertEquals(2, slider.findFirstVisibleItemPosition())
        activity.click(R.id.imageViewSliderNext)
        TestHost.idle()
        assertEquals(0, slider.findFirstVisibleItemPosition())

        activity.click(R.id.buttonDownload)
        TestHost.idle()
        val chosen = ContextCompat.getColor(activity, R.color.file_choose_color)
        fun fileColor(position: Int) = (activity.shown<FilesDialog>().binding.recyclerViewFiles.findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.textViewFileName).background as ColorDrawable).color
        // A first tap selects the file and colours it, a second tap on the same file clears both
        // the selection and the colour, and another file can then be picked.
        tapFile(0)
        assertEquals("one.mcpack", CatalogState.selectedDetails!!.title)
        assertEquals(chosen, fileColor(0))
        tapFile(0)
        assertNull(CatalogState.selectedDetails)
        assertEquals(ContextCompat.getColor(activity, R.color.file_unchoose_color), fileColor(0))
        tapFile(1)
        assertEquals("two.mcpack", CatalogState.selectedDetails!!.title)
        assertEquals(chosen, fileColor(1))
    }

    @Test
    fun aFailedDownloadGivesTheButtonBackAndALeftScreenLetsTheNextDownloadStart() {
        val file = Link("castle_walls_behavior.mcpack", "${TestHost.base}/files/castle_walls_behavior.mcpack")
        // The first link is not served, so its download fails.
        CatalogState.selectedMod = Article(7, "Seven", "<p>Text</p>", "", listOf(Link("gone.mcpack", "${TestHost.base}/files/gone"), file), false)
        activity.go(R.id.catalogFragment)
        activity.go(R.id.detailsFragment)
        download(0)
        // After the failure, the button offers download again, the progress bar is hidden, and the
        // second file can still be fetched.
        assertTrue(offers(R.string.download))
        assertEquals(View.INVISIBLE, details().binding.progressBarInstalling.visibility)
        download(1)
        assertTrue(offers(R.string.unpack))

        // The test leaves the screen during the unpack step and comes back, and a new download
        // must still reach unpack.
        activity.click(R.id.imageViewCancel)
        TestHost.idle()
        activity.go(R.id.detailsFragment)
        download(1)
        assertTrue(offers(R.string.unpack))
    }
}
