/*
 * Runs the splash screen and, after a 2-second delay, picks one of three paths: a first-run guide
 * pager, a cached ad image with a fade-in and countdown, or a direct jump onward. Ad images are
 * fetched in the background and cached in an ADFile directory. An index saved in shared
 * preferences rotates which cached file is shown on each launch. Every path leaves through
 * startMainActivity, which picks the login or main screen from the session id and finishes this
 * activity. onDestroy clears the pending handler callbacks so that no delayed jump runs after the
 * screen is gone.
 */
package com.example.Assistant.Main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.Main.entity.AdInfo;
import com.example.Assistant.Main.util.GuidePageAdapter;
import com.example.Assistant.Main.view.CountDownView;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.viewinject.ContentView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
@ContentView(R.layout.activity_launcher)//设置Activity的布局,参数是布局资源文件的id
public class LauncherActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Holds the ad image and countdown; it is hidden when the first-run guide pager is shown
     * instead.
     */
    private RelativeLayout viewpager_guanggao_rl;
    private RelativeLayout viewpager_rl;
    private ViewPager viewPager;
    private RelativeLayout tiaoguo_rl;
    private RelativeLayout mRelativeLayout;
    /**
     * Started only after the logo animation ends; tapping it cancels the timed jump.
     */
    private CountDownView dountDownView;
    private ImageView imageView;

    /**
     * Set only by initViewPager; onPageSelected reads its length, so page events rely on
     * initViewPager having run.
     */
    private int[] imageIdArray;//图片资源的数组
    private List<View> viewList;//引导页视图列表

    /**
     * Kept in a field so the countdown click can remove exactly the delayed jump that startAD
     * posted.
     */
    private Runnable runnable;
    private Handler mHandler;

    /**
     * Position of the cached ad file picked by getFile; startAD stores index + 1 so the next
     * launch moves to the next file.
     */
    int index;

    @Override
    protected void initView() {
        viewpager_guanggao_rl = (RelativeLayout) findViewById(R.id.fl_launcher_viewpager_guanggao_rl);
        viewpager_rl = (RelativeLayout) findViewById(R.id.fl_launcher_viewpager_rl);
        viewPager = (ViewPager) findViewById(R.id.fl_launcher_vp);
        tiaoguo_rl = (RelativeLayout) findViewById(R.id.fl_launcher_tiaoguo_rl);
        mRelativeLayout = findViewById(R.id.launcher_logo);
        dountDownView = findViewById(R.id.tvcdv_enter);
        imageView = findViewById(R.id.adInfo_img);
        // The skip button on the last guide page goes straight to the exit path.
        tiaoguo_rl.setOnClickListener(view -> startMainActivity());

        //启动延时2秒后的操作
        isStartAD();
    }

    /**
     * 广告页相关  根据判断条件  显示或隐藏对应的引导页
     */
    private void isStartAD() {
        mHandler = new Handler();
        // The decision is posted 2000 ms later, so the launcher layout stays on screen for that
        // long first.
        mHandler.postDelayed(() -> {
            String sp_version_code = SharedPreferenceUtils.getSharedUtils(LauncherActivity.this).readString("version_code");
            final String websid1 = UserUtil.getWebSid();
            Log.e("websid1", "sss=" + websid1);
            // First-run test: no session id, no stored version_code and the is_login flag false.
            // LoginActivity writes version_code after a successful login, so the guide pager stops
            // appearing after that.
            if (TextUtils.isEmpty(websid1) && TextUtils.isEmpty(sp_version_code) && !SharedPreferenceUtils.getSharedUtils(LauncherActivity.this).readBoolean("is_login")) {
                viewpager_guanggao_rl.setVisibility(View.GONE);
                viewpager_rl.setVisibility(View.VISIBLE);
                initViewPager();//初始化引导页
            } else if (websid1 != null) {
                // getFile runs right after the request is issued, without waiting for its
                // callback. The image shown therefore comes from files already on disk, and new
                // downloads serve later launches.
                requestAdInfo();//请求广告页接口
                String path = getFile();//获取要显示的图片路径

                Log.e(TAG, "isStartAD: " + path);
                // A null path means no cached ad, so the ad screen is skipped.
                if (path == null) {
                    startMainActivity(); //隐藏广告页   跳转主页面
                } else {
                    Glide.with(LauncherActivity.this).load(new File(path)).into(imageView);
                    startAD();//显示广告页
                }
            }

        }, 2000);
    }

    /**
     * 初始化广告页
     */
    private void startAD() {
        mHandler = new Handler();
        runnable = LauncherActivity.this::startMainActivity;
        // Fallback jump after 4000 ms if the user does not tap the countdown.
        mHandler.postDelayed(runnable, 4000);//4秒后跳转主页
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ad_base_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The countdown and its click listener are attached only when the fade ends, so
                // the ad cannot be skipped during the animation.
                dountDownView.startCountDown();//开启倒数

                //点击跳过按钮时  取消定时并跳转主页
                dountDownView.setOnClickListener((arg0 -> {
                    // Removing the posted runnable stops the 4-second timer from calling
                    // startMainActivity a second time.
                    mHandler.removeCallbacks(runnable);
                    startMainActivity();
                }));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRelativeLayout.setAnimation(animation);//启动动画

        mRelativeLayout.startAnimation(animation);//启动动画
        // Saves the next position. Example: with 3 files and index 2, 3 is saved; on the next
        // launch getFile sees 3 > 2 and wraps to 0.
        SharedPreferenceUtils.getSharedUtils(this).saveInt("index", index + 1);
    }

    /**
     * 请求广告数据
     */
    private void requestAdInfo() {
        OKhttpManager.getInstance().get("http://app.example//lwbuilding/l/ad/adInfo/getAdInfo", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // The anonymous TypeReference keeps the nested generic type, so fastjson
                    // builds the inner elements as AdInfo objects.
                    TypeReference typeReference = new TypeReference<ResultCode<List<List<AdInfo>>>>() {

                    };
                   ResultCode code = (ResultCode) JSON.parseObject(response, typeReference);
                    if (code.isOk_200()) {
                        // Missing or empty data means there are no ads. The cache directory is
                        // emptied so that getFile returns null and later launches skip the ad.
                        if (code.getData() == null || ((List) code.getData()).size() == 0) {

                            String path = Const.FILE_PATH + "/ADFile/";
                            File file = new File(path);
                            //目录存在且有文件时才删除文件
                            if (file.exists() && file.listFiles().length > 0) {
                                File[] files = file.listFiles();
                                for (File f : files) {
                                    f.delete();
                                }
                            }
                        } else {

                            for (List<AdInfo> list : (List<List<AdInfo>>) code.getData()) {

                                if (list.size() > 0) {

                                    for (AdInfo adInfo : list) {

                                        // Only entries whose path contains xxhdpi are fetched; the
                                        // server path is passed as the path query parameter.
                                        if (adInfo.getFile_path().contains("xxhdpi")) {
                                            downloadFile("http://app.example//lwbuilding/l/ad/adInfo/appdownload?path=" + adInfo.getFile_path());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("TAG", "requestAdInfomsg: " + msg);
            }
        });
    }

    /**
     * 以下是获取需要显示的图片路径
     * 每次启动的获取的图片都不重复
     */
    private String getFile() {
        String path = Const.FILE_PATH + "/ADFile/";
        File file = new File(path);
        // Creating the directory gives listFiles an existing directory to list on the first run.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.listFiles().length > 0) {
            index = SharedPreferenceUtils.getSharedUtils(this).readUserId("index");
            // Wraps a stored position that is past the last file. Example: 2 files, stored index
            // 5, gives 0.
            if (index > file.listFiles().length - 1) {
                index = 0;
            }
            // File.listFiles does not promise any order, so the rotation follows whatever order
            // the platform returns.
            return file.listFiles()[index].getAbsolutePath();
        }
        return null;
    }

    /**
     * 下载广告图
     * 广告目录已有文件时只清空目录，目录为空时才下载
     */
    private void downloadFile(String url) {
        String[] s = url.split("/");
        // The file name is the text after the last slash. Example:
        // ...appdownload?path=ad/xxhdpi/a.png gives a.png.
        final String fileName = s[s.length - 1];

        String path = Const.FILE_PATH + "/ADFile/";
        File file = new File(path);
        if (file.exists()) {
            // A non-empty directory is only emptied and nothing is downloaded in this call. Only
            // an existing, empty directory leads to a download; a missing directory does nothing.
            if (file.listFiles().length > 0) {
                File[] files = file.listFiles();
                for (File f : files) {
                    f.delete();
                }
            } else {
                // The download target is under the external storage root at /demoapp/ADFile/ plus
                // the file name.
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/demoapp" + "/ADFile/" + fileName;
                OKhttpManager.getInstance().downloadGet(url, null, new File(filePath), fileName, null);
            }
        }
    }

    /**
     * 启动页的跳转
     */
    private void startMainActivity() {
        String sid = UserUtil.getWebSid();
        Log.e("websid1", "sss=" + sid);
        // The single exit used by the guide skip button, the ad timer, the countdown click and the
        // no-ad case. A null or empty sid opens login; finish removes the launcher from the back
        // stack.
        if (sid == null || TextUtils.isEmpty(sid)) {
            //如果sessionid为空则跳转到登录页面
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Returns the versionName, not the numeric version code, and null if the package lookup fails.
     */
    public String getVersionCode(Context context) {
        String verCode = null;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verCode;
    }

    /**
     * ViewPager相关
     */
    private void initViewPager() {
        //实例化图片资源
        imageIdArray = new int[]{R.mipmap.launcher1, R.mipmap.launcher2, R.mipmap.launcher3};
        viewList = new ArrayList<>();
        // 铺满父布局的布局参数
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView;
        // One full-size ImageView per resource; the image is set as the background, so it
        // stretches to the view.
        for (int i = 0; i < imageIdArray.length; i++) {
            imageView = new ImageView(this);

            imageView.setLayoutParams(mParams);
            imageView.setBackgroundResource(imageIdArray[i]);

            viewList.add(imageView);
        }

        //实例化适配器
        GuidePageAdapter adapter = new GuidePageAdapter(viewList);
        viewPager.setAdapter(adapter);
        // Registers this activity for page events so onPageSelected can toggle the skip button.
        viewPager.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // The skip button shows only on the last page. Example: with 3 images it appears at
        // position 2 and hides at 0 or 1.
        if (position == imageIdArray.length - 1) {
            tiaoguo_rl.setVisibility(View.VISIBLE);
        } else {
            tiaoguo_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback and message, including the 2-second
            // decision and the 4-second jump.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
