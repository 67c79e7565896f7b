package com.example.Assistant.Mine.activity;

import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 我的页面 - 帮助内容：标题 "title"，内容 "content"
 */
@ContentView(R.layout.activity_mine_help)
public class MineHelpActivity extends BaseActivity {

    @ViewInject(R.id.mine_help_content)
    TextView content;

    @Override
    protected void initView() {
        actionBar.setTitle(getIntent().getStringExtra("title"));
        content.setText(getIntent().getStringExtra("content"));
    }
}
