/*
 * Starts Hawk key-value storage when the process starts, before any screen reads it.
 */
package com.github.tvbox.osc.base

import android.app.Application
import com.orhanobut.hawk.Hawk

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
    }
}
