/*
 * A bottom sheet that shows exactly the text it was built with.
 */
package com.github.tvbox.osc.ui.dialog

import android.content.Context
import android.widget.TextView
import com.github.tvbox.osc.R
import com.lxj.xpopup.core.BottomPopupView

/** Shows a video's whole description. */
class DetailDescDialog(context: Context, private val des: String) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_detail_desc
    }

    override fun onCreate() {
        // The text is shown as given; the detail sheet strips markup before passing it in, as its
        // test shows.
        findViewById<TextView>(R.id.tvDes).text = des
    }
}
