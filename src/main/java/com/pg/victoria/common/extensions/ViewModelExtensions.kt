/*
 * Connects BaseViewModel streams to Compose and sends events out of view models. Commands come
 * from readOnlyCommands, and state comes from readOnlyState wrapped by rememberFlowWithLifecycle.
 * The collect functions are receiver and argument shorthands for those two reads. LaunchedCommand
 * turns each new command into one suspending action. Events are sent on viewModelScope coroutines
 * using Dispatchers.Default: local events go to localEventChannel, and global events go to
 * globalUiEventFlow when it is not null.
 */
package com.pg.victoria.common.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import com.pg.victoria.common.utils.rememberFlowWithLifecycle
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.feature.main.Toggle
import com.pg.victoria.ui.common.components.markdown.MarkdownCustomActionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
inline fun <STATE : CoreObserver, COMMAND : CoreCallback, reified VM : BaseViewModel<STATE, COMMAND>>
        VM.collectCommandAsState(command: COMMAND? = null): COMMAND? {
    // Returns command, null by default, until readOnlyCommands emits; after that it returns the
    // latest emitted command.
    return readOnlyCommands.collectAsState(initial = command).value
}

/**
 * Collects the state only while the composable's lifecycle is active.
 */
@Composable
inline fun <reified STATE : CoreObserver, COMMAND : CoreCallback, VM : BaseViewModel<STATE, COMMAND>>
        /**
         * Using currentState as the initial value means the first composition already shows the
         * view model's present state, with no blank frame before the first emission.
         */
        VM.collectStateAsState(state: STATE = this.currentState): STATE {
    return rememberFlowWithLifecycle(readOnlyState).collectAsState(initial = state).value
}

@Composable
inline fun <STATE : CoreObserver, COMMAND : CoreCallback, reified VM : BaseViewModel<STATE, COMMAND>>
        VM.collectCommand(): COMMAND? = collectCommandAsState()

@Composable
inline fun <reified STATE : CoreObserver, COMMAND : CoreCallback, VM : BaseViewModel<STATE, COMMAND>>
        VM.collectViewState(): STATE = collectStateAsState()

/**
 * Once compiled, an extension receiver becomes the first parameter, so without JvmName these would
 * have the same JVM signatures as the receiver versions above.
 */
@Composable
@JvmName("collectCommandOf")
inline fun <STATE : CoreObserver, COMMAND : CoreCallback, reified VM : BaseViewModel<STATE, COMMAND>>
        collectCommand(viewModel: VM): COMMAND? = viewModel.collectCommandAsState()

@Composable
@JvmName("collectViewStateOf")
inline fun <reified STATE : CoreObserver, COMMAND : CoreCallback, VM : BaseViewModel<STATE, COMMAND>>
        collectViewState(viewModel: VM): STATE = viewModel.collectStateAsState()

/**
 * Runs [onCommand] once for each new non-null command: the effect is keyed on the command, so a
 * recomposition with the same command does not run it again.
 */
@Composable
fun <COMMAND> LaunchedCommand(command: COMMAND?, onCommand: suspend CoroutineScope.(COMMAND) -> Unit) {
    // The key is compared by equality, so an equal command that follows it does not run again; if
    // the key changes while onCommand is suspended, that call is cancelled and a new one starts.
    LaunchedEffect(command) {
        if (command != null) onCommand(command)
    }
}

/**
 * Collects the view model's commands and runs [onCommand] for each, as LaunchedCommand(command).
 */
@Composable
inline fun <STATE : CoreObserver, COMMAND : CoreCallback, reified VM : BaseViewModel<STATE, COMMAND>>
        LaunchedCommand(viewModel: VM, noinline onCommand: suspend CoroutineScope.(COMMAND) -> Unit) {
    // onCommand is noinline because it is passed on as a value to the non-inline overload.
    LaunchedCommand(viewModel.collectCommandAsState(), onCommand)
}

inline fun <reified VM : BaseViewModel<*, *>>
        VM.getMarkdownCustomActionsDefaults(actionTypes: Array<out MarkdownCustomActionType>): Map<MarkdownCustomActionType, () -> Unit> {
    // Only TOU and NOTICE get entries, so other types are absent from the map; a repeated type
    // overwrites its entry with an equal action. Example: [TOU, NOTICE, TOU] yields two entries.
    val actions = mutableMapOf<MarkdownCustomActionType, () -> Unit>()
    for (actionType in actionTypes) {
        when (actionType) {
            // The lambda captures this view model and sends its event only when invoked, not while
            // the map is built.
            MarkdownCustomActionType.TOU -> actions[actionType] = {
                this.sendGlobalEvent(Toggle.Off())
            }

            MarkdownCustomActionType.NOTICE -> actions[actionType] = {
                this.sendGlobalEvent(Toggle.On())
            }

            else -> Unit
        }
    }
    return actions
}

fun <VM : BaseViewModel<*, *>, EVENT : CoreBase> VM.sendEvent(event: EVENT) {
    // send may suspend while the channel has no room, so it runs in its own coroutine and the
    // caller returns at once; two calls are separate launches on a multi-threaded dispatcher, so
    // their order is not guaranteed.
    viewModelScope.launch(Dispatchers.Default) {
        localEventChannel.send(event)
    }
}

fun <VM : BaseViewModel<*, *>, GLOBAL_EVENT : CoreContract> VM.sendGlobalEvent(globalEvent: GLOBAL_EVENT) {
    viewModelScope.launch(Dispatchers.Default) {
        // When globalUiEventFlow is null the safe call emits nothing and the event is dropped.
        this@sendGlobalEvent.globalUiEventFlow?.emit(globalEvent)
    }
}
