// Stand-in for the hgdendi ExpandableRecyclerView library's
// com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter (library not served): a
// two-level RecyclerView adapter; each group row is followed by its children while it is expanded,
// and tapping an expandable group row expands or folds it.
package com.hgdendi.expandablerecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>,
        ChildBean,
        GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder,
        ChildViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        boolean isExpandable();

        ChildBean getChildAt(int index);
    }

    public abstract static class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        /** Called when a tap expands (true) or folds (false) this group. */
        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }

    /** Expanded groups, by identity. */
    private final Set<GroupBean> expanded = Collections.newSetFromMap(new IdentityHashMap<GroupBean, Boolean>());

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupPosition);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpand);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    /** Shows the children of this group (the group may be handed over before it is in the list). */
    public void expandGroup(GroupBean groupBean) {
        if (groupBean.isExpandable() && expanded.add(groupBean)) {
            notifyDataSetChanged();
        }
    }

    private boolean isExpanded(GroupBean group) {
        return group.isExpandable() && expanded.contains(group);
    }

    private int shownChildren(GroupBean group) {
        return isExpanded(group) ? group.getChildCount() : 0;
    }

    /** {group index, child index or -1 for the group row itself}. */
    private int[] locate(int position) {
        int p = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (p == 0) {
                return new int[]{g, -1};
            }
            p--;
            int n = shownChildren(getGroupItem(g));
            if (p < n) {
                return new int[]{g, p};
            }
            p -= n;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += 1 + shownChildren(getGroupItem(g));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, 0) : onCreateChildViewHolder(parent, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final GroupBean group = getGroupItem(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((ChildViewHolder) holder, group, group.getChildAt(at[1]));
            return;
        }
        final GroupViewHolder groupHolder = (GroupViewHolder) holder;
        onBindGroupViewHolder(groupHolder, group, isExpanded(group));
        groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!group.isExpandable()) {
                    return;
                }
                boolean expanding = !expanded.contains(group);
                if (expanding) {
                    expanded.add(group);
                } else {
                    expanded.remove(group);
                }
                groupHolder.onExpandStatusChanged(BaseExpandableRecyclerViewAdapter.this, expanding);
                notifyDataSetChanged();
            }
        });
    }
}
