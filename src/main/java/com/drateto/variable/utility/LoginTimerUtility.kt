package com.drateto.variable.utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 登入流程的逾時計時：取得伺服器清單逾時送出 Started，檔案更新逾時送出 Stopped
 */
class LoginTimerUtility private constructor(private val scope: CoroutineScope) {

    companion object {
        enum class State { Started, Stopped }

        private var instance: LoginTimerUtility? = null

        @JvmStatic
        @Synchronized
        fun instance(scope: CoroutineScope): LoginTimerUtility {
            val current = instance
            if (current != null && current.scope == scope) {
                return current
            }
            return LoginTimerUtility(scope).also { instance = it }
        }
    }

    private val state = MutableSharedFlow<State>(extraBufferCapacity = 4)
    private var getServerJob: Job? = null
    private var fileUpdateJob: Job? = null

    fun stateFlow(): Flow<State> = state.asSharedFlow()

    fun startGetServer(timeout: Int) {
        getServerJob?.cancel()
        getServerJob = scope.launch {
            delay(timeout.toLong())
            state.emit(State.Started)
        }
    }

    fun stopGetServer() {
        getServerJob?.cancel()
        getServerJob = null
    }

    fun startFileUpdate(timeout: Int) {
        fileUpdateJob?.cancel()
        fileUpdateJob = scope.launch {
            delay(timeout.toLong())
            state.emit(State.Stopped)
        }
    }

    fun stopFileUpdate() {
        fileUpdateJob?.cancel()
        fileUpdateJob = null
    }

    fun stopLoginTimer() {
        stopGetServer()
        stopFileUpdate()
    }
}
