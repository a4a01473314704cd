/*
 * Checks that banner pages bind picture, name and description, and that a reused holder shows the
 * name again.
 */
package com.github.tvbox.osc.ui.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.tvbox.osc.TestSupport
import com.github.tvbox.osc.bean.HomeDialog
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeBannerAdapterTest {

    /**
     * Glide keeps a singleton; tearing it down lets the next test's fresh app build its own.
     */
    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun pagesShowImageNameAndDescription() {
        val server = TestSupport.serve()
        val url = TestSupport.url(server, "image.png")
        val items = listOf(HomeDialog.DataList(url, "First", "One"), HomeDialog.DataList(url, "", "Two"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = Banner<HomeDialog.DataList, HomeBannerAdapter>(activity)
        activity.setContentView(banner)
        banner.setAdapter(HomeBannerAdapter(items))
        // Runs pending layout so the first pages exist before their holders are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager2 keeps its pages in a RecyclerView, which is its first child.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView

        // The banner loops: adapter position 1 is the first item, 2 the second.
        val first = pages.findViewHolderForAdapterPosition(1) as HomeBannerAdapter.GoodsBannerHolder
        TestSupport.idleUntil { first.ivImg.drawable != null }
        assertEquals("First", first.tvName.text.toString())
        assertEquals("One", first.tvDesc.text.toString())

        // false jumps without animation, so one idle lays out page 2.
        banner.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        val second = pages.findViewHolderForAdapterPosition(2) as HomeBannerAdapter.GoodsBannerHolder
        TestSupport.idleUntil { second.ivImg.drawable != null }
        // An empty name hides its row but keeps its space.
        assertEquals(View.INVISIBLE, second.tvName.visibility)
        assertEquals("Two", second.tvDesc.text.toString())

        // Rebinding the reused holder with a named item must show the name row again, since
        // holders are recycled.
        banner.adapter.onBindView(second, items[0], 0, 2)
        assertEquals(View.VISIBLE, second.tvName.visibility)
        assertEquals("First", second.tvName.text.toString())
        server.stop(0)
    }
}
