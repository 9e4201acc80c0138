package com.pg.victoria.model.feature.treatment.session_data

enum class SessionStatusInfo {
    ReadyToStart,
    Edit,
    Done
}
