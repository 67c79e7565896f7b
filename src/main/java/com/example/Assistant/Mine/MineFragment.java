/*
 * Shows the signed-in account and the current project name, and sends taps on five rows to their
 * screens or to the share dialog. initView fills the two labels once from UserUtil. onClick is
 * bound to the listed ids and switches on the tapped view's id.
 */
package com.example.Assistant.Mine;

import android.view.View;
import android.widget.TextView;

import com.example.Assistant.Mine.activity.MineAboutUsActivity;
import com.example.Assistant.Mine.activity.MineFeedbackActivity;
import com.example.Assistant.Mine.activity.MineHelpListActivity;
import com.example.Assistant.Mine.activity.MineUserInfoActivity;
import com.example.Assistant.Mine.dialog.MineShareAppDialog;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.entitly.User;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 我的：账号与项目，个人信息、关于我们、帮助、意见反馈、分享App
 */
public class MineFragment extends BaseFragment {

    @ViewInject(R.id.mine_account)
    TextView account;
    @ViewInject(R.id.mine_office_name)
    TextView officeName;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        User user = UserUtil.getUser();
        // With no stored user the account label is blank instead of failing on a null user.
        account.setText(user == null ? "" : user.getAccout());
        officeName.setText(UserUtil.getOfficeName());
    }

    /**
     * Each id here needs a matching case below; an id listed without a case does nothing when
     * tapped.
     */
    @OnClick({R.id.mine_user_info, R.id.mine_about_us, R.id.mine_help, R.id.mine_feedback, R.id.mine_share_app})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_user_info:
                openActivity(MineUserInfoActivity.class);
                break;
            case R.id.mine_about_us:
                openActivity(MineAboutUsActivity.class);
                break;
            case R.id.mine_help:
                openActivity(MineHelpListActivity.class);
                break;
            case R.id.mine_feedback:
                openActivity(MineFeedbackActivity.class);
                break;
            case R.id.mine_share_app:
                new MineShareAppDialog(getActivity(), getContext(), true, true).show();
                break;
        }
    }
}
