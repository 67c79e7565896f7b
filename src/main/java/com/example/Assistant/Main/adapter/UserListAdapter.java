/*
 * Shows saved login users in a list, with each row displaying the account and password. The delete
 * icon removes that account from LoginRecord storage and from the list, and tapping the row hands
 * the position and user to the registered OnItemClickListener.
 */
package com.example.Assistant.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.Main.entity.LoginRecord;
import com.example.Assistant.R;
import com.example.Assistant.entitly.User;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private List<User> list = null;
    private LayoutInflater mInflater;
    private Context context;

    public UserListAdapter(Context context, List<User> data) {
        mInflater = LayoutInflater.from(context);
        list = data;
        this.context = context;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, User u);
    }

    /**
     * 设置条目点击监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {

        // A null list is shown as empty instead of failing.
        return list != null ? list.size() : 0;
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
        // A new row is inflated on every call, and convertView is not reused.
        View view = mInflater.inflate(R.layout.login_user_item, null);

        TextView tv_phone = view.findViewById(R.id.tv_phone);
        View root = view.findViewById(R.id.login_user_item_root);
        TextView tv_password = view.findViewById(R.id.tv_password);
        ImageView iv_delete_record = view.findViewById(R.id.iv_delete_record);
        tv_phone.setText(list.get(position).getAccout());
        tv_password.setText(list.get(position).getPassword());
        iv_delete_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is read back from the row's text, which was set from getAccout, and
                // this is the value LoginRecord.remove matches against.
                String phone = tv_phone.getText().toString();
                LoginRecord record = new LoginRecord(context);
                record.remove(phone);
                // The list field is the same object passed to the constructor, so the caller's
                // list shrinks too. notifyDataSetChanged then rebuilds the rows, so each row's
                // listeners capture its new position.
                list.remove(position);
                UserListAdapter.this.notifyDataSetChanged();
            }
        });
//      条目点击事件监听器
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made, so onItemClickListener must be set before any row is
                // tapped.
                onItemClickListener.onItemClick(position, list.get(position));
            }
        });
        return view;

    }
}
