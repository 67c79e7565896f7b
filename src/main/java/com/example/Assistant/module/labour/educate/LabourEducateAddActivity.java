/*
 * Collects a new training record and uploads it. Save checks the fields in a fixed order, shows a
 * toast for the first empty one and stops; otherwise uploadEducateInfo posts the fields, the
 * chosen people and an optional attachment. People are chosen in
 * LabourEducateSelectPersonActivity, which receives the current team list and selection and hands
 * both back through onActivityResult. When the adapter cancels a person, the matching user in the
 * team list is unchecked. Type, hours, date and attachment come from dialogs and a file picker,
 * and are kept in fields read at save time.
 */
package com.example.Assistant.module.labour.educate;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourEducateAddPersonListAdaper;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.module.labour.entity.Team;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.utils.FileSelector;
import com.example.Assistant.utils.FileUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhihu.matisse.Matisse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_educate_add)
public class LabourEducateAddActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell an attachment pick (1001) from a person
     * selection (1002).
     */
    private static final int REQUEST_CODE_1001 = 1001;
    private static final int REQUEST_CODE_1002 = 1002;

    @ViewInject(R.id.labour_educate_add_name)
    private EditText name;

    @ViewInject(R.id.labour_educate_add_type)
    private QMUIAlphaTextView type;

    @ViewInject(R.id.labour_educate_add_time)
    private QMUIAlphaTextView time;

    @ViewInject(R.id.labour_educate_add_hour)
    private QMUIAlphaTextView hour;

    @ViewInject(R.id.labour_educate_add_address)
    private EditText address;

    @ViewInject(R.id.labour_educate_add_content)
    private EditText content;

    @ViewInject(R.id.labour_educate_add_organization)
    private EditText organization;

    @ViewInject(R.id.labour_educate_add_lecturer)
    private EditText lecturer;

    @ViewInject(R.id.labour_educate_add_enclosure_layout)
    private RelativeLayout enclosureLayout;

    @ViewInject(R.id.labour_educate_add_enclosure_image)
    private ImageView enclosureImage;

    @ViewInject(R.id.abour_educate_add_person_count)
    private TextView personCount;

    @ViewInject(R.id.abour_educate_add_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.abour_educate_add_save)
    private QMUIRoundButton save;

    /**
     * Lists the chosen people; initView wires its cancel callback.
     */
    private LabourEducateAddPersonListAdaper adaper = new LabourEducateAddPersonListAdaper(this);

    /**
     * The item at index i is sent as type code i+1, so "安全教育" at index 0 becomes "1".
     * LabourEducateInfoActivity uses the same array to map a code back to its label.
     */
    public static final String[] types = {"安全教育", "入场教育", "退场教育", "技能培训", "继续教育"};

    /**
     * selectHour is the raw numeric input, selectType the 1-based type code, and selectFilePaht
     * the local attachment path, or null when there is none.
     */
    private String selectHour, selectType, selectFilePaht;

    /**
     * Both stay null until the first person selection returns. list holds the teams with their
     * users, and selectList holds the chosen users.
     */
    private List<Team>		list;
    private List<LabourUser> selectList;

    @Override
    protected void initView() {
        save.setChangeAlphaWhenPress(true);
        // The user's two-element index is [team index, user index within that team]. The index {2,
        // 5} clears the flag on list.get(2).getList().get(5), so that user shows unchecked when
        // the selection screen reopens.
        adaper.setOnCancelClickListener((labourUser, position) -> {
            Log.e(TAG, "labourUser: " + labourUser.getIndex()[0] + "," + labourUser.getIndex()[1]);
            list.get(labourUser.getIndex()[0]).getList().get(labourUser.getIndex()[1]).setCheak(false);
            // The count is taken from the adapter's current item count.
            personCount.setText(String.format("已添加%d人", adaper.getItemCount()));
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adaper);
    }

    @OnClick({R.id.abour_educate_add_save, R.id.labour_educate_add_person_add, R.id.labour_educate_add_time,
            R.id.labour_educate_add_enclosure_add, R.id.labour_educate_add_enclosure_remove,
            R.id.labour_educate_add_type, R.id.labour_educate_add_hour})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abour_educate_add_save:
                // Date validation reads the view text because the date picker writes straight into
                // it. Type and hours are checked through selectType and selectHour instead,
                // because their views show display labels.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    toastFail("请输入课程名称");
                    return;
                }
                if (TextUtils.isEmpty(selectType)) {
                    toastFail("请选择培训类型");
                    return;
                }
                if (TextUtils.isEmpty(time.getText().toString())) {
                    toastFail("请选择培训日期");
                    return;
                }
                if (TextUtils.isEmpty(selectHour)) {
                    toastFail("请输入培训课时");
                    return;
                }
                if (TextUtils.isEmpty(address.getText().toString())) {
                    toastFail("请输入培训地址");
                    return;
                }
                if (TextUtils.isEmpty(content.getText().toString())) {
                    toastFail("请简述培训内容");
                    return;
                }
                if (TextUtils.isEmpty(organization.getText().toString())) {
                    toastFail("请输入培训机构");
                    return;
                }
                if (TextUtils.isEmpty(lecturer.getText().toString())) {
                    toastFail("请输入培训讲师");
                    return;
                }
                uploadEducateInfo(); break;
            case R.id.labour_educate_add_person_add:
                // Sends the current team list and selection, both null on first open, so earlier
                // choices can be restored there.
                openActivityForResult(LabourEducateSelectPersonActivity.class, REQUEST_CODE_1002,
                        Pair.create("list", (Serializable) list),
                        Pair.create("selectList", (Serializable) selectList)); break;
            case R.id.labour_educate_add_time:
                DialogUtil.showDatePickerDialog(this, time); break;
            case R.id.labour_educate_add_enclosure_add:
                FileSelector.fileSelector(this, REQUEST_CODE_1001); break;
            case R.id.labour_educate_add_enclosure_remove:
                // With the path cleared, uploadEducateInfo sends an empty file list.
                selectFilePaht = null;
                enclosureLayout.setVisibility(View.GONE); break;
            case R.id.labour_educate_add_type:
                DialogUtil.bottomListSheet(this, "请选择培训类型", Arrays.asList(types), (dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    type.setText(types[position]);
                    // The 1-based code is stored for upload while the view shows the label.
                    selectType = String.valueOf(position + 1);
                }); break;
            case R.id.labour_educate_add_hour:
                DialogUtil.showEditTextDialog(this, "培训课时", "请输入培训课时", (dialog, input) -> {
                    // Non-numeric input leaves the dialog open. Input "90" shows as "90分钟" while
                    // selectHour keeps "90" for upload.
                    if (!CommonUtil.isNumeric(input)) {
                        toastFail("请输入整数");
                        return;
                    }
                    dialog.dismiss();
                    hour.setText(String.format("%s分钟", input));
                    selectHour = input;
                });
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the earlier attachment and selection stay in
        // place.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_1001:
                    List<String> list = Matisse.obtainPathResult(data);
                    // Only the first returned path is used as the attachment.
                    if (list != null && list.size() > 0) {
                        selectFilePaht = list.get(0);
                        // FileUtils.getFileType returns the drawable resource used as the
                        // attachment icon.
                        int draw = FileUtils.getFileType(selectFilePaht);
                        enclosureLayout.setVisibility(View.VISIBLE);
                        enclosureImage.setImageResource(draw);
                    }
                    break;
                case REQUEST_CODE_1002:
                    // Both lists are replaced together, so the team list's check flags and the
                    // selection stay consistent for the next cancel or reopen.
                    this.list = (List<Team>) data.getSerializableExtra("list");
                    this.selectList = (List<LabourUser>) data.getSerializableExtra("selectList");
                    adaper.setList(selectList);
                    // A null selection shows a count of 0.
                    personCount.setText(String.format("已添加%d人", selectList != null ? selectList.size() : 0));
                    break;
            }
        }
    }

    public void uploadEducateInfo() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("trainingname", name.getText().toString());
        params.put("trainingtypecode", selectType);
        params.put("trainingtime", time.getText().toString());
        params.put("trainingduration", selectHour);
        params.put("trainaddr", address.getText().toString());
        params.put("description", content.getText().toString());
        params.put("trainorg", organization.getText().toString());
        params.put("trainer", lecturer.getText().toString());
        // The people fields are sent only when someone is selected; otherwise those keys are left
        // out. The five lists are filled in the same order and comma-joined. For two users, one
        // qualified and one not, ishgs becomes "1,0" and workernames "A,B" in the same order.
        if (selectList != null && selectList.size() > 0) {
            List<String> name = new ArrayList<>();
            List<String> idno = new ArrayList<>();
            List<String> grade = new ArrayList<>();
            List<String> qualifiedFlags = new ArrayList<>();
            List<String> id = new ArrayList<>();
            for (LabourUser labourUser: selectList) {
                name.add(labourUser.getName());
                idno.add(labourUser.getIdno());
                grade.add(labourUser.getGrade());
                qualifiedFlags.add(labourUser.isQualified() ? "1" : "0");
                id.add(labourUser.getId());
            }
            params.put("workernames", TextUtils.join(",", name));
            params.put("idcardnumbers", TextUtils.join(",", idno));
            params.put("trainscores", TextUtils.join(",", grade));
            params.put("ishgs", TextUtils.join(",", qualifiedFlags));
            params.put("projectWorkIds", TextUtils.join(",", id));
        }
        // The file list is empty when there is no attachment and is posted under the part name
        // "files".
        List<String> files = new ArrayList<>();
        if (!TextUtils.isEmpty(selectFilePaht))
            files.add(selectFilePaht);
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/security3Edu/TrainingAdd", "files", files, params, new OKhttpManager.OkHttpCallback(){
            @Override
            public void onResponse(String data) {
                hideLoding();
                ResultCode<String> ok = JSON.parseObject(data, new TypeReference<ResultCode<String>>(){});
                // On success a toast shows, and after 1000 ms the screen sets RESULT_OK and
                // finishes. A non-200 reply only hides the loading indicator.
                if (ok.isOk_200()) {
                    toast("保存成功");
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);
            }
        });
    }

}
