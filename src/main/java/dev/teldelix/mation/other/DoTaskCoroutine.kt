package dev.teldelix.mation.other

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoTaskCoroutine(val block: suspend () -> Unit, val onDone: () -> Unit) {
    suspend fun run() {
        block()
        // onDone runs on the main thread, and only after block returns without throwing.
        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
