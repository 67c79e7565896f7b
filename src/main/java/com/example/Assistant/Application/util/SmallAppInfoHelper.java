/*
 * Builds fixed lists of launcher tiles, where each tile pairs a label, an icon, a background color
 * and an explicit Intent for the activity it opens. Every Intent is created against the
 * application context returned by ZGWApp.getContext(). Each call returns a new list with new
 * Intents, and the class keeps no state, so callers may modify the returned lists freely.
 * Background colors rotate through four color resources in tile order.
 */
package com.example.Assistant.Application.util;

import android.content.Intent;

import com.example.Assistant.Application.entity.SmallAppInfo;
import com.example.Assistant.R;
import com.example.Assistant.app.ZGWApp;
import com.example.Assistant.module.broadcast.BroadcastListActivity;
import com.example.Assistant.module.danger.DangerousMainActivity;
import com.example.Assistant.module.debt.DebtClearFaceThanActivity;
import com.example.Assistant.module.elevator.ElevatorHomeActivity;
import com.example.Assistant.module.quality.QualityMainActivity;
import com.example.Assistant.module.raise.RaiseListActivity;
import com.example.Assistant.module.slagcar.SlagcarStatisticsActivity;
import com.example.Assistant.module.storage.YpFileListActivity;
import com.example.Assistant.module.suishoupai.SspCameraActivity;
import com.example.Assistant.module.tower.TowerHomeActivity;
import com.example.Assistant.module.video.VideoOfficeListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取app工具类
 */
public class SmallAppInfoHelper {

    /**
     * 获取常用app数据
     */
    public List<SmallAppInfo> getCommonAppList() {
        // Four tiles, colored bg_1 to bg_4 in order.
        List<SmallAppInfo> list = new ArrayList<>();
        // The Intent is built up front, so a tap only has to start it.
        list.add(new SmallAppInfo("扬尘", R.mipmap.yangchen, R.color.small_app_icon_bg_1, new Intent(ZGWApp.getContext(), RaiseListActivity.class)));
        list.add(new SmallAppInfo("视频", R.mipmap.shiping, R.color.small_app_icon_bg_2, new Intent(ZGWApp.getContext(), VideoOfficeListActivity.class)));
        list.add(new SmallAppInfo("渣土车", R.mipmap.zhatuche, R.color.small_app_icon_bg_3, new Intent(ZGWApp.getContext(), SlagcarStatisticsActivity.class)));
        list.add(new SmallAppInfo("云广播", R.mipmap.guangbo, R.color.small_app_icon_bg_4, new Intent(ZGWApp.getContext(), BroadcastListActivity.class)));
        return list;
    }

    /**
     * 获取现场管理数据
     */
    public List<SmallAppInfo> getSceneManageList() {
        // Eight tiles; the colors restart at bg_1 on the fifth tile, so the sequence is
        // 1,2,3,4,1,2,3,4.
        List<SmallAppInfo> list = new ArrayList<>();
        // Quality and safety open the same activity and differ only in the boolean "isQuality"
        // extra.
        Intent intentQuality = new Intent(ZGWApp.getContext(), QualityMainActivity.class);
        // Two separate Intent objects are needed because each one carries its own extra value; a
        // shared Intent would leave both tiles with the last value set.
        intentQuality.putExtra("isQuality", true);
        Intent intentSafe = new Intent(ZGWApp.getContext(), QualityMainActivity.class);
        intentSafe.putExtra("isQuality", false);
        list.add(new SmallAppInfo("质量", R.mipmap.zhiliang, R.color.small_app_icon_bg_1, intentQuality));
        list.add(new SmallAppInfo("安全", R.mipmap.anquan, R.color.small_app_icon_bg_2, intentSafe));
        list.add(new SmallAppInfo("塔机", R.mipmap.taji, R.color.small_app_icon_bg_3, new Intent(ZGWApp.getContext(), TowerHomeActivity.class)));
        list.add(new SmallAppInfo("电梯", R.mipmap.dianti, R.color.small_app_icon_bg_4, new Intent(ZGWApp.getContext(), ElevatorHomeActivity.class)));
        // From this tile on the color cycle starts again.
        list.add(new SmallAppInfo("云盘", R.mipmap.yunpan, R.color.small_app_icon_bg_1, new Intent(ZGWApp.getContext(), YpFileListActivity.class)));
        list.add(new SmallAppInfo("清欠", R.mipmap.gongzi, R.color.small_app_icon_bg_2, new Intent(ZGWApp.getContext(), DebtClearFaceThanActivity.class)));
        list.add(new SmallAppInfo("危险源", R.mipmap.weixianyuan, R.color.small_app_icon_bg_3, new Intent(ZGWApp.getContext(), DangerousMainActivity.class)));
        list.add(new SmallAppInfo("随手拍", R.mipmap.suishoupai, R.color.small_app_icon_bg_4, new Intent(ZGWApp.getContext(), SspCameraActivity.class)));
        return list;
    }

}
