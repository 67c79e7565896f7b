/*
 * Entry menu for the elevator module. Each of its three tiles opens one screen: real-time status,
 * alarms or device admin.
 */
package com.example.Assistant.module.elevator;

import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;

@ContentView(R.layout.activity_elevator_home)
public class ElevatorHomeActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @OnClick(value = {R.id.elevator_home_one_rl, R.id.elevator_home_two_rl, R.id.elevator_home_three_rl})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.elevator_home_one_rl:
                openActivity(ElevatorRealtimeActivity.class);
                break;
            case R.id.elevator_home_two_rl:
                openActivity(ElevatorPoliceActivity.class);
                break;
            case R.id.elevator_home_three_rl:
                openActivity(ElevatorAdminActivity.class);
                break;
        }
    }
}
