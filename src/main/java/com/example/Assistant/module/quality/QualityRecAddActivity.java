/*
 * Handles a reply to one rectification record, which is either a rectification reply or a
 * re-inspection reply, as set by the "isRectify" intent extra. The user types reply text, can
 * attach up to nine photos through the image adapter and, for a re-inspection, marks pass or fail.
 * On save, each chosen photo is compressed, and the files are posted as "uploadfile" parts with
 * the form fields to an endpoint whose path prefix follows QualityMainActivity.isQuality. A
 * response code of 0 returns RESULT_OK to the caller and closes the screen after one second.
 */
package com.example.Assistant.module.quality;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourContractImageListAdapter;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.FileSelector;
import com.example.Assistant.view.ExpandableGridView;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_quality_rec_add)
public class QualityRecAddActivity extends BaseActivity {
    /**
     * Matches the image selector's answer in onActivityResult to the request started from the
     * add-image cell.
     */
    private final static int REQUEST_CODE_1001 = 1001;

    @ViewInject(R.id.quality_rec_add_pass)
    private QMUIRoundButton pass;
    @ViewInject(R.id.quality_rec_add_warning)
    private QMUIRoundButton warning;
    @ViewInject(R.id.quality_rec_add_save)
    private QMUIRoundButton save;
    @ViewInject(R.id.quality_rec_add_site_photos_count)
    private TextView sitePhotosCount;
    @ViewInject(R.id.quality_rec_add_input_issue)
    private EditText inputIssue;
    @ViewInject(R.id.quality_rec_add_photos_grid_view)
    private ExpandableGridView gridView;
    @ViewInject(R.id.quality_rec_add_result_layout)
    private LinearLayout resultLayout;
    /**
     * The rest of the activity treats the adapter count as the photos plus one extra cell, so
     * every shown count subtracts 1, and empty-string entries are skipped on submit.
     */
    private LabourContractImageListAdapter sitePhotosAdapter = new LabourContractImageListAdapter(this);

    /**
     * Sent only by submitSecReview; it stays "0" (pass) if the user never taps either result
     * button.
     */
    private String reviewIndex = "0"; //0 通过 1不通过
    private boolean isRectify = true;


    @Override
    protected void initView() {
        // 判断是整改回复，还是复检回复
        isRectify = getIntent().getBooleanExtra("isRectify", true);
        if (isRectify) {
            actionBar.setLeft("整改回复");
            save.setText("整改回复");
            // 是整改回复，不需要显示复检整改结果
            resultLayout.setVisibility(View.GONE);
        } else {
            actionBar.setLeft("复检回复");
            save.setText("复检回复");
        }

        save.setChangeAlphaWhenPress(true);
        sitePhotosAdapter.setOnAddImageClickListener(view -> {
            // Subtracting the extra cell gives the photo count; with 3 photos getCount() is 4, so
            // 9 - 3 = 6 more can be picked, and at 9 photos the toast is shown instead.
            int canSelectImageCount = 9 - (sitePhotosAdapter.getCount() - 1);
            if (canSelectImageCount <= 0) {
                toastFail("最多选择9张照片");
                return;
            }
            FileSelector.imageSelector(QualityRecAddActivity.this, canSelectImageCount, REQUEST_CODE_1001);
        });
        sitePhotosAdapter.setOnRemoveImageClickListener(view -> {
            // Same counter formula as in onActivityResult, so the label stays right after a
            // removal.
            sitePhotosCount.setText(String.format("%d/9", sitePhotosAdapter.getCount() - 1));
        });
        gridView.setAdapter(sitePhotosAdapter);
    }


    @OnClick({R.id.quality_rec_add_pass, R.id.quality_rec_add_save, R.id.quality_rec_add_warning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quality_rec_add_pass:
                //复检通过
                switchBtnStyle(1);
                // Pass or fail only changes the submitted data in re-inspection mode; in
                // rectification mode the result buttons' layout is hidden.
                reviewIndex = "0";
                break;
            case R.id.quality_rec_add_warning:
                //复检不通过
                switchBtnStyle(2);
                reviewIndex = "1";
                break;
            case R.id.quality_rec_add_save:
                // Empty reply text blocks both submit paths; photos and the pass or fail choice
                // are not required.
                if (TextUtils.isEmpty(inputIssue.getText().toString())) {
                    toastFail("请输入回复内容");
                    return;
                }

                if (isRectify) {
                    submitSecRects();
                } else {
                    submitSecReview();
                }

                break;
        }
    }

    /**
     * 改变按钮样式
     *
     * @param btnValue 1 通过 2 不通过
     */
    public void switchBtnStyle(int btnValue) {
        // Only values 1 and 2 swap the highlight between the two buttons; any other value leaves
        // both styles as they are.
        switch (btnValue) {
            case 1:
                Log.e(TAG, "switchBtnStyle: 111111111111");
                pass.setBackgroundColor(Color.parseColor("#51AF99"));
                pass.setTextColor(Color.parseColor("#FFFFFF"));
                warning.setBackgroundColor(Color.parseColor("#FFFFFF"));
                warning.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                Log.e(TAG, "switchBtnStyle: 22222222222222");
                pass.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pass.setTextColor(Color.parseColor("#999999"));
                warning.setBackgroundColor(Color.parseColor("#51AF99"));
                warning.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result for another request code, leaves the adapter untouched.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_1001) {
            List<String> list = Matisse.obtainPathResult(data);
            // addAll does no capping here; the limit of nine comes from the count passed to the
            // selector.
            sitePhotosAdapter.addAll(list);
            sitePhotosCount.setText(String.format("%d/9", sitePhotosAdapter.getCount() - 1));
        }
    }

    // 整改回复数据提交接口
    public void submitSecRects() {
        showLoading();
        List<String> list = new ArrayList<>();
        // Only more than one entry means at least one real photo beyond the extra cell; the
        // compression runs one path at a time before the request is sent.
        if (sitePhotosAdapter.getList().size() > 1) {
            for (String s : sitePhotosAdapter.getList()) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                // The upload uses the compressed copy returned for each path, not the original
                // file.
                String pathNew = BitmapUtils.compressImage(s, QualityRecAddActivity.this);
                list.add(pathNew);
            }
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("rectifiesBackInfo", inputIssue.getText().toString());
        // The record id comes from the "rectId" extra but is sent under the key "id" here, while
        // submitSecReview sends it as "rectId".
        hashMap.put("id", getIntent().getStringExtra("rectId"));
        hashMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // The static isQuality flag picks the "/l/q/" path over the "/l/" path.
        String url = QualityMainActivity.isQuality
                ? "http://api.assistant.example//lwbuilding_record/l/q/secure/secRects/rectsSave"
                : "http://api.assistant.example//lwbuilding_record/l/secure/secRects/rectsSave";
        // The compressed files go as parts named "uploadfile", together with the form fields in
        // the map.
        OKhttpManager.getInstance().post(url, "uploadfile", list, hashMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String msg) {
                hideLoding();
                JSONObject jsonObject = JSON.parseObject(msg);
                Integer code = jsonObject.getInteger("code");
                // A missing or non-zero "code" counts as a failure and shows a general failure
                // toast.
                if (code != null && code == 0) {
                    // 成功
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                } else {
                    toastFail("提交失败");
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);
            }
        });
    }

    // 复检回复数据提交接口
    public void submitSecReview() {
        showLoading();
        List<String> list = new ArrayList<>();
        if (sitePhotosAdapter.getList().size() > 1) {
            for (String s : sitePhotosAdapter.getList()) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                String pathNew = BitmapUtils.compressImage(s, QualityRecAddActivity.this);
                list.add(pathNew);
            }
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("rectId", getIntent().getStringExtra("rectId"));
        hashMap.put("reviewInfo", inputIssue.getText().toString());
        // Carries the choice made with the result buttons: "0" for pass, "1" for fail.
        hashMap.put("reviewIndex", reviewIndex);
        hashMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // Chosen by the same isQuality prefix rule as the rectification endpoint.
        String url = QualityMainActivity.isQuality
                ? "http://api.assistant.example//lwbuilding_record/l/q/secure/secReview/uploadFile"
                : "http://api.assistant.example//lwbuilding_record/l/secure/secReview/uploadFile";

        OKhttpManager.getInstance().post(url, "uploadfile", list, hashMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String msg) {
                hideLoding();
                JSONObject jsonObject = JSON.parseObject(msg);
                Integer code = jsonObject.getInteger("code");
                if (code != null && code == 0) {
                    // 成功
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                } else {
                    toastFail("提交失败");
                }
            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "submitSecReviewmsg: " + msg);
                hideLoding();
                toastFail(msg);
            }
        });
    }

}
