/*
 * Lets the user search contacts by name and keeps a history of past search terms. On start it
 * binds the views, focuses the search box and raises the keyboard, wires the listeners, then
 * rebuilds history chips from a JSON list kept in shared preferences. The keyboard's search action
 * appends the term to the in-memory history, rewrites the stored JSON, adds a chip and asks a
 * remote endpoint for matching contacts. Results are sorted, grouped by first letter and shown
 * through LinmanClassifyListAdapter. The field `list` holds the history used by loading, adding
 * and clearing, and `adapter` holds the latest result set, which decides whether the no-data image
 * shows.
 */
package com.example.Assistant.Linkman;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Linkman.adapter.LinmanClassifyListAdapter;
import com.example.Assistant.Linkman.entity.Contact;
import com.example.Assistant.Linkman.entity.ContactClassify;
import com.example.Assistant.Linkman.entity.MailInfo;
import com.example.Assistant.Main.view.LoginEditText;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.DensityUtil;
import com.example.Assistant.utils.OperationInputMethod;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_linkman_search)
public class LinkmanSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private LoginEditText searchBox;
    private TextView searchCancel;
    private ImageView linkmanSearchEmptHistory;
    private FlexboxLayout flexboxLayout;
    private TextView searchDustbinBtn;
    private LinearLayout searcListRl;
    private RelativeLayout searcHistoryRl;
    private ListView searchList;
    /**
     * Search history, one map per entry with the single key "content", for example
     * [{"content":"Li"}] once serialized; it is written back to preferences whole on every search.
     */
    private List<Map<String, String>> list;
    private ImageView noData;
    /**
     * Null until the first successful response; a later failed or empty-data response keeps the
     * previous adapter and its rows.
     */
    private LinmanClassifyListAdapter adapter;

    /**
     * init must run first because every later step uses the views it looks up; the history is
     * built last, once the chip container is available.
     */
    @Override
    protected void initView() {
        init();
        showSoftInputFromWindow();
        setListener();
        historicalSearchRecord();
    }

    public void init(){
        searchBox = (LoginEditText) findViewById(R.id.linkman_search_box);
        searchCancel = (TextView) findViewById(R.id.linkman_search_cancel);
        linkmanSearchEmptHistory = (ImageView) findViewById(R.id.linkman_search_empty_history);
        flexboxLayout = (FlexboxLayout) findViewById(R.id.flexbox_layout);
        searchDustbinBtn = (TextView) findViewById(R.id.linkman_search_dustbin_btn);
        searcListRl = (LinearLayout) findViewById(R.id.linkman_search_list_rl);
        searcHistoryRl = (RelativeLayout) findViewById(R.id.linkman_searc_history_rl);
        searchList = (ListView) findViewById(R.id.linkman_search_list);
        noData = (ImageView) findViewById(R.id.linkman_search_no_data);
    }

    private void setListener(){
        searchCancel.setOnClickListener(this);
        searchDustbinBtn.setOnClickListener(this);
        searchBox.setOnEditorActionListener(this);
        // Tapping the right-hand drawable empties the box, keeps only the left search icon, and
        // swaps the result panel back for the history panel.
        searchBox.setmRightListener(new LoginEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                searchBox.setText("");
                Drawable drawable = getResources().getDrawable(R.drawable.search);
                searchBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                searcListRl.setVisibility(View.GONE);
                searcHistoryRl.setVisibility(View.VISIBLE);
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The left icon is always the search drawable; the cross appears on the right only
                // while there is text, so there is a clear target only when something can be
                // cleared.
                Drawable drawable = getResources().getDrawable(R.drawable.search);
                if (s.toString() != null && !s.toString().equals("")) {
                    Drawable right = getResources().getDrawable(R.mipmap.cross);
                    searchBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, right, null);
                } else {
                    searchBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        });
    }

    public void historicalSearchRecord() {
        // An absent or empty stored value means no history, so parsing is skipped.
        String string = sharedPreferenceUtils.readString("linkman_search_record");

        try {
            if (!TextUtils.isEmpty(string)) {
                list = JSON.parseObject(string, new TypeReference<List<Map<String, String>>>() {
                });
            }
            // When nothing was parsed an empty list is created so later searches can append to it.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.size() > 0) {
                for (int i = 0 ; i < list.size(); i ++) {
                    TextView textView = getItemTextView(list.get(i).get("content"));
                    flexboxLayout.addView(textView);
                }
            } else {
                // With no entries only the empty-history view is made visible; no chips are added.
                linkmanSearchEmptHistory.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView getItemTextView(String content) {
        TextView textView = new TextView(this);
        // Each chip is 40dp tall and as wide as its text; the same 10dp value serves as margin on
        // all four sides and as left and right padding.
        FlexboxLayout.LayoutParams p = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this,40));
        int margin = DensityUtil.dip2px(this, 10);
        p.setMargins(margin, margin, margin, margin);
        p.setAlignSelf(AlignSelf.FLEX_START);
        textView.setLayoutParams(p);
        textView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(margin,0,margin,0);
        textView.setText(content);

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a chip copies its term into the box without starting a search; the text
                // watcher then shows the cross icon.
                searchBox.setText(content);
            }
        });

        return textView;
    }

    /**
     * The box is made focusable and given focus before the keyboard is shown, so typed input goes
     * to it.
     */
    public void showSoftInputFromWindow() {
        //弹出软键盘
        searchBox.setFocusable(true);
        searchBox.setFocusableInTouchMode(true);
        searchBox.requestFocus();
        OperationInputMethod.showSoftInputFromWindow(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linkman_search_cancel:
                //关闭软键盘
                OperationInputMethod.closeInputMethod(this);
                finish();
                break;
            case R.id.linkman_search_dustbin_btn:
                // Storing an empty string makes historicalSearchRecord treat the history as empty
                // the next time this screen opens.
                sharedPreferenceUtils.saveString("linkman_search_record", "");
                if (list != null) {
                    list.clear();
                }
                flexboxLayout.removeAllViews();
                linkmanSearchEmptHistory.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false leaves the editor's
        // default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent = textView.getText().toString();
            Map<String, String> map = new HashMap<>();
            map.put("content", searchContent);
            // The term is appended as typed, so repeated or empty searches are stored as separate
            // entries and the whole list is serialized again each time.
            list.add(map);
            sharedPreferenceUtils.saveString("linkman_search_record", JSON.toJSONString(list));

            TextView textView1 = getItemTextView(searchContent);
            flexboxLayout.addView(textView1);
            linkmanSearchEmptHistory.setVisibility(View.GONE);

            // The history is updated and shown before the request is sent, so it records the term
            // whatever the request returns.
            searchContacts(searchContent);
        }
        return false;
    }

    public void searchContacts(String name) {
        showLoading();
        // The result panel replaces the history panel as soon as loading starts, before any
        // response arrives.
        searcListRl.setVisibility(View.VISIBLE);
        searcHistoryRl.setVisibility(View.GONE);

        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        OKhttpManager.getInstance().get("http://contacts.example/lwbuilding_record/l/api2/getAddressList", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<List<MailInfo>> resultCode =
                        JSON.parseObject(result, new TypeReference<ResultCode<List<MailInfo>>>(){});
                // A response that is not OK or that has no data leaves the old adapter in place.
                // A search with no match replaces it with an empty one.
                if (resultCode.isOk_200() && resultCode.getData() != null) {
                    // Each MailInfo becomes a Contact carrying its name and phone; this local list
                    // hides the history field of the same name.
                    List<Contact> list = new ArrayList<>();
                    for (MailInfo item : resultCode.getData()) {
                        Contact contact = new Contact(item.getName());
                        contact.setPhone(item.getPhoneNum());
                        list.add(contact);
                    }
                    searchContactsSuccess(list);
                }
                // The no-data image follows whatever adapter is current.
                if (adapter != null && adapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String exception) {
                // On error the loading indicator is hidden and the no-data image follows the
                // adapter from the previous search, whose results stay visible.
                hideLoding();
                if (adapter != null && adapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sorts with Contact's natural ordering, then puts each contact in the group whose first
     * letter equals its own, creating the group on first sight. Groups keep the order in which
     * their letters first appear, and a matching contact joins its group wherever it falls in the
     * list: letters A, A, B give group A with two contacts, then group B with one.
     */
    public void searchContactsSuccess(List<Contact> list) {
        //使用sort方法进行排序
        Collections.sort(list);
        List<ContactClassify> data = new ArrayList<>();
        ContactClassify classify;
        for (Contact contact : list) {
            classify = null;
            // A linear scan over the groups built so far; the first group with an equal letter is
            // used.
            for (ContactClassify item : data) {
                if (contact.getFirstLetter().equals(item.getFirstLetter())) {
                    classify = item;
                    break;
                }
            }
            if (classify == null) {
                classify = new ContactClassify();
                classify.setFirstLetter(contact.getFirstLetter());
                classify.setList(new ArrayList<>());
                data.add(classify);
            }
            classify.getList().add(contact);
        }
        // Each call makes a new adapter, which replaces any earlier one on the list view.
        adapter = new LinmanClassifyListAdapter(this, data);
        searchList.setAdapter(adapter);
    }

}
