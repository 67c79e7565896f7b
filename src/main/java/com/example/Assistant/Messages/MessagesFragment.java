/*
 * Shows the labour statistics dashboard and routes its buttons to the related labour screens.
 * initView styles the injected views, then calls requestPersonStatistics, which posts the user's
 * office id to the record-data endpoint. A successful reply is parsed into a PersonStatistics held
 * in a field, and an empty message 0 is sent to the handler. The handler then copies that field
 * into the text views and progress circles. Every click on an annotated view goes through click,
 * which opens an activity and passes a flag where the target screen needs one.
 */
package com.example.Assistant.Messages;

import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Messages.entity.PersonStatistics;
import com.example.Assistant.Messages.view.RyCircleView;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.FaceCollectionActivity;
import com.example.Assistant.module.labour.educate.LabourEducateListActivity;
import com.example.Assistant.module.labour.roster.LabourAllAttendRecordActivity;
import com.example.Assistant.module.labour.roster.LabourAnalyseActivity;
import com.example.Assistant.module.labour.roster.LabourBlacklistActivity;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.module.labour.team.LabourTeamListActivity;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.view.SlideHeightListenerScrollView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;
import java.util.Map;

public class MessagesFragment extends BaseFragment {
    private static final String TAG = MessagesFragment.class.getSimpleName();
    @ViewInject(R.id.person_bar_view)
    LinearLayout barView;
    @ViewInject(R.id.person_slid_height_listener_scroll_view)
    SlideHeightListenerScrollView scrollView;
    @ViewInject(R.id.person_education_btn_circle_layout)
    private QMUIRelativeLayout educationBtnCircleLayout;
    @ViewInject(R.id.person_education_btn_circle)
    private QMUIRelativeLayout educationBtnCircle;

    @ViewInject(R.id.person_attendance_per)
    private TextView attendancePer;

    @ViewInject(R.id.person_register_number)
    private TextView registerNumber;//总注册人数

    @ViewInject(R.id.person_manager_number)
    private TextView managerNumber;//注册管理人员

    @ViewInject(R.id.person_attend_number_layout)
    QMUILinearLayout attendNumberLayout;
    @ViewInject(R.id.person_attend_rate_layout)
    QMUILinearLayout attendRateLayout;
    @ViewInject(R.id.person_manager_attend_number_layout)
    QMUILinearLayout managerAttendNumberLayout;
    @ViewInject(R.id.person_manager_attend_rate_layout)
    QMUILinearLayout managerAttendRateLayout;


    /**
     * These four circles show progress only; their matching TextViews further down carry the
     * numbers.
     */
    @ViewInject(R.id.person_attend_number_per)
    RyCircleView attendNumberPer;//今日出勤人数

    @ViewInject(R.id.person_attend_rate_per)
    RyCircleView attendRatePer;//今日出勤率

    @ViewInject(R.id.person_manager_attend_number_per)
    RyCircleView managerAttendNumberPer;//今日出勤管理人数

    @ViewInject(R.id.person_manager_attend_rate_per)
    RyCircleView managerAttendRatePer;//今日出勤管理率

    @ViewInject(R.id.person_open_manager_statistics)
    private LinearLayout openManagerStatistics;
    @ViewInject(R.id.person_open_werker_statistics)
    private LinearLayout openWerkerStatistics;

    @ViewInject(R.id.person_roster_btn_circle)
    private QMUIRelativeLayout rosterBtnCircle;
    @ViewInject(R.id.person_roster_btn_circle_layout)
    QMUIRelativeLayout rosterBtnCircleLayout;

    @ViewInject(R.id.person_blacklist_btn_circle)
    QMUIRelativeLayout blacklistBtnCircle;
    @ViewInject(R.id.person_blacklist_btn_circle_layout)
    QMUIRelativeLayout blacklistBtnCircleLayout;

    @ViewInject(R.id.person_open_attendance_record_btn_circle)
    QMUIRelativeLayout openAttendanceRecordBtnCircle;
    @ViewInject(R.id.person_open_attendance_record_btn_circle_layout)
    QMUIRelativeLayout openAttendanceRecordBtnCircleLayout;

    @ViewInject(R.id.person_open_attendance_statistics_btn_circle)
    QMUIRelativeLayout openAttendanceStatisticsBtnCircle;
    @ViewInject(R.id.person_open_attendance_statistics_btn_circle_layout)
    QMUIRelativeLayout openAttendanceStatisticsBtnCircleLayout;

    @ViewInject(R.id.person_attend_number)
    TextView attendNumber;
    @ViewInject(R.id.person_attend_rate)
    TextView attendRate;

    @ViewInject(R.id.person_manager_attend_number)
    TextView managerAttendNumber;//今日出勤管理人数
    @ViewInject(R.id.person_manager_attend_rate)
    TextView managerAttendRate;//今日出勤管理率

    @ViewInject(R.id.person_open_tertiary_education)
    QMUIRelativeLayout tertiaryEducationBtn;
    @ViewInject(R.id.person_open_roster)
    QMUIRelativeLayout rosterBtn;
    @ViewInject(R.id.person_open_blacklist)
    QMUIRelativeLayout blacklistBtn;
    @ViewInject(R.id.person_open_lw_people)
    QMUILinearLayout lwPeopleBtn;
    @ViewInject(R.id.person_open_gl_people)
    QMUILinearLayout glPeopleBtn;
    @ViewInject(R.id.person_open_attendance_record)
    QMUIRelativeLayout attendanceRecordBtn;
    @ViewInject(R.id.person_open_attendance_statistics)
    QMUIRelativeLayout attendanceStatisticsBtn;
    @ViewInject(R.id.person_open_project_setting)
    QMUIRelativeLayout projectSettingBtn;
    @ViewInject(R.id.person_open_reported)
    QMUIRelativeLayout reportedBtn;
    @ViewInject(R.id.person_open_personnel_entry)
    QMUIRoundButton openPersonnelEntry;
    @ViewInject(R.id.person_open_sync)
    QMUIRoundButton openSync;

    /**
     * Written by the network callback and read by the handler, so the handler always shows the
     * latest successful reply; it stays null until one arrives.
     */
    private PersonStatistics personStatistics;
    /**
     * Created with only a callback, so the handler binds to the looper of the thread that builds
     * the fragment; view updates run there instead of in the HTTP callback.
     */
    private Handler handler = new Handler(message -> {
        if (message.what == 0) {

            // Only message 0 updates the views, and only when there is data; a reply whose data
            // was null is skipped and the old values stay on screen.
            if (personStatistics != null) {
                registerNumber.setText(String.valueOf(personStatistics.getWorkers()));
                managerNumber.setText(String.valueOf(personStatistics.getManagers()));

                // The rate is formatted with %s and a literal percent sign, so a rate of 92.5
                // shows as "92.5%" and a rate of 80 shows as "80%".
                attendancePer.setText(String.format("%s%%", personStatistics.getAttendanceRate()));

                // Both circles in the worker pair get the worker rate as their progress, and both
                // circles in the manager pair get the manager rate; the head counts go only to the
                // text views below.
                attendNumberPer.setProgress(personStatistics.getWorkerRate());
                attendRatePer.setProgress(personStatistics.getWorkerRate());
                managerAttendNumberPer.setProgress(personStatistics.getManagerRate());
                managerAttendRatePer.setProgress(personStatistics.getManagerRate());


                attendNumber.setText(String.valueOf(personStatistics.getWorker()));
                attendRate.setText(String.format("%s%%", personStatistics.getWorkerRate()));

                managerAttendNumber.setText(String.valueOf(personStatistics.getManager()));
                managerAttendRate.setText(String.format("%s%%", personStatistics.getManagerRate()));
            }


        }
        // Returning false lets the message also reach Handler.handleMessage, which does nothing in
        // the base Handler.
        return false;
    });

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_messages;
    }

    @Override
    protected void initView(View view) {
        // The scroll view is given the top bar view so that it can change the bar as the content
        // scrolls.
        scrollView.setBarView(barView);
        // The same -2 radius is applied to each round button and its enclosing layout, and then to
        // each attendance tile.
        educationBtnCircle.setRadius(-2);
        educationBtnCircleLayout.setRadius(-2);


        rosterBtnCircle.setRadius(-2);
        rosterBtnCircleLayout.setRadius(-2);
        blacklistBtnCircle.setRadius(-2);
        blacklistBtnCircleLayout.setRadius(-2);

        attendNumberLayout.setRadius(-2);
        attendRateLayout.setRadius(-2);
        managerAttendNumberLayout.setRadius(-2);
        managerAttendRateLayout.setRadius(-2);

        openAttendanceRecordBtnCircle.setRadius(-2);
        openAttendanceRecordBtnCircleLayout.setRadius(-2);

        openAttendanceStatisticsBtnCircle.setRadius(-2);
        openAttendanceStatisticsBtnCircleLayout.setRadius(-2);

        // These views get pressed-state feedback through an alpha change instead of a separate
        // pressed drawable.
        tertiaryEducationBtn.setChangeAlphaWhenPress(true);
        rosterBtn.setChangeAlphaWhenPress(true);
        blacklistBtn.setChangeAlphaWhenPress(true);
        lwPeopleBtn.setChangeAlphaWhenPress(true);
        glPeopleBtn.setChangeAlphaWhenPress(true);
        attendanceRecordBtn.setChangeAlphaWhenPress(true);
        attendanceStatisticsBtn.setChangeAlphaWhenPress(true);
        reportedBtn.setChangeAlphaWhenPress(true);
        projectSettingBtn.setChangeAlphaWhenPress(true);
        openPersonnelEntry.setChangeAlphaWhenPress(true);
        openSync.setChangeAlphaWhenPress(true);
        // The request is sent last, after every view it will update has been set up.
        requestPersonStatistics();
    }


    /**
     * The statistics are fetched once, from initView. The result reaches the screen only through
     * the personStatistics field and handler message 0.
     */
    public void requestPersonStatistics() {
        Map<String, String> body = new HashMap<>();
        // officeId is sent only when a user is stored and has an office id; otherwise the request
        // goes out with an empty body.
        if (UserUtil.getUser() != null && UserUtil.getUser().getOfficeId() != null) {
            body.put("officeId", UserUtil.getUser().getOfficeId());
        }
        OKhttpManager.getInstance().post("https://api.labour.example/lwbuilding_record/l/api4/getRecordData", body, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // The reply is read as a ResultCode wrapper, and the statistics come from its data
                // field. A null result or a non-200 result is ignored without any message.
                ResultCode<PersonStatistics> result = JSON.parseObject(response, new TypeReference<ResultCode<PersonStatistics>>() {
                });
                if (result != null && result.isOk_200()) {
                    // The field must be set before the message is sent, because the handler reads
                    // the field and not the message.
                    personStatistics = result.getData();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(String error) {
                // A taken session has already been prompted by MoreLoginUtils, which clears websid.
                if (!UserUtil.getWebSid().isEmpty()) {
                    toastFail("获取统计数据失败");
                }
            }
        });

    }


    /**
     * This one handler serves every listed id. The switch decides where each one leads.
     */
    @OnClick({R.id.person_open_labor_archives, R.id.person_open_labor_manager, R.id.person_open_manager_statistics, R.id.person_open_werker_statistics
            , R.id.person_open_attendance_record, R.id.person_open_attendance_statistics, R.id.person_open_team_manager, R.id.person_open_gl_people, R.id.person_open_lw_people
            , R.id.person_open_project_setting, R.id.person_open_reported, R.id.person_open_personnel_entry,
            R.id.person_open_roster, R.id.person_open_tertiary_education, R.id.person_open_sync, R.id.person_open_manager_statistics_title, R.id.person_open_personnel_entry_layout, R.id.person_open_blacklist})
    public void click(View view) {
        // Several ids share a destination. Worker-side entries open PersonStatisticsActivity with
        // flag 1, manager-side entries open it with flag 2, and the rest open their own activities
        // without extras.
        switch (view.getId()) {
            case R.id.person_open_labor_archives://劳务人员档案
            case R.id.person_open_werker_statistics:
                // The archives entry falls through to the worker statistics case, so both open the
                // worker view with flag 1.
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
                break;
            case R.id.person_open_labor_manager://劳务管理人员统计
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.person_open_blacklist://劳务黑名单
                openActivity(LabourBlacklistActivity.class);
                break;
            case R.id.person_open_manager_statistics:

                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.person_open_manager_statistics_title:
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.person_open_attendance_record://全员考勤记录
                openActivity(LabourAllAttendRecordActivity.class);

                break;
            case R.id.person_open_attendance_statistics://考勤统计分析
                openActivity(LabourAnalyseActivity.class);
                break;
            case R.id.person_open_team_manager://班组管理
                openActivity(LabourTeamListActivity.class);
                break;
            case R.id.person_open_gl_people://管理人员档案
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.person_open_lw_people://在场劳务人员统计
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
                break;
            case R.id.person_open_project_setting://项目设置
                openActivity(OfficeSettingActivity.class);
                break;
            case R.id.person_open_reported://人员状况填报
                openActivity(PersonStatusReportActivity.class);
                break;
            case R.id.person_open_personnel_entry://劳务人员档案录入
            // The round button and its surrounding layout both open face collection, so a tap on
            // either one starts entry.
            case R.id.person_open_personnel_entry_layout://劳务人员档案录入
                openActivity(FaceCollectionActivity.class);
                break;
            case R.id.person_open_roster://花名册
                openActivity(LabourRosterListActivity.class);
                break;
            case R.id.person_open_tertiary_education://三级教育
                openActivity(LabourEducateListActivity.class);
                break;
            case R.id.person_open_sync://同步入场
                // Sync opens no screen; it only shows a failure toast saying the feature is not
                // yet available.
                toastFail("此功能暂未开放");
                break;
            default:
                break;
        }
    }

}
