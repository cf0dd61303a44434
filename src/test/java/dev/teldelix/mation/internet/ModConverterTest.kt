/*
 * Checks that ModConverter builds an article whose name, description, image and links come from
 * the server post. It also checks that locking alternates with each conversion unless the user is
 * premium.
 */
package dev.teldelix.mation.internet

import dev.teldelix.mation.internet.converter.ConverterDefaults
import dev.teldelix.mation.internet.converter.ModConverter
import dev.teldelix.mation.internet.model.ContentServerModel
import dev.teldelix.mation.internet.model.FileServerModel
import dev.teldelix.mation.internet.model.FilesBoxServerModel
import dev.teldelix.mation.internet.model.ModServerModel
import dev.teldelix.mation.internet.model.TitleServerModel
import dev.teldelix.mation.sub.PremiumState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ModConverterTest {
    /**
     * Each post carries two files, a$id and b$id, so both the order of the links and the
     * title-to-url pairing can be checked.
     */
    private fun post(id: Int) = ModServerModel(
        id, TitleServerModel("Mod $id"), ContentServerModel("<p>About $id</p>"), "http://host/$id.png",
        FilesBoxServerModel(listOf(FileServerModel(1, "a$id.mcpack", "http://host/a$id", "/a"), FileServerModel(2, "b$id.mcpack", "http://host/b$id", "/b")))
    )

    @Before
    fun setUp() {
        // The lock pattern follows the order of conversions, so the count is reset to 0 to make
        // each test start on an unlocked first mod.
        ConverterDefaults.count = 0
        PremiumState.isPremium = false
    }

    @Test
    fun everySecondModIsLockedAndLinksComeFromTheDownloadFiles() {
        val articles = (1..4).map { ModConverter.convert(post(it)) }
        assertEquals(listOf(false, true, false, true), articles.map { it.locked })
        assertEquals(listOf("Mod 1", "<p>About 1</p>", "http://host/1.png"), articles[0].run { listOf(name, description, imageUrl) })
        assertEquals(listOf("a1.mcpack" to "http://host/a1", "b1.mcpack" to "http://host/b1"), articles[0].links.map { it.title to it.url })
    }

    @Test
    fun noModIsLockedWhilePremium() {
        PremiumState.isPremium = true
        assertEquals(listOf(false, false, false, false), (1..4).map { ModConverter.convert(post(it)).locked })
    }
}
