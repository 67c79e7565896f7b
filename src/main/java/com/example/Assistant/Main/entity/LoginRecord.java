/*
 * Keeps the accounts that have logged in as a JSON array of User, stored in shared preferences
 * under one key with the most recent first. save moves or inserts the user at the front with its
 * password cleared, and remove drops the first entry with a matching account.
 */
package com.example.Assistant.Main.entity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.entitly.User;
import com.example.Assistant.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginRecord {
    private SharedPreferenceUtils preferences;
    private static String name = "user_login_list";

    public LoginRecord(Context context) {
        preferences = SharedPreferenceUtils.getSharedUtils(context);
    }

    public void save(User user) {
        // 登录记录只保存账号信息，不保存密码
        user.setPassword(null);
        String list_json = preferences.readString(name);
        if (list_json == null || TextUtils.isEmpty(list_json) ){
            List<User> users = new ArrayList<>();
            users.add(user);
            String json = JSON.toJSONString(users);
            preferences.saveString(name, json);
        } else {
            List<User> list = JSON.parseObject(list_json, new TypeReference<ArrayList<User>>() {
            });
            // Only the first entry with the same account is removed, and then the user goes to
            // index 0. For example, stored [a, b, c] and saving b gives [b, a, c].
            for (int i = 0; i < list.size(); i++) {
                User temp = list.get(i);
                if (temp.getAccout().equals(user.getAccout())){
                    list.remove(i);
                    break;
                }
            }
            list.add(0, user);
            String json = JSON.toJSONString(list);
            preferences.saveString(name, json);
        }
    }

    public void remove(String userId) {
        String list_json = preferences.readString(name);
        ArrayList<User> list = JSON.parseObject(list_json, new TypeReference<ArrayList<User>>() {
        });
        for (int i = 0; i < list.size(); i++) {
            User user = list.get(i);
            if (user.getAccout().equals(userId)) {
                list.remove(i);
                String json = JSON.toJSONString(list);
                preferences.saveString(name, json);
                // Preferences are rewritten only when a match is found, so an unknown account
                // leaves storage untouched.
                return;
            }
        }
    }
}
