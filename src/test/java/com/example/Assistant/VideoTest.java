/*
 * Drives the video screens end to end on Robolectric, from sign-in through the project list and
 * camera list to the live and playback players, and checks what reaches the store and the disk.
 * The helpers chain into one path: videoOffices signs in and opens the project list, cameras opens
 * a project's camera list, and hikvision or lechange opens a player and waits for it to settle.
 * The tests then check PTZ commands through ptz, recordings through newest, and dialogs, toasts
 * and views. ShadowLiveTextureView hands every TextureView a surface so that the players can
 * start.
 */
package com.example.Assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.module.video.HKDeviceMediaPlaybackActivity;
import com.example.Assistant.module.video.HKDeviceMediaPlaybackListActivity;
import com.example.Assistant.module.video.HKDeviceOnlineMediaPlayActivity;
import com.example.Assistant.module.video.LCDeviceOnlineMediaPlayActivity;
import com.example.Assistant.module.video.VideoDeviceListActivity;
import com.example.Assistant.module.video.VideoOfficeListActivity;
import com.example.Assistant.utils.Const;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.mm.android.deviceaddmodule.LCDeviceEngine;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Video: projects → cameras, Hikvision live and playback, Lechange live. */
@Config(shadows = VideoTest.ShadowLiveTextureView.class)
public class VideoTest extends AppTest {

    /** Robolectric draws no hardware layer, so a TextureView never gets its surface; give it one once its listener is set, as a phone's first frame does. */
    @Implements(TextureView.class)
    public static class ShadowLiveTextureView extends ShadowTextureView {
        /**
         * The shadowed TextureView, so the listener can also be handed to the view's own setter.
         */
        @RealObject
        private TextureView real;

        @Implementation
        protected void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
            // @Direct calls the real setter and skips this shadow, so the view still stores the
            // listener.
            reflector(TextureViewReflector.class, real).setSurfaceTextureListener(listener);
            // The callback is posted instead of called at once, so it runs only after the caller's
            // setup has returned, as a first frame would; 640x360 is the size reported to the
            // listener.
            new Handler(Looper.getMainLooper()).post(() -> listener.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360));
        }

        /**
         * Robolectric builds this interface into a reflector that reaches TextureView's own
         * method.
         */
        @ForType(TextureView.class)
        interface TextureViewReflector {
            @Direct
            void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener);
        }
    }

    /**
     * Checks the project search, the per-state counts in the tabs, and a preview image loaded from
     * the network.
     */
    @Test
    public void projectsListCamerasByState() {
        VideoOfficeListActivity offices = videoOffices();
        RecyclerView list = offices.findViewById(R.id.video_office_list_recycler_view);
        // The two projects load asynchronously, so the search runs only once both are shown.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        ((TextView) offices.findViewById(R.id.video_office_list_search_edit_text)).setText("城南");
        offices.findViewById(R.id.video_office_list_search_btn).performClick();
        // After the search, the count is checked without waiting, so the filtering is expected to
        // finish within the click.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, "城南学校改扩建");
        VideoDeviceListActivity devices = next(offices, VideoDeviceListActivity.class);
        QMUITabSegment tabs = devices.findViewById(R.id.video_device_list_tab_segment);
        // Tab titles carry the counts; 2 cameras split as 1 online and 1 offline.
        waitUntil(() -> "全部(2)".equals(String.valueOf(tabs.getTab(0).getText())));
        assertEquals("在线(1)", String.valueOf(tabs.getTab(1).getText()));
        assertEquals("离线(1)", String.valueOf(tabs.getTab(2).getText()));
        String all = screenText(devices);
        // Each row's name is followed by its state on the next line of screen text.
        assertTrue(all, all.contains("北侧围挡\n在线") && all.contains("教学楼\n离线"));
        ImageView preview = devices.findViewById(R.id.item_video_device_preview);
        // A placeholder comes from a resource and has a positive resource id; a decoded bitmap has
        // none, so a value of 0 or below means the real preview has loaded.
        waitUntil(() -> preview.getDrawable() instanceof BitmapDrawable
                && shadowOf(preview.getDrawable()).getCreatedFromResId() <= 0);
    }

    /**
     * Covers recording, screenshot, PTZ, stream switch and fullscreen on one camera.
     */
    @Test
    public void hikvisionLivePlaysTheStreamAndSendsPtz() throws Exception {
        HKDeviceOnlineMediaPlayActivity live = hikvision("1号门岗");
        View record = live.findViewById(R.id.video_play_video_record);
        // The first click starts a recording, and the file it writes names the main stream; the
        // second click stops it.
        record.performClick();
        assertEquals("开始录屏", dialogText());
        assertTrue(newest("record").contains("hk-0001-main"));
        record.performClick();
        live.findViewById(R.id.video_play_screenshot).performClick();
        assertEquals("截图成功", dialogText());

        View rudder = live.findViewById(R.id.video_play_rudder);
        // A press at the top centre of the rudder, with no hold, produces a start and a stop UP
        // command.
        press(rudder, rudder.getWidth() / 2f, 1, 0);
        press(live.findViewById(R.id.video_play_zoom_in), 1, 1, 0);
        settle();
        assertEquals("[hk-0001 UP 0, hk-0001 UP 1, hk-0001 ZOOM_IN 0, hk-0001 ZOOM_IN 1]",
                ptz("cameraIndexCode", "command", "action"));

        // Switching the stream shows a fetching dialog; the next recording must name the sub
        // stream.
        live.findViewById(R.id.video_play_style).performClick();
        Dialog fetching = ShadowDialog.getLatestDialog();
        waitUntil(() -> !fetching.isShowing());
        settle();
        record.performClick();
        assertTrue(newest("record").contains("hk-0001-sub"));

        live.findViewById(R.id.video_play_fullscreen).performClick();
        // The test builds the landscape Configuration from the current one and passes it in by
        // hand, then checks that the action bar is gone.
        Configuration land = new Configuration(live.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        live.onConfigurationChanged(land);
        assertEquals(View.GONE, live.findViewById(R.id.action_bar).getVisibility());
    }

    /**
     * Checks the playback date range, widening it, and pause and fullscreen on a recording.
     */
    @Test
    public void hikvisionPlaybackListsTheRangeAndPlays() {
        HKDeviceOnlineMediaPlayActivity live = hikvision("1号门岗");
        live.findViewById(R.id.video_play_playback).performClick();
        HKDeviceMediaPlaybackListActivity list = next(live, HKDeviceMediaPlaybackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.video_playback_list_recycler_view);
        // the last 7 days, today included: not the recording of 10 days ago
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(screenText(list).contains(LocalDate.now() + " 08:00:00"));
        list.findViewById(R.id.video_playback_list_start_time).performClick();
        // Moving the start 12 days back takes in the recording from 10 days ago, so the rows go
        // from 3 to 4.
        pickDate(LocalDate.now().minusDays(12));
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);

        tap(rows, LocalDate.now() + " 08:00:00");
        HKDeviceMediaPlaybackActivity playback = next(list, HKDeviceMediaPlaybackActivity.class);
        // The pause button is used only after loading has ended.
        waitUntil(() -> playback.findViewById(R.id.video_playback_loading).getVisibility() == View.GONE);
        ImageView pause = playback.findViewById(R.id.video_playback_pause);
        pause.performClick();
        // Each click toggles the icon between the play and pause drawables, checked through the
        // resource each was created from.
        assertEquals(R.drawable.lc_demo_live_video_icon_h_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertEquals(R.drawable.lc_demo_live_video_icon_h_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        playback.findViewById(R.id.video_playback_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, playback.getRequestedOrientation());
    }

    /**
     * This camera gets no stream address, and its playback list falls back to the no-data view.
     */
    @Test
    public void hikvisionOfflineCameraHasNoStreamNorRecordings() {
        HKDeviceOnlineMediaPlayActivity live = hikvision("材料堆场");
        // hikvision returns as soon as loading stops, even when it stops on this failure message.
        assertEquals("流地址获取失败！", text(live, R.id.video_play_loading_msg));
        live.findViewById(R.id.video_play_playback).performClick();
        HKDeviceMediaPlaybackListActivity list = next(live, HKDeviceMediaPlaybackListActivity.class);
        waitUntil(() -> list.findViewById(R.id.video_playback_list_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Reaches the Lechange player from the project home instead of the app grid.
     */
    @Test
    public void lechangeLiveFromTheProjectHome() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.project_open_video_list).performClick();
        LCDeviceOnlineMediaPlayActivity live = lechange(cameras(next(main, VideoOfficeListActivity.class), "滨江花园一期"), "办公区-大厅");

        View rudder = live.findViewById(R.id.video_play_rudder);
        press(rudder, rudder.getWidth() / 2f, 1, 0);
        // The second press is at the middle of the left edge, held 600 ms.
        press(rudder, 1, rudder.getHeight() / 2f, 600);
        settle();
        // Sorting makes "10" come before "2", because strings compare by character, so this order
        // does not show the order in which the commands were sent.
        assertEquals("[5L0ABC1234567 0 0 200, 5L0ABC1234567 0 10 200, 5L0ABC1234567 0 2 30000]",
                ptz("deviceId", "channelId", "operation", "duration"));

        live.findViewById(R.id.video_play_speak).performClick();
        settle();
        assertEquals("对讲开始", ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.video_play_video_record).performClick();
        assertEquals("开始录屏", dialogText());
        // The recording file names the device and channel of the camera.
        assertTrue(newest("record").contains("device 5L0ABC1234567 channel 0"));
        live.findViewById(R.id.video_play_screenshot).performClick();
        assertEquals("截图成功", dialogText());

        // stopping keeps the last frame, which is the background while it loads again
        live.findViewById(R.id.video_play_pause).performClick();
        live.findViewById(R.id.video_play_pause).performClick();
        assertTrue(live.findViewById(R.id.video_play_loading_layout).getBackground() instanceof BitmapDrawable);
    }

    /**
     * Checks that a camera without PTZ or talk abilities offers neither, that an SDK key error is
     * shown, and that a missing token is reported.
     */
    @Test
    public void lechangeAbilitiesKeyErrorAndToken() {
        VideoDeviceListActivity devices = cameras(videoOffices(), "城南学校改扩建");
        LCDeviceOnlineMediaPlayActivity live = lechange(devices, "北侧围挡");
        View rudder = live.findViewById(R.id.video_play_rudder);
        press(rudder, rudder.getWidth() / 2f, 1, 0);
        settle();
        // No PTZ row is stored after the press, and the talk button has no click listener.
        assertTrue(Store.records("ptzCommands").isEmpty());
        assertFalse(live.findViewById(R.id.video_play_speak).hasOnClickListeners());

        // The SDK listener is read from the player window's private fields so that a player result
        // can be fed in directly.
        LCOpenSDK_EventListener device = ReflectionHelpers.getField(ReflectionHelpers.getField(live, "mPlayWin"), "listener");
        // A result with code "7" is fed in, which the activity turns into the key-error message
        // checked below.
        device.onPlayerResult(0, "7", 0);
        settle();
        assertEquals("秘钥错误，请联系管理员！", text(live, R.id.video_play_loading_msg));

        // without the token that the SDK setup at start gives, the platform refuses the channel
        LCDeviceEngine.newInstance().accessToken = null;
        // Opens the same camera again from the still-open list, so the new player starts without a
        // token.
        tap(devices.findViewById(R.id.video_device_list_view_pager), "北侧围挡");
        LCDeviceOnlineMediaPlayActivity again = next(devices, LCDeviceOnlineMediaPlayActivity.class);
        waitUntil(() -> "token无效".equals(text(again, R.id.video_play_loading_msg)));
    }

    /**
     * Signs in and opens the project list from the "视频" entry of the common-use apps.
     */
    private static VideoOfficeListActivity videoOffices() {
        MainActivity main = signIn();
        tap(main.findViewById(R.id.application_fragment_app_title_common_use), "视频");
        return next(main, VideoOfficeListActivity.class);
    }

    private static VideoDeviceListActivity cameras(VideoOfficeListActivity offices, String project) {
        // The project list loads asynchronously, so the tap waits until the name is on screen.
        waitUntil(() -> screenText(offices).contains(project));
        tap(offices.findViewById(R.id.video_office_list_recycler_view), project);
        VideoDeviceListActivity devices = next(offices, VideoDeviceListActivity.class);
        // Returns only once the text "在线" is on the camera screen.
        waitUntil(() -> screenText(devices).contains("在线"));
        return devices;
    }

    /**
     * Opens a camera of "滨江花园一期" in the HK player and waits until the loading message no longer
     * starts with "正在".
     */
    private static HKDeviceOnlineMediaPlayActivity hikvision(String camera) {
        VideoDeviceListActivity devices = cameras(videoOffices(), "滨江花园一期");
        tap(devices.findViewById(R.id.video_device_list_view_pager), camera);
        HKDeviceOnlineMediaPlayActivity live = next(devices, HKDeviceOnlineMediaPlayActivity.class);
        // Returns on success or on failure alike, because it waits only for the loading text to
        // change.
        waitUntil(() -> !text(live, R.id.video_play_loading_msg).startsWith("正在"));
        return live;
    }

    /**
     * Returns once the loading view is gone.
     */
    private static LCDeviceOnlineMediaPlayActivity lechange(VideoDeviceListActivity devices, String camera) {
        tap(devices.findViewById(R.id.video_device_list_view_pager), camera);
        LCDeviceOnlineMediaPlayActivity live = next(devices, LCDeviceOnlineMediaPlayActivity.class);
        waitUntil(() -> live.findViewById(R.id.video_play_loading).getVisibility() == View.GONE);
        return live;
    }

    /** A finger down at x, y on the view, held for holdMs, then up. */
    private static void press(View view, float x, float y, long holdMs) {
        // Both events share the down time t; the up event carries the time reached after
        // later(holdMs), so a hold of 0 sends the up right after the down.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        later(holdMs);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The stored PTZ commands, each as its fields joined by spaces. */
    private static String ptz(String... fields) {
        // One string per stored row, in the order of the given field names.
        List<String> list = new ArrayList<>();
        for (Map<String, Object> row : Store.records("ptzCommands")) {
            List<String> values = new ArrayList<>();
            for (String field : fields) {
                // A field missing from a row shows as "null".
                values.add(String.valueOf(row.get(field)));
            }
            list.add(String.join(" ", values));
        }
        // the app sends them one after the other; the stand-in takes them on several threads
        Collections.sort(list);
        return list.toString();
    }

    /** The content of the newest file the players wrote under Const.FILE_PATH/folder. */
    private static String newest(String folder) throws Exception {
        // listFiles returns null when the folder does not exist, and the stream then throws; an
        // empty folder makes get() throw NoSuchElementException, so the test fails either way.
        File[] files = new File(Const.FILE_PATH, folder).listFiles();
        // The newest file is the one with the largest lastModified.
        File file = Arrays.stream(files).max(Comparator.comparingLong(File::lastModified)).get();
        // The file is read whole and decoded as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
