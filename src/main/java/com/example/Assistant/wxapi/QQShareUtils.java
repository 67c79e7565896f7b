/*
 * Shares the app's download page through the Tencent QQ SDK, to a QQ friend or to Qzone, using the
 * link and description held in ShareUtils. onClickShare builds a Tencent instance, a bundle of
 * share fields and a listener that reports the outcome as a toast on the calling activity.
 */
package com.example.Assistant.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.example.Assistant.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享App的网页到QQ
 */
public class QQShareUtils {

    public static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * @param flag 0 QQ好友，1 QQ空间
     */
    public void onClickShare(Activity activity, int flag) {
        // A new Tencent instance is made from APP_ID and the application context on every call;
        // this class holds none between shares.
        Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
        String title = activity.getString(R.string.app_name);
        // Each of the three callbacks shows one short toast on the calling activity, and onError
        // adds the SDK's error message.
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError error) {
                Toast.makeText(activity, "分享失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        };
        Bundle params = new Bundle();
        // Only flag 0 goes to a QQ friend; 1 and every other value fall to the Qzone branch.
        if (flag == 0) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, ShareUtils.SHARE_DESCRIPTION);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, ShareUtils.SHARE_URL);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, title);
            tencent.shareToQQ(activity, params, listener);
        } else {
            // Qzone takes its own type key but the title, summary and URL keys reached through
            // QzoneShare, and gets no app name.
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, ShareUtils.SHARE_DESCRIPTION);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, ShareUtils.SHARE_URL);
            tencent.shareToQzone(activity, params, listener);
        }
    }
}
