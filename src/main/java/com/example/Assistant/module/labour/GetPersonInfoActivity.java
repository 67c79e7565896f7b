/*
 * Shows the ID card fields recognized on the previous screen, locked until the edit button is
 * pressed. After that, name, nation, number, address and authority are typed in. Sex comes from a
 * bottom sheet, birth date from a date picker, and validity from two chained pickers. "Next"
 * writes every field's current text back into the same IDCardIdentifyInfo. It then opens
 * PutPersonInfoActivity with that object and the unchanged identifyImage path.
 */
package com.example.Assistant.module.labour;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.module.labour.entity.IDCardIdentifyInfo;
import com.example.Assistant.module.labour.util.ActivityUtil;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.OperationInputMethod;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;

@ContentView(R.layout.activity_get_person_info)
public class GetPersonInfoActivity extends BaseActivity {
    @ViewInject(R.id.iv_get_person_info)
    private ImageView mIvGetPersonInfo;
    @ViewInject(R.id.tv_get_id_card_info_name)
    private EditText mTvGetIdCardInfoName;
    @ViewInject(R.id.tv_get_id_card_info_sex)
    private TextView mTvGetIdCardInfoSex;
    @ViewInject(R.id.tv_get_id_card_info_nation)
    private EditText mTvGetIdCardInfoNation;
    @ViewInject(R.id.tv_get_id_card_info_birth)
    private TextView mTvGetIdCardInfoBirth;
    @ViewInject(R.id.tv_get_id_card_info_id_card_number)
    private EditText mTvGetIdCardInfoIDCardNumber;
    @ViewInject(R.id.tv_get_id_card_info_address)
    private EditText mTvGetIdCardInfoAddress;
    @ViewInject(R.id.tv_get_id_card_info_licence_issuing_authority)
    private EditText mTvGetIdCardInfoLicenceIssuingAuthority;
    @ViewInject(R.id.tv_get_id_card_info_effective_data)
    private TextView mTvGetIdCardInfoEffectiveData;
    @ViewInject(R.id.tv_up_personnel_info_next)
    private QMUIRoundButton personnelInfoNext;
    /**
     * The flag is never reset, so once set, every later tap on the validity field opens the
     * pickers.
     */
    private boolean mIsSelectTime = false;//有效期首次点击只启用，之后点击才选择时间
    /**
     * Shared by the two nested picker callbacks: the start callback writes "start-", and the end
     * callback appends the end date before the text is shown.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private IDCardIdentifyInfo result;

    @Override
    protected void initView() {
        ActivityUtil.getScreenManager().pushActivity(this);
        // Same key FaceCollectionActivity uses. The object is dereferenced at once, so the extra
        // must be present.
        result = (IDCardIdentifyInfo) getIntent().getSerializableExtra("IDCardIdentifyInfo");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image string is decoded to a Bitmap and re-encoded as PNG bytes for Glide. PNG is
        // lossless, so the quality value 100 has no effect.
        Bitmap bitmap = BitmapUtils.convertStringToIcon(result.getImage());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Glide.with(this).load(bytes).into(mIvGetPersonInfo);

        mTvGetIdCardInfoName.setText(result.getName());
        mTvGetIdCardInfoSex.setText(result.getSex());
        mTvGetIdCardInfoNation.setText(result.getPeople());
        mTvGetIdCardInfoBirth.setText(result.getBirthday());
        mTvGetIdCardInfoIDCardNumber.setText(result.getId_number());
        mTvGetIdCardInfoAddress.setText(result.getAddress());
        mTvGetIdCardInfoLicenceIssuingAuthority.setText(result.getIssue_authority());
        mTvGetIdCardInfoEffectiveData.setText(result.getValidity());

        // All fields start disabled. Disabled views get no clicks, so the sex, birth and validity
        // handlers below cannot fire until the edit button enables them.
        mTvGetIdCardInfoName.setEnabled(false);
        mTvGetIdCardInfoSex.setEnabled(false);
        mTvGetIdCardInfoBirth.setEnabled(false);
        mTvGetIdCardInfoNation.setEnabled(false);
        mTvGetIdCardInfoIDCardNumber.setEnabled(false);
        mTvGetIdCardInfoAddress.setEnabled(false);
        mTvGetIdCardInfoLicenceIssuingAuthority.setEnabled(false);
        mTvGetIdCardInfoEffectiveData.setEnabled(false);

        personnelInfoNext.setChangeAlphaWhenPress(true);
        OperationInputMethod.closeInputMethod(this);
    }

    @OnClick({R.id.get_person_info_edit_btn, R.id.tv_get_id_card_info_effective_data, R.id.tv_get_id_card_info_sex, R.id.tv_get_id_card_info_birth, R.id.tv_up_personnel_info_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_person_info_edit_btn:
                // Enables all eight fields at once, which also unlocks the dialog-driven sex,
                // birth and validity fields.
                mTvGetIdCardInfoName.setEnabled(true);
                mTvGetIdCardInfoSex.setEnabled(true);
                mTvGetIdCardInfoBirth.setEnabled(true);
                mTvGetIdCardInfoNation.setEnabled(true);
                mTvGetIdCardInfoIDCardNumber.setEnabled(true);
                mTvGetIdCardInfoAddress.setEnabled(true);
                mTvGetIdCardInfoLicenceIssuingAuthority.setEnabled(true);
                mTvGetIdCardInfoEffectiveData.setEnabled(true);

                toast("你可以编辑了");
                break;
            case R.id.tv_get_id_card_info_birth:
                // The picker opens on today's date, not on the birth date already shown.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(calendar.YEAR);
                int month = calendar.get(calendar.MONTH);
                int day = calendar.get(calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = null;
                // Unlike validity, this output is not zero-padded: picking 5 March 1990 gives
                // "1990年3月5日".
                datePickerDialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                    // DatePicker 的月份从 0 开始
                    mTvGetIdCardInfoBirth.setText(String.format("%s年%s月%s日", year1, month1 + 1, dayOfMonth));
                }, year, month, day);
                datePickerDialog.setTitle("选择出生日期");
                datePickerDialog.show();
                break;
            case R.id.tv_get_id_card_info_sex:
                DialogUtil.bottomListSheet(this, "请选择性别", Arrays.asList("男", "女"), (dialog, itemView, position, tag) -> {
                    // Position 0 sets 男 and position 1 sets 女. Other positions leave the text
                    // unchanged.
                    if (position == 0) {
                        mTvGetIdCardInfoSex.setText("男");
                    } else if (position == 1) {
                        mTvGetIdCardInfoSex.setText("女");
                    }
                    dialog.dismiss();
                });
                break;
            case R.id.tv_get_id_card_info_effective_data:
                // This branch runs only once the edit button has enabled the field, so the first
                // tap after editing only sets the flag, and the pickers open from the second tap
                // on.
                if (!mIsSelectTime) {
                    mTvGetIdCardInfoEffectiveData.setEnabled(true);
                    mIsSelectTime = true;
                } else {
                    // Both the start and end pickers open on today's date.
                    Calendar calendar1 = Calendar.getInstance();
                    int year1 = calendar1.get(calendar1.YEAR);
                    int month1 = calendar1.get(calendar1.MONTH);
                    int day1 = calendar1.get(calendar1.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, (view, year2, month2, dayOfMonth) -> {
                        // 重新选择时清空上一次的有效期
                        stringBuffer.setLength(0);
                        // Same form as the recognized validity: a start of 2020-03-05 gives
                        // "2020.03.05-".
                        stringBuffer.append(String.format("%d.%02d.%02d", year2, month2 + 1, dayOfMonth));
                        stringBuffer.append("-");
                        // The end picker is opened from inside the start callback, so the start
                        // date is always chosen first. If the end picker is dismissed, the buffer
                        // holds only "start-" and the text keeps its old value until the next full
                        // selection.
                        DatePickerDialog datePickerDialog2 = new DatePickerDialog(this, (view1, year3, month3, dayOfMonth1) -> {
                            stringBuffer.append(String.format("%d.%02d.%02d", year3, month3 + 1, dayOfMonth1));
                            // Example: a start of 2020-03-05 and an end of 2040-03-05 give
                            // "2020.03.05-2040.03.05".
                            mTvGetIdCardInfoEffectiveData.setText(stringBuffer.toString());
                        }, year1, month1, day1);
                        datePickerDialog2.setTitle("选择结束时间");
                        datePickerDialog2.show();
                    }, year1, month1, day1);
                    datePickerDialog1.setTitle("选择开始时间");
                    datePickerDialog1.show();
                }
                break;
            case R.id.tv_up_personnel_info_next:
                // Every field is copied back, edited or not, so the next screen gets exactly the
                // text shown here.
                result.setName(mTvGetIdCardInfoName.getText().toString());
                result.setSex(mTvGetIdCardInfoSex.getText().toString());
                result.setPeople(mTvGetIdCardInfoNation.getText().toString());
                result.setBirthday(mTvGetIdCardInfoBirth.getText().toString());
                result.setId_number(mTvGetIdCardInfoIDCardNumber.getText().toString());
                result.setAddress(mTvGetIdCardInfoAddress.getText().toString());
                result.setIssue_authority(mTvGetIdCardInfoLicenceIssuingAuthority.getText().toString());
                result.setValidity(mTvGetIdCardInfoEffectiveData.getText().toString());
                // identifyImage is forwarded as received from FaceCollectionActivity.
                openActivity(PutPersonInfoActivity.class,
                        Pair.create("IDCardIdentifyInfo", result),
                        Pair.create("identifyImage", getIntent().getStringExtra("identifyImage"))
                );
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the pushActivity call in initView.
        ActivityUtil.getScreenManager().popActivity(this);
    }
}
