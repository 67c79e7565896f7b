/*
 * Shows a searchable, pull-to-refresh list of training records fetched from the labour service,
 * with an empty-state image when nothing is shown. initView wires the add button, the list, the
 * keyboard search action and the refresh layout, then makes the first request. requestEducateList
 * sends the search box text as "trainingname", parses the reply into Educate items and updates the
 * adapter, the empty-state image and the refresh spinner. Searching clears the adapter before
 * requesting, while pull-to-refresh and a successful return from the add screen request without
 * clearing.
 */
package com.example.Assistant.module.labour.educate;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourEducateListAdapter;
import com.example.Assistant.module.labour.entity.Educate;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_educate_list)
public class LabourEducateListActivity extends BaseActivity {

    @ViewInject(R.id.labour_educate_list_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.labour_educate_list_refresh_layout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.labour_educate_list_no_data)
    private ImageView noData;

    @ViewInject(R.id.labour_educate_list_search_edit_text)
    private EditText searchEditText;

    @ViewInject(R.id.labour_educate_list_search_btn)
    private QMUIAlphaLinearLayout searchBtn;

    /**
     * Created once with the activity and shared by every request, so results accumulate into the
     * same adapter across searches and refreshes.
     */
    private LabourEducateListAdapter adapter = new LabourEducateListAdapter(this);


    /**
     * Matched in onActivityResult so that only a result coming back from the add screen triggers a
     * reload.
     */
    private static final int REQUEST_CODE_1001 = 1001;

    @Override
    protected void initView() {
        // The right action-bar button opens the add screen for a result, and a RESULT_OK return
        // refreshes this list.
        actionBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivityForResult(LabourEducateAddActivity.class, REQUEST_CODE_1001);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reacts, and the adapter is cleared first so
                // that stale rows never sit under a new query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.clear();
                    requestEducateList();
                }

                // Returning false leaves the event unconsumed, so the editor still runs its
                // default handling for the action.
                return false;
            }
        });

        initSmartRefreshLayout();


        requestEducateList();
    }


    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setEnableRefresh(true);
        // Load-more is off because each request fetches the whole matching list at once, and no
        // page number is sent.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);

        // Pull-down reloads without clearing the adapter, so if the request fails the rows already
        // shown stay in place.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestEducateList();
            }
        });
    }


    @OnClick(R.id.labour_educate_list_search_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_educate_list_search_btn:
                adapter.clear();
                requestEducateList();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches training records that match the current search text and refreshes the list state; it
     * is called from initView, search, pull-to-refresh and the add-screen result.
     */
    public void requestEducateList() {
        String url = "http://labour-service.example/lwbuilding_record/l/security3Edu/getList";

        showLoading();

        Map<String, String> map = new HashMap<>();
        // The text is sent as typed, so an empty box sends an empty "trainingname" value.
        map.put("trainingname", searchEditText.getText().toString());
        OKhttpManager.getInstance().get(url, map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();

                ResultCode<List<Educate>> resultCode = JSON.parseObject(result,
                        new TypeReference<ResultCode<List<Educate>>>() {
                        });

                // The adapter only gets new data on a 200-style result; any other code leaves its
                // current contents untouched.
                if (resultCode.isOk_200()) {
                    adapter.setList(resultCode.getData());
                }

                // Visibility follows the adapter count rather than the reply, so a failed search
                // after a clear shows the image, while a failed refresh over existing rows hides
                // it.
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }

                // Called in both callbacks so that the pull-to-refresh spinner stops whether or
                // not the request succeeded.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(String message) {
                hideLoding();

                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled add screen or any other request code must not
        // trigger a reload.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_1001) {
            requestEducateList();
        }
    }
}
