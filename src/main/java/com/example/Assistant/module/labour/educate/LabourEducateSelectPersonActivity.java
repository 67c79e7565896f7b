/*
 * Lets the user pick teams from a list and hands both the list and the picks back to the screen
 * that launched it. Items and the prior selection arrive as the "list" and "selectList" extras;
 * when no items are passed, the team list is fetched from the server instead. The right action-bar
 * button writes the adapter's current list and selection back onto the launching intent and
 * finishes with RESULT_OK, so the caller can pass them in again next time and no refetch is
 * needed.
 */
package com.example.Assistant.module.labour.educate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourEducateSelectPersonAdapter;
import com.example.Assistant.module.labour.entity.Team;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_educate_select_person)
public class LabourEducateSelectPersonActivity extends BaseActivity {

    private LabourEducateSelectPersonAdapter adapter;

    @ViewInject(R.id.labour_educate_select_person_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.labour_educate_select_person_no_data)
    private ImageView noData;

    @Override
    protected void initView() {
        adapter = new LabourEducateSelectPersonAdapter(this);

        // Both extras may be absent and are cast without checks; a missing or empty list falls
        // through to the network request below.
        List<Team> list = (List<Team>) getIntent().getSerializableExtra("list");
        List selectList = (List) getIntent().getSerializableExtra("selectList");

        // The previous selection is applied before any items are set, so rows can show their
        // checked state as soon as they bind.
        adapter.setSelectList(selectList);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A list passed in is reused as is, which keeps the caller's items and avoids a second
        // request when the screen is reopened.
        if (list != null && list.size() != 0) {
            adapter.setList(list);
        } else {
            requestLabourTeamList();
        }

        // Reuses the launching intent, so any other extras it carried are returned along with the
        // two updated lists.
        actionBar.setOnRightButtonClickListener(v -> {
            Intent intent = getIntent();
            intent.putExtra("list", (Serializable) adapter.getList());
            intent.putExtra("selectList", (Serializable) adapter.getSelectList());

            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Fetches the team list in one call and fills the adapter; unlike the training list, there is
     * no refresh layout here to finish afterwards.
     */
    public void requestLabourTeamList() {

        String url = "http://labour-service.example/lwbuilding_record/l/team/appTeamCount";

        showLoading();
        Map<String, String> map = new HashMap<>();
        // Paging values are sent as strings in the query map, with pageNum "1" and pageSize "0"
        // passed exactly as written.
        map.put("pageNum", "1");
        map.put("pageSize", "0");
        OKhttpManager.getInstance().get(url, map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();

                ResultCode<Page<Team>> resultCode = JSON.parseObject(result,
                        new TypeReference<ResultCode<Page<Team>>>() {
                        });

                // On success only the list inside the Page wrapper is used; any other result
                // leaves the adapter as it was.
                if (resultCode.isOk_200()) {
                    adapter.setList(resultCode.getData().getList());
                }

                // The empty-state image depends on the adapter count alone, so an error on an
                // empty adapter shows it.
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                hideLoding();

                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
