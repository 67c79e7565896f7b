/*
 * Shows teams as expandable rows, each with a nested member list built by
 * LabourEducateSelectPersonListAdapter, and gathers the members ticked in every team into
 * selectList. Expanding a team whose member list is still null sends one GET for that team's
 * members, and the result is cached on the Team so later binds build the nested list from memory.
 * This adapter registers itself as each nested adapter's OnSelectListener, so ticks and unticks in
 * any team arrive at onSelect and onUnselect here. setSelectList must be called before the first
 * tick, because onSelect adds to that list directly.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.tu.loadingdialog.LoadingDailog;
import com.example.Assistant.R;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.module.labour.entity.Team;
import com.example.Assistant.utils.ResultCode;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabourEducateSelectPersonAdapter extends RecyclerView.Adapter<LabourEducateSelectPersonAdapter.ViewHolder> implements LabourEducateSelectPersonListAdapter.OnSelectListener {

    private Context context;
    /**
     * Blocking dialog, neither cancellable nor dismissed by an outside tap, shown while the member
     * request runs.
     */
    private LoadingDailog loading;
    private List<Team> list;
    /**
     * Members chosen across all teams; removal matches entries by getId.
     */
    private List<LabourUser> selectList;

    public void setList(List<Team> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Team> getList() {
        return this.list;
    }

    public List<LabourUser> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<LabourUser> selectList) {
        this.selectList = selectList;

        // A null argument is replaced by an empty list, so getSelectList returns a list after this
        // call.
        if (selectList == null)
            this.selectList = new ArrayList<LabourUser>();
    }

    public LabourEducateSelectPersonAdapter(Context context) {
        this.loading = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();

        this.context = context;
    }

    public LabourEducateSelectPersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_labour_educate_select_person, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Team data = list.get(position);

        // With fixed size set and nested scrolling turned off, the inner list moves with the outer
        // list instead of scrolling by itself.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);

        holder.name.setText(data.getTeamName());

        // Open state is kept on the Team object, not the holder, so it survives rebinds. Arrow
        // rotation 0 means open and -90 means closed.
        holder.listLayout.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);
        holder.arrows.setRotation(data.isOpen() ? 0 : -90);

        holder.nameLayout.setOnClickListener(v -> {
            data.setOpen(!data.isOpen());

            if (data.isOpen()) {
                holder.arrows.setRotation(0);
                holder.listLayout.setVisibility(View.VISIBLE);

                // A fetch happens only when a team opens and its members have never been cached. A
                // team that loaded an empty list is not fetched again, but one whose response was
                // not OK still has a null list and is fetched on the next open.
                if (data.getList() == null)
                    requestLabourRosterList(data.getId(), position, holder);
            } else {
                holder.listLayout.setVisibility(View.GONE);
                holder.arrows.setRotation(-90);
            }
        });

        // Cached members get a fresh nested adapter tied to this team's position. An empty or
        // missing list shows the no-members text instead.
        if (data.getList() != null && data.getList().size() > 0) {
            holder.personNo.setVisibility(View.GONE);

            LabourEducateSelectPersonListAdapter listAdapter = new LabourEducateSelectPersonListAdapter(context);
            listAdapter.setTeamListIndex(position);
            listAdapter.setOnSelectListener(this);
            holder.recyclerView.setAdapter(listAdapter);
            listAdapter.setList(data.getList());
        } else {
            holder.personNo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * 选择一个成员
     *
     * @param teamListIndex 班组
     * @param index         班组成员下标
     */
    public void onSelect(int teamListIndex, int index, LabourUser labourUser) {
        // The member is tagged with its team position and its position within the team before it
        // is added. For example, ticking the third member of the second team stores {1, 2}.
        labourUser.setIndex(new int[]{teamListIndex, index});
        selectList.add(labourUser);
    }

    /**
     * 取消选择一个成员
     *
     * @param teamListIndex 班组
     * @param index         班组成员下标
     */
    public void onUnselect(int teamListIndex, int index, LabourUser labourUser) {
        loading.show();


        if (selectList != null) {
            // Only the first entry whose id equals the member's id is removed. Entries must have
            // non-null ids, because equals is called on them.
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).getId().equals(labourUser.getId())) {
                    selectList.remove(i);
                    break;
                }
            }
        }

        loading.dismiss();
    }

    /**
     * 获取班组成员列表
     */
    public void requestLabourRosterList(String teamId, final int position, final ViewHolder holder) {
        loading.show();

        // The team-member query sends pageNum "1" and pageSize "0" as paging values, together with
        // the team id.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "0");
        map.put("id", teamId);
        OKhttpManager.getInstance().get("http://api.example/lwbuilding_record/l/team/appTeamPerson", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                TypeReference<ResultCode<Page<LabourUser>>> type = new TypeReference<ResultCode<Page<LabourUser>>>() {
                };
                ResultCode<Page<LabourUser>> rs = JSON.parseObject(result, type);

                // A new nested adapter is attached whatever the response status. A response that
                // is not OK therefore leaves an empty inner list and shows the no-members text.
                final LabourEducateSelectPersonListAdapter listAdapter = new LabourEducateSelectPersonListAdapter(context);
                listAdapter.setTeamListIndex(position);
                listAdapter.setOnSelectListener(LabourEducateSelectPersonAdapter.this);

                holder.recyclerView.setAdapter(listAdapter);

                if (rs.isOk_200()) {
                    listAdapter.setList(rs.getData().getList());

                    // The same member list is cached on the Team at this position, so reopening
                    // the team and later binds reuse it without a new request.
                    list.get(position).setList(rs.getData().getList());
                }

                loading.dismiss();

                // 无班组成员
                if (listAdapter.getItemCount() > 0) {
                    holder.personNo.setVisibility(View.GONE);
                } else {
                    holder.personNo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                loading.dismiss();

                // On a failed request, the no-members text follows whatever adapter the inner list
                // already has.
                if (holder.recyclerView.getAdapter() != null && holder.recyclerView.getAdapter().getItemCount() > 0) {
                    holder.personNo.setVisibility(View.GONE);
                } else {
                    // 无班组成员
                    holder.personNo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView arrows;
        TextView name;
        RecyclerView recyclerView;
        QMUIAlphaLinearLayout nameLayout;
        RelativeLayout listLayout;
        TextView personNo;

        public ViewHolder(View itemView) {
            super(itemView);
            // Holders of this adapter are never recycled, so each team row keeps its own inner
            // RecyclerView and views.
            setIsRecyclable(false);

            arrows = itemView.findViewById(R.id.item_labour_educate_select_person_arrows);
            name = itemView.findViewById(R.id.item_labour_educate_select_person_name);
            recyclerView = itemView.findViewById(R.id.item_labour_educate_select_person_recycler_view);
            nameLayout = itemView.findViewById(R.id.item_labour_educate_select_person_name_layout);
            listLayout = itemView.findViewById(R.id.item_labour_educate_select_person_list_layout);
            personNo = itemView.findViewById(R.id.item_labour_educate_select_person_no);
        }
    }
}
