/*
 * Builds and submits one inspection record: an office, a tree item, an inspector, free-text
 * position and issue, a result of pass, warning or repair, chosen contacts, a deadline and up to
 * nine site photos. initView wires the photo grid and two horizontal contact lists, then starts
 * two requests that fill the selection sheets and contact lists, and a shared counter hides the
 * loading indicator once both have answered. Contact pickers and the image selector come back
 * through onActivityResult, which replaces or extends the matching data. On save, onClick
 * validates fields according to checkResult, and submit posts the form with compressed photos as a
 * multipart upload. The static QualityMainActivity.isQuality flag picks the endpoint family for
 * the add-info and upload requests.
 */
package com.example.Assistant.module.quality;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Linkman.entity.MailInfo;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.common.picviewer.PicViewerActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourContractImageListAdapter;
import com.example.Assistant.module.quality.adapter.PeopleAdapter;
import com.example.Assistant.module.quality.entity.ContactData;
import com.example.Assistant.module.quality.entity.QualityAddInfo;
import com.example.Assistant.module.quality.entity.QualityContact;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.FileSelector;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.view.ExpandableGridView;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhihu.matisse.Matisse;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three select*Id fields stay null until an item is picked from the matching sheet, and save
 * refuses to submit while any of them is empty.
 */
@ContentView(R.layout.activity_quality_add)
public class QualityAddActivity extends BaseActivity {

    @ViewInject(R.id.qlinkman_add_input_position)
    private EditText inputPosition;

    @ViewInject(R.id.qlinkman_add_input_issue)
    private EditText inputIssue;

    @ViewInject(R.id.qlinkman_add_pass)
    private QMUIRoundButton pass;

    @ViewInject(R.id.qlinkman_add_warning)
    private QMUIRoundButton warning;

    @ViewInject(R.id.qlinkman_add_repair)
    private QMUIRoundButton repair;

    @ViewInject(R.id.qlinkman_add_rectifica_require_layout)
    private LinearLayout rectificaRequireLayout;

    @ViewInject(R.id.qlinkman_add_notify_layout)
    private LinearLayout notifyLayout;

    @ViewInject(R.id.qlinkman_add_people_layout)
    private LinearLayout peopleLayout;

    @ViewInject(R.id.qlinkman_add_select_office)
    private QMUIAlphaTextView selectOffice;

    @ViewInject(R.id.qlinkman_add_select_nature)
    private QMUIAlphaTextView selectNature;

    @ViewInject(R.id.qlinkman_add_select_inspector)// 检查人
    private QMUIAlphaTextView selectInspector;

    @ViewInject(R.id.qlinkman_add_rectification_requirement)
    private EditText rectificationRequirement;

    @ViewInject(R.id.qlinkman_add_rectification_time)
    private QMUIAlphaTextView rectificationTime;

    /**
     * One handler serves every view listed in the annotation: result buttons change style, label
     * and checkResult; picker buttons open sheets or dialogs; the save button validates before
     * calling submit.
     */
    @OnClick({R.id.qlinkman_add_pass, R.id.qlinkman_add_warning, R.id.qlinkman_add_repair,
            R.id.qlinkman_add_select_office, R.id.qlinkman_add_select_nature, R.id.qlinkman_add_select_inspector,
            R.id.qlinkman_add_rectification_time, R.id.qlinkman_add_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qlinkman_add_pass:
                // checkResult codes are "0" pass, "1" warning and "2" repair; submit sends this
                // code as "result" and uses it to decide which contact ids to include.
                switchBtnStyle(1);
                checkResult = "0";
                break;
            case R.id.qlinkman_add_warning:
                switchBtnStyle(2);
                checkResult = "1";
                // The label above the contact list changes with the chosen result; pass leaves it
                // as it is because switchBtnStyle(1) hides that layout.
                peopleName.setText("通知人");
                break;
            case R.id.qlinkman_add_repair:
                switchBtnStyle(3);
                checkResult = "2";
                peopleName.setText("抄送人");
                break;
            case R.id.qlinkman_add_select_office:
                // Names are built from officeList in order, so a sheet position maps back to the
                // same index in officeList; when the list has not loaded yet the sheet opens
                // empty.
                List<String> officeNames = new ArrayList<>();
                if (officeList != null) {
                    for (QualityAddInfo.QualityOffice qualityOffice : officeList) {
                        officeNames.add(qualityOffice.getName());
                    }
                }
                DialogUtil.bottomListSheet(QualityAddActivity.this, "请选择", officeNames, (dialog, s, position, tag) -> {
                    // The id is kept for submit, while the visible text comes from the tapped
                    // entry's tag.
                    selectOfficeId = officeList.get(position).getId();
                    selectOffice.setText(tag);
                    dialog.dismiss();
                });
                break;
            case R.id.qlinkman_add_select_nature:
                List<String> natures = new ArrayList<>();
                if (treeList != null) {
                    for (QualityAddInfo.QualityTree qualityTree : treeList) {
                        natures.add(qualityTree.getName());
                    }
                }
                DialogUtil.bottomListSheet(QualityAddActivity.this, "请选择", natures, (dialog, s, position, tag) -> {
                    selectTreeId = treeList.get(position).getId();
                    selectNature.setText(tag);
                    dialog.dismiss();
                });
                break;
            case R.id.qlinkman_add_select_inspector:
                // Same position-to-index mapping as the office sheet, applied to userList.
                List<String> users = new ArrayList<>();
                if (userList != null) {
                    for (QualityAddInfo.UList user : userList) {
                        users.add(user.getName());
                    }
                }
                DialogUtil.bottomListSheet(QualityAddActivity.this, "请选择", users, (dialog, s, position, tag) -> {
                    selectUserId = userList.get(position).getId();
                    selectInspector.setText(tag);
                    dialog.dismiss();
                });
                break;
            case R.id.qlinkman_add_rectification_time:
                showDatePickerDialog(rectificationTime);
                break;
            case R.id.qlinkman_add_save:
                // Checks run in this order and stop at the first failure with a toast, so only one
                // message shows; the common selections come first, then the rules that depend on
                // checkResult.
                if (TextUtils.isEmpty(selectOfficeId)) {
                    toastFail("请选择项目");
                    return;
                }
                if (TextUtils.isEmpty(selectTreeId)) {
                    toastFail("请选择检查性质");
                    return;
                }
                if (TextUtils.isEmpty(selectUserId)) {
                    toastFail("请选择检查人");
                    return;
                }
                // A warning needs at least one checked entry in linkBeans; a null list or a list
                // with nothing checked fails.
                if ("1".equals(checkResult)) {
                    if (!isLinkBeanChecked(linkBeans)) {
                        toastFail("请选择抄送人");
                        return;
                    }
                }
                // A repair needs non-empty requirement text, then a checked entry in
                // sendPeopleBeans, then a checked entry in linkBeans, tested in that order.
                if ("2".equals(checkResult)) {
                    if (TextUtils.isEmpty(rectificationRequirement.getText().toString())) {
                        toastFail("请输入整改要求");
                        return;
                    }
                    if (!isLinkBeanChecked(sendPeopleBeans)) {
                        toastFail("请选择整改人");
                        return;
                    }
                    if (!isLinkBeanChecked(linkBeans)) {
                        toastFail("请选择抄送人");
                        return;
                    }
                }
                submit();
                break;
        }
    }

    /**
     * Highlights the chosen result button and resets the other two, then sets which optional
     * sections show: 1 hides all three layouts, 2 shows only the people layout, 3 shows the
     * rectification requirement, notify and people layouts. An index outside 1 to 3 changes
     * nothing.
     */
    public void switchBtnStyle(int index) {
        switch (index) {
            case 1:
                pass.setBackgroundColor(Color.parseColor("#51AF99"));
                pass.setTextColor(Color.parseColor("#FFFFFF"));
                warning.setBackgroundColor(Color.parseColor("#FFFFFF"));
                warning.setTextColor(Color.parseColor("#999999"));
                repair.setBackgroundColor(Color.parseColor("#FFFFFF"));
                repair.setTextColor(Color.parseColor("#999999"));
                rectificaRequireLayout.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.GONE);
                peopleLayout.setVisibility(View.GONE);
                break;
            case 2:
                pass.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pass.setTextColor(Color.parseColor("#999999"));
                warning.setBackgroundColor(Color.parseColor("#51AF99"));
                warning.setTextColor(Color.parseColor("#FFFFFF"));
                repair.setBackgroundColor(Color.parseColor("#FFFFFF"));
                repair.setTextColor(Color.parseColor("#999999"));
                rectificaRequireLayout.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.GONE);
                peopleLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                pass.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pass.setTextColor(Color.parseColor("#999999"));
                warning.setBackgroundColor(Color.parseColor("#FFFFFF"));
                warning.setTextColor(Color.parseColor("#999999"));
                repair.setBackgroundColor(Color.parseColor("#51AF99"));
                repair.setTextColor(Color.parseColor("#FFFFFF"));
                rectificaRequireLayout.setVisibility(View.VISIBLE);
                notifyLayout.setVisibility(View.VISIBLE);
                peopleLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Chains two dialogs: once a date is picked, a 24-hour time picker opens, seeded from the time
     * when the date dialog was opened. The combined value is written to textView as yyyy-MM-dd
     * HH:mm:ss with seconds forced to zero, so picking 14:05 gives text ending in 14:05:00.
     * Cancelling either dialog leaves the text unchanged.
     */
    public void showDatePickerDialog(TextView textView) {
        StringBuffer date = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // The month from the picker is zero-based like Calendar.MONTH, so it is set without
            // adjustment.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            new TimePickerDialog(this, (v, hourOfDay, minute) -> {
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, 0);

                // The text in rectificationTime is sent verbatim as rectifiesteDate, so this
                // pattern is the format the server receives.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                textView.setText(sdf.format(new Date(c.getTimeInMillis())));
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();

        }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("请选择整改时间");
        datePickerDialog.show();
    }

    @ViewInject(R.id.quality_site_photos_grid_view)
    private ExpandableGridView sitePhotosGridView;

    @ViewInject(R.id.qlinkman_add_site_photos_count)
    private TextView sitePhotosCount;

    /**
     * Adapter for the site photo grid; this class treats its count as photos plus one, so
     * getCount() - 1 is the number of photos.
     */
    private LabourContractImageListAdapter sitePhotosAdapter = new LabourContractImageListAdapter(this);

    @ViewInject(R.id.qlinkman_add_people_name)
    private TextView peopleName;

    @ViewInject(R.id.peopl_notify_create_check)
    private RecyclerView peopleRecycler;
    @ViewInject(R.id.recy_notify_create_check)
    private RecyclerView sendRecycler;

    /**
     * Both adapters start with no names and receive lists through setNameList when a picker result
     * arrives in onActivityResult.
     */
    private PeopleAdapter peopleAdapter = new PeopleAdapter(null);
    private PeopleAdapter sendPeopleAdapter = new PeopleAdapter(null);

    /**
     * Choice lists filled by requestQualityAddInfo on a successful response; they are null until
     * then, and the sheet builders then show an empty sheet.
     */
    private List<QualityAddInfo.QualityOffice> officeList;
    private List<QualityAddInfo.QualityTree> treeList;
    private List<QualityAddInfo.UList> userList;

    /**
     * Starts as "0", matching the pass state, so a form saved without touching the result buttons
     * is submitted as pass.
     */
    private String checkResult = "0";
    /**
     * linkBeans backs peopleRecycler's picker and becomes checkSend; sendPeopleBeans backs
     * sendRecycler's picker and supplies rectUId. requestContactList fills both, and picker
     * results replace them wholesale.
     */
    private List<QualityContact> linkBeans;
    private List<QualityContact> sendPeopleBeans;

    private String selectOfficeId;
    private String selectTreeId;
    private String selectUserId;

    /**
     * These codes route onActivityResult: 1001 for image selection, 1002 for the linkBeans picker
     * and 1003 for the sendPeopleBeans picker.
     */
    private static final int REQUEST_CODE_1001 = 1001; // 请求码 1001
    private static final int REQUEST_CODE_1002 = 1002; // 请求码 1002
    private static final int REQUEST_CODE_1003 = 1003; // 请求码 1003

    @Override
    protected void initView() {

        if (!QualityMainActivity.isQuality) {
            actionBar.setLeft("新增安全检测");
        }

        sitePhotosAdapter.setOnAddImageClickListener(v -> {
            // Remaining slots are 9 minus the photos already chosen; for example, a count of 4
            // means 3 photos and room for 6 more. At 9 photos the selector is not opened.
            int size = 9 - (sitePhotosAdapter.getCount() - 1);
            if (size <= 0) {
                toastFail("最多选择9张照片");
                return;
            }
            FileSelector.imageSelector(QualityAddActivity.this, size, REQUEST_CODE_1001);
        });
        sitePhotosAdapter.setOnRemoveImageClickListener(v -> {
            // Refreshes the counter after a removal with the same count-minus-one rule.
            sitePhotosCount.setText(String.format("%d/9", sitePhotosAdapter.getCount() - 1));
        });
        sitePhotosGridView.setAdapter(sitePhotosAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Tapping the list opens the contact picker with the current linkBeans, which may be null
        // before contacts load, and flag true; the result returns under 1002. The second list does
        // the same with flag false and code 1003.
        peopleAdapter.setOnItem((view, position) -> {
            Intent intent = new Intent(QualityAddActivity.this, QualityContactActicity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) linkBeans);
            intent.putExtras(bundle);
            intent.putExtra("flag", true);
            startActivityForResult(intent, REQUEST_CODE_1002);
        });
        peopleRecycler.setLayoutManager(linearLayoutManager);
        peopleRecycler.setAdapter(peopleAdapter);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.HORIZONTAL);
        sendPeopleAdapter.setOnItem((view, position) -> {
            Intent intent = new Intent(QualityAddActivity.this, QualityContactActicity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("flag", false);
            bundle.putSerializable("list", (Serializable) sendPeopleBeans);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_1003);
        });
        sendRecycler.setLayoutManager(lm);
        sendRecycler.setAdapter(sendPeopleAdapter);

        // The permission prompt is only fired here; loading starts without waiting for the user's
        // answer.
        requestPermission();

        // The loading indicator stays up until checkRequestIndex has run twice, once for each
        // request below, whether each succeeded or failed.
        showLoading();
        requestContactList();
        requestQualityAddInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so existing lists and photos are
        // kept.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_1001:
                    // 选择的图片地址
                    List<String> list = Matisse.obtainPathResult(data);
                    // Selected paths are appended to those already in the grid, and then the
                    // counter is updated.
                    sitePhotosAdapter.addAll(list);
                    sitePhotosCount.setText(String.format("%d/9", sitePhotosAdapter.getCount() - 1));
                    break;
                case REQUEST_CODE_1002:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The returned list replaces linkBeans entirely, checked flags included,
                        // and is pushed to the adapter, so later validation and submit read the
                        // picker's selection. A bundle without "list" sets the field to null, and
                        // validation then fails.
                        linkBeans = (List<QualityContact>) bundle.getSerializable("list");
                        peopleAdapter.setNameList(linkBeans);
                        peopleAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_CODE_1003:
                    Bundle send = data.getExtras();
                    if (send != null) {
                        sendPeopleBeans = (List<QualityContact>) send.getSerializable("list");
                        sendPeopleAdapter.setNameList(sendPeopleBeans);
                        sendPeopleAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Requests storage and camera together if either is not granted; nothing is requested when
     * both already are.
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 0x07);
        }
    }

    /**
     * Opens the viewer on list at position index; list must be an ArrayList at runtime because it
     * is cast for the intent extra.
     */
    public void picViewer(int index, List<String> list) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList) list);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * Returns true as soon as one contact is checked; a null list, an empty list or a list with
     * nothing checked gives false.
     */
    public boolean isLinkBeanChecked(List<QualityContact> linkBeans) {
        if (linkBeans == null) {
            return false;
        }
        for (QualityContact bean : linkBeans) {
            if (bean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    public void requestContactList() {
        String url = "http://assistant.example//lwbuilding_record/l/secure/secInfo/getCheckSendUserList";
        OKhttpManager.getInstance().post(url, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode<ContactData> result = JSON.parseObject(response,
                        new TypeReference<ResultCode<ContactData>>() {
                        });

                // Only a 200 result with nested data rebuilds both lists; otherwise any earlier
                // lists stay as they are.
                if (result.isOk_200() && result.getData() != null && result.getData().getData() != null) {
                    linkBeans = new ArrayList<>();
                    sendPeopleBeans = new ArrayList<>();
                    for (MailInfo mailInfo : result.getData().getData()) {
                        // The same QualityContact object goes into both lists, so until a picker
                        // result replaces one of them, a checked flag set through one list is
                        // visible through the other.
                        QualityContact linkBean = new QualityContact(mailInfo.getName(), mailInfo.getId());
                        linkBeans.add(linkBean);
                        sendPeopleBeans.add(linkBean);
                    }
                }
                // Counts toward the two completions needed to hide the loading indicator; onError
                // counts too, so a failure cannot leave the indicator showing.
                checkRequestIndex();
            }

            @Override
            public void onError(String message) {
                checkRequestIndex();
            }
        });
    }

    public void requestQualityAddInfo() {
        String url;
        // isQuality chooses between two endpoint paths, and submit uses the same switch, so both
        // calls go to the same family.
        if (QualityMainActivity.isQuality) {
            url = "http://assistant.example//lwbuilding_record/l/q/secure/secInfo/addInfo";
        } else {
            url = "http://assistant.example//lwbuilding_record/l/secure/secInfo/addInfo";
        }
        OKhttpManager.getInstance().post(url, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                QualityAddInfo result = JSON.parseObject(response, new TypeReference<QualityAddInfo>() {
                });
                // Codes "200" and "0" both count as success; any other code, or a null parse
                // result, leaves the three lists untouched.
                if (result != null && ("200".equals(result.getCode()) || "0".equals(result.getCode()))) {
                    officeList = result.getOfficeList();
                    treeList = result.getTreeList();
                    userList = result.getuList();
                }
                checkRequestIndex();
            }

            @Override
            public void onError(String message) {
                checkRequestIndex();
            }
        });
    }

    /**
     * Builds form fields from the current screen state and posts them with the photo files as a
     * multipart request under the part name "uploadfile". The loading indicator shown first is
     * hidden in both callbacks.
     */
    public void submit() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("checkOffice", selectOfficeId);
        params.put("treeId", selectTreeId);
        params.put("checkCon", inputPosition.getText().toString());
        // The text of inputIssue is sent under the key checkResult, while the pass, warning or
        // repair code is sent under the key result.
        params.put("checkResult", inputIssue.getText().toString());
        params.put("result", checkResult);
        // For warning and repair, the ids of every checked linkBeans contact are joined with
        // commas, so ids a and c give "a,c"; with nothing checked the value is an empty string,
        // which save validation blocks first.
        if ("1".equals(checkResult) || "2".equals(checkResult)) {
            List<String> sendIds = new ArrayList<>();
            if (linkBeans != null) {
                for (QualityContact linkBean : linkBeans) {
                    if (linkBean.isChecked()) {
                        sendIds.add(linkBean.getId());
                    }
                }
            }
            params.put("checkSend", TextUtils.join(",", sendIds));
        }
        // Only the first checked entry in sendPeopleBeans is sent as rectUId; further checked
        // entries are ignored, and with none checked the value is an empty string.
        if ("2".equals(checkResult)) {
            String userId = "";
            if (sendPeopleBeans != null) {
                for (QualityContact linkBean : sendPeopleBeans) {
                    if (linkBean.isChecked()) {
                        userId = linkBean.getId();
                        break;
                    }
                }
            }
            params.put("rectUId", userId);
        }
        // Description and deadline are sent for every result, even when their section is hidden,
        // so a pass can carry text entered before switching.
        params.put("describe", rectificationRequirement.getText().toString());
        params.put("rectifiesteDate", rectificationTime.getText().toString());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        List<String> fileList = new ArrayList<>();
        List<String> uriList = sitePhotosAdapter.getList();
        // A list of one entry is treated as no photos; empty strings are skipped, and each
        // remaining path is compressed through BitmapUtils on this thread, with the path it
        // returns sent instead of the original.
        if (uriList.size() > 1) {
            for (String uriString : uriList) {
                if (!TextUtils.isEmpty(uriString)) {
                    String path = BitmapUtils.compressImage(uriString, this);
                    fileList.add(path);
                }
            }
        }
        String url;
        if (QualityMainActivity.isQuality) {
            url = "http://assistant.example//lwbuilding_record/l/q/secure/secInfo/uploadFile";
        } else {
            url = "http://assistant.example//lwbuilding_record/l/secure/secInfo/uploadFile";
        }
        OKhttpManager.getInstance().post(url, "uploadfile", fileList, params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response );
                hideLoding();
                ResultCode<String> result = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {
                });
                if (result.isOk_200()) {
                    toast("新增成功");
                    // The one-second delay lets the toast appear before finish closes the screen.
                    handler.postDelayed(() -> {
                        finish();
                    }, 1000);
                } else {
                    toastFail(result.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                hideLoding();
                toastFail(message);
            }
        });
    }

    private int requestIndex = 0;

    /**
     * Counts finished startup requests and hides the loading indicator once two have reported. The
     * counter is never reset, so any later call just hides it again.
     */
    public void checkRequestIndex() {
        requestIndex++;
        if (requestIndex >= 2) {
            hideLoding();
        }
    }

}
