/*
 * Shows the company introduction layout, with nothing set up in code.
 */
package com.example.Assistant.Mine.activity;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;

@ContentView(R.layout.activity_mine_about_us_companyintroduction)
public class CompanyintroductionActivity  extends BaseActivity {

    @Override
    protected void initView() {

    }

}
