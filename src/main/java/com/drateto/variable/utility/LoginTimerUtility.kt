package com.drateto.variable.utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Login timers: the GetServer wait and the file update wait. When the GetServer wait ends (or is
 * stopped) Started is sent, when the file update wait ends (or is stopped) Stopped is sent.
 */
class LoginTimerUtility private constructor(private var scope: CoroutineScope) {
    private val state = MutableSharedFlow<State>(replay = 1)
    private var getServerJob: Job? = null
    private var fileUpdateJob: Job? = null

    fun stateFlow(): Flow<State> = state

    fun startGetServer(time: Int) {
        getServerJob?.cancel()
        getServerJob = scope.launch {
            delay(time.toLong())
            state.emit(State.Started)
        }
    }

    fun stopGetServer() {
        getServerJob?.cancel()
        getServerJob = null
        state.tryEmit(State.Started)
    }

    fun startFileUpdate(time: Int) {
        fileUpdateJob?.cancel()
        fileUpdateJob = scope.launch {
            delay(time.toLong())
            state.emit(State.Stopped)
        }
    }

    fun stopFileUpdate() {
        fileUpdateJob?.cancel()
        fileUpdateJob = null
        state.tryEmit(State.Stopped)
    }

    fun stopLoginTimer() {
        getServerJob?.cancel()
        fileUpdateJob?.cancel()
        getServerJob = null
        fileUpdateJob = null
    }

    companion object {
        enum class State {
            Started, Stopped
        }

        private var utility: LoginTimerUtility? = null

        @Synchronized
        fun instance(scope: CoroutineScope): LoginTimerUtility {
            val current = utility ?: LoginTimerUtility(scope).also { utility = it }
            current.scope = scope
            return current
        }
    }
}
