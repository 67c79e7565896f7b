/*
 * Help menu with four rows bound through @OnClick. Each row opens MineHelpActivity with a fixed
 * title and a string resource as its body. These are passed as extras keyed "title" and "content".
 */
package com.example.Assistant.Mine.activity;

import android.util.Pair;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;

/**
 * 我的页面 - 帮助&反馈
 */
@ContentView(R.layout.activity_mine_help_list)
public class MineHelpListActivity extends BaseActivity {

  @OnClick({R.id.mine_help_list_edit_password
      , R.id.mine_help_list_edit_photo
      , R.id.mine_help_list_about_account_registration
      , R.id.mine_help_list_forget_password})
  public void onClick(View view) {
    // Only the four ids listed in the annotation reach this switch. Each case pairs a title with
    // its matching help-text resource.
    switch (view.getId()) {
    /*跳转到关于帮助页面*/
      case R.id.mine_help_list_edit_password:
        openActivity(
            MineHelpActivity.class, Pair.create("title", "修改密码"), Pair.create("content", getResources().getString(R.string.mine_edit_password)));
        break;
      case R.id.mine_help_list_edit_photo:
        openActivity(MineHelpActivity.class, Pair.create("title", "修改头像"), Pair.create("content", getResources().getString(R.string.mine_edit_photo)));
        break;
      case R.id.mine_help_list_about_account_registration:
        openActivity(MineHelpActivity.class, Pair.create("title", "账号注册"), Pair.create("content", getResources().getString(R.string.mine_register_describe)));
        break;
      case R.id.mine_help_list_forget_password:
        openActivity(MineHelpActivity.class, Pair.create("title", "忘记密码"), Pair.create("content", getResources().getString(R.string.mine_forget_password)));
        break;
    }
  }

  /**
   * Nothing is needed here because click binding comes from the annotation.
   */
  @Override
  protected void initView() {

  }
}
