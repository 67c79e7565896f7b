/*
 * Shows two phone numbers passed in as intent extras, and opens the clock setting screen when its
 * one pressable row is tapped.
 */
package com.example.Assistant.module.danger;

import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * 安全巡检设置
 */
@ContentView(R.layout.activity_dangerous_setting)
public class DangerousSettingActivity extends BaseActivity {
    @ViewInject(R.id.rl_dangerous_setting_check_one_clock)
    private QMUILinearLayout checkOneClock;
    @ViewInject(R.id.dangerous_setting_jdr_phone)
    private TextView jdrPhone;
    @ViewInject(R.id.dangerous_setting_fzr_phone)
    private TextView fzrPhone;

    @Override
    protected void initView() {
        // If an extra is missing, getStringExtra returns null and the TextView shows empty text.
        String principalPhone = getIntent().getStringExtra("principalPhone");
        String checkPhone = getIntent().getStringExtra("checkPhone");
        // The checkPhone extra goes to the jdr view and principalPhone to the fzr view, so callers
        // must use these exact keys.
        jdrPhone.setText(checkPhone);
        fzrPhone.setText(principalPhone);
        // Makes the row dim while pressed, giving tap feedback.
        checkOneClock.setChangeAlphaWhenPress(true);
    }

    /**
     * Only one id is bound, so the switch has a single case; any new button needs both an id here
     * and a case below.
     */
    @OnClick({R.id.rl_dangerous_setting_check_one_clock})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dangerous_setting_check_one_clock:
                openActivity(DangerousClockSettingActivity.class);
                break;
        }
    }
}
