package com.cysanix.fonts.core

import kr.b0_2
import ms.f_2
import ms.y_2

interface FontService {

    /**
     * Suspending, so it can only be called from a coroutine or another suspend function.
     */
    @f_2
    suspend fun getFont(@y_2 fontPath: String): b0_2
}
