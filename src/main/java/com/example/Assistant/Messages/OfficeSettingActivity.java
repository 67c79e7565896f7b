/*
 * Loads one project settings record, lets the user edit it, and saves it back. initView starts
 * requestOfficeSettingInfo, which shows a loading indicator and fills the form from the returned
 * record. It also keeps the record id and the project category code for the save. The category is
 * chosen from a bottom sheet that turns the list position into a code. saveOfficeSettingInfo
 * refuses to run without a code, then posts every field and shows the server's message.
 */
package com.example.Assistant.Messages;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Messages.entity.OfficeSetting;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: 项目设置
 */
@ContentView(R.layout.activity_office_setting)
public class OfficeSettingActivity extends BaseActivity {
    @ViewInject(R.id.office_setting_type)
    private QMUIAlphaTextView type;
    /**
     * Holds the category code ("1", "2" or "99"), not the label. It is set by the picker or by the
     * loaded record, and save is blocked while it is empty.
     */
    private String typeString;
    @ViewInject(R.id.office_setting_enterprise_id)
    private EditText entid;
    @ViewInject(R.id.office_setting_enterprise_name)
    private EditText businessname;
    @ViewInject(R.id.office_setting_wage_account)
    private EditText wagesaccount;
    @ViewInject(R.id.office_setting_opening_bank)
    private EditText openbank;
    @ViewInject(R.id.office_setting_opening_bank_code)
    private EditText bankcode;
    @ViewInject(R.id.office_setting_item_number)
    private EditText projectcode;
    @ViewInject(R.id.office_setting_item_name)
    private EditText projectname;
    @ViewInject(R.id.office_setting_credit_code)
    private EditText creditCode;
    @ViewInject(R.id.office_setting_permit_no)
    private EditText permitNo;
    @ViewInject(R.id.office_setting_save)
    private QMUIRoundButton save;
    /**
     * The id of the loaded record. It stays null when nothing was loaded, and then the save
     * request carries no id.
     */
    private String officeSettingId;

    @Override
    protected void initView() {
        save.setChangeAlphaWhenPress(true);
        // The form starts empty, and the fetch fills it in asynchronously if the server returns a
        // record.
        requestOfficeSettingInfo();
    }


    @OnClick({R.id.office_setting_save, R.id.office_setting_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.office_setting_save:
                // A type is the one required field; every other field is sent as typed, even when
                // empty.
                if (TextUtils.isEmpty(typeString)) {
                    toastFail("请选择项目类型");
                    return;
                }
                saveOfficeSettingInfo();
                break;
            case R.id.office_setting_type:
                // Positions map to codes: 0 gives "1", 1 gives "2" and 2 gives "99". For example,
                // picking the third entry, "其他", sets typeString to "99" and shows that label.
                DialogUtil.bottomListSheet(this, "请选择", Arrays.asList("市政工程", "房屋建筑工程", "其他"), (sheet, itemView, position, itemText) -> {
                    if (position == 0) {
                        typeString = "1";
                    } else if (position == 1) {
                        typeString = "2";
                    }
                    if (position == 2) {
                        typeString = "99";
                    }
                    type.setText(itemText);
                    sheet.dismiss();
                });
                break;
        }
    }

    private void showOfficeSettingInfo(OfficeSetting setting) {
        entid.setText(setting.getEntid());
        businessname.setText(setting.getBusinessname());
        wagesaccount.setText(setting.getWagesaccount());
        openbank.setText(setting.getOpenbank());
        bankcode.setText(setting.getBankcode());

        projectcode.setText(setting.getProjectcode());
        projectname.setText(setting.getProjectname());
        creditCode.setText(setting.getCreditcode());
        permitNo.setText(setting.getBuilderlicencenum());
        // The category code is stored as loaded, so a code that none of the three labels match is
        // still sent back on save, while the label keeps its layout text.
        typeString = setting.getProjectcategory();
        officeSettingId = setting.getId();
        // This reverses the picker mapping: a loaded category of "2" shows "房屋建筑工程".
        if ("99".equals(setting.getProjectcategory())) {
            type.setText("其他");
        } else if ("1".equals(setting.getProjectcategory())) {
            type.setText("市政工程");
        } else if ("2".equals(setting.getProjectcategory())) {
            type.setText("房屋建筑工程");
        }

    }


    public void saveOfficeSettingInfo() {
        Map<String, String> body = new HashMap<String, String>();
        // The id is included only when a loaded record supplied one, so a form that was filled
        // from scratch is posted without it.
        if (!TextUtils.isEmpty(officeSettingId)) {
            body.put("id", officeSettingId);
        }
        body.put("entid", entid.getText().toString());
        body.put("businessname", businessname.getText().toString());
        body.put("creditcode", creditCode.getText().toString());
        body.put("wagesaccount", wagesaccount.getText().toString());
        body.put("openbank", openbank.getText().toString());
        body.put("bankcode", bankcode.getText().toString());
        body.put("projectcode", projectcode.getText().toString());
        body.put("projectname", projectname.getText().toString());
        body.put("builderlicencenum", permitNo.getText().toString());
        body.put("projectcategory", typeString);

        OKhttpManager.getInstance().post("https://api.labour.example/lwbuilding_record/l/projectInfo/appSave", body,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The loading indicator is cleared first, before the reply is parsed.
                        hideLoding();
                        ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {
                        });
                        if (resultCode.isOk_200()) {
                            // A success and a failure both show the server's msg text, with the
                            // success toast or the failure toast.
                            toast(resultCode.getMsg());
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

    public void requestOfficeSettingInfo() {
        showLoading();
        // A null body is passed, so no parameters are posted, and the record comes back as the
        // data of a ResultCode.
        OKhttpManager.getInstance().post("https://api.labour.example/lwbuilding_record/l/projectInfo/appForm", null,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        hideLoding();
                        ResultCode<OfficeSetting> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<OfficeSetting>>() {
                        });
                        // A success with no data leaves the form blank and typeString null, so the
                        // user must choose a type before saving.
                        if (resultCode.isOk_200() && resultCode.getData() != null) {
                            showOfficeSettingInfo(resultCode.getData());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The loading indicator is cleared on failure too, and the error is shown.
                        hideLoding();
                        toastFail(error);
                    }
                });
    }
}
