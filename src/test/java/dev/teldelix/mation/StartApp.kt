package dev.teldelix.mation

import android.graphics.Bitmap
import android.graphics.Canvas
import dev.teldelix.mation.TestHost.destination
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, its host here, as Android would: App, then MainActivity, with
 * only the host's part that Robolectric leaves out (TestHost.start). It runs the main looper until
 * the splash has handed over and saves what the window shows to target/start.png. Run it with the
 * mods server stand-in up (README); it is left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = TestHost.launch()
        TestHost.idle(3_000)
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Shown: " + activity.destination() + ", saved to target/start.png")
    }
}
