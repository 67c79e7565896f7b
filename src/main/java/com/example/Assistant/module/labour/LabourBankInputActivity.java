/*
 * Collects a worker's bank card details (front and back photos, holder name, card number, issuer
 * and card type) and posts them with the worker's builderId. initView reads builderId, name, an
 * optional Bank and isShowSkip from the intent and prefills the form. Picking a front photo also
 * calls identifyBank, which sends that image for recognition and fills the fields from the
 * returned Bank. Saving checks the fields in a fixed order, then uploadBankData sends both photos
 * with the form values. On success it either opens LabourContractInputActivity or, when isShowSkip
 * is false, returns RESULT_OK to the caller.
 */
package com.example.Assistant.module.labour;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.entity.Bank;
import com.example.Assistant.module.labour.util.ActivityUtil;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.RxPhotoTool;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yalantis.ucrop.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_bank_input)
public class LabourBankInputActivity extends BaseActivity {

    @ViewInject(R.id.iv_labour_service_back_foreground)
    private QMUIRadiusImageView2 backForeground;
    @ViewInject(R.id.iv_labour_service_back_background)
    private QMUIRadiusImageView2 backBackground;
    @ViewInject(R.id.et_labour_service_name_card_number)
    private EditText cardNumber;
    @ViewInject(R.id.et_labour_service_name_factory)
    private EditText factory;
    @ViewInject(R.id.iv_labour_service_back_type)
    private QMUIAlphaTextView backType;
    @ViewInject(R.id.tv_labour_service_name_save)
    private QMUIRoundButton save;
    @ViewInject(R.id.et_labour_service_name_name)
    private EditText name;

    /**
     * Defaults to true when the intent omits the extra. True keeps the skip button visible and
     * makes a successful save open the contract step; false hides the button and returns to the
     * caller instead.
     */
    private boolean isShowSkip;

    /**
     * Card type code sent as "type". It holds either the tapped sheet position as a string ("0" to
     * "3") or the type of a loaded or recognized Bank.
     */
    private String seletcBankType;

    /**
     * Local paths of the compressed front (path1) and back (path2) photos. Only picking images on
     * this screen sets them, so a Bank's existing pictures shown in initView do not pass the save
     * checks.
     */
    private String path1;
    private String path2;

    /**
     * Gallery results use 1001 for the front and 1002 for the back; camera results use 1003 for
     * the front and 1004 for the back.
     */
    private int REQUEST_LOAD_IMAGE_1001 = 1001;
    private int REQUEST_LOAD_IMAGE_1002 = 1002;
    private int REQUEST_LOAD_IMAGE_1003 = 1003;
    private int REQUEST_LOAD_IMAGE_1004 = 1004;

    private String builderId;
    private String builderName;

    /**
     * Bank passed in for editing. identifyBank replaces it with the recognized card when
     * recognition succeeds.
     */
    private Bank bank;

    /**
     * Id of the record being edited, taken only from the intent's Bank. It stays null for a new
     * card and recognition does not change it.
     */
    private String bankId;

    @Override
    protected void initView() {
        ActivityUtil.getScreenManager().popAllActivityExceptOne(LabourBankInputActivity.class);
        // The skip button moves to the contract step with the same builderId and name, without
        // saving anything here.
        this.actionBar.setOnRightButtonClickListener(view -> {
            openActivity(LabourContractInputActivity.class, Pair.create("builderId", builderId), Pair.create("name", builderName));
            finish();
        });
        builderId = getIntent().getStringExtra("builderId");
        builderName = getIntent().getStringExtra("name");
        bank = (Bank) getIntent().getSerializableExtra("bank");
        isShowSkip = getIntent().getBooleanExtra("isShowSkip", true);
        if (bank != null) {
            bankId = bank.getId();
            showBankInfo();
        }
        // This runs after showBankInfo, so the intent's name replaces any holder name taken from
        // the Bank.
        name.setText(builderName);
        save.setChangeAlphaWhenPress(true);
        String bankUrl = null;
        if (bank != null) {
            bankUrl = bank.getBankUrl();
        }
        if (!TextUtils.isEmpty(bankUrl)) {
            String[] s = bankUrl.split(",");
            Glide.with(this).load("https://" + s[0]).into(backForeground);
            if (s.length > 1) {
                Glide.with(this).load("https://" + s[1]).into(backBackground);
            }
        }
        // Hiding the menu removes the skip button when this screen was opened on its own rather
        // than as a step.
        if (!isShowSkip) {
            actionBar.setMenuLayoutVisible(false);
        }
    }

    @OnClick({R.id.iv_labour_service_back_type, R.id.iv_labour_service_back_foreground, R.id.iv_labour_service_back_background, R.id.tv_labour_service_name_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_labour_service_back_type:
                // The tapped position becomes the type code, so this list must keep the same order
                // as the mapping in showBankInfo. For example, the third entry gives position 2,
                // stored as "2", which showBankInfo shows again with the same label.
                DialogUtil.bottomListSheet(this, "请选择", Arrays.asList(new String[]{"其他", "贷记卡", "借记卡", "准贷记卡"}), (sheet, itemView, position, tag) -> {
                    seletcBankType = String.valueOf(position);
                    backType.setText(tag);
                    sheet.dismiss();
                });
                break;
            case R.id.iv_labour_service_back_foreground:
                // Front photo: the camera uses 1003 and the gallery uses 1001. Both results lead
                // to identifyBank.
                DialogUtil.bottomListSheet(this, "请选择", Arrays.asList(new String[]{"拍照", "从相册选择"}), (sheet, itemView, position, tag) -> {
                    if (position == 0) {
                        RxPhotoTool.openCameraImage(this, REQUEST_LOAD_IMAGE_1003);
                    } else if (position == 1) {
                        RxPhotoTool.openLocalImage(this, REQUEST_LOAD_IMAGE_1001);
                    }
                    sheet.dismiss();
                });
                break;
            case R.id.iv_labour_service_back_background:
                // Back photo: the camera uses 1004 and the gallery uses 1002. The back image is
                // only shown and kept for upload, never sent for recognition.
                DialogUtil.bottomListSheet(this, "请选择", Arrays.asList(new String[]{"拍照", "从相册选择"}), (sheet, itemView, position, tag) -> {
                    if (position == 0) {
                        RxPhotoTool.openCameraImage(this, REQUEST_LOAD_IMAGE_1004);
                    } else if (position == 1) {
                        RxPhotoTool.openLocalImage(this, REQUEST_LOAD_IMAGE_1002);
                    }
                    sheet.dismiss();
                });
                break;
            case R.id.tv_labour_service_name_save:
                // Checks run in this order, and the first one that fails shows its message and
                // stops the save.
                if (TextUtils.isEmpty(builderId)) {
                    toastFail("人员获取失败，请重新录入");
                    return;
                }
                if (TextUtils.isEmpty(path1)) {
                    toastFail("请选择银行卡正面照");
                    return;
                }
                if (TextUtils.isEmpty(path2)) {
                    toastFail("请选择银行卡背面照");
                    return;
                }
                if (TextUtils.isEmpty(name.getText().toString())) {
                    toastFail("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(cardNumber.getText().toString())) {
                    toastFail("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(factory.getText().toString())) {
                    toastFail("请输入发卡机构");
                    return;
                }
                // This checks the label text, not seletcBankType, so a Bank whose type is outside
                // "0" to "3" leaves the label empty and blocks saving until a type is picked.
                if (TextUtils.isEmpty(backType.getText().toString())) {
                    toastFail("请选择银行卡类型");
                    return;
                }
                uploadBankData();

                break;
        }
    }

    public void showBankInfo() {
        if (this.bank == null) return;
        if (!TextUtils.isEmpty(bank.getHolderName())) {
            name.setText(bank.getHolderName());
        }
        cardNumber.setText(bank.getCardNumber());
        factory.setText(bank.getIssuer());
        // Maps the stored code back to the sheet label, for example "1" to the second entry. An
        // unknown code leaves an empty label but still copies the code into seletcBankType.
        String typeLabel = "";
        if ("0".equals(bank.getType())) {
            typeLabel = "其他";
        } else if ("1".equals(bank.getType())) {
            typeLabel = "贷记卡";
        } else if ("2".equals(bank.getType())) {
            typeLabel = "借记卡";
        } else if ("3".equals(bank.getType())) {
            typeLabel = "准贷记卡";
        }
        seletcBankType = bank.getType();
        backType.setText(typeLabel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing, so earlier paths and previews stay.
        if (resultCode != Activity.RESULT_OK) return;
        // Gallery results need the intent data for the picked image's Uri. The resolved path is
        // replaced by the compressed copy, and that copy is what gets previewed and uploaded.
        if (requestCode == REQUEST_LOAD_IMAGE_1001) {
            if (data != null) {
                path1 = FileUtils.getPath(this, data.getData());
                path1 = BitmapUtils.compressImage(path1, this);
                Glide.with(this).load(path1).into(backForeground);
                identifyBank();
            }
        } else if (requestCode == REQUEST_LOAD_IMAGE_1002) {
            if (data != null) {
                path2 = FileUtils.getPath(this, data.getData());
                path2 = BitmapUtils.compressImage(path2, this);
                Glide.with(this).load(path2).into(backBackground);
            }
        } else if (requestCode == REQUEST_LOAD_IMAGE_1003) {
            path1 = FileUtils.getPath(this, RxPhotoTool.imageUriFromCamera);
            path1 = BitmapUtils.compressImage(path1, this);
            Glide.with(this).load(path1).into(backForeground);
            identifyBank();
        } else if (requestCode == REQUEST_LOAD_IMAGE_1004) {
            path2 = FileUtils.getPath(this, RxPhotoTool.imageUriFromCamera);
            path2 = BitmapUtils.compressImage(path2, this);
            Glide.with(this).load(path2).into(backBackground);
        }
    }

    /**
     * 银行卡识别
     */
    public void identifyBank() {
        // Only the front photo is sent for recognition, under the "file" field. The loading
        // indicator stays up until one of the callbacks hides it.
        showLoading();
        ArrayList<String> lists1 = new ArrayList<>();
        lists1.add(path1);
        OKhttpManager.getInstance().post("https://labour-api.example/lwbuilding_record/l/api/backCardIdentify",
                "file", lists1, null, new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String json) {
                        hideLoding();
                        ResultCode<Bank> code = JSON.parseObject(json, new TypeReference<ResultCode<Bank>>() {
                        });
                        if (code == null) return;
                        if (code.isOk_200()) {
                            // Data returned with a success replaces bank and refills the form. A
                            // success with no data leaves the fields as they are.
                            if (code.getData() != null) {
                                bank = code.getData();
                                showBankInfo();
                            }
                            Glide.with(LabourBankInputActivity.this).load(path1).into(backForeground);
                        } else {
                            // On a failed recognition path1 is kept, so the user can type the
                            // details and still save with this photo.
                            toastFail(code.getMsg() + "，\n请手动输入！");
                        }

                    }

                    @Override
                    public void onError(String message) {
                        // A request error resets the front preview to the placeholder and clears
                        // path1, so the front photo must be picked again before saving.
                        Glide.with(LabourBankInputActivity.this).load(R.mipmap.service_name_foreground).into(backForeground);
                        path1 = null;
                        hideLoding();
                        toastFail(message);

                    }
                });
    }

    private void uploadBankData() {
        showLoading();
        // Files go under "file" with the front first and the back second.
        ArrayList<String> lists1 = new ArrayList<>();
        lists1.add(path1);
        lists1.add(path2);
        Map<String, String> map = new HashMap<>();
        map.put("cardNumber", cardNumber.getText().toString());
        map.put("type", seletcBankType);
        map.put("issuer", factory.getText().toString());
        map.put("builderId", builderId);
        // For a new card bankId is still null here; when editing it is the intent Bank's id.
        map.put("bankId", bankId);
        OKhttpManager.getInstance().post("https://labour-api.example/lwbuilding_record/l/api/saveBackInfo",
                "file", lists1, map, new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String json) {
                        hideLoding();
                        ResultCode<String> code = JSON.parseObject(json, new TypeReference<ResultCode<String>>() {
                        });
                        if (code == null) return;
                        if (code.isOk_200()) {
                            // In the step-by-step flow the next step replaces this screen.
                            // Otherwise the result goes back to the caller.
                            if (isShowSkip) {
                                openActivity(LabourContractInputActivity.class, Pair.create("builderId", builderId), Pair.create("name", builderName));
                                finish();
                            } else {
                                toast("上传成功");
                                // The one-second delay lets the success toast appear before the
                                // activity closes with RESULT_OK.
                                handler.postDelayed(() -> {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }, 1000);
                            }
                        } else {
                            toastFail(code.getMsg());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoding();
                        toastFail(message);

                    }
                });
    }
}
