/*
 * Acts as a menu screen whose only logic routes four buttons to DangerousListActivity,
 * DangerousTypeActivity, DangerousLogListActivity and DangerousAnalyseActivity.
 */
package com.example.Assistant.module.danger;

import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;

/**
 * 危险源主界面
 */
@ContentView(R.layout.activity_dangerous_main)
public class DangerousMainActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    /**
     * The ids bound here must match the case labels below; an id that is bound but not handled
     * does nothing when clicked.
     */
    @OnClick({R.id.dangerous_main_source, R.id.dangerous_main_log, R.id.dangerous_main_analyse, R.id.dangerous_main_type})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.dangerous_main_source:
                openActivity(DangerousListActivity.class);
                break;
            case R.id.dangerous_main_type:
                openActivity(DangerousTypeActivity.class);
                break;
            case R.id.dangerous_main_log:
                openActivity(DangerousLogListActivity.class);
                break;
            case R.id.dangerous_main_analyse:
                openActivity(DangerousAnalyseActivity.class);
                break;
        }
    }
}
