/*
 * Tests the 我的 tab, opened from a signed-in main screen at tab index 4. openMineTab stores the
 * main activity and the tab's view in fields, and fromMine uses both to tap a row and return the
 * screen it started, so openMineTab must run first in each test. The tests check the account
 * shown, the about-us, feedback, help and terms screens, and the share dialog's QQ, Qzone, WeChat
 * and cancel buttons.
 */
package com.example.Assistant.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.Assistant.AppTest;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.Mine.activity.CompanyintroductionActivity;
import com.example.Assistant.Mine.activity.MineAboutUsActivity;
import com.example.Assistant.Mine.activity.MineFeedbackActivity;
import com.example.Assistant.Mine.activity.MineHelpActivity;
import com.example.Assistant.Mine.activity.MineHelpListActivity;
import com.example.Assistant.Mine.activity.MineUserInfoActivity;
import com.example.Assistant.R;
import com.example.Assistant.common.ServiceActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and the screens it opens. */
public class MineTest extends AppTest {

    /**
     * Both fields are set by openMineTab and read by fromMine.
     */
    private MainActivity main;
    private View mine;

    private void openMineTab() {
        main = signIn();
        ((QMUITabSegment) main.findViewById(R.id.main_tabs)).selectTab(4);
        // The tab and the activity's position are both set to 4 before getFragment() is read.
        main.setPosition(4);
        // The rows tapped by fromMine are found inside this view, not in the activity's own
        // layout.
        mine = main.getFragment().getView();
    }

    /**
     * Taps a row in the mine view and returns the screen the main activity started next.
     */
    private <T extends Activity> T fromMine(int id, Class<T> screen) {
        mine.findViewById(id).performClick();
        return next(main, screen);
    }

    @Test
    public void mineShowsTheAccountAndOpensItsScreens() {
        openMineTab();
        String text = screenText(main);
        // The tab shows both the signed-in account and its current office.
        assertTrue(text.contains(ACCOUNT) && text.contains("滨江花园一期"));
        fromMine(R.id.mine_user_info, MineUserInfoActivity.class);
        assertTrue(screenText(fromMine(R.id.mine_feedback, MineFeedbackActivity.class)).contains("意见反馈"));

        MineAboutUsActivity about = fromMine(R.id.mine_about_us, MineAboutUsActivity.class);
        assertTrue(screenText(about).contains("当前版本：1.0"));
        // The about-us screen opens the service terms, the privacy policy and the company
        // introduction in turn.
        about.findViewById(R.id.tv_mine_abort_me_service).performClick();
        assertTrue(screenText(next(about, ServiceActivity.class)).contains("软件服务条款"));
        about.findViewById(R.id.tv_mine_abort_me).performClick();
        assertTrue(screenText(next(about, ServiceActivity.class)).contains("隐私政策"));
        about.findViewById(R.id.mine_about_us_Companyintroduction_rl).performClick();
        assertTrue(screenText(next(about, CompanyintroductionActivity.class))
                .contains(main.getString(R.string.company_introduction)));
    }

    @Test
    public void helpRowsShowTheirOwnText() {
        openMineTab();
        MineHelpListActivity help = fromMine(R.id.mine_help, MineHelpListActivity.class);
        help.findViewById(R.id.mine_help_list_edit_password).performClick();
        String edit = screenText(next(help, MineHelpActivity.class));
        // Each help row opens MineHelpActivity with its own title and matching text.
        assertTrue(edit.contains("修改密码") && edit.contains(help.getString(R.string.mine_edit_password)));
        help.findViewById(R.id.mine_help_list_forget_password).performClick();
        String forget = screenText(next(help, MineHelpActivity.class));
        assertTrue(forget.contains("忘记密码") && forget.contains(help.getString(R.string.mine_forget_password)));
    }

    @Test
    public void shareDialogSendsToQqAndNeedsWeChat() {
        openMineTab();
        // Clearing the last share means the assertions below see only the share made by this
        // click.
        Tencent.lastShare = null;
        mine.findViewById(R.id.mine_share_app).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.mine_share_app_qq).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.app_name), Tencent.lastShare.getString("title"));
        // A plain QQ share does not go to Qzone; the next button sets that flag.
        assertFalse(Tencent.lastToQzone);
        dialog.findViewById(R.id.mine_share_app_qq_kongjian).performClick();
        assertTrue(Tencent.lastToQzone);

        dialog.findViewById(R.id.mine_share_app_weixin).performClick();
        // With no WeChat client installed, the WeChat button only shows a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.mine_share_app_cancel).performClick();
        // Cancel closes the share dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
