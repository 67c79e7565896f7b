/*
 * Lists the contacts of one department, grouped under their first letters. The departmentId extra
 * of the launching Intent drives a single request. Each returned entry becomes a Contact with its
 * name and phone. onSuccess sorts the contacts, groups them, keeps the groups in list and installs
 * a new adapter. The side-bar menu uses list to scroll to the group for a tapped letter. The
 * empty-state image follows the adapter's item count, so data shown earlier stays visible after a
 * failed or empty response.
 */
package com.example.Assistant.Linkman;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Linkman.adapter.LinmanClassifyListAdapter;
import com.example.Assistant.Linkman.entity.Contact;
import com.example.Assistant.Linkman.entity.ContactClassify;
import com.example.Assistant.Linkman.entity.MailInfo;
import com.example.Assistant.Linkman.view.SiderBarMenu;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表页
 */

@ContentView(R.layout.activity_linkman_list)
public class LinkmanListActicity extends BaseActivity implements View.OnClickListener {
    private ListView contacts;
    private RelativeLayout search;
    private TextView tvTips;
    private SiderBarMenu sbmView;
    /**
     * Groups in display order, one per first letter. It stays null until the first successful
     * load, and its indexes are passed directly to setSelection.
     */
    private List<ContactClassify> list;
    /**
     * Extras of the launching Intent, which must contain "departmentId".
     */
    private Bundle bundle;
    private LinmanClassifyListAdapter adapter;
    private ImageView noData;
    @Override
    protected void initView() {
        contacts = (ListView) findViewById(R.id.linkman_list_contact);
        search = (RelativeLayout) findViewById(R.id.linkman_list_search);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        sbmView = (SiderBarMenu) findViewById(R.id.linkman_list_sbm);
        noData = (ImageView) findViewById(R.id.linkman_list_no_data);
        sbmView.setTextView(tvTips);
        // Read before loadContactData, because the request takes its department id from here.
        bundle = getIntent().getExtras();
        loadContactData();
        setListener();
    }

    /**
     * 描述：监听对象
     */
    private void setListener(){
        search.setOnClickListener(this);
        sbmView.setOnStrSelectCallBack(new SiderBarMenu.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Taps before any data has loaded do nothing.
                if (list != null){
                    for (int i = 0;i < list.size();i++){
                        // The comparison ignores case, and only the first matching group is used.
                        // A letter with no group leaves the scroll position as it is.
                        if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())){
                            contacts.setSelection(i);
                            return;
                        }
                    }
                }

            }
        });
    }

    /**
     * 描述：根据部门获取通讯录数据
     */
    public void loadContactData(){
        Map<String,String> map = new HashMap<>();
        // Sent as the department filter for the address-list request.
        map.put("departmentId",bundle.getString("departmentId"));
        OKhttpManager.getInstance().get("http://assistant.example/lwbuilding_record/l/api2/getAddressList", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // The loading indicator is hidden on both the success path and the error path.
                hideLoding();
                ResultCode<List<MailInfo>> result = JSON.parseObject(response, new TypeReference<ResultCode<List<MailInfo>>>(){});
                // Only a successful, non-empty response rebuilds the list, and any other response
                // leaves the previous adapter in place.
                if (result.isOk_200()&& result.getData() != null && result.getData().size() > 0){
                    List<Contact> data = new ArrayList<>();
                    for (MailInfo mailInfo : result.getData()) {
                        // Only the name and the phone number are carried from each entry into the
                        // Contact.
                        Contact contact = new Contact(mailInfo.getName());
                        contact.setPhone(mailInfo.getPhoneNum());
                        data.add(contact);
                    }
                    onSuccess(data);
                }

                // The empty-state image checks the adapter, not this response.
                if (adapter != null && adapter.getCount() > 0){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                // The error message is shown before the empty-state check.
                toastFail(msg);
                if (adapter != null && adapter.getCount() > 0){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * ListView加载成功
     */
    public void onSuccess(List<Contact> data){
        //联系人排序
        Collections.sort(data);
        //联系人分类
        ContactClassify contactClassify , temp;
        // Each contact is matched against the groups built so far by a linear scan. For example,
        // sorted contacts with first letters A, A, B yield a group A with 2 contacts and a group B
        // with 1.
        List<ContactClassify> result = new ArrayList<>();
        for (Contact contact : data) {
            // Reset for each contact, so a match for the previous contact is never reused.
            temp = null;
            for (ContactClassify classify : result) {
                //比较
                if (contact.getFirstLetter().equals(classify.getFirstLetter())){
                    temp = classify;
                    break;
                }
            }
            //没有新建
            if (temp == null){
                contactClassify = new ContactClassify();
                contactClassify.setFirstLetter(contact.getFirstLetter());
                contactClassify.setList(new ArrayList<Contact>());
                result.add(contactClassify);
                temp = contactClassify;
            }
            temp.getList().add(contact);
        }
        // Assigned together with the new adapter, so the side bar searches the same groups that
        // are displayed.
        list = result;
        adapter = new LinmanClassifyListAdapter(this,result);
        contacts.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linkman_list_search:
                // Opens the same search screen as the department fragment.
                startActivity(new Intent(this,LinkmanSearchActivity.class));
                break;
             default:
                break;
        }
    }
}
