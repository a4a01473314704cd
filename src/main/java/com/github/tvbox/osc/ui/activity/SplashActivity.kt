/*
 * Shows a splash screen that may show a splash ad and then opens HomeActivity. initView loads the
 * ad only when three stored values allow it: the ad_show_count counter is above 10000, the
 * ad_splash setting is not "4", and the ad_close_current_day timestamp falls on a different day
 * from now. Each other path goes straight to startMainActivity. Ad failure, close, timeout and
 * skip callbacks also call startMainActivity. That method delays the jump home and finishes this
 * screen.
 */
package com.github.tvbox.osc.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout

import com.dout.sdk.duotsdk.DUOTSDK
import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.BaseActivity
import com.github.tvbox.osc.util.DefaultConfig
import com.orhanobut.hawk.Hawk
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class SplashActivity : BaseActivity(),SplashADListener {

    private lateinit var splashContainer: FrameLayout

    override fun init() {
        setTopAndNavColor(findViewById(R.id.view))
        initView()
    }

    private fun initView() {
        splashContainer = findViewById<FrameLayout>(R.id.splash_container)
        //闪屏广告显示次数大于10000时才显示闪屏广告
        if (Hawk.get("ad_show_count",0) > 10000){
            // Any ad_splash value other than exactly "4" goes on to the day check. This includes
            // the default "0" used when nothing is stored.
            if (Hawk.get("ad_splash", "0") != "4"){
                // 如果不是同一天
                val isSameData = DefaultConfig.isSameData(System.currentTimeMillis(), Hawk.get("ad_close_current_day",0L))
                // When ad_close_current_day is unset it defaults to 0L. The ad is loaded only when
                // isSameData says the two times differ.
                if (!isSameData){
                    //初始化闪屏广告
                    val splashLoader = DUOTSDK.createSplashLoader().setADLifeCycle(object : DUOTSDK.ADLifeCycle {
                        override fun onLoadSuccess() {
                            //广告加载成功
                        }

                        override fun onLoadFailed(code: String?, message: String?) {
                            //如果广告加载失败
                            startMainActivity()
                        }

                        override fun onShowSuccess() {
                            //广告展示成功
                        }

                        override fun onShowFailed(code: String?, message: String?) {
                            //如果广告展示失败
                            startMainActivity()
                        }

                        override fun onAdClicked() {
                            //广告被点击
                        }

                        override fun onAdClosed() {
                            //广告关闭
                            startMainActivity()
                        }

                        override fun startDown() {
                            //开始下载
                        }
                    })

                    // The countdown ending and the user skipping both lead home. So do
                    // onLoadFailed, onShowFailed and onAdClosed above. Load, show and click
                    // success do nothing.
                    splashLoader.loadAndShowSplashAd(this, "YOUR_SPLASH_AD_ID", splashContainer,object : DUOTSDK.SplashAdCallback {
                        override fun onAdTimeOver() {
                            //闪屏广告倒计时完成
                            startMainActivity()
                        }

                        override fun onAdSkip() {
                            //点击闪屏广告跳过
                            startMainActivity()
                        }
                    })
                }else{
                    startMainActivity()
                }

            }else{
                startMainActivity()
            }
        }else{
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        //跳转至主页
        splashContainer.postDelayed({
            jumpActivity(HomeActivity::class.java)
            finish()
        }, 300)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 屏蔽主页键和返回键
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key before the base activity sees it, so Back cannot
            // close the splash early.
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_splash
    }

    override fun onADExposure() {
    }

    /**
     * These SplashADListener callbacks lead home on dismissal, on no ad and on click. Exposure,
     * load, present and tick do nothing.
     */
    override fun onADDismissed() {
        startMainActivity()
    }

    override fun onNoAD(error: AdError?) {
        startMainActivity()
    }

    override fun onADClicked() {
        startMainActivity()
    }

    override fun onADLoaded(expireTimestamp: Long) {
    }

    override fun onADPresent() {
    }

    override fun onADTick(millisUntilFinished: Long) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
