/*
 * Shows one hazard check record, picked by the "recId" intent extra. initView sets up the two
 * lists and requests the record. The response is parsed into ResultCode<CheckLogsDetails>, and its
 * item list is grouped by parent id into AddCheckLogs.DataBean groups. showCheckRecordDetail then
 * fills the status tab, info text, remark, photo and check-content list. It also sets secInfoId
 * and imageUrl, which the click handler reads later.
 */
package com.example.Assistant.module.danger;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.adapter.DangerousCheckContentBaseRecyclerAdapter;
import com.example.Assistant.module.danger.entity.AddCheckLogs;
import com.example.Assistant.module.danger.entity.CheckLogsDetails;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@ContentView(R.layout.activity_check_record_detail)
public class CheckRecordDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_check_record_detail_image)
    private QMUIAlphaImageButton ivCheckRecordDetailImage;
    @ViewInject(R.id.tv_check_record_detail_tab)
    private TextView tvCheckRecordDetailTab;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView ivActionbarFunction;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.iv_tv_check_record_detail_tab_identifying)
    private ImageView ivTvCheckRecordDetailTabIdentifying;
    @ViewInject(R.id.tv_check_record_detail_info)
    private TextView tvCheckRecordDetailInfo;
    @ViewInject(R.id.tv_check_record_detail_description_or_picture)
    private TextView tvCheckRecordDetailDescriptionOrPicture;
    @ViewInject(R.id.rv_check_record_detail_image)
    private RecyclerView rvCheckRecordDetailImage;
    @ViewInject(R.id.rv_check_content)
    private RecyclerView rvCheckContent;
    @ViewInject(R.id.btn_look_check_sheet)
    private TextView btnLookCheckSheet;
    @ViewInject(R.id.check_content_no_data)
    private ImageView noData;
    private String imageUrl;
    private String secInfoId;
    private String recId;

    @Override
    protected void initView() {
        // recId is used both as the detail query id and in the photo URL.
        recId = getIntent().getStringExtra("recId");
        Log.e(TAG, "initView: " + recId);
        rvCheckContent.setLayoutManager(new LinearLayoutManager(this));
        // Photo list is laid out as a three-column grid.
        rvCheckRecordDetailImage.setLayoutManager(new GridLayoutManager(this, 3));

        ivActionbarNameFunction.setVisibility(View.GONE);
        ivActionbarFunction.setVisibility(View.GONE);

        // The content list takes part in no nested scrolling, and its size follows its content.
        rvCheckContent.setHasFixedSize(false);
        rvCheckContent.setNestedScrollingEnabled(false);


        requestCheckRecordDetail();

    }

    @OnClick({R.id.btn_look_check_sheet,R.id.iv_check_record_detail_image})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_look_check_sheet:
                // Only an empty sheet id reaches a visible result here, the failure toast.
                if (TextUtils.isEmpty(secInfoId)) {
                    toastFail("数据查询失败，请稍后再试！");
                }

                break;
            case R.id.iv_check_record_detail_image:
                // imageUrl is set only when the record has a photo, so tapping before the data
                // loads, or on a record without a photo, does nothing.
                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                List<String> list = new ArrayList<>();
                list.add(imageUrl);
                // Opens the viewer on the single photo at index 0.
                DialogUtil.picViewer(this, 0, list);
                break;
            default:
                break;
        }
    }

    /**
     * Expects non-null data; the request callback calls it only after checking getData().
     */
    public void showCheckRecordDetail(CheckLogsDetails data, List<AddCheckLogs.DataBean> adapterDataSource) {
        secInfoId = data.getSecInfoId();
        // Status "0" is shown as normal; any other value is shown as an exception.
        if (data.getStatus().equals("0")) {
            ivTvCheckRecordDetailTabIdentifying.setImageResource(R.drawable.dangerous_normal_detail_log);
            tvCheckRecordDetailTab.setText("正常");
        } else {
            ivTvCheckRecordDetailTabIdentifying.setImageResource(R.drawable.dangerous_exception_details_log);
            tvCheckRecordDetailTab.setText("异常");
        }
        // The check-sheet button appears only when a sheet id is present.
        if (data.getSecInfoId() == null || data.getSecInfoId().equals("")) {
            btnLookCheckSheet.setVisibility(View.GONE);
        } else {
            btnLookCheckSheet.setVisibility(View.VISIBLE);
        }
        // createTime is treated as epoch milliseconds and formatted in the device's default time
        // zone; the planned time is shown as received.
        tvCheckRecordDetailInfo.setText(String.format("检  查  人：%s\n检查时间：%s\n计划时间：%s", data.getChecker(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(data.getCreateTime())), data.getTimingCheck()));
        // An empty remark shows the "no description" placeholder instead.
        if (!data.getRemark().equals("")) {
            tvCheckRecordDetailDescriptionOrPicture.setText(data.getRemark());
        } else {
            tvCheckRecordDetailDescriptionOrPicture.setText("没有描述");
        }

        if (!TextUtils.isEmpty(data.getUrl())) {

            // The photo is loaded by record id and session id, not from getUrl(), which only
            // decides whether a photo exists.
            imageUrl = "http://server.example/lwbuilding_record/l/dangerApi/getCheckPhoto?id="+recId+"&WEBSID="+ UserUtil.getWebSid();
            // Glide shows the default image if the load fails.
            Glide.with(this).load(imageUrl)
                    .error(R.mipmap.def_image)
                    .into(ivCheckRecordDetailImage);
        }

        DangerousCheckContentBaseRecyclerAdapter adapter = new DangerousCheckContentBaseRecyclerAdapter(this, adapterDataSource);
        adapter.setDisplay(false);
        rvCheckContent.setAdapter(adapter);
        adapter.setCheckContentClick((view, adapterPosition, itemPosition, remark, status) -> {

        });

    }

    /**
     * 请求记录详情
     */
    public void requestCheckRecordDetail() {
        // Loading is hidden in both callbacks, whichever one runs.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", recId);
        OKhttpManager.getInstance().get("http://server.example/lwbuilding_record/l/dangerApi/getIosCheckDetail", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String rowResult) {
                hideLoding();
                ResultCode<CheckLogsDetails> resultCode = JSON.parseObject(rowResult, new TypeReference<ResultCode<CheckLogsDetails>>() {
                });
                if (resultCode.isOk_200()) {
                    if (resultCode.getData() != null) {
                        // The TreeSet keeps one record per value distinct under the records' own
                        // compareTo and iterates in that order. Each surviving record then serves
                        // as a group key through its pid.
                        Set<CheckLogsDetails.CheckLogsDetailsRecord> set = new TreeSet<>(resultCode.getData().getList());
                        List<AddCheckLogs.DataBean> adapterDataSource = new ArrayList<>();
                        for (CheckLogsDetails.CheckLogsDetailsRecord record : set) {
                            List<AddCheckLogs.DataBean.ChildsBean> bean = new ArrayList<>();
                            int i = 0;
                            // Scans the full list again to collect every item sharing this pid, so
                            // building n items costs about n² comparisons.
                            for (CheckLogsDetails.CheckLogsDetailsRecord detail : resultCode.getData().getList()) {
                                if (record.getPid().equals(detail.getPid())) {
                                    bean.add(new AddCheckLogs.DataBean.ChildsBean(
                                            detail.getCreateBy(),
                                            detail.getOfficeId(),
                                            detail.getPname(),
                                            detail.getName(),
                                            detail.getPid(),
                                            detail.getId(),
                                            detail.getDelFlag(),
                                            detail.getKindId(),
                                            detail.getStatus(),
                                            detail.getCreateDate()));
                                    // i ends as the first non-zero status in the group, or 0 if
                                    // all are "0". For example, statuses "0","1","0" give i = 1. A
                                    // non-numeric status makes parseInt throw.
                                    if (i == 0) {
                                        i = i + Integer.parseInt(detail.getStatus());
                                    }
                                }
                            }

                            // One group per parent, holding its name, pid, children and the status
                            // flag i.
                            adapterDataSource.add(new AddCheckLogs.DataBean(record.getPname(), record.getPid(), bean, i));
                        }
                        AddCheckLogs addCheckLogs = new AddCheckLogs(resultCode.getMsg(), resultCode.getCode(), adapterDataSource);
                        List<AddCheckLogs.DataBean> data = addCheckLogs.getData();


                        showCheckRecordDetail(resultCode.getData(), data);
                    }
                }
                // Runs even when the result is not OK; with no adapter set, the no-data image
                // stays visible.
                if (rvCheckContent.getAdapter() != null && rvCheckContent.getAdapter().getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String strErrCode) {
                hideLoding();
                // On error the previous list, if any, is kept, and the no-data image follows its
                // item count.
                if (rvCheckContent.getAdapter() != null && rvCheckContent.getAdapter().getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
