/*
 * Reads the signed-in user's data back from shared preferences. The user and the office list are
 * stored as JSON text and parsed with fastjson on each call, while the office name and session id
 * are plain strings.
 */
package com.example.Assistant.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.Main.util.AllOffice;
import com.example.Assistant.app.ZGWApp;
import com.example.Assistant.entitly.User;

import java.util.ArrayList;
import java.util.List;

public class UserUtil {

    public static User getUser(){
        SharedPreferenceUtils sharedUtils = SharedPreferenceUtils.getSharedUtils(ZGWApp.getContext());
        // With no stored user, parseObject receives null and returns null, so callers must handle
        // a null User.
        return JSON.parseObject(sharedUtils.readString("user", null),User.class);
    }

    public static String getOfficeName(){
        SharedPreferenceUtils sharedUtils = SharedPreferenceUtils.getSharedUtils(ZGWApp.getContext());
        return sharedUtils.readString("office_name");
    }

    public static List<AllOffice> getAllOffice(){
        SharedPreferenceUtils sharedUtils = SharedPreferenceUtils.getSharedUtils(ZGWApp.getContext());
        List<AllOffice> listDate = new ArrayList<>();
        String readString = sharedUtils.readString("allOffice");
        if(readString!=null){
            JSONObject jsonObject = JSON.parseObject(readString);
            if(jsonObject!=null){
                // Only a stored response whose code is "200" yields offices; any other code
                // returns the empty list created above.
                if(jsonObject.getString("code").equals("200")){
                    listDate = JSON.parseArray(jsonObject.getString("data"), AllOffice.class);
                }
            }
        }
        return  listDate;
    }

    public static String getWebSid(){
        String websid = SharedPreferenceUtils.getSharedUtils(ZGWApp.getContext()).readString("websid");
        // Never returns null: a missing session id becomes an empty string.
        if(websid==null){
            websid="";
        }
        return websid;
    }
}
