/*
 * Checks the rating dialog opened from details. Each star tapped lights that many stars and saves
 * that rating. Rate returns to details and opens the store page at four stars but not at three,
 * and Cancel also returns to details.
 */
package dev.teldelix.mation.view.rating

import android.content.Intent
import bwd.prison.escape.R
import dev.teldelix.mation.TestHost
import dev.teldelix.mation.TestHost.destination
import dev.teldelix.mation.TestHost.go
import dev.teldelix.mation.TestHost.shown
import dev.teldelix.mation.databinding.RatingBinding
import dev.teldelix.mation.entity.Article
import dev.teldelix.mation.view.CatalogState
import dev.teldelix.mation.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestHost.reset()
        // The details screen opens with this minimal mod selected, and the dialog is opened from
        // there.
        CatalogState.selectedMod = Article(1, "One", "<p>One</p>", "", emptyList(), false)
        activity = TestHost.launch()
        activity.go(R.id.detailsFragment)
    }

    private fun open(): RatingBinding {
        // Uses the details-to-rating action, so the dialog opens over details and closing it lands
        // back there.
        activity.go(R.id.action_detailsFragment_to_ratingDialog)
        return activity.shown<RatingDialog>().binding
    }

    private fun RatingBinding.stars() =
        listOf(imageViewStarFirst, imageViewStarSecond, imageViewStarThird, imageViewStarFourth, imageViewStarFifth)

    @Test
    fun rateAtThreeStarsReturnsToDetailsWithoutReview() {
        val binding = open()
        binding.imageViewStarThird.performClick()
        binding.buttonRate.performClick()
        TestHost.idle()
        assertEquals("detailsFragment", activity.destination())
        // With three stars no activity is started, so no store page opens.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun eachStarLightsThatManyAndReviewIsAskedFromFour() {
        val binding = open()
        assertEquals(0, RatingState.ratingSaved)
        binding.stars().forEachIndexed { index, star ->
            star.performClick()
            assertEquals(index + 1, RatingState.ratingSaved)
            // For the star at index i, stars 0 to i are rated and the rest unrated; index 2 gives
            // rated, rated, rated, unrated, unrated.
            assertEquals(List(5) { if (it <= index) R.drawable.star_rated else R.drawable.star_unrated },
                binding.stars().map { shadowOf(it.drawable).createdFromResId })
        }
        binding.imageViewStarFourth.performClick()
        binding.buttonRate.performClick()
        TestHost.idle()
        assertEquals("detailsFragment", activity.destination())
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link carries the app's own package id.
        assertEquals("market://details?id=bwd.prison.escape", store.dataString)

        // Opened a second time, the dialog's Cancel also returns to details.
        open().buttonCancel.performClick()
        TestHost.idle()
        assertEquals("detailsFragment", activity.destination())
    }
}
