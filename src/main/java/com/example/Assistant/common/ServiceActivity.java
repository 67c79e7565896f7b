/*
 * Shows either the terms of service or the privacy policy in the activity_service layout, chosen
 * by one int extra.
 */
package com.example.Assistant.common;

import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 软件服务条款（0）与隐私政策（1），由 "serializable_intent_object_announcement" 选择
 */
@ContentView(R.layout.activity_service)
public class ServiceActivity extends BaseActivity {

    @ViewInject(R.id.service_content)
    TextView content;

    @Override
    protected void initView() {
        // Only 1 selects the privacy policy; a missing extra defaults to 0, and any other value,
        // such as 2, shows the terms.
        boolean privacy = getIntent().getIntExtra("serializable_intent_object_announcement", 0) == 1;
        actionBar.setTitle(privacy ? "隐私政策" : "软件服务条款");
        content.setText(privacy ? R.string.service_privacy : R.string.service_terms);
    }
}
