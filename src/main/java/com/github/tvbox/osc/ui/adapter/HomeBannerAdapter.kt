/*
 * Binds HomeDialog.DataList items to banner pages. onCreateHolder inflates item_home_banner into a
 * holder that caches the image and the two text views. onBindView loads the picture and shows or
 * hides the name and description for each item.
 */
package com.github.tvbox.osc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.HomeDialog
import com.github.tvbox.osc.util.ImgUtil
import com.github.tvbox.osc.util.invisible
import com.github.tvbox.osc.util.visible
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(data: List<HomeDialog.DataList>) : BannerAdapter<HomeDialog.DataList, HomeBannerAdapter.GoodsBannerHolder>(data) {

    class GoodsBannerHolder(view: View): RecyclerView.ViewHolder(view) {
        val ivImg: ImageView = view.findViewById<ImageView>(R.id.img)
        val tvName: TextView = view.findViewById<TextView>(R.id.tvName)
        val tvDesc: TextView = view.findViewById<TextView>(R.id.tvDesc)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): GoodsBannerHolder {
        return GoodsBannerHolder(BannerUtils.getView(parent, R.layout.item_home_banner))
    }

    override fun onBindView(holder: GoodsBannerHolder, data: HomeDialog.DataList, position: Int,
                            size: Int) {


        ImgUtil.load(data.pic, holder.ivImg, 5)

        // Only an exactly empty string hides the label, so whitespace-only text is still shown.
        // visible() is called again because a recycled holder may still be hidden from an earlier
        // item.
        if (data.name == ""){
            holder.tvName.invisible()
        }else{
            holder.tvName.visible()
            holder.tvName.text = data.name
        }

        if (data.desc == ""){
            holder.tvDesc.invisible()
        }else{
            holder.tvDesc.visible()
            holder.tvDesc.text = data.desc
        }
    }
}
