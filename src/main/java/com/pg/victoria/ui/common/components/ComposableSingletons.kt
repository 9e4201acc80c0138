/*
 * Builds shared lambda instances in nested objects; each lambda takes a composer of type i and an
 * Int named changed, and some also take a leading scope of type d or g0. Each lambda is wrapped by
 * androidx.compose.runtime.internal.b.c with an Int key and then cast back to a function type.
 * Every body has the same shape: a bitmask test on changed that may end in composer.D(), or else a
 * k.S call and a matching k.R call, each guarded by k.J(), around the content. The content calls
 * IconKt, IconButtonKt, TextKt or components such as TextInput, TopAppBarBigTitle and
 * DeviceSelectorUI, mostly with literal arguments. Several TopAppBarKt lambdas pass another field
 * of the same object as a slot argument, forming chains such as lambda17 to lambda16 to lambda15.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.g0
import androidx.compose.material.IconButtonKt
import androidx.compose.material.IconKt
import androidx.compose.material.o0
import androidx.compose.runtime.i
import androidx.compose.runtime.k
import androidx.compose.ui.f
import androidx.compose.ui.res.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.device_setup.DeviceModel

// Shared composable lambda instances, each registered under its own source key.
object ComposableSingletons {

    /**
     * IconsKt holds a single lambda. As a nested object it is its own JVM class, so its field is
     * built when IconsKt is first accessed, not when a sibling object such as TopAppBarKt is
     * touched.
     */
    object IconsKt {

        /**
         * The key passed to b.c here, 859077204, is passed again as the first argument of k.S
         * inside the body, so the two must change together. The second argument, false, is the
         * same for every field in this file. The as-cast checks only the erased function arity,
         * and a mismatch would throw while the object initializes.
         */
        val lambda1: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            859077204,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                // Worked trace of the guard: for changed = 6, 6 and 11 = 2, so composer.u() is
                // consulted, and if it returns true only composer.D() runs. For changed = 3, 3 and
                // 11 = 3, so the test fails at once, composer.u() is never called and the content
                // below runs.
                composer.D()
            } else {
                // k.J() is evaluated twice per run: once here before k.S and once after the
                // content before k.R. Each call is therefore made only when its own check returns
                // true.
                if (k.J()) {
                    // The backslash keeps the dollar sign literal. Without it, $IconsKt would
                    // parse as a string template naming the nested object, and that object's
                    // toString() text would be inserted into the label.
                    k.S(859077204, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$IconsKt.lambda-1.<anonymous> (Icons.kt:25)")
                }
                // IconKt.a receives the drawable ic_play_video_rectangle resolved through c.c, two
                // nulls, and the value returned by .j() on o0.a.a(composer, o0.b). That lookup is
                // repeated on every run, so it reflects whatever the lookup yields at that time.
                IconKt.a(
                    c.c(R.drawable.ic_play_video_rectangle, composer, 6),
                    null,
                    null,
                    o0.a.a(composer, o0.b).j(),
                    composer,
                    56,
                    4
                )
                // The closing k.R sits inside the else branch, so the composer.D() path never
                // reaches it, just as it never reached k.S.
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit
    }

    object TextInputKt {

        /**
         * Only the composer is read from outside; every argument given to TextInput is a literal
         * or is computed inside the body.
         */
        val lambda1: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -1294686013,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                // On this path the body emits none of its content. Any call placed after the
                // if/else instead of inside the else would run on both paths.
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-1294686013, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TextInputKt.lambda-1.<anonymous> (TextInput.kt:319)")
                }
                // TextInput gets the literal "Some init value" as its second argument and
                // ItemStatus.ClosedStatus as its eighth. Its Boolean arguments are all false, both
                // Long arguments are 0L, and the function argument just before the composer does
                // nothing when invoked.
                TextInput(
                    null,
                    "Some init value",
                    null,
                    null,
                    null,
                    false,
                    false,
                    ItemStatus.ClosedStatus,
                    false,
                    false,
                    false,
                    0L,
                    0L,
                    SizeKt.h(f.a_5, 0.0f, 1, null),
                    null,
                    null,
                    0,
                    0,
                    {},
                    composer,
                    12582960,
                    100666368,
                    253821
                )
                // This k.R closes the k.S above only when k.J() gives the same answer at both
                // checks within one run.
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Both the icon and its description are looked up inside the body, so nothing is captured
         * when the field is initialized; each run repeats both lookups.
         */
        val lambda2: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -1469099922,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(
                        -1469099922,
                        changed,
                        -1,
                        "com.pg.victoria.ui.common.components.ComposableSingletons\$TextInputKt.lambda-2.<anonymous> (TextInput.kt:411)"
                    )
                }
                // The description comes from R.string.action_confirm through
                // com.sydalio.android.c.a, called each time this body runs, so it follows the
                // current string for that id.
                IconKt.b(
                    androidx.compose.material.icons.automirrored.filled.b.a(androidx.compose.material.icons.a.a),
                    com.sydalio.android.c.a(R.string.action_confirm, composer, 6),
                    null,
                    o0.a.a(composer, o0.b).n(),
                    composer,
                    0,
                    4
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        @JvmField
        val lambda3: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -241320779,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-241320779, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TextInputKt.lambda-3.<anonymous> (TextInput.kt:437)")
                }
                // The first argument is built by the same SizeKt.h(f.a_5, 0.0f, 1, null)
                // expression as in lambda1 and is recomputed on every run. The two function
                // arguments before the composer do nothing when ActionTextInput invokes them.
                ActionTextInput(
                    SizeKt.h(f.a_5, 0.0f, 1, null),
                    null,
                    null,
                    false,
                    null,
                    0,
                    null,
                    0,
                    0,
                    0,
                    { },
                    {},
                    composer,
                    6,
                    54,
                    1022
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit
    }

    /**
     * TopAppBarKt holds twenty-three lambdas in three shapes: composer-only, with a leading d
     * scope, and with a leading g0 scope. Five composer-only or g0 lambdas hand an earlier field
     * to IconButtonKt.a, and two top-level lambdas go one level deeper.
     */
    object TopAppBarKt {

        /**
         * The scope parameter is accepted to fit the three-argument function type but is never
         * read. Nothing runs between the guarded k.S and k.R calls.
         */
        val lambda1: (d, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -997514180,
            false
        ) { scope: d, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                // Three-parameter lambdas test the mask 81 against 16. For changed = 48, 48 and 81
                // = 16, so composer.u() is checked. For changed = 17, 17 and 81 = 17, so the
                // guarded calls run directly.
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-997514180, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-1.<anonymous> (TopAppBar.kt:53)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (d, i, Int) -> Unit

        /**
         * Shaped like lambda1, with nothing between the guarded calls; only the key and label
         * differ.
         */
        val lambda2: (d, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -1463301094,
            false
        ) { scope: d, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-1463301094, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-2.<anonymous> (TopAppBar.kt:54)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (d, i, Int) -> Unit

        /**
         * Same empty-content shape as lambda1 and lambda2, but typed with a g0 scope, so it fits
         * only parameters of the (g0, i, Int) -> Unit type.
         */
        val lambda3: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -386326703,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-386326703, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-3.<anonymous> (TopAppBar.kt:55)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * Within this file only lambda5 passes this field on. The description comes from
         * R.string.action_back through the same c.a lookup as TextInputKt.lambda2, and 0L fills
         * the fourth position where IconsKt.lambda1 passes a looked-up value.
         */
        val lambda4: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -1096833796,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-1096833796, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-4.<anonymous> (TopAppBar.kt:116)")
                }
                IconKt.b(
                    androidx.compose.material.icons.automirrored.filled.a.a(androidx.compose.material.icons.a.a),
                    com.sydalio.android.c.a(R.string.action_back, composer, 6),
                    null,
                    0L,
                    composer,
                    0,
                    12
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Wraps lambda4 in IconButtonKt.a to form a two-level pairing. lambda9 with lambda8,
         * lambda13 with lambda12, lambda16 with lambda15 and lambda22 with lambda21 repeat this
         * pairing, but with a g0 scope.
         */
        val lambda5: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            1706246680,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(1706246680, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-5.<anonymous> (TopAppBar.kt:113)")
                }
                // lambda4 is passed as the stored field value, so every run hands over the same
                // instance instead of creating a new lambda. The first argument is a click lambda
                // whose body is empty.
                IconButtonKt.a(
                    { },
                    null,
                    false,
                    null,
                    lambda4,
                    composer,
                    24582,
                    14
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Another d-scoped lambda with nothing between its guarded calls; its body is the same as
         * lambda1 apart from key and label.
         */
        val lambda6: (d, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -1082039872,
            false
        ) { scope: d, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-1082039872, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-6.<anonymous> (TopAppBar.kt:122)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (d, i, Int) -> Unit

        /**
         * The only lambda in this file that calls TextKt.b. It ignores its d scope and uses only
         * the composer.
         */
        val lambda7: (d, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -608520929,
            false
        ) { scope: d, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-608520929, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-7.<anonymous> (TopAppBar.kt:124)")
                }
                // The literal "Centered text" is the first argument; every other position before
                // the composer holds null, 0L, 0 or false.
                androidx.compose.material.TextKt.b(
                    "Centered text",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (d, i, Int) -> Unit

        /**
         * lambda8 and lambda12 have identical bodies apart from key and label. Because lambda9 and
         * lambda13 each reference their own copy, editing one leaves the other wrapper's output
         * unchanged.
         */
        val lambda8: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            1969190185,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(1969190185, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-8.<anonymous> (TopAppBar.kt:130)")
                }
                // Reads its icon through androidx.compose.material.icons.filled.a.a and its
                // description from R.string.action_learn_more. Both lookups are repeated on each
                // run.
                IconKt.b(
                    androidx.compose.material.icons.filled.a.a(androidx.compose.material.icons.b.a),
                    com.sydalio.android.c.a(R.string.action_learn_more, composer, 6),
                    null,
                    0L,
                    composer,
                    0,
                    12
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Ignores the g0 scope and wraps lambda8 in IconButtonKt.a with the same argument layout
         * as lambda5.
         */
        val lambda9: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -703277171,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-703277171, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-9.<anonymous> (TopAppBar.kt:127)")
                }
                IconButtonKt.a(
                    { },
                    null,
                    false,
                    null,
                    lambda8,
                    composer,
                    24582,
                    14
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * A g0-scoped lambda with nothing between its guarded calls.
         */
        val lambda10: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -1287914156,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-1287914156, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-10.<anonymous> (TopAppBar.kt:147)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * A d-scoped lambda with nothing between its guarded calls, like lambda1, lambda2 and
         * lambda6.
         */
        val lambda11: (d, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -241620594,
            false
        ) { scope: d, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-241620594, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-11.<anonymous> (TopAppBar.kt:164)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (d, i, Int) -> Unit

        /**
         * Same icon and same R.string.action_learn_more description as lambda8; only lambda13
         * passes this field on.
         */
        val lambda12: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            43580702,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(43580702, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-12.<anonymous> (TopAppBar.kt:192)")
                }
                IconKt.b(
                    androidx.compose.material.icons.filled.a.a(androidx.compose.material.icons.b.a),
                    com.sydalio.android.c.a(R.string.action_learn_more, composer, 6),
                    null,
                    0L,
                    composer,
                    0,
                    12
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Hands lambda12 to IconButtonKt.a; the click lambda passed first has an empty body.
         */
        val lambda13: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -435094910,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-435094910, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-13.<anonymous> (TopAppBar.kt:189)")
                }
                IconButtonKt.a(
                    { },
                    null,
                    false,
                    null,
                    lambda12,
                    composer,
                    24582,
                    14
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * A g0-scoped lambda with nothing between its guarded calls.
         */
        val lambda14: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            1685812816,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(1685812816, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-14.<anonymous> (TopAppBar.kt:204)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * Uses the same icon as lambda8 but passes null where lambda8 passes the learn-more
         * description, so no string resource is read here.
         */
        val lambda15: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            1342613726,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(1342613726, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-15.<anonymous> (TopAppBar.kt:230)")
                }
                IconKt.b(
                    androidx.compose.material.icons.filled.a.a(androidx.compose.material.icons.b.a),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Wraps lambda15 in IconButtonKt.a and is itself the slot that lambda17 hands to
         * TopAppBarWithLogoAndBackIcon.
         */
        val lambda16: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            2119333186,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(2119333186, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-16.<anonymous> (TopAppBar.kt:227)")
                }
                IconButtonKt.a(
                    { },
                    null,
                    false,
                    null,
                    lambda15,
                    composer,
                    24582,
                    14
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * First three-level chain: TopAppBarWithLogoAndBackIcon receives lambda16, which gives
         * lambda15 to IconButtonKt.a. The icon in lambda15 is reached only if both of those calls
         * invoke the lambda they are given.
         */
        val lambda17: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            889446842,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(889446842, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-17.<anonymous> (TopAppBar.kt:224)")
                }
                // The arguments before the composer are null, a callback with an empty body, 0L,
                // false and lambda16. lambda16 is passed as a value here, not called.
                TopAppBarWithLogoAndBackIcon(
                    null,
                    {
                    },
                    0L,
                    false,
                    lambda16,
                    composer,
                    24624,
                    13
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * A g0-scoped lambda with nothing between its guarded calls.
         */
        val lambda18: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            505216160,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(505216160, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-18.<anonymous> (TopAppBar.kt:245)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * Same g0-scoped shape as lambda18, with its own key and label.
         */
        val lambda19: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -897319051,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-897319051, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-19.<anonymous> (TopAppBar.kt:264)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * A composer-only lambda with nothing between its guarded calls, tested with the
         * 11-against-2 mask.
         */
        val lambda20: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            2123978707,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(2123978707, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-20.<anonymous> (TopAppBar.kt:268)")
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Same body as lambda15, with the same null description; only lambda22 passes this field
         * on.
         */
        val lambda21: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            1904920534,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(1904920534, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-21.<anonymous> (TopAppBar.kt:293)")
                }
                IconKt.b(
                    androidx.compose.material.icons.filled.a.a(androidx.compose.material.icons.b.a),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        /**
         * Wraps lambda21 in IconButtonKt.a and is the slot argument of lambda23.
         */
        val lambda22: (g0, i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            1361845234,
            false
        ) { scope: g0, composer: i, changed: Int ->
            if ((changed and 81) == 16 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(1361845234, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-22.<anonymous> (TopAppBar.kt:290)")
                }
                IconButtonKt.a(
                    { },
                    null,
                    false,
                    null,
                    lambda21,
                    composer,
                    24582,
                    14
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (g0, i, Int) -> Unit

        /**
         * Second three-level chain in TopAppBarKt: lambda23, then lambda22, then lambda21.
         */
        val lambda23: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -1656911397,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(-1656911397, changed, -1, "com.pg.victoria.ui.common.components.ComposableSingletons\$TopAppBarKt.lambda-23.<anonymous> (TopAppBar.kt:287)")
                }
                // TopAppBarBigTitle gets two nulls, the title literal "All Done!" in third
                // position and lambda22 as its slot argument.
                TopAppBarBigTitle(
                    null,
                    null,
                    "All Done!",
                    lambda22,
                    composer,
                    3456,
                    3
                )
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit
    }

    /**
     * DeviceSelectorUIKt holds two composer-only lambdas; only the second one has content.
     */
    object DeviceSelectorUIKt {

        /**
         * Nothing runs between the guarded k.S and k.R calls.
         */
        val lambda1: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            -2047556422,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(
                        -2047556422,
                        changed,
                        -1,
                        "com.pg.victoria.ui.common.components.ComposableSingletons\$DeviceSelectorUIKt.lambda-1.<anonymous> (DeviceSelectorUI.kt:53)"
                    )
                }
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit

        val lambda2: (i, Int) -> Unit = androidx.compose.runtime.internal.b.c(
            903400415,
            false
        ) { composer: i, changed: Int ->
            if ((changed and 11) == 2 && composer.u()) {
                composer.D()
            } else {
                if (k.J()) {
                    k.S(
                        903400415,
                        changed,
                        -1,
                        "com.pg.victoria.ui.common.components.ComposableSingletons\$DeviceSelectorUIKt.lambda-2.<anonymous> (DeviceSelectorUI.kt:127)"
                    )
                }
                // DeviceModel.getDefaultValue() is called on each run of the else branch, not once
                // when the field is initialized, so DeviceSelectorUI gets whatever that method
                // returns at that moment. The two function arguments that follow have empty
                // bodies.
                DeviceSelectorUI(
                    false,
                    DeviceModel.getDefaultValue(),
                    {},
                    {},
                    null,
                    null,
                    null,
                    false,
                    false,
                    composer,
                    3456,
                    497
                )
                // As in every lambda here, k.R is reached only through the else branch, after
                // DeviceSelectorUI returns.
                if (k.J()) {
                    k.R()
                }
            }
        } as (i, Int) -> Unit
    }
}
