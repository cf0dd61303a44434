/*
 * Advances the loader's shared progress by step once per delay, and reports each value and then
 * completion on the Main thread. It reads and writes loader.progress, so a loader already at 100
 * goes straight to onComplete.
 */
package dev.teldelix.mation.other

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ProgressLoopCoroutine(
    val loader: ProgressBarLoader,
    val delayMillis: Long,
    val step: Int,
    val onProgress: (Int) -> Unit,
    val onComplete: () -> Unit
) {
    suspend fun run() {
        with( loader ) {
            if(progress < 100) {
                // The first increment also waits a delay, so the bar stays at 0 for one tick.
                delay(delayMillis)
                do {
                    progress += step
                    withContext(Dispatchers.Main) {
                        onProgress(progress)
                    }
                    // Starting from 0, step 2 reaches 100 after 50 ticks (2, 4, … 100), and that
                    // final 100 is reported before the loop exits.
                    if(progress >= 100) {
                        break
                    }
                    delay(delayMillis)
                } while (true)
            }
            withContext(Dispatchers.Main) {
                onComplete()
            }
        }
    }
}
