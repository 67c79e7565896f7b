/*
 * Plays back a recorded time range from a Hikvision camera in a TextureView, with url, startTime
 * and endTime taken from the launching Intent. Playback starts once the texture surface is
 * available, which creates the HikVideoPlayer; play() reports its outcome through loadingStatus,
 * which updates the loading overlay and, for the LOADING state, restarts playback. playStatus and
 * isPlaySuccess, set by the player callback and the pause button, decide whether that button
 * pauses, resumes, stops or retries. The fullscreen button requests a new orientation and records
 * it in mCurrentOrientation, from which switchScreenDirection resizes the video window on each
 * configuration change.
 */
package com.example.Assistant.module.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.module.video.lc.tools.MediaPlayHelper;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * 海康威视背书视频回放界面
 */
@ContentView(R.layout.activity_device_media_playback)
public class HKDeviceMediaPlaybackActivity extends BaseActivity implements TextureView.SurfaceTextureListener {


    @ViewInject(R.id.video_playback_pause)
    ImageView playPause;
    @ViewInject(R.id.video_playback_fullscreen)
    ImageView fullscreen;
    @ViewInject(R.id.video_playback_live_window_content_tv)
    TextureView textureView;
    @ViewInject(R.id.video_playback_loading_layout)
    RelativeLayout loadingLayout;
    @ViewInject(R.id.video_playback_loading_msg)
    TextView loadingMsg;
    @ViewInject(R.id.video_playback_loading)
    QMUIEmptyView playLoading;
    @ViewInject(R.id.video_playback_live_window)
    FrameLayout liveWindow;


    /**
     * Created only in onSurfaceTextureAvailable; play, stop and onResume do nothing with it while
     * it is null, and the pause button calls it directly only after isPlaySuccess is set by a
     * successful start.
     */
    private HikVideoPlayer hikVideoPlayer;

    /**
     * Starts as ERROR, so a tap on the pause button before any success retries through
     * loadingStatus(LOADING).
     */
    private HKDeviceOnlineMediaPlayActivity.PlayStatus playStatus = HKDeviceOnlineMediaPlayActivity.PlayStatus.ERROR;
    /**
     * True only after the player reports SUCCESS; it chooses between pause/resume and stop/retry
     * in onClick.
     */
    private boolean isPlaySuccess = false;
    /**
     * Set only by the fullscreen button, not read from the current configuration.
     */
    private int mCurrentOrientation; // 当前屏幕的方向


    private String url;
    private String startTime;
    private String endTime;




    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Portrait is assumed at start, matching the half-screen icon handling in onClick.
        mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;

        // Nothing plays until this listener receives onSurfaceTextureAvailable.
        textureView.setSurfaceTextureListener(this);

    }

    // 切换视频显示大小
    private void switchScreenDirection() {
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏, 先修改为默认的竖屏样式

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Portrait keeps the full display width with a 16:9 height, e.g. 1080 px wide gives
            // 1080 * 9 / 16 = 607 px after integer division.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            lp.width = dm.widthPixels;
            lp.height = dm.widthPixels * 9/16;// 默认屏幕宽高比为16/9
            liveWindow.setLayoutParams(lp);

            actionBar.setVisibility(View.VISIBLE);
            MediaPlayHelper.quitFullScreen(this);

            // Bottom padding keeps content above the navigation bar in portrait; the landscape
            // branch resets it to 0.
            if (QMUIDisplayHelper.hasNavigationBar(this)) {
                View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
                contentView.setPadding(0, 0, 0, CommonUtil.getBottomNavigatorHeight(this));
            }

        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏, 先修改为全屏的样式

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Landscape sizes the window to the whole display.
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            liveWindow.setLayoutParams(lps);

            actionBar.setVisibility(View.VISIBLE);
            MediaPlayHelper.setFullScreen(this);
            actionBar.setVisibility(View.GONE);


            if (QMUIDisplayHelper.hasNavigationBar(this)) {
                View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
                contentView.setPadding(0, 0, 0, 0);
            }
        }
    }

    // 视频初始化完成，视频播放进行取流播放。
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The player is bound to this surface, so each new surface creates a new player and starts
        // playback on it.
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer(surface);
        play();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the player bound to this surface. Returning true lets the view release the SurfaceTexture.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // 布局方向变化监听
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new layout follows mCurrentOrientation as set by the fullscreen button, not
        // newConfig.
        switchScreenDirection();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the player does not exist yet and the surface callback starts
        // playback; on later resumes this restarts the playback stopped in onPause and shows the
        // loading overlay.
        if (hikVideoPlayer != null){
            loadingStatus(HKDeviceOnlineMediaPlayActivity.LoadStatus.LOADING, "正在建立视频安全通道. . .");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
    }

    /**
     * 视频加载状态，根据状态展示不同的布局
     *
     * @param status 加载状态
     * @param msg 提示信息
     */
    private void loadingStatus(HKDeviceOnlineMediaPlayActivity.LoadStatus status, String msg) {
        // Posted to the UI thread so it can be called from the player's callback; LOADING restarts
        // playback by stopping first, and every status other than LOADING and LOAD_SUCCESS stops
        // the player.
        runOnUiThread(() -> {
            if (status == HKDeviceOnlineMediaPlayActivity.LoadStatus.LOADING) {
                stop();
                play();
                loadingLayout.setVisibility(View.VISIBLE);
                playLoading.setVisibility(View.VISIBLE);
                loadingMsg.setVisibility(View.VISIBLE);
                loadingMsg.setText(msg);
            } else if (status == HKDeviceOnlineMediaPlayActivity.LoadStatus.LOAD_SUCCESS) {
                // On success only the spinner is hidden and the message replaced; loadingLayout
                // keeps its current visibility.
                playLoading.setVisibility(View.GONE);
                loadingMsg.setText(msg);
            } else {
                stop();
                loadingLayout.setVisibility(View.VISIBLE);
                playLoading.setVisibility(View.GONE);
                loadingMsg.setVisibility(View.VISIBLE);
                loadingMsg.setText(msg);
            }
        });
    }

    // 播放视频
    public void play() {
        if (hikVideoPlayer == null) {
            return;
        }
        // All three Intent extras are required; if any is empty an error is shown instead of
        // starting.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            loadingStatus(HKDeviceOnlineMediaPlayActivity.LoadStatus.LOAD_ERROR, "参数有误！");
            return;
        }
        // The callback sets playStatus and isPlaySuccess from the result; any status other than
        // SUCCESS is handled as an error and shows its errorCode.
        hikVideoPlayer.startPlayback(url, startTime, endTime, (status, errorCode) -> {
            switch (status) {
                case SUCCESS:{
                    playStatus = HKDeviceOnlineMediaPlayActivity.PlayStatus.PLAY;
                    loadingStatus(HKDeviceOnlineMediaPlayActivity.LoadStatus.LOAD_SUCCESS, "");
                    isPlaySuccess = true;
                    // The icon change is posted through the inherited handler instead of running
                    // inside the callback.
                    handler.post(() -> playPause.setImageResource(R.drawable.lc_demo_live_video_icon_h_pause));
                    break;
                }
                default: {
                    playStatus = HKDeviceOnlineMediaPlayActivity.PlayStatus.ERROR;
                    isPlaySuccess = false;
                    loadingStatus(HKDeviceOnlineMediaPlayActivity.LoadStatus.LOAD_ERROR, String.format("错误码：%d", errorCode));
                    handler.post(() -> playPause.setImageResource(R.drawable.lc_demo_live_video_icon_h_play));
                    break;
                }
            }
        });
    }

    // 停止播放
    public void stop() {
        if (hikVideoPlayer != null) {
            hikVideoPlayer.stopPlay();
        }
    }


    @OnClick({R.id.video_playback_fullscreen, R.id.video_playback_pause})
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.video_playback_fullscreen: {
                /*
                * 全屏事件
                * */
                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 设置全屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // The field is updated right after the request so switchScreenDirection sees
                    // the new mode when the configuration change arrives.
                    mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
                }else {
                    // 设置半屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
                }

                // Landscape shows the shrink icon and portrait the fullscreen icon.
                fullscreen.setImageDrawable((mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                        getResources().getDrawable(R.drawable.live_btn_smallscreen) :
                        getResources().getDrawable(R.drawable.video_fullscreen)));

                break;
            }

            case R.id.video_playback_pause:{
                /*
                * 暂停事件
                * */
                if (isPlaySuccess) {
                    // After a successful start the button toggles the player between pause and
                    // resume; otherwise it stops when marked PLAY and retries through
                    // loadingStatus for PAUSE or ERROR.
                    if (playStatus == HKDeviceOnlineMediaPlayActivity.PlayStatus.PLAY) {
                        hikVideoPlayer.pause();
                    } else {
                        hikVideoPlayer.resume();
                    }
                } else {
                    if (playStatus == HKDeviceOnlineMediaPlayActivity.PlayStatus.PLAY) {
                        stop();
                    } else {
                        loadingStatus(HKDeviceOnlineMediaPlayActivity.LoadStatus.LOADING, "正在建立视频安全通道. . ");
                    }
                }
                // PLAY flips to PAUSE and anything else, ERROR included, to PLAY; e.g. a tap after
                // an error sets PLAY and the pause icon, which the player callback later
                // overwrites with the real result.
                playStatus = (playStatus == HKDeviceOnlineMediaPlayActivity.PlayStatus.PLAY ? HKDeviceOnlineMediaPlayActivity.PlayStatus.PAUSE : HKDeviceOnlineMediaPlayActivity.PlayStatus.PLAY);
                playPause.setImageResource(
                        playStatus == HKDeviceOnlineMediaPlayActivity.PlayStatus.PLAY ? R.drawable.lc_demo_live_video_icon_h_pause : R.drawable.lc_demo_live_video_icon_h_play);
                break;
            }
        }
    }

}
