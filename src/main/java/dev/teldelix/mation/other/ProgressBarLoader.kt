/*
 * Runs a fake progress bar on a Default coroutine tied to job, so cancelling job stops the loop.
 * Progress lives on the loader and is advanced by ProgressLoopCoroutine.
 */
package dev.teldelix.mation.other

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ProgressBarLoader {
    companion object {
        val delayRange = 4500L..6500L
        val jumpRange = 35..70
        val percentRange = 1..99
    }

    var progress = 0
    val job: CompletableJob = SupervisorJob()

    /**
     * Fills the bar from 0 to 100 in delayRange's time: a step of 100 / jumps, one per delay.
     */
    fun doProgress(onProgress: (Int) -> Unit, onFinish: () -> Unit) {
        // Jumps of 35 to 50 give a step of 2 and jumps of 51 to 70 give 1, so step is always 1 or
        // 2.
        val step = 100 / jumpRange.random()
        // For example, a 5000 ms draw with step 2 gives 100 ms per tick, which is 50 ticks over
        // about 5000 ms.
        val delayMillis = delayRange.random() * step / 100
        CoroutineScope(Dispatchers.Default + job).launch {
            ProgressLoopCoroutine(this@ProgressBarLoader, delayMillis, step, onProgress, onFinish).run()
        }
    }
}
