/*
 * Base for view models that keep a STATE in a StateFlow and send one-shot COMMAND values through a
 * SharedFlow. From construction onward, coroutines started with launchOnIO collect two event
 * sources: an optional shared global flow and a private unbounded local channel. Each event is
 * passed to the overridable onGlobalEvent and onLocalEvent hooks. State changes go through
 * updateState, which shares one lock on the state flow with currentState reads.
 */
package com.pg.victoria.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseViewModel<STATE : CoreObserver, COMMAND : CoreCallback>(
    globalUiEventSharedFlow: MutableSharedFlow<CoreContract>? = null,
    globalUiTypeSharedFlow: MutableSharedFlow<CoreListener>? = null,
    initialState: STATE,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : CoreViewModel(defaultDispatcher) {
    constructor(globalUiEventFlow: MutableSharedFlow<CoreContract>? = null, globalUiTypeFlow: MutableSharedFlow<CoreListener>? = null, initialViewState: STATE) :
        this(globalUiEventFlow, globalUiTypeFlow, initialViewState, Dispatchers.Default)

    internal val globalUiEventFlow = globalUiEventSharedFlow
    protected val globalUiTypeFlow = globalUiTypeSharedFlow

    /**
     * Holds only the initial state and never changes, so currentState is the way to read the live
     * value.
     */
    protected val state: STATE = initialState

    private val tag = javaClass.simpleName

    private val stateFlow = MutableStateFlow(initialState)
    val readOnlyState: Flow<STATE> = stateFlow.asStateFlow()

    private val commandFlow = MutableSharedFlow<COMMAND>()
    val readOnlyCommands: Flow<COMMAND> = commandFlow.asSharedFlow()

    /**
     * Being unbounded, the channel lets senders queue events without suspending, and its single
     * collector handles them in arrival order.
     */
    internal val localEventChannel = Channel<CoreBase>(Channel.UNLIMITED)

    val currentState: STATE get() = synchronized(stateFlow) { stateFlow.value }

    fun currentState(): STATE = currentState

    /**
     * Both collectors start during construction. The global collector ends at once when no global
     * flow was given.
     */
    init {
        handleGlobalEvent()
        handleLocalEvent()
    }

    private fun handleGlobalEvent() {
        launchOnIO {
            val globalEventFlow = globalUiEventFlow ?: return@launchOnIO
            globalEventFlow.collect { event ->
                onGlobalEvent(event)
            }
        }
    }

    private fun handleLocalEvent() {
        launchOnIO {
            val channel = localEventChannel.receiveAsFlow()
            channel.collect { event ->
                Timber.tag(tag).i("Incoming local event: $event")
                onLocalEvent(event)
            }
        }
    }

    /**
     * The state is both receiver and argument, so a body may write `copy(...)` or `it.copy(...)`.
     */
    internal fun updateState(body: STATE.(STATE) -> STATE) {
        synchronized(stateFlow) {
            // The new state is built from the value read under the lock.
            stateFlow.update { stateFlow.value.body(stateFlow.value) }
            Timber.tag(tag).d("State updated -> $currentState")
        }
    }

    protected fun updateUiType(uiType: CoreListener) {
        // The emit runs in a new coroutine, so this returns before delivery, and it does nothing
        // when there is no global type flow.
        launchOnIO { globalUiTypeFlow?.emit(uiType) }
    }

    open fun onGlobalEvent(event: CoreContract) {
        if (globalUiEventFlow != null) Timber.tag(tag)
            .i("Unhandled global event: $event (${event::class.java.`package`?.name})")
    }

    open fun onLocalEvent(event: CoreBase) {
        Timber.tag(tag).d("Unhandled local event: $event (${event::class.java.`package`?.name})")
    }

    internal fun sendCommand(command: COMMAND) {
        Timber.tag(tag).d("Sending command: $command")
        // commandFlow has no replay or buffer, so a command emitted while nothing collects is
        // dropped.
        viewModelScope.launch {
            commandFlow.emit(command)
        }
    }
}
