/*
 * Feedback screen whose content comes entirely from its layout, and initView sets nothing up.
 */
package com.example.Assistant.Mine.activity;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;

/**
 * 我的页面-意见反馈
 */
@ContentView(R.layout.activity_mine_feedback)
public class MineFeedbackActivity extends BaseActivity {
  @Override
  public void initView() {

  }
}
