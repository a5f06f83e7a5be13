/*
 * Loads and shows one splash ad, either a full-screen splash ad or a native express ad placed
 * inside an inflated splash layout, and reports loading, exposure, clicks and completion to an
 * OnAdSdkSplashListener. load() registers activity lifecycle callbacks, reads AdSdk.sConfig and
 * builds an AdSdkTypeUtil chooser, whose callbacks set showPlatform and start the matching loader.
 * Failures of a source go back to that chooser through failPlatform. show() may come before or
 * after loading: if the ad is not ready it sets isNeedShowWhenLoad so the load callback shows it,
 * and if load() was never called it calls it. Completion goes through onComplete, which acts once,
 * waits for the host activity to resume if it is paused, and then stops the countdown, destroys
 * the native view and unregisters the callbacks.
 */
package pro.elrevio.ad

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError

import java.util.Timer
import java.util.TimerTask

import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.listener.OnAdSdkSplashListener
import pro.elrevio.ad.util.AdSdkBigDecimalUtil
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkTypeUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * @desc 流程：gdt开屏->feed开屏
 */
class AdSdkS_jhg(val context: Context, var adContainer: ViewGroup?, val onLis: OnAdSdkSplashListener) {
    /**
     * The countdown's TimerTask runs on a timer thread and posts each tick to this handler, so the
     * counter and onComplete are touched on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by load(); show() uses it to decide whether it must start loading itself.
     */
    private var isCalleLoad = false
    /**
     * Makes show() single-use: a second call reports failure straight to the listener without
     * going through onComplete.
     */
    private var isShowed = false
    /**
     * Becomes true in the splash onADLoaded or in the native onRenderSuccess; a native ad that was
     * fetched but not yet rendered does not count as loaded.
     */
    private var isLoaded = false
    /**
     * Set by show() when the ad is not ready yet; both load callbacks check it and show the ad
     * themselves once it is.
     */
    private var isNeedShowWhenLoad = false
    private var mIsSplashPaused = false//是否暂停（应用暂停）
    private var isCompleted = false//是否完成（跳转），无需再派发消息
    /**
     * Set only by onComplete while the activity is paused, and cleared by onActivityResumed, which
     * then runs the deferred completion.
     */
    private var sIsNeedJumpWhenResume = false//是否需要结束（跳转）
    /** gdt开屏 */
    private var gdtSplash: SplashAD? = null
    /**
     * Set by the chooser callbacks before a loader runs, and read by show(), the three getters and
     * onComplete, which passes it to mAdSdkPlatformUtil.success; it stays empty if no platform was
     * picked.
     */
    private var showPlatform = ""//1:gdt；2:广告原声
    /**
     * Created in feedStartTime, then cancelled and cleared in onComplete; it is also cancelled
     * when the host activity is destroyed.
     */
    private var timer_feed: Timer? = null
    /** 开屏广告跳过倒计时计数 */
    private var timeRemain_feed = 5
    /** 优量汇原生模板广告 */
    private var nativeExpressAD: NativeExpressAD? = null
    /** 优量汇广告 */
    private var feedView: NativeExpressADView? = null
    /** 原生开屏的布局 */
    private var gdtInflateView_feed: ViewGroup? = null
    /** 跳过按钮的父布局 */
    private var rl_jumpParent_gdt_feed: RelativeLayout? = null
    /** 跳过按钮 */
    private var tv_jump_feed: TextView? = null
    /** 点击广告的提示 */
    private var rl_clickAd_feed: ViewGroup? = null
    /**
     * feedStartTime makes at most one of the two logos visible, chosen by the network name of the
     * native ad.
     */
    private var iv_logo_gdtFeed: ImageView? = null
    private var iv_logo_csjFeed: ImageView? = null
    /** 决定展示哪个平台 */
    private lateinit var mAdSdkPlatformUtil: AdSdkTypeUtil

    /**
     * Registered in load() and removed in onComplete or when the host activity is destroyed;
     * events for other activities are ignored.
     */
    private val mActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity == context) {
                mIsSplashPaused = false
                // A completion that arrived while the activity was paused is replayed here through
                // onComplete, now that mIsSplashPaused is false again.
                if (sIsNeedJumpWhenResume) {
                    sIsNeedJumpWhenResume = false
                    onComplete(true, "成功")
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity === context) {
                // While this is set, onComplete only records that a jump is pending instead of
                // finishing.
                mIsSplashPaused = true
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The native view, the countdown and this callback are released along with the host
            // activity, even if onComplete never ran.
            if (activity == context) {
                feedView?.destroy()
                timer_feed?.cancel()
                AdSdk.app.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    /** 下载二次确认弹窗 */
    private fun showDownloadConfirm(activity: Activity?, callBack: DownloadConfirmCallBack?) {
        // Falls back to the constructor context when the SDK passes no activity. The dialog cannot
        // be cancelled by back or outside taps, so the user answers through one of the two
        // buttons, which forward to the SDK callback.
        AlertDialog.Builder(activity ?: context)
                .setMessage("是否确认下载该应用？")
                .setCancelable(false)
                .setPositiveButton("下载") { _, _ -> callBack?.onConfirm() }
                .setNegativeButton("取消") { _, _ -> callBack?.onCancel() }
                .show()
    }

    /** 平台失败 */
    private fun failPlatform(errorMsg: String, platform: String) {
        // Hands the failed platform id to the chooser, whose own handling decides what follows; if
        // that throws, the whole flow ends unsuccessfully through onComplete.
        try {
            AdSdkLogger.e(errorMsg)
            mAdSdkPlatformUtil.failedPlatform(platform)
        } catch (e: Throwable) {
            onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.failPlatform:异常")
            e.printStackTrace()
        }
    }

    /** 启动广告倒计计时 */
    private fun feedStartTime() {
        // Reveals the skip button, its parent and the click hint before counting starts; views
        // missing from the chosen layout are null and are skipped by the safe calls.
        try {
            rl_jumpParent_gdt_feed?.visibility = View.VISIBLE
            rl_clickAd_feed?.visibility = View.VISIBLE
            tv_jump_feed?.visibility = View.VISIBLE
            var adNetWorkName: String? = null
            // The native ad object reports the network that filled the request; a null name leaves
            // both logos hidden.
            if (nativeExpressAD != null) {
                adNetWorkName = nativeExpressAD!!.adNetWorkName//穿山甲或者优量汇或者null
            }
            AdSdkLogger.e("feedStartTime.adNetWorkName:$adNetWorkName")
            AdSdkLogger.e("feedView.ecpmLevel：${feedView?.ecpmLevel}")
            AdSdkLogger.e("feedView.ecpm:${feedView?.ecpm}")
            if (adNetWorkName != null && adNetWorkName.contains("穿山甲")) {
                iv_logo_csjFeed?.visibility = View.VISIBLE
            } else if (adNetWorkName != null && adNetWorkName.contains("优量汇")) {
                iv_logo_gdtFeed?.visibility = View.VISIBLE
            }
            // Ticks every 1000 ms after an initial 1000 ms delay. Starting from 5, the counter
            // reaches 0 on the fifth tick, so the splash completes about five seconds after the
            // countdown starts unless skip, close or another path completes it first.
            timer_feed = Timer()
            timer_feed?.schedule(object : TimerTask() {
                override fun run() {
                    //每秒倒计时一次，到0时结束
                    handler.post {
                        // A tick already queued when onComplete cancels the timer only decrements,
                        // because onComplete ignores repeat calls once isCompleted is set.
                        timeRemain_feed--
                        if (timeRemain_feed <= 0) onComplete(true, "成功")
                    }
                }
            }, 1000, 1000)
        } catch (e: Exception) {
            // Reported as a platform 2 failure because this countdown belongs to the native
            // splash.
            failPlatform("pro.elrevio.ad.AdSdkS_jhg.gdtStartTime:异常", "2")
            e.printStackTrace()
        }
    }

    /**
     * 加载优量汇开屏广告
     */
    private fun loadJhgSplash(sConfig: AdSdkConfigBean.Data) {
        try {
            // Without an id no request is made and platform 1 is reported as failed at once.
            if (sConfig.jhgKaipingId == "") {
                failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplash:gdt广告位id为空", "1")
            } else {
                gdtSplash = SplashAD(context, sConfig.jhgKaipingId, object : SplashADListener {
                    /** 广告加载成功 */
                    override fun onADLoaded(time: Long) {
                        try {
                            // The download confirmation listener is attached after loading, and
                            // only when AdSdk turns the feature on.
                            if (AdSdk.isOpenDownloadConfirm()) {
                                //为开屏广告设置二次确认弹窗监听
                                gdtSplash?.setDownloadConfirmListener(object : DownloadConfirmListener {
                                    override fun onDownloadConfirm(activity: Activity?, scenes: Int, infoUrl: String?, callBack: DownloadConfirmCallBack?) {
                                        // When download confirmation is turned on, the user
                                        // answers it in a dialog.
                                        showDownloadConfirm(activity, callBack)
                                    }
                                })
                            }
                            // Marked ready before the show check so a later show() takes the
                            // direct path.
                            isLoaded = true
                            // True only if show() was already called; the ad then goes straight
                            // into adContainer.
                            if (isNeedShowWhenLoad) {
                                //开屏广告加载成功后，为开屏广告设置渲染及展示的容器
                                if (null != gdtSplash) gdtSplash?.showAd(adContainer) else {
                                    adContainer?.removeAllViews()
                                    failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt加载完成后展示时未初始化", "1")
                                }
                            }
                            //广告成功加载
                            onLis.onAdLoaded()
                        } catch (e: Throwable) {
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                            e.printStackTrace()
                        }
                    }

                    override fun onNoAD(adError: AdError?) {
                        try {
                            // Any partial content is cleared from the container before the failure
                            // goes to the chooser.
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt开屏广告失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}", "1")
                        } catch (e: Throwable) {
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                            e.printStackTrace()
                        }
                    }

                    override fun onADPresent() {

                    }

                    /** 广告曝光 */
                    override fun onADExposure() {
                        try {
                            // Exposure is uploaded before the host is notified; an exception from
                            // either clears the container and fails platform 1.
                            AdSdkHttpUtil.upload(1, 1)
                            onLis.onAdShow()
                        } catch (e: Throwable) {
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                            e.printStackTrace()
                        }
                    }

                    /** 广告被点击 */
                    override fun onADClicked() {
                        try {
                            AdSdkHttpUtil.upload(1, 2)
                            onLis.onAdClick()
                        } catch (e: Throwable) {
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                            e.printStackTrace()
                        }
                    }

                    /** 倒计时回调 */
                    override fun onADTick(time: Long) {

                    }

                    /** 广告关闭 */
                    override fun onADDismissed() {
                        // Dismissal of the splash ad completes the flow successfully; while the
                        // activity is paused, onComplete defers this until resume.
                        onComplete(true, "成功")
                    }

                })
                // Fetch only; the ad is displayed with showAd either in onADLoaded or in show(),
                // whichever sees both readiness and a show request.
                gdtSplash?.fetchAdOnly()//拉取广告，仅拉取，不展示广告
            }
        } catch (e: Throwable) {
            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
            e.printStackTrace()
        }
    }

    /** 原生广告的高度，单位dp */
    private var feedAdHeightDp = 0.0

    /**
     * 加载原生开屏广告
     */
    private fun loadJhgSplashFeed(sConfig: AdSdkConfigBean.Data) {
        try {
            // Same empty-id rule as the splash loader, applied to platform 2.
            if (sConfig.jhgKaipingYuanshengId == "") {
                failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt广告位id为空", "2")
            } else {
                //请求时要设置广告的宽高
                val sWidthDp = AdSdkUnitUtil.px2dp(context, AdSdkScreenUtil.getScreenWidth(context))
                // Height is width divided by 9/16, that is width × 16 / 9: a 360 dp wide screen
                // asks for a 360 × 640 dp ad. showFeed later converts this height back to pixels
                // for its scaling.
                feedAdHeightDp = AdSdkBigDecimalUtil.div(sWidthDp.toDouble(), 9.0 / 16.0)
                // ADSize takes whole dp, so the height is truncated here, while the unrounded
                // value stays in feedAdHeightDp.
                val adSize = ADSize(sWidthDp, feedAdHeightDp.toInt())
                //生成原生模板广告对象，第3个参数为广告位id
                nativeExpressAD = NativeExpressAD(context, adSize, sConfig.jhgKaipingYuanshengId, object : NativeExpressAD.NativeExpressADListener {
                    override fun onNoAD(adError: AdError?) {
                        try {
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt开屏f广告失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}", "2")
                        } catch (e: Throwable) {
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                            e.printStackTrace()
                        }
                    }

                    override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                        try {
                            // A null or empty list counts as a failed load of platform 2.
                            if (adList == null || adList.size == 0) {
                                failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:广告数量为0", "2")
                                return
                            }
                            //只解析一个的情况
                            feedView = adList[0]
                            if (null != feedView) {
                                //广告下载二次确认
                                if (AdSdk.isOpenDownloadConfirm()) {
                                    feedView?.setDownloadConfirmListener(object : DownloadConfirmListener {
                                        override fun onDownloadConfirm(activity: Activity?, scenes: Int, infoUrl: String?, callBack: DownloadConfirmCallBack?) {
                                            showDownloadConfirm(activity, callBack)
                                        }
                                    })
                                }
                                // Types 0 and 1 use the first layout and record its skip-button
                                // parent; any other value uses the second layout, where
                                // rl_jumpParent_gdt_feed stays null.
                                if (sConfig.kaiPingYuanShengLeiXing == 1 || sConfig.kaiPingYuanShengLeiXing == 0) {
                                    gdtInflateView_feed = View.inflate(feedView!!.context, R.layout.adsdk_splash_f1_jhg_gm, null) as ViewGroup
                                    rl_jumpParent_gdt_feed = gdtInflateView_feed!!.findViewById(R.id.rl_jumpParent) as RelativeLayout
                                } else {
                                    gdtInflateView_feed = View.inflate(feedView!!.context, R.layout.adsdk_splash_f2_jhg_gm, null) as ViewGroup
                                    //这些区域的点击不做处理
                                    gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_above).setOnClickListener { }
                                    gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_bottom).setOnClickListener { }
                                    gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_left1).setOnClickListener { }
                                    gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_right1).setOnClickListener { }
                                    gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_left2).setOnClickListener { }
                                    gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_right2).setOnClickListener { }
                                }
                                val mVideoContainer = gdtInflateView_feed!!.findViewById(R.id.adContainer) as RelativeLayout
                                // Full width with wrapped height; the height is adjusted later by
                                // scaling in showFeed.
                                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                if (nativeExpressAD != null) {
                                    val adNetWorkName = nativeExpressAD!!.adNetWorkName
                                    // For this network name the ad is pinned to the container's
                                    // bottom, which matches showFeed scaling that network's ad
                                    // around its bottom edge.
                                    if (adNetWorkName != null && adNetWorkName.contains("穿山甲")) {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                    }
                                }
                                mVideoContainer.addView(feedView, params)
                                tv_jump_feed = gdtInflateView_feed!!.findViewById(R.id.tv_jump) as TextView//跳过按钮
                                rl_clickAd_feed = gdtInflateView_feed!!.findViewById(R.id.rl_clickAd) as ViewGroup//“点击跳转详情和立即下载广告”标识
                                iv_logo_gdtFeed = gdtInflateView_feed!!.findViewById(R.id.iv_logo_gdt) as ImageView
                                iv_logo_csjFeed = gdtInflateView_feed!!.findViewById(R.id.iv_logo_csj) as ImageView
                                // The skip hit area is sized from two config values in dp,
                                // converted to pixels; tapping it completes the flow successfully
                                // at once.
                                val vJump = gdtInflateView_feed!!.findViewById<View>(R.id.v_jump)
                                val jumpParams = vJump.layoutParams
                                jumpParams.width = AdSdkUnitUtil.dp2px(feedView!!.context, sConfig.daxiaoKaipingYuanshengKuanG.toFloat())
                                jumpParams.height = AdSdkUnitUtil.dp2px(feedView!!.context, sConfig.daxiaoKaipingYuanshengGaoG.toFloat())
                                vJump.setOnClickListener { onComplete(true, "成功") }
                                //调用render方法后sdk才会开始展示广告
                                feedView?.render()
                            }
                        } catch (e: Throwable) {
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                            e.printStackTrace()
                        }
                    }

                    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
                        // 广告渲染成功
                        isLoaded = true
                        onLis.onAdLoaded()
                        if (isNeedShowWhenLoad) showFeed()
                    }

                    override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                        // 广告渲染失败
                        try {
                            // A render failure is treated like a failed load of platform 2.
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt开屏渲染失败", "2")
                        } catch (e: Throwable) {
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                            e.printStackTrace()
                        }
                    }

                    override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
                        // 广告展示成功
                        try {
                            // Exposure and click are reported the same way as for the splash ad.
                            AdSdkHttpUtil.upload(1, 1)
                            onLis.onAdShow()
                        } catch (e: Throwable) {
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "1")
                            e.printStackTrace()
                        }
                    }

                    override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
                        // 广告被点击
                        try {
                            AdSdkHttpUtil.upload(1, 2)
                            onLis.onAdClick()
                        } catch (e: Throwable) {
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "1")
                            e.printStackTrace()
                        }
                    }

                    override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
                        // 广告被关闭
                        onComplete(true, "完成")
                    }

                    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
                        // 广告点击离开了应用
                    }
                })
                nativeExpressAD?.loadAD(1)
            }
        } catch (e: Exception) {
            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
            e.printStackTrace()
        }
    }

    /** 跳转或全部完成 */
    private fun onComplete(success: Boolean, msg: String) {
        try {
            // A completion while paused only sets the flag and returns; onActivityResumed calls
            // back in later.
            if (mIsSplashPaused) {//页面暂停时（如打开了其他页面）结束的，在onResume里再触发跳转
                sIsNeedJumpWhenResume = true
                return
            }
            AdSdkLogger.e(msg)
            // Guards everything below, so the listener, the success report and the cleanup run
            // once even though skip, close, countdown and failures can all call here.
            if (isCompleted) return
            isCompleted = true
            // The chooser may not exist yet, for example when load() stops early because
            // AdSdk.sConfig is null; reading the lateinit field unchecked would throw.
            // showPlatform is passed even when success is false.
            if (::mAdSdkPlatformUtil.isInitialized) mAdSdkPlatformUtil.success(showPlatform)
            if (!success) {
                // Only unsuccessful endings add this extra upload.
                AdSdkHttpUtil.upload(1, 3)
            }
            //取消注册生命周期回调
            AdSdk.app.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
            // The host hears about completion before the timer and the native view are released.
            onLis.onComplete(success, msg)
            timer_feed?.cancel()
            timer_feed = null
            feedView?.destroy()
        } catch (e: Throwable) {
            // If anything above throws, the listener is still told that the flow failed.
            onLis.onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.onComplete(boolean, java.lang.String):异常")
            e.printStackTrace()
        }
    }

    /**
     * 显示原生开屏广告
     */
    private fun showFeed() {
        try {
            if (gdtInflateView_feed != null) {
                // The local copy gives the posted block a non-null container to work with.
                val container = adContainer
                if (container != null) {
                    container.post {
                        //在post里执行才能拿到容器的高度
                        try {
                            // Starts the countdown and reveals the skip controls before the layout
                            // is attached.
                            feedStartTime()
                            val containerHeight = container.height
                            // Converts the requested ad height back to pixels so it can be
                            // compared with the laid-out container height.
                            val feedHeight = AdSdkUnitUtil.dp2px(container.context, feedAdHeightDp.toFloat())
                            //按容器高度缩放广告
                            val view = feedView
                            if (view != null) {
                                val adNetWorkName = nativeExpressAD?.adNetWorkName
                                // Scaled vertically around the bottom edge: with a 2000 px
                                // container and a 1920 px ad, ratio ≈ 1.042 and scaleY ≈ 1.142; a
                                // container no taller than the ad gets a fixed 1.1.
                                if (adNetWorkName != null && adNetWorkName.contains("穿山甲")) {
                                    val ratio = AdSdkBigDecimalUtil.div(containerHeight.toDouble(), feedHeight.toDouble()).toFloat()
                                    if (containerHeight > feedHeight) {//容器比广告高，以广告底部为基准拉伸
                                        view.pivotY = feedHeight.toFloat()
                                        view.scaleY = ratio + 0.1f
                                    } else {//容器不比广告高，以广告底部为基准放大
                                        view.pivotY = feedHeight.toFloat()
                                        view.scaleY = 1.1f
                                    }
                                } else if (adNetWorkName != null && adNetWorkName.contains("优量汇")) {
                                    // Scaled from the top. A taller container stretches the ad by
                                    // exactly the ratio. A shorter one is enlarged by 1.1 only if
                                    // the ad exceeds it by at most a tenth of the container
                                    // height: a 1920 px ad in an 1800 px container (120 ≤ 180) is
                                    // scaled, in 1600 px (320 > 160) it keeps its size.
                                    val ratio = AdSdkBigDecimalUtil.div(containerHeight.toDouble(), feedHeight.toDouble()).toFloat()
                                    if (containerHeight > feedHeight) {//容器比广告高，从顶部拉伸
                                        view.pivotY = 0f
                                        view.scaleY = ratio
                                    } else {//差距不超过容器高度的一成时才放大
                                        if (!(feedHeight - containerHeight > (containerHeight * 0.1))) {
                                            view.pivotY = 0f
                                            view.scaleY = 1.1f
                                        }
                                    }
                                }
                                // The inflated layout fills the container; a network name matching
                                // neither branch leaves the ad unscaled.
                                container.addView(gdtInflateView_feed, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            } else {
                                failPlatform("pro.elrevio.ad.AdSdkS_jhg.showFeed:feedView为空", "2")
                            }
                        } catch (e: Exception) {
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.showFeed:异常", "2")
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Without a container the whole flow fails, not only platform 2.
                    onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.showFeed:广告容器未传入")
                }
            } else {
                failPlatform("pro.elrevio.ad.AdSdkS_jhg.showFeed:gdtAdInflateView为null", "2")
            }
        } catch (e: Exception) {
            failPlatform("pro.elrevio.ad.AdSdkS_jhg.showFeed:异常", "2")
            e.printStackTrace()
        }
    }

    /**
     * 获取实际展示广告的平台名称
     */
    fun getAdNetWorkName(): String? {
        // The platform being shown decides, so a failed splash ad is not reported after the
        // native one took over. The same rule applies to getEcpm and getEcpmLevel.
        return if (showPlatform == "1") {
            gdtSplash?.adNetWorkName
        } else {
            nativeExpressAD?.adNetWorkName//穿山甲或者优量汇，或者null
        }
    }

    /**
     * 获取广告价格
     */
    fun getEcpm(): String? {
        return if (showPlatform == "1") {
            // Both values are turned into text; the result is null when the chosen ad object does
            // not exist yet.
            gdtSplash?.ecpm?.toString()
        } else {
            feedView?.ecpm?.toString()
        }
    }

    /**
     * 获取广告价格等级
     */
    fun getEcpmLevel(): String? {
        return if (showPlatform == "1") {
            gdtSplash?.ecpmLevel
        } else {
            feedView?.ecpmLevel
        }
    }

    /** 加载 */
    fun load() {
        try {
            // Registered first so pause and resume are tracked while loading; an early failure
            // below unregisters again through onComplete.
            AdSdk.app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
            isCalleLoad = true
            // Cleared so a show() call before a load callback fires is deferred.
            isLoaded = false
            //获取sConfig
            val sConfig = AdSdk.sConfig
            // Without a configuration no platform is tried and the flow ends as failed.
            if (null == sConfig) {
                onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.load:开屏时初始化异常")
                return
            }
            //根据配置决定平台顺序：1为优量汇开屏，2为原生开屏
            mAdSdkPlatformUtil = AdSdkTypeUtil("AdType_splashOrFeed_jhg",
                    if (sConfig.jhgIsKaipingYuansheng == 1) "2" else "1",
                    if (sConfig.jhgIsKaipingYuansheng == 1) "1" else "2",
                    "", sConfig.jhgKaipingKaiping, sConfig.jhgKaipingYuansheng, 0,
                    object : AdSdkTypeUtil.OnShowWhichPlatformLis {
                        override fun onPlatform1() {
                            // Set before loading so failures, show() and the getters refer to the
                            // platform now in play.
                            showPlatform = "1"
                            //初始化优量汇的开屏
                            loadJhgSplash(sConfig)
                        }

                        override fun onPlatform2() {
                            // Same pattern for the native splash, which is shown through showFeed.
                            showPlatform = "2"
                            loadJhgSplashFeed(sConfig)//初始化原生
                        }

                        override fun onPlatform3() {

                        }

                        // A failure reported by the chooser ends the flow unsuccessfully.
                        override fun onFailed(reason: String) {
                            onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.load:onFailed")
                        }
                    })
            // The ids passed above put platform 2 first when jhgIsKaipingYuansheng is 1 and
            // platform 1 first otherwise; the callbacks are how the chooser starts a loader or
            // reports failure.
            mAdSdkPlatformUtil.start()
        } catch (e: Throwable) {
            onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.load:异常")
            e.printStackTrace()
        }
    }

    /**
     * 展示
     */
    fun show() {
        // Uses the container given to the constructor.
        show(null)
    }

    /**
     * 展示
     */
    fun show(inAdContainer: ViewGroup?) {
        try {
            // A container passed here replaces the constructor's; with neither, the flow ends as
            // failed.
            if (inAdContainer == null && adContainer == null) {
                onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.show:展示时仍未传入广告容器")
                return
            }
            if (inAdContainer != null) adContainer = inAdContainer
            // A container that is INVISIBLE or GONE ends the flow instead of showing the ad.
            if (adContainer?.visibility != View.VISIBLE) {
                onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.show:展示时广告容器不可见")
                return
            }
            if (isShowed) {
                // The listener receives whatever AdSdkLogger.e returns for this message.
                onLis.onComplete(false, AdSdkLogger.e("pro.elrevio.ad.AdSdkS_jhg.show:一个广告对象只能show一次"))
                return
            }
            // Set before loading finishes, so a second show() during loading is rejected too.
            isShowed = true
            if (isCalleLoad) {
                if (isLoaded) {
                    if (adContainer != null) {
                        // Platform 1 shows the fetched splash ad directly; anything else goes
                        // through showFeed.
                        if (showPlatform == "1") {
                            if (null != gdtSplash) gdtSplash?.showAd(adContainer) else failPlatform("pro.elrevio.ad.AdSdkS_jhg.show:gdt展示时未初始化", "1")
                        } else {
                            showFeed()
                        }
                    } else failPlatform("pro.elrevio.ad.AdSdkS_jhg.show:gdtContainer为null", "1")
                } else {//还未加载完成，加载完成后再展示
                    // Deferred: onADLoaded or onRenderSuccess shows the ad once it is ready.
                    isNeedShowWhenLoad = true
                }
            } else {
                isNeedShowWhenLoad = true
                // The flag is set before load(), so any load callback that runs afterwards already
                // sees the request.
                load()
            }
        } catch (e: Throwable) {
            onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.show:异常")
            e.printStackTrace()
        }
    }
}
