package app.params

import l1.f_2
import s0.b_2
import x0.j1_2

/**
 * Only contentDescription is required; alpha 1f draws fully opaque, with no color filter.
 */
data class ImageParameters(
    val contentDescription: String?,
    val alignment: b_2 = b_2.a.d(),
    val contentScale: f_2 = f_2.a.d(),
    val alpha: Float = 1f,
    val colorFilter: j1_2? = null
)
