/*
 * Lists the contacts of one group. Tapping a row toggles a panel with the phone number and call
 * and message buttons. The open flag lives on each Contact, so a row view built again later shows
 * the same state. Calling goes through a CALL_PHONE permission check on API 23 and above;
 * messaging opens a composer addressed to the number.
 */
package com.example.Assistant.Linkman.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.Assistant.Linkman.entity.Contact;
import com.example.Assistant.R;

import java.util.Calendar;
import java.util.List;

public class LinmanListAdapter extends BaseAdapter{

    private Context mContext;
    private List<Contact> list = null;
    /**
     * Set to the position of the last row toggled open or closed.
     */
    private Integer previous = null;

    public LinmanListAdapter(Context context, List<Contact> list) {
        this.mContext = context;
        this.list = list;
    }

    public List<Contact> getList() {
        return list;
    }

    public void setList(List<Contact> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call, so the panel's visibility is set again from
        // contact.isOpen() rather than carried over from a recycled view.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_linkman_list, null);

        Contact contact = list.get(position);

        TextView linmanListName = (TextView) convertView.findViewById(R.id.linkman_list_name);
        RelativeLayout linkmanListRl = (RelativeLayout) convertView.findViewById(R.id.linkman_list_rl);
        TextView linkmanListPhone = (TextView) convertView.findViewById(R.id.linkman_list_phone);
        TextView linkmanDialing = (TextView) convertView.findViewById(R.id.linkman_list_dialing);
        TextView linkmanSendMessage = (TextView) convertView.findViewById(R.id.linkman_list_send_message);

        RelativeLayout linkmanListItemRl = (RelativeLayout) convertView.findViewById(R.id.linkman_list_item_rl);

        View linkmanListDivision = convertView.findViewById(R.id.linkman_list_division);
        // The divider is hidden under the last row only.
        if (position == list.size() - 1) {
            linkmanListDivision.setVisibility(View.GONE);
        }

        if (contact.isOpen()) {
            linkmanListRl.setVisibility(View.VISIBLE);
        } else {
            linkmanListRl.setVisibility(View.GONE);
        }

        // Flips the contact's open flag and updates this row's panel directly, without
        // notifyDataSetChanged.
        linkmanListItemRl.setOnClickListener(view -> {
            contact.setOpen(!contact.isOpen());

            list.get(position).setOpen(contact.isOpen());
            if (contact.isOpen()) {
                linkmanListRl.setVisibility(View.VISIBLE);
            } else {
                linkmanListRl.setVisibility(View.GONE);
            }
            previous = position;
        });

        // The context is cast to Activity here, so this click needs the adapter to have been built
        // with an Activity context.
        linkmanDialing.setOnClickListener(view -> callPhone(contact.getPhone(), (Activity) mContext));

        linkmanSendMessage.setOnClickListener(view -> sendSMS(contact.getPhone(), mContext));

        linmanListName.setText(contact.getName());
        linkmanListPhone.setText(contact.getPhone());
        return convertView;
    }

    /**
     * Below API 23 it dials at once. From API 23 it dials only if CALL_PHONE is already granted;
     * otherwise it requests the permission with request code 1 and does not dial, so the user has
     * to tap again after granting. The rationale and non-rationale branches make the same request.
     */
    public void callPhone(String phone, Activity mContext) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                } else {
                    ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            } else {//有权限，直接拨号
                mContext.startActivity(intent);
            }
        } else {
            //低于23（6.0）版本,直接拨号
            mContext.startActivity(intent);
        }
    }

    public void sendSMS(String phone, Context mContext) {
        // The smsto: URI opens a message composer with the number filled in and no body text.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        mContext.startActivity(intent);
    }

    /**
     * Forwards a click only when more than 1000 ms have passed since the last forwarded one.
     * Because lastClickTime starts at 0, the first click always passes. Clicks at 5000, 5600 and
     * 6100 ms forward the first and third: 600 is not over 1000, but 1100 is. The timing state
     * belongs to each listener instance.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;
        public abstract void onNoDoubleClick(View v);

        @Override
        public void onClick(View view) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(view);
            }
        }
    }
}
