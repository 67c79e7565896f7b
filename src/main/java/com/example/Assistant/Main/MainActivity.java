/*
 * Builds the app's main screen: five fragments paged in a ViewPager, with a five-tab QMUI bar
 * driving it. initView runs the setup in a fixed order: find views, build the tabs, attach the
 * fragment adapter, ask for runtime permissions, style the status bar, and only then link the tab
 * bar to the pager. List index, tab index and page index all line up, so index 2 is both the
 * centre tab and ProjectsAnalysisFragment. The raised centre image is a shortcut that selects that
 * same tab.
 */
package com.example.Assistant.Main;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.Application.ApplicationFragment;
import com.example.Assistant.Linkman.LinkmanFragment;
import com.example.Assistant.Main.adapter.MainPageFragmentAdapter;
import com.example.Assistant.Messages.MessagesFragment;
import com.example.Assistant.Mine.MineFragment;
import com.example.Assistant.Projects.ProjectsAnalysisFragment;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.utils.StatusBarUtil;
import com.example.Assistant.viewinject.ContentView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * Holds the pages in pager order (0 to 4). getFragment and the adapter both index into it, so
     * reordering it moves pages away from their tabs.
     */
    private List<Fragment> mBaseFragment;
    private ViewPager flContent;

    /**
     * Index read by getFragment. It stays 0 until setPosition is called; paging does not change
     * it.
     */
    private int position;
    private QMUITabSegment mTabSegment;
    private ImageView imageView;
    public void setPosition(int position){
        this.position=position;
    }
    @Override
    protected void initView() {
        imageView = (ImageView)findViewById(R.id.img_protruding);
        flContent = (ViewPager)findViewById(R.id.fl_content);
        mTabSegment = findViewById(R.id.main_tabs);
        // Tab 2 is the centre tab, so tapping the raised image shows page 2, the start page set in
        // initFragment.
        imageView.setOnClickListener(v -> {
            mTabSegment.selectTab(2);
        });
        initTabs();
        initFragment();
        useHiPermissionApply();
        setStatusBarColor(false);
        // Runs last because tabs and adapter must already exist. Passing false keeps the tabs
        // built in initTabs instead of building tabs from the adapter's titles.
        mTabSegment.setupWithViewPager(flContent, false);
    }

    private void initTabs(){
        // The builder is mutable and reused for all five tabs, so a setting made for one tab
        // carries over to the later tabs unless it is set again.
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        Typeface typeface = null;
        // A null normal typeface with Typeface.DEFAULT for the selected state; only the text size
        // differs between states (12sp normal, 14sp selected).
        builder.setTypeface(typeface, Typeface.DEFAULT);
        builder.setSelectedIconScale(1.1f)//选择后图片的大小
                .setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 14))//选择后字号大小
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .setNormalColor(getResources().getColor(R.color.color_666666))
                .setSelectColor(getResources().getColor(R.color.color_51AF99));
        QMUITab tab1=builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.fenbu_fault))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.fenbu_select))
                .setDynamicChangeIconColor(false)
                .setText("人员")
                .build(this);
        QMUITab tab2=builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.work_fault))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.work_select))
                .setDynamicChangeIconColor(false)
                .setText("应用")
                .build(this);
        // The centre tab uses the same drawable for both states, so only its text color and icon
        // scale change when it is selected.
        QMUITab tab3=builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.app_select))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.app_select))
                .setText("首页")
                .build(this);
        QMUITab tab4=builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.contact_fault))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.contact_select))
                .setText("联系人")
                .build(this);
        QMUITab tab5=builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.my_fault))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.my_select))
                .setText("我的")
                .build(this);
        // The tabs are added in the same order as mBaseFragment, which keeps each tab paired with
        // its page.
        mTabSegment.addTab(tab1).addTab(tab2).addTab(tab3).addTab(tab4).addTab(tab5);
    }
    public Fragment getFragment() {
        // Throws IndexOutOfBoundsException if position is outside 0..4, or a NullPointerException
        // if called before initFragment has built the list.
        return mBaseFragment.get(position);
    }
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Maps each menu id to a pager index and a status bar call. It returns true for the
            // five known ids and false for any other id, so those items are not shown as selected.
            switch (item.getItemId()) {
                case R.id.navigation_message:
                    changeTitle(MainActivity.this.getString(R.string.title_message),false);
                    flContent.setCurrentItem(0);
                    setStatusBarColor(false);
                    return true;
                case R.id.navigation_application:
                    // The application page is titled with the "office_name" value stored in shared
                    // preferences, not a string resource.
                    changeTitle(SharedPreferenceUtils.getSharedUtils(MainActivity.this).readString("office_name"),false);
                    flContent.setCurrentItem(1);
                    setStatusBarColor(true);
                    return true;
                case R.id.navigation_analyse:
                    changeTitle(MainActivity.this.getString(R.string.title_analyse),true);
                    flContent.setCurrentItem(2);
                    setStatusBarColor(false);
                    return true;
                case R.id.navigation_link_man:
                    changeTitle(MainActivity.this.getString(R.string.title_link_man),false);
                    flContent.setCurrentItem(3);
                    setStatusBarColor(true);
                    return true;
                case R.id.navigation_mine:
                    changeTitle(MainActivity.this.getString(R.string.title_mine),false);
                    flContent.setCurrentItem(4);
                    setStatusBarColor(true);
                    return true;
            }
            return false;
        }
    };
    private void initFragment(){
        mBaseFragment =new ArrayList<>();
        mBaseFragment.add(new MessagesFragment());
        mBaseFragment.add(new ApplicationFragment());
        mBaseFragment.add(new ProjectsAnalysisFragment());
        mBaseFragment.add(new LinkmanFragment());
        mBaseFragment.add(new MineFragment());

        MainPageFragmentAdapter adaper = new MainPageFragmentAdapter(getSupportFragmentManager(), mBaseFragment);
        // A limit of 5 covers the 4 pages beside the current one, so every fragment stays alive
        // and keeps its state while the user switches tabs.
        flContent.setOffscreenPageLimit(5);
        flContent.setAdapter(adaper);
        // Starts on page 2, the centre tab, before the tab bar is linked in initView.
        flContent.setCurrentItem(2);
    }

    /**
     * Both branches set the same unselected drawable on the raised image. The title argument is
     * not read here.
     */
    public void changeTitle(String title,boolean flag){
        if(!flag){
            imageView.setImageResource(R.mipmap.project_noselect);
        }else {
            imageView.setImageResource(R.mipmap.project_noselect);
        }
    }

    public void useHiPermissionApply() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "SD卡写入", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.drawable.permission_ic_micro_phone));

        // The accent color tints the permission icons in the dialog.
        int  ncolor = ResourcesCompat.getColor(getResources(), R.color.colorAccent, getTheme());
                HiPermission.create(this)
                .permissions(permissionItems)
                .filterColor(ncolor)//图标的颜色
                .style(R.style.PermissionDefaultBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // Closing the permission dialog finishes MainActivity, so the main screen
                        // cannot be used without going through the dialog.
                        finish();
                    }

                    @Override
                    public void onFinish() {


                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    public static int isEdgeToEdgeEnabled(@NonNull Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's integer resource by name in the "android" package. getIdentifier
        // returns 0 when that resource does not exist, and the method then returns 0.
        int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        if (resourceId > 0) {
            return resources.getInteger(resourceId);
        }
        return 0;
    }

    /**
     * 设置状态栏背景色
     */
    public void setStatusBarColor(boolean statusBarColor) {
        // The window flag and the color setter need API 21 or later, so older devices only get the
        // light-mode call below. The boolean argument does not change which branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //允许绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent status bar lets the page content show behind it.
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // Runs on every API level after the window setup.
        StatusBarUtil.from(this).builder().StatusBarLightMode();

    }
}
