/*
 * doTask starts a fresh IO-dispatched coroutine that runs block and then switches to Main for
 * onDone. If block throws, run exits before the switch and onDone is never called.
 */
package dev.teldelix.mation.other

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs block off the main thread, then onDone on it.
 */
fun doTask(block: suspend () -> Unit, onDone: () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch { DoTaskCoroutine(block, onDone).run() }
}

class DoTaskCoroutine(val block: suspend () -> Unit, val onDone: () -> Unit) {
    suspend fun run() {
        block()
        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
