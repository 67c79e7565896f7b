/*
 * Loads the Raise records from the server, splits them by their state field into three lists, and
 * shows one list at a time in a RecyclerView chosen by three toggle buttons. initView hooks up the
 * adapter and starts the request. A successful response refills the lists and fires a click on the
 * normal button, which runs the same onClick path as a user tap: recolor the buttons, hand the
 * chosen list to the adapter, and toggle the no-data image. The lists are shared between the
 * network callback and onClick, so a tap before the response arrives shows an empty list.
 */
package com.example.Assistant.module.raise.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.raise.adapter.RaiseListAdapter;
import com.example.Assistant.module.raise.entity.Raise;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class RaiseSortListFragment extends BaseFragment {
    @ViewInject(R.id.raise_sort_state_normal_btn)
    private QMUIRoundButton normalBtn;
    @ViewInject(R.id.raise_sort_state_exceeding_btn)
    private QMUIRoundButton exceedingBtn;
    @ViewInject(R.id.raise_sort_state_offline_btn)
    private QMUIRoundButton offlineBtn;
    @ViewInject(R.id.raise_sort_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.raise_sort_no_data)
    private ImageView noData;

    /**
     * These lists are cleared and refilled in place by requestRaiseList. They stay empty until a
     * response with data arrives, and keep their old contents when a later request fails or
     * returns nothing.
     */
    private List<Raise> normalRaiseList = new ArrayList<>();//分拣企业状态为正常
    private List<Raise> offlineRaiseList = new ArrayList<>();//分拣企业状态为离线
    private List<Raise> exceedingRaiseList = new ArrayList<>();//分拣企业状态为超标
    private RaiseListAdapter adapter = new RaiseListAdapter(getContext());
    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_sort_list;
    }

    @Override
    protected void initView(View view) {
        normalBtn.setChangeAlphaWhenPress(true);
        exceedingBtn.setChangeAlphaWhenPress(true);
        offlineBtn.setChangeAlphaWhenPress(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The request is asynchronous, so the lists are filled and the normal tab selected only
        // when the response comes back.
        requestRaiseList();
        // The field initializer that built the adapter runs when the fragment is constructed,
        // before it is attached, so the context is passed again here once the view exists.
        adapter.setContext(getContext());
    }

    /**
     * Handles both real taps and the programmatic performClick from requestRaiseList. The button
     * index passed to raiseSortTypeSwitch (1 normal, 2 exceeding, 3 offline) is not the same as
     * the server state codes (1 offline, 2 normal, 3 exceeding).
     */
    @OnClick({R.id.raise_sort_state_normal_btn,R.id.raise_sort_state_exceeding_btn, R.id.raise_sort_state_offline_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.raise_sort_state_normal_btn:
                raiseSortTypeSwitch(1);
                adapter.setList(normalRaiseList);
                if(normalRaiseList.size()==0){
                    noData.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.GONE);
                }
                break;
            case R.id.raise_sort_state_exceeding_btn:
                raiseSortTypeSwitch(2);
                adapter.setList(exceedingRaiseList);
                if(exceedingRaiseList.size()==0){
                    noData.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.GONE);
                }
                break;
            case R.id.raise_sort_state_offline_btn:
                raiseSortTypeSwitch(3);
                adapter.setList(offlineRaiseList);
                if(offlineRaiseList.size()==0){
                    noData.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 分拣企业切换按钮
     *
     * @param switchBtn
     */
    public void raiseSortTypeSwitch(int switchBtn) {
        // Exactly one button is highlighted: the index picks the one that gets white text on the
        // 51AF99 background, and the other two get 999999 text on white. Any value other than 1, 2
        // or 3 leaves all colors as they were.
        switch (switchBtn) {
            case 1:
                normalBtn.setTextColor(getResources().getColor(R.color.white));
                exceedingBtn.setTextColor(getResources().getColor(R.color.color_999999));
                offlineBtn.setTextColor(getResources().getColor(R.color.color_999999));
                normalBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
                exceedingBtn.setBackgroundColor(getResources().getColor(R.color.white));
                offlineBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                normalBtn.setTextColor(getResources().getColor(R.color.color_999999));
                exceedingBtn.setTextColor(getResources().getColor(R.color.white));
                offlineBtn.setTextColor(getResources().getColor(R.color.color_999999));
                normalBtn.setBackgroundColor(getResources().getColor(R.color.white));
                exceedingBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
                offlineBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            case 3:
                normalBtn.setTextColor(getResources().getColor(R.color.color_999999));
                exceedingBtn.setTextColor(getResources().getColor(R.color.color_999999));
                offlineBtn.setTextColor(getResources().getColor(R.color.white));
                normalBtn.setBackgroundColor(getResources().getColor(R.color.white));
                exceedingBtn.setBackgroundColor(getResources().getColor(R.color.white));
                offlineBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
                break;
        }
    }

    /**
     * 请求分拣企业列表
     */
    public void requestRaiseList(){
        showLoading();
        OKhttpManager http = OKhttpManager.getInstance();
        http.post("http://api.example/lwbuilding_raise/l/raise/api/list", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoading();
                // The anonymous TypeReference subclass keeps the generic type
                // ResultCode<List<Raise>>, so fastjson can build Raise objects for the data list.
                ResultCode<List<Raise>> result = JSON.parseObject(response, new TypeReference<ResultCode<List<Raise>>>() {});
                // Only a successful, non-empty result replaces the lists. Otherwise the lists and
                // the adapter keep what they held before, and only the no-data image is made
                // visible.
                if(result.isOk_200() && result.getData()!=null && result.getData().size()>0){
                    offlineRaiseList.clear();
                    normalRaiseList.clear();
                    exceedingRaiseList.clear();
                    // Example: states "2", "1", "3", "2" give normal 2 items, offline 1 and
                    // exceeding 1. A record whose state is null or outside "1" to "3" goes into no
                    // list.
                    for (Raise raise : result.getData()) {
                        if("1".equals(raise.getState())){
                            offlineRaiseList.add(raise);
                        }else if("2".equals(raise.getState())){
                            normalRaiseList.add(raise);
                        }else if("3".equals(raise.getState())){
                            exceedingRaiseList.add(raise);
                        }
                    }
                    // Goes through onClick, so the normal tab is recolored and shown, and its
                    // empty check is done exactly as for a tap.
                    normalBtn.performClick();
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                // On a failed request the lists are left untouched, and only the no-data image is
                // shown.
                hideLoading();
                noData.setVisibility(View.VISIBLE);
            }
        });
    }
}
