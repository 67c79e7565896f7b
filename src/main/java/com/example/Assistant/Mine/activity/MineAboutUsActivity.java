/*
 * About-us screen. The terms and privacy links both open ServiceActivity with an integer extra: 0
 * from the terms link, 1 from the privacy link. The company row opens CompanyintroductionActivity.
 * After the listeners are wired, the version label is filled from AppInfo.
 */
package com.example.Assistant.Mine.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.common.ServiceActivity;
import com.example.Assistant.utils.AppInfo;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 我的页面-关于我们
 */
@ContentView(R.layout.activity_mine_about_us)
public class MineAboutUsActivity extends BaseActivity {

  //服务条款
  @ViewInject(R.id.tv_mine_abort_me_service)
  TextView tvMineAbortMeService;

  //隐私条例
  @ViewInject(R.id.tv_mine_abort_me)
  TextView tvMineAbortMe;

  //版本号
  @ViewInject(R.id.mine_about_us_version_number)
  TextView versionNumberView;

  //公司介绍
  @ViewInject(R.id.mine_about_us_Companyintroduction_rl)
  RelativeLayout Companyintroduction_rl;




  @Override
  protected void initView() {
    tvMineAbortMeService.setOnClickListener(o -> {
      Intent intent = new Intent(MineAboutUsActivity.this, ServiceActivity.class);
      // Both links use the same extra key, so only the value tells ServiceActivity which text to
      // show.
      intent.putExtra("serializable_intent_object_announcement", 0);
      startActivity(intent);
    });

    tvMineAbortMe.setOnClickListener(o -> {
      Intent intent = new Intent(MineAboutUsActivity.this, ServiceActivity.class);
      intent.putExtra("serializable_intent_object_announcement", 1);
      startActivity(intent);
    });

    //公司介绍点击
    Companyintroduction_rl.setOnClickListener(o ->{
        startActivity(new Intent(MineAboutUsActivity.this,CompanyintroductionActivity.class));
    });
    initData();
  }

  /** 初始化数据 */
  private void initData() {
    // The version code from AppInfo is appended after a fixed prefix.
    versionNumberView.setText("当前版本：" + AppInfo.getVersionCode(this));
  }

}
