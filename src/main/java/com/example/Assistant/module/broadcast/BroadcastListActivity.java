/*
 * Shows the broadcast devices fetched from the server in a grid and lets the user stream their
 * voice or an audio file to the devices they tick. initView restores the saved volume, binds the
 * adapter, requests the device list, starts the fnote client and installs the push-to-talk touch
 * listener. Pressing the button builds an LSTaskMgr through RunClientTask. The microphone opens
 * only when onClientTaskCallback reports state 0: mic() then creates an AudioRecord and an
 * AudioRecordThread that streams 1010-byte PCM blocks. Releasing the button stops the task and the
 * recorder. The task, recorder, write flag and volume fields are shared across these steps.
 */
package com.example.Assistant.module.broadcast;

import Fnote.FnoteInterface;
import Fnote.LSFile;
import Fnote.LSTaskMgr;
import Fnote.LSTerminalID;

import android.Manifest;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.broadcast.adapter.BroadcastListAdapter;
import com.example.Assistant.module.broadcast.entity.Broadcast;
import com.example.Assistant.module.broadcast.manager.FnoteManager;
import com.example.Assistant.module.broadcast.view.AudioBeatView;
import com.example.Assistant.utils.FileSelector;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;

/**
 *
 * fnote 广播平台
 */
@ContentView(R.layout.activity_broadcast_list)
public class BroadcastListActivity extends BaseActivity implements FnoteInterface.OnClientTaskCallbackListener {
    /**
     * Checked at the end of initView and requested with code 1001 when it has not been granted.
     */
    public String MICROPHONE = Manifest.permission.RECORD_AUDIO;
    @ViewInject(R.id.broadcast_list_grid_view)
    private GridView gridView;  // 设备列表视图
    /**
     * Holds each device's check flag; getCheckList on it supplies the terminals for both the
     * microphone task and the file task.
     */
    private BroadcastListAdapter adapter = new BroadcastListAdapter();  // 设备列表适配器对象
    @ViewInject(R.id.broadcast_list_play_audio_shade)
    private RelativeLayout audioShade;  // 播放音频页面
    @ViewInject(R.id.broadcast_list_play_audio_msg)
    private TextView audioMsg;  // 播音频提示
    @ViewInject(R.id.broadcast_list_play_audio_view)
    private AudioBeatView audioView;  // 音频
    @ViewInject(R.id.broadcast_list_voice_btn)
    private ImageView voiceBtn;   // 按住说话按钮
    private static final int REQUEST_CODE_SELECT_AUDIO = 100; // 选择音频文件请求
    @ViewInject(R.id.broadcast_list_voice_sider)
    private QMUISlider sider;  // 音量进度条
    @ViewInject(R.id.broadcast_list_play_audio_file_shade)
    private RelativeLayout audioFileShade;  // 正在推送音频遮罩视图
    @ViewInject(R.id.broadcast_list_no_data)
    private ImageView noData; // 无数据视图
    /**
     * Created and started in initView; used for login checks and the client interface, and stopped
     * in onDestroy.
     */
    private FnoteManager fnoteManager; // Fnote 对象
    /**
     * Slider progress, stored under "broadcast_volume" with default 50, and cast to short as each
     * task's default volume.
     */
    private int broadcastVolume;  // 音量

    @Override
    protected void initView() {
        // 设置行为条选择文件菜单的点击事件
        actionBar.setOnRightButtonClickListener(view -> { FileSelector.fileSelector(this, REQUEST_CODE_SELECT_AUDIO); });
        // 设置音量进度条
        broadcastVolume = sharedPreferenceUtils.readInt("broadcast_volume", 50);
        sider.setCurrentProgress(broadcastVolume);
        sider.setCallback(new QMUISlider.Callback() {
            @Override
            public void onTouchDown(QMUISlider slider, int x, int y, boolean userTouch) {}
            @Override
            public void onTouchUp(QMUISlider slider, int x, int y) {}
            @Override
            public void onStartMoving(QMUISlider slider, int x, int y) {}
            @Override
            public void onProgressChange(QMUISlider slider, int currentProgress, int maxProgress, boolean userTouch) {
                // Saved on every change, so the last position is restored the next time initView
                // runs.
                sharedPreferenceUtils.saveInt("broadcast_volume", currentProgress);
                broadcastVolume = currentProgress;
            }
            @Override
            public void onStopMoving(QMUISlider slider, int picHeight, int trackHeight) {}
            @Override
            public void onLongTouch(QMUISlider slider, int progress, int tickCount) {}
        });
        // 设置设备列表数据
        gridView.setAdapter(adapter);
        requestBroadcastList();
        // 初始化 fnote 客户端
        fnoteManager = FnoteManager.getInstance(this);
        fnoteManager.start();
        // 设置按住说话点击事件
        voiceBtn.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 按住说话时, 设置半透明效果, 并开始录制音频
                    voiceBtn.setAlpha(0.5f);
                    List<Broadcast> list = adapter.getCheckList();
                    // With nothing ticked the method stops here and the button stays at half alpha
                    // until release; the release branch still runs, and stopMic skips its work
                    // because recorder is null.
                    if (list.size() == 0) {
                        toastFail("请选择设备");
                        break;
                    }
                    audioMsg.setText("请稍等...");
                    audioShade.setVisibility(View.VISIBLE);
                    // Only submits the task; recording starts later, when the client callback
                    // reports state 0.
                    if (fnoteManager.isLogin()) {
                        RunClientTask(list);
                    } else {
                        // The shade stays up with this message until the finger lifts.
                        audioMsg.setText("服务器连接失败，\n请稍后重试...");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so the shade closes and recording stops even when the
                // gesture is taken away from the button.
                case MotionEvent.ACTION_UP:
                    // 放开停止后, 取消半透明效果, 并关闭遮罩, 关闭客户端连接, 停止录音
                    voiceBtn.setAlpha(1);
                    audioShade.setVisibility(View.GONE);
                    StopClientTask();
                    stopMic();
                    break;
            }
            // Consuming every event, including DOWN, keeps the later UP and CANCEL events coming
            // to this listener.
            return true;
        });
        // 检测麦克风权限
        if (!HiPermission.checkPermission(this, MICROPHONE)) {
            ActivityCompat.requestPermissions(this, new String[] {MICROPHONE}, 1001);
        }
    }

    // 录制音频缓加区大小
    int recordBuffersize = AudioRecord.getMinBufferSize(16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
    );
    // 麦克风设备对象
    private AudioRecord recorder;
    // 标识是否继续写入音频数据
    volatile boolean isWriteMicDate = true;

    /**
     * 音频线程
     *
     * 接收麦克风音频数据, 并传输到广播服务器
     *
     * 采样率为16000 HZ 16位整型
     * 一次写入缓加区最小单位为1010
     * 不满此单位的数据不进行传送
     *
     */
    class AudioRecordThread implements Runnable {
        /**
         * Captures recorder when the runnable is constructed, right after mic() assigns it, so
         * stopMic nulling the field does not change the reference this thread reads from.
         */
        private final AudioRecord record = recorder;
        @Override
        public void run() {
            // 创建一个数据缓加区
            byte[] writeByte = new byte[1010];
            try {
                // 启动录制麦克风音频
                record.startRecording();
            } catch (Exception e) {
                // On failure the thread ends after posting a message to the UI; isWriteMicDate
                // stays true.
                e.printStackTrace();
                handler.post(() -> { audioMsg.setText("麦克风启动失败"); });
                return;
            }
            // 循环从麦克风中读取音频数据
            int readSize = 0;   // 读取的数据长度
            // writeOffset and writeSize advance together, so the buffer holds exactly writeSize
            // valid bytes starting at index 0.
            int writeOffset = 0;  // 缓冲区写入位置
            int writeSize = 0;  // 写入兑换区的数据长度
            long lastUpdate = 0;  // 上次更新音频试图的时间
            // The volatile flag is checked only between reads, so a stop takes effect after the
            // current read returns.
            while (isWriteMicDate) {
                // Asks only for the space left in the block, e.g. after 600 bytes it requests 410,
                // so a block never overflows. At 16000 Hz mono 16-bit (32000 bytes/s), a 1010-byte
                // block holds 505 samples, about 31.6 ms of audio.
                readSize = record.read(writeByte, writeOffset, 1010 - writeOffset);
                // Negative results, which AudioRecord returns as error codes, are skipped and the
                // loop reads again.
                if (readSize >= 0) {
                    writeSize += readSize;
                    // 如果不到1010大小, 则等待下次循环
                    if (writeSize < 1010) {
                        writeOffset += readSize;
                        continue;
                    }
                    // 将一块音频数据传送到服务器区
                    fnoteManager.getClientInterface().writeMicData(writeByte, writeSize);
                    // 重置写入缓冲区
                    writeOffset = 0;
                    writeSize = 0;
                    // 计算音频音量
                    long v = 0;
                    // Squares each signed byte of the block rather than each 16-bit sample; at
                    // most 1010 × 16384, about 16.5 million, well inside a long.
                    for (int i = 0; i < 1010; i++) {
                        v += writeByte[i] * writeByte[i];
                    }
                    // Divides by readSize, the length of the read that completed the block.
                    // Example: v = 4,100,000 after a final read of 410 bytes gives 10 ·
                    // log10(10000) = 40.
                    double volume = 10 * Math.log10(v / (double) readSize);
                    Log.e(TAG, "volume: " + volume);
                    // 更新音频视图
                    final float value = (float) (volume / 100.0);
                    long current = System.currentTimeMillis();
                    // Limits view updates to one per 300 ms; the blocks in between are still sent
                    // and logged, just not drawn.
                    if (current - lastUpdate > 300) {
                        handler.post(() -> {
                            audioView.setProgress(value);
                        });
                        lastUpdate = current;
                    }
                }
            }
        }
    }

    // 开启麦克风示例
    LSTaskMgr task = null;

    /**
     * 开启麦克风
     */
    public void mic() {
        // 更新音频提示
        handler.post(() -> { audioMsg.setText("请讲话..."); });
        // 实例化麦克风设备
        recorder = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                recordBuffersize
        );
        // 设置写入音频数据标识为true
        isWriteMicDate = true;
        // 开启一个音频读取线程
        new Thread(new AudioRecordThread()).start();
    }

    /**
     * 停止麦克风
     */
    public void stopMic() {
        // 设置写入音频数据标识未false
        isWriteMicDate = false;
        // 停止麦克风录音
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            // Nulling makes later stopMic calls, from release, state 1 or onDestroy, skip the stop
            // and release.
            this.recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops recording before the fnote client is shut down, so the thread stops writing to the
        // client first.
        stopMic();
        // 释放activity时推出 fnote 客户端
        fnoteManager.stop();
    }

    /**
     * 发送服务器请求
     *
     * @param list
     */
    private void RunClientTask(List<Broadcast> list) {
        // Replaces the shared task, which is what StopClientTask later stops.
        task = new LSTaskMgr();
        task.fName = "akkk";
        task.fType = 27;
        task.fAudioSourceType = 1;
        task.fTerminalList = new ArrayList<>();
        for (Broadcast item : list) {
            LSTerminalID terminalID = new LSTerminalID();
            // Integer.parseInt throws NumberFormatException for a non-numeric device ID; task has
            // already been replaced by then.
            terminalID.ID = Integer.parseInt(item.getDeviceId());
            task.fTerminalList.add(terminalID);
        }
        task.fTerminalListLen = task.fTerminalList.size();
        task.fDefaultVol = (short)broadcastVolume;
        // The returned ID is kept on the same object that StopClientMicTask receives.
        task.fID = fnoteManager.getClientInterface().RunClientMicTask(task);
    }

    /**
     * 发送音频文件请求
     *
     * @param fPath 音频文件路径
     * @param list 需要进行广播的设备
     */
    private void RunClientFileTask(String fPath, List<Broadcast> list) {
        task = new LSTaskMgr();
        // Overwritten at the end by the ID returned from the client.
        task.fID = 1;
        task.fName = "akkk";
        task.fType = 28;
        task.fAudioSourceType = 1;

        task.fTerminalList = new ArrayList<>();
        for (Broadcast item : list) {
            LSTerminalID terminalID = new LSTerminalID();
            terminalID.ID = Integer.parseInt(item.getDeviceId());
            task.fTerminalList.add(terminalID);
        }
        task.fTerminalListLen = task.fTerminalList.size();

        task.fDefaultVol = (short)broadcastVolume;

        // One LSFile with fixed metadata; only fPath comes from the picker, and fFileListLen
        // matches this single entry.
        task.fFileList = new ArrayList<>();
        LSFile file = new LSFile();
        file.fId = 1;
        file.fIsDir = false;
        file.fLength = 100;
        file.fName = "love";
        file.fPath = fPath;
        file.fSize = 100;
        task.fFileList.add(file);
        task.fFileListLen = 1;

        // Submitted through the same RunClientMicTask call as the microphone task; it differs in
        // fType and the file list.
        task.fID = fnoteManager.getClientInterface().RunClientMicTask(task);
    }

    /**
     * 停止 Fnote-Client 任务
     */
    private void StopClientTask() {
        // task is not cleared afterwards, so repeated calls send a stop for the last task again;
        // it is null only before the first task is built.
        if (task != null) {
            fnoteManager.getClientInterface().StopClientMicTask(task);
        }
    }

    /**
     * 播放所选音频文件
     *
     * @param path
     */
    public void playAudioFile(String path) {
        // 如果当前没有和服务器建立连接, 则提示用户
        if (!fnoteManager.isLogin()) {
            // Checks run in order: connection, then path, then selection. Each failure shows a
            // toast and starts nothing.
            toastFail("服务器连接失败，请稍后重试..");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            toastFail("文件错误");
            return;
        }
        List<Broadcast> list = adapter.getCheckList();
        if (list.size() == 0) {
            toastFail("请选择设备");
            return;
        }
        // 先停止已有服务
        StopClientTask();
        // 显示音频文件视图
        audioFileShade.setVisibility(View.VISIBLE);
        audioShade.setVisibility(View.GONE);
        RunClientFileTask(path, list);
    }

    /**
     * 通过文件选择器后返回文件路径
     * @param requestCode 请求吗
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT_AUDIO) {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() > 0) {
                    // Only the first selected path is played.
                    String path = paths.get(0);
                    playAudioFile(path);
                }
            }
        }
    }

    /**
     * 点击事件
     * 关闭音频文件推送视图
     * @param view
     */
    @OnClick({R.id.broadcast_list_play_audio_file_close, R.id.broadcast_list_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.broadcast_list_play_audio_file_close :
                audioFileShade.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 请求所有广播设备列表
     */
    public void requestBroadcastList() {
        showLoading();
        String url = "http://assistant-server.example//lwbuilding_video/l/mobileBroadcast/getList";
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "0");
        OKhttpManager.getInstance().post(url, params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String data) {
                hideLoding();
                ResultCode<Page<Broadcast>> resultCode = JSON.parseObject(data, new TypeReference<ResultCode<Page<Broadcast>>>(){});
                // The list is replaced only on a successful response that carries data; otherwise
                // the previous list stays.
                if (resultCode.isOk_200() && resultCode.getData() != null) {
                    Page<Broadcast> page = resultCode.getData();
                    adapter.setList(page.getList());
                }
                // The empty view follows the adapter count, so it reflects whatever list is
                // currently shown.
                if (adapter.getCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // A failed request keeps any earlier list and only updates the empty view.
                hideLoding();
                if (adapter.getCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 回调显示设备启动状态
     *
     * @param state
     */
    @Override
    public void onClientTaskCallback(int state) {
        // State 0 opens the microphone and state 1 closes it; any other value is ignored.
        if (state == 0) {
            mic();
        }
        if (state == 1) {
            stopMic();
        }
    }
}
