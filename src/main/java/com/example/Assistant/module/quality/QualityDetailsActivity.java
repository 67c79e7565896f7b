/*
 * Shows one inspection record, fetched by the "id" extra, in quality or safety mode as set by
 * QualityMainActivity.isQuality. initView wires the photo grid and record list, starts the
 * request, and applies the "0" style while the request runs. The response callback hands the
 * record to showQualityDetails, which fills the text views and restyles the pass/warning/repair
 * buttons. It also sets up the save button and rebuilds the reply records, and stores rectId and
 * isRectify for the save click. Save opens QualityRecAddActivity, and an OK result under
 * REQUEST_CODE_1001 reloads the record.
 */
package com.example.Assistant.module.quality;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.quality.adapter.QualityImageListAdapter;
import com.example.Assistant.module.quality.adapter.QualityRectificationRecordAdapter;
import com.example.Assistant.module.quality.entity.QualityInfo;
import com.example.Assistant.module.quality.entity.QualityRects;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.view.ExpandableGridView;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_quality_details)
public class QualityDetailsActivity extends BaseActivity {

    /**
     * Ties the save-button launch to the reload in onActivityResult.
     */
    private static final int REQUEST_CODE_1001 = 1001;

    @ViewInject(R.id.quality_details_pass)
    private QMUIRoundButton pass;

    @ViewInject(R.id.quality_details_warning)
    private QMUIRoundButton warning;

    @ViewInject(R.id.quality_details_repair)
    private QMUIRoundButton repair;

    @ViewInject(R.id.quality_details_nature)
    private TextView nature;

    @ViewInject(R.id.quality_details_inspector)
    private TextView inspector;

    @ViewInject(R.id.quality_details_position)
    private TextView position;

    @ViewInject(R.id.quality_details_issue)
    private TextView issue;

    @ViewInject(R.id.quality_details_site_photos_grid_view)
    private ExpandableGridView gridView;

    @ViewInject(R.id.quality_details_notify)
    private TextView notify;

    @ViewInject(R.id.quality_details_rectification_requirement)
    private TextView rectificationRequirement;

    @ViewInject(R.id.quality_details_time)
    private TextView time;

    @ViewInject(R.id.quality_details_rectification_people)
    private TextView rectificationPeople;

    @ViewInject(R.id.quality_details_copied_people)
    private TextView copiedPeople;

    @ViewInject(R.id.quality_details_rectification_record)
    private RecyclerView rectificationRecord;

    @ViewInject(R.id.quality_details_save)
    private QMUIRoundButton save;

    @ViewInject(R.id.quality_details_rectifica_require_layout)
    private LinearLayout rectificaRequireLayout;

    @ViewInject(R.id.quality_details_rectification_record_layout)
    private LinearLayout rectificationRecordLayout;

    @ViewInject(R.id.quality_details_notify_layout)
    private QMUILinearLayout notifyLayout;

    @ViewInject(R.id.quality_details_office_name)
    private TextView officeName;

    /**
     * Photo adapter, filled in showQualityDetails only when picLocation is non-empty, so an empty
     * value leaves the previous photos in place.
     */
    private QualityImageListAdapter imageListAdapter = new QualityImageListAdapter(this);
    /**
     * Rect id of the last loaded record, passed to QualityRecAddActivity; null until a response
     * has been shown.
     */
    private String rectId;
    /**
     * True when save offers a rectification reply, false for a re-inspection reply; only the two
     * clickable branches in showQualityDetails change it.
     */
    private boolean isRectify;

    @Override
    protected void initView() {
        // Only safety mode overrides the title; quality mode keeps the action bar's existing
        // title.
        if(!QualityMainActivity.isQuality){
            actionBar.setLeft("安全检查详情");
        }
        gridView.setAdapter(imageListAdapter);
        rectificationRecord.setHasFixedSize(true);
        // Nested scrolling is switched off so the record list does not scroll on its own inside
        // the page.
        rectificationRecord.setNestedScrollingEnabled(false);
        rectificationRecord.setLayoutManager(new LinearLayoutManager(this));
        requestQualityDetails();
        // The request is asynchronous, so this "0" state (save and extra sections hidden) shows
        // until showQualityDetails restyles the screen.
        switchBtnStyle("0");
    }

    @OnClick({
            R.id.quality_details_save
    })
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.quality_details_save:
                // Save is hidden in the "0" state, so it can normally only be tapped after a
                // record has loaded and rectId and isRectify hold that record's values.
                openActivityForResult(QualityRecAddActivity.class,REQUEST_CODE_1001, Pair.create("isRectify",isRectify),Pair.create("rectId",rectId));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled return leaves the screen unchanged.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_1001){
            requestQualityDetails();
        }
    }

    /**
     * Type is the record's isPass: "0" highlights pass and hides every extra section and save; "1"
     * highlights warning and shows only the notify section; "2" highlights repair and shows
     * requirement, records, notify and save; any other value changes nothing.
     */
    public void switchBtnStyle(String type) {
        switch (type) {
            case "0":
                pass.setBackgroundColor(Color.parseColor("#F44C23"));
                pass.setTextColor(Color.parseColor("#FFFFFF"));
                warning.setBackgroundColor(Color.parseColor("#FFFFFF"));
                warning.setTextColor(Color.parseColor("#999999"));
                repair.setBackgroundColor(Color.parseColor("#FFFFFF"));
                repair.setTextColor(Color.parseColor("#999999"));
                rectificaRequireLayout.setVisibility(View.GONE);
                rectificationRecordLayout.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                break;
            case "1":
                pass.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pass.setTextColor(Color.parseColor("#999999"));
                warning.setBackgroundColor(Color.parseColor("#F44C23"));
                warning.setTextColor(Color.parseColor("#FFFFFF"));
                repair.setBackgroundColor(Color.parseColor("#FFFFFF"));
                repair.setTextColor(Color.parseColor("#999999"));
                rectificaRequireLayout.setVisibility(View.GONE);
                rectificationRecordLayout.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                break;
            case "2":
                pass.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pass.setTextColor(Color.parseColor("#999999"));
                warning.setBackgroundColor(Color.parseColor("#FFFFFF"));
                warning.setTextColor(Color.parseColor("#999999"));
                repair.setBackgroundColor(Color.parseColor("#F44C23"));
                repair.setTextColor(Color.parseColor("#FFFFFF"));
                rectificaRequireLayout.setVisibility(View.VISIBLE);
                rectificationRecordLayout.setVisibility(View.VISIBLE);
                notifyLayout.setVisibility(View.VISIBLE);
                // showQualityDetails calls this before its save-button block, so that block's
                // visibility for save wins.
                save.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showQualityDetails(QualityInfo info) {
        // Kept for the save click.
        rectId=  info.getRectId();
        officeName.setText(info.getCheckOfficeName());
        nature.setText(info.getTreeName());
        inspector.setText(info.getcName());
        position.setText(info.getCheckLocation());
        issue.setText(info.getDescribe());
        // Runs before the save-button block below, which may then override the save visibility set
        // here.
        switchBtnStyle(info.getIsPass());
        if (!TextUtils.isEmpty(info.getPicLocation())) {
            // The bar is escaped because split takes a regex; "a.jpg|b.jpg" gives two URLs, copied
            // into an ArrayList because Arrays.asList returns a fixed-size list.
            String[] split = info.getPicLocation().split("\\|");
            List<String> asList = Arrays.asList(split);
            ArrayList<String> imageUrl = new ArrayList<>(asList);
            imageListAdapter.setList(imageUrl);
        }
        notify.setText(info.getChecksend());
        rectificationRequirement.setText(info.getRequired());
        time.setText(info.getDeadline());
        rectificationPeople.setText(info.getRectUserName());
        // The same checksend value fills both the notify and the copied-people views.
        copiedPeople.setText(info.getChecksend());

        try {
            if(!info.getReCheckIsPass().equals("y")){
                // even count: rectification reply pending; odd count: re-inspection reply pending
                if (Integer.valueOf(info.getReCheckIsPass()) % 2 == 0) {
                    if(info.getToDo()!=null){
                        if ("0".equals(info.getToDo())) {
                            isRectify=true;
                            save.setClickable(true);
                            save.setText("整改回复");
                            save.setBackgroundColor(Color.parseColor("#51AF99"));
                            save.setVisibility(View.VISIBLE);
                        }else {
                            save.setClickable(false);
                            save.setText("待整改");
                            save.setBackgroundColor(Color.parseColor("#EEEEEE"));
                            save.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if(info.getToDo()!=null){
                        if ("1".equals(info.getToDo())) {
                            isRectify=false;
                            save.setClickable(true);
                            save.setText("复检回复");
                            save.setVisibility(View.VISIBLE);
                        }else {
                            save.setClickable(false);
                            save.setText("待复检");
                            save.setBackgroundColor(Color.parseColor("#EEEEEE"));
                            save.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else {
                save.setClickable(false);
                save.setVisibility(View.GONE);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            save.setVisibility(View.GONE);
        }
        // Rectification replies fill rcList from zgReply and re-inspection replies fill fjList
        // from fjReply. Each entry pairs the record's rectUserName and cName with that reply's
        // date, detail and pictures, and re-inspection entries also carry their own reCheckIsPass.
        List<QualityRects> rcList= new ArrayList<>();
        List<QualityRects> fjList= new ArrayList<>();
        if(info.getZgReply()!=null){
            for (int i = 0; i < info.getZgReply().size(); i++) {
                rcList.add(new QualityRects(info.getRectUserName(),info.getcName(),info.getZgReply().get(i).getReplyDate(),info.getZgReply().get(i).getReactDetail(),info.getZgReply().get(i).getPicLocation()));
            }
        }
        if(info.getFjReply()!=null){
            for (int i = 0; i < info.getFjReply().size(); i++) {
                fjList.add(new QualityRects(info.getRectUserName(),info.getcName(),info.getFjReply().get(i).getReviewDate(),info.getFjReply().get(i).getReviewDetail(),info.getFjReply().get(i).getPicLocation(),info.getFjReply().get(i).getReCheckIsPass()));
            }
        }
        // A new adapter replaces the previous one on every load, so a reload after a reply shows
        // the fresh lists.
        QualityRectificationRecordAdapter adapter = new QualityRectificationRecordAdapter(this,rcList,fjList);
        rectificationRecord.setAdapter(adapter);
    }

    /**
     * Posts the "id" extra; the path is chosen by the shared isQuality flag.
     */
    private void requestQualityDetails() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        String url;
        if(QualityMainActivity.isQuality){
            url="http://api.example//lwbuilding_record/l/q/secure/secInfo/infoForm";
        }else {
            url="http://api.example//lwbuilding_record/l/secure/secInfo/infoForm";
        }
        OKhttpManager.getInstance().post(url,map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                ResultCode<QualityInfo> data = JSON.parseObject(result,new TypeReference<ResultCode<QualityInfo>>(){});
                // Renders only a 200 result with data, otherwise the previous content stays; the
                // loading view is hidden in both cases.
                if (data.isOk_200()&&data.getData()!=null) {
                    showQualityDetails(data.getData());
                }
                hideLoding();
            }

            @Override
            public void onError(String message) {
                hideLoding();
                // On failure the "0" style hides save and the extra sections.
                switchBtnStyle("0");
                toastFail(message);
            }
        });
    }
}
