/*
 * Live-view screen for one device channel. It reads deviceId and channelId from the launching
 * intent, fetches the channel info and a cached snapshot, then drives an LCOpenSDK play window
 * through loading, playing and error states. loadingStatus is the central switch: LOADING stops
 * and restarts the stream, onPlayBegan in the window listener moves to LOAD_SUCCESS and enables
 * controls by channel ability, and failure results move to LOAD_ERROR and disable them. The status
 * fields are shared between onClick and the SDK callbacks. stop() first saves the current frame to
 * the local cache, which the next load shows as its background.
 */
package com.example.Assistant.module.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.module.video.lc.common.openapi.ClassInstanceManager;
import com.example.Assistant.module.video.lc.common.openapi.DeviceDetailService;
import com.example.Assistant.module.video.lc.common.openapi.DeviceLocalCacheService;
import com.example.Assistant.module.video.lc.common.openapi.DeviceRecordService;
import com.example.Assistant.module.video.lc.common.openapi.IGetDeviceInfoCallBack;
import com.example.Assistant.module.video.lc.common.openapi.entity.ControlMovePTZData;
import com.example.Assistant.module.video.lc.common.openapi.entity.DeviceChannelInfoData;
import com.example.Assistant.module.video.lc.common.openapi.entity.DeviceLocalCacheData;
import com.example.Assistant.module.video.lc.tools.MediaPlayHelper;
import com.example.Assistant.module.video.lc.view.Direction;
import com.example.Assistant.module.video.lc.view.LcCloudRudderView;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lechange.opensdk.media.LCOpenSDK_ParamReal;
import com.lechange.opensdk.media.LCOpenSDK_ParamTalk;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.lechange.opensdk.media.LCOpenSDK_Talk;
import com.mm.android.deviceaddmodule.LCDeviceEngine;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

@ContentView(R.layout.activity_device_online_media_play)
public class LCDeviceOnlineMediaPlayActivity extends BaseActivity
        implements View.OnClickListener, IGetDeviceInfoCallBack.IDeviceCacheCallBack {

    private static final String TAG = LCDeviceOnlineMediaPlayActivity.class.getSimpleName();

    /**
     * One talker listener instance is reused for every talk session. It is registered in startTalk
     * and cleared in stopTalk.
     */
    private AudioTalkerListener audioTalkerListener = new AudioTalkerListener();
    @ViewInject(R.id.video_play_video_record)
    ImageView videoRecord;
    @ViewInject(R.id.video_play_fullscreen)
    ImageView fullscreen;
    @ViewInject(R.id.video_play_screenshot)
    ImageView screenShot;
    @ViewInject(R.id.video_play_speak)
    ImageView playSpeak;
    @ViewInject(R.id.video_play_pause)
    ImageView playPause;
    @ViewInject(R.id.video_play_style)
    ImageView playStyle;
    @ViewInject(R.id.video_play_sound)
    ImageView playSound;
    @ViewInject(R.id.video_play_rudder)
    LcCloudRudderView rudderView;
    @ViewInject(R.id.video_play_loading)
    QMUIEmptyView playLoading;
    /**
     * Used here only to send PTZ move requests from controlPTZ.
     */
    private DeviceRecordService deviceRecordService = ClassInstanceManager.newInstance().getDeviceRecordService();
    @ViewInject(R.id.video_play_control_layout)
    LinearLayout controlLayout;
    @ViewInject(R.id.video_play_loading_layout)
    RelativeLayout loadingLayout;
    @ViewInject(R.id.video_play_loading_msg)
    TextView loadingMsg;
    @ViewInject(R.id.video_play_live_window)
    FrameLayout liveWindow;
    @ViewInject(R.id.video_play_live_window_content)
    FrameLayout liveWindowContent;
    @ViewInject(R.id.video_play_rudder_layout)
    LinearLayout rudderViewLayout;
    @ViewInject(R.id.video_play_controller_layout)
    LinearLayout controllerLayout;
    //屏幕方向
    private int mCurrentOrientation;

    /**
     * Created with the activity, initialized on liveWindowContent in initView and released in
     * onDestroy.
     */
    private LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();
    /**
     * Passed to the stream as 0 for HD and 1 for SD in play. The style button toggles it and
     * reloads the stream.
     */
    private VideoMode videoMode = VideoMode.MODE_HD;//视频清晰度
    /**
     * Starts as PLAY so that the first successful stream start opens audio in
     * featuresClickListener.
     */
    private SoundStatus soundStatus = SoundStatus.PLAY;//声音状态
    /**
     * OPENING lasts from startTalk until onTalkResult. Speak clicks are ignored while it holds.
     */
    private SpeakStatus speakStatus = SpeakStatus.STOP;//对讲状态
    private RecordStatus recordStatus = RecordStatus.STOP;//是否录制
    /**
     * Set only after a successful startRecord and cleared after a successful stopRecord, so only a
     * finished file is scanned.
     */
    private String recordPath;
    /**
     * Starts as ERROR so captureLastPic does nothing before any stream has begun.
     */
    private PlayStatus playStatus = PlayStatus.ERROR;
    //是否支持云台功能
    private boolean supportPTZ;
    //方向
    private Direction mPTZPreDirection = null;
    //设备通道
    private DeviceChannelInfoData.ResponseData channelInfo;

    /**
     * Flipped in onClick only after the SDK start or stop call succeeds. onPause resets it because
     * stop() ends any recording.
     */
    public enum RecordStatus {
        START,
        STOP,
    }

    public enum SpeakStatus {
        PLAY,
        STOP,
        NO_SUPPORT,
        OPENING,
    }

    public enum SoundStatus {
        PLAY,
        STOP,
        NO_SUPPORT,
    }

    /**
     * PAUSE comes only from the pause button. ERROR is set by failing player results and by
     * inputEncryptKey.
     */
    public enum PlayStatus {
        PLAY,
        PAUSE,
        ERROR,
    }

    public enum VideoMode {
        MODE_HD,
        MODE_SD,
    }

    /**
     * Selects the branch taken in loadingStatus.
     */
    public enum LoadStatus {
        LOADING,
        LOAD_SUCCESS,
        LOAD_ERROR
    }

    /**
     * The layout follows mCurrentOrientation, which onClick sets, rather than newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //screen changed
        switchScreenDirection();
    }

    //control PTZ
    private void operatePTZ() {
        // While dragging, a new direction sends one long move of 30 * 1000. Repeating the same
        // direction sends nothing. Releasing to null after a direction sends a stop for the
        // previous direction. For example, Left, Left, null sends a Left move once and then one
        // stop.
        rudderView.setRudderListener(new LcCloudRudderView.RudderListener() {
            @Override
            public void onSteeringWheelChangedBegin(Direction arg0) {
            }

            @Override
            public void onSteeringWheelChangedEnd() {

            }

            @Override
            public void onSteeringWheelChangedContinue(Direction action) {
                if (action == null && mPTZPreDirection != null) {// 停止
                    controlPTZ(mPTZPreDirection, 200, true);
                    mPTZPreDirection = null;
                } else if (action != mPTZPreDirection) {// 持续
                    mPTZPreDirection = action;
                    controlPTZ(mPTZPreDirection, 30 * 1000, false);
                }
            }

            @Override
            public void onSteeringWheelChangedSingle(Direction action) {// 单击

                // A single tap sends a short move of 200 with no stop request.
                controlPTZ(action, 200, false);
            }
        });
    }

    /**
     * Maps Left, Right, Up and Down to "2", "3", "0" and "1". Any other direction leaves the
     * operation empty. This reads channelInfo, which is set only once the channel info callback
     * has run.
     */
    private void controlPTZ(Direction action, long duration, boolean
            isStop) {
        String operation = "";
        if (action == Direction.Left) {
            operation = "2";
        } else if (action == Direction.Right) {
            operation = "3";
        } else if (action == Direction.Up) {
            operation = "0";
        } else if (action == Direction.Down) {
            operation = "1";
        }

        // A stop request always sends "10", whatever direction is passed. The caller passes the
        // previous direction only so the call has a value.
        if (isStop) {
            operation = "10";
        }

        ControlMovePTZData moveData = new ControlMovePTZData();
        moveData.data.deviceId = channelInfo.deviceId;
        moveData.data.channelId = channelInfo.getChannelId();
        moveData.data.operation = operation;
        moveData.data.duration = duration;
        deviceRecordService.controlMovePTZ(moveData);
    }

    @Override
    protected void initView() {
        // The orientation starts as portrait so the first switchScreenDirection lays out the 16:9
        // portrait view. The data requests start before the play window is initialized.
        mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        fullscreen.setOnClickListener(this);
        initData();
        operatePTZ();
        switchScreenDirection();
        // 初始化播放窗口
        mPlayWin.initPlayWindow(this, liveWindowContent, 0, false);
        // 设置播放控制消息回调
        setWindowListener(mPlayWin);
        // 允许播放窗口接收滑动事件
        mPlayWin.openTouchListener();
    }


    //切换屏幕方向
    private void switchScreenDirection() {
        // Portrait uses the full width with a 16:9 height. Landscape fills the whole display.
        int orientation = mCurrentOrientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 设置播放控件大小，宽高比16:9
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
            params.width = metrics.widthPixels;
            // With integer division, a width of 1080 gives 1080 * 9 / 16 = 607 pixels of height.
            params.height = (metrics.widthPixels * 9) / 16;
            liveWindow.setLayoutParams(params);
            actionBar.setVisibility(View.VISIBLE);
            MediaPlayHelper.quitFullScreen(LCDeviceOnlineMediaPlayActivity.this);
            controllerLayout.setVisibility(View.VISIBLE);
            //取消状态栏全屏
            if (QMUIDisplayHelper.hasNavigationBar(LCDeviceOnlineMediaPlayActivity.this)) {
                View decorView = getWindow().getDecorView();
                // Pads the content's bottom by the navigation bar height so the controls stay
                // above it in portrait. The landscape branch resets this padding to 0.
                decorView.findViewById(android.R.id.content).setPadding(0, 0, 0, CommonUtil.getBottomNavigatorHeight(LCDeviceOnlineMediaPlayActivity.this));
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 设置播放控件大小，铺满屏幕
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
            liveWindow.setLayoutParams(params);
            actionBar.setVisibility(View.VISIBLE);
            MediaPlayHelper.setFullScreen(LCDeviceOnlineMediaPlayActivity.this);
            // The action bar ends up GONE in landscape, even though it was set VISIBLE two lines
            // earlier.
            actionBar.setVisibility(View.GONE);
            //全屏状态栏
            if (QMUIDisplayHelper.hasNavigationBar(LCDeviceOnlineMediaPlayActivity.this)) {
                View decorView = getWindow().getDecorView();
                decorView.findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Both requests are asynchronous. The channel info starts playback, and the cache only
     * supplies the loading background.
     */
    private void initData() {
        //初始化视频通道
        getDeviceChannelInfo();
        //初始化缓存
        getDeviceLocalCache();
    }

    /**
     * Uses the same intent extras as the channel request, so it finds the picture that
     * captureLastPic stored for this channel.
     */
    private void getDeviceLocalCache() {
        DeviceLocalCacheData cacheInfo = new DeviceLocalCacheData();
        cacheInfo.setDeviceId(getIntent().getStringExtra("deviceId"));
        cacheInfo.setChannelId(getIntent().getStringExtra("channelId"));
        ClassInstanceManager.newInstance().getDeviceLocalCacheService().findLocalCache(cacheInfo, this);
    }

    /**
     * The loading view is shown before the request, and both callbacks hide it. On success, the
     * device id is what play later receives as the stream key.
     */
    private void getDeviceChannelInfo() {
        showLoading();
        DeviceDetailService deviceDetailService = ClassInstanceManager.newInstance().getDeviceDetailService();
        DeviceChannelInfoData channelInfoData = new DeviceChannelInfoData();
        channelInfoData.data.deviceId = getIntent().getStringExtra("deviceId");
        channelInfoData.data.channelId = getIntent().getStringExtra("channelId");
        deviceDetailService.bindDeviceChannelInfo(channelInfoData, new IGetDeviceInfoCallBack.IDeviceChannelInfoCallBack() {
            @Override
            public void deviceChannelInfo(DeviceChannelInfoData.Response response) {
                hideLoding();
                channelInfo = response.data;
                //设备准备好了，开始播放视频
                loadingStatus(LoadStatus.LOADING, "正在建立视频安全通道. . ", channelInfo.deviceId);
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                // The key argument is null here because the LOAD_ERROR branch never reads it.
                loadingStatus(LoadStatus.LOAD_ERROR, error.getMessage(), null);
                hideLoding();
            }
        });
    }

    @Override
    public void deviceCache(DeviceLocalCacheData localCacheData) {
        // The background is replaced only when the cached picture yields a drawable. Otherwise the
        // current background stays.
        BitmapDrawable drawable = MediaPlayHelper.picDrawable(localCacheData.getPicPath());
        if (drawable != null) {
            loadingLayout.setBackground(drawable);
        }
    }

    /**
     * A failed cache lookup leaves the loading background unchanged.
     */
    @Override
    public void onError(Throwable error) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the stream on every resume once channel info is known. Before that, the channel
        // info callback starts playback instead.
        if (channelInfo != null) {
            loadingStatus(LoadStatus.LOADING, "正在建立视频安全通道. . .", channelInfo.deviceId);
        }
    }

    @Override
    protected void onPause() {
        // The stream is stopped whenever the screen leaves the foreground, which also ends any
        // recording, audio and talk.
        super.onPause();
        //停止视频
        stop();
        // 还原
        recordStatus = RecordStatus.STOP;
    }

    //初始化设备能力
    private void initAbility(boolean isStart) {
        // With no channel info, the ability is "-1", which contains neither marker, so PTZ and
        // talk both stay off. The checks are substring matches, and isStart false forces both off.
        String ability = "-1";
        if (channelInfo != null) {
            ability = channelInfo.channelAbility;
        }
        //看是否支持云台
        supportPTZ = ability.contains("PT") && isStart;
        //看是否支持对讲
        speakClickListener(ability.contains("AudioTalkV1") && isStart);

    }

    //设置视频功能点击监听
    private void featuresClickListener(boolean isStart) {
        // A null listener makes the button ignore clicks. The speak and fullscreen buttons are
        // handled elsewhere.
        playPause.setOnClickListener(isStart ? this : null);
        playStyle.setOnClickListener(isStart ? this : null);
        screenShot.setOnClickListener(isStart ? this : null);
        videoRecord.setOnClickListener(isStart ? this : null);
        playSound.setOnClickListener(isStart ? this : null);
        //按钮图标
        playPause.setImageResource(isStart ? R.drawable.lc_demo_live_video_icon_h_pause : R.drawable.lc_demo_live_video_icon_h_pause_disable);
        // When enabled, the HD or SD icon is chosen by videoMode. When disabled, the disabled HD
        // icon is always shown.
        playStyle.setImageResource(isStart ? videoMode == VideoMode.MODE_HD ? R.drawable.lc_demo_live_video_icon_h_hd : R.drawable.lc_demo_live_video_icon_h_sd : R.drawable.lc_demo_live_video_icon_h_hd_disable);
        screenShot.setImageResource(isStart ? R.drawable.lc_demo_photo_capture_selector : R.drawable.lc_demo_livepreview_icon_screenshot_disable);
        videoRecord.setImageResource(isStart ? R.drawable.lc_demo_livepreview_icon_video : R.drawable.lc_demo_livepreview_icon_video_disable);
        playSound.setImageResource(isStart ? R.drawable.lc_demo_live_video_icon_h_sound_off : R.drawable.lc_demo_live_video_icon_h_sound_off_disable);
        // Audio is reopened when the stream starts and the saved state is PLAY, so a user's mute
        // carries over between reloads. If opening fails, the icon keeps the "off" image set just above.
        if (isStart && soundStatus == SoundStatus.PLAY) {
            boolean result = openAudio();
            if (result) {
                soundStatus = SoundStatus.PLAY;
                playSound.setImageResource(R.drawable.lc_demo_live_video_icon_h_sound_on);
            }
        }
    }

    //对讲按钮
    private void speakClickListener(boolean support) {
        // Only the speak button is set here. Its state comes from the channel's ability in
        // initAbility.
        playSpeak.setOnClickListener(support ? this : null);
        playSpeak.setImageResource(support ? R.drawable.lc_demo_livepreview_icon_speak : R.drawable.lc_demo_livepreview_icon_speak_disable);
    }

    private void setWindowListener(LCOpenSDK_PlayWindow win) {
        // Most callbacks only log. onZooming applies the scale, onPlayerResult reports failures,
        // and onPlayBegan marks success. The state changes go through loadingStatus, which posts
        // to the UI thread.
        win.setWindowListener(new LCOpenSDK_EventListener() {
            // 手势操作回调
            @Override
            public void onZoomBegin(int index) {
                super.onZoomBegin(index);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onZoomBegin: index= " + index);
            }

            @Override
            public void onZooming(int index, float dScale) {
                super.onZooming(index, dScale);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onZooming: index= " + index + " , dScale= " + dScale);
                // Applies the pinch scale factor directly to the rendered video.
                mPlayWin.doScale(dScale);
            }

            @Override
            public void onZoomEnd(int index, ZoomType zoomType) {
                super.onZoomEnd(index, zoomType);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onZoomEnd: index= " + index + " , zoomType= " + zoomType);
            }

            @Override
            public void onControlClick(int index, float x, float y) {
                super.onControlClick(index, x, y);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onControlClick: index= " + index + " , dx= " + x + " , dy= " + y);
            }

            @Override
            public void onWindowDBClick(int index, float x, float y) {
                super.onWindowDBClick(index, x, y);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onWindowDBClick: index= " + index + " , dx= " + x + " , dy= " + y);
            }

            @Override
            public boolean onSlipBegin(int index, Direction direction, float dx, float dy) {
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onSlipBegin: index= " + index + " , direction= " + direction + " , dx= " + dx + " , dy= " + dy);
                return super.onSlipBegin(index, direction, dx, dy);
            }

            @Override
            public void onSlipping(int index, Direction direction, float prex, float prey, float dx, float dy) {
                super.onSlipping(index, direction, prex, prey, dx, dy);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onSlipping: index= " + index + " , direction= " + direction + " , prex= " + prex + " , prey= " + prey + " , dx= " + dx + " , dy= " + dy);
            }

            @Override
            public void onSlipEnd(int index, Direction direction, float dx, float dy) {
                super.onSlipEnd(index, direction, dx, dy);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onSlipEnd: index= " + index + " , direction= " + direction + " , dx= " + dx + " , dy= " + dy);
            }

            @Override
            public void onWindowLongPressBegin(int index, Direction direction, float dx, float dy) {
                super.onWindowLongPressBegin(index, direction, dx, dy);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onWindowLongPressBegin: index= " + index + " , direction= " + direction + " , dx= " + dx + " , dy= " + dy);
            }

            @Override
            public void onWindowLongPressEnd(int index) {
                super.onWindowLongPressEnd(index);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onWindowLongPressEnd: index= " + index);
            }

            // 播放结果回调
            @Override
            public void onPlayerResult(int index, String code, int orign) {
                super.onPlayerResult(index, code, orign);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onPlayerResult: index= " + index + " , code= " + code + " , resultSource= " + orign);
                // For example, origin 5 with code "1000005" shows the key message and returns.
                // Origin 0 with code "1" falls through and shows the generic failure.
                boolean isError = true;
                // A result counts as an error when the origin is 99. It also counts as an error
                // when the origin is 5 with a code other than "1000" or "0", or when the origin is
                // 0 with code "0", "1", "3" or "7". Every other origin and code pair is ignored.
                // Codes "1000005" at origin 5 and "7" at origin 0 show the key message instead of
                // the generic failure.
                if (orign != 99) {
                    if (orign == 5 && !code.equals("1000") && !code.equals("0")) {
                        if (code.equals("1000005")) {
                            //需要输入密钥
                            inputEncryptKey();
                            return;
                        }
                    } else if (orign == 0 && (code.equals("0") || code.equals("1") || code.equals("3") || code.equals("7"))) {
                        if (code.equals("7")) {
                            //需要输入密钥
                            inputEncryptKey();
                            return;
                        }
                    } else {
                        isError = false;
                    }
                }
                // 播放失败
                if (isError) {
                    // The message joins the code and the origin, so code "3" from origin 0 reads
                    // "播放失败:3.0".
                    loadingStatus(LoadStatus.LOAD_ERROR, "播放失败:" + code + "." + orign, "");
                    playStatus = PlayStatus.ERROR;
                }

            }

            // 分辨率变化回调
            @Override
            public void onResolutionChanged(int index, int width, int height) {
                super.onResolutionChanged(index, width, height);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onResolutionChanged: index= " + index + " , width= " + width + " , height= " + height);
            }

            @Override
            public void onPlayBegan(int index) {
                super.onPlayBegan(index);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onPlayBegan: index= " + index);
                //取消转动
                loadingStatus(LoadStatus.LOAD_SUCCESS, "", "");
                playStatus = PlayStatus.PLAY;
            }

            // 码流接收回调
            @Override
            public void onReceiveData(int index, int length) {
                super.onReceiveData(index, length);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onReceiveData: index= " + index + " , len= " + length);
            }

            // 解码前回调原始流数据
            @Override
            public void onStreamCallback(int index, byte[] arg1, int length) {
                super.onStreamCallback(index, arg1, length);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onStreamCallback: index= " + index + " , len= " + length);
            }

            @Override
            public void onPlayFinished(int index) {
                super.onPlayFinished(index);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onPlayFinished: index= " + index);
            }

            // 当前播放时间回调
            @Override
            public void onPlayerTime(int index, long time) {
                super.onPlayerTime(index, time);
                com.mm.android.deviceaddmodule.mobilecommon.utils.LogUtil.debugLog(TAG, "onPlayerTime: index= " + index + " , time= " + time);
            }
        });
    }

    //需要输入秘钥
    private void inputEncryptKey() {
        loadingStatus(LoadStatus.LOAD_ERROR, "秘钥错误，请联系管理员！", null);
        playStatus = PlayStatus.ERROR;
    }


    /**
     * All work is posted to the UI thread, so SDK callbacks can call this from any thread. The
     * encrypt argument is used only by the LOADING branch, as the stream key.
     */
    private void loadingStatus(LoadStatus loadStatus, String msg, String encrypt) {
        runOnUiThread(new Runnable() {
            @Override

            public void run() {
                if (loadStatus == LoadStatus.LOADING) {
                    // Stopping first closes any previous stream, recording, audio and talk before
                    // the new play. It also saves the current frame when a stream was running.
                    stop();
                    //开始网络直播
                    play(encrypt);
                    loadingLayout.setVisibility(View.VISIBLE);
                    playLoading.setVisibility(View.VISIBLE);
                    loadingMsg.setVisibility(View.VISIBLE);
                    loadingMsg.setText(msg);
                } else if (loadStatus == LoadStatus.LOAD_SUCCESS) {
                    playLoading.setVisibility(View.GONE);
                    loadingMsg.setText(msg);
                    initAbility(true);
                    featuresClickListener(true);
                    // supportPTZ was just recomputed by initAbility(true), so the rudder matches
                    // this channel's ability.
                    if (supportPTZ) {
                        rudderView.enable(true);
                    } else {
                        rudderView.enable(false);
                    }

                } else {
                    // Stops the stream and disables every control except the fullscreen button.
                    stop();
                    loadingLayout.setVisibility(View.VISIBLE);
                    playLoading.setVisibility(View.GONE);
                    loadingMsg.setVisibility(View.VISIBLE);
                    loadingMsg.setText(msg);
                    //取消点击事件
                    initAbility(false);
                    featuresClickListener(false);
                    rudderView.enable(false);
                }
            }
        });
    }

    // 开始播放视频
    public void play(String encryptKey) {
        // Requires channelInfo to be set. Stream type 0 is requested for HD and 1 for SD, and the
        // token comes from LCDeviceEngine.
        LCOpenSDK_ParamReal paramReal = new LCOpenSDK_ParamReal(LCDeviceEngine.newInstance().accessToken, channelInfo.deviceId, channelInfo.channelId, encryptKey, null, videoMode == VideoMode.MODE_HD ? 0 : 1, true);
        mPlayWin.playRtspReal(paramReal);
    }

    //停止播放
    public void stop() {

        // This runs first, while the stream is still open, because it snapshots the frame that is
        // currently shown.
        captureLastPic();

        // 停止录制
        stopRecord();
        // 关闭音频监听
        closeAudio();

        stopTalk();

        // The rudder stays disabled until the next LOAD_SUCCESS checks supportPTZ again.
        rudderView.enable(false);

        // 停止实时预览
        mPlayWin.stopRtspReal(true);
    }

    /**
     * Skips when no stream has played. Any throwable from capture, or a failed snapshot, also
     * skips caching. Otherwise, the frame is stored under this channel's ids so
     * getDeviceLocalCache can show it on the next load.
     */
    private void captureLastPic() {
        if (playStatus == PlayStatus.ERROR) {
            return;
        }
        String path = null;
        try {
            path = capture(false);
        } catch (Throwable e) {
            return;
        }
        if (path == null) {
            return;
        }
        DeviceLocalCacheService deviceLocalCacheService = ClassInstanceManager.newInstance().getDeviceLocalCacheService();
        DeviceLocalCacheData cacheData = new DeviceLocalCacheData();
        cacheData.setPicPath(path);
        cacheData.setDeviceName(channelInfo.channelName);
        cacheData.setDeviceId(channelInfo.deviceId);
        cacheData.setChannelId(channelInfo.getChannelId());
        cacheData.setChannelName(channelInfo.channelName);
        deviceLocalCacheService.addLocalCache(cacheData);
    }

    /**
     * Hyphens are removed from the channel name to form the file name. Success means startRecord
     * returned 0, and only then is the path kept for stopRecord.
     */
    public boolean startRecord() {
        String fileName = channelInfo.channelName.replace("-", "");
        String path = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHVideo, fileName);
        boolean started = mPlayWin.startRecord(path, 1, Integer.MAX_VALUE) == 0;
        if (started) {
            recordPath = path;
        }
        return started;
    }

    public boolean stopRecord() {
        boolean result = mPlayWin.stopRecord() == 0;
        // Scanning adds the finished video to the media store. The path is cleared so a later stop
        // does not scan it again.
        if (result && recordPath != null) {
            MediaScannerConnection.scanFile(this, new String[]{recordPath}, null, null);
            recordPath = null;
        }
        return result;
    }

    /**
     * With hint true, the image goes to the DHImage location and is scanned, as the screenshot
     * button needs. With false, it goes to the DHImageCache location for the last-frame cache.
     * Returns null when the snapshot does not return 0.
     */
    public String capture(boolean hint) {
        String fileName = channelInfo.channelName.replace("-", "");
        String path = MediaPlayHelper.getCaptureAndVideoPath(hint ? MediaPlayHelper.DHFilesType.DHImage : MediaPlayHelper.DHFilesType.DHImageCache, fileName);
        int result = mPlayWin.snapShot(path);
        if (result == 0) {
            if (hint) {
                MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            }
        } else {
            path = null;
        }

        return path;
    }

    public boolean openAudio() {
        // Returns true only when the SDK returns 0. Callers change soundStatus only on true.
        return mPlayWin.playAudio() == 0;
    }

    public boolean closeAudio() {
        return mPlayWin.stopAudio() == 0;
    }

    /**
     * Listening audio is closed and marked STOP before talking, and its icon shows off. The
     * listener is set before playTalk so the result reaches onTalkResult.
     */
    public void startTalk() {
        //停止声音
        closeAudio();
        soundStatus = SoundStatus.STOP;
        speakStatus = SpeakStatus.OPENING;
        playSound.setImageResource(R.drawable.lc_demo_live_video_icon_h_sound_off);
        LCOpenSDK_Talk.setListener(audioTalkerListener);
        LCOpenSDK_Talk.playTalk(new LCOpenSDK_ParamTalk(LCDeviceEngine.newInstance().accessToken, channelInfo.deviceId, channelInfo.channelId, channelInfo.deviceId, null, true));
    }

    /**
     * Called from every stop(), even when no talk is running. It resets the state and icon and
     * detaches the listener.
     */
    public void stopTalk() {
        speakStatus = SpeakStatus.STOP;
        playSpeak.setImageResource(R.drawable.lc_demo_livepreview_icon_speak);
        LCOpenSDK_Talk.stopTalk();
        LCOpenSDK_Talk.setListener(null);
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored until channel info has arrived, because every action below reads
        // channelInfo.
        if (channelInfo == null) {
            return;
        }

        int id = v.getId();
        // Only the requested orientation and the icon change here. The layout is left to
        // switchScreenDirection, which reads mCurrentOrientation.
        if (id == R.id.video_play_fullscreen) {//屏幕方向
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
            fullscreen.setImageDrawable(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE ? getResources().getDrawable(R.drawable.live_btn_smallscreen) : getResources().getDrawable(R.drawable.video_fullscreen));
            return;
        } else if (id == R.id.video_play_pause) {//视频播放和暂停
            if (playStatus == PlayStatus.PLAY) {
                stop();
                initAbility(false);
                featuresClickListener(false);
                // Every other feature is disabled, but the pause button is re-enabled so it can
                // resume playback.
                playPause.setOnClickListener(this);
            } else {
                //初始化缓存
                getDeviceLocalCache();
                //开始播放视频
                loadingStatus(LoadStatus.LOADING, "正在建立视频安全通道. . ", channelInfo.deviceId);
            }
            // PLAY becomes PAUSE, and any other state becomes PLAY. So resuming from PAUSE or
            // ERROR marks PLAY before onPlayBegan confirms it.
            playStatus = playStatus == PlayStatus.PLAY ? PlayStatus.PAUSE : PlayStatus.PLAY;
            playPause.setImageResource(playStatus == PlayStatus.PLAY ? R.drawable.lc_demo_live_video_icon_h_pause : R.drawable.lc_demo_live_video_icon_h_play);
            return;
        } else if (id == R.id.video_play_style) {//视频清晰度
            // The stream is reloaded because play reads videoMode only when it starts.
            videoMode = videoMode == VideoMode.MODE_HD ? VideoMode.MODE_SD : VideoMode.MODE_HD;
            loadingStatus(LoadStatus.LOADING, "正在切换视频安全通道. . .", channelInfo.deviceId);
            playStyle.setImageResource(videoMode == VideoMode.MODE_HD ? R.drawable.lc_demo_live_video_icon_h_hd : R.drawable.lc_demo_live_video_icon_h_sd);
            return;
        } else if (id == R.id.video_play_sound) {//声音操作
            if (soundStatus == SoundStatus.NO_SUPPORT) {
                return;
            }

            boolean result;
            // The state and icon flip only when the SDK call succeeds. A failed open or close
            // leaves both as they were.
            if (soundStatus == SoundStatus.PLAY) {
                result = closeAudio();
            } else {
                result = openAudio();
            }
            if (!result) {
                return;
            }

            soundStatus = soundStatus == SoundStatus.PLAY ? SoundStatus.STOP : SoundStatus.PLAY;
            playSound.setImageResource(soundStatus == SoundStatus.PLAY ? R.drawable.lc_demo_live_video_icon_h_sound_on : R.drawable.lc_demo_live_video_icon_h_sound_off);
            return;
        } else if (id == R.id.video_play_screenshot) {//截图
            // Uses the scanned image location, unlike the last-frame cache.
            final String path = capture(true);
            if (path != null) {
                toast("截图成功");
            } else {
                toastFail("截图失败");
            }
            return;
        } else if (id == R.id.video_play_speak) {//对讲
            // Taps are ignored while a talk is still opening, so a double tap cannot start two
            // sessions.
            if (speakStatus == SpeakStatus.NO_SUPPORT || speakStatus == SpeakStatus.OPENING) {
                return;
            }

            if (speakStatus == SpeakStatus.STOP) {
                startTalk();
            } else {
                stopTalk();
            }
            return;
        } else if (id == R.id.video_play_video_record) {//录像
            boolean result;
            if (recordStatus == RecordStatus.STOP) {
                result = startRecord();
                if (result) {
                    toast("开始录屏");
                }
            } else {
                result = stopRecord();
                if (result) {
                    toast("结束录屏");
                }
            }

            if (!result) {
                return;
            }

            // Reached only after a successful start or stop, so the status always matches the
            // SDK's recording state.
            recordStatus = recordStatus == RecordStatus.START ? RecordStatus.STOP : RecordStatus.START;

            videoRecord.setImageResource(recordStatus == RecordStatus.START ? R.drawable.lc_demo_livepreview_icon_video_ing : R.drawable.lc_demo_livepreview_icon_video);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the play window created as a field and initialized in initView.
        mPlayWin.uninitPlayWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying DHDEVICE_UNBIND true closes this screen.
        if (resultCode == RESULT_OK && data != null) {
            boolean unbind = data.getBooleanExtra("DHDEVICE_UNBIND", false);
            if (unbind) {// 删除设备
                finish();
            }
        }
        // Result code 100 renames the channel in memory. Later file names and cache entries use
        // the new name.
        if (resultCode == 100 && data != null) {
            String deviceName = data.getStringExtra("DHDEVICE_NEW_NAME");
            channelInfo.channelName = deviceName;
        }
    }

    /**
     * Handles talk results for startTalk. Apart from onTalkResult, every override only calls
     * super.
     */
    class AudioTalkerListener extends LCOpenSDK_TalkerListener {

        public AudioTalkerListener() {
        }

        @Override
        public void onTalkResult(final String code, int resultSource) {
            super.onTalkResult(code, resultSource);

            // 判断响应结果是否打开成功
            boolean ishandleTalkError = resultSource == 99 || code.equals("-1000") || code.equals("0") || code.equals("1") || code.equals("3");
            final boolean finalTalkResult = !ishandleTalkError && code.equals("4");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (finalTalkResult) {
                        Toast.makeText(LCDeviceOnlineMediaPlayActivity.this, "对讲开始", Toast.LENGTH_SHORT).show();
                        speakStatus = SpeakStatus.PLAY;
                        playSpeak.setImageResource(R.drawable.lc_demo_livepreview_icon_speak_ing);
                    } else {
                        // A failed talk calls stopTalk, which also detaches this listener. The
                        // speak button is then left ready for another try.
                        stopTalk();
                        Toast.makeText(LCDeviceOnlineMediaPlayActivity.this, "对讲打开失败", Toast.LENGTH_SHORT).show();
                        speakStatus = SpeakStatus.STOP;
                        playSpeak.setImageResource(R.drawable.lc_demo_livepreview_icon_speak);
                    }
                }
            });
        }

        @Override
        public void onTalkPlayReady() {
            super.onTalkPlayReady();
        }

        @Override
        public void onAudioRecord(byte[] arg0, int size, int type, int code, int active) {
            super.onAudioRecord(arg0, size, type, code, active);
        }

        @Override
        public void onAudioReceive(byte[] arg0, int size, int type, int code, int active) {
            super.onAudioReceive(arg0, size, type, code, active);
        }

        @Override
        public void onDataLength(int length) {
            super.onDataLength(length);
        }
    }
}
