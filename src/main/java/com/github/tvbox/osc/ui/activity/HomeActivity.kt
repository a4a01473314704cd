/*
 * Shows the home layout and nothing more, because init sets nothing up.
 */
package com.github.tvbox.osc.ui.activity

import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.BaseActivity

class HomeActivity : BaseActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.activity_home
    }

    override fun init() {
    }
}
