/*
 * Collects the job details of a person whose ID card has already been read, then uploads them and
 * opens the bank input screen. initView reads the card data and image path from the intent and
 * sets default radio choices. It then starts three background requests that fill the work type
 * list, the team list and the device number. Picking a main unit starts a fourth request for the
 * post list. The complete button checks the fields for the chosen person type, and then
 * uploadPerson sends everything. On success it opens LabourBankInputActivity with the new builder
 * id. The activity joins the ActivityUtil screen stack in initView and leaves it in onDestroy.
 */
package com.example.Assistant.module.labour;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.entity.IDCardIdentifyInfo;
import com.example.Assistant.module.labour.entity.LwDevice;
import com.example.Assistant.module.labour.entity.PostTpye;
import com.example.Assistant.module.labour.entity.TeamTpye;
import com.example.Assistant.module.labour.entity.WorkTpye;
import com.example.Assistant.module.labour.util.ActivityUtil;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from ContentView and each ViewInject field binds a view of that layout. The
 * other fields hold the user's choices and the lists from the server, which onClick checks and
 * uploadPerson reads.
 */
@ContentView(R.layout.activity_put_person_info)
public class PutPersonInfoActivity extends BaseActivity {

    @ViewInject(R.id.put_person_info_dept)
    private QMUIAlphaTextView dept;
    @ViewInject(R.id.put_person_info_post)
    private QMUIAlphaTextView post;
    @ViewInject(R.id.put_person_info_complete)
    private QMUIRoundButton complete;
    @ViewInject(R.id.put_person_info_work)
    private QMUIAlphaTextView work;
    @ViewInject(R.id.put_person_info_team)
    private QMUIAlphaTextView team;
    @ViewInject(R.id.put_person_info_main_unit)
    private QMUIAlphaTextView mainUnit;
    /**
     * Choosing a person type here switches which layout is shown and sets selectPersonType.
     */
    @ViewInject(R.id.put_person_info_tpye)
    private RadioGroup tpyeRadioGroup;
    @ViewInject(R.id.put_person_info_contact)
    private EditText contact;
    @ViewInject(R.id.put_person_info_dept_post_layout)
    private LinearLayout deptPostLayout;
    @ViewInject(R.id.put_person_info_work_team_layout)
    private LinearLayout workTeamLayout;
    @ViewInject(R.id.put_person_info_principal_group)
    private RadioGroup principalGroup;
    @ViewInject(R.id.put_person_info_tertiary_education_group)
    private RadioGroup tertiaryEducationGroup;
    @ViewInject(R.id.put_person_info_insurance_group)
    private RadioGroup insuranceGroup;
    /**
     * Card data from the "IDCardIdentifyInfo" intent extra. uploadPerson reads its name, birthday,
     * sex, validity and URLs, so the extra must be present before upload.
     */
    private IDCardIdentifyInfo result;
    /**
     * Holds the text of the department picked from Const.deptList. It stays null until one is
     * picked, and for person type "2" it is sent as teamName.
     */
    private String deptType = null;
    /**
     * Display names that share indexes with postTpyeList, so one sheet position selects the same
     * entry in both lists.
     */
    private List<String> postTpyeStringList = new ArrayList<>();
    private List<PostTpye> postTpyeList;
    private PostTpye postTpye;

    private List<TeamTpye> teamTpyeList;
    private TeamTpye teamTpye;

    private List<WorkTpye> workTpyeList;
    private WorkTpye workTpye;

    /**
     * Each name list mirrors its object list by index, in the order the server returned them.
     */
    private List<String> teamTpyeStringList = new ArrayList<>();
    private List<String> workTpyeStringList = new ArrayList<>();

    /**
     * File path of the captured image. uploadPerson decodes it and sends it as the photo field.
     */
    private String path;
    /**
     * The index of the chosen Const.mainUnitlist entry as a string, so the third item gives "2".
     * It is sent as personUnit and as the type for the post list request.
     */
    private String selectMainUnit = null;
    /**
     * Either "1" or "2", set by the type radio listener. The first applies to work type and team,
     * the second to department and post.
     */
    private String selectPersonType = null;
    /**
     * dev_mac from requestDeviceNum. It stays null if that request fails or returns no MAC, and
     * the complete button refuses to upload until it is set.
     */
    private String devNumber;
    @Override
    protected void initView() {

        // Pushed onto the shared screen stack here and popped in onDestroy, so every instance is
        // removed again when it is destroyed.
        ActivityUtil.getScreenManager().pushActivity(this);

        complete.setChangeAlphaWhenPress(true);
        // The listener is attached before the check below, so that check fires it once. This hides
        // the department/post layout and sets selectPersonType to "1" from the start.
        tpyeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.put_person_info_lw == checkedId){
                deptPostLayout.setVisibility(View.GONE);
                workTeamLayout.setVisibility(View.VISIBLE);
                selectPersonType = "1";
            }else if (R.id.put_person_info_gw == checkedId){
                deptPostLayout.setVisibility(View.VISIBLE);
                workTeamLayout.setVisibility(View.GONE);
                selectPersonType = "2";
            }
        });
        tpyeRadioGroup.check(R.id.put_person_info_lw);

        // These defaults keep a button checked in each group, so getCheckedRadioButtonId in
        // uploadPerson returns a real button id.
        principalGroup.check(R.id.put_person_info_principal_yes);
        tertiaryEducationGroup.check(R.id.put_person_info_tertiary_education_yes);
        insuranceGroup.check(R.id.put_person_info_insurance_yes);
        result = (IDCardIdentifyInfo) getIntent().getSerializableExtra("IDCardIdentifyInfo");
        path = getIntent().getStringExtra("identifyImage");
        // These three requests run in parallel and show no loading dialog. If a picker is opened
        // before its response arrives, its list can still be empty.
        requestWorkTpyeList();
        requestTeamTpyeList();
        requestDeviceNum();
    }


    @OnClick({R.id.put_person_info_complete,R.id.put_person_info_dept,R.id.put_person_info_main_unit
    ,R.id.put_person_info_post,R.id.put_person_info_team,R.id.put_person_info_work})
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.put_person_info_dept:
                // The tag passed back is the item text, and it is stored as deptType without
                // change.
                DialogUtil.bottomListSheet(this,"请选择部门", Arrays.asList(Const.deptList), (dialog, itemView, position, tag) -> {
                    deptType = tag;
                    dept.setText(tag);
                    dialog.dismiss();
                });
                break;
            case R.id.put_person_info_main_unit:
                DialogUtil.bottomListSheet(this,"请选择五方主体", Arrays.asList(Const.mainUnitlist), (dialog, itemView, position, tag) -> {
                    // The position is kept here, not the text, because the server takes the unit
                    // as an index.
                    selectMainUnit = String.valueOf(position);
                    mainUnit.setText(tag);
                    // Posts depend on the main unit, so the old choice is cleared before a new
                    // list is loaded. Otherwise a post from another unit could be uploaded.
                    postTpye = null;
                    post.setText("");
                    dialog.dismiss();
                    requestPostTpyeList(selectMainUnit);
                });
                break;
            case R.id.put_person_info_post:
                // The post list only exists once a main unit has been picked and
                // requestPostTpyeList has run.
                if (TextUtils.isEmpty(selectMainUnit)){
                    toastFail("请选择主体单位");
                    return;
                }
                DialogUtil.bottomListSheet(this,"请选择岗位", postTpyeStringList, (dialog, itemView, position, tag) -> {
                    // The sheet position indexes postTpyeList directly. This works only because
                    // postTpyeStringList was built from that list in the same order.
                    postTpye = postTpyeList.get(position);
                    post.setText(postTpyeStringList.get(position));
                    dialog.dismiss();
                });
                break;
            case R.id.put_person_info_team:
                DialogUtil.bottomListSheet(this,"请选择班组", teamTpyeStringList, (dialog, itemView, position, tag) -> {
                    teamTpye = teamTpyeList.get(position);
                    team.setText(teamTpyeList.get(position).getTeamName());
                    dialog.dismiss();
                });
                break;
            case R.id.put_person_info_work:
                DialogUtil.bottomListSheet(this,"请选择工种", workTpyeStringList, (dialog, itemView, position, tag) -> {
                    workTpye = workTpyeList.get(position);
                    work.setText(workTpyeList.get(position).getName());
                    dialog.dismiss();
                });
                break;
            case R.id.put_person_info_complete:

                // The checks run in order. The first one that fails shows its toast and returns
                // without uploading.
                if (devNumber == null){
                    toastFail("未获取到设备编号，请联系管理员");
                    return;
                }

                if (TextUtils.isEmpty(selectMainUnit)){
                    toastFail("请选择主体单位");
                    return;
                }

                // Any value other than "1" takes the department and post branch.
                if ("1".equals(selectPersonType)){
                    if (workTpye == null){
                        toastFail("请选择工种");
                        return;
                    }
                    if (teamTpye == null){
                        toastFail("请选择班组");
                        return;
                    }
                }else {
                    if (deptType == null){
                        toastFail("请选择部门");
                        return;
                    }
                    if (postTpye == null){
                        toastFail("请选择岗位");
                        return;
                    }
                }

                if (TextUtils.isEmpty(contact.getText().toString())){
                    toastFail("请输入联系方式");
                    return;
                }

                uploadPerson();
                break;
        }
    }


    /**
     * Shows the loading dialog, posts the unit index as type and replaces both post lists on a
     * good response. If the result fails the check, the previous lists stay as they were, and the
     * dialog is hidden in every case.
     */
    public void requestPostTpyeList(String type){
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/toolBuilder/joblist", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode<List<PostTpye>> result = JSON.parseObject(response,new TypeReference<ResultCode<List<PostTpye>>>(){});
                if (null != result && result.isOk_200() && null != result.getData()){
                    postTpyeList = result.getData();
                    postTpyeStringList.clear();
                    for (PostTpye type:postTpyeList){
                        postTpyeStringList.add(type.getName());
                    }
                }
                hideLoding();
            }

            @Override
            public void onError(String errorinfo) {
                hideLoding();
                toastFail(errorinfo);
            }
        });
    }

    /**
     * A GET with no parameters and no loading dialog. Each work type name is appended to
     * workTpyeStringList so the picker can show it.
     */
    public void requestWorkTpyeList(){
        OKhttpManager.getInstance().get("http://labour.example/lwbuilding_record/l/work/getJobNameList", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode<List<WorkTpye>> result = JSON.parseObject(response,new TypeReference<ResultCode<List<WorkTpye>>>(){});
                if (null != result && result.isOk_200() && null != result.getData()){
                    workTpyeList = result.getData();
                    for (WorkTpye type:workTpyeList){
                        workTpyeStringList.add(type.getName());
                    }
                }
            }

            @Override
            public void onError(String errorinfo) {
                toastFail(errorinfo);
            }
        });
    }

    /**
     * Works like requestWorkTpyeList but uses the team endpoint, and a team's display name comes
     * from getTeamName.
     */
    public void requestTeamTpyeList(){
        OKhttpManager.getInstance().get("http://labour.example/lwbuilding_record/l/team/applist", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode<List<TeamTpye>> result = JSON.parseObject(response,new TypeReference<ResultCode<List<TeamTpye>>>(){});
                if (null != result && result.isOk_200() && null != result.getData()){
                    teamTpyeList = result.getData();
                    for (TeamTpye type:teamTpyeList){
                        teamTpyeStringList.add(type.getTeamName());
                    }
                }
            }

            @Override
            public void onError(String errorinfo) {
                toastFail(errorinfo);
            }
        });
    }

    /**
     * Success here is tested with isOk, not isOk_200, and also needs a non-null dev_mac. Errors
     * are ignored without a message, so the only sign of failure is the check on the complete
     * button.
     */
    public void requestDeviceNum(){
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/device/getDeviceNewNum", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode<LwDevice> result = JSON.parseObject(response,new TypeReference<ResultCode<LwDevice>>(){});

                if (null != result && result.isOk() && null != result.getData() &&  null != result.getData().getDev_mac()){
                    devNumber = result.getData().getDev_mac();
                }
            }

            @Override
            public void onError(String errorinfo) {

            }
        });
    }

    /**
     * The value sent for each yes/no group is the tag string of its checked RadioButton, not its
     * label.
     */
    private void uploadPerson(){
        showLoading();
        int insuranceRadioButtonId = insuranceGroup.getCheckedRadioButtonId();
        RadioButton insuranceRadioButton = findViewById(insuranceRadioButtonId);
        String insurance = (String) insuranceRadioButton.getTag();

        int principalRadioButtonId = principalGroup.getCheckedRadioButtonId();
        RadioButton principalRadioButton = findViewById(principalRadioButtonId);
        String principal = (String) principalRadioButton.getTag();

        int tertiaryEducationRadioButtonId = tertiaryEducationGroup.getCheckedRadioButtonId();
        RadioButton tertiaryEducationRadioButton = findViewById(tertiaryEducationRadioButtonId);
        String tertiaryEducation = (String) tertiaryEducationRadioButton.getTag();

       // Turns the card's date format into hyphens: "1990年1月2日" becomes "1990-1-2", with the month
       // and day left unpadded.
       String birthday = result.getBirthday().replace("年", "-")
                .replace("月", "-")
                .replace("日", "");
        Map<String, String> params = new HashMap<>();
        params.put("name",result.getName());
        params.put("nation",result.getPeople());
        // Only the exact text "男" maps to "1". Every other value, including a differently written
        // one, maps to "2".
        params.put("gender",result.getSex().equals("男")?"1":"2");
        params.put("idissue",result.getIssue_authority());
        // replaceAll takes a regex, so the dot has to be escaped. "2015.01.01-2035.01.01" becomes
        // "20150101-20350101".
        params.put("idperiod",result.getValidity().replaceAll("\\.",""));
        params.put("idphoto",result.getImage());
        // The image file at path is decoded to a bitmap and then turned into a string by
        // BitmapUtils before it is sent.
        params.put("photo", BitmapUtils.convertIconToString(BitmapFactory.decodeFile(path)));
        params.put("insurance",insurance);
        params.put("address",result.getAddress());
        params.put("birthday",birthday);
        params.put("idno",result.getId_number());


        // The null checks in onClick ensure that the objects read in the chosen branch are set.
        // teamName carries the team for type "1" and the department for type "2".
        if ("1".equals(selectPersonType)){
            params.put("workId",workTpye.getId());
            params.put("workName",workTpye.getName());
            params.put("teamName",teamTpye.getTeamName());
        }else {
            params.put("jobId",postTpye.getId());
            params.put("jobName",postTpye.getName());
            params.put("teamName",deptType);
        }

        params.put("personUnit",selectMainUnit);
        params.put("usertype",selectPersonType);
        params.put("isLeader",principal);
        params.put("threeEdu",tertiaryEducation);
        params.put("dev_mac",devNumber);
        params.put("phone",contact.getText().toString());
        params.put("frontUrl",result.getFrontUrl());
        params.put("backUrl",result.getBackUrl());
        // A fixed registration type that is sent with every upload from this screen.
        params.put("RegType","3");


        // The reply is read as JSON. errcode "0" means success, and data then holds the builder id
        // passed to the next screen. Any missing key raises JSONException, which shows a generic
        // upload failure toast.
        OKhttpManager.getInstance().post("https://labour.example/lwbuilding_record/l/builder/uploadPerson", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                try {
                    JSONObject object = new JSONObject(response);
                    String errcode = object.getString("errcode");
                    String errmsg = object.getString("errmsg");
                    if ("0".equals(errcode)){
                        String builderId = object.getString("data");
                        openActivity(LabourBankInputActivity.class, Pair.create("builderId",builderId),Pair.create("name",result.getName()));
                    }else {
                        toastFail(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastFail("人员上传失败");
                }
            }

            @Override
            public void onError(String errorinfo) {
                hideLoding();
                toastFail(errorinfo);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the stack it joined in initView.
        ActivityUtil.getScreenManager().popActivity(this);
    }
}
