/*
 * Lists offices and filters them by name. initView sets up the recycler view and search field,
 * then fetches the offices once, sending the search text as "name", which is empty at startup. An
 * OK reply is kept in officeList. Each search then filters that list on the device by substring
 * instead of asking the server again. After every load or search, a placeholder image is shown
 * when the adapter holds no rows.
 */
package com.example.Assistant.module.video;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.video.adapter.VideoOfficeListAdapter;
import com.example.Assistant.module.video.entity.VideoOffice;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_video_office_list)
public class VideoOfficeListActivity extends BaseActivity {

    @ViewInject(R.id.video_office_list_recycler_view)
    RecyclerView recyclerView;

    @ViewInject(R.id.video_office_list_search_edit_text)
    EditText searchEditText;

    @ViewInject(R.id.video_office_list_search_btn)
    QMUIAlphaLinearLayout searchBtn;

    @ViewInject(R.id.video_office_list_no_data)
    ImageView noData;

    /**
     * Holds the full list from the last OK reply. Searches build a separate result list from it,
     * so clearing the search text restores every office.
     */
    private List<VideoOffice> officeList;

    private VideoOfficeListAdapter adapter = new VideoOfficeListAdapter(this);

    @Override
    protected void initView() {
        searchBtn.setChangeAlphaWhenPress(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The keyboard's search key filters the loaded list; returning false leaves the system's
        // default handling of the action in place.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                searchOfficeByName();
            return false;
        });
        requestVideoList();
    }

    @OnClick({R.id.video_office_list_search_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.video_office_list_search_btn:
                searchOfficeByName();
                break;
        }
    }

    /**
     * 获取单位列表
     */
    public void requestVideoList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("name", searchEditText.getText().toString());
        OKhttpManager.getInstance().post("http://video.example/lwbuilding_video/l/mobileVideo/getOfficeList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<List<VideoOffice>> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<List<VideoOffice>>>() {
                });
                // A reply not flagged OK leaves the adapter's previous list in place, and the
                // placeholder follows that list.
                if (resultCode.isOk_200()) {
                    officeList = resultCode.getData();
                    adapter.setList(resultCode.getData());
                }
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String result) {
                // A failed request changes no data; only the placeholder is brought up to date.
                hideLoding();
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Matching is a case-sensitive substring test; for example, "Lab" keeps "East Lab" but not
     * "lab annex". An empty query restores the stored list, which is null before the first OK
     * reply and then gives zero rows.
     */
    public void searchOfficeByName(){
        if(TextUtils.isEmpty(searchEditText.getText().toString())){
            adapter.setList(officeList);
        } else {
            List<VideoOffice> searchList = new ArrayList<>();
            if(officeList!=null&&officeList.size()>0){
                for (VideoOffice videoOffice: officeList){
                    if(videoOffice.getName().indexOf(searchEditText.getText().toString())>-1){
                        searchList.add(videoOffice);
                    }
                }
            }
            adapter.setList(searchList);
        }
        if (adapter.getList() != null && adapter.getList().size() > 0) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

}
