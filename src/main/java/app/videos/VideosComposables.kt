package app.videos

import androidx.compose.ui.platform.h3_2
import androidx.compose.ui.platform.p0_2
import d0.n0_2
import h0.i2_2
import h0.j_2
import h0.l_2
import h0.n1_2
import l1.w_2
import theme.AppThemeValues
import u6.i_2
import w.h_2
import w.u0_2
import w.x0_2
import xn.n_2
import xn.o_2

/** Composable lambdas used by the videos screen, kept as singletons. */
object VideosComposables {
    /**
     * The integer key is repeated in the l_2.X call below; change both together.
     */
    internal val videosLambda1: o_2 = o0.c_2.c(-1126547568, false) { it: i_2, padding: g2.g_2, composer: j_2, changed: Int ->
        var changed = changed
        if ((changed and 0xe) == 0) {
            changed = changed or if (composer.P(it)) 4 else 2
        }
        if ((changed and 0x70) == 0) {
            changed = changed or if (composer.c(padding.o())) 0x20 else 0x10
        }
        // Skipping needs all masked bits to match 0x92. With incoming changed 0 and both checks
        // false, changed becomes 0x12, and 0x12 and 0x2db is 0x12, so the body runs unless the
        // caller set 0x80.
        val condition = changed and 0x2db == 0x92

        if (!condition || !composer.j()) {
            if (l_2.M()) {
                l_2.X(-1126547568, changed, -1, "com.cysanix.leeds.features.video.ComposableSingletons\$VideosFragmentKt.lambda-1.<anonymous> (VideosFragment.kt:69)")
            }
            u6.e_2.a(
                it,
                padding.o(),
                null,
                false,
                false,
                false,
                AppThemeValues.colors(composer, 6).primary(),
                AppThemeValues.colors(composer, 6).secondary(),
                null,
                0.0f,
                false,
                0.0f,
                composer,
                changed and 0xe or (changed and 0x70),
                0,
                3900
            )
            if (l_2.M()) {
                l_2.W()
            }
        } else {
            composer.I()
        }
    }

    /**
     * The key matches the one in the l_2.X call below; change both together.
     */
    internal val videosLambda2: n_2 = o0.c_2.c(2070391127, false) { it: x.g_2, composer: j_2, changed: Int ->
        val condition = changed and 0x51 == 0x10

        if (!condition || !composer.j()) {
            if (l_2.M()) {
                l_2.X(2070391127, changed, -1, "com.cysanix.leeds.features.video.ComposableSingletons\$VideosFragmentKt.lambda-2.<anonymous> (VideosFragment.kt:110)")
            }
            x0_2.a(u0_2.n(s0.g_2.t_3, g2.g_2.j(16)), composer, 6)
            val modifier = u0_2.m(s0.g_2.t_3, 0f, 1, null)
            val alignment = s0.b_2.a.d()

            // The four composer.y calls here and below are answered by the four composer.O calls
            // at the end. Keep them paired in reverse order.
            composer.y(733328855)
            val measurePolicy = h_2.h(alignment, false, composer, 6)

            composer.y(-1323940314)
            val density = composer.a(p0_2.d()) as g2.d_2
            val layoutDirection = composer.a(p0_2.g()) as g2.o_2
            val viewConfiguration = composer.a(p0_2.i()) as h3_2

            val factory = n1.f_2.p.a()
            val materializedModifier = w_2.a(modifier)


            if (composer.l() !is h0.e_2) {
                h0.h_2.c()
            }
            composer.D()

            if (composer.g()) {
                composer.G(factory)
            } else {
                composer.q()
            }

            composer.E()


            val i2Updater = i2_2.a(composer)

            // Each value is written with its own n1.f_2.p setter; the setter order mirrors the
            // values read above.
            i2_2.b(i2Updater, measurePolicy, n1.f_2.p.d())
            i2_2.b(i2Updater, density, n1.f_2.p.b())
            i2_2.b(i2Updater, layoutDirection, n1.f_2.p.c())
            i2_2.b(i2Updater, viewConfiguration, n1.f_2.p.f())

            composer.d()

            materializedModifier.n0(n1_2.a(n1_2.b(composer)), composer, 0)
            composer.y(2058660585)

            composer.y(-2137368960)

            val boxScopeInstance = w.j_2.a

            n0_2.a(null, AppThemeValues.colors(composer, 6).primary(), 0f, composer, 0, 5)
            composer.O()

            composer.O()
            composer.s()
            composer.O()
            composer.O()
            if (l_2.M()) {
                l_2.W()
            }
        } else {
            composer.I()
        }
    }
}
