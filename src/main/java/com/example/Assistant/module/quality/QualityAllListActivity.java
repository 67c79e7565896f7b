/*
 * Shows a paged list of inspection records fetched from the server, with a search box,
 * pull-to-refresh, load-more and a filter drawer. initView wires the views and sends two requests:
 * one for the check-type list that fills the drawer's checkboxes, and one for the first page of
 * records. Searching and refreshing go through statrRequestQualityList, which resets the paging
 * state (pageNum, hasNextPage and the adapter's contents) before calling requestQualityList. The
 * drawer's confirm button resets the same state but calls requestQualityFiltrateList instead. The
 * static QualityMainActivity.isQuality flag chooses between the quality and safety endpoint for
 * every request.
 */
package com.example.Assistant.module.quality;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.quality.adapter.QualityListAdapter;
import com.example.Assistant.module.quality.entity.QualityListData;
import com.example.Assistant.module.quality.entity.QualityNatureData;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.android.flexbox.FlexboxLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_quality_all_list)
public class QualityAllListActivity extends BaseActivity {

    @ViewInject(R.id.quality_all_drawer_layout)
    private DrawerLayout drawerLayout;

    @ViewInject(R.id.quality_all_check_type_list)
    private FlexboxLayout checkTypeList;             //质量检测类型列表

    @ViewInject(R.id.quality_all_check_type_no_data)
    private TextView checkTypeNoData;                //质量检测类型无数据时的提示

    @ViewInject(R.id.quality_all_start_time)
    private QMUIAlphaTextView startTime;             //开始时间

    @ViewInject(R.id.quality_all_end_time)
    private QMUIAlphaTextView endTime;               //结束时间

    @ViewInject(R.id.quality_all_check_result_radio_group)
    private RadioGroup checkResultRadioGroup;        //检测结果分组

    @ViewInject(R.id.quality_all_rec_state_radio_group)
    private RadioGroup recStateRadioGroup;           //状态分组

    @ViewInject(R.id.quality_all_reset)
    private QMUIRoundButton reset;                   //重置按钮

    @ViewInject(R.id.quality_all_confirm)
    private QMUIRoundButton confirm;                 //确认按钮

    @ViewInject(R.id.quality_all_list_search_edit_text)
    private EditText searchEditText;                 //搜索输入框

    @ViewInject(R.id.quality_all_list_no_data)
    private ImageView noData;

    @ViewInject(R.id.quality_all_list_refresh_layout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.quality_all_list_recycler_view)
    private RecyclerView recyclerView;

    /**
     * Holds every record shown. Requests only append to it, and only the reset paths (search,
     * refresh, confirm) clear it, so its item count decides whether the empty image is shown.
     */
    private QualityListAdapter adapter = new QualityListAdapter(this);

    /**
     * Last page number reported by the server. A list request sends pageNum + 1, so a value of 0
     * asks for page 1.
     */
    private int pageNum;

    /**
     * Paging flag copied as text from the last non-empty response. Only the exact value "false"
     * stops requestQualityList; null, which is the value after a reset, lets the request proceed.
     */
    private String hasNextPage;

    /**
     * Check types from the server, each with a checked flag that its drawer checkbox writes back.
     * It stays null until the type request succeeds with a non-empty list.
     */
    private List<QualityNatureData.QualityNature> listQualityNature;            //质量检测类型列表

    @Override
    protected void initView() {

        // When the flag selects safety rather than quality, the action bar's left text is
        // replaced; otherwise it is left as it is.
        if (!QualityMainActivity.isQuality){
            actionBar.setLeft("安全检测");
        }

        actionBar.setOnRightButtonClickListener(view -> drawerLayout.openDrawer(GravityCompat.END));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);

        // The keyboard's search action restarts the list from page 1 with the current text.
        // Returning false leaves the editor's default handling in place.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){

                statrRequestQualityList();
            }
            return false;
        });

        reset.setChangeAlphaWhenPress(true);

        confirm.setChangeAlphaWhenPress(true);

        initSmartRefreshLayout();

        // The two requests are sent without waiting for each other, so the drawer checkboxes
        // appear whenever the type list arrives.
        requestQualityNatureList();

        requestQualityList();
    }

    @OnClick({R.id.quality_all_start_time, R.id.quality_all_end_time, R.id.quality_all_reset, R.id.quality_all_confirm, R.id.quality_all_list_search_btn})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.quality_all_start_time:   //选择开始时间

                DialogUtil.showDatePickerDialog(this, startTime);

                break;

            case R.id.quality_all_end_time:     //选择结束时间

                DialogUtil.showDatePickerDialog(this, endTime);

                break;

            case R.id.quality_all_reset:        //重置

                showLoading();

                startTime.setText(null);

                endTime.setText(null);

                // Checkboxes exist only after a non-empty type list has arrived. Unchecking each
                // one fires its change listener, which also clears the checked flag in
                // listQualityNature, so the next filter request sends no treeId.
                if (listQualityNature != null && listQualityNature.size() > 0){

                    for (int i = 0; i < checkTypeList.getChildCount(); i++) {

                        View childView = checkTypeList.getChildAt(i);

                        CheckBox checkBox = childView.findViewById(R.id.item_quality_all_nature_list_check_box);

                        checkBox.setChecked(false);
                    }
                }

                // After clearCheck no button is selected, so getCheckedRadioButtonId returns -1
                // and the filter request omits both result and rectStatus.
                checkResultRadioGroup.clearCheck();

                recStateRadioGroup.clearCheck();

                hideLoding();

                break;

            case R.id.quality_all_confirm:      //确认

                // Both dates are required before filtering. When either is empty, the drawer stays
                // open and nothing is sent.
                if (TextUtils.isEmpty(startTime.getText().toString())){

                    toastFail("请选择开始时间");

                    return;
                }

                if (TextUtils.isEmpty(endTime.getText().toString())){

                    toastFail("请选择结束时间");

                    return;
                }

                // Clears paging and the list as statrRequestQualityList does, but leaves load-more
                // off, since requestQualityFiltrateList sends no page number and fills the list
                // from a single response.
                drawerLayout.closeDrawer(GravityCompat.END);

                hasNextPage = null;

                pageNum = 0;

                adapter.clear();

                refreshLayout.setEnableLoadMore(false);

                requestQualityFiltrateList();

                break;

            case R.id.quality_all_list_search_btn:      //搜索

                statrRequestQualityList();

                break;
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initSmartRefreshLayout(){

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setEnableRefresh(true);

        refreshLayout.setEnableOverScrollDrag(true);    //启用越界拖动（仿苹果效果）

        // Load-more continues through requestQualityList(), with the current search text; it is
        // disabled while filter results are shown.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> requestQualityList());     //触发加载更多事件

        // A pull-down refresh is a full restart: paging is reset, the list is cleared and
        // load-more is re-enabled.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                statrRequestQualityList();
            }
        });
    }

    /**
     * 重新搜索展示数据
     */
    public void statrRequestQualityList(){

        // Clearing hasNextPage matters here: a leftover "false" from the previous search or filter
        // would make requestQualityList return without sending anything.
        hasNextPage = null;

        pageNum = 0;

        adapter.clear();

        // Turns load-more back on after the filter confirm has turned it off.
        refreshLayout.setEnableLoadMore(true);

        requestQualityList();
    }

    /**
     * 展示质量检测类型列表
     */

    public void showQualityNatureList() {

        // Called only with a non-empty listQualityNature, from requestQualityNatureList. Each type
        // gets an inflated row whose checkbox shows the name and carries the id as its tag. Rows
        // are appended in list order, so child i of checkTypeList matches index i of
        // listQualityNature.
        for (int i = 0; i < listQualityNature.size(); i++) {

            QualityNatureData.QualityNature qualityNature = listQualityNature.get(i);

            View newView = LayoutInflater.from(this).inflate(R.layout.item_quality_all_nature_list, null, false);
            CheckBox checkBox = newView.findViewById(R.id.item_quality_all_nature_list_check_box);
            checkBox.setText(qualityNature.getName());
            checkBox.setTag(qualityNature.getId());

            // A copy of the loop index, because the lambda can capture only an effectively final
            // variable. The listener mirrors the box's state into the matching type.
            int temp = i;
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                listQualityNature.get(temp).setChecked(isChecked);
            });

            checkTypeList.addView(newView);
        }
    }

    /**
     * 质量列表信息
     */
    public void requestQualityList() {

        // The loader is shown before the paging check, so the early return must hide it again and
        // also end the load-more animation.
        showLoading();

        // Example: after a response that said hasNextPage "false", pulling up for more ends here
        // without a request. Any other value, including "true" or null, sends the next page.
        if (!TextUtils.isEmpty(hasNextPage) && "false".equals(hasNextPage)){

            hideLoding();

            refreshLayout.finishLoadMore();

            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put("searchName", searchEditText.getText().toString());

        // Example: pageNum 0 after a reset sends "1". If the first record of that page reports
        // pageNum 1, the next load-more sends "2".
        map.put("pageNum", String.valueOf(pageNum +1));

        String url;

        if (QualityMainActivity.isQuality){   //质量

            url = "http://app.example//lwbuilding_record/l/q/secure/secInfo/infoList";

        }else {

            url = "http://app.example//lwbuilding_record/l/secure/secInfo/infoList";
        }

        OKhttpManager.getInstance().post(url, map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {

                hideLoding();

                // Both finish calls run whichever gesture started the request, so any refresh or
                // load-more spinner stops.
                refreshLayout.finishLoadMore();

                refreshLayout.finishRefresh();

                QualityListData qualityListData = JSON.parseObject(result, QualityListData.class);

                // Only a code of 0 with at least one record appends rows and advances paging. An
                // empty or failed page leaves pageNum and hasNextPage unchanged, so the next
                // load-more asks for the same page again.
                if (qualityListData.getCode() == 0 && qualityListData.getList() != null && qualityListData.getList().size() > 0){

                    adapter.addAll(qualityListData.getList());

                    hasNextPage = qualityListData.getHasNextPage();

                    // The page number is read from the first record, not from the response root.
                    pageNum = qualityListData.getList().get(0).getPageNum();
                }

                // Visibility follows the whole adapter, so an empty later page keeps the earlier
                // records visible and the image hidden.
                if (adapter.getItemCount() == 0){

                    noData.setVisibility(View.VISIBLE);

                }else {

                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String result) {

                // On failure nothing is appended or reset; only the spinners and the empty image
                // are updated.
                hideLoding();

                refreshLayout.finishLoadMore();

                refreshLayout.finishRefresh();

                if (adapter.getItemCount() == 0) {

                    noData.setVisibility(View.VISIBLE);

                } else {

                    noData.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 筛选质量列表信息
     */
    public void requestQualityFiltrateList() {

        showLoading();

        Map<String, String> map = new HashMap<>();

        // The range runs from the start of the first day to the end of the last day.
        map.put("beginDate", startTime.getText().toString() + " 00:00:00");

        map.put("endDate", endTime.getText().toString() + " 23:59:59");

        // Selected type ids are joined with commas: for example, checking ids "3" and "7" gives
        // treeId "3,7". With none checked, the key is left out.
        if (listQualityNature != null){     //检测列表信息

            List<String> listID = new ArrayList<>();

            for (QualityNatureData.QualityNature qualityNature : listQualityNature){

                if (qualityNature.isChecked()){

                    listID.add(qualityNature.getId());
                }
            }

            if (listID.size() > 0){

                map.put("treeId", TextUtils.join(",", listID));
            }
        }

        // With no button checked the id is -1, findViewById returns null and the parameter is
        // omitted. Otherwise the button's tag string is sent as the value.
        RadioButton checkResultButton = findViewById(checkResultRadioGroup.getCheckedRadioButtonId());   //检测结果

        if (checkResultButton != null){

            String checkResult = (String) checkResultButton.getTag();

            map.put("result", checkResult);
        }

        RadioButton recStateButton = findViewById(recStateRadioGroup.getCheckedRadioButtonId());    //状态

        if (recStateButton != null){

            String state = (String) recStateButton.getTag();

            map.put("rectStatus", state);
        }

        String url;

        if (QualityMainActivity.isQuality){   //质量

            url = "http://app.example//lwbuilding_record/l/q/secure/secInfo/infoFilter";

        }else {

            url = "http://app.example//lwbuilding_record/l/secure/secInfo/infoFilter";
        }

        OKhttpManager.getInstance().post(url, map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {

                hideLoding();

                refreshLayout.finishLoadMore();

                refreshLayout.finishRefresh();

                QualityListData qualityListData = JSON.parseObject(result, QualityListData.class);

                // Uses the same acceptance rule as requestQualityList. The stored hasNextPage and
                // pageNum are read only by a later requestQualityList, which cannot run from
                // load-more until a search or refresh resets them.
                if (qualityListData.getCode() == 0 && qualityListData.getList() != null && qualityListData.getList().size() > 0) {

                    adapter.addAll(qualityListData.getList());

                    hasNextPage = qualityListData.getHasNextPage();

                    pageNum = qualityListData.getList().get(0).getPageNum();
                }

                if (adapter.getItemCount() == 0){

                    noData.setVisibility(View.VISIBLE);

                }else {

                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String result) {

                hideLoding();

                refreshLayout.finishLoadMore();

                refreshLayout.finishRefresh();

                if (adapter.getItemCount() == 0) {

                    noData.setVisibility(View.VISIBLE);

                } else {

                    noData.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 质量检测类型列表
     */

    public void requestQualityNatureList() {

        Map<String, String> map = new HashMap<>();

        String url;

        if (QualityMainActivity.isQuality){   //质量

            url = "http://app.example//lwbuilding_record/l/q/secure/secTree/treeList";

        }else {

            url = "http://app.example//lwbuilding_record/l/secure/secTree/treeList";
        }

        OKhttpManager.getInstance().post(url, map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {

                // Parsed through ResultCode with a TypeReference so that the generic data field
                // becomes a QualityNatureData.
                ResultCode<QualityNatureData> qualityNatureData = JSON.parseObject(result,new TypeReference<ResultCode<QualityNatureData>>(){});

                // Checkboxes are built only for a successful, non-empty type list. Any other
                // outcome, like a network error, shows the no-data hint and leaves
                // listQualityNature null, which the reset and filter code check for.
                if (qualityNatureData.isOk_200() && qualityNatureData.getData() != null && qualityNatureData.getData().getTreeList() != null && qualityNatureData.getData().getTreeList().size() > 0){

                    checkTypeNoData.setVisibility(View.GONE);

                    listQualityNature = qualityNatureData.getData().getTreeList();

                    showQualityNatureList();

                }else {

                    checkTypeNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String result) {

                checkTypeNoData.setVisibility(View.VISIBLE);
            }
        });
    }
}
