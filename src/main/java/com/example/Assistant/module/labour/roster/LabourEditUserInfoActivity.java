/*
 * Lets the user edit a worker's employment details: principal unit, labour or post type, work type
 * and team or department and post, three yes/no flags and a contact phone. initView fills the form
 * from the LabourUserInfo in the intent and starts three lookups whose results back the
 * pick-lists. The post list depends on the selected unit and is reloaded whenever the unit
 * changes. onClick opens bottom sheets that store the chosen entries in fields, then validates and
 * calls uploadLabourUserInfo. That method posts the fields for the chosen type and closes with
 * RESULT_OK on success.
 */
package com.example.Assistant.module.labour.roster;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.entity.LabourUserInfo;
import com.example.Assistant.module.labour.entity.PostTpye;
import com.example.Assistant.module.labour.entity.TeamTpye;
import com.example.Assistant.module.labour.entity.WorkTpye;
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

@ContentView(R.layout.activity_labour_edit_user_info)
public class LabourEditUserInfoActivity extends BaseActivity {


    @ViewInject(R.id.labour_edit_user_info_tpye)
    private RadioGroup tpyeRadioGroup;
    @ViewInject(R.id.labour_edit_user_info_main_unit)
    private QMUIAlphaTextView mainUnit;
    @ViewInject(R.id.labour_edit_user_info_contact)
    private EditText contact;

    @ViewInject(R.id.labour_edit_user_info_work_team_layout)
    private LinearLayout workTeamLayout;
    @ViewInject(R.id.labour_edit_user_info_work)
    private QMUIAlphaTextView work;
    @ViewInject(R.id.labour_edit_user_info_team)
    private QMUIAlphaTextView team;
    @ViewInject(R.id.labour_edit_user_info_dept_post_layout)
    private LinearLayout deptPostLayout;
    @ViewInject(R.id.labour_edit_user_info_dept)
    private QMUIAlphaTextView dept;
    @ViewInject(R.id.labour_edit_user_info_post)
    private QMUIAlphaTextView post;


    @ViewInject(R.id.labour_edit_user_info_principal_group)
    private RadioGroup principalGroup;
    @ViewInject(R.id.labour_edit_user_info_tertiary_education_group)
    private RadioGroup tertiaryEducationGroup;
    @ViewInject(R.id.labour_edit_user_info_insurance_group)
    private RadioGroup insuranceGroup;

    @ViewInject(R.id.labour_edit_user_info_complete)
    private QMUIRoundButton complete;


    private LabourUserInfo info;


    /**
     * Department label chosen from the sheet. It is null until picked and is required only for the
     * post type.
     */
    private String deptType = null;


    /**
     * Entries picked from the lookup lists. Each stays null until chosen, and submit requires
     * either work and team or post, depending on selectPersonType.
     */
    private WorkTpye workTpye;
    private TeamTpye teamTpye;
    private PostTpye postTpye;

    /**
     * Raw lookup results. The string lists below hold their display names in the same order, so a
     * sheet position indexes straight back into these.
     */
    private List<PostTpye> postTpyeList;
    private List<TeamTpye> teamTpyeList;
    private List<WorkTpye> workTpyeList;

    /**
     * Filled by the request callbacks. A sheet opened before its request returns offers whatever
     * the list holds then, which is nothing on first load.
     */
    private List<String> postTpyeStringList = new ArrayList<>();
    private List<String> teamTpyeStringList = new ArrayList<>();
    private List<String> workTpyeStringList = new ArrayList<>();


    /**
     * Unit code "0" to "4", matching initView's label mapping. It is sent as personUnit and used
     * as the type for the post lookup.
     */
    private String selectMainUnit = null; //选择的主体单位

    /**
     * "1" for labour and "2" for post, set by the radio listener. Any value other than "1" takes
     * the post branch on submit and upload.
     */
    private String selectPersonType = null;//选择的用户类型

    @Override
    protected void initView() {
         complete.setChangeAlphaWhenPress(true);
        info = (LabourUserInfo) getIntent().getSerializableExtra("labourUserInfo");
        // Registered before the check() calls below, so an initial check that changes the checked
        // button also runs it. Labour shows the work/team rows and hides department/post, and post
        // does the reverse.
        tpyeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.labour_edit_user_info_lw == checkedId) {
                deptPostLayout.setVisibility(View.GONE);
                workTeamLayout.setVisibility(View.VISIBLE);
                selectPersonType = "1";//选择岗位类别是劳务
            } else if (R.id.labour_edit_user_info_gw == checkedId) {
                deptPostLayout.setVisibility(View.VISIBLE);
                workTeamLayout.setVisibility(View.GONE);
                selectPersonType = "2"; //人员类别为岗位
            }
        });

        // Maps the stored unit code to its label. An unknown or null code gives an empty label.
        String strMainUnit = "0".equals(info.getPersonUnit()) ? "施工单位" :
                "1".equals(info.getPersonUnit()) ? "建设单位" :
                        "2".equals(info.getPersonUnit()) ? "勘察单位" :
                                "3".equals(info.getPersonUnit()) ? "设计单位" :
                                        "4".equals(info.getPersonUnit()) ? "监理单位" : "";

        mainUnit.setText(strMainUnit);
        contact.setText(info.getPhone());
        // usertype 2 selects post; any other value selects labour.
        tpyeRadioGroup.check(2 == info.getUsertype() ? R.id.labour_edit_user_info_gw : R.id.labour_edit_user_info_lw);
        // "1" for isLeader and threeEdu, and the int 1 for insurance, select yes; anything else
        // selects no. These lines leave one button checked in each group, which
        // uploadLabourUserInfo relies on.
        principalGroup.check("1".equals(info.getIsLeader()) ? R.id.labour_edit_user_info_principal_yes : R.id.labour_edit_user_info_principal_no);
        tertiaryEducationGroup.check("1".equals(info.getThreeEdu()) ?
                R.id.labour_edit_user_info_tertiary_education_yes : R.id.labour_edit_user_info_tertiary_education_no);
        insuranceGroup.check(1 == info.getInsurance() ? R.id.labour_edit_user_info_insurance_yes : R.id.labour_edit_user_info_insurance_no);

        //请求历史也需要这个选择状态来跟目前选择的单位ID
        selectMainUnit = info.getPersonUnit();


        // The work and team lists load once. The post list loads for the current unit here and
        // again on each unit change.
        requestWorkTpyeList();
        requestTeamTpyeList();
        requestPostTpyeList(info.getPersonUnit());

    }

    @OnClick({R.id.labour_edit_user_info_complete,
            R.id.labour_edit_user_info_dept,
            R.id.labour_edit_user_info_main_unit,
            R.id.labour_edit_user_info_post,
            R.id.labour_edit_user_info_team,
            R.id.labour_edit_user_info_work})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_edit_user_info_dept:
                // The tag passed back is the selected label itself, stored both as deptType and as
                // the field text.
                DialogUtil.bottomListSheet(this, "请选择部门", Arrays.asList(Const.deptList), (dialog, itemView, position, tag) -> {
                    deptType = tag;
                    dept.setText(tag);
                    dialog.dismiss();
                });
                break;
            case R.id.labour_edit_user_info_main_unit:
                DialogUtil.bottomListSheet(this, "请选择五方主体", Arrays.asList(Const.mainUnitlist), (dialog, itemView, position, tag) -> {
                    // The sheet position becomes the unit code, so Const.mainUnitlist must list
                    // units in the same 0–4 order as initView's mapping. A chosen post belongs to
                    // the old unit, so it is cleared and the post list is reloaded for the new
                    // code.
                    selectMainUnit = String.valueOf(position);
                    postTpye = null;
                    post.setText("");
                    mainUnit.setText(tag);
                    dialog.dismiss();
                    requestPostTpyeList(selectMainUnit);
                });
                break;
            case R.id.labour_edit_user_info_post:
                // Posts are looked up per unit, so a unit must exist before the sheet can be
                // meaningful.
                if (TextUtils.isEmpty(selectMainUnit)) {
                    toastFail("请选择主体单位");
                    return;
                }
                DialogUtil.bottomListSheet(this, "请选择岗位", postTpyeStringList, (dialog, itemView, position, tag) -> {
                    // position indexes postTpyeList because postTpyeStringList was built from it
                    // in the same order.
                    postTpye = postTpyeList.get(position);
                    post.setText(tag);
                    dialog.dismiss();
                });
                break;
            case R.id.labour_edit_user_info_team:
                DialogUtil.bottomListSheet(this, "请选择班组", teamTpyeStringList, (dialog, itemView, position, tag) -> {
                    // Relies on the same order alignment between teamTpyeList and
                    // teamTpyeStringList.
                    teamTpye = teamTpyeList.get(position);
                    team.setText(teamTpye.getTeamName());
                    dialog.dismiss();
                });
                break;
            case R.id.labour_edit_user_info_work:
                DialogUtil.bottomListSheet(this, "请选择工种", workTpyeStringList, (dialog, itemView, position, tag) -> {
                    workTpye = workTpyeList.get(position);
                    work.setText(workTpye.getName());
                    dialog.dismiss();
                });
                break;
            case R.id.labour_edit_user_info_complete:
                // Checks run in order and stop at the first missing value with a toast.
                if (TextUtils.isEmpty(selectMainUnit)) {
                    toastFail("请选择主体单位");
                    return;
                }

                // Labour requires a work type and a team; any other type requires a department and
                // a post. These are exactly the fields uploadLabourUserInfo dereferences in the
                // matching branch.
                if ("1".equals(selectPersonType)) {//为劳务类型的时候
                    if (workTpye == null) {
                        toastFail("请选择工种");
                        return;
                    }
                    if (teamTpye == null) {
                        toastFail("请选择班组");
                        return;
                    }
                } else {//岗位类型
                    if (deptType == null) {
                        toastFail("请选择部门");
                        return;
                    }
                    if (postTpye == null) {
                        toastFail("请选择岗位");
                        return;
                    }
                }

                // The phone is required for both types.
                if (TextUtils.isEmpty(contact.getText().toString())) {
                    toastFail("请输入联系方式");
                    return;
                }
                //开始提交
                uploadLabourUserInfo();
                break;
        }
    }

    /**
     * 请求岗位类别
     */
    public void requestPostTpyeList(String mainUnitTpye) {
        // The loading indicator stays until the response or error. The list is replaced only on a
        // 200 result with data; otherwise the previous names remain.
        showLoading();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("type", mainUnitTpye);
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/toolBuilder/joblist", postMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                ResultCode<List<PostTpye>> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<List<PostTpye>>>() {
                });
                if (resultCode != null && resultCode.isOk_200() && resultCode.getData() != null) {
                    postTpyeList = resultCode.getData();
                    // Cleared first because this request repeats on every unit change.
                    postTpyeStringList.clear();
                    for (PostTpye tpye : postTpyeList) {
                        postTpyeStringList.add(tpye.getName());
                    }
                }
                hideLoding();
            }

            @Override
            public void onError(String error) {
                hideLoding();
                toastFail(error);
            }
        });
    }


    /**
     * 获取工种列表
     */
    public void requestWorkTpyeList() {
        // No loading indicator is shown here; on error only a toast appears and the work sheet
        // offers nothing new.
        OKhttpManager.getInstance().get("http://labour.example/lwbuilding_record/l/work/getJobNameList", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                ResultCode<List<WorkTpye>> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<List<WorkTpye>>>() {
                });
                // Accepts only a non-null result with a 200 status and data; anything else leaves
                // the lists as they were without a message.
                if (resultCode != null && resultCode.isOk_200() && resultCode.getData() != null) {
                    workTpyeList = resultCode.getData();
                    for (WorkTpye tpye : workTpyeList) {
                        workTpyeStringList.add(tpye.getName());
                    }
                }
            }

            @Override
            public void onError(String error) {
                toastFail(error);
            }
        });
    }


    /**
     * 请求班组
     */
    public void requestTeamTpyeList() {
        // Works like requestWorkTpyeList but for teams, using teamName as the display text.
        OKhttpManager.getInstance().get("http://labour.example/lwbuilding_record/l/team/applist", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                ResultCode<List<TeamTpye>> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<List<TeamTpye>>>() {
                });
                if (resultCode != null && resultCode.isOk_200() && resultCode.getData() != null) {
                    teamTpyeList = resultCode.getData();
                    for (TeamTpye tpye : teamTpyeList) {
                        teamTpyeStringList.add(tpye.getTeamName());
                    }
                }
            }

            @Override
            public void onError(String error) {
                toastFail(error);
            }
        });
    }


    /**
     * 提交员工信息
     */
    public void uploadLabourUserInfo() {
        showLoading();
        // Each radio button's tag holds the value sent, read from the checked button of each
        // group. initView's check() calls ensure one is checked.
        String insurance = (String) findViewById(insuranceGroup.getCheckedRadioButtonId()).getTag();//是否投保
        String isLeader = (String) findViewById(principalGroup.getCheckedRadioButtonId()).getTag();//是否班组长
        String isEducation = (String) findViewById(tertiaryEducationGroup.getCheckedRadioButtonId()).getTag();


        Map<String, String> postMap = new HashMap<>();
        postMap.put("id", info.getId());
        // Labour sends the work and team ids and names. Post sends the department label under
        // teamName, plus the post id and name. Both rely on onClick's validation having filled
        // these fields.
        if ("1".equals(selectPersonType)) {//就业类别是劳务时需要提交工种信息跟班组信息
            postMap.put("workId", workTpye.getId());
            postMap.put("workName", workTpye.getName());
            postMap.put("teamId", teamTpye.getId());
            postMap.put("teamName", teamTpye.getTeamName());
        } else {
            postMap.put("teamName", deptType);
            postMap.put("jobId", postTpye.getId());
            postMap.put("jobName", postTpye.getName());
        }
        postMap.put("usertype", selectPersonType);
        postMap.put("isLeader", isLeader);
        postMap.put("insurance", insurance);
        postMap.put("threeEdu", isEducation);
        // Either the intent's original code or the sheet position picked later.
        postMap.put("personUnit", selectMainUnit);
        postMap.put("phone", contact.getText().toString());
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/api/saveBuilderInfo", postMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<String>>() {
                });
                // Success shows the server message and closes after 1000 ms with RESULT_OK. A
                // failed status shows its message, and a null result only clears the loading
                // indicator.
                if (resultCode != null && resultCode.isOk_200()) {
                    toast(resultCode.getMsg());
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                } else if (resultCode != null) {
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

}
