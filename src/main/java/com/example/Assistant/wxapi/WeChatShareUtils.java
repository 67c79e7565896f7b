/*
 * Sends the app's download page to WeChat as a webpage message: ShareUtils gives the link and
 * description, the app name is the title and the launcher icon the thumbnail, and the share dialog
 * closes once the request is sent.
 */
package com.example.Assistant.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.example.Assistant.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 分享App的网页到微信
 */
public class WeChatShareUtils {

    /**
     * @param flag 0 朋友圈，1 微信好友
     */
    public static void shareWeb(Context context, IWXAPI api, Dialog dialog, int flag) {
        // With no api or no WeChat client, it only shows a toast and returns, leaving the dialog
        // open.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ShareUtils.SHARE_URL;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = context.getString(R.string.app_name);
        message.description = ShareUtils.SHARE_DESCRIPTION;
        message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the word webpage followed by the current time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Flag 0 posts to the timeline; any other value goes to a chat session.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        dialog.dismiss();
    }
}
