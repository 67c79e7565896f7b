/*
 * Entry screen for the inspection module, in quality or safety mode taken from the "isQuality"
 * extra, true by default. It writes the mode into the static isQuality, which the other screens
 * read to choose their titles and request paths. Clicks open the list, rectification, category and
 * add screens. On start it fetches the number of rectifications in progress.
 */
package com.example.Assistant.module.quality;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.quality.entity.RectCount;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

@ContentView(R.layout.activity_quality_main)
public class QualityMainActivity extends BaseActivity {

    /**
     * Shared by the other screens; holds the value last written by initView.
     */
    public static boolean isQuality = true;

    @ViewInject(R.id.quality_main_examine_name)
    private TextView examineName;

    @ViewInject(R.id.quality_main_rectify_name)
    private TextView rectifyName;


    @ViewInject(R.id.quality_main_rectify_count)
    private TextView rectifyCount;

    @ViewInject(R.id.quality_main_examine_count)
    private TextView examineCount;

    @ViewInject(R.id.quality_main_setting_count)
    private TextView settingCount;

    @ViewInject(R.id.quality_main_setting_layout)
    private QMUIRelativeLayout settingLayout;

    @ViewInject(R.id.quality_main_examine_list)
    private QMUIRoundButton examineList;

    @ViewInject(R.id.quality_main_examine_list_layout)
    private QMUIRelativeLayout examineListLayout;

    @ViewInject(R.id.quality_main_rectify_layout)
    private QMUIRelativeLayout rectifyLayout;

    @Override
    protected void initView() {
        // Set before any child screen can be opened from here, so they read this screen's mode.
        isQuality=getIntent().getBooleanExtra("isQuality",true);
        if(isQuality){
            actionBar.setLeft("质量检测");
        }else {
            actionBar.setLeft("安全检测");
            examineName.setText("安全检查");
            rectifyName.setText("安全整改");
        }
        // Gives the button and the three layouts a pressed-alpha effect.
        examineList.setChangeAlphaWhenPress(true);
        examineListLayout.setChangeAlphaWhenPress(true);
        rectifyLayout.setChangeAlphaWhenPress(true);
        settingLayout.setChangeAlphaWhenPress(true);
        requestUnderwayNumber();
    }

    @OnClick({
            R.id.quality_main_setting_layout,
            R.id.quality_main_rectify_layout,
            R.id.quality_main_examine_list_layout,
            R.id.quality_main_examine_list,
            R.id.quality_main_add_btn,
    })
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.quality_main_setting_layout:
                openActivity(QualityNatureListActivity.class);
                break;
            case R.id.quality_main_rectify_layout:
                openActivity(QualityRecListActivity.class);
                break;
            case R.id.quality_main_examine_list_layout:
            // The list button and its surrounding layout open the same list screen.
            case R.id.quality_main_examine_list:
                openActivity(QualityAllListActivity.class);
                break;
            case R.id.quality_main_add_btn:
                openActivity(QualityAddActivity.class);
                break;
        }
    }


    /**
     * Posts with no body to the path for the current mode. On code "0" the rectify count label is
     * updated; errors are ignored and the label keeps its text.
     */
    public void requestUnderwayNumber() {
        String url;
        if(isQuality){
            url="http://api.example//lwbuilding_record/l/q/secure/secRect/rectCount";
        }else {
            url="http://api.example//lwbuilding_record/l/secure/secRect/rectCount";
        }
        OKhttpManager.getInstance().post(url,null,new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                // Parsed straight into RectCount rather than the ResultCode wrapper, so success is
                // judged by its code being "0".
                RectCount data = JSON.parseObject(result,RectCount.class);
                if (data != null) {
                    if ("0".equals(data.getCode())) {
                        // A rectCount of 3 renders as "进行中(3)".
                        rectifyCount.setText(String.format("进行中(%d)",data.getRectCount()));
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

}
