/*
 * Collects three photos: the front and back of an ID card and a live photo. Each comes from the
 * camera or the gallery, and its file path is kept and previewed. On "next", all three paths must
 * be set; they are compressed and posted together to an ID recognition endpoint. A successful
 * ResultCode opens GetPersonInfoActivity with the parsed IDCardIdentifyInfo and the compressed
 * live photo path. The activity registers with ActivityUtil's screen manager in initView and
 * unregisters in onDestroy.
 */
package com.example.Assistant.module.labour;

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
import com.example.Assistant.module.labour.entity.IDCardIdentifyInfo;
import com.example.Assistant.module.labour.util.ActivityUtil;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.RxPhotoTool;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yalantis.ucrop.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;

@ContentView(R.layout.activity_face_collection)
public class FaceCollectionActivity extends BaseActivity {

    @ViewInject(R.id.iv_up_fragment_person_photo_id_card_front)
    QMUIRadiusImageView2 mIvUpFragmentPersonPhotoIdCardFront;
    @ViewInject(R.id.iv_up_fragment_person_photo_id_card_back)
    QMUIRadiusImageView2 mIvUpFragmentPersonPhotoIdCardBack;
    @ViewInject(R.id.iv_up_fragment_person_photo_person_moment)
    QMUIRadiusImageView2 mIvUpFragmentPersonPhotoPersonMoment;
    @ViewInject(R.id.face_up_personnel_info_next)
    QMUIRoundButton mTvUpPersonnelInfoNext;
    /**
     * path1 to path3 are set only in onActivityResult, and all three must be non-empty before
     * upload.
     */
    private String path1 = null;//身份证头像面
    private String path2 = null;//身份证国徽面
    private String path3 = null;//实时照片

    /**
     * Gallery codes 1001 to 1003 and camera codes 1004 to 1006 fill the same three slots in pairs:
     * 1001 and 1004 the front, 1002 and 1005 the back, 1003 and 1006 the live photo.
     */
    private int REQUEST_LOAD_IMAGE_1001 = 1001;//选择头像面
    private int REQUEST_LOAD_IMAGE_1002 = 1002;//选择国徽面
    private int REQUEST_LOAD_IMAGE_1003 = 1003;//实时照片
    private int REQUEST_LOAD_IMAGE_1004 = 1004;//拍摄头像面
    private int REQUEST_LOAD_IMAGE_1005 = 1005;//拍摄国徽面
    private int REQUEST_LOAD_IMAGE_1006 = 1006;//拍摄实时照片

    @Override
    protected void initView() {
        ActivityUtil.getScreenManager().pushActivity(this);
        mTvUpPersonnelInfoNext.setChangeAlphaWhenPress(true);
    }

    @OnClick({R.id.face_up_personnel_info_next, R.id.iv_up_fragment_person_photo_id_card_front,
            R.id.iv_up_fragment_person_photo_id_card_back, R.id.iv_up_fragment_person_photo_person_moment, 2131296826})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.face_up_personnel_info_next) {
            // Checks run front, back, then live photo, so the toast names the first image still
            // missing.
            if (TextUtils.isEmpty(path1)) {
                toastFail("请选择身份证头像面");
                return;
            }

            if (TextUtils.isEmpty(path2)) {
                toastFail("请选择身份证国徽面");
                return;
            }

            if (TextUtils.isEmpty(path3)) {
                toastFail("请选择实时照片");
                return;
            }

            // The indicator covers the compression below, which runs inside this handler before
            // the request is sent.
            showLoading();
            // The order is front, back, live photo, and the success callback relies on index 2
            // being the live photo.
            ArrayList<String> list = new ArrayList<>();
            list.add(BitmapUtils.compressImage(path1, this));
            list.add(BitmapUtils.compressImage(path2, this));
            list.add(BitmapUtils.compressImage(path3, this));

            // All three compressed files are posted under the single field name "uploadfile".
            OKhttpManager.getInstance().post("https://server.example/lwbuilding_record/l/builder/getIdCardInformation", "uploadfile", list, null, new OKhttpManager.OkHttpCallback() {

                @Override
                public void onResponse(String response) {
                    // Hidden first so that every branch below, success or failure, leaves the
                    // indicator off.
                    hideLoding();

                    ResultCode<IDCardIdentifyInfo> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<IDCardIdentifyInfo>>() {
                    });
                    // A null parse gives a generic failure toast. A non-200 result shows the
                    // server's own message and stays on this screen.
                    if (resultCode != null) {
                        if (resultCode.isOk_200()) {
                            Intent intent = new Intent(FaceCollectionActivity.this, GetPersonInfoActivity.class);
                            // GetPersonInfoActivity reads this extra back with getSerializableExtra.
                            intent.putExtra("IDCardIdentifyInfo", resultCode.getData());
                            // Passes the compressed copy of the live photo, not path3 itself.
                            intent.putExtra("identifyImage", list.get(2));
                            startActivity(intent);
                        } else {
                            toastFail(resultCode.getMsg());
                        }
                    } else {
                        toastFail("上传失败");
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoding();
                    toastFail(error);
                }

            });
        } else if (id == R.id.iv_up_fragment_person_photo_id_card_front) {
            // In the sheet, position 0 opens the camera and position 1 the gallery; the dialog is
            // dismissed either way.
            DialogUtil.bottomListSheet(this, "请选择", Arrays.asList("拍照", "从相册选择"), (dialog, itemView, position, tag) -> {
                if (position == 0) {
                    RxPhotoTool.openCameraImage(this, REQUEST_LOAD_IMAGE_1004);
                } else if (position == 1) {
                    RxPhotoTool.openLocalImage(this, REQUEST_LOAD_IMAGE_1001);
                }
                dialog.dismiss();

            });
        } else if (id == R.id.iv_up_fragment_person_photo_id_card_back) {
            DialogUtil.bottomListSheet(this, "请选择", Arrays.asList("拍照", "从相册选择"), (dialog, itemView, position, tag) -> {
                if (position == 0) {
                    RxPhotoTool.openCameraImage(this, REQUEST_LOAD_IMAGE_1005);
                } else if (position == 1) {
                    RxPhotoTool.openLocalImage(this, REQUEST_LOAD_IMAGE_1002);
                }
                dialog.dismiss();

            });
        } else if (id == R.id.iv_up_fragment_person_photo_person_moment) {
            DialogUtil.bottomListSheet(this, "请选择", Arrays.asList("拍照", "从相册选择"), (dialog, itemView, position, tag) -> {
                if (position == 0) {
                    RxPhotoTool.openCameraImage(this, REQUEST_LOAD_IMAGE_1006);
                } else if (position == 1) {
                    RxPhotoTool.openLocalImage(this, REQUEST_LOAD_IMAGE_1003);
                }

                dialog.dismiss();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks leave the existing path and preview unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOAD_IMAGE_1001) {
                // Gallery picks carry the image Uri in the returned Intent, so a null Intent is
                // ignored.
                if (data != null) {
                    path1 = FileUtils.getPath(this, data.getData());
                    Glide.with(this).load(path1).into(mIvUpFragmentPersonPhotoIdCardFront);
                }
            } else if (requestCode == REQUEST_LOAD_IMAGE_1002) {
                if (data != null) {
                    path2 = FileUtils.getPath(this, data.getData());
                    Glide.with(this).load(path2).into(mIvUpFragmentPersonPhotoIdCardBack);
                }
            } else if (requestCode == REQUEST_LOAD_IMAGE_1003) {
                if (data != null) {
                    path3 = FileUtils.getPath(this, data.getData());
                    Glide.with(this).load(path3).into(mIvUpFragmentPersonPhotoPersonMoment);
                }
            } else if (requestCode == REQUEST_LOAD_IMAGE_1004) {
                // Camera results do not read data. The path comes from
                // RxPhotoTool.imageUriFromCamera instead.
                path1 = FileUtils.getPath(this, RxPhotoTool.imageUriFromCamera);
                Glide.with(this).load(path1).into(mIvUpFragmentPersonPhotoIdCardFront);
            } else if (requestCode == REQUEST_LOAD_IMAGE_1005) {
                path2 = FileUtils.getPath(this, RxPhotoTool.imageUriFromCamera);
                Glide.with(this).load(path2).into(mIvUpFragmentPersonPhotoIdCardBack);
            } else if (requestCode == REQUEST_LOAD_IMAGE_1006) {
                path3 = FileUtils.getPath(this, RxPhotoTool.imageUriFromCamera);
                Glide.with(this).load(path3).into(mIvUpFragmentPersonPhotoPersonMoment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the pushActivity call in initView.
        ActivityUtil.getScreenManager().popActivity(this);
    }
}
