/*
 * Shows roster statistics for labour staff (flag 1, the default) or management staff (flag 2),
 * whose section labels initView swaps. initView measures one grid item into itemHeight, sets up
 * the two three-column grids and the age list, then calls requestRecordAnalysisNew. That posts
 * flag as userType, and a "200" reply goes to setRecordStatisticsData, which fills the counts and
 * adapters and clips any grid with more than six items to two rows. Clicks expand or collapse
 * those grids in steps of itemHeight, switch the team grid's display, download an .xls roster for
 * the same flag, or open face collection.
 */
package com.example.Assistant.Messages;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Messages.adapter.PersonStatisticsAgeAdapter;
import com.example.Assistant.Messages.adapter.PersonStatisticsTeamAdapter;
import com.example.Assistant.Messages.entity.PersonRecordStatistics;
import com.example.Assistant.Messages.view.SpaceItemDecoration;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.FaceCollectionActivity;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.DensityUtil;
import com.example.Assistant.utils.FileUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.view.SlideHeightListenerScrollView;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 花名册统计
 */
@ContentView(R.layout.activity_person_statistics)
public class PersonStatisticsActivity extends BaseActivity {
    @ViewInject(R.id.person_statistics_bar_view)
    private LinearLayout barView;

    @ViewInject(R.id.person_statistics_team_grid_recycler_view)
    private RecyclerView statisticsTeamGridRecyclerView;

    @ViewInject(R.id.person_statistics_team_analyze)
    private ImageView statisticsTeamAnalyze;
    @ViewInject(R.id.person_statistics_team_analyze_name)
    private TextView statisticsTeamAnalyzeName;
    @ViewInject(R.id.person_statistics_team_info_open)
    private QMUIAlphaLinearLayout statisticsTeamInfoOpen;

    @ViewInject(R.id.person_statistics_werker_grid_recycler_view)
    private RecyclerView statisticsWerkerGridRecyclerView;

    @ViewInject(R.id.person_statistics_werker_analyze)
    private ImageView statisticsWerkerAnalyze;
    @ViewInject(R.id.person_statistics_werker_analyze_name)
    private TextView statisticsWerkerAnalyzeName;
    @ViewInject(R.id.person_statistics_werker_info_open)
    private QMUIAlphaLinearLayout statisticsWerkerInfoOpen;

    @ViewInject(R.id.person_statistics_age_recycler_view)
    private RecyclerView statisticsAgeRecyclerView;

    @ViewInject(R.id.project_statistics_slid_height_listener_scroll_view)
    private SlideHeightListenerScrollView scrollView;

    @ViewInject(R.id.person_statistics_attend_switch)
    private QMUIRoundButton statisticsAttendWwitch;

    @ViewInject(R.id.person_statistics_team_not_data)
    private TextView teamNotData;

    @ViewInject(R.id.person_statistics_werker_not_data)
    private TextView werkerNotData;

    @ViewInject(R.id.person_statistics_count)
    private TextView count;

    @ViewInject(R.id.person_statistics_tccount)
    private TextView tccount;

    @ViewInject(R.id.person_statistics_download_roster)
    private QMUIRoundButton downloadRoster;

    @ViewInject(R.id.person_statistics_job_name)
    private TextView jobName;
    @ViewInject(R.id.person_statistics_work_name)
    private TextView workName;

    /**
     * Height in pixels of one team grid row: the measured item plus a 10dp edge. Every grid height
     * here is a multiple of it, and two rows is the collapsed height.
     */
    private int itemHeight;
    /**
     * User type taken from the intent; it is sent as "userType" for the statistics and as "type"
     * for the roster download.
     */
    private int flag = 0;

    @Override
    protected void initView() {
        // Falls back to 1, the labour view, when the extra is absent.
        flag = getIntent().getIntExtra("flag", 1);
        actionBar.setLeft("劳务人员");
        if (flag == 2){
            actionBar.setLeft("管理人员");
            jobName.setText("管理部门信息");
            workName.setText("岗位信息");
        }
        scrollView.setBarView(barView);
        // Inflated with no parent only so its height can be measured; it is never added to the
        // screen.
        View view = LayoutInflater.from(this).inflate(R.layout.item_person_statistics_team, null);
        float itemEdge = 10.0F;
        // For example, a 100px item plus 10dp at 3x density (30px) gives itemHeight 130, so a
        // collapsed grid is 260px tall.
        itemHeight = CommonUtil.getViewHeight(view) + DensityUtil.dip2px(this, itemEdge);
        statisticsTeamGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        statisticsTeamGridRecyclerView.setHasFixedSize(true);
        // The grid does not take part in nested scrolling, so the enclosing scroll view scrolls
        // the whole page.
        statisticsTeamGridRecyclerView.setNestedScrollingEnabled(false);

        statisticsWerkerGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        statisticsWerkerGridRecyclerView.setHasFixedSize(true);
        statisticsWerkerGridRecyclerView.setNestedScrollingEnabled(false);

        statisticsAgeRecyclerView.setHasFixedSize(true);
        statisticsAgeRecyclerView.setNestedScrollingEnabled(false);
        statisticsAgeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        statisticsTeamInfoOpen.setChangeAlphaWhenPress(true);
        statisticsWerkerInfoOpen.setChangeAlphaWhenPress(true);
        downloadRoster.setChangeAlphaWhenPress(true);
        statisticsAttendWwitch.setChangeAlphaWhenPress(true);
        // Runs last so the layout managers and itemHeight are ready before the response assigns
        // adapters and resizes grids.
        requestRecordAnalysisNew();
    }

    /**
     * The loading indicator stays up until one of the two callbacks hides it. A reply that parses
     * to null or carries a code other than "200" leaves the screen unchanged and shows no message.
     */
    public void requestRecordAnalysisNew() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userType",String.valueOf(flag));
        OKhttpManager.getInstance().post("http://app.example//lwbuilding_record/l/toolBuilder/lwryHomePage", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                hideLoding();
                // The anonymous TypeReference subclass keeps the generic type so that data is
                // parsed as PersonRecordStatistics.
                ResultCode<PersonRecordStatistics> recordStatistics = JSON.parseObject(json, new TypeReference<ResultCode<PersonRecordStatistics>>() {
                });
                if (recordStatistics != null) {
                    if ("200".equals(recordStatistics.getCode())) {
                        PersonRecordStatistics statistics = recordStatistics.getData();
                        setRecordStatisticsData(statistics);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                hideLoding();
                toastFail(errorMsg);
            }
        });
    }

    /**
     * Fills the total and tcCount labels, then gives each view a fresh adapter. Both grids get
     * tcCount as their count and the age list gets the overall count. The item counts are read
     * back from the adapters afterwards to choose the empty and collapsed states.
     */
    public void setRecordStatisticsData(PersonRecordStatistics statistics) {
        count.setText(String.valueOf(statistics.getCount()));
        tccount.setText(String.valueOf(statistics.getTcCount()));

        int space = getResources().getDimensionPixelSize(R.dimen._10dp);
        PersonStatisticsTeamAdapter teamAdapter = new PersonStatisticsTeamAdapter();
        teamAdapter.setContext(this);
        teamAdapter.setList(statistics.getTeamInfoList());
        teamAdapter.setCount(statistics.getTcCount());
        statisticsTeamGridRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        statisticsTeamGridRecyclerView.setAdapter(teamAdapter);

        PersonStatisticsTeamAdapter workerAdapter = new PersonStatisticsTeamAdapter();
        workerAdapter.setContext(this);
        // getGwxx() is dereferenced directly, so the worker grid expects that object in every
        // reply.
        workerAdapter.setList(statistics.getGwxx().getWorkList());
        workerAdapter.setCount(statistics.getTcCount());
        statisticsWerkerGridRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        statisticsWerkerGridRecyclerView.setAdapter(workerAdapter);

        PersonStatisticsAgeAdapter ageAdapter = new PersonStatisticsAgeAdapter();
        ageAdapter.setCount(statistics.getCount());
        ageAdapter.setList(statistics.getAge());
        statisticsAgeRecyclerView.setAdapter(ageAdapter);

        // An empty team list shows the "no data" label instead of a blank grid.
        if (statisticsTeamGridRecyclerView.getAdapter().getItemCount() == 0) {
            teamNotData.setVisibility(View.VISIBLE);
        }
        // More than six items is more than two rows of three. The grid is pinned to two rows and
        // the expand toggle is shown. For example, seven items fill three rows but only two are
        // visible.
        if (statisticsTeamGridRecyclerView.getAdapter().getItemCount() > 6) {
            statisticsTeamInfoOpen.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * 2);
            statisticsTeamGridRecyclerView.setLayoutParams(layoutParams);
        }
        if (statisticsWerkerGridRecyclerView.getAdapter().getItemCount() == 0) {
            werkerNotData.setVisibility(View.VISIBLE);
        }
        if (statisticsWerkerGridRecyclerView.getAdapter().getItemCount() > 6) {
            statisticsWerkerInfoOpen.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * 2);
            statisticsWerkerGridRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and the result is then rounded half up
     * to two places. So 2.5 gives "2.50" and 0.125 gives "0.13", but 1.005 gives "1.00" because
     * its stored value is slightly below 1.005.
     */
    public static String formatDouble(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal.toString();
    }


    /**
     * Spins the arrow half a turn about its centre over 300ms, and fillAfter keeps the final angle
     * on screen. A view animation does not change getRotation(), so unless rotation is set
     * elsewhere isUpright stays true: opening animates 0 to 180 and closing 180 to 0.
     */
    private void startAnimation(View view, boolean open) {
        boolean isUpright = view.getRotation() == 0;
        RotateAnimation rotateAnimation;
        if (open) {
            float fromDegrees = isUpright ? 0 : 180;
            float toDegrees = isUpright ? 180 : 0;
            rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            float fromDegrees = isUpright ? 180 : 1080;
            float toDegrees = isUpright ? 0 : 180;
            rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    /**
     * Makes the view visible, then grows its height from the current value to row times
     * itemHeight.
     */
    private void openAnim(View view, int row) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createDropAnimator(view, view.getHeight(), itemHeight * row);
        valueAnimator.start();
    }

    /**
     * Animates the height from the current value down to row times itemHeight; the callers pass 2,
     * the collapsed height.
     */
    private void closeAnimate(View view, int row) {
        ValueAnimator valueAnimator = createDropAnimator(view, view.getHeight(), itemHeight * row);
        valueAnimator.start();
    }

    /**
     * On each frame the animated int is written into the view's own layout params and reassigned,
     * which forces a relayout. Reusing the same params object keeps the width and other settings.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(valueAnimator -> {
            int value = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    @Override
    public void toast(String text) {
        Toast.makeText(this,text,Toast.LENGTH_LONG).show();
    }


    /**
     * Creates Const.FILE_PATH + "/person/" when it is missing and returns it whether or not
     * creation succeeded.
     */
    public File mkdirs() {
        String url = Const.FILE_PATH + "/person/";
        File file = new File(url);
        if (!file.exists()) file.mkdirs();
        return file;
    }


    @OnClick({R.id.person_statistics_team_info_open, R.id.person_statistics_werker_info_open, R.id.person_statistics_no_case,
            R.id.person_statistics_download_roster, R.id.person_statistics_attend_switch, R.id.person_statistics_add})
    public void click(View view){
        switch (view.getId()){
            case R.id.person_statistics_team_info_open:
                //展开 收起
                boolean open = statisticsTeamGridRecyclerView.getLayoutParams().height <= itemHeight * 2;
                startAnimation(statisticsTeamAnalyze, open);
                int itemCount = statisticsTeamGridRecyclerView.getAdapter().getItemCount();
                // Rows are the item count divided by 3, rounded up. For example, 8 items gives 2
                // rows with remainder 2, so 3 rows and a height of 3 × itemHeight.
                int row = itemCount / 3;
                int mode = itemCount % 3;
                row = mode > 0 ? row + 1 : row;
                if (open) {
                    openAnim(statisticsTeamGridRecyclerView, row);
                    statisticsTeamAnalyzeName.setText("收起");
                } else {
                    // Collapsing always returns to the two-row height set in
                    // setRecordStatisticsData.
                    closeAnimate(statisticsTeamGridRecyclerView, 2);
                    statisticsTeamAnalyzeName.setText("展开");
                }
                break;
            case R.id.person_statistics_werker_info_open:
                //展开 收起
                boolean openWerker = statisticsWerkerGridRecyclerView.getLayoutParams().height <= itemHeight * 2;
                startAnimation(statisticsWerkerAnalyze, openWerker);
                int length = statisticsWerkerGridRecyclerView.getAdapter().getItemCount();
                int rowWerker = length / 3;
                int modeWerker = length % 3;
                rowWerker = modeWerker > 0 ? rowWerker + 1 : rowWerker;
                if (openWerker) {
                    openAnim(statisticsWerkerGridRecyclerView, rowWerker);
                    statisticsWerkerAnalyzeName.setText("收起");
                } else {
                    closeAnimate(statisticsWerkerGridRecyclerView, 2);
                    statisticsWerkerAnalyzeName.setText("展开");
                }
                break;
            case R.id.person_statistics_attend_switch:
                // Only the team grid's adapter switches what it shows. The button text flips
                // between the two labels to match.
                PersonStatisticsTeamAdapter adapter = (PersonStatisticsTeamAdapter) statisticsTeamGridRecyclerView.getAdapter();
                if (adapter != null) adapter.switchShowAmount();
                if ("出勤率".equals(statisticsAttendWwitch.getText().toString())) {
                    statisticsAttendWwitch.setText("总人数");
                } else {
                    statisticsAttendWwitch.setText("出勤率");
                }
                break;
            case R.id.person_statistics_download_roster:
                showLoading();
                File filePath = FileUtils.getFilePath();
                // Non-ASCII characters and the hyphen are not pattern letters, so SimpleDateFormat
                // copies them literally and follows them with a 14-digit timestamp. The file goes
                // to FileUtils.getFilePath(), not to the folder from mkdirs().
                String fileName = new SimpleDateFormat("花名册-yyyyMMddHHmmss").format(new Date())+".xls";
                Map<String, String> map = new HashMap<>();
                map.put("type",String.valueOf(flag));
                OKhttpManager.getInstance().download("http://app.example/builder/outExcelPersonByApp", map, filePath, fileName, new OKhttpManager.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        hideLoding();
                        toast("文件保存至："+path);
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        hideLoding();
                        toastFail("花名册导出失败,请重新导出！");
                    }
                });
                break;
            case R.id.person_statistics_add:
                openActivity(FaceCollectionActivity.class);
                break;
        }
    }


}
