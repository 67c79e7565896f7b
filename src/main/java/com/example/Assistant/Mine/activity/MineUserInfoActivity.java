/*
 * Personal info screen. The title text acts as a back control, and the photo row gives press
 * feedback.
 */
package com.example.Assistant.Mine.activity;

import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 我的页面-个人信息
 */
@ContentView(R.layout.activity_mine_user_info)
public class MineUserInfoActivity extends BaseActivity {

  @ViewInject(R.id.mine_user_info_select_photo)
  QMUIAlphaLinearLayout selectPhoto;

  @ViewInject(R.id.tv_title)
  QMUIAlphaTextView title;

  @Override
  protected void initView() {
    // Enabling alpha on press makes the title fade while touched, as feedback for its back action.
    title.setChangeAlphaWhenPress(true);
    // Tapping the title closes this screen.
    title.setOnClickListener(view -> finish());

    selectPhoto.setChangeAlphaWhenPress(true);
  }

  @OnClick({R.id.mine_user_info_select_photo})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.mine_user_info_select_photo:
        break;
    }
  }
}
