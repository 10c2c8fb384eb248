/*
 * Drives an expandable RecyclerView of task groups, where each group's title row comes from a
 * TaskParentEntity and its child rows show TaskChildEntity progress. The base adapter asks this
 * class for the group count and group items; child rows are bound from the childBean objects it
 * passes in. Each child row shows the description, a count, the score, and either a finished mark
 * or an overall count that can be tapped. Tapping that count passes the child to
 * TaskItemsOnClickListener, and the row icon is picked from the child's tag string.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.TaskChildEntity;
import aykj.net.commerce.entity.TaskParentEntity;
import aykj.net.commerce.utils.AppUtil;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseExpandableRecyclerViewAdapter<TaskParentEntity, TaskChildEntity, TaskAdapter.GroupVH, TaskAdapter.ChildVH> {


    /**
     * Backs getGroupCount and getGroupItem; setmList swaps in the caller's list object itself,
     * while setData clears and refills whichever list is current.
     */
    private List<TaskParentEntity> mList = new ArrayList<>();
    public TaskItemsOnClickListener taskItemsOnClickListener;

    /**
     * After this call the adapter and the caller share one list, so a later setData also clears
     * and refills the caller's list. No notify is made here, so the screen changes only on a later
     * notify.
     */
    public void setmList(List<TaskParentEntity> mList) {
        this.mList = mList;
    }

    public void setTaskItemsOnClickListener(TaskAdapter.TaskItemsOnClickListener taskItemsOnClickListener) {
        this.taskItemsOnClickListener = taskItemsOnClickListener;
    }

    /**
     * Null or empty input is ignored and the old groups stay; this class has no method to clear
     * them.
     */
    public void setData(List<TaskParentEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public TaskParentEntity getGroupItem(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_parent, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, TaskParentEntity groupBean, boolean isExpand) {
        // Only the group title is bound; the expand state passed in does not change this row.
        holder.task_name.setText(groupBean.getTaskName());
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_child, parent, false));
    }


    @Override
    public void onBindChildViewHolder(ChildVH holder, TaskParentEntity groupBean, TaskChildEntity childBean) {

        // Final copy so the click listener below can capture the child.
        final TaskChildEntity taskChild = childBean;
        holder.tx_task_name.setText(childBean.getConfDesc());
        // Example: completeTimes 2 and limitTimes 5 show as 完成2/5; a score of 10 shows as +10.
        holder.tx_task_num.setText("完成" + childBean.getCompleteTimes() + "/" + childBean.getLimitTimes());
        holder.tv_task_single.setText("+" + childBean.getScore());

        // Only the string "0" counts as unfinished; any other value, null included, shows the
        // finished image. Example: totals 3 and 10 show as 3/10.
        if ("0".equals(childBean.getCompleteFlag())) {
            holder.img_finished.setVisibility(View.GONE);
            holder.tv_unfinish.setVisibility(View.VISIBLE);
            holder.tv_unfinish.setText(childBean.getTotalCompleteTimes() + "/" + childBean.getTotalLimitTimes());
        } else {
            holder.img_finished.setVisibility(View.VISIBLE);
            holder.tv_unfinish.setVisibility(View.GONE);
        }

        // Set on every bind, but a GONE view takes no touches, so only unfinished rows react. The
        // null check lets rows bind before any listener is registered.
        holder.tv_unfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("unfinish:",taskChild.getTag());
                if(null!=taskItemsOnClickListener){
                    taskItemsOnClickListener.taskItemOnClick(taskChild);
                }

            }
        });

        Log.i("tag:", childBean.getTag() + " -- " + childBean.getConfDesc());

        // Picks the icon from the tag. Several tags share an icon: NEWS and NEWS_VIEW use read,
        // TOPIC and TOPIC_ADD use answer, and TOOL_SEEDS and TOOL_FERTILIZER use seed. Tags not
        // listed clear the image. A null tag makes this String
        // switch throw NullPointerException.
        switch (childBean.getTag()) {
            case "CLICK_ACTION_NEWS":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_read, holder.imageView);
                break;

            case "CLICK_ACTION_NEWS_REPLY":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_comment, holder.imageView);
                break;
            case "CLICK_ACTION_NEWS_SHARE":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_share, holder.imageView);
                break;
            case "CLICK_ACTION_NEWS_LIKE":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_like, holder.imageView);
                break;
            case "CLICK_ACTION_NEWS_VIEW":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_read, holder.imageView);
                break;
            case   "CLICK_ACTION_TOPIC":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_answer, holder.imageView);
                break;
            case "CLICK_ACTION_ACCOUNT_BAND":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_register, holder.imageView);
                break;

            case "CLICK_ACTION_USER_PROFILE":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_person_info, holder.imageView);
                break;
            case "CLICK_ACTION_GAME":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_game, holder.imageView);
                break;
            case "CLICK_ACTION_TOPIC_ADD":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_answer, holder.imageView);
                break;
            case "CLICK_ACTION_TOPIC_REPLY":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_comment, holder.imageView);
                break;
            case "CLICK_ACTION_TOOL_SEEDS":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_seed, holder.imageView);

                break;
            case "CLICK_ACTION_TOOL_PESTICIDES":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_pesticides, holder.imageView);
                break;
            case "CLICK_ACTION_TOOL_FERTILIZER":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_seed, holder.imageView);

                break;
            case "CLICK_ACTION_TOOL_NODE":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_store, holder.imageView);

                break;
            case "CLICK_ACTION_TOOL_DEMONSTRATION":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_test, holder.imageView);

                break;
            case "CLICK_ACTION_TOOL_PRODUCEPRICE":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_farm_products, holder.imageView);

                break;
            case "CLICK_ACTION_TOOL_CALCFERTILIZER":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_calculator, holder.imageView);

                break;
            case "CLICK_ACTION_TOOL_CALCFORMULA":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_formula, holder.imageView);

                break;
            case "CLICK_ACTION_BEGINER_TASK":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_person_info, holder.imageView);

                break;

            case "CLICK_ACTION_TOOL_NUTRITIONSCHEME":
                AppUtil.loadDrawableRes(R.mipmap.ic_task_earth, holder.imageView);

                break;

            default:
                // Holders are recycled, so without clearing, a row with an unknown tag would keep
                // the icon of the row its holder showed before.
                holder.imageView.setImageDrawable(null);
                break;

        }

    }


    /**
     * Child row views, looked up once when the row is inflated so that binds do not repeat
     * findViewById.
     */
    static class ChildVH extends RecyclerView.ViewHolder {
        TextView tx_task_name;
        ImageView img_finished;
        TextView tv_unfinish;
        TextView tx_task_num;
        TextView tv_task_single;
        ImageView imageView;

        ChildVH(View itemView) {
            super(itemView);
            tx_task_name = itemView.findViewById(R.id.tx_task_name);
            img_finished = itemView.findViewById(R.id.img_finished);
            tv_unfinish = itemView.findViewById(R.id.tv_unfinish);
            tx_task_num = itemView.findViewById(R.id.tx_task_num);
            tv_task_single = itemView.findViewById(R.id.tv_task_single);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }


    /**
     * Group row holder with only a title view.
     */
    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        TextView task_name;

        GroupVH(View itemView) {
            super(itemView);
            task_name = itemView.findViewById(R.id.task_name);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
        }

    }

    /**
     * Receives the child whose unfinished count was tapped.
     */
    public interface TaskItemsOnClickListener {
        void taskItemOnClick(TaskChildEntity taskChild);
    }

}
