/*
 * Shows a bottom popup with a video's details. It fills each labelled row through setTextShow,
 * which hides rows with blank values and renders the rest as HTML built by getHtml. Tapping the
 * description opens DetailDescDialog with the tag-stripped text. Tapping the thumbnail opens an
 * image viewer of the same picture.
 */
package com.github.tvbox.osc.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.api.ApiConfig
import com.github.tvbox.osc.bean.Movie
import com.github.tvbox.osc.util.ImgUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader

class DetailsDialog(context: Context, val mVideo: Movie.Video): BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_details
    }

    override fun onCreate() {
        val ivThumb: ImageView = findViewById(R.id.ivThumb) //缩略图
        val tvName: TextView = findViewById(R.id.tvName) //名称
        val tvSite: TextView = findViewById(R.id.tvSite) //来源
        val tvYear: TextView = findViewById(R.id.tvYear) //年份
        val tvArea: TextView = findViewById(R.id.tvArea) //地区
        val tvLang: TextView = findViewById(R.id.tvLang) //语言
        val tvType: TextView = findViewById(R.id.tvType) //类型
        val tvActor: TextView = findViewById(R.id.tvActor) //演员
        val tvDirector: TextView = findViewById(R.id.tvDirector) //导演
        val tvDes: TextView = findViewById(R.id.tvDes) //简介

        tvName.text = mVideo.name

        setTextShow(tvSite,"来源：", ApiConfig.get().getSource(mVideo.sourceKey).name)

        // A year of 0 counts as unknown. It is mapped to an empty string, which setTextShow hides.
        setTextShow(tvYear,"年份：", if(mVideo.year==0) "" else mVideo.year.toString())

        setTextShow(tvArea,"地区：", mVideo.area)

        setTextShow(tvLang,"语言：", mVideo.lang)

        setTextShow(tvType,"类型：", mVideo.type)

        setTextShow(tvActor,"演员：", mVideo.actor)

        setTextShow(tvDirector,"导演：", mVideo.director)

        // setTextShow trims before it checks, which removes the four-space indent. So a null or
        // tag-only description still hides this row.
        setTextShow(tvDes,"内容简介：\n", "    ${removeHtmlTag(mVideo.des)}")

        // An empty or null pic shows the bundled placeholder instead of calling ImgUtil.
        if (!TextUtils.isEmpty(mVideo.pic)) {
            ImgUtil.load(mVideo.pic, ivThumb,10)
        } else {
            ivThumb.setImageResource(R.drawable.img_loading_placeholder)
        }

        //内容简介按钮
        tvDes.setOnClickListener { _: View? ->
            XPopup.Builder(context).isDestroyOnDismiss(true)
                .asCustom(DetailDescDialog(context,removeHtmlTag(mVideo.des)))
                .show()
        }

        //缩略图按钮
        ivThumb.setOnClickListener { _: View? ->
            XPopup.Builder(context).isDestroyOnDismiss(true).asImageViewer(
                ivThumb, mVideo.pic, true,
                Color.parseColor("#f1f1f1"),
                -1, 0, false,
                Color.BLACK,
                SmartGlideImageLoader(R.drawable.app_icon),
                { _, _ -> }
            ).show()
        }

    }

    /**
     * The trim predicate it <= ' ' strips spaces and control characters. Null, empty or blank info
     * sets the row to GONE. Otherwise it is set back to VISIBLE and filled with the label plus
     * value.
     */
    private fun setTextShow(view: TextView, tag: String, info: String?) {
        if (info?.trim { it <= ' ' }.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = Html.fromHtml(getHtml(tag, info))
    }

    private fun removeHtmlTag(info: String?): String {
        if (info == null) return ""
        // Example: "<p>Hello world</p>" becomes "Helloworld". The lazy pattern removes each tag
        // separately, and the second replace deletes every whitespace character, including those
        // between words.
        return info.replace("\\<.*?\\>".toRegex(), "").replace("\\s".toRegex(), "")
    }

    private fun getHtml(label: String, content: String?): String {
        // Example: label "年份：" with "2020" gives 年份：<font color="#FFFFFF">2020</font>. Only the
        // value is forced white. Null content yields an empty font element.
        return "$label<font color=\"#FFFFFF\">${content?:""}</font>"
    }
}
