package dev.teldelix.mation.other

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

class ProgressBarLoader {
    companion object {
        val delayRange = 4500L..6500L
        val jumpRange = 35..70
        val percentRange = 1..99
    }

    /**
     * ProgressLoopCoroutine advances this value in place, so its final value persists after the
     * loop ends.
     */
    var progress = 0
    val job: CompletableJob = SupervisorJob()
}
