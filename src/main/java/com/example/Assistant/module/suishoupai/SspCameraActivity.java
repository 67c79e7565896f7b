/*
 * Camera screen that shows a live preview with a focus overlay, stamps the current time, address
 * and office name onto each captured photo, and then opens the doodle editor on it. initView shows
 * placeholder text, asks for permissions (opening the camera and starting location at once if they
 * are already granted, or later from onRequestPermissionsResult), and loads the newest server
 * photo as the gallery thumbnail. A capture runs takePhoto, then savePhoto, then
 * startDoodleActivity; when the editor returns, cancleSavePhoto restarts the preview. The flags
 * isTakePhoto and isFoucing stop a second capture or focus from starting while one is running.
 */
package com.example.Assistant.module.suishoupai;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.hzw.doodle.DoodleParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.suishoupai.camera.SspCameraPreview;
import com.example.Assistant.module.suishoupai.camera.SspCameraView;
import com.example.Assistant.module.suishoupai.entity.SspPhoto;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.activity_ssp_camera)
public class SspCameraActivity extends BaseActivity {

    /**
     * Request codes: 1001 storage, 1003 camera and 1004 location permission requests; 1002 is the
     * doodle editor result.
     */
    private static final int REQUEST_CODE_1001 = 1001;
    private static final int REQUEST_CODE_1002 = 1002;
    private static final int REQUEST_CODE_1003 = 1003;
    private static final int REQUEST_CODE_1004 = 1004;
    @ViewInject(R.id.ssp_flash_button)
    private QMUIAlphaRelativeLayout mFlashButton;
    @ViewInject(R.id.camera_preview_layout)
    private FrameLayout mPreviewLayout;
    @ViewInject(R.id.ssp_camera_time)
    private TextView time;
    @ViewInject(R.id.ssp_camera_address)
    private TextView address;
    @ViewInject(R.id.ssp_camera_office_name)
    private TextView officeName;
    @ViewInject(R.id.ssp_flashlight_image)
    private ImageView flashlightImage;
    /**
     * Created by startGetLocation. The client is stopped in onStop.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    @ViewInject(R.id.ssp_camera_gallery_image)
    private ImageView galleryImage;
    private Camera mCamera;
    private String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private String camera = Manifest.permission.CAMERA;
    private String location = Manifest.permission.ACCESS_FINE_LOCATION;
    private SspCameraView mOverCameraView;
    /**
     * True from the shutter press until cancleSavePhoto; it blocks another capture and any new
     * touch focus.
     */
    private boolean isTakePhoto;
    /**
     * JPEG bytes from the capture callback, kept until savePhoto writes them; cleared again by
     * cancleSavePhoto.
     */
    private byte[] imageData;
    private boolean isFlashing;
    private String imagePath;
    /**
     * True while a touch focus is pending. It is cleared by the autofocus callback or by the 3 s
     * timeout, whichever runs first.
     */
    private boolean isFoucing;
    /**
     * The current focus-timeout task; it is kept so a completed autofocus can cancel it.
     */
    private Runnable mRunnable;

    @Override
    protected void initView() {
        setDrawText(null);
        requestPermission();
        requestGalleryList();
    }

    /**
     * 传递一个地址去画图
     *
     * @param add 地址
     */
    public void setDrawText(String add) {
        // Posted to the handler so the labels are set from the location listener too; the time is
        // read when this runs, so the stamp shows the last call's time, not the shutter time.
        handler.post(() -> {
            time.setText(new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm:ss").format(new Date()));
            address.setText(TextUtils.isEmpty(add) ? "未获取到位置信息" : add);
            officeName.setText(UserUtil.getOfficeName());
        });
    }

    /**
     * Joins the three visible labels, each followed by a newline; savePhoto draws this text onto
     * the image.
     */
    public String getDrawText() {
        return new StringBuffer()
                .append(time.getText().toString()).append("\n")
                .append(address.getText().toString()).append("\n")
                .append(officeName.getText().toString()).append("\n")
                .toString();
    }

    /**
     * Opens the camera with Camera.open() and stacks the preview first and the overlay second, so
     * the focus overlay draws above the preview. It runs only after the camera permission is
     * granted.
     */
    public void startCamera() {
        mCamera = Camera.open();
        SspCameraPreview sspCameraPreview = new SspCameraPreview(this, mCamera);
        mOverCameraView = new SspCameraView(this);
        mPreviewLayout.addView(sspCameraPreview);
        mPreviewLayout.addView(mOverCameraView);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {

        // 存储权限
        if (ContextCompat.checkSelfPermission(this, storage) != PackageManager.PERMISSION_GRANTED) {
            // Each permission is asked for in its own request, so each result arrives under its
            // own code; storage has no follow-up step in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{storage}, REQUEST_CODE_1001);
        }


        if (ContextCompat.checkSelfPermission(this, camera) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{camera}, REQUEST_CODE_1003);
        } else {
            startCamera();
        }

        if (ContextCompat.checkSelfPermission(this, location) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{location}, REQUEST_CODE_1004);
        } else {
            startGetLocation();
        }
    }

    /**
     * Called when autofocus ends, either way: it clears the focus state and hides the rectangle,
     * then cancels the pending timeout so it does not run later.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            isFoucing = false;
            mOverCameraView.setFoucuing(false);
            mOverCameraView.disDrawTouchFocusRect();
            handler.removeCallbacks(mRunnable);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger-down starts focusing, and only when no focus is pending.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isFoucing) {
                float x = event.getX();
                float y = event.getY();
                isFoucing = true;
                // isFoucing is set even when no focus starts (no camera, or a capture in
                // progress), so further taps are ignored until the timeout clears it 3 s later.
                if (mCamera != null && !isTakePhoto) {
                    mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, x, y);
                }
                // 对焦超时处理
                mRunnable = () -> {
                    Log.e("TAG", "onTouchEvent: 自动聚焦超时,请调整合适的位置拍摄！");
                    isFoucing = false;
                    mOverCameraView.setFoucuing(false);
                    mOverCameraView.disDrawTouchFocusRect();
                };
                // If autofocus never reports back, this resets the focus state after 3000 ms.
                handler.postDelayed(mRunnable, 3000);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Does nothing until startCamera has opened the camera.
        if (mCamera == null) {
            return;
        }
        isTakePhoto = true;
        // Only the JPEG callback is given. Stopping the preview freezes the frame until
        // cancleSavePhoto restarts it.
        mCamera.takePicture(null, null, null, (data, camera) -> {
            imageData = data;
            mCamera.stopPreview();
            savePhoto();
        });
    }

    /**
     * 闪光灯
     */
    private void switchFlash() {
        // The flag and icon switch before the parameters are applied. If applying them throws,
        // including when mCamera is null, both keep their new state and a failure toast is shown.
        isFlashing = !isFlashing;
        if (isFlashing) {
            flashlightImage.setImageResource(R.mipmap.ssp_flashlight_icon);
        } else {
            flashlightImage.setImageResource(R.mipmap.ssp_flashlight_close);
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(isFlashing ? Camera.Parameters.FLASH_MODE_TORCH
                    : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
            toastFail("该设备不支持闪光灯");
        }
    }

    /**
     * 取消保存
     */
    private void cancleSavePhoto() {
        // Restarts the preview and clears the captured data so the shutter works again. It runs
        // after the doodle editor returns or after a save fails.
        mCamera.startPreview();
        imageData = null;
        isTakePhoto = false;
    }

    @OnClick({R.id.ssp_camera_layout_back, R.id.ssp_take_photo_button,
            R.id.ssp_flash_button, R.id.ssp_camera_gallery_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssp_camera_layout_back:
                finish();
                break;
            case R.id.ssp_take_photo_button:
                // Ignores the shutter while a capture is still being saved or edited.
                if (!isTakePhoto) {
                    takePhoto();
                }
                break;
            case R.id.ssp_flash_button:
                switchFlash();
                break;
            case R.id.ssp_camera_gallery_btn:
                openActivity(SspGalleryListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 创建图片的文件夹，并写入数据保存图片执行UI相关跳转操作调起涂鸦接口
     */
    private void savePhoto() {
        // 图片要存放的路径
        String dir = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "DCIM" + File.separator + "Camera";
        // 如果用于存放图片的文件夹不存在就创建一个
        File fileDir = new File(dir);
        // mkdirs also creates any missing parent folders of DCIM/Camera; its result is not
        // checked, so a failure shows up as an exception from the file write.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // 定义图片名称格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        // 图片的完整路径
        imagePath = fileDir.getAbsolutePath() + File.separator
                + "IMG_" + simpleDateFormat.format(new Date()) + ".jpg";

        File imageFilePath = new File(imagePath);
        try {
            // The raw JPEG is written first because decodeFile below reads the image back from
            // this path.
            try (FileOutputStream fos = new FileOutputStream(imageFilePath)) {
                fos.write(imageData);
            }

            // Decodes the saved file, draws the stamp text in white at the bottom right, and
            // writes the result back over the same file.
            Bitmap bitmap = BitmapUtils.drawTextToRightBottom(this,
                    BitmapFactory.decodeFile(imagePath), getDrawText(), Color.WHITE);
            BitmapUtils.saveBitmap(imagePath, bitmap);

            startDoodleActivity(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
            toastFail("文件保存失败，请检查内存权限等。");
            cancleSavePhoto();
        }
    }

    public void startDoodleActivity(String mImagePath) {
        // The editor opens full screen with a red brush of unit size 6 and scalable items. The
        // address label text is passed along with the image path.
        DoodleParams params = new DoodleParams();
        params.mIsFullScreen = true;
        params.mImagePath = mImagePath;
        // 画笔大小
        params.mPaintUnitSize = 6;
        params.mPaintColor = Color.RED;
        params.mSupportScaleItem = true;
        Intent intent = new Intent(this, SspDoodleActivity.class);
        intent.putExtra(SspDoodleActivity.KEY_PARAMS, params);
        intent.putExtra("address", address.getText().toString());
        // Whatever the editor returns, onActivityResult restarts the preview for the next shot.
        startActivityForResult(intent, REQUEST_CODE_1002);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is enough because each request names a single
        // permission; a denial leaves the camera or location unstarted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_CODE_1003:
                    startCamera();
                    break;
                case REQUEST_CODE_1004:
                    startGetLocation();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code and data are ignored; returning from the editor only resets the
            // capture state.
            case REQUEST_CODE_1002:
                cancleSavePhoto();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * 定位
     */
    private void startGetLocation() {
        // Each call builds a new client. The listener updates the address stamp only when the
        // error code is 0, so a failed fix keeps the previous text.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        AMapLocationListener locationListener = aMapLocation -> {
            Log.e(TAG, "startGetLocation: " + aMapLocation.getErrorCode());
            if (aMapLocation.getErrorCode() == 0) {
                setDrawText(aMapLocation.getAddress());
            }
        };
        mlocationClient.setLocationListener(locationListener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a fix every 10000 ms, so the time and address labels refresh about every 10 s
        // while location runs.
        mLocationOption.setInterval(10000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 请求图片列表
     */
    public void requestGalleryList() {

        showLoading();
        String url = "http://api.example//lwbuilding_record/l/takepic/getList";
        OKhttpManager.getInstance().post(
                url, null, new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String bodyStr) {
                        hideLoding();
                        ResultCode<List<SspPhoto>> result = JSON.parseObject(bodyStr,
                                new TypeReference<ResultCode<List<SspPhoto>>>() {
                                });
                        // Walks the list and loads the first photo that has a non-empty file name
                        // into the thumbnail, then stops; with no such photo the thumbnail is left
                        // unchanged.
                        if (result.isOk_200() && result.getData() != null) {
                            for (SspPhoto photo : result.getData()) {
                                String url = "https://api.example//lwbuilding_record/l/takepic/getImg?WEBSID="
                                        + UserUtil.getWebSid() + "&fileName=" + photo.getFileName();
                                if (!TextUtils.isEmpty(photo.getFileName())) {
                                    Glide.with(SspCameraActivity.this)
                                            .load(url)
                                            .error(R.mipmap.technical_photo)
                                            .into(galleryImage);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoding();
                    }
                });
    }
}
