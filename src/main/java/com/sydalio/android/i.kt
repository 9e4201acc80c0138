package com.sydalio.android

/** The SDK's Application base under the name the app extends. */
open class i : SydalioApplication()
