/*
 * Lets the user confirm the text in the input box and returns it to the calling screen as the
 * activity result.
 */
package com.example.Assistant.common.scan;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 扫一扫：识别出的文字（扫码设备送来的内容）显示在输入框里，确定后以 "scan_result" 返回
 */
@ContentView(R.layout.activity_scan)
public class ScanActivity extends BaseActivity {

    @ViewInject(R.id.scan_text)
    private EditText scanText;

    /**
     * Nothing to set up; the layout and the confirm handler do the work.
     */
    @Override
    protected void initView() {
    }

    @OnClick(R.id.scan_confirm)
    private void confirm(View view) {
        Intent data = new Intent();
        // An empty box still returns RESULT_OK with an empty string, so callers must check for
        // that.
        data.putExtra("scan_result", scanText.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
