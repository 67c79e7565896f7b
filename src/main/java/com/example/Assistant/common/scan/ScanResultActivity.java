/*
 * Shows the "result" string extra in one text view; a missing extra yields null, which the
 * TextView shows as empty.
 */
package com.example.Assistant.common.scan;

import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 扫码结果：显示 "result" 中的文字
 */
@ContentView(R.layout.activity_scan_result)
public class ScanResultActivity extends BaseActivity {

    @ViewInject(R.id.scan_result_text)
    private TextView resultText;

    @Override
    protected void initView() {
        resultText.setText(getIntent().getStringExtra("result"));
    }
}
