/*
 * Project dashboard that renders a cached statistics snapshot at once and then refreshes it from
 * the server. initView parses the JSON saved under "serializable_intent_three". getData, started
 * from onAttach, posts a request and saves each successful result under the same key. Both paths
 * set projectStatistics and send message 0 to the handler, and that message is the only place the
 * sections are filled in. Choosing a project from the bottom sheet updates the labels, and
 * setOfficeId posts the chosen id. On success it fetches the data again; on failure it restores
 * previousOfficeName. The other clicks open detail screens, and scan and crop results come back
 * through onActivityResult.
 */
package com.example.Assistant.Projects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.Assistant.Main.LoginActivity;
import com.example.Assistant.Main.util.AllOffice;
import com.example.Assistant.Messages.PersonStatisticsActivity;
import com.example.Assistant.Mine.RKE.ElectronicAccessControlActivity;
import com.example.Assistant.Projects.entities.ProjectStatistics;
import com.example.Assistant.Projects.view.LwCircleView;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.common.scan.ScanActivity;
import com.example.Assistant.common.scan.ScanResultActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.elevator.ElevatorHomeActivity;
import com.example.Assistant.module.raise.RaiseListActivity;
import com.example.Assistant.module.slagcar.SlagcarStatisticsActivity;
import com.example.Assistant.module.tower.TowerHomeActivity;
import com.example.Assistant.module.video.VideoOfficeListActivity;
import com.example.Assistant.utils.DensityUtil;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.RxPhotoTool;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.view.SlideHeightListenerScrollView;
import com.example.Assistant.viewinject.ViewInject;
import com.gcssloop.widget.RCRelativeLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsAnalysisFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.project_name_select)//名称选择
    private QMUIAlphaTextView projectNameSelect;
    @ViewInject(R.id.project_bar_view)//选择器
    private LinearLayout barView;
    @ViewInject(R.id.project_slid_height_listener_scroll_view)//自定义
    private SlideHeightListenerScrollView scrollView;
    @ViewInject(R.id.perject_scan)//扫码
    private QMUIAlphaImageButton perjectScan;

    //项目摘要
    @ViewInject(R.id.project_bar_office_name)
    private TextView officeNameTv;//部门名称
    @ViewInject(R.id.project_bar_office_title)
    private TextView officeTitleTv;//部门名称

    //视频预览
    @ViewInject(R.id.project_video_preview_image)//视频预览图片
    private ImageView videoPreviewImage;
    @ViewInject(R.id.project_video_preview_shade)//视频预览按钮
    private RelativeLayout videoPreviewShade;

    @ViewInject(R.id.project_open_vidoe_list)//查看全部视频
    private LinearLayout openVidoeList;
    @ViewInject(R.id.project_open_local_image)//本地图片
    private RCRelativeLayout openLocalImage;

    //外部人员面部识别
    @ViewInject(R.id.project_lw_statistics_layout)
    private QMUILinearLayout lwStatisticsLayout;
    @ViewInject(R.id.project_lw_circle_progress)
    private LwCircleView lwCircleProgress;
    @ViewInject(R.id.project_lw_circle_progress_per)
    private TextView lwCircleProgressPer;
    @ViewInject(R.id.project_lw_circle_register_progress)
    private ProgressBar lwCircleRegisterProgress;
    @ViewInject(R.id.project_lw_circle_register_number)
    private TextView lwCircleRegisterNumber;
    @ViewInject(R.id.project_lw_circle_scene_progress)
    private ProgressBar lwCircleSceneProgress;
    @ViewInject(R.id.project_lw_circle_scene_number)
    private TextView lwCircleSceneNumber;
    @ViewInject(R.id.project_open_person_werker)//查看更多
    private QMUILinearLayout openPersonWerker;
    //管理人员面部识别

    @ViewInject(R.id.project_gl_statistics_layout)
    private QMUILinearLayout glStatisticsLayout;
    @ViewInject(R.id.project_gl_circle_progress)
    private LwCircleView glCircleProgress;
    @ViewInject(R.id.project_gl_circle_progress_per)
    private TextView glCircleProgressPer;
    @ViewInject(R.id.project_gl_circle_register_progress)
    private ProgressBar glCircleRegisterProgress;
    @ViewInject(R.id.project_gl_circle_register_number)
    private TextView glCircleRegisterNumber;
    @ViewInject(R.id.project_gl_circle_scene_progress)
    private ProgressBar glCircleSceneProgress;
    @ViewInject(R.id.project_gl_circle_scene_number)
    private TextView glCircleSceneNumber;
    @ViewInject(R.id.project_open_person_manager)//查看更多
    private QMUILinearLayout openPersonManager;

    //设备上线统计
    //监控

    @ViewInject(R.id.project_sp_icon_layout)//布局
    private QMUIRelativeLayout spIconLayout;
    @ViewInject(R.id.project_sp_online_number)//在线数量
    private TextView spOnlineNumber;
    @ViewInject(R.id.project_sp_sum_number)//总数量
    private TextView spSumNumber;

    //门机
    @ViewInject(R.id.project_mj_icon_layout)//布局
    private QMUIRelativeLayout mjIconLayout;

    @ViewInject(R.id.project_mj_online_number)//在线数量
    private TextView mjOnlineNumber;
    @ViewInject(R.id.project_mj_sum_number)//总数量
    private TextView mjSumNumber;

    //塔吊
    @ViewInject(R.id.project_td_icon_layout)//布局
    private QMUIRelativeLayout tdIconLayout;
    @ViewInject(R.id.project_td_online_number)//在线数量
    private TextView tdOnlineNumber;
    @ViewInject(R.id.project_td_sum_number)//总数量
    private TextView tdSumNumber;

    //扬尘
    @ViewInject(R.id.project_yc_icon_layout)//布局
    private QMUIRelativeLayout ycIconLayout;
    @ViewInject(R.id.project_yc_online_number)//在线数量
    private TextView ycOnlineNumber;
    @ViewInject(R.id.project_yc_sum_number)//总数量
    private TextView ycSumNumber;

    //电梯
    @ViewInject(R.id.project_dt_icon_layout)//布局
    private QMUIRelativeLayout dtIconLayout;
    @ViewInject(R.id.project_dt_online_number)//在线数量
    private TextView dtOnlineNumber;
    @ViewInject(R.id.project_dt_sum_number)//总数量
    private TextView dtSumNumber;

    //渣土车
    @ViewInject(R.id.project_yzc_icon_layout)//布局
    private QMUIRelativeLayout yacIconLayout;
    @ViewInject(R.id.project_yzc_online_number)//在线数量
    private TextView yzcOnlineNumber;
    @ViewInject(R.id.project_yzc_sum_number)//总数量
    private TextView yzcSumNumber;

    //图标查看更多
    @ViewInject(R.id.project_open_video_list)//监控
    private QMUILinearLayout openVideoList;
    @ViewInject(R.id.project_open_rke_list)//门禁
    private QMUILinearLayout openRkeList;
    @ViewInject(R.id.project_open_tower_list)//塔吊
    private QMUILinearLayout openTowerList;
    @ViewInject(R.id.project_open_raise_list)//扬尘
    private QMUILinearLayout openRaiseList;
    @ViewInject(R.id.project_open_elevator_list)//物料提升机
    private QMUILinearLayout openElevatorList;
    @ViewInject(R.id.project_open_slagcar_list)//渣土车
    private QMUILinearLayout openSlagcarList;
    //扬尘
    @ViewInject(R.id.analysis_project_environment_percent_state)
    private ImageView stateImage;
    @ViewInject(R.id.analysis_project_environment_percent_value)
    private TextView stateValue;
    @ViewInject(R.id.analysis_project_environment_percent_text)
    private TextView stateText;

    @ViewInject(R.id.analysis_project_environment_pm25)
    private TextView pm25;
    @ViewInject(R.id.analysis_project_environment_number)
    private TextView pm10;
    @ViewInject(R.id.analysis_project_environment_standard)
    private TextView cPm10;
    @ViewInject(R.id.analysis_project_environment_area)
    private TextView area;
    @ViewInject(R.id.analysis_project_environment_temperature)
    private TextView temp;
    @ViewInject(R.id.analysis_project_environment_cloud_speed)
    private TextView windSpeed;

    @ViewInject(R.id.analysis_project_raise_more)
    private QMUIAlphaTextView raiseMore;
    @ViewInject(R.id.analysis_project_person_more)
    private QMUIAlphaTextView personMore;


    /**
     * Name shown after a project switch. previousOfficeName keeps the label from before the switch
     * so the error path of setOfficeId can put it back.
     */
    private String officeName;//当前的部门名称
    private String previousOfficeName;//切换前的部门名称
    /**
     * Request code for the scan screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_1001 = 1001;
    /**
     * Names shown in the project bottom sheet, in the same order as allOffices. The sheet position
     * therefore indexes both lists: position 2 shows allOffices.get(2).getName() and sends
     * allOffices.get(2).getId().
     */
    private List<String> dialogList = new ArrayList<>();
    private List<AllOffice> allOffices;
    /**
     * Latest statistics, from the cache or from the network. While it is null, message 0 renders
     * nothing.
     */
    private ProjectStatistics projectStatistics;

    /**
     * Single render entry point: every data path sends message 0 here instead of touching views
     * directly. The handler is built without a Looper argument, so it handles messages on the
     * thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Guard for the case where the network fails before any cache exists.
                    // getData's onError still sends 0, and this check then leaves the screen empty
                    // rather than failing.
                    if (projectStatistics != null) {
                        setRaise();
                        // The office list is re-read on every render, so the project sheet
                        // reflects UserUtil's current offices.
                        setTitleDialog();
                        setProjectStatisticsData();
                        setDeviceOnlineStatistics();
                        setVideoPreviewImage();
                    }
                    break;
                case -1:
                    // A -1 message opens the login screen. No path shown here sends -1.
                    openActivity(LoginActivity.class);
            }
            return false;
        }
    });

    //设置设备上线统计
    private void setDeviceOnlineStatistics() {
        // Each device row splits online and total across two views. For example, 3 online out of 5
        // shows "3" and "/5".
        spOnlineNumber.setText(String.valueOf(projectStatistics.getVideoOnline()));
        spSumNumber.setText("/" + String.valueOf(projectStatistics.getVideoCount()));

        mjOnlineNumber.setText(String.valueOf(projectStatistics.getWtDeviceOnline()));
        mjSumNumber.setText("/" + String.valueOf(projectStatistics.getWtDeviceCount()));

        tdOnlineNumber.setText(String.valueOf(projectStatistics.getTowerOnline()));
        tdSumNumber.setText("/" + String.valueOf(projectStatistics.getTowerCount()));

        ycOnlineNumber.setText(String.valueOf(projectStatistics.getRaiseOnline()));
        ycSumNumber.setText("/" + String.valueOf(projectStatistics.getRaiseCount()));

        dtOnlineNumber.setText(String.valueOf(projectStatistics.getElevatorOnline()));
        dtSumNumber.setText("/" + String.valueOf(projectStatistics.getElevatorCount()));

        yzcOnlineNumber.setText(String.valueOf(projectStatistics.getSlagcarOnline()));
        yzcSumNumber.setText("/" + String.valueOf(projectStatistics.getSlagcarCount()));

    }

    //设置视频预览图片
    private void setVideoPreviewImage() {
        // Skips the load when there is no image path, or when the fragment has no context because
        // it is detached, since Glide.with needs one.
        if (TextUtils.isEmpty(projectStatistics.getImg()) || getContext() == null) {
            return;
        }
        // The image path and the web session id from UserUtil are appended to the query, so the
        // request carries the current session.
        String url = "http://site-platform.example/lwbuilding_video/l/mobileVideo/getImage?imagePath="
                + projectStatistics.getImg()
                + "&&websid=" + UserUtil.getWebSid();
        // The same drawable serves as error, placeholder and fallback. The preview area therefore
        // shows the default background while loading, on failure, or for a null model.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.project_preview_video_bg)
                .placeholder(R.mipmap.project_preview_video_bg)
                .fallback(R.mipmap.project_preview_video_bg);
        Glide.with(getContext()).load(url).apply(options).into(videoPreviewImage);
    }

    //设置项目统计数据
    private void setProjectStatisticsData() {

        // Without a record, both recognition sections keep whatever they showed before.
        if (projectStatistics.getRecord() != null){
            ProjectStatistics.ProjectStatisticsRecord record = projectStatistics.getRecord();
            //外部人识别
            lwCircleProgress.setProgress(record.getWorkerRate());
            lwCircleProgressPer.setText(record.getWorkerRate() + "%");
            // getWorkers fills the register count and getWorker the scene count. The manager block
            // below follows the same pattern.
            lwCircleRegisterNumber.setText(String.valueOf(record.getWorkers()));
            lwCircleSceneNumber.setText(String.valueOf(record.getWorker()));
            //管理员
            glCircleProgress.setProgress(record.getManagerRate());
            glCircleProgressPer.setText(record.getManagerRate() + "%");
            glCircleRegisterNumber.setText(String.valueOf(record.getManagers()));
            glCircleSceneNumber.setText(String.valueOf(record.getManager()));
        }
    }

    //设置对话框
    private void setTitleDialog() {
        // A null office list becomes empty, so initDialog and the sheet work with zero projects
        // and show an empty list.
        allOffices = UserUtil.getAllOffice();
        if (allOffices == null) allOffices = new ArrayList<>();
        initDialog();
    }

    //设置扬尘噪音数据
    private void setRaise() {
        // Checks for null itself, so it is safe to call even outside the handler's non-null guard.
        if (projectStatistics == null || projectStatistics.getRaise() == null) return;
        ProjectStatistics.ProjectStatisticsRaise raise = projectStatistics.getRaise();
        pm10.setText(String.valueOf(raise.getPm10()));
        cPm10.setText(String.valueOf(raise.getCont10()));
        area.setText(raise.getArea());
        windSpeed.setText(raise.getFengsu());
        pm25.setText(String.valueOf(raise.getPm25()));
    }

    @Override
    protected void initView(View v) {
        //读取数据
        String home_dialog_data = sharedPreferenceUtils.readString("serializable_intent_three");
        if (!TextUtils.isEmpty(home_dialog_data)) {
            projectStatistics = JSON.parseObject(home_dialog_data, ProjectStatistics.class);
            // The message is queued rather than handled inline, so rendering runs after initView
            // returns and all the views below are configured.
            handler.sendEmptyMessage(0);
        }

        //设置总按钮
        scrollView.setBarView(barView);
        // Both the selector and the summary title start with the stored office name. The selection
        // handlers later keep the two in step.
        projectNameSelect.setText(UserUtil.getOfficeName());
        officeNameTv.setText(UserUtil.getOfficeName());
        //设置点击事件
        perjectScan.setOnClickListener(this);
        projectNameSelect.setOnClickListener(this);
        openVidoeList.setOnClickListener(this);
        openLocalImage.setOnClickListener(this);
        openPersonWerker.setOnClickListener(this);
        openPersonManager.setOnClickListener(this);

        personMore.setOnClickListener(this);
        raiseMore.setOnClickListener(this);
        //设置布局
        lwStatisticsLayout.setRadius(-2);
        glStatisticsLayout.setRadius(-2);

        mjIconLayout.setRadius(-2);
        spIconLayout.setRadius(-2);
        tdIconLayout.setRadius(-2);
        ycIconLayout.setRadius(-2);
        dtIconLayout.setRadius(-2);
        yacIconLayout.setRadius(-2);

        //设置水波纹
        projectNameSelect.setChangeAlphaWhenPress(true);//名称
        openVideoList.setChangeAlphaWhenPress(true);
        openRkeList.setChangeAlphaWhenPress(true);
        openTowerList.setChangeAlphaWhenPress(true);
        openRaiseList.setChangeAlphaWhenPress(true);
        openElevatorList.setChangeAlphaWhenPress(true);
        openSlagcarList.setChangeAlphaWhenPress(true);
        //设置查看更多
        openVideoList.setOnClickListener(this);
        openRkeList.setOnClickListener(this);
        openTowerList.setOnClickListener(this);
        openRaiseList.setOnClickListener(this);
        openElevatorList.setOnClickListener(this);
        openSlagcarList.setOnClickListener(this);
    }

    //获取数据
    public void getData() {
        // Posts with no parameters. A code of "200" saves the data to the cache key initView
        // reads, replaces projectStatistics and renders. Any other code changes nothing.
        OKhttpManager.getInstance().post("http://site-platform.example/lwbuilding_record/l/api4/getAnalysisData", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String s) {
                ResultCode<ProjectStatistics> result = JSON.parseObject(s, new TypeReference<ResultCode<ProjectStatistics>>() {
                });
                if (result.getCode().equals("200")) {
                    sharedPreferenceUtils.saveString("serializable_intent_three", JSON.toJSONString(result.getData()));
                    projectStatistics = result.getData();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(String s) {
                // On failure it renders whatever projectStatistics already holds, such as the
                // cached snapshot, instead of clearing the screen.
                handler.sendEmptyMessage(0);
            }
        });
    }

    //设置重新显示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //绑定后获取数据
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The request starts at attach, before the view exists. Its result only reaches the views
        // through the handler.
        getData();
    }

    //直接切换项目
    public void CutProject() {
        String data = SharedPreferenceUtils.getSharedUtils(getContext()).readString("allOffice");
        if (data != null) {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject == null) return;
            if (jsonObject.getString("code").equals("200")) {
                String content = jsonObject.getString("data");
            }
        }
    }

    private void initDialog() {
        // Cleared first so that repeated renders do not append duplicate names. The list is
        // rebuilt in allOffices order to keep indexes aligned.
        dialogList.clear();
        for (int i = 0; i < allOffices.size(); i++) {
            dialogList.add(allOffices.get(i).getName());
        }
    }

    /**
     * 请求切换项目
     */
    public void setOfficeId(String id) {
        // Sends the chosen office id to the server. On success getData fetches statistics for the
        // new project, and on failure the labels roll back.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OKhttpManager.getInstance().post("http://site-platform.example//lwbuilding/l/office/setGlobalChooseOfficeId", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String s) {
                ResultCode<Object> result = JSON.parseObject(s, new TypeReference<ResultCode<Object>>() {
                });
                // A null result or a non-OK result takes the same rollback as a transport error.
                if (result == null || !result.isOk_200()) {
                    onError(s);
                    return;
                }
                getData();
            }

            @Override
            public void onError(String s) {
                // Restores the label captured before the switch in the bottom-sheet callback.
                projectNameSelect.setText(previousOfficeName);
                officeNameTv.setText(previousOfficeName);
                officeName = previousOfficeName;
            }
        });
    }

    //设置字符串
    private SpannableString setText(String sum) {
        SpannableString spannableString = new SpannableString(sum);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 12));
        spannableString.setSpan(span, sum.indexOf("  "), sum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.rgba_0_0_0_65));
        spannableString.setSpan(textColor, sum.indexOf("  "), sum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //接收消息通知
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code that started the child screen.
        switch (requestCode) {
            case REQUEST_CODE_1001: //扫码
                if (resultCode == getActivity().RESULT_OK) {//处理扫描结果
                    // Forwards the scan screen's "scan_result" string to ScanResultActivity under
                    // the key "result".
                    openActivity(ScanResultActivity.class, Pair.create("result", data.getStringExtra("scan_result")));//打开调试结果界面
                }
                break;
            //裁剪成功结束，返回路径
            case UCrop.REQUEST_CROP:
                if (resultCode == getActivity().RESULT_OK) {
                    // A successful crop resolves the output Uri to a file through RxPhotoTool,
                    // decodes it, and sets the bitmap as the background of the local image card.
                    final Uri resultUri = UCrop.getOutput(data);
                    Bitmap bitmap = BitmapFactory.decodeFile(roadImageView(resultUri).getAbsolutePath());
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    openLocalImage.setBackground(drawable);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    toast("文件处理失败, 请重新选择");
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                toast("文件处理失败, 请重新选择");
                break;
            default:
                break;
        }
    }

    //1-1实现information信息展示提示
    @Override
    public void toast(String message) {
        // Uses a long toast so the failure message stays visible longer than a short one.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    //加载图片
    private File roadImageView(Uri uri) {
        // Converts the crop output Uri into a File path for BitmapFactory.decodeFile.
        return new File(RxPhotoTool.getImageAbsolutePath(getContext(), uri));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.perject_scan://扫码
                // Started for a result, so the scan outcome comes back to onActivityResult under
                // REQUEST_CODE_1001.
                openActivityForResult(ScanActivity.class, REQUEST_CODE_1001);//打开扫码界面
                break;
            case R.id.project_name_select://名称选择
                // The callback position indexes both dialogList and allOffices, which initDialog
                // builds in the same order.
                DialogUtil.bottomListSheet(getContext(), "请选择项目", dialogList, (dialog, view, position, text) -> {
                    // Saved before the labels change, so setOfficeId can roll back to it if the
                    // switch fails.
                    previousOfficeName = projectNameSelect.getText().toString();
                    projectNameSelect.setText(dialogList.get(position));
                    officeNameTv.setText(dialogList.get(position));
                    officeName = dialogList.get(position);
                    setOfficeId(allOffices.get(position).getId());
                    dialog.dismiss();
                });
                break;
            // Both this id and project_open_vidoe_list open the same video list.
            case R.id.project_open_video_list://监控
                openActivity(VideoOfficeListActivity.class);
                break;
            case R.id.project_open_vidoe_list://监控
                openActivity(VideoOfficeListActivity.class);
                break;
            case R.id.project_open_rke_list://门禁
                openActivity(ElectronicAccessControlActivity.class);
                break;
            case R.id.project_open_tower_list://塔吊
                openActivity(TowerHomeActivity.class);
                break;
            case R.id.project_open_slagcar_list://渣土车
                openActivity(SlagcarStatisticsActivity.class);
                break;
            case R.id.project_open_raise_list://扬尘
                openActivity(RaiseListActivity.class);
                break;
            case R.id.project_open_elevator_list://物料提升机
                openActivity(ElevatorHomeActivity.class);
                break;
            case R.id.project_open_person_werker://外部人员统计
                // The flag tells PersonStatisticsActivity which statistics to show: 1 for this
                // row, 2 for the manager row. The person "more" link also passes 1.
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
                break;
            case R.id.project_open_person_manager://管理员统计
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.analysis_project_raise_more://扬尘更多
                openActivity(RaiseListActivity.class);
                break;
            case R.id.analysis_project_person_more://人员出勤更多
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
                break;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_projectanalysis;
    }
}
