/*
 * Searches slag car records by car number and lists them. The screen fetches once when it opens,
 * using whatever the search box holds. It fetches again on the search button or the keyboard's
 * search action. Each response replaces the whole adapter list, and the empty-state image is shown
 * when the list ends up empty.
 */
package com.example.Assistant.module.slagcar;

import android.util.Log;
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
import com.example.Assistant.module.slagcar.adapter.SlagcarBaQueryListAdapter;
import com.example.Assistant.module.slagcar.entity.SlagcarBa;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_slagcar_ba_query)
public class SlagcarBaQueryActivity extends BaseActivity {
    @ViewInject(R.id.slagcar_ba_query_search_edit_text)
    private EditText searchEditText;
    @ViewInject(R.id.slagcar_ba_query_search_btn)
    private QMUIAlphaLinearLayout searchBtn;

    @ViewInject(R.id.slagcar_ba_query_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.slagcar_ba_query_no_data)
    private ImageView noData;

    /**
     * Created with the activity and reused by every search; requestSlagcarList replaces its
     * contents rather than appending to them.
     */
    private SlagcarBaQueryListAdapter adapter = new SlagcarBaQueryListAdapter();

    @Override
    protected void initView() {
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestSlagcarList();
            }
            // Returning false leaves the editor action unconsumed, so the keyboard keeps its
            // default handling after the search starts.
            return false;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The first load runs with the box's current text, usually empty, so the first list is
        // whatever the server returns for an empty carNums.
        requestSlagcarList();
    }

    @OnClick({
            R.id.slagcar_ba_query_search_btn
    })
    public void onClick(View v){
        switch (v.getId()){
            case R.id.slagcar_ba_query_search_btn:
                requestSlagcarList();
                break;
        }
    }

    public void requestSlagcarList(){
        showLoading();
        Map<String,String> params = new HashMap<>();
        // The box text is sent as typed, with no trimming and no blank check.
        params.put("carNums",searchEditText.getText().toString());
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_video/l/slagcarApi/isRecord" ,params,new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                Log.e(TAG, "onResponse: " + result );
                ResultCode<List<SlagcarBa>> loginResult = JSON.parseObject(result, new TypeReference<ResultCode<List<SlagcarBa>>>(){});
                // A non-200 result clears the list, so rows from an earlier search are not left
                // under a new query.
                if (loginResult.isOk_200()){
                    loginResult.getData();
                    adapter.setList(loginResult.getData());
                } else {
                    adapter.setList(new ArrayList<>());
                }
                if (adapter.getItemCount() > 0){
                    noData.setVisibility(View.GONE);
                }else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorCode) {
                hideLoding();
                if (adapter.getItemCount() > 0){
                    noData.setVisibility(View.GONE);
                }else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
