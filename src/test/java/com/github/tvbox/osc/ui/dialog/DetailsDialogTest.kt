/*
 * Shows the detail sheet for sample videos and checks its rows, its description popup and its
 * picture viewer.
 */
package com.github.tvbox.osc.ui.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.github.tvbox.osc.R
import com.github.tvbox.osc.TestSupport
import com.github.tvbox.osc.api.ApiConfig
import com.github.tvbox.osc.bean.Movie
import com.github.tvbox.osc.bean.SourceBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailsDialogTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Popups are added under the content view, so the newest one is its last child.
     */
    private val content = activity.findViewById<ViewGroup>(android.R.id.content)

    private fun show(video: Movie.Video): DetailsDialog {
        val sheet = DetailsDialog(activity, video)
        XPopup.Builder(activity).asCustom(sheet).show()
        return sheet
    }

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun sheetShowsRowsAndOpensFullDescription() {
        // The sheet looks up the site name by sourceKey here.
        ApiConfig.get().addSource(SourceBean("s1", "Site One"))
        val sheet = show(Movie.Video().apply {
            // lang is blank, and year, type, actor and director are unset, so those rows must be
            // hidden. The description carries tags, spaces and a line break.
            name = "Film"; sourceKey = "s1"; area = "HK"; lang = " "; des = "<p>A b</p>\n<br/>c"
        })
        fun row(id: Int) = sheet.findViewById<TextView>(id)
        assertEquals("来源：Site One", row(R.id.tvSite).text.toString())
        assertEquals("地区：HK", row(R.id.tvArea).text.toString())
        for (id in intArrayOf(R.id.tvYear, R.id.tvLang, R.id.tvType, R.id.tvActor, R.id.tvDirector)) {
            assertEquals(View.GONE, row(id).visibility)
        }
        // Tags, spaces and line breaks are stripped from the description, leaving Abc after the
        // label.
        assertEquals("内容简介： Abc", row(R.id.tvDes).text.toString())
        // With no pic, the thumbnail shows the loading placeholder.
        assertEquals(R.drawable.img_loading_placeholder,
            shadowOf(sheet.findViewById<ImageView>(R.id.ivThumb).drawable).createdFromResId)

        row(R.id.tvDes).performClick()
        val desc = content.getChildAt(content.childCount - 1) as DetailDescDialog
        // The popup gets the stripped text without the label.
        assertEquals("Abc", desc.findViewById<TextView>(R.id.tvDes).text.toString())
    }

    @Test
    fun thumbnailOpensViewerOnPicture() {
        val server = TestSupport.serve()
        val sheet = show(Movie.Video().apply { year = 2020; pic = TestSupport.url(server, "image.png") })
        assertEquals("年份：2020", sheet.findViewById<TextView>(R.id.tvYear).text.toString())
        sheet.findViewById<ImageView>(R.id.ivThumb).performClick()
        val viewer = content.getChildAt(content.childCount - 1) as ImageViewerPopupView
        val image = viewer.getChildAt(0) as ImageView
        // Waits until the viewer holds a drawable not made from app_icon, which means the served
        // picture has arrived.
        TestSupport.idleUntil { image.drawable != null && shadowOf(image.drawable).createdFromResId != R.drawable.app_icon }
        server.stop(0)
    }
}
