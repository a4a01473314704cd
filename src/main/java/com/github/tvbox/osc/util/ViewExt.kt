/*
 * Shorthands to show a view, or to hide it while it keeps its layout space.
 */
package com.github.tvbox.osc.util

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
