/*
 * Downloads a PDF named by the intent extra pdfurl and shows it as a column of images. initView
 * builds the target file from the URL's id query parameter, shows the loading state and starts the
 * download. On success the callback hides the loading state and passes the saved path to
 * showPages; on failure it hides the loading state and shows a toast. showPages renders each page
 * into a bitmap and adds it to the pages layout.
 */
package com.example.Assistant.module.storage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.Const;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.io.File;

/**
 * 云盘 PDF 预览：把 pdfurl 指向的文件下载到应用目录，用系统的 PdfRenderer 把每页画成一张图
 */
@ContentView(R.layout.activity_yp_open_pdf)
public class YpOpenPdfAtvitiy extends BaseActivity {

    @ViewInject(R.id.yp_open_pdf_pages)
    private LinearLayout pages;

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("pdfurl");
        // The file is named after the id query parameter: a URL ending in ?id=42 gives 42.pdf in
        // the pdf folder under Const.FILE_PATH. A URL with no id gives null.pdf.
        File file = new File(Const.FILE_PATH + "/pdf", Uri.parse(url).getQueryParameter("id") + ".pdf");
        showLoading();
        OKhttpManager.getInstance().downloadGet(url, null, file, file.getName(), new OKhttpManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                hideLoding();
                showPages(new File(path));
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                hideLoding();
                toastFail("下载出错");
            }
        });
    }

    /** 每页一张与屏幕同宽的图；渲染不了时（如没有 PDF 渲染库的运行环境）只显示下载好的文件名 */
    private void showPages(File file) {
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer keeps only one page open at a time, so try-with-resources closes
                // each page before the next one opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's aspect ratio at screen width. For example, width
                    // 1080 with a 595×842 page gives 1080 × 842 / 595 = 1528 after integer
                    // division.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // Rendering does not paint a page background, so the bitmap is filled white
                    // first.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (Exception | LinkageError e) {
            TextView name = new TextView(this);
            name.setText(file.getName());
            pages.addView(name);
        }
    }
}
