/*
 * Lets the user edit a worker's identity-card details and save them to the server. initView fills
 * the form from the LabourUserInfo passed in the launching intent. onClick handles the gender
 * sheet, the two date pickers and submission. uploadLabourUserIdentityInfo posts every field
 * together with the record id from that same object. On success the screen returns RESULT_OK and
 * closes after a short delay; on failure it stays open and keeps the entered values.
 */
package com.example.Assistant.module.labour.roster;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.entity.LabourUserInfo;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_labour_edti_identity_info)
public class LabourEditIdentityInfoActivity extends BaseActivity {

    @ViewInject(R.id.labour_edit_identity_info_photo)
    ImageView photo;
    @ViewInject(R.id.labour_edit_identity_info_name)
    EditText name;
    @ViewInject(R.id.labour_edit_identity_info_sex)
    QMUIAlphaTextView sex;
    @ViewInject(R.id.labour_edit_identity_info_birth)
    TextView birth;
    @ViewInject(R.id.labour_edit_identity_info_nation)
    EditText nation;
    @ViewInject(R.id.labour_edit_identity_info_id_card_number)
    EditText idCardNumber;
    @ViewInject(R.id.labour_edit_identity_info_licence_issuing_authority)
    EditText licenceIssuingAuthority;
    @ViewInject(R.id.labour_edit_identity_info_effective_data)
    QMUIAlphaTextView effectiveData;
    @ViewInject(R.id.labour_edit_identity_info_address)
    EditText address;
    @ViewInject(R.id.labour_edit_identity_info_complete)
    QMUIRoundButton complete;


    /**
     * Record received in the intent extra "labourUserInfo". initView reads it to prefill the form
     * and the upload reuses its id, so it must be set before any click can reach the upload.
     */
    private LabourUserInfo info;

    @Override
    protected void initView() {
        complete.setChangeAlphaWhenPress(true);
        // The extra is required, because every following line dereferences info.
        info = (LabourUserInfo) getIntent().getSerializableExtra("labourUserInfo");
        name.setText(info.getName());
        // Gender code 1 shows male and any other value shows female; the upload maps the label
        // back to "1" or "2".
        sex.setText(1 == info.getGender() ? "男" : "女");
        // The birthday is a millisecond timestamp rendered in the device's default time zone as
        // yyyy-MM-dd. The upload's replace calls leave this form unchanged, so an untouched date
        // is sent exactly as shown.
        birth.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.getBirthday())));
        nation.setText(info.getNation());
        idCardNumber.setText(info.getIdno());
        address.setText(info.getAddress());
        licenceIssuingAuthority.setText(info.getIdissue());
        effectiveData.setText(info.getIdperiod());

        // The same default avatar is the placeholder while loading and the fallback on a load
        // error; circleCrop trims the image to a circle.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.nantouxiang)
                .error(R.mipmap.nantouxiang);
        Glide.with(this).load("https://" + info.getPhoto()).apply(options).into(photo);
    }


    @OnClick({R.id.labour_edit_identity_info_sex, R.id.labour_edit_identity_info_birth, R.id.labour_edit_identity_info_effective_data, R.id.labour_edit_identity_info_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.labour_edit_identity_info_sex:
                // Positions 0 and 1 follow the order of the list given: male, then female.
                DialogUtil.bottomListSheet(this, "请选择性别", Arrays.asList("男", "女"), (dialog, itemView, position, tag) -> {
                    if (position == 0) {
                        sex.setText("男");
                    } else if (position == 1) {
                        sex.setText("女");
                    }
                    dialog.dismiss();
                });
                break;
            case R.id.labour_edit_identity_info_birth:
                // The picker opens on today's date, not on the current birthday.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                    String strYear = String.valueOf(year1);
                    // DatePicker months are zero-based, so 1 is added. Values 0 to 8 (January to
                    // September) get a leading zero: month1 = 2 gives "03", and month1 = 10 gives
                    // "11".
                    String strMonth = (month1 >= 9 ? "" : "0") + (month1 + 1);
                    String strDay = dayOfMonth > 9 ? dayOfMonth + "" : "0" + dayOfMonth;
                    // Shows yyyy年MM月dd日. The upload turns 年 and 月 into dashes and drops 日, so
                    // 2001年03月07日 is sent as 2001-03-07.
                    birth.setText(String.format("%s年%s月%s日", strYear, strMonth, strDay));
                }, year, month, day);
                dialog.setTitle("选择出生日期");
                dialog.show();
                break;
            case R.id.labour_edit_identity_info_complete:
                // Only name, nation and ID number are required; the other fields may be sent
                // empty.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    toastFail("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(nation.getText().toString())) {
                    toastFail("请输入民族");
                    return;
                }
                if (TextUtils.isEmpty(idCardNumber.getText().toString())) {
                    toastFail("请输入证件号");
                    return;
                }

                uploadLabourUserIdentityInfo();
                break;
            case R.id.labour_edit_identity_info_effective_data:
                //依次选择开始日期和结束日期，拼成有效期限
                StringBuffer period = new StringBuffer();
                Calendar periodCalendar = Calendar.getInstance();
                int periodYear = periodCalendar.get(Calendar.YEAR);
                int periodMonth = periodCalendar.get(Calendar.MONTH);
                int periodDay = periodCalendar.get(Calendar.DAY_OF_MONTH);
                // Chains two pickers. The start callback appends yyyyMMdd and a dash to period,
                // then opens the end picker, whose callback appends the end date and shows the
                // whole value. For example, 2020-01-05 to 2040-01-05 gives 20200105-20400105. The
                // buffer is new on each click, and the field changes only once an end date is
                // picked.
                DatePickerDialog startDialog = new DatePickerDialog(this, (startView, startYear, startMonth, startDay) -> {
                    // %02d pads month and day to two digits; startMonth is zero-based, hence the
                    // +1.
                    period.append(String.format("%d%02d%02d", startYear, startMonth + 1, startDay));
                    period.append("-");
                    DatePickerDialog endDialog = new DatePickerDialog(this, (endView, endYear, endMonth, endDay) -> {
                        period.append(String.format("%d%02d%02d", endYear, endMonth + 1, endDay));
                        effectiveData.setText(period.toString());
                    }, periodYear, periodMonth, periodDay);
                    endDialog.setTitle("选择结束时间");
                    endDialog.show();
                }, periodYear, periodMonth, periodDay);
                startDialog.setTitle("选择开始时间");
                startDialog.show();
                break;
        }
    }


    /**
     * 提交身份信息
     */
    public void uploadLabourUserIdentityInfo() {
        showLoading();
        Map<String, String> postMap = new HashMap<>();
        // The keys are the server's field names; id ties the update to the record passed in
        // through the intent.
        postMap.put("id", info.getId());
        postMap.put("name", name.getText().toString());
        postMap.put("nation", nation.getText().toString());
        // Reverses initView's mapping: the male label gives "1", and anything else gives "2".
        postMap.put("gender", "男".equals(sex.getText()) ? "1" : "2");
        postMap.put("idno", idCardNumber.getText().toString());
        postMap.put("idissue", licenceIssuingAuthority.getText().toString());
        postMap.put("address", address.getText().toString());
        // Sent as displayed: either the original value or the start-end string built by the
        // pickers.
        postMap.put("idperiod", effectiveData.getText().toString());
        postMap.put("birthday", birth.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));


        OKhttpManager.getInstance().post("https://labour.example/lwbuilding_record/l/api/saveIDCardInfo", postMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                hideLoding();
                ResultCode<String> resultCode;
                // A body that fails to parse is treated like a null result; both show the generic
                // failure toast.
                try {
                    resultCode = JSON.parseObject(json, new TypeReference<ResultCode<String>>() {
                    });
                } catch (JSONException e) {
                    resultCode = null;
                }
                if (resultCode == null) {
                    toastFail("提交失败");
                    return;
                }
                // On success the server message is shown, and the 1000 ms delay lets it be seen
                // before RESULT_OK is set and the screen closes.
                if (resultCode.isOk_200()) {
                    toast(resultCode.getMsg());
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
                // Loading is hidden on the error path too, so the indicator does not outlive the
                // request.
                hideLoding();
                toastFail(error);
            }
        });
    }
}
