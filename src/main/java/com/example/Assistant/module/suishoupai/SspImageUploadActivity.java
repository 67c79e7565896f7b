/*
 * Shows the photo whose path arrives in the "imagePath" extra, asks for a description, and uploads
 * the file with that description and the "address" extra. The description dialog opens at once and
 * again from the action bar's right button, and every confirm starts an upload. After a successful
 * upload the page sets RESULT_OK and closes one second later; failures show a toast and leave the
 * page open.
 */
package com.example.Assistant.module.suishoupai;

import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_ssp_image_upload)
public class SspImageUploadActivity extends BaseActivity {

    @ViewInject(R.id.ssp_image_upload_image)
    private ImageView image;
    private String path;
    private String address;

    @Override
    protected void initView() {
        // The right button reopens the dialog, so the user can try again after a failed upload or
        // a dismissed dialog.
        actionBar.setOnRightButtonClickListener(view -> showEditTextDialog());
        path = getIntent().getStringExtra("imagePath");
        address = getIntent().getStringExtra("address");
        Glide.with(this).load(path).into(image);
        showEditTextDialog();
    }


    /**
     * 输入图片的描述
     */
    public void showEditTextDialog() {
        // Confirming dismisses the dialog before uploading; the entered text is sent as it is.
        DialogUtil.showEditTextDialog(this, "文字描述",
                "请添加图片描述, 最多140字。", (dialog, text) -> {
                    dialog.dismiss();
                    uloadImage(text, address, path);
                });

    }

    /**
     * 调接口上传图片，成功后关闭页面
     *
     * @param picDescribe 图片描述
     * @param address     地址
     * @param imgFilePat  图片文件路径
     */
    public void uloadImage(String picDescribe, String address, String imgFilePat) {
        showLoading();
        // The address is sent as it arrived; it is null when the extra was not given.
        Map<String, String> params = new HashMap<>();
        params.put("picDescribe", picDescribe);
        params.put("address", address);
        List<String> list = new ArrayList<>();
        list.add(imgFilePat);
        // Sends a multipart request with the single image path under the file field "myfiles" and
        // the two text parameters.
        OKhttpManager.getInstance().post(
                "http://api.example//lwbuilding_record/l/takepic/upload", "myfiles", list, params,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String bodyStr) {
                        hideLoding();
                        try {
                            Log.e(TAG, "onResponse: " + bodyStr);
                            ResultCode<String> result = JSON.parseObject(bodyStr,
                                    new TypeReference<ResultCode<String>>() {
                                    });
                            if (result.isOk()) {
                                toast("上传成功");
                                // 延迟关闭页面
                                handler.postDelayed(() -> {
                                    setResult(RESULT_OK);
                                    finish();
                                }, 1000);
                            } else {
                                toastFail("上传失败");
                            }
                        } catch (Exception e) {
                            // A body that cannot be parsed is reported with the same failure toast
                            // as a rejected upload.
                            e.printStackTrace();
                            toastFail("上传失败");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "onError: " + error);
                        hideLoding();
                        // The error text from OKhttpManager is shown as is.
                        toastFail(error);
                    }
                });
    }
}
