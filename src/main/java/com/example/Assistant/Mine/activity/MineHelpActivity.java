/*
 * Fills the shared activity_service layout from two intent extras, putting "title" in the action
 * bar and "content" in the text view; a missing extra comes back as null.
 */
package com.example.Assistant.Mine.activity;

import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 我的页面 - 帮助内容：标题 "title"，内容 "content"（与服务条款同一布局）
 */
@ContentView(R.layout.activity_service)
public class MineHelpActivity extends BaseActivity {

    @ViewInject(R.id.service_content)
    TextView content;

    @Override
    protected void initView() {
        actionBar.setTitle(getIntent().getStringExtra("title"));
        content.setText(getIntent().getStringExtra("content"));
    }
}
