package com.pg.victoria.model.feature.treatment.session_data

enum class SessionType {
    PLAN,
    RECORDED
}
