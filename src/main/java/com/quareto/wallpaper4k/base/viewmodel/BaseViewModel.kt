/*
 * Runs flows while tracking either a shared loading indicator or a caller-supplied refresh state,
 * and publishes upstream failures to a shared error stream. Overlapping calls share a counter, so
 * the indicator turns on when the first starts and off when the last completes.
 */
package com.quareto.wallpaper4k.base.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

abstract class BaseViewModel : ViewModel() {
    /**
     * Number of flows currently under the shared loading indicator.
     */
    private var loadingCount = 0
    /**
     * The unlimited extra buffer lets tryEmit succeed without suspending, so showLoading and
     * hideLoading can be plain functions.
     */
    private val _isLoading = MutableSharedFlow<Boolean>(extraBufferCapacity = Channel.UNLIMITED)
    /**
     * Without replay, an error emitted while nothing collects is not kept.
     */
    val _error = MutableSharedFlow<Throwable>()

    // Collects the flow, toggling the refresh state around it and forwarding failures to error.
    suspend inline fun <T> async(
        flow: Flow<T>,
        isRefresh: MutableStateFlow<Boolean>,
        crossinline action: suspend (T) -> Unit
    ) {
        flow
            .onStart { isRefresh.emit(true) }
            .onCompletion { isRefresh.emit(false) }
            .catch { _error.emit(it) }
            .collect { action(it) }
    }

    fun hideLoading() {
        // With two overlapping calls the count goes 2→1 without emitting, then 1→0 emits false.
        loadingCount--
        if (loadingCount == 0) {
            _isLoading.tryEmit(false)
        }
    }

    fun showLoading() {
        if (loadingCount == 0)
            _isLoading.tryEmit(true)
        loadingCount++
    }

    // Collects the flow while the shared loading indicator is shown, forwarding failures to error.
    suspend inline fun <T> async(
        flow: Flow<T>,
        crossinline action: suspend (T) -> Unit
    ) {
        flow
            .onStart { showLoading() }
            .onCompletion { hideLoading() }
            .catch { _error.emit(it) }
            .collect { action(it) }
    }

    // Same as above, ignoring the emitted values.
    suspend inline fun <T> async(
        flow: Flow<T>
    ) {
        flow
            .onStart { showLoading() }
            .onCompletion { hideLoading() }
            .catch { _error.emit(it) }
            .collect { }
    }

    val error: SharedFlow<Throwable> get() = _error
    val isLoading: SharedFlow<Boolean> get() = _isLoading
}
