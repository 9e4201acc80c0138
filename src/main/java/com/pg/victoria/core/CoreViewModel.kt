/*
 * Gives view models coroutine helpers that launch in viewModelScope, so every returned Job is
 * cancelled when the view model is cleared. Each helper goes through run; launch uses the
 * constructor's dispatcher, which defaults to IO.
 */
package com.pg.victoria.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class CoreViewModel(val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {
	
	fun run(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
		return viewModelScope.launch(context, block = block)
	}
	
	
	fun runOnIO(block: suspend CoroutineScope.() -> Unit): Job {
		return run(block = block, context = Dispatchers.IO)
	}

	/**
	 * Always runs on IO, even when defaultDispatcher was set to something else.
	 */
	fun launchOnIO(block: suspend CoroutineScope.() -> Unit): Job = runOnIO(block)

	fun launch(block: suspend CoroutineScope.() -> Unit): Job = run(defaultDispatcher, block)
}
