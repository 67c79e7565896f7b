/*
 * Builds lists of contact entries from the Android contacts provider. Each entry is a map with a
 * "name" key and, where a number exists, a "mobile" key. getAllContact walks the Contacts table
 * and runs a second query per contact on the Phone table, giving one entry per phone number plus a
 * name-only entry for a contact with no number. getSimpleContact reads the Phone table once with
 * the fixed column list, sorted by the primary sort key, so contacts without numbers never appear.
 * Both read through the ContentResolver of the Context given to the constructor.
 */
package com.example.Assistant.Linkman.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.ContentValues.TAG;

public class ReadContact {
    //在读写字段是需要指定字段
    private static final String[] CONTACTOR_ION = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
    };
    /**
     * Used only to reach the ContentResolver that both queries go through.
     */
    private Context context;

    public ReadContact(Context context){
        this.context = context;
    }

    /**
     * 读取通讯录
     */
    public List<Map<String,Object>> getAllContact(){
        //读取所有的联系人
        Uri contactCountUri = ContactsContract.Contacts.CONTENT_URI;

        ContentResolver resolver = context.getContentResolver();
        // A null projection and null selection return every column of every contact, and each row
        // drives one nested phone query below.
        Cursor cursorCount = resolver.query(contactCountUri,null,null,null,null);
        List<Map<String,Object>> data = new ArrayList<>();
        //循环遍历
        while (cursorCount.moveToNext()){
            //获取联系人的ID号码
            String contactId = cursorCount.getString(cursorCount.getColumnIndex(ContactsContract.Contacts._ID));
            Map<String,Object> map = new HashMap<>();
            //获取联系人的姓名
            String username = cursorCount.getString(cursorCount.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            map.put("name",username);
            //接下来查询这个联系人的电话号码
            //再次获取联系人的ID号码
            String contactId1 = cursorCount.getString(cursorCount.getColumnIndex(ContactsContract.Contacts._ID));
            //使用ContentResolver 查找联系人的电话号码
            Cursor cursorPhone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = "+contactId1,null,null);
            // Each phone row becomes its own entry, so a contact with two numbers yields two maps
            // with the same name and different "mobile" values.
            while (cursorPhone.moveToNext()){
                String phone = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Copying the base map keeps the entries independent; putting into map itself
                // would leave every entry of this contact holding the last number.
                Map<String,Object> phoneMap = new HashMap<>(map);
                phoneMap.put("mobile",phone);
                data.add(phoneMap);
            }
            // A contact with zero phone rows is still listed once, holding only "name", so callers
            // must allow a missing "mobile" key.
            if (cursorPhone.getCount() == 0) {
                data.add(map);
            }
            //关闭资源
            cursorPhone.close();
        }
        cursorCount.close();
        return data;
    }
    /**
     * Single-query variant: one entry per Phone row in sort-key order, so a contact with several
     * numbers appears several times and a contact with none is absent.
     */
    public List<Map<String,Object>> getSimpleContact(){
        List<Map<String,Object>> data = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACTOR_ION,
                    null, null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null) {
                int idName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                while (cursor.moveToNext()) {
                    Map<String,Object> map = new HashMap<>();
                    String phone = cursor.getString(phoneIdx);
                    String name = cursor.getString(nameIdx);
                    String contactId = cursor.getString(idName);
                    map.put("name",name);
                    map.put("mobile",phone);
                    data.add(map);
                }
            }
        } catch (Exception e) {
            // A failure in the query or while reading is logged, and the rows collected so far are
            // still returned; the list is empty if the query itself fails.
            Log.e(TAG, e.getMessage());
        } finally {
            // The finally block closes the cursor whether the loop ends normally or by exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }
}
