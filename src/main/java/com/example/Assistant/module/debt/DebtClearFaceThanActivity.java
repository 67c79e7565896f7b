/*
 * Lets the user pick one photo, sends it to a face-search service and shows who was matched.
 * Tapping the photo view opens a single-image picker; onActivityResult stores the chosen path in
 * path, previews it and calls requestFaceThanInfo. That method posts the image as base64 and
 * parses the reply as ResultCode<FaceCheck>. On success showFaceThanInfo fills the result panel,
 * and otherwise the error panel is shown; the two panels are toggled so that at most one is
 * visible after a reply.
 */
package com.example.Assistant.module.debt;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.debt.entity.FaceCheck;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.utils.FileSelector;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.zhihu.matisse.Matisse;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_debt_clear_face_than)
public class DebtClearFaceThanActivity extends BaseActivity {

    /**
     * Request code that links the picker launched in onClick to its result in onActivityResult.
     */
    private static final int     REQUEST_CODE_1001 = 1001;
    /**
     * Path of the last chosen image; written in onActivityResult and read by requestFaceThanInfo,
     * so it stays null until a pick succeeds.
     */
    private              String  path;
    /**
     * Formats the entry time to day precision, year first.
     */
    private SimpleDateFormat sdf          = new SimpleDateFormat("yyyy-MM-dd");

    @ViewInject(value = R.id.debt_clear_face_than_photo)
    private QMUIRadiusImageView2 photo;
    @ViewInject(value = R.id.debt_clear_face_than_result_succee)
    private LinearLayout         resultSuccee;
    @ViewInject(value = R.id.debt_clear_face_than_head_picture)
    private QMUIRadiusImageView2 headPicture;
    @ViewInject(value = R.id.debt_clear_face_than_name)
    private TextView             name;
    @ViewInject(value = R.id.debt_clear_face_than_sex_and_age)
    private TextView             sexAndAage;
    @ViewInject(value = R.id.debt_clear_face_than_class)
    private TextView             team;
    @ViewInject(value = R.id.debt_clear_face_than_job)
    private TextView             job;
    @ViewInject(value = R.id.debt_clear_face_than_time)
    private TextView             time;
    @ViewInject(value = R.id.debt_clear_face_than_result_error)
    private RelativeLayout       resultError;

    @Override
    protected void initView() {

    }

    @OnClick(value = {R.id.debt_clear_face_than_photo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.debt_clear_face_than_photo:
                FileSelector.imageSelectorOne(this, REQUEST_CODE_1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through, leaving the previous path, preview
        // and result panels as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_1001) {
                List<String> paths = Matisse.obtainPathResult(data);
                // Only the first returned path is used, matching the single-image picker.
                if (paths != null && paths.size() > 0) {
                    path = paths.get(0);
                    Glide.with(this).load(path).into(photo);
                    // The search starts straight after the preview, with no confirm step.
                    requestFaceThanInfo();
                }
            }
        }
    }

    private void showFaceThanInfo(FaceCheck faceCheck) {

        // A successful reply with no data is shown as a failed match.
        if (faceCheck == null) {
            resultSuccee.setVisibility(View.GONE);
            resultError.setVisibility(View.VISIBLE);
            return;
        }
        Glide.with(this)
             .load("http://" + faceCheck.getPhoto())
             .error(R.mipmap.nantouxiang).into(headPicture);

        name.setText(faceCheck.getName());
        // Gender 1 gives "男" and any other value gives "女"; for example gender 1 and age 30
        // produce "男 30岁".
        sexAndAage.setText(String.format("%s %s岁", faceCheck.getGender() == 1 ? "男" : "女", faceCheck.getAge()));
        // Usertype 1 marks a team member and labels the value "班组"; every other usertype is
        // labelled "部门".
        team.setText(String.format("%s\n%s", faceCheck.getTeamName(), faceCheck.getUsertype() == 1 ? "班组" : "部门"));
        // Usertype 1 shows the work name labelled "工种"; other usertypes show the job name labelled
        // "岗位".
        job.setText(String.format("%s\n%s",
                faceCheck.getUsertype() == 1 ? faceCheck.getWorkName() : faceCheck.getJobName(),
                faceCheck.getUsertype() == 1 ? "工种" : "岗位"));
        // The update time from the reply is the value shown as the entry date.
        time.setText(String.format("%s\n入职时间", sdf.format(faceCheck.getUpdateTime())));
    }

    public void requestFaceThanInfo() {
        // Guards direct calls made before any photo has been chosen.
        if (TextUtils.isEmpty(path)) {
            toastFail("请选择头像");
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The image file is sent as a base64 string in one form field.
        params.put("base64Image", BitmapUtils.imgToBase64String(path));

        OKhttpManager.getInstance().post("http://api.example/lwbuilding_record/l/toolBuilder/searchFace", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<FaceCheck> result = JSON.parseObject(response, new TypeReference<ResultCode<FaceCheck>>() {});
                // The success panel is made visible before filling it, and showFaceThanInfo
                // switches back to the error panel if the data is null.
                if (result.isOk_200()) {
                    resultSuccee.setVisibility(View.VISIBLE);
                    resultError.setVisibility(View.GONE);
                    showFaceThanInfo(result.getData());
                } else {
                    toastFail(result.getMsg());
                    resultSuccee.setVisibility(View.GONE);
                    resultError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorInfo) {
                // On a transport error only the loading state and a toast change; the panels keep
                // their last state.
                hideLoding();
                toastFail(errorInfo);
            }
        });
    }

}
