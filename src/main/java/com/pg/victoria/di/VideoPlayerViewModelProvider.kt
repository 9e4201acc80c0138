/*
 * Creates a VideoPlayerViewModel for Koin from a ScreenAssets value and the screen content use
 * case, both obtained from the given scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.feature.video_player.VideoPlayerViewModel
import com.pg.victoria.model.cms.ScreenAssets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [VideoPlayerViewModel].
 */
internal class VideoPlayerViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // ScreenAssets is resolved through the scope like the use case, not read from the
        // parameters holder, so Koin must be able to resolve this type or it throws.
        val assets = scope.get<ScreenAssets>()
        val getScreenContent = scope.get<GetScreenContentUseCase>()
        return VideoPlayerViewModel(assets, getScreenContent)
    }
}
