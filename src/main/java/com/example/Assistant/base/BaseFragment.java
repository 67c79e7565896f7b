/*
 * Base for the app's fragments. A subclass names its layout through setLayout, which onCreateView
 * inflates. The subclass then receives the inflated view in initView, once onViewCreated has
 * injected annotated views and built the loading and prompt dialogs. It mirrors the activity
 * base's tip toasts, error snackbar and activity-launch helpers, but moreLogin here only cancels
 * the loading dialog and shows no prompt.
 */
package com.example.Assistant.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.Assistant.R;
import com.example.Assistant.dialog.PromptDialog;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.FragmentViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements DataToView<String> {

    private LoadingDailog loading;
    private PromptDialog dialog;
    private View view;

    protected String webSID;

    public SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(getContext());
    private Handler handler = new Handler();
    private QMUITipDialog shownTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int setLayout = setLayout();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注解view
        FragmentViewUtils.inject(this,view);
        this.view = view;
        // The dialogs are built here because getContext is only usable once the fragment is
        // attached. Calling showLoading, hideLoading, error or moreLogin before onViewCreated
        // finds loading still null.
        dialog = new PromptDialog(getContext(), R.style.PromptDialog);
        //初始化加载dialog
        loading = new LoadingDailog.Builder(getContext())
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();

        // Read each time the view is created, so a recreated view picks up the current session id.
        webSID = sharedPreferenceUtils.readString("websid");
        // Called last so that initView can already use the dialogs and webSID.
        initView(view);
    }

    protected abstract int setLayout();

    protected abstract void initView(View view);

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (shownTip != null) {
            // Dismisses only the latest tip so it does not outlive the host window. Earlier tips
            // are left to their one-second timers.
            shownTip.dismiss();
        }
        super.onDestroy();
    }

    protected void showLoading(){
        loading.show();
    }

    protected void hideLoading(){
        loading.dismiss();
    }

    /**
     * 吐司
     */
    public void toast(String tip,  int icon){
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(icon)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        shownTip = tipDialog;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }}, 1000);
    }

    public void toast(String tip){
        toast(tip,QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }
    public void toastFail(String tip){
        toast(tip,QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    //错误信息
    @Override
    public void error(String errMsg) {
        loading.cancel();
        // The snackbar is anchored to the host activity's decor view. getActivity returns null
        // once the fragment is detached, so this requires the fragment to still be attached.
        Snackbar.make(getActivity().getWindow().getDecorView(), errMsg, Snackbar.LENGTH_SHORT).show();
    }

    //多点登录
    @Override
    public void moreLogin(){
        loading.cancel();
    }


    protected void openActivity(Class targetActivityClass) {
        Intent i = new Intent(getContext(), targetActivityClass);
        startActivity(i);
    }

    /**
     * Bounding T by Serializable sends every value through the Serializable putExtra overload. A
     * repeated key keeps the later pair's value.
     */
    protected <T extends Serializable> void openActivity(Class targetActivityClass,Pair<String, T> ...par) {
        Intent i = new Intent(getContext(), targetActivityClass);
        for (Pair<String, T> item: par){
            i.putExtra(item.first,item.second);
        }
        startActivity(i);
    }

    protected <T extends Serializable> void openActivityForResult(Class targetActivityClass,int requestCode,Pair<String, T> ...par) {
        Intent i = new Intent(getContext(), targetActivityClass);
        for (Pair<String, T> item: par){
            i.putExtra(item.first,item.second);
        }
        startActivityForResult(i,requestCode);
    }


    /**
     * Chosen over the varargs overload when no extras are passed, starting the activity for a
     * result with a bare intent.
     */
    protected void openActivityForResult(Class targetActivityClass,int requestCode) {
        Intent i = new Intent(getContext(), targetActivityClass);
        startActivityForResult(i,requestCode);
    }

}
