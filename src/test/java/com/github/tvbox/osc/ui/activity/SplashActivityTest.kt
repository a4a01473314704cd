/*
 * Checks when the splash opens home, when it asks for an ad, and which keys it swallows. Hawk
 * holds the ad settings between runs within one test.
 */
package com.github.tvbox.osc.ui.activity

import android.os.Looper
import android.view.KeyEvent
import com.github.tvbox.osc.util.DefaultConfig
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts the splash and checks that home opens only after a delay and the splash finishes. */
    private fun assertGoesHome(askedAd: Boolean) {
        // Clears earlier logs so the ad check sees only this run.
        ShadowLog.clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Home must not start at once, only after the delay.
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // The ad loader logs under this tag on every splash request, so any entry means an ad was
        // asked for.
        assertEquals(askedAd, ShadowLog.getLogsForTag("DUOTSDK").isNotEmpty())
    }

    @Test
    fun adShownOnlyAboveCountOnOtherDays() {
        assertGoesHome(askedAd = false)
        // A count of 10000 alone still asks for no ad.
        Hawk.put("ad_show_count", 10000)
        assertGoesHome(askedAd = false)
        Hawk.put("ad_show_count", 20000)
        Hawk.put("ad_splash", "1")
        // With a count of 20000, ad_splash "1" and a close time 24 h back, which is always an
        // earlier day, the ad is asked for.
        Hawk.put("ad_close_current_day", System.currentTimeMillis() - 86_400_000L)
        assertGoesHome(askedAd = true)
        // A close time of now falls on the same calendar day, so there is no ad.
        Hawk.put("ad_close_current_day", System.currentTimeMillis())
        assertGoesHome(askedAd = false)
        Hawk.delete("ad_close_current_day")
        Hawk.put("ad_splash", "4")
        assertGoesHome(askedAd = false)
    }

    @Test
    fun sameDataComparesCalendarDays() {
        val noon = java.util.Calendar.getInstance().apply { set(2026, 0, 2, 12, 0) }.timeInMillis
        // 11 h back is 01:00 the same day; 13 h back is 23:00 the day before.
        assertTrue(DefaultConfig.isSameData(noon, noon - 11 * 3_600_000L))
        assertFalse(DefaultConfig.isSameData(noon, noon - 13 * 3_600_000L))
        // 365 days back is in the previous year, so the year check fails.
        assertFalse(DefaultConfig.isSameData(noon, noon - 365 * 86_400_000L))
    }

    @Test
    fun backAndHomeAreSwallowed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (key in intArrayOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME)) {
            // true means the key was consumed, so neither back nor home closes the splash.
            assertTrue(splash.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)))
        }
        assertFalse(splash.isFinishing)
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
    }
}
