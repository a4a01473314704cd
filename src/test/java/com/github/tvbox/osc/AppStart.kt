/*
 * Walks the app's screens under Robolectric, following each started intent until a screen starts
 * nothing more.
 */
package com.github.tvbox.osc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity first, then
 * each activity it starts, printing every screen reached (mvn -q test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // This is null when the manifest has no launcher activity, and then the loop never runs.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            // setup() takes the activity through its whole start-up, up to visible, as a real
            // launch would.
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            println("screen: ${screen.simpleName}")
            // Lets work the screen posted within 300 ms run, such as a delayed jump to the next
            // screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (activity.isFinishing) println("finished: ${screen.simpleName}")
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
