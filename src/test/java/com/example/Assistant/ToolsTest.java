/*
 * Exercises the tools under the 应用 tab, each opened with openApp, against seeded files under
 * SEED_FILES and the server's store. Face lookup and the broadcast file push feed files through
 * pick. The cloud-disk test compares downloads byte for byte with the seeds, after
 * connectDownloadService has wired FileDownloader's service into this JVM. The quick-photo test
 * fires Robolectric's camera callbacks by reflection and inspects the saved image's pixels with
 * count. The broadcast test feeds the microphone through ShadowAudioRecord and reads what
 * FnoteManager's client interface recorded. The fixed screen size gives views real widths and
 * heights for the touch coordinates.
 */
package com.example.Assistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.Assistant.module.broadcast.BroadcastListActivity;
import com.example.Assistant.module.broadcast.manager.FnoteManager;
import com.example.Assistant.module.debt.DebtClearFaceThanActivity;
import com.example.Assistant.module.storage.YpFileListActivity;
import com.example.Assistant.module.storage.YpOpenPdfAtvitiy;
import com.example.Assistant.module.suishoupai.SspCameraActivity;
import com.example.Assistant.module.suishoupai.SspDoodleActivity;
import com.example.Assistant.module.suishoupai.SspGalleryListActivity;
import com.example.Assistant.module.suishoupai.SspImageUploadActivity;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.UserUtil;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.qmuiteam.qmui.widget.QMUISlider;

import Fnote.LSTaskMgr;
import cn.hzw.doodle.DoodleParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

/** The tools of the 应用 tab: face lookup, cloud disk, quick photo, broadcast. */
@Config(qualifiers = "w360dp-h800dp")
public class ToolsTest extends AppTest {

    /**
     * The path is relative to the working directory the tests run from. It holds the seed images,
     * PDFs and text files that the tests pick and compare with.
     */
    private static final File SEED_FILES = new File("stubs/server/seed/files");

    /**
     * Android starts FileDownloader's service (in its own process) on the app's bind; here the test
     * starts it, in the app's JVM, and gives the app's side back the service's progress messages.
     */
    private static void connectDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(app, type);
        // Robolectric then answers a bindService for this intent with the binder of a service
        // created right here, instead of starting another process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                Robolectric.buildService(type, intent).create().get().onBind(intent));
        // The gate receives the service's message snapshots, so the app's download listeners see
        // progress and completion.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @Test
    public void faceLookupFindsTheWorkerWhosePhotoMatches() {
        DebtClearFaceThanActivity face = openApp("清欠", DebtClearFaceThanActivity.class);
        View found = face.findViewById(R.id.debt_clear_face_than_result_succee);
        View notFound = face.findViewById(R.id.debt_clear_face_than_result_error);

        face.findViewById(R.id.debt_clear_face_than_photo).performClick();
        // The seeded labour photo matches 张伟, whose name, team and trade fill the success layout.
        // The message argument prints the whole screen if the check fails.
        pick(face, new File(SEED_FILES, "labour/photo/seed.png"));
        waitUntil(() -> found.getVisibility() == View.VISIBLE);
        String shown = screenText(face);
        assertTrue(shown, shown.contains("张伟") && shown.contains("木工班\n班组") && shown.contains("木工\n工种"));

        // a photo of no stored worker: the error layout instead
        face.findViewById(R.id.debt_clear_face_than_photo).performClick();
        // A photo that is not among the stored workers' faces gives the error layout and hides the
        // success one.
        pick(face, new File(SEED_FILES, "tools/ssp/ssp-1.png"));
        waitUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());
        assertTrue(screenText(face).contains("未找到匹配的人员"));
    }

    @Test
    public void cloudDiskBrowsesFoldersPreviewsPdfsAndDownloadsFiles() throws Exception {
        // Granted before opening, because the screen writes downloads to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YpFileListActivity top = openApp("云盘", YpFileListActivity.class);
        String shown = screenText(top);
        // The top level lists four folders but not 施工方案. Inside 施工图纸, its own entries appear and
        // the top-level 项目简介 does not.
        assertTrue(shown, shown.contains("施工图纸") && shown.contains("技术交底") && shown.contains("施工组织设计")
                && shown.contains("项目简介") && !shown.contains("施工方案"));

        tap(top.getWindow().getDecorView(), "施工图纸");
        YpFileListActivity drawings = next(top, YpFileListActivity.class);
        shown = screenText(drawings);
        assertTrue(shown, shown.contains("结构图") && shown.contains("一层平面图") && shown.contains("现场照片") && !shown.contains("项目简介"));

        tap(drawings.getWindow().getDecorView(), "一层平面图");
        YpOpenPdfAtvitiy pdf = next(drawings, YpOpenPdfAtvitiy.class);
        // The screen's text holds the file name once it is open. The copy under
        // Const.FILE_PATH/pdf must then equal the seed byte for byte, and the request must have
        // gone over HTTPS.
        waitWhileTimePasses(() -> screenText(pdf).contains("3.pdf"));
        assertArrayEquals(Files.readAllBytes(new File(SEED_FILES, "tools/cloud/3.pdf").toPath()),
                Files.readAllBytes(new File(Const.FILE_PATH + "/pdf/3.pdf").toPath()));
        assertSentOverHttps("/lwbuilding/mobile/technical/preview");

        // other files: downloaded into the app's folder, then handed to a viewer
        connectDownloadService();
        tap(drawings.getWindow().getDecorView(), "现场照片");
        // A one-element array lets the lambda keep the view intent between polls. Each poll takes
        // the next started activity and keeps it only if it is ACTION_VIEW, ignoring the others.
        Intent[] view = new Intent[1];
        waitWhileTimePasses(() -> {
            Intent started = shadowOf(drawings).getNextStartedActivity();
            view[0] = started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : view[0];
            return view[0] != null;
        });
        // The viewer intent carries the PNG type. The file is saved under Const.FILE_PATH/file by
        // its display name plus the seed's extension.
        assertEquals("image/png", view[0].getType());
        File saved = new File(Const.FILE_PATH + "/file/现场照片.png");
        assertArrayEquals(Files.readAllBytes(new File(SEED_FILES, "tools/cloud/4.png").toPath()), Files.readAllBytes(saved.toPath()));
        assertSentOverHttps("/lwbuilding/mobile/technical/downloadfile");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickPhotoIsWatermarkedDoodledUploadedAndListed() throws Exception {
        // without the camera permission there is no camera: the shutter does nothing
        SspCameraActivity refused = openApp("随手拍", SspCameraActivity.class);
        refused.findViewById(R.id.ssp_take_photo_button).performClick();
        // A started intent with no component is the permission request, not a camera screen.
        assertNull(shadowOf(refused).getNextStartedActivity().getComponent()); // its permission request

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The screen is reopened after the grants. The project name shown and the HTTPS image
        // request come from the loaded project.
        SspCameraActivity camera = openApp("随手拍", SspCameraActivity.class);
        assertTrue(screenText(camera).contains("滨江花园一期"));
        assertSentOverHttps("/lwbuilding_record/l/takepic/getImg");

        // a tap in the upper left quarter focuses there: the preview turns the sensor's picture 90 degrees
        Camera device = ReflectionHelpers.getField(camera, "mCamera");
        // The shadow parameters report one allowed focus area, so the app has room to set one from
        // the tap.
        Camera.Parameters parameters = device.getParameters();
        shadowOf(parameters).setMaxNumFocusAreas(1);
        device.setParameters(parameters);
        View over = ReflectionHelpers.getField(camera, "mOverCameraView");
        // The down event lands at a quarter of the overlay's width and height. The overlay has a
        // real size because of the configured screen size.
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, over.getWidth() / 4f, over.getHeight() / 4f, 0));
        Rect area = device.getParameters().getFocusAreas().get(0).rect;
        // Focus areas use the Camera API's range of -1000 to 1000 with 0 at the centre. A negative
        // x and a positive y place the area left of and below the centre.
        assertTrue(area.toString(), area.centerX() < 0 && area.centerY() > 0); // the sensor's lower left quarter

        // the shutter: the camera (Robolectric's) hands its picture, a black frame, to the app's callback
        camera.findViewById(R.id.ssp_take_photo_button).performClick();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // ImageIO writes an all-black 640×480 JPEG. It is handed straight to the app's JPEG
        // callback, taken from the Camera by reflection.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", frame);
        ReflectionHelpers.<Camera.PictureCallback>getField(device, "mJpegCallback").onPictureTaken(frame.toByteArray(), device);
        SspDoodleActivity doodle = next(camera, SspDoodleActivity.class);
        // The doodle screen gets the saved photo's path in its DoodleParams, and the file lies in
        // DCIM/Camera.
        File photo = new File(doodle.getIntent().<DoodleParams>getParcelableExtra("key_doodle_params").mImagePath);
        assertTrue(photo.getPath(), photo.getParent().endsWith("DCIM/Camera"));
        // On a black frame, any near-white pixels come from the watermark; more than 100 of them
        // shows it was drawn. Drawing them needs the native graphics mode.
        assertTrue("watermark", count(ImageIO.read(photo), 0xFFFFFF) > 100);

        // a red stroke across the middle, then 完成
        View canvas = ((ViewGroup) doodle.findViewById(R.id.ssp_doodle_container)).getChildAt(0);
        // A down at x 10, then a move and an up at x 300, all at the canvas's mid height, draw one
        // horizontal stroke.
        int y = canvas.getHeight() / 2;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : 300, y, 0));
        }
        doodle.findViewById(R.id.actionbar_right_layout).performClick();
        assertTrue(doodle.isFinishing());
        // After 完成, the same file holds red pixels, so the doodle was written over the photo in
        // place.
        assertTrue("stroke", count(ImageIO.read(photo), 0xFF0000) > 100);
        SspImageUploadActivity upload = next(doodle, SspImageUploadActivity.class);
        assertEquals(photo.getPath(), upload.getIntent().getStringExtra("imagePath"));
        // Delivering the doodle screen's result back to the camera screen leaves the preview
        // running, as the next check confirms.
        shadowOf(camera).receiveResult(doodle.getIntent(), Activity.RESULT_OK, shadowOf(doodle).getResultIntent());
        assertTrue(shadowOf(device).isPreviewing());

        // The upload screen asks for a description in a dialog. Confirming it sends the photo and
        // finishes the screen.
        Dialog describe = ShadowDialog.getLatestDialog();
        ((TextView) describe.findViewById(R.id.dialog_edit_text)).setText("3号楼临边防护缺失");
        describe.findViewById(R.id.dialog_edit_text_confirm).performClick();
        waitWhileTimePasses(upload::isFinishing);
        // The stored row is found by its description. officeId is "1", the current project, and
        // the address holds the no-location text.
        Map<String, Object> sent = record("sspPhotos", "picDescribe", "3号楼临边防护缺失");
        assertEquals("1", sent.get("officeId"));
        assertEquals("未获取到位置信息", sent.get("address"));
        // The stored file is fetched back through the image URL with the session id and the stored
        // file name. It must equal the photo's bytes.
        String image = "https://api.example/lwbuilding_record/l/takepic/getImg?WEBSID=" + UserUtil.getWebSid() + "&fileName=" + sent.get("fileName");
        try (InputStream in = new URL(image).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }

        camera.findViewById(R.id.ssp_camera_gallery_btn).performClick();
        SspGalleryListActivity gallery = next(camera, SspGalleryListActivity.class);
        String shown = screenText(gallery);
        // The gallery lists the new photo before 材料堆放区已整改, shows 2号楼脚手架连墙件缺失 and leaves out
        // 基坑临边防护. Its thumbnails are HTTPS URLs.
        assertTrue(shown, shown.contains("3号楼临边防护缺失") && shown.indexOf("3号楼临边防护缺失") < shown.indexOf("材料堆放区已整改")
                && shown.contains("2号楼脚手架连墙件缺失") && !shown.contains("基坑临边防护"));
        ListAdapter thumbnails = ((GridView) gallery.findViewById(R.id.ssp_gallery_list_grid_view)).getAdapter();
        assertTrue(String.valueOf(thumbnails.getItem(0)).startsWith("https://"));
    }

    @Test
    public void broadcastTalksToCheckedSpeakersAndPushesAFile() throws Exception {
        BroadcastListActivity radio = openApp("云广播", BroadcastListActivity.class);
        // Opening the screen requests RECORD_AUDIO among its permissions.
        assertTrue(Arrays.asList(shadowOf(radio).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        GridView speakers = radio.findViewById(R.id.broadcast_list_grid_view);
        waitUntil(() -> speakers.getChildCount() == 4);
        FnoteManager fnote = FnoteManager.getInstance(radio);
        // Talk presses are only tried once the speaker grid has its four entries and the Fnote
        // client reports that it is logged in.
        waitUntil(fnote::isLogin);
        View talk = radio.findViewById(R.id.broadcast_list_voice_btn);

        // nothing checked: no task; offline speakers (大门, 生活区) can't be checked
        speakers.getChildAt(2).performClick();
        hold(talk, MotionEvent.ACTION_DOWN);
        hold(talk, MotionEvent.ACTION_UP);
        assertEquals(0, fnote.getClientInterface().getRunTasks().size());

        // the microphone gives 600 bytes a read; the speakers get them in 1010-byte blocks, in order
        int[] next = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                int n = Math.min(size, 600);
                for (int i = 0; i < n; i++) {
                    buffer[offset + i] = (byte) next[0]++;
                }
                pause();
                return n;
            }
        });
        // Children 0 and 1 are the online speakers. Holding the talk button shows the shade and
        // starts the microphone task.
        speakers.getChildAt(0).performClick();
        speakers.getChildAt(1).performClick();
        hold(talk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, radio.findViewById(R.id.broadcast_list_play_audio_shade).getVisibility());
        // 3030 bytes are three 1010-byte blocks, reached after six 600-byte reads.
        waitUntil(() -> fnote.getClientInterface().getMicData().length >= 3030);
        hold(talk, MotionEvent.ACTION_UP);
        LSTaskMgr mic = fnote.getClientInterface().getRunTasks().get(0);
        // The talk task reaches both checked speakers, the second with ID 102, at the default
        // volume of 50.
        assertEquals(27, mic.fType);
        assertEquals(2, mic.fTerminalListLen);
        assertEquals(102, mic.fTerminalList.get(1).ID);
        assertEquals(50, mic.fDefaultVol);
        byte[] sent = fnote.getClientInterface().getMicData();
        // The first 3030 bytes sent must be 0, 1, 2 and so on, in order, as bytes. A lost,
        // repeated or reordered block fails at the first wrong index.
        for (int i = 0; i < 3030; i++) {
            assertEquals("byte " + i, (byte) i, sent[i]);
        }
        // Releasing the button stopped that one task.
        assertEquals(1, fnote.getClientInterface().getStoppedTasks().size());

        // the volume is kept and used for the file pushed next
        ((QMUISlider) radio.findViewById(R.id.broadcast_list_voice_sider)).setCurrentProgress(80);
        radio.findViewById(R.id.actionbar_right_layout).performClick();
        pick(radio, new File(SEED_FILES, "tools/cloud/2.txt"));
        LSTaskMgr file = fnote.getClientInterface().getRunTasks().get(1);
        assertEquals(28, file.fType);
        assertEquals(2, file.fTerminalListLen);
        assertEquals(80, file.fDefaultVol);
        assertArrayEquals(Files.readAllBytes(new File(SEED_FILES, "tools/cloud/2.txt").toPath()),
                Files.readAllBytes(new File(file.fFileList.get(0).fPath).toPath()));
        assertEquals(View.VISIBLE, radio.findViewById(R.id.broadcast_list_play_audio_file_shade).getVisibility());
        // the push's start report opened the microphone too (onClientTaskCallback): releasing the
        // talk button closes it, so its reading thread does not outlive the test
        hold(talk, MotionEvent.ACTION_UP);
    }

    /** A microphone's pace: a few real milliseconds a read (SystemClock.sleep would move every test's clock). */
    private static void pause() {
        // Thread.sleep takes real time. An interruption fails the test instead of being swallowed.
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void hold(View view, int action) {
        // Sends a single event at (10, 10), then settles so the app's handler finishes before the
        // next check.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        settle();
    }

    /** The pixels of an image within 60 levels of a colour on each channel. */
    private static int count(BufferedImage image, int rgb) {
        // Pixels are ARGB ints. Shifts 0, 8 and 16 take blue, green and red, and alpha is ignored.
        // For example, 0x202020 against 0x000000 differs by 32 on each channel and counts, while
        // 0x404040 differs by 64 and does not.
        int n = 0;
        for (int p : image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())) {
            boolean near = true;
            for (int shift = 0; shift <= 16; shift += 8) {
                near &= Math.abs(((p >> shift) & 255) - ((rgb >> shift) & 255)) < 60;
            }
            n += near ? 1 : 0;
        }
        return n;
    }
}
