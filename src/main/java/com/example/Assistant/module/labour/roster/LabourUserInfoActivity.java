/*
 * Shows the details of one roster person, fetched by the "id" intent extra, and offers actions on
 * that person. initView sets up the page and calls requestLabourUserInfo. On a good response it
 * stores the record in info and calls showLabourUserInfo to fill the views. Pull-down refresh and
 * each OK result from an editing screen (through onActivityResult and autoRefresh) run the same
 * request again. The exit and delete actions read info, so they are reached only from the menu,
 * which is closed until a record has loaded. A successful delete returns RESULT_OK to the caller
 * and closes the page.
 */
package com.example.Assistant.module.labour.roster;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.common.picviewer.PicViewerActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.LabourBankInputActivity;
import com.example.Assistant.module.labour.LabourContractInputActivity;
import com.example.Assistant.module.labour.entity.LabourUserInfo;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from ContentView, and each annotated field below is bound to the view with the
 * matching id by ViewInject.
 */
@ContentView(R.layout.activity_labour_user_info)
public class LabourUserInfoActivity extends BaseActivity {

    @ViewInject(R.id.labour_user_info_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.tv_title)
    QMUIAlphaTextView title;
    @ViewInject(R.id.labour_user_info_photo)
    QMUIAlphaImageButton photo;
    @ViewInject(R.id.labour_user_info_name)
    TextView name;
    @ViewInject(R.id.labour_user_info_sex)
    TextView sex;
    @ViewInject(R.id.labour_user_info_age)
    TextView age;
    @ViewInject(R.id.labour_user_info_ethnic_origin)
    TextView ethnicOrigin;
    @ViewInject(R.id.labour_user_info_address)
    TextView address;
    @ViewInject(R.id.labour_user_info_idno)
    TextView idno;
    @ViewInject(R.id.labour_user_info_phone)
    TextView phone;
    @ViewInject(R.id.labour_user_info_type)
    QMUIRoundButton type;
    @ViewInject(R.id.labour_user_info_information_type)
    QMUIRoundButton informationType;
    @ViewInject(R.id.labour_user_info_work)
    TextView work;
    @ViewInject(R.id.labour_user_info_work_name)
    TextView workName;
    @ViewInject(R.id.labour_user_info_team)
    TextView team;
    @ViewInject(R.id.labour_user_info_team_name)
    TextView teamName;

    @ViewInject(R.id.labour_user_info_entry_time)
    TextView entryTime;

    @ViewInject(R.id.labour_user_info_fzr_btn_circle)
    QMUIRelativeLayout fzrBtnCircle;
    @ViewInject(R.id.labour_user_info_bx_btn_circle)
    QMUIRelativeLayout bxBtnCircle;
    @ViewInject(R.id.labour_user_info_sjjy_btn_circle)
    QMUIRelativeLayout sjjyBtnCircle;

    @ViewInject(R.id.labour_user_info_is_fzr_image)
    ImageView isFzrImage;
    @ViewInject(R.id.labour_user_info_is_bx_image)
    ImageView isBxImage;
    @ViewInject(R.id.labour_user_info_is_sjjy_image)
    ImageView isSjjyImage;


    @ViewInject(R.id.labour_user_info_team_btn_circle_layout)
    QMUIRelativeLayout teamBtnCircleLayout;
    @ViewInject(R.id.labour_user_info_work_btn_circle_layout)
    QMUIRelativeLayout workBtnCircleLayout;
    @ViewInject(R.id.labour_user_info_entry_time_btn_circle_layout)
    QMUIRelativeLayout entryTimeBtnCircleLayout;

    @ViewInject(R.id.labour_user_info_fzr_btn_circle_layout)
    QMUIRelativeLayout fzrBtnCircleLayout;
    @ViewInject(R.id.labour_user_info_bx_btn_circle_layout)
    QMUIRelativeLayout bxBtnCircleLayout;
    @ViewInject(R.id.labour_user_info_sjjy_btn_circle_layout)
    QMUIRelativeLayout sjjyBtnCircleLayout;

    @ViewInject(R.id.labour_user_info_stop_state)
    QMUIRoundRelativeLayout stop;

    @ViewInject(R.id.labour_user_info_bank_background)
    QMUIRadiusImageView bankBackground;
    @ViewInject(R.id.labour_user_info_bank_front)
    QMUIRadiusImageView bankFront;

    /**
     * Stays null until the first good response and is replaced on each later one. Click handlers
     * check it before use, because taps can come before any data has loaded.
     */
    private LabourUserInfo info;

    /**
     * The first three codes belong to the edit screens at menu positions 0 to 2, and 1004 belongs
     * to the bank input screen. onActivityResult handles all four the same way.
     */
    private final static int REQUEST_CODE_1001 = 1001;
    private final static int REQUEST_CODE_1002 = 1002;
    private final static int REQUEST_CODE_1003 = 1003;
    private final static int REQUEST_CODE_1004 = 1004;

    @Override
    protected void initView() {
        // The title works as the back button, closing this screen on tap.
        title.setChangeAlphaWhenPress(true);
        title.setOnClickListener(v -> finish());

        // Each circle and circle layout gets the same radius value so they look alike.
        teamBtnCircleLayout.setRadius(-2);
        workBtnCircleLayout.setRadius(-2);
        entryTimeBtnCircleLayout.setRadius(-2);
        fzrBtnCircle.setRadius(-2);
        bxBtnCircle.setRadius(-2);
        sjjyBtnCircle.setRadius(-2);

        fzrBtnCircleLayout.setRadius(-2);
        bxBtnCircleLayout.setRadius(-2);
        sjjyBtnCircleLayout.setRadius(-2);

        initSmartRefreshLayout();

        requestLabourUserInfo();
    }

    /**
     * Pull-down is the only gesture, because the page holds one record and has nothing more to
     * load. Each refresh calls requestLabourUserInfo again.
     */
    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> requestLabourUserInfo());
    }

    /**
     * Needs info to be non-null. It is called only from the response callback, after that check.
     * It overwrites every field shown, so a refresh fully replaces the old display.
     */
    public void showLabourUserInfo() {
        this.name.setText(info.getName());
        // Only gender 1 gives "男"; any other value, 0 included, shows "女".
        this.sex.setText(1 == info.getGender() ? "男" : "女");
        this.age.setText(info.getAge());
        this.ethnicOrigin.setText(info.getNation() + "/" + info.getNativePlace());
        this.address.setText(info.getAddress());
        this.idno.setText(info.getIdno());
        this.phone.setText(info.getPhone());
        // A usertype of exactly 2 makes isGl true. That flag then picks the labels and which job
        // field is shown below.
        boolean isGl = info.getUsertype() ==2? true:false;

        this.type.setText(isGl? "管理":"劳务");

        // personUnit codes "0" to "4" map to the five labels; for example "3" gives "设计". Null,
        // empty or any other code leaves the default "暂无".
        String teamText = "暂无";
        if (!TextUtils.isEmpty(info.getPersonUnit())) {
            if (info.getPersonUnit().equals("0")) {
                teamText =  "施工";
            } else if (info.getPersonUnit().equals("1")) {
                teamText =  "建设";
            }else if (info.getPersonUnit().equals("2")) {
                teamText =  "勘察";
            }else if (info.getPersonUnit().equals("3")) {
                teamText =  "设计";
            }else if (info.getPersonUnit().equals("4")) {
                teamText =  "监理";
            }
        }
        this.informationType.setText(teamText);
        this.team.setText(isGl? "部门":"班组");
        this.work.setText(isGl? "岗位":"工种");
        this.teamName.setText(info.getTeamName());
        // Managers show jobName and labour staff show workName. The label set two lines up changes
        // to match.
        if (isGl) {
            this.workName.setText(info.getJobName());
        } else {
            this.workName.setText(info.getWorkName());
        }
        // createTime is read as epoch milliseconds and formatted in the device's default time
        // zone. For example, 86400000 shows as 1970-01-02 on a UTC device.
        this.entryTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.getCreateTime())));

        // Only the exact string "1" counts as true, so null or empty shows the red unfinished
        // state. The three status blocks here use the same green/red and icon pair.
        boolean isLeader = !TextUtils.isEmpty(info.getIsLeader()) && info.getIsLeader().equals("1");
        if (isLeader) {
            fzrBtnCircleLayout.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            isFzrImage.setImageResource(R.mipmap.labour_info_finish);
        } else {
            fzrBtnCircleLayout.setBackgroundColor(getResources().getColor(R.color.color_FB242B));
            isFzrImage.setImageResource(R.mipmap.labour_info_unfinished);
        }

        // Unlike the fzr and sjjy flags, insurance is an int, compared with 1 directly.
        if (info.getInsurance() == 1) {
            bxBtnCircleLayout.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            isBxImage.setImageResource(R.mipmap.labour_info_finish);
        } else {
            bxBtnCircleLayout.setBackgroundColor(getResources().getColor(R.color.color_FB242B));
            isBxImage.setImageResource(R.mipmap.labour_info_unfinished);
        }

        boolean isThreeEdu = !TextUtils.isEmpty(info.getThreeEdu()) && info.getThreeEdu().equals("1");
        if (isThreeEdu) {
            sjjyBtnCircleLayout.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            isSjjyImage.setImageResource(R.mipmap.labour_info_finish);
        } else {
            sjjyBtnCircleLayout.setBackgroundColor(getResources().getColor(R.color.color_FB242B));
            isSjjyImage.setImageResource(R.mipmap.labour_info_unfinished);
        }

        // The constant is placed first, so a null isStop just hides the marker.
        if ("1".equals(info.getIsStop())) {
            stop.setVisibility(View.VISIBLE);
        } else {
            stop.setVisibility(View.GONE);
        }

        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.nantouxiang)
                .error(R.mipmap.nantouxiang);
        Glide.with(this).load("https://" + info.getPhoto()).apply(options).into(photo);

        // bankUrl holds comma-separated paths: the first is the front image and the second the
        // back. For "a.jpg,b.jpg" both load. For "a.jpg" only the front loads and the back view
        // keeps its old content.
        if(info.getBank() != null && !TextUtils.isEmpty(info.getBank().getBankUrl())){
            String[] bankurl = info.getBank().getBankUrl().split(",");
            Glide.with(this).load("https://" + bankurl[0]).into(bankFront);
            if(bankurl.length>1){
                Glide.with(this).load("https://" + bankurl[1]).into(bankBackground);
            }
        }

    }

    /**
     * Sends the intent's "id" as the form field "id". Both callbacks stop the refresh animation
     * and hide the loading view, so a failed request does not leave the spinner running.
     */
    public void requestLabourUserInfo() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        OKhttpManager.getInstance().post("https://labour.example/lwbuilding_record/l/api/queryUserInfo", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String responseBody) {
                refreshLayout.finishRefresh();
                hideLoding();
                // The body is parsed into ResultCode with a LabourUserInfo payload. A non-200 code
                // or a missing payload keeps the old info and shows the server message instead.
                ResultCode<LabourUserInfo> resultCode = JSON.parseObject(responseBody, new TypeReference<ResultCode<LabourUserInfo>>() {});
                if (resultCode.isOk_200() && resultCode.getData() != null) {
                    info = resultCode.getData();
                    showLabourUserInfo();
                } else {
                    toastFail(resultCode.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                refreshLayout.finishRefresh();
                hideLoding();
                toastFail(msg);
            }
        });
    }

    @OnClick({R.id.labour_user_info_more_btn,
            R.id.labour_user_info_labour_attend, R.id.labour_user_info_contract,
            R.id.labour_user_info_bank,R.id.labour_user_info_bank_background,R.id.labour_user_info_bank_front,
            R.id.labour_user_info_bad_record,R.id.labour_user_info_photo,
            R.id.labour_user_info_stop_state,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_user_info_more_btn:
                // Every menu action uses info, so the sheet stays closed until a record has
                // loaded.
                if (info == null) break;
                DialogUtil.bottomListSheet(this, "请选择",
                        Arrays.asList("修改身份信息", "修改人员信息", "修改人员现场照片", "人员退场", "人员删除"),
                        (dialog, itemView, position, text) -> {
                            // Positions follow the order of the list above. The three edit screens
                            // get the whole info object under "labourUserInfo".
                            if (position == 0) {
                                openActivityForResult(LabourEditIdentityInfoActivity.class, REQUEST_CODE_1001, Pair.create("labourUserInfo", info));
                            } else if (position == 1) {
                                openActivityForResult(LabourEditUserInfoActivity.class, REQUEST_CODE_1002, Pair.create("labourUserInfo", info));
                            } else if (position == 2) {
                                openActivityForResult(LabourEditUserPhotoActivity.class, REQUEST_CODE_1003, Pair.create("labourUserInfo", info));
                            }else if (position == 3) {
                                labourUserBowOutWithDialog();//人员退场
                            }else if (position == 4) {
                                labourUserRemoveDialog();//人员删除
                            }
                            // Runs after any choice, so the bottom sheet is closed before the exit
                            // or delete confirmation dialog appears.
                            dialog.dismiss();
                        });
                break;
            case R.id.labour_user_info_labour_attend:
                // Attendance, contract, bank and bad record use the intent id instead of info, so
                // they open even before the record loads.
                openActivity(LabourAttendRecordActivity.class, Pair.create("builderId", getIntent().getStringExtra("id")));
                break;
            case R.id.labour_user_info_contract:
                // The name is null when nothing has loaded yet. isShowSkip false is passed to the
                // contract screen.
                openActivity(LabourContractInputActivity.class, Pair.create("builderId", getIntent().getStringExtra("id")),Pair.create("name",info!=null?info.getName():null),Pair.create("isShowSkip",false));
                break;
            case R.id.labour_user_info_bank:
                // Unlike the contract screen, this opens for a result, so saving bank data
                // refreshes this page. Before loading, it sends an empty name and a null bank.
                openActivityForResult(LabourBankInputActivity.class, REQUEST_CODE_1004, Pair.create("builderId", getIntent().getStringExtra("id")),Pair.create("name",info!=null?info.getName():""),Pair.create("bank",info!=null?info.getBank():null),Pair.create("isShowSkip",false));
                break;
            case R.id.labour_user_info_bad_record:
                openActivity(LabourBadRecordActivity.class, Pair.create("id", getIntent().getStringExtra("id")));
                break;
            case R.id.labour_user_info_bank_background:
                //查看大图
                if(info != null && info.getBank() != null && !TextUtils.isEmpty(info.getBank().getBankUrl())){
                    String[] bankurl = info.getBank().getBankUrl().split(",");
                    if(bankurl.length>1){
                        ArrayList<String> picUrlList = new ArrayList<>();
                        picUrlList.add("https://" + bankurl[1]);
                        picViewer(0, picUrlList);
                    }
                }
                break;
            case R.id.labour_user_info_bank_front:
                //查看大图
                if(info != null && info.getBank() != null && !TextUtils.isEmpty(info.getBank().getBankUrl())){
                    String[] bankurl = info.getBank().getBankUrl().split(",");
                    ArrayList<String> picUrlList = new ArrayList<>();
                    picUrlList.add("https://" + bankurl[0]);
                    picViewer(0, picUrlList);
                }
                break;
            case R.id.labour_user_info_photo:
            // Tapping the stop marker does the same as tapping the photo and opens the person's
            // photo full size.
            case R.id.labour_user_info_stop_state:
                //查看大图
                if(info != null && !TextUtils.isEmpty(info.getPhoto())){
                    ArrayList<String> picUrlList = new ArrayList<>();
                    picUrlList.add("https://" + info.getPhoto());
                    picViewer(0, picUrlList);
                }
                break;

        }
    }



    /**
     * Reached only from the menu, so info is non-null. Nothing is sent until the positive "确定"
     * action is pressed; "取消" only closes the dialog.
     */
    public void labourUserBowOutWithDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示！")
                .setMessage(String.format("确定要将%s退场吗？", info.getName()))
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", (dialog, index) ->{
                    dialog.dismiss();
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    labourUserBowOutWith();
                })
                .create(R.style.QMUI_Dialog).show();
    }
    /**
     * Sends the record id under the key "ids". On success it only shows the server message; the
     * page is neither refreshed nor closed, so the stop marker updates on the next refresh.
     */
    public void labourUserBowOutWith() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("ids", info.getId());
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/api/stopList", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String responseBody) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(responseBody, new TypeReference<ResultCode<String>>() {});
                if (resultCode.isOk_200()) {
                    toast(resultCode.getMsg());

                } else {
                    toastFail(resultCode.getMsg());
                }
            }
            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);
            }
        });
    }
    /**
     * Same confirm pattern as the exit dialog, but the positive action deletes the record.
     */
    public void labourUserRemoveDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示！")
                .setMessage(String.format("确定要将%s删除吗？", info.getName()))
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", (dialog, index) ->{
                    dialog.dismiss();
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                   labourUserRemove();
                })
                .create(R.style.QMUI_Dialog).show();
    }
    /**
     * Posts the record id under "id". This shares neither the key nor the endpoint with the exit
     * call.
     */
    private void labourUserRemove() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", info.getId());
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/builder/deleteForApp", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String responseBody) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(responseBody, new TypeReference<ResultCode<String>>() {});
                if (resultCode.isOk_200()) {
                    toast("删除成功");
                    // Waits 1000 ms so the success toast can be seen. It then returns RESULT_OK
                    // with the original intent, letting the caller see that the record is gone,
                    // and closes the page.
                    handler.postDelayed(() -> {
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }, 1000);
                } else {
                    toastFail(resultCode.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);
            }
        });
    }


    /**
     * Results other than RESULT_OK are ignored. Each of the four codes calls autoRefresh, which
     * starts the pull-down animation and fires the listener that calls requestLabourUserInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_1001:
                    refreshLayout.autoRefresh();
                    break;
                case REQUEST_CODE_1002:
                    refreshLayout.autoRefresh();
                    break;
                case REQUEST_CODE_1003:
                    refreshLayout.autoRefresh();
                    break;
                case REQUEST_CODE_1004:
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * The cast needs an ArrayList; every caller here builds one. The viewer opens at the given
     * index with its page indicator turned off.
     */
    public void picViewer(int position, List<String> picUrlList) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) picUrlList);
        intent.putExtra("index", position);
        intent.putExtra("isShowPage", false);
        startActivity(intent);
    }
}
