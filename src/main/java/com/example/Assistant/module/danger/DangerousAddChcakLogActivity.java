/*
 * Records a check of one danger source: the user picks a source, or one arrives through the
 * intent, the source's check items are loaded into a list and marked, one image can be attached,
 * and the log is posted. initView chooses the first request. With an "id" extra it hides the
 * picker and loads the check content at once; without one it loads the source names for the
 * picker, and picking a name then loads that source's content. The content is kept in
 * dangerousCheckContent and bound through handler message 0. Item clicks recompute states, and
 * getMap later reads the same content object to build the upload form.
 */
package com.example.Assistant.module.danger;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.adapter.DangerousCheckContentBaseRecyclerAdapter;
import com.example.Assistant.module.danger.entity.AddCheckLogs;
import com.example.Assistant.module.danger.entity.DangerousName;
import com.example.Assistant.utils.FileSelector;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加危险源检查日志
 */
@ContentView(R.layout.activity_add_dangerous_source)
public class DangerousAddChcakLogActivity extends BaseActivity {
    /**
     * Matches the image picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_1001 = 1001;
    @ViewInject(R.id.rv_add_dangerous_source_check_content)
    private RecyclerView rvAddDangerousSourceCheckContent;
    @ViewInject(R.id.tv_add_dangerous_source_upload)
    private QMUIRoundButton uploadBtn;
    @ViewInject(R.id.tv_add_dangerous_source_normal_status)
    private TextView tvAddDangerousSourceNormalStatus;
    @ViewInject(R.id.tv_add_dangerous_source_exception_status)
    private TextView tvAddDangerousSourceExceptionStatus;
    @ViewInject(R.id.iv_add_dangerous_source_select_image)
    private ImageView ivAddDangerousSourceSelectImage;
    @ViewInject(R.id.rl_add_dangerous_source_select_dangerous)
    private RelativeLayout rlAddDangerousSourceSelectDangerous;
    @ViewInject(R.id.tv_add_dangerous_source_dangerous_name)
    private TextView tvAddDangerousSourceDangerousName;
    @ViewInject(R.id.et_add_dangerous_source_description)
    private EditText etAddDangerousSourceDescription;

    /**
     * Filled by requestDangerousLogsList; dialogList gets the names at the same indices, so a
     * picker position indexes both lists.
     */
    private List<DangerousName.DataBean> list = new ArrayList<>();
    private List<String> dialogList = new ArrayList<>();
    private AddCheckLogs dangerousCheckContent;
    /**
     * Paths returned by the image picker; stays null until an image is picked and is passed as-is
     * as the upload's file list.
     */
    private List<String> paths;
    private String dangerousId;
    private String dangerousName;
    /**
     * "0" means every check item is normal and "1" means at least one is not. It starts at "0", is
     * reset to "0" when another source is picked, is otherwise only changed by the item click
     * callback, and is sent as "status".
     */
    private String states = "0";

    @Override
    protected void initView() {
        // Both extras may be absent; then the source is chosen in the bottom sheet instead.
        dangerousId = getIntent().getStringExtra("id");
        dangerousName = getIntent().getStringExtra("name");
        uploadBtn.setChangeAlphaWhenPress(true);

        // A source id from the intent means no picker is needed, so its content is loaded
        // directly; otherwise only the name list is fetched here.
        if (!TextUtils.isEmpty(dangerousId)) {
            rlAddDangerousSourceSelectDangerous.setVisibility(View.GONE);
            requestDangerousSourceNmaeList();
        } else {
            requestDangerousLogsList();
        }

        // The adapter is not set here; the handler attaches it once the check content arrives.
        rvAddDangerousSourceCheckContent.setHasFixedSize(false);
        rvAddDangerousSourceCheckContent.setNestedScrollingEnabled(false);
        rvAddDangerousSourceCheckContent.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.tv_add_dangerous_source_upload, //上传日志
            R.id.iv_add_dangerous_source_select_image, //选择日志图片
            R.id.rl_add_dangerous_source_select_dangerous}) //选择危险源名字
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_dangerous_source_select_dangerous:
                //选择危险源名字
                DialogUtil.bottomListSheet(this, "请选择", dialogList, (dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    dangerousId = list.get(position).getId();
                    dangerousName = list.get(position).getName();
                    tvAddDangerousSourceDangerousName.setText(dangerousName);
                    tvAddDangerousSourceNormalStatus.setBackgroundColor(Color.parseColor("#05A6A3"));
                    tvAddDangerousSourceNormalStatus.setTextColor(getResources().getColor(R.color.white));
                    tvAddDangerousSourceExceptionStatus.setBackgroundColor(getResources().getColor(R.color.white));
                    tvAddDangerousSourceExceptionStatus.setTextColor(Color.parseColor("#05A6A3"));
                    states = "0";
                    requestDangerousSourceNmaeList();
                });
                break;
            case R.id.iv_add_dangerous_source_select_image:
                //添加日志图片
                FileSelector.imageSelectorOne(this, REQUEST_CODE_1001);
                break;
            case R.id.tv_add_dangerous_source_upload:
                //上传日志

                if (TextUtils.isEmpty(dangerousId)) {
                    toastFail("请选择危险源");
                    return;
                }

                // Stays null until a content request has returned, for example while it is still
                // loading.
                if (dangerousCheckContent == null) {
                    toastFail("数据请求失败");
                    return;
                }

                uploadDangerousLog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked path is previewed, but all of paths is kept for the upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_1001) {
                paths = Matisse.obtainPathResult(data);
                if (paths != null) {
                    ivAddDangerousSourceSelectImage.setImageBitmap(BitmapFactory.decodeFile(paths.get(0)));
                }
            }
        }
    }

    /**
     * 绑定整理的数据
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is sent after a successful content response, so the adapter is built on
            // the looper of the thread that created this activity, from the freshly stored
            // content.
            if (msg.what == 0) {
                DangerousCheckContentBaseRecyclerAdapter adapter = new DangerousCheckContentBaseRecyclerAdapter(DangerousAddChcakLogActivity.this, dangerousCheckContent.getData());
                rvAddDangerousSourceCheckContent.setAdapter(adapter);
                // On every item click, all top-level entries are rescanned and the first non-zero
                // status stops the scan. For example, statuses 0, 0, 2 stop at the third entry,
                // highlight the exception button and set states to "1"; all zeros select normal
                // and "0".
                adapter.setCheckContentClick((itemView, rowPos, columnPos, gRowPos, gColumnPos) -> {

                    //判断所有正常还是不正常
                    boolean isAllNormal = true;
                    List<AddCheckLogs.DataBean> data1 = dangerousCheckContent.getData();
                    for (AddCheckLogs.DataBean bean : data1) {
                        if (bean.getStatus() != 0) {
                            isAllNormal = false;
                            break;
                        }
                    }

                    if (isAllNormal) {
                        //全部正常
                        tvAddDangerousSourceNormalStatus.setBackgroundColor(Color.parseColor("#05A6A3"));
                        tvAddDangerousSourceNormalStatus.setTextColor(getResources().getColor(R.color.white));

                        tvAddDangerousSourceExceptionStatus.setBackgroundColor(getResources().getColor(R.color.white));
                        tvAddDangerousSourceExceptionStatus.setTextColor(Color.parseColor("#05A6A3"));
                        states = "0";
                    } else {
                        //存在异常
                        tvAddDangerousSourceExceptionStatus.setBackgroundColor(Color.parseColor("#05A6A3"));
                        tvAddDangerousSourceExceptionStatus.setTextColor(getResources().getColor(R.color.white));

                        tvAddDangerousSourceNormalStatus.setBackgroundColor(getResources().getColor(R.color.white));
                        tvAddDangerousSourceNormalStatus.setTextColor(Color.parseColor("#05A6A3"));
                        states = "1";
                    }
                });
            }
            return false;
        }
    });

    /**
     * 封装上传的数据
     */
    private Map<String, String> getMap() {
        // Walks the children of every top-level item. A child whose status is "0" goes to passId
        // and any other status goes to failId, each joined with commas. For example, children 4
        // ("0"), 7 ("1") and 9 ("0") give passId "4,9" and failId "7". With no children, both
        // values are empty strings.
        List<String> pass = new ArrayList<>();
        List<String> fail = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        if (dangerousCheckContent.getData() != null && dangerousCheckContent.getData().size() > 0) {
            for (AddCheckLogs.DataBean datum : dangerousCheckContent.getData()) {
                if (datum.getChilds() != null) {
                    for (AddCheckLogs.DataBean.ChildsBean child : datum.getChilds()) {
                        if (child.getStatus().equals("0")) {
                            pass.add(String.valueOf(child.getId()));
                        } else {
                            fail.add(String.valueOf(child.getId()));
                        }
                    }
                }
            }
        }
        String passId = TextUtils.join(",", pass);
        String failId = TextUtils.join(",", fail);
        map.put("passId", passId);
        map.put("failId", failId);
        map.put("remark", etAddDangerousSourceDescription.getText().toString()); //描述
        map.put("dangerId", dangerousId); //危险源ID
        map.put("dangerName", dangerousName); //危险源名字
        // "0" or "1" as last set by the picker or the item click callback.
        map.put("status", states); //是否正常提交
        return map;
    }

    /**
     * 根据危险源id请求 检查内容
     */
    public void requestDangerousSourceNmaeList() {
        // Each response replaces dangerousCheckContent. Only code "200" triggers binding; other
        // codes show the server message.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", dangerousId);
        OKhttpManager.getInstance().get("http://api.example/lwbuilding_record/l/dangerApi/getPidContent", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String s) {
                hideLoding();
                //返回整理后的数据
                dangerousCheckContent = new Gson().fromJson(s, new TypeToken<AddCheckLogs>() {
                }.getType());
                if ("200".equals(dangerousCheckContent.getCode())) {
                    handler.sendEmptyMessage(0);
                } else {
                    toastFail(dangerousCheckContent.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                hideLoding();
                toastFail(e);
            }
        });
    }

    /**
     * 初始的危险源的名称列表
     */
    public void requestDangerousLogsList() {
        // Loads the source names once. There is no UI refresh because the picker reads list and
        // dialogList only when it is opened. A non-200 code is not reported.
        showLoading();
        OKhttpManager.getInstance().get("http://api.example/lwbuilding_record/l/dangerApi/addChecking", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String s) {
                hideLoding();
                //返回分类集合的数据
                DangerousName dangerousSourceList = new Gson().fromJson(s, new TypeToken<DangerousName>() {
                }.getType());
                if ("200".equals(dangerousSourceList.getCode())) {
                    // The server list replaces the field and may be null; the picker lambda reads
                    // it by position.
                    list = dangerousSourceList.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            dialogList.add(list.get(i).getName());
                        }
                    }
                }
            }

            @Override
            public void onError(String e) {
                hideLoding();
                toastFail(e);
            }
        });
    }

    /**
     * 上传检查日志
     */
    public void uploadDangerousLog() {
        showLoading();
        // Sends the form from getMap together with paths under the file field "uploadfile"; paths
        // is null when no image was picked.
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_record/l/dangerApi/saveDangerCheck", "uploadfile", paths, getMap(), new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String s) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(s, new TypeReference<ResultCode<String>>() {
                });

                // Both 200 and code "301" count as success. The result is set and the screen
                // closed 1000 ms later through the same handler.
                if (resultCode.isOk_200() || "301".equals(resultCode.getCode())) {
                    toast("上传成功");
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                } else {
                    toastFail(resultCode.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                hideLoding();
                toastFail(e);
            }
        });
    }
}
