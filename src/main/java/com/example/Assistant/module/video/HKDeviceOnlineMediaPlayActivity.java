/*
 * Plays a live stream from one camera, chosen by the cameraIndexCode intent extra, and gives the
 * user pan/tilt/zoom, snapshot, recording, mute and HD/SD controls. initView wires the listeners
 * and asks the server for a stream URL. A good reply stores the URL in RTSPURL and calls
 * loadingStatus(LOADING), which restarts playback. The player exists only once the TextureView
 * surface is available, so the surface callback and onResume also run LOADING when a URL is
 * already known. This covers either order of URL and surface arrival. Player status results go
 * back through loadingStatus, which turns the control buttons and rudder on or off; onPause,
 * onDestroy and surface destruction stop playback.
 */
package com.example.Assistant.module.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.video.entity.VideoUrl;
import com.example.Assistant.module.video.lc.tools.MediaPlayHelper;
import com.example.Assistant.module.video.lc.view.Direction;
import com.example.Assistant.module.video.lc.view.LcCloudRudderView;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_device_online_media_play)
public class HKDeviceOnlineMediaPlayActivity extends BaseActivity implements View.OnClickListener, TextureView.SurfaceTextureListener {
    private final static String TAG = HKDeviceOnlineMediaPlayActivity.class.getSimpleName();
    @ViewInject(R.id.video_play_fullscreen)
    ImageView fullscreen;
    @ViewInject(R.id.video_play_live_window)
    FrameLayout liveWindow;
    @ViewInject(R.id.video_play_live_window_content)
    FrameLayout liveWindowContent;
    @ViewInject(R.id.video_play_loading_layout)
    RelativeLayout loadingLayout;
    @ViewInject(R.id.video_play_loading)
    QMUIEmptyView playLoading;
    @ViewInject(R.id.video_play_loading_msg)
    TextView loadingMsg;
    @ViewInject(R.id.video_play_pause)
    ImageView playPause;//播放/暂停按钮
    @ViewInject(R.id.video_play_style)
    ImageView playStyle;//视频高清/标清切换
    @ViewInject(R.id.video_play_screenshot)
    ImageView screenShot;//截图按钮
    @ViewInject(R.id.video_play_video_record)
    ImageView videoRecord;
    @ViewInject(R.id.video_play_speak)
    ImageView playSpeak;
    @ViewInject(R.id.video_play_sound)
    ImageView playSound;
    @ViewInject(R.id.video_play_live_window_content_tv)
    TextureView textureView;
    @ViewInject(R.id.video_play_controller_layout)
    LinearLayout controllerLayout;
    @ViewInject(R.id.video_play_rudder)
    LcCloudRudderView rudderView;
    @ViewInject(R.id.video_play_zoom_in)
    LinearLayout zoomIn;
    @ViewInject(R.id.video_play_zoom_out)
    LinearLayout zoomOut;
    @ViewInject(R.id.video_play_rudder_layout)
    LinearLayout rudderViewLayout;
    @ViewInject(R.id.video_play_zoom_layout)
    LinearLayout zoomLayout;

    @ViewInject(R.id.video_play_playback)
    QMUIAlphaRelativeLayout playback;
    @ViewInject(R.id.video_play_playback_layout)
    LinearLayout playbackLayout;

    /**
     * Created in onSurfaceTextureAvailable and null before that. play and stop check for null. The
     * capture, record and audio methods use it directly, and their buttons only get a click
     * listener from featuresClickListener(true), which runs on LOAD_SUCCESS.
     */
    private HikVideoPlayer hikVideoPlayer;

    /**
     * The orientation this activity last requested, not the one reported by the system. The
     * fullscreen button toggles it, and switchScreenDirection reads it.
     */
    private int mCurrentOrientation; //屏幕方向
    private VideoMode videoMode = VideoMode.MODE_HD;
    private SoundStatus soundStatus = SoundStatus.PLAY;
    private SpeakStatus speakStatus = SpeakStatus.STOP;
    private RecordStatus recordStatus = RecordStatus.STOP;
    /**
     * Starts as ERROR and becomes PLAY only when the player reports SUCCESS or the pause button
     * toggles it.
     */
    private PlayStatus playStatus = PlayStatus.ERROR;
    /**
     * Direction of the rudder press in progress, kept so the end event can send the stop command
     * for that same direction.
     */
    private Direction mPTZPreDirection = null;
    /**
     * Stream URL from the server, null until the first good reply. The LOADING paths in the
     * surface callback and onResume only run when it is non-empty.
     */
    private String RTSPURL = null;
    private String cameraIndexCode;
    private String channelName = "";
    /**
     * Written by initAbility: true on LOAD_SUCCESS, false on error. LOAD_SUCCESS calls
     * initAbility(true) just before reading it, so the rudder is enabled on every success.
     */
    private boolean supportPTZ = true;
    /**
     * Remembered by startRecord so stopRecord can hand the finished file to the media scanner.
     */
    private String recordPath;

    /**
     * Assumes portrait at start, to match the first fullscreen press, which switches to landscape.
     * The network request for the stream URL goes out last, after all listeners are in place.
     */
    @Override
    protected void initView() {
        cameraIndexCode = getIntent().getStringExtra("cameraIndexCode");
        channelName = getIntent().getStringExtra("channelName");
        mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        fullscreen.setOnClickListener(this);
        playback.setOnClickListener(this);
        playbackLayout.setVisibility(View.VISIBLE);
        textureView.setVisibility(View.VISIBLE);
        zoomLayout.setVisibility(View.VISIBLE);
        // Without this listener no player is ever created, because the player is built from the
        // surface in onSurfaceTextureAvailable.
        textureView.setSurfaceTextureListener(this);
        operatePTZ();
        requrstRtspUrl();
    }

    /**
     * Surface the current player renders into; it is replaced each time a new surface becomes
     * available.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Re-lays out the video area for mCurrentOrientation after a configuration change. Portrait
     * shows the action bar and controls and pads the content above a navigation bar. Landscape
     * goes full screen, hides the action bar and removes that padding.
     */
    private void switchScreenDirection() {
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            params.width = dm.widthPixels;
            // Gives a 16:9 box across the full width. For example, a width of 1080 gives 1080*9/16
            // = 607 with integer division.
            params.height = dm.widthPixels * 9 / 16;
            liveWindow.setLayoutParams(params);

            actionBar.setVisibility(View.VISIBLE);
            MediaPlayHelper.quitFullScreen(this);
            controllerLayout.setVisibility(View.VISIBLE);
            if (QMUIDisplayHelper.hasNavigationBar(this)) {
                // Bottom padding equal to the navigation bar height keeps the controls from being
                // drawn under the bar in portrait.
                getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0,0,0,CommonUtil.getBottomNavigatorHeight(this));
            }
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            // In landscape the live window takes the whole display width and height.
            liveWindow.setLayoutParams(params);

            actionBar.setVisibility(View.VISIBLE); //横向全屏
            MediaPlayHelper.setFullScreen(this);
            actionBar.setVisibility(View.GONE);
            if (QMUIDisplayHelper.hasNavigationBar(this)) {
                getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0,0,0,0);
            }
        }

    }

    /**
     * One player is created per surface. If the URL arrived before the surface, playback can only
     * start now.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer(surfaceTexture);
        if (!TextUtils.isEmpty(RTSPURL)) {
            loadingStatus(LoadStatus.LOADING, "正在建立视频安全通道. . .");
        }
    }

    /**
     * Playback must stop before the surface goes away. Returning true lets the TextureView release
     * the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Re-applies the layout for whatever orientation onClick requested.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switchScreenDirection();
    }

    /**
     * A rudder press sends a start command for its direction, and its release sends a stop for the
     * remembered direction. Continue and single events send nothing.
     */
    private void operatePTZ() {
        rudderView.setRudderListener(new LcCloudRudderView.RudderListener() {
            @Override
            public void onSteeringWheelChangedBegin(Direction direction) {
                mPTZPreDirection = direction;
                controlPTZ(direction, true);
            }

            @Override
            public void onSteeringWheelChangedEnd() {
                controlPTZ(mPTZPreDirection, false);
            }

            @Override
            public void onSteeringWheelChangedContinue(Direction direction) {

            }

            @Override
            public void onSteeringWheelChangedSingle(Direction direction) {

            }
        });

        //缩放大小
        zoomIn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    zoomIn.setAlpha(0.5f);
                    controlPTZ(Direction.Zoom_in,true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    zoomIn.setAlpha(1.0f);
                    controlPTZ(Direction.Zoom_in,false);
            }
            return true;
        });

        // Same press-to-start, release-to-stop pattern as zoom in, using the ZOOM_OUT command.
        zoomOut.setOnTouchListener((v, event) -> {
            Log.e(TAG, "operatePTZ: "+event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    zoomOut.setAlpha(0.5f);
                    controlPTZ(Direction.Zoom_out,true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    zoomOut.setAlpha(1.0f);
                    controlPTZ(Direction.Zoom_out,false);
            }
            return true;
        });
    }

    /**
     * 播放视频
     */
    public void play() {
        // Without a surface there is no player yet, so this returns and relies on the surface
        // callback to run LOADING again.
        if (hikVideoPlayer == null) {
            return;
        }
        // The status callback may arrive off the main thread, so each case only sets playStatus
        // and posts the UI update. EXCEPTION, FAILED and FINISH are all shown as errors with the
        // numeric code; SUCCESS shows the stream.
        hikVideoPlayer.startRealPlay(RTSPURL, (status, error) -> {
            switch (status) {
                case EXCEPTION:
                    playStatus = PlayStatus.ERROR;
                    handler.post(() -> {
                        loadingStatus(LoadStatus.LOAD_ERROR, String.format("错误码：%d", error));
                    });
                    break;
                case FAILED:
                    playStatus = PlayStatus.ERROR;
                    handler.post(() -> {
                        loadingStatus(LoadStatus.LOAD_ERROR, String.format("错误码：%d", error));
                    });
                    break;
                case SUCCESS:
                    playStatus = PlayStatus.PLAY;
                    handler.post(() -> {
                        loadingStatus(LoadStatus.LOAD_SUCCESS, "");
                    });
                    break;
                case FINISH:
                    playStatus = PlayStatus.ERROR;
                    handler.post(() -> {
                        loadingStatus(LoadStatus.LOAD_ERROR, String.format("错误码：%d", error));
                    });
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * 停止播放
     */
    public void stop() {
        // Does nothing before a player exists, so every lifecycle path can call it freely.
        if (hikVideoPlayer != null) {
            hikVideoPlayer.stopPlay();
        }
    }

    /**
     * 抓拍
     */
    public String capture(boolean share) {
        // Hyphens are removed from the channel name before it is used in the file path. share=true
        // saves to the image folder and adds the file to the gallery; false uses the cache type
        // and skips the scan. Returns the path, or null when the capture fails.
        String deviceName = channelName.replace("-","");
        String path = MediaPlayHelper.getCaptureAndVideoPath(share ? MediaPlayHelper.DHFilesType.DHImage : MediaPlayHelper.DHFilesType.DHImageCache,
                deviceName);
        boolean isCaptured = hikVideoPlayer.capturePicture(path);
        if (isCaptured) {
            if (share) {
                //通知系统相册刷新
                MediaScannerConnection.scanFile(this, new String[] { path }, null, null);
            }
        } else {
            path = null;
        }
        return path;
    }

    /**
     * 开始录像
     */
    public boolean startRecord() {
        String deviceName = channelName.replace("-","");
        String path = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHVideo,
                deviceName);
        // Stored before the start call, so it holds the attempted path even if recording fails to
        // start.
        recordPath = path;
        return hikVideoPlayer.startRecord(path);
    }

    /**
     * 停止录像
     */
    public boolean stopRecord() {
        // The file is scanned into the gallery only when the player reports the recording stopped
        // and a path is known.
        boolean result = hikVideoPlayer.stopRecord();
        if (result && recordPath != null) {
            //通知系统相册刷新
            MediaScannerConnection.scanFile(this, new String[] { recordPath }, null, null);
        }
        return result;
    }

    /**
     * 打开声音
     */
    public boolean openAudio() {
        // Returns the player's result; onClick changes soundStatus only when this is true.
        return hikVideoPlayer.enableSound(true);
    }

    /**
     * 关闭声音
     */
    public boolean closeAudio() {
        return hikVideoPlayer.enableSound(false);
    }

    /**
     * 开启通话
     */
    public void startTalk() {
        // Mutes playback audio before talking and shows the sound-off icon, putting soundStatus
        // and the icon in step with the mute.
        closeAudio();
        soundStatus = SoundStatus.STOP;
        speakStatus = SpeakStatus.OPENING;
        playSound.setImageResource(R.drawable.lc_demo_live_video_icon_h_sound_off);
    }

    /**
     * 关闭通话
     */
    public void stopTalk() {
        // Marks talk stopped and shows the disabled speak icon.
        speakStatus = SpeakStatus.STOP;
        playSpeak.setImageResource(R.drawable.lc_demo_live_video_icon_h_sound_off_disable);
    }

    /**
     * Runs on the UI thread because it is called from network and player callbacks. LOADING calls
     * stop then play, so a running stream restarts with the current RTSPURL, as after an HD/SD
     * switch. LOAD_SUCCESS hides the spinner, clears the message and enables the controls. Any
     * other status stops playback, shows the message and disables the controls and rudder.
     */
    private void loadingStatus(LoadStatus status, String msg) {
        runOnUiThread(() -> {
            if (status == LoadStatus.LOADING) {
                stop();
                play();
                loadingLayout.setVisibility(View.VISIBLE);
                playLoading.setVisibility(View.VISIBLE);
                loadingMsg.setVisibility(View.VISIBLE);
                loadingMsg.setText(msg);
            } else if (status == LoadStatus.LOAD_SUCCESS) {
                playLoading.setVisibility(View.GONE);
                loadingMsg.setText(msg);
                initAbility(true);
                featuresClickListener(true);
                if (supportPTZ) {
                    rudderView.enable(true);
                } else {
                    rudderView.enable(false);
                }
            } else {
                stop();
                loadingLayout.setVisibility(View.VISIBLE);
                playLoading.setVisibility(View.GONE);
                loadingMsg.setVisibility(View.VISIBLE);
                loadingMsg.setText(msg);
                initAbility(false);
                featuresClickListener(false);
                rudderView.enable(false);
            }
        });
    }

    /**
     * Maps a Direction to a server command string. A direction not listed here, including null,
     * keeps the LEFT default. start=true sends action 0 and false sends 1, so a zoom-out press
     * sends (ZOOM_OUT, 0) and its release sends (ZOOM_OUT, 1).
     */
    private void controlPTZ(Direction direction, boolean start) {
        String cmd = "LEFT";
        if (direction == Direction.Left) {
            cmd = "LEFT";
        } else if (direction == Direction.Right) {
            cmd = "RIGHT";
        } else if (direction == Direction.Up) {
            cmd = "UP";
        } else if (direction == Direction.Down) {
            cmd = "DOWN";
        } else if (direction == Direction.Zoom_in) {
            cmd = "ZOOM_IN";
        } else if (direction == Direction.Zoom_out) {
            cmd = "ZOOM_OUT";
        }
        requestPTZControl(cmd, start ? "0" : "1");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only requests the new orientation and records it. The layout change happens in
        // onConfigurationChanged through switchScreenDirection.
        if (id == R.id.video_play_fullscreen) {
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
            fullscreen.setImageDrawable(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE ? getResources().getDrawable(R.drawable.live_btn_smallscreen) : getResources().getDrawable(R.drawable.video_fullscreen));

        } else if (id == R.id.video_play_pause) {
            // Pausing turns off all feature listeners but reattaches the pause button's own
            // listener so it can resume. Resuming goes through LOADING, which restarts the stream.
            if (playStatus == PlayStatus.PLAY) {
                stop();
                initAbility(false);
                featuresClickListener(false);
                playPause.setOnClickListener(this);
            } else {
                loadingStatus(LoadStatus.LOADING, "正在建立视频安全通道. . ");
            }
            // PLAY becomes PAUSE and any other state becomes PLAY. The player callback later
            // overwrites this with the real result.
            playStatus = (playStatus == PlayStatus.PLAY) ? PlayStatus.PAUSE : PlayStatus.PLAY;
            playPause.setImageResource(playStatus == PlayStatus.PLAY ? R.drawable.lc_demo_live_video_icon_h_pause : R.drawable.lc_demo_live_video_icon_h_play);
        } else if (id == R.id.video_play_style) {
            // HD asks for streamType 0 and SD for 1. A new URL is fetched, and its reply restarts
            // playback through LOADING.
            videoMode = (videoMode == VideoMode.MODE_HD) ? VideoMode.MODE_SD : VideoMode.MODE_HD;
            // 按清晰度重新取流（主码流/子码流）
            requrstRtspUrl();
            playStyle.setImageResource(videoMode == VideoMode.MODE_HD ? R.drawable.lc_demo_live_video_icon_h_hd : R.drawable.lc_demo_live_video_icon_h_sd);
        } else if (id == R.id.video_play_sound) { //静音
            // The state and icon change only when the player accepts the mute or unmute.
            if (soundStatus == SoundStatus.NO_SUPPORT) {
                return;
            }
            boolean result = false;
            if (soundStatus == SoundStatus.PLAY) {
                result = closeAudio();
            } else {
                result = openAudio();
            }
            if (!result) {
                return;
            }

            soundStatus = (soundStatus == SoundStatus.PLAY) ? SoundStatus.STOP : SoundStatus.PLAY;
            playSound.setImageResource(soundStatus == SoundStatus.PLAY ? R.drawable.lc_demo_live_video_icon_h_sound_on : R.drawable.lc_demo_live_video_icon_h_sound_off);
        } else if (id == R.id.video_play_screenshot) {
            String image = capture(true);
            if (image != null) {
                toast("截图成功");
            } else {
                toastFail("截图失败");
            }
        } else if (id == R.id.video_play_video_record) {//录像
            // recordStatus flips only when the start or stop call succeeds. A failure returns
            // early, leaving the state and icon unchanged.
            if (recordStatus == RecordStatus.STOP) {
                boolean result = startRecord();
                if (result) {
                    toast("开始录屏");
                } else {
                    return;
                }

            } else {
                boolean result = stopRecord();
                if (result) {
                    toast("结束录屏");
                } else {
                    return;
                }
            }
            recordStatus = ((recordStatus == RecordStatus.START) ? RecordStatus.STOP : RecordStatus.START);
            videoRecord.setImageResource(recordStatus == RecordStatus.START ? R.drawable.lc_demo_livepreview_icon_video_ing : R.drawable.lc_demo_livepreview_icon_video);
        } else if (id == R.id.video_play_playback) {//进入回放
            // Passes the same camera extras to the playback list and closes the live view.
            openActivity(HKDeviceMediaPlaybackListActivity.class, Pair.create("cameraIndexCode",cameraIndexCode),Pair.create("channelName",channelName));
            finish();
        }
    }

    /**
     * Restarts the stream on return to the screen when a URL is already known. On first launch the
     * URL reply starts it instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(RTSPURL)) {
            loadingStatus(LoadStatus.LOADING, "正在建立视频安全通道. . .");
        }
    }

    /**
     * Playback is stopped, so the record state is reset and the next record press starts a new
     * recording.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stop();
        recordStatus = RecordStatus.STOP;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
    }


    /**
     * Stores the PTZ flag and disables the speak button every time it is called.
     */
    private void initAbility(boolean supportPTZ) {
        this.supportPTZ = supportPTZ;
        speakClickListener(false);
    }

    /**
     * on=true attaches this activity as the click listener of five controls and shows their active
     * icons. on=false detaches them and shows the disabled icons. The sound icon is first set to
     * off. If soundStatus is still PLAY, audio is reopened, and the icon turns on only when that
     * succeeds, so a mute choice survives a stream restart.
     */
    private void featuresClickListener(boolean on) {
        playPause.setOnClickListener(on ? this : null);
        playStyle.setOnClickListener(on ? this : null);
        screenShot.setOnClickListener(on ? this : null);
        videoRecord.setOnClickListener(on ? this : null);
        playSound.setOnClickListener(on ? this : null);


        playPause.setImageResource(on ? R.drawable.lc_demo_live_video_icon_h_pause : R.drawable.lc_demo_live_video_icon_h_pause_disable);
        playStyle.setImageResource(videoMode == VideoMode.MODE_HD
                ? ( on ? R.drawable.lc_demo_live_video_icon_h_hd : R.drawable.lc_demo_live_video_icon_h_hd_disable )
                : ( on ? R.drawable.lc_demo_live_video_icon_h_sd : R.drawable.lc_demo_live_video_icon_h_hd_disable ) );
        screenShot.setImageResource(on ? R.drawable.lc_demo_photo_capture_selector : R.drawable.lc_demo_livepreview_icon_screenshot_disable);
        videoRecord.setImageResource(on ? R.drawable.lc_demo_livepreview_icon_video : R.drawable.lc_demo_livepreview_icon_video_disable);
        playSound.setImageResource(on ? R.drawable.lc_demo_live_video_icon_h_sound_off : R.drawable.lc_demo_live_video_icon_h_sound_off_disable);

        if (on && soundStatus == SoundStatus.PLAY) {
            boolean result = openAudio();
            if (result) {
                soundStatus = SoundStatus.PLAY;
                playSound.setImageResource(R.drawable.lc_demo_live_video_icon_h_sound_on);
            }
        }
    }

    /**
     * Attaches or detaches the speak button's listener and sets its matching icon.
     */
    private void speakClickListener(boolean on) {
        playSpeak.setOnClickListener(on ? this : null);
        playSpeak.setImageResource(on ? R.drawable.lc_demo_livepreview_icon_speak : R.drawable.lc_demo_livepreview_icon_speak_disable);
    }

    /**
     * Posts the camera code and the stream type chosen by videoMode. A reply counts as good only
     * when ResultCode reports ok, data is present and the URL is non-empty; any other reply shows
     * the fetch-failed message. The progress dialog shown here is hidden in both callbacks.
     */
    public void requrstRtspUrl() {
        showLoading();
        Map<String, String> mParams = new HashMap<>();
        mParams.put("cameraIndexCode", cameraIndexCode);
        mParams.put("streamType", videoMode == VideoMode.MODE_HD ? "0" : "1");
        OKhttpManager.getInstance().post("http://video-platform.example/lwbuilding_video/l/mobileVideo/getEhomeRestUrl", mParams,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);
                        hideLoding();
                        com.example.Assistant.utils.ResultCode<VideoUrl> result = JSON.parseObject(response,
                                new TypeReference<com.example.Assistant.utils.ResultCode<VideoUrl>>() {
                                });
                        if (result.isOk() && result.getData() != null && !TextUtils.isEmpty(result.getData().getUrl())) {
                            RTSPURL = result.getData().getUrl();
                            loadingStatus(LoadStatus.LOADING, "正在建立视频安全通道. . .");
                        }else{
                            loadingStatus(LoadStatus.LOAD_ERROR, "流地址获取失败！");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoding();
                        toastFail(message);
                        loadingStatus(LoadStatus.LOAD_ERROR, message);
                    }
                });
    }

    /**
     * Sends one PTZ command with action 0 (start) or 1 (stop). Both the response and any error are
     * ignored, so the user gets no feedback.
     */
    public void requestPTZControl(String command, String action) {
        Log.e(TAG, "requestPTZControl: "+command );
        Log.e(TAG, "requestPTZControl: "+action );
        Map<String, String> mParams = new HashMap<>();
        mParams.put("cameraIndexCode", cameraIndexCode);
        mParams.put("command", command);
        mParams.put("action", action);
        OKhttpManager.getInstance().post("http://video-platform.example/lwbuilding_video/l/mobileVideo/DevicePTZInfoHKEhomeAZ", mParams,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String response) {
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Record button state. onClick flips it only on success, and onPause resets it.
     */
    public enum RecordStatus {
        START, STOP
    }

    public enum VideoMode {
        MODE_HD, MODE_SD
    }

    /**
     * Written only by startTalk and stopTalk; nothing in this class reads it.
     */
    public enum SpeakStatus {
        PLAY, STOP, NO_SUPPORT, OPENING
    }

    /**
     * NO_SUPPORT makes the sound button ignore clicks.
     */
    public enum SoundStatus {
        PLAY, STOP, NO_SUPPORT
    }

    /**
     * Selects the branch in loadingStatus. LOAD_ERROR is handled by the final else, so any status
     * other than the first two is treated as an error.
     */
    public enum LoadStatus {
        LOADING, LOAD_SUCCESS, LOAD_ERROR;
    }

    /**
     * ERROR is both the start state and the result of any player failure or finish.
     */
    public enum PlayStatus {
        PLAY, PAUSE, ERROR;
    }
}
