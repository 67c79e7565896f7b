/*
 * Lets the user replace a labour worker's photo: it shows the current photo from the
 * LabourUserInfo passed in the intent, offers a camera shot or a gallery pick, and uploads the
 * compressed image with the worker's id. onClick opens the picker sheet, onActivityResult stores
 * the chosen file path in photoPath and previews it, and the complete button uploads only after
 * photoPath has been set. After a successful upload the activity returns RESULT_OK to its caller
 * after a one-second delay.
 */
package com.example.Assistant.module.labour.roster;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.entity.LabourUserInfo;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.RxPhotoTool;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.yalantis.ucrop.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_edti_user_photo)
public class LabourEditUserPhotoActivity extends BaseActivity {

    @ViewInject(R.id.labour_edti_user_photo_person_moment)
    QMUIAlphaImageButton photo;
    /**
     * Local file path of the newly chosen image; it stays null until onActivityResult receives a
     * picture, which the complete button checks before uploading.
     */
    private String photoPath;

    /**
     * Worker record from the intent extra "labourUserInfo"; its photo value builds the preview URL
     * and its id is sent with the upload.
     */
    private LabourUserInfo info;
    /**
     * Request codes that let onActivityResult tell a camera capture (1001) from a gallery pick
     * (1002).
     */
    private static final int REQUEST_LOAD_IMAGE_1001 = 1001;
    private static final int REQUEST_LOAD_IMAGE_1002 = 1002;

    @Override
    protected void initView() {
        // initView reads info right away for the preview, so the caller has to pass the worker
        // under the key "labourUserInfo".
        info = (LabourUserInfo) getIntent().getSerializableExtra("labourUserInfo");
        // 显示头像
        Glide.with(this).load("http://" + info.getPhoto()).into(photo);
    }

    @OnClick({R.id.labour_edti_user_photo_complete, R.id.labour_edti_user_photo_person_moment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_edti_user_photo_complete:
                // 提交图片
                if (TextUtils.isEmpty(photoPath)) {
                    toastFail("请选择照片");
                    return;
                }
                // Only reached once a new picture has been chosen, so the upload never resends the
                // photo already shown.
                uploadLabourUserPhoto();
                break;
            case R.id.labour_edti_user_photo_person_moment:
                // 选择拍照或从相册选择
                DialogUtil.bottomListSheet(this, "请选择", Arrays.asList("拍照", "从相册选择"), (dialog, itemView, position, tag) -> {
                    // Position 0 is the first sheet item (camera) and 1 the second (gallery); the
                    // request code passed on decides which branch of onActivityResult reads the
                    // result.
                    if (position == 0) {
                        RxPhotoTool.openCameraImage(LabourEditUserPhotoActivity.this, REQUEST_LOAD_IMAGE_1001);
                    } else if (position == 1) {
                        RxPhotoTool.openLocalImage(LabourEditUserPhotoActivity.this, REQUEST_LOAD_IMAGE_1002);
                    }
                    // The sheet closes after either choice; the picker reports back through
                    // onActivityResult.
                    dialog.dismiss();
                });
                break;
        }
    }

    /**
     * 上传照片
     */
    private void uploadLabourUserPhoto() {
        showLoading();
        Map<String, String> paramMap = new HashMap<>();
        // The server identifies the worker by this id field, while the image travels as a separate
        // file part named "image".
        paramMap.put("id", info.getId());
        // 压缩图片
        String newPath = BitmapUtils.compressImage(photoPath, this);
        // The compressed copy, not the original file, is uploaded; post takes a list of paths, and
        // this list holds one.
        List<String> imgList = new ArrayList<>();
        imgList.add(newPath);
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_record/l/builder/additionalBuilderInfo", "image", imgList, paramMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<String>>() {
                });
                if (resultCode.isOk_200()) {
                    toast(resultCode.getMsg());
                    // The one-second wait lets the success toast show before the activity closes,
                    // and RESULT_OK tells the caller the photo changed.
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                } else {
                    toastFail(resultCode.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                toastFail(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves photoPath and the preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOAD_IMAGE_1001:
                    // The camera writes to the URI that RxPhotoTool keeps in imageUriFromCamera,
                    // so data is not read here; the URI is turned into a file path.
                    photoPath = FileUtils.getPath(this, RxPhotoTool.imageUriFromCamera);
                    Glide.with(this).load(photoPath).into(photo);
                    break;
                case REQUEST_LOAD_IMAGE_1002:
                    // A gallery pick carries the chosen image's URI in the result intent, so a
                    // null intent leaves photoPath unchanged.
                    if (data != null) {
                        photoPath = FileUtils.getPath(this, data.getData());
                        Glide.with(this).load(photoPath).into(photo);
                    }
                    break;
            }
        }
    }
}
