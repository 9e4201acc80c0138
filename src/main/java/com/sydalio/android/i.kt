// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android

/** The SDK's Application base under the name the app extends. */
open class i : SydalioApplication()
