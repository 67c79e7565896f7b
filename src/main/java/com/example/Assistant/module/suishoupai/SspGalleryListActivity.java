/*
 * Fetches the user's uploaded photo list from the server and shows it in a grid. Each photo
 * becomes an image URL carrying the session id and file name, plus its description; the two lists
 * go to SspImageListAdapter in the same order. After every response or error, the no-data image is
 * shown only when the adapter ends up empty.
 */
package com.example.Assistant.module.suishoupai;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.suishoupai.adapter.SspImageListAdapter;
import com.example.Assistant.module.suishoupai.entity.SspPhoto;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.view.ExpandableGridView;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_ssp_gallery_list)
public class SspGalleryListActivity extends BaseActivity {

    /**
     * Built at field initialisation with this activity, then attached to the grid in initView
     * before the request starts.
     */
    private SspImageListAdapter imageListAdapter = new SspImageListAdapter(this);

    @ViewInject(R.id.ssp_gallery_list_grid_view)
    private ExpandableGridView gridView;

    @ViewInject(R.id.ssp_gallery_list_no_data)
    private ImageView noData;

    @Override
    protected void initView() {
        gridView.setAdapter(imageListAdapter);
        requestGalleryList();
    }

    /**
     * 请求列表
     */
    public void requestGalleryList() {
        showLoading();
        String url = "http://api.example//lwbuilding_record/l/takepic/getList";
        OKhttpManager.getInstance().post(
                url, null, new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String bodyStr) {
                        hideLoding();
                        ResultCode<List<SspPhoto>> result;
                        try {
                            // A body that cannot be parsed becomes null, so the adapter keeps its
                            // current data.
                            result = JSON.parseObject(bodyStr,
                                    new TypeReference<ResultCode<List<SspPhoto>>>() {
                                    });
                        } catch (Exception e) {
                            result = null;
                        }
                        if (result != null && result.isOk_200() && result.getData() != null) {
                            // URLs and descriptions are kept index-aligned: entry i of each list
                            // belongs to the same photo.
                            List<String> list = new ArrayList<>();
                            List<String> desList = new ArrayList<>();
                            for (SspPhoto photo : result.getData()) {
                                list.add("https://api.example//lwbuilding_record/l/takepic/getImg?WEBSID="
                                        + UserUtil.getWebSid() + "&fileName=" + photo.getFileName());
                                desList.add(photo.getPicDescribe());
                            }
                            // Replaces the adapter's data with the new lists.
                            imageListAdapter.setList(list, desList);
                        }
                        // Uses the adapter's count rather than the response, so rows loaded
                        // earlier keep the no-data image hidden.
                        if (imageListAdapter.getCount() > 0) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoding();
                        // On a network error, existing rows stay and the empty image appears only
                        // if nothing was loaded before.
                        if (imageListAdapter.getCount() > 0) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
