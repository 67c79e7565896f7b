/*
 * Binds each device to a row showing its name with open and close text buttons. Taps are forwarded
 * as row positions to the OpenOrClose callback, so the owner maps positions back to devices. The
 * list given to the constructor is kept as is, so item count and names follow that list.
 * setmOpenOrClose must be called before any row is tapped, because the listeners invoke
 * mOpenOrClose directly.
 */
package com.example.Assistant.Mine.RKE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;

import java.util.List;

/**
 * 电子门禁Adapter
 */
public class ElectronicAccessControlAdapter extends RecyclerView.Adapter<ElectronicAccessControlAdapter.ViewHolder> {

    //电子门禁数据
    private List<ElectronicAccessControl.DataBean> mElectronicAccessControlDataList;

    //上下文
    private Context mContext;

    //开门/关门 接口
    private OpenOrClose mOpenOrClose;

    public OpenOrClose getmOpenOrClose() {
        return mOpenOrClose;
    }

    public void setmOpenOrClose(OpenOrClose mOpenOrClose) {
        this.mOpenOrClose = mOpenOrClose;
    }

    public ElectronicAccessControlAdapter(Context context, List<ElectronicAccessControl.DataBean> mElectronicAccessControlDataList) {

        this.mContext = context;
        this.mElectronicAccessControlDataList = mElectronicAccessControlDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_electronic_access_control, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label texts are fixed, and only the name comes from the data.
        holder.tvItemElectronicAccessControlName.setText(mElectronicAccessControlDataList.get(position).getName());
        holder.tvItemElectronicAccessControlOpen.setText("开门");
        holder.tvItemElectronicAccessControlClose.setText("关门");


        //开门 按钮，点击事件
        holder.tvItemElectronicAccessControlOpen.setOnClickListener(new View.OnClickListener() {
            // The position captured at bind time is what gets passed to open or close.
            @Override
            public void onClick(View v) {

                //开门 接口回调
                mOpenOrClose.open(position);
            }
        });

        //关门 按钮，点击事件
        holder.tvItemElectronicAccessControlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //关门 接口回调
                mOpenOrClose.close(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count is read from the held list on each call, so that list must be non-null.
        return mElectronicAccessControlDataList.size();
    }

    /**
     * Holds the three row text views, each looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //电子门禁名称
        private TextView tvItemElectronicAccessControlName;

        //电子门禁 开门
        private TextView tvItemElectronicAccessControlOpen;

        //电子门禁 关门
        private TextView tvItemElectronicAccessControlClose;

        public ViewHolder(View itemView) {
            super(itemView);

            tvItemElectronicAccessControlName = (TextView) itemView.findViewById(R.id.tv_item_electronic_access_control_name);
            tvItemElectronicAccessControlClose = (TextView) itemView.findViewById(R.id.tv_item_electronic_access_control_close);
            tvItemElectronicAccessControlOpen = (TextView) itemView.findViewById(R.id.tv_item_electronic_access_control_open);
        }
    }


    //开门 关门 接口回调
    interface OpenOrClose {
        /**
         * Both methods receive the adapter position, not a device identifier.
         */
        void open(int position);
        void close(int position);
    }
}
