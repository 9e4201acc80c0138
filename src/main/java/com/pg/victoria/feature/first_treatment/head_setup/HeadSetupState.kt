package com.pg.victoria.feature.first_treatment.head_setup

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.error.ErrorType

/**
 * 헤드 설정 단계의 상태를 정의하는 봉인 클래스입니다.
 */
sealed class HeadSetupState : CoreBase {
    /**
     * 헤드 설정 전의 기본 상태입니다.
     */
    object Idle : HeadSetupState()

    /**
     * 헤드 설정과 관련된 모든 작업이 완료된 상태입니다.
     */
    object Ready : HeadSetupState()

    /**
     * 헤드 설정이 진행 중인 경우의 상태를 나타냅니다.
     */
    sealed class Ongoing: HeadSetupState() {
        /**
         * 헤드 설정이 시작된 상태입니다.
         */
        object Started: Ongoing()

        /**
         * 헤드 설정이 일시 중지된 상태입니다.
         */
        object Paused: Ongoing()
    }

    /**
     * 헤드 설정이 취소된 상태입니다.
     */
    object Cancelled : HeadSetupState()

    /**
     * 헤드 설정 루틴 실행 중 오류가 발생한 상태입니다.
     */
    class Failed(
        val errorType: ErrorType
    ) : HeadSetupState()

    /**
     * Loading sits directly under HeadSetupState, not Ongoing, so an `is Ongoing` check never
     * matches it, and an exhaustive `when` must list it separately.
     */
    object Loading : HeadSetupState()
}
