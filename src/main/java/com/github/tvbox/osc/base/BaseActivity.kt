/*
 * Gives every screen one start-up order, plus helpers to colour the system bars and open other
 * screens.
 */
package com.github.tvbox.osc.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

/**
 * Sets the layout that getLayoutResID names, then hands over to init().
 */
abstract class BaseActivity : Activity() {

    abstract fun getLayoutResID(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before init, so init can already find its views.
        setContentView(getLayoutResID())
        init()
    }

    /** Paints the status and navigation bars in the colour of the top view. */
    fun setTopAndNavColor(view: View) {
        // A background that is not a plain colour, or no background at all, gives black.
        val color = (view.background as? ColorDrawable)?.color ?: Color.BLACK
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    fun jumpActivity(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }
}
