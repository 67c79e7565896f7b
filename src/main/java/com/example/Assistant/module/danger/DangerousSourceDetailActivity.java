/*
 * Shows one hazard-source record fetched from the server, with its check records in a list. It
 * lets the user collapse the two sections, remove the source, add a check log, open a record, or
 * download and open the attachment. initView reads the id, name and status from the launching
 * Intent and calls requestDangerousSourceDetail. That response fills the views through
 * showDangerousSourceDetail and stores the phones and attachment name that later clicks rely on.
 * Adding a check log starts an activity with request code 1011, and a RESULT_OK return reloads the
 * detail. The attachment is fetched on a new thread by downFile, written under
 * Const.FILE_PATH/danger, and handed to openPDF, which picks a MIME type from the extension.
 */
package com.example.Assistant.module.danger;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.base.BaseRecyclerAdapter;
import com.example.Assistant.base.YoungSmartViewHolder;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.entity.DangerousCheckRecord;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 危险源详情
 */
@ContentView(R.layout.activity_dangerous_source_detail)
public class DangerousSourceDetailActivity extends BaseActivity {

    /**
     * Request code for the add-check-log screen; onActivityResult matches on it to decide whether
     * to reload.
     */
    private final static int REQUEST_CODE_1011 = 1011;

    @ViewInject(R.id.ll_dangerous_source_detail_info)
    private LinearLayout mLlDangerousSourceDetailInfo;

    @ViewInject(R.id.tv_dangerous_source_detail_info_remove)
    private TextView mTvDangerousSourceDetailInfoRemove;

    @ViewInject(R.id.iv_dangerous_source_detail_image)
    private ImageView mIvDangerousSourceDetailImage;

    @ViewInject(R.id.tv_dangerous_source_detail_name)
    private TextView mTvDangerousSourceDetailName;

    @ViewInject(R.id.tv_dangerous_source_detail_type)
    private TextView mTvDangerousSourceDetailType;

    @ViewInject(R.id.tv_dangerous_source_detail_contacts_and_phone)
    private TextView mTvDangerousSourceDetailContactsAndPhone;

    @ViewInject(R.id.tv_dangerous_source_detail_plan_check_time)
    private TextView mTvDangerousSourceDetailPlanCheckTime;

    @ViewInject(R.id.tv_dangerous_source_detail_appendix)
    private TextView mTvDangerousSourceDetailAppendix;

    @ViewInject(R.id.tv_dangerous_source_detail_create_and_create_time)
    private TextView mTvDangerousSourceDetailCreateAndCreateTime;

    @ViewInject(R.id.tv_dangerous_source_detail_add_check_logs)
    private TextView mTvDangerousSourceDetailAddCheckLogs;

    @ViewInject(R.id.ll_dangerous_source_detail_check_logs)
    private LinearLayout mLlDangerousSourceDetailCheckLogs;

    @ViewInject(R.id.rv_dangerous_source_detail_check_record)
    private RecyclerView mRvDangerousSourceDetailCheckRecord;

    @ViewInject(R.id.tv_dangerous_source_detail_check_record_add)
    private TextView mTtvDangerousSourceDetailCheckRecordAdd;

    @ViewInject(R.id.dangerous_source_detail_check_record_no_data)
    private ImageView checkRecordNoData;

    /**
     * Toggle flags for the two collapsible sections. 0 means the section is shown and 1 means it
     * is hidden; each header click flips the flag and the visibility together.
     */
    private int isShowDangerousInfo = 0;
    private int isShowCheckLogs = 0;
    /**
     * id, name and status come from the Intent; the phones and attachment name come from the
     * detail response, so they stay null until a response has been shown.
     */
    private String dangerousId, dangerousName, dangerousStatus, checkPhone, principalPhone, dangerousAccessory;


    @Override
    protected void initView() {
        dangerousId = getIntent().getStringExtra("id");
        dangerousName = getIntent().getStringExtra("name");
        dangerousStatus = getIntent().getStringExtra("status");
        actionBar.setLeft(dangerousName);
        // The phones passed here are those of the latest detail response, so tapping before it
        // arrives sends both extras as null.
        actionBar.setOnRightButtonClickListener(view -> openActivity(DangerousSettingActivity.class, Pair.create("principalPhone", principalPhone), Pair.create("checkPhone", checkPhone)));
        Glide.with(this).load("https://records.example/lwbuilding_record/l/dangerApi/getPhoto?id=" + dangerousId + "&flag=0").into(mIvDangerousSourceDetailImage);
        // Nested scrolling is off so the list moves with the surrounding page instead of scrolling
        // by itself; size is not fixed because each response can bring a different number of rows.
        mRvDangerousSourceDetailCheckRecord.setHasFixedSize(false);
        mRvDangerousSourceDetailCheckRecord.setNestedScrollingEnabled(false);
        mRvDangerousSourceDetailCheckRecord.setLayoutManager(new LinearLayoutManager(this));
        // Status "4" puts the page into the removed state before any data loads: the remove button
        // is greyed and disabled, and both add-log entries are hidden.
        if ("4".equals(dangerousStatus)) {
            mTvDangerousSourceDetailInfoRemove.setText("已移除");
            mTvDangerousSourceDetailInfoRemove.setTextColor(Color.parseColor("#999999"));
            mTvDangerousSourceDetailInfoRemove.setEnabled(false);
            mTtvDangerousSourceDetailCheckRecordAdd.setVisibility(View.INVISIBLE);
            mTvDangerousSourceDetailAddCheckLogs.setVisibility(View.GONE);
        }
        requestDangerousSourceDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_1011 is handled, and only RESULT_OK reloads; a cancelled add-log
        // screen leaves the current list as it is.
        switch (requestCode) {
            case REQUEST_CODE_1011:
                if (resultCode == RESULT_OK) {
                    requestDangerousSourceDetail();
                }
                break;
        }
    }

    @OnClick({R.id.rl_dangerous_source_detail_info, R.id.tv_dangerous_source_detail_info_remove, R.id.rl_dangerous_source_detail_check_record, R.id.tv_dangerous_source_detail_appendix, R.id.tv_dangerous_source_detail_add_check_logs, R.id.tv_dangerous_source_detail_check_record_add})
    private void onClick(View view) {
        switch (view.getId()) {
            //危险源信息
            case R.id.rl_dangerous_source_detail_info:
                // Starting from 0 (shown), the first click hides the section and stores 1, and the
                // next click shows it again and stores 0.
                if (isShowDangerousInfo == 0) {
                    mLlDangerousSourceDetailInfo.setVisibility(View.GONE);
                    isShowDangerousInfo = 1;
                } else {
                    mLlDangerousSourceDetailInfo.setVisibility(View.VISIBLE);
                    isShowDangerousInfo = 0;
                }
                break;
            //移除
            case R.id.tv_dangerous_source_detail_info_remove:
                // The removal request is sent only from the dialog's confirm callback, after the
                // dialog is dismissed.
                DialogUtil.confirmHintDialog(this, "提示", "确认移除吗？", (dialog, index) -> {
                    dialog.dismiss();
                    requestRemoveDanger();
                });

                break;
            case R.id.rl_dangerous_source_detail_check_record:
                if (isShowCheckLogs == 0) {
                    mLlDangerousSourceDetailCheckLogs.setVisibility(View.GONE);
                    isShowCheckLogs = 1;
                } else {
                    mLlDangerousSourceDetailCheckLogs.setVisibility(View.VISIBLE);
                    isShowCheckLogs = 0;
                }
                break;
            //查看附件
            case R.id.tv_dangerous_source_detail_appendix:
                // The attachment name is set by the last detail response; when it is null or
                // empty, the click does nothing and no loading indicator appears. downFile does
                // blocking network and file work, so it runs on its own thread and reports back
                // through handler.
                if (!TextUtils.isEmpty(dangerousAccessory)) {
                    showLoading();
                    new Thread(() -> downFile("https://records.example/lwbuilding_record/l/dangerApi/getPhoto?id=" + dangerousId + "&flag=0&&WEBSID=" + UserUtil.getWebSid(), dangerousAccessory)).start();
                }
                break;
            // Both add buttons open the same screen for a result with the source id and name; a
            // RESULT_OK return triggers requestDangerousSourceDetail again.
            case R.id.tv_dangerous_source_detail_add_check_logs:
            case R.id.tv_dangerous_source_detail_check_record_add:
                openActivityForResult(DangerousAddChcakLogActivity.class, REQUEST_CODE_1011, Pair.create("id", dangerousId), Pair.create("name", dangerousName));
                break;
        }
    }

    /**
     * Fills the info section and the check list from one response and keeps the attachment name
     * and both phones for later clicks. It expects getLwDanger, its principal and its checker to
     * be non-null.
     */
    public void showDangerousSourceDetail(DangerousCheckRecord data) {
        final List<DangerousCheckRecord.CheckListBean> checkList = data.getCheckList();
        final DangerousCheckRecord.LwDangerBean lwDanger = data.getLwDanger();
        dangerousAccessory = lwDanger.getConstructionPlan();
        mTvDangerousSourceDetailName.setText(lwDanger.getName());
        mTvDangerousSourceDetailType.setText(lwDanger.getKindName());
        // Principal and checker have everything up to the first comma dropped: "x,y" shows "y".
        // With no comma, indexOf gives -1, so substring(0) keeps the whole string. Each name and
        // phone share a line, separated by five spaces.
        mTvDangerousSourceDetailContactsAndPhone.setText(String.format("%s     %s\n%s     %s", lwDanger.getPrincipal().substring(lwDanger.getPrincipal().indexOf(",") + 1), lwDanger.getPrincipalPhone(), lwDanger.getChecker().substring(lwDanger.getChecker().indexOf(",") + 1), lwDanger.getCheckPhone()));
        mTvDangerousSourceDetailPlanCheckTime.setText(lwDanger.getTimingCheck());
        mTvDangerousSourceDetailAppendix.setText(lwDanger.getConstructionPlan());
        mTvDangerousSourceDetailCreateAndCreateTime.setText(String.format("创建人：%s     创建时间：%s", lwDanger.getCreateName(), lwDanger.getCreateTime()));
        principalPhone = lwDanger.getPrincipalPhone();
        checkPhone = lwDanger.getCheckPhone();
        // A new adapter is built for every response, so each reload replaces the list wholesale
        // rather than merging rows.
        BaseRecyclerAdapter<DangerousCheckRecord.CheckListBean> adapter = new BaseRecyclerAdapter<DangerousCheckRecord.CheckListBean>(checkList, R.layout.item_dangerous_source_detail) {
            @Override
            protected void onBindViewHolder(YoungSmartViewHolder holder, DangerousCheckRecord.CheckListBean data, int position) {
                // createTime is read as epoch milliseconds and shown as a day in the device's time
                // zone; for example, 86400000 gives "1970-01-02" in UTC.
                holder.text(R.id.tv_item_dangerous_source_time, new SimpleDateFormat("yyyy-MM-dd").format(new Date(data.getCreateTime())));
                holder.text(R.id.tv_item_dangerous_source_detail_plan_check_time, String.format("计划检查时间:%s", data.getTimingCheck()));
                QMUILinearLayout civ = holder.itemView.findViewById(R.id.civ_item_dangerous_source_detail);
                civ.setRadius(-2);
                String str = "";
                // Status "0" counts as normal (blue background, "正常"), and any other value counts
                // as abnormal (red, "异常"). A null status throws here.
                if (data.getStatus().equals("0")) {
                    civ.setBackgroundColor(Color.parseColor("#238AF9"));
                    str = "正常";
                } else {
                    civ.setBackgroundColor(Color.parseColor("#D21B12"));
                    str = "异常";
                }
                // The label is wrapped in a span coloured color_333333, so it keeps that colour
                // whatever text colour the row's TextView has.
                holder.text(R.id.tv_item_dangerous_source_detail_status, setTextColors(str, getResources().getColor(R.color.color_333333)));
                holder.visible(R.id.civ_item_dangerous_source_detail);
            }
        };
        mRvDangerousSourceDetailCheckRecord.setAdapter(adapter);
        // The clicked position indexes the same checkList the adapter displays, and that record's
        // id opens its detail screen.
        adapter.setOnItemClickListener((parent, view, position, id) -> openActivity(CheckRecordDetailActivity.class, Pair.create("recId", checkList.get(position).getId())));
    }

    /**
     * 获取危险源详细信息+检查记录
     */
    public void requestDangerousSourceDetail() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", dangerousId);
        OKhttpManager.getInstance().get("http://records.example/lwbuilding_record/l/dangerApi/getDetails", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                // The response is parsed as ResultCode<DangerousCheckRecord>. The views are filled
                // only on a 200 result with non-null data; otherwise the earlier content stays on
                // screen.
                ResultCode resultCode = JSON.parseObject(result, new TypeReference<ResultCode<DangerousCheckRecord>>() {
                });
                if (resultCode.isOk_200() && null != resultCode.getData()) {
                    showDangerousSourceDetail((DangerousCheckRecord) resultCode.getData());
                }
                // The empty-state image is decided from whatever adapter is now set. With no
                // adapter, or one with zero rows, the image is shown.
                if (mRvDangerousSourceDetailCheckRecord.getAdapter() != null && mRvDangerousSourceDetailCheckRecord.getAdapter().getItemCount() > 0) {
                    checkRecordNoData.setVisibility(View.GONE);
                } else {
                    checkRecordNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                // The same check runs on error, so rows from an earlier successful load stay
                // visible and the empty image stays hidden.
                if (mRvDangerousSourceDetailCheckRecord.getAdapter() != null && mRvDangerousSourceDetailCheckRecord.getAdapter().getItemCount() > 0) {
                    checkRecordNoData.setVisibility(View.GONE);
                } else {
                    checkRecordNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 移除
     */
    public void requestRemoveDanger() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", dangerousId);
        OKhttpManager.getInstance().post("http://records.example/lwbuilding_record/l/danger/removeDanger", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                // The removal reply is parsed with a String payload; only its status and message
                // are read.
                ResultCode resultCode = JSON.parseObject(result, new TypeReference<ResultCode<String>>() {
                });
                if (resultCode.isOk_200()) {
                    mTvDangerousSourceDetailInfoRemove.setText("已移除");
                    mTvDangerousSourceDetailInfoRemove.setTextColor(Color.parseColor("#999999"));
                    toast("移除成功");
                    // After 1000 ms the screen returns RESULT_OK to its caller and closes, which
                    // gives the success toast time to show.
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);

                } else {
                    toastFail(resultCode.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                toastFail(error);
            }
        });
    }

    /**
     * Colours the whole string: the span runs from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge uncoloured.
     */
    private SpannableString setTextColors(String str, int color) {
        SpannableString styledText = new SpannableString(str);
        styledText.setSpan(new ForegroundColorSpan(color), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Downloads urlString into memory, writes it to Const.FILE_PATH/danger/fileName and opens it.
     * It runs on a worker thread, so every piece of UI feedback is posted through handler.
     */
    private void downFile(String urlString, String fileName) {
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setDoOutput(true);
            // 不使用缓存
            con.setUseCaches(false);
            // Connect and read timeouts are 5000 ms each; a timeout throws into the catch block,
            // which shows the failure toast.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.connect();
            // Only HTTP 200 is accepted; any other code shows the failure toast and writes
            // nothing.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = con.getInputStream();
                // Reads one byte per call with a one-byte buffer and copies it on until read
                // returns -1 at end of stream.
                byte[] bs = new byte[1];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(baos);
                int len = is.read(bs);
                while (len > 0) {
                    bos.write(bs);
                    len = is.read(bs);
                }
                // Closing flushes the BufferedOutputStream into baos; without this, bytes still
                // held in its buffer would be missing from toByteArray.
                bos.close();
                String path = Const.FILE_PATH + "/danger/" + fileName;
                File file = new File(path);
                // Canonical paths resolve ".." segments, so a name such as "../x.pdf" lands
                // outside the danger directory, fails the prefix test, and its IOException reaches
                // the catch block. The trailing separator stops a sibling folder such as "danger2"
                // from passing the test.
                String baseDir = new File(Const.FILE_PATH + "/danger").getCanonicalPath() + File.separator;
                if (!file.getCanonicalPath().startsWith(baseDir)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                file.getParentFile().mkdirs();
                // When a file with this name already exists, it is kept unchanged and opened, and
                // the bytes just downloaded are dropped.
                if (!file.exists()) {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(baos.toByteArray());
                    } finally {
                        fos.close();
                    }
                }
                con.disconnect();
                // Hiding the loading indicator is posted through handler because this method runs
                // off the main thread.
                handler.post(() -> {
                    hideLoding();
                });
                openPDF(file);
            } else {
                handler.post(() -> {
                    hideLoding();
                    toastFail("文件读取失败");
                });
            }

        } catch (Exception ex) {
            // Any failure ends here, including a malformed URL, a timeout or a failed path check,
            // and the user sees the same failure toast.
            ex.printStackTrace();
            handler.post(() -> {
                hideLoding();
                toastFail("文件读取失败");
            });
        } finally {
            // The finally block closes the stream and disconnects on every path, including
            // exceptions.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Opens the file in another app with ACTION_VIEW and a file Uri. A file whose extension has no
     * known type is ignored without any message.
     */
    private void openPDF(File file) {
        if (getFileType(file) == null)
            return;
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getFileType(file));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(() -> toastFail("无法打开该文件"));
            }
        }
    }

    /**
     * Maps the text after the last dot, ignoring case, to a MIME type: "plan.Pdf" gives "Pdf",
     * which matches "PDF" and returns "application/pdf". A name with no dot is compared whole. Any
     * extension not listed returns null, which openPDF treats as unopenable.
     */
    private String getFileType(File f) {

        // 取得扩展名
        String end = f.getName().split("\\.")[f.getName().split("\\.").length - 1];

        // 按扩展名的类型决定MimeType
        if (end.toUpperCase().equals("MP3")) {
            return "audio/mpeg";
        } else if (end.toUpperCase().equals("M4A")) {
            return "audio/mp4";
        } else if (end.toUpperCase().equals("WAV")) {
            return "audio/x-wav";
        } else if (end.toUpperCase().equals("AMR")) {
            return "audio/amr";
        } else if (end.toUpperCase().equals("AWB")) {
            return "audio/amr-wb";
        } else if (end.toUpperCase().equals("WMA")) {
            return "audio/x-ms-wma";
        } else if (end.toUpperCase().equals("OGG")) {
            return "application/ogg";
        } else if (end.toUpperCase().equals("MID")) {
            return "audio/midi";
        } else if (end.toUpperCase().equals("XMF")) {
            return "audio/midi";
        } else if (end.toUpperCase().equals("RTTTL")) {
            return "audio/midi";
        } else if (end.toUpperCase().equals("SMF")) {
            return "audio/sp-midi";
        } else if (end.toUpperCase().equals("IMY")) {
            return "audio/imelody";
        } else if (end.toUpperCase().equals("MP4")) {
            return "video/mp4";
        } else if (end.toUpperCase().equals("M4V")) {
            return "video/mp4";
        } else if (end.toUpperCase().equals("3GP")) {
            return "video/3gpp";
        } else if (end.toUpperCase().equals("3GPP")) {
            return "video/3gpp";
        } else if (end.toUpperCase().equals("3G2")) {
            return "video/3gpp2";
        } else if (end.toUpperCase().equals("3GPP2")) {
            return "video/3gpp2";
        } else if (end.toUpperCase().equals("WMV")) {
            return "video/x-ms-wmv";
        } else if (end.toUpperCase().equals("JPG")) {
            return "image/jpeg";
        } else if (end.toUpperCase().equals("JPEG")) {
            return "image/jpeg";
        } else if (end.toUpperCase().equals("GIF")) {
            return "image/gif";
        } else if (end.toUpperCase().equals("PNG")) {
            return "image/png";
        } else if (end.toUpperCase().equals("BMP")) {
            return "image/x-ms-bmp";
        } else if (end.toUpperCase().equals("WBMP")) {
            return "image/vnd.wap.wbmp";
        } else if (end.toUpperCase().equals("M3U")) {
            return "audio/x-mpegurl";
        } else if (end.toUpperCase().equals("PLS")) {
            return "audio/x-scpls";
        } else if (end.toUpperCase().equals("WPL")) {
            return "application/vnd.ms-wpl";
        } else if (end.toUpperCase().equals("WMV")) {
            return "video/x-ms-wmv";
        } else if (end.toUpperCase().equals("DOC")) {
            return "application/msword";
        } else if (end.toUpperCase().equals("DOCX")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (end.toUpperCase().equals("PDF")) {
            return "application/pdf";
        } else {
            return null;
        }
    }
}
