/*
 * Second step of worker registration: it attaches contract images and remarks to a builderId.
 * initView prefills the name, shows or hides the skip button, and calls requsestContractInfo,
 * which loads any earlier remarks and images into a separate read-only grid. New images come back
 * through onActivityResult into adapter. Saving needs a name and at least one image, and then
 * uploadLabourContractData posts them. On success the flow moves on to FaceCollectionActivity, or
 * the activity simply closes when isShowSkip is false.
 */
package com.example.Assistant.module.labour;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourContractImageListAdapter;
import com.example.Assistant.module.labour.adapter.LabourContractPreiousImageListAdapter;
import com.example.Assistant.module.labour.entity.Contract;
import com.example.Assistant.utils.FileSelector;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.view.ExpandableGridView;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yalantis.ucrop.util.FileUtils;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_contract_input)
public class LabourContractInputActivity extends BaseActivity {
    private static final int REQUEST_CODE_1001 = 1001;
    /**
     * adapter holds the newly chosen images that will be uploaded; previousImageAdapter only
     * displays images already stored for this builder.
     */
    private LabourContractImageListAdapter adapter = new LabourContractImageListAdapter(this);
    private LabourContractPreiousImageListAdapter previousImageAdapter = new LabourContractPreiousImageListAdapter(this);
    @ViewInject(R.id.labour_contract_image_grid_view)
    ExpandableGridView imageGridView;
    @ViewInject(R.id.labour_contract_previous_image_grid_view)
    ExpandableGridView previousImageGridView;
    @ViewInject(R.id.labour_contract_previous_image_layout)
    LinearLayout previousImageLayout;
    @ViewInject(R.id.labour_contract_remark)
    EditText remark;
    @ViewInject(R.id.tv_labour_service_name_save_agreement)
    QMUIRoundButton save;
    @ViewInject(R.id.labour_contract_name)
    EditText name;
    private Contract contract;
    /**
     * Defaults to true when the extra is absent. False hides the skip button and makes a
     * successful upload just close this screen.
     */
    private boolean isShowSkip;


    @Override
    protected void initView() {
        save.setChangeAlphaWhenPress(true);
        // Skipping moves to face collection without uploading a contract.
        actionBar.setOnRightButtonClickListener(view -> {
            openActivity(FaceCollectionActivity.class);
            finish();
        });
        // The add tile in the grid opens the image selector with REQUEST_CODE_1001, and its result
        // is read with Matisse in onActivityResult.
        adapter.setOnAddImageClickListener(view -> FileSelector.imageSelector(this, REQUEST_CODE_1001));
        imageGridView.setAdapter(adapter);
        previousImageGridView.setAdapter(previousImageAdapter);
        name.setText(getIntent().getStringExtra("name"));
        isShowSkip = getIntent().getBooleanExtra("isShowSkip", true);
        if (!isShowSkip) {
            actionBar.setMenuLayoutVisible(false);
        }
        requsestContractInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == 5002) {
            String path = FileUtils.getPath(this, data.getData());
            // The nine-image cap is checked before adding, so a tenth pick shows a message and the
            // list keeps its nine images.
            if (adapter.getList().size() >= 9) {
                toastFail("图片最多只能选择9张");
                return;
            }
            adapter.add(path);
        } else if (requestCode == REQUEST_CODE_1001) {
            List<String> paths = Matisse.obtainPathResult(data);
            adapter.addAll(paths);
        }
    }

    @OnClick({R.id.tv_labour_service_name_save_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_labour_service_name_save_agreement:
                if (TextUtils.isEmpty(name.getText().toString())) {
                    toastFail("请输入姓名");
                    return;
                }
                // The upload sends getPathList, so an empty path list blocks saving even if the
                // user typed a name.
                if (adapter.getPathList().size() == 0) {
                    toastFail("请选择合同文件");
                    return;
                }
                uploadLabourContractData();
                break;
        }
    }


    public void requsestContractInfo() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // builderId comes straight from the intent on each call, as it does in
        // uploadLabourContractData.
        map.put("builderId", getIntent().getStringExtra("builderId"));
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/file/upload",
                map, new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String json) {
                        Log.e(TAG, "onResponse: " + json);
                        hideLoding();
                        ResultCode<Contract> code = JSON.parseObject(json, new TypeReference<ResultCode<Contract>>() {
                        });
                        if (code != null && code.isOk_200()) {
                            contract = code.getData();
                            if (contract != null) {
                                remark.setText(contract.getRemarks());
                                if (!TextUtils.isEmpty(code.getData().getFilePath())) {
                                    String[] split = code.getData().getFilePath().split(";");
                                    List<String> urls = new ArrayList<>();
                                    for (String url : split) {
                                        urls.add("http://" + url);
                                    }
                                    previousImageAdapter.setList(urls);
                                    previousImageLayout.setVisibility(View.VISIBLE);
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed load only hides the indicator and shows no message, so the form
                        // stays empty and can still be filled in and saved.
                        hideLoding();

                    }
                });
    }

    public void uploadLabourContractData() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("builderId", getIntent().getStringExtra("builderId"));
        params.put("builderName", name.getText().toString());
        // An empty remark is sent as "" so the "remarks" key is always present.
        params.put("remarks", TextUtils.isEmpty(remark.getText().toString()) ? "" : remark.getText().toString());
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/file/uploadImage",
                "file", adapter.getPathList(), params, new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String json) {
                        hideLoding();
                        ResultCode<String> code = JSON.parseObject(json, new TypeReference<ResultCode<String>>() {
                        });
                        if (code != null && code.isOk_200()) {
                            Toast.makeText(LabourContractInputActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // In the step-by-step flow face collection opens next. Otherwise the
                            // activity closes without setting a result.
                            if (isShowSkip) {
                                openActivity(FaceCollectionActivity.class);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            // Any non-OK or unparsable response shows a generic failure message
                            // instead of the server's message.
                            toastFail("上传失败");
                        }

                    }

                    @Override
                    public void onError(String message) {
                        hideLoding();
                        toastFail(message);
                    }
                });
    }

}
