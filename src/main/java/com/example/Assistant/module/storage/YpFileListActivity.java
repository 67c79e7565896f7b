/*
 * Shows one folder level of a remote document store as a list and opens whatever the user taps.
 * initView reads the folder id and title from the intent, wires the adapter click handler and
 * calls requestList. requestList posts the folder id and office id, puts sub-folders and then
 * files into the adapter, and toggles an empty-state image. Tapping a folder starts a new instance
 * of this activity for that folder, a PDF opens in a preview screen by URL, and any other file is
 * opened from local storage or downloaded there first, after checkPermission confirms
 * write-storage access.
 */
package com.example.Assistant.module.storage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.storage.adapter.ConstructionAdapter;
import com.example.Assistant.module.storage.entity.TechHome;
import com.example.Assistant.module.storage.util.OpenFiles;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//云盘首页
@ContentView(R.layout.activity_construction_code)
public class YpFileListActivity extends BaseActivity {

    @ViewInject(R.id.construction_code_search_edit_text)
    private EditText searchEditText;
    @ViewInject(R.id.construction_code_search_btn)
    private QMUIAlphaLinearLayout searchBtn;

    private ConstructionAdapter constructionAdapter;
    @ViewInject(R.id.construction_code_listview)
    private ListView listView;
    @ViewInject(R.id.construction_code_no_data)
    private ImageView noData;
    /**
     * Id of the folder being listed; a missing or empty value means the top level and is sent as
     * "0".
     */
    private String pid;
    private String title;
    private final static int REQUEST_CODE_1001 = 1001;

    @Override
    public void initView() {
        pid = this.getIntent().getStringExtra("pid");
        title = this.getIntent().getStringExtra("title");
        actionBar.setLeft(TextUtils.isEmpty(title) ? "云盘" : title);
        constructionAdapter = new ConstructionAdapter(this);
        // isFile is true only for entries taken from the file array of the response, where
        // requestList sets it.
        constructionAdapter.setOnItemClickListener((TechHome techHome) -> {
            if (techHome.isFile()) {
                // Only the exact lowercase suffix ".pdf" goes to the preview; any other suffix,
                // including ".PDF", takes the local-file path.
                if (".pdf".equals(techHome.getSuffixName())) {
                    String id = techHome.getId();
                    String WEBSID = UserUtil.getWebSid();
                    // The preview URL carries the item id and the current session id, so the
                    // preview screen loads the PDF by URL and nothing is saved locally here.
                    openActivity(YpOpenPdfAtvitiy.class, Pair.create("pdfurl", "https://cloud-disk.example/lwbuilding/mobile/technical/preview?id=" + id + "&WEBSID=" + WEBSID));
                } else {
                    // The local name is the item name plus suffix under the file subfolder; for
                    // example, name "plan" with suffix ".docx" gives FILE_PATH/file/plan.docx.
                    final String path = Const.FILE_PATH + "/file/" + techHome.getName() + techHome.getSuffixName();
                    String url = "https://cloud-disk.example/lwbuilding/mobile/technical/downloadfile?WEBSID=" + UserUtil.getWebSid() + "&id=" + techHome.getId();
                    //如果文件存在，直接打开
                    File file = new File(path);
                    // The name comes from the response, so the resolved path is checked first; a
                    // name like "../../x" resolves outside FILE_PATH, and the tap ends with a
                    // toast.
                    if (!isInsideFolder(new File(Const.FILE_PATH + "/"), file)) {
                        toastFail("文件名无效");
                        return;
                    }
                    // A local copy is reused only when it exists and is non-empty; a zero-length
                    // file is downloaded again.
                    if (file.exists() && file.length() != 0) {
                        OpenFiles.openFiles(file.getPath(), this);

                    } else {
                        // The loading indicator shown here is hidden either by download's early
                        // return or by one of its listener callbacks.
                        showLoading();
                        download(path, url);
                    }
                }
            } else {
                // Each folder level is a separate activity instance, so going back returns to the
                // parent folder's list.
                openActivity(YpFileListActivity.class, Pair.create("pid", techHome.getId()), Pair.create("title", techHome.getTypeName()));
            }
        });
        listView.setAdapter(constructionAdapter);
        // The result is ignored here; the call only prompts for storage permission early, and
        // download checks it again.
        checkPermission();
        requestList();
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before the comparison. The separator is
     * appended so a sibling such as FILE_PATH2/x does not match the prefix FILE_PATH/. An
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //下载文件
    public void download(String path, String url) {
        if (!checkPermission()) {
            hideLoding();
            toastFail("请授予存储权限");
            return;
        }
        // setup runs on every download, with this activity as context, before the downloader
        // instance is used.
        FileDownloader.setup(YpFileListActivity.this);

        // setForceReDownload(true) fetches the file again even when the downloader already has a
        // record of it at this path.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }


                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Integer percentage; for example, 512 of 2048 bytes gives 51200 / 2048 =
                        // 25.
                        int percent = soFarBytes * 100 / totalBytes;
                        Log.e(TAG, "FileDownloader下载进度=" + (percent));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideLoding();
                        // Opens the file at the same path it was saved to.
                        OpenFiles.openFiles(path, YpFileListActivity.this);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Every end state (completed, paused, error, warn) hides the loading
                        // indicator; pending and progress leave it showing.
                        hideLoding();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        hideLoding();
                        toastFail("下载出错");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // warn ends this attempt with a toast, and no file is opened.
                        hideLoding();
                        toastFail("已存在相同下载");
                    }
                }).start();
    }


    //动态适配运行时权限(授权)
    private boolean checkPermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        try {
            // Only the write permission is checked. When it is missing, both read and write are
            // requested with request code 1 and false is returned, so the user has to tap again
            // after granting. An exception also yields false.
            if (ActivityCompat.checkSelfPermission(YpFileListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;


    }


    public void requestList() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The top level uses pid "0"; oid is the logged-in user's office id.
        map.put("pid", TextUtils.isEmpty(pid) ? "0" : pid);
        map.put("oid", UserUtil.getUser().getOfficeId());
        OKhttpManager.getInstance().post("http://cloud-disk.example/lwbuilding/mobile/technical/getTtedhList", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                hideLoding();
                JSONObject jsonObject = JSONObject.parseObject(json);
                String status = jsonObject.getString("code");
                // Any code other than "200" leaves the adapter untouched, and only the empty-state
                // image is updated.
                if ("200".equals(status)) {
                    String folder = jsonObject.getString("folder");
                    String file = jsonObject.getString("file");
                    // Folders are parsed first and files appended after them, so folders come
                    // before files in the list; a null folder array gives an empty list.
                    List<TechHome> techHomeList = JSON.parseArray(folder, TechHome.class);
                    if (techHomeList == null) {
                        techHomeList = new ArrayList<>();
                    }
                    if (!TextUtils.isEmpty(file)) {
                        List<TechHome> fileList = JSON.parseArray(file, TechHome.class);
                        for (TechHome techHome : fileList) {
                            // Entries from both arrays parse into the same TechHome type, so the
                            // file flag is what tells them apart later in the click handler.
                            techHome.setFile(true);
                            techHomeList.add(techHome);
                        }
                    }
                    constructionAdapter.addAll(techHomeList);
                }
                // The empty image follows the adapter's item count, not this response alone, so it
                // appears only when the adapter holds no items.
                if (constructionAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                // On error the list keeps what it already holds, and only the empty image is
                // updated.
                if (constructionAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int firstRes = grantResults[0];
        }
    }
}
