/*
 * Fetches fresh screen content for the player and keeps loading and error-dialog flags in its
 * state. A fetch starts on construction through launchOnIO and again on each ReloadEvent. Success
 * replaces screenAssets, and failure shows the no-internet dialog. DismissDialogEvent becomes a
 * DismissDialogAction command, and other events fall through to the base class.
 */
package com.pg.victoria.feature.video_player

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.model.cms.ScreenAssets
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class VideoPlayerViewModel(
    screenAssets: ScreenAssets,
    private val getScreenContentUseCase: GetScreenContentUseCase,
) : BaseViewModel<VideoPlayerViewModel.State, VideoPlayerViewModel.ViewAction>(
    initialState = State(screenAssets = screenAssets)
) {

    init {
        getAndOpenVideo()
    }

    fun getAndOpenVideo() {
        launchOnIO {
            // The whole fetch is capped at 15000 ms; on expiry the block is cancelled and result
            // becomes null.
            val result = withTimeoutOrNull(15000) {
                updateState { copy(isLoading = true, isNoInternetDialogVisible = false) }
                try {
                    val updatedContent =
                        getScreenContentUseCase.execute(GetScreenContentUseCase.ScreenTypeParams(currentState.screenAssets.screenType))
                    updateState { copy(screenAssets = updatedContent) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e, "Video loading failed.")
                    updateState { copy(isNoInternetDialogVisible = true) }
                }
            }
            // A timeout leaves isNoInternetDialogVisible false, so only this log records it.
            if (result == null) { Timber.d("Video loading timed out.") }
            // Runs after success, error or timeout, so isLoading is cleared in each of those
            // cases.
            updateState { copy(isLoading = false) }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is VideoPlayerEvent.DismissDialogEvent -> {
                sendCommand(ViewAction.DismissDialogAction.DismissDialogActionImpl)
            }

            is VideoPlayerEvent.ReloadEvent -> {
                getAndOpenVideo()
            }

            else -> {
                super.onLocalEvent(event)
            }
        }
    }

    data class State(
        val isNoInternetDialogVisible: Boolean = false,
        val isLoading: Boolean = false,
        val screenAssets: ScreenAssets,
    ) : CoreObserver

    sealed class ViewAction : CoreCallback {
        sealed class DismissDialogAction : ViewAction() {
            object DismissDialogActionImpl : DismissDialogAction()
        }
    }
}
