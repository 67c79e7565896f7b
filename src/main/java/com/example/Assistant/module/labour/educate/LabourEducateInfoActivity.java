/*
 * Shows an existing training record read-only, reusing the add screen's layout. initView hides the
 * save and remove buttons, turns off editing in the fields and the people adapter, clears the
 * label icons, then requests the record by the intent's "id". The response is unpacked by
 * showEducateInfo into the form and the people list. If the record has an attachment, tapping its
 * icon downloads the file into a local folder.
 */
package com.example.Assistant.module.labour.educate;

import android.text.TextUtils;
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
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourEducateAddPersonListAdaper;
import com.example.Assistant.module.labour.entity.EducateInfo;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.FileUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_educate_add)
public class LabourEducateInfoActivity extends BaseActivity {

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

    @ViewInject(R.id.labour_educate_add_enclosure_add_title)
    private TextView enclosureAddTitle;

    @ViewInject(R.id.labour_educate_add_enclosure_layout)
    private RelativeLayout enclosureLayout;

    @ViewInject(R.id.labour_educate_add_enclosure_image)
    private ImageView enclosureImage;

    @ViewInject(R.id.labour_educate_add_enclosure_remove)
    private QMUIAlphaImageButton remove;

    @ViewInject(R.id.abour_educate_add_person_count)
    private TextView personCount;

    @ViewInject(R.id.abour_educate_add_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.abour_educate_add_save)
    private QMUIRoundButton save;

    private LabourEducateAddPersonListAdaper adaper = new LabourEducateAddPersonListAdaper(this);
    /**
     * Set only when the record has an attachment; an empty fileName blocks the download on tap.
     */
    private String                          fileUrl, fileName;

    @Override
    protected void initView() {
        save.setVisibility(View.GONE);
        remove.setVisibility(View.GONE);
        adaper.setEdit(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adaper);

        name.setEnabled(false);
        address.setEnabled(false);
        content.setEnabled(false);
        organization.setEnabled(false);
        lecturer.setEnabled(false);

        // Clears every compound drawable on the attachment title and the people count label.
        enclosureAddTitle.setCompoundDrawables(null, null, null, null);
        personCount.setCompoundDrawables(null, null, null, null);

        // The record id comes from the intent extra "id".
        requestEducateInfo(getIntent().getStringExtra("id"));
    }

    @OnClick({R.id.labour_educate_add_enclosure_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_educate_add_enclosure_image:
                // Without an attachment the tap does nothing.
                if (TextUtils.isEmpty(fileName))
                    return;
                showLoading();
                // Files are saved under Const.FILE_PATH + "/educate/" with the name taken from the
                // attachment path. The map is empty, so no extra parameters are sent.
                File file = new File(Const.FILE_PATH + "/educate/");
                HashMap<String, String> map = new HashMap<>();
                OKhttpManager.getInstance().download(fileUrl, map, file, fileName, new OKhttpManager.OnDownloadListener(){
                    @Override
                    public void onDownloadSuccess(String path) {
                        hideLoding();
                        toast("文件保存至：" + path);
                    }

                    @Override
                    public void onDownloading(int progress) { }

                    @Override
                    public void onDownloadFailed() {
                        hideLoding();
                        toastFail("文件下载失败！");
                    }
                });
                break;
        }
    }

    public void showEducateInfo(EducateInfo educateInfo) {
        EducateInfo.ProjectTrainingdata data = educateInfo.getProjectTrainingdata();
        if (data != null) {
            name.setText(data.getTrainingname());
            // Reverses the add screen's 1-based code: "3" shows types[2].
            type.setText(LabourEducateAddActivity.types[Integer.valueOf(data.getTrainingtypecode()) - 1]);
            // trainingtime is parsed as epoch milliseconds and formatted as yyyy-MM-dd in the
            // device's default time zone.
            time.setText(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(data.getTrainingtime())));
            hour.setText(data.getTrainingduration() + "分钟");
            address.setText(data.getTrainaddr());
            content.setText(data.getDescription());
            organization.setText(data.getTrainorg());
            lecturer.setText(data.getTrainer());
            if (!TextUtils.isEmpty(data.getTrainAtt())) {
                fileName = FileUtils.getFileName(data.getTrainAtt());
                fileUrl = "http://".concat(data.getTrainAtt());
                int draw = FileUtils.getFileType(data.getTrainAtt());
                enclosureLayout.setVisibility(View.VISIBLE);
                enclosureImage.setImageResource(draw);
            }
        }
        List<EducateInfo.ByTrainIDResult> list = educateInfo.getByTrainIDResult();
        if (list != null) {
            // Only name, ID number, qualified flag and score are copied into each LabourUser, with
            // ishg 1 meaning qualified. The score is shown as text.
            List<LabourUser> users = new ArrayList<>();
            for (EducateInfo.ByTrainIDResult result : list) {
                LabourUser user = new LabourUser();
                user.setName(result.getWorkername());
                user.setIdno(result.getIdcardnumber());
                user.setQualified(result.getIshg() == 1);
                user.setGrade(String.valueOf(result.getTrainscore()));
                users.add(user);
            }
            adaper.setList(users);
            // The count comes from the server's result list, and is left unchanged when that list
            // is null.
            personCount.setText (String.format("培训人员%d人", list.size()));
        }
    }

    private void requestEducateInfo(String id) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The record id is sent under the key "fid".
        params.put("fid", id);
        OKhttpManager.getInstance().get("http://labour-api.example/lwbuilding_record/l/security3Edu/get", params, new OKhttpManager.OkHttpCallback(){
            @Override
            public void onResponse(String data) {
                hideLoding();
                ResultCode<EducateInfo> resultCode = JSON.parseObject(data, new TypeReference<ResultCode<EducateInfo>>(){});
                // On failure or empty data the form stays blank. onError hides the loading
                // indicator and shows the error message.
                if (resultCode.isOk_200() && resultCode.getData() != null) {
                    showEducateInfo(resultCode.getData());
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
