package com.example.Assistant.module.storage;

import android.webkit.WebView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 云盘 PDF 预览：打开 pdfurl 指向的预览页
 */
@ContentView(R.layout.activity_yp_open_pdf)
public class YpOpenPdfAtvitiy extends BaseActivity {

    @ViewInject(R.id.yp_open_pdf_web_view)
    private WebView webView;

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("pdfurl"));
    }
}
