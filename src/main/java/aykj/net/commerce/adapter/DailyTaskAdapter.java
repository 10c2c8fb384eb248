/*
 * Shows a list of tasks, one row per TaskChildEntity, with a description, progress within the
 * limit, a score bonus, and either a status label or a finished mark chosen by completeFlag. The
 * tag string of each row picks its icon, and the tag CLICK_ACTION_INDEX instead turns the status
 * label into a gray "使用中" badge whose taps are not passed on. Taps on the label of any other task
 * go to the registered TaskItemsOnClickListener. Rows are recycled, so each view holder keeps the
 * label's original look and each bind restores it before any change that depends on the tag.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.TaskChildEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskAdapter extends BaseRecyclerAdapter<DailyTaskAdapter.ViewHolder> {
    private List<TaskChildEntity> dataSet = new ArrayList<>();
    private Context context;

    public DailyTaskAdapter(Context context) {
        // The context supplies the gray badge drawable and color for CLICK_ACTION_INDEX rows, and
        // it serves as the log tag when binding fails.
        this.context = context;
    }

    public List<TaskChildEntity> getDataSet() {
        return dataSet;
    }

    /**
     * Replaces the list without refreshing the view; setData, addData and clearData then act on
     * whichever list is current.
     */
    public void setDataSet(List<TaskChildEntity> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Public, so it can also be assigned directly; while it is null, label taps do nothing.
     */
    public TaskItemsOnClickListener taskItemsOnClickListener;

    public void setTaskItemsOnClickListener(TaskItemsOnClickListener listener) {
        this.taskItemsOnClickListener = listener;
    }


    /**
     * A null or empty list is ignored and keeps the current rows; clearData is the way to empty
     * them.
     */
    public void setData(List<TaskChildEntity> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<TaskChildEntity> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public TaskChildEntity getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public DailyTaskAdapter.ViewHolder getViewHolder(View view) {
        return new DailyTaskAdapter.ViewHolder(view,false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated without attaching, because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_child, parent, false);
        return new ViewHolder(v,true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // Any exception while binding, including the NullPointerException that a switch on a null
        // tag throws, is logged and ends the binding of this row.
        try {
            final TaskChildEntity item = getItem(position);
            holder.tx_task_name.setText(item.getConfDesc());
            // For example, completeTimes 2 and limitTimes 5 show "完成2/5", and a score of 10 shows
            // "+10".
            holder.tx_task_num.setText("完成" + item.getCompleteTimes() + "/" + item.getLimitTimes());
            holder.tv_task_single.setText("+" + item.getScore());
            // Only the exact string "0" counts as unfinished; any other value, null included,
            // shows the finished image. An unfinished task's label shows total progress, such as
            // 7/20.
            if ("0".equals(item.getCompleteFlag())) {
                holder.img_finished.setVisibility(View.GONE);
                holder.tv_unfinish.setVisibility(View.VISIBLE);
                holder.tv_unfinish.setText(item.getTotalCompleteTimes() + "/" + item.getTotalLimitTimes());
            } else {
                holder.img_finished.setVisibility(View.VISIBLE);
                holder.tv_unfinish.setVisibility(View.GONE);
            }
            // Reset before the tag switch runs, so a holder last bound to CLICK_ACTION_INDEX loses
            // its gray styling, while the switch can still restyle this row.
            holder.tv_unfinish.setBackground(holder.unfinishBackground);
            holder.tv_unfinish.setTextColor(holder.unfinishTextColors);
            holder.tv_unfinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is read at tap time from the bound item, and CLICK_ACTION_INDEX rows
                    // never reach the listener.
                    Log.i("unfinish:", item.getTag());
                    if (taskItemsOnClickListener != null && !item.getTag().equals("CLICK_ACTION_INDEX"))
                        taskItemsOnClickListener.taskItemOnClick(item);
                }
            });

            Log.i("tag:", item.getTag() + " -- " + item.getConfDesc());
            // Several tags share an icon. CLICK_ACTION_NEWS and CLICK_ACTION_NEWS_VIEW both use
            // the read icon, and CLICK_ACTION_TOOL_SEEDS and CLICK_ACTION_TOOL_FERTILIZER both use
            // the seed icon.
            switch (item.getTag()) {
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
                case "CLICK_ACTION_TOPIC":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_answer, holder.imageView);
                    break;
                case "CLICK_ACTION_TOPIC_ADD":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_answer, holder.imageView);
                    break;
                case "CLICK_ACTION_TOPIC_REPLY":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_comment, holder.imageView);
                    break;
                case "CLICK_ACTION_GAME":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_game, holder.imageView);
                    break;
                case "CLICK_ACTION_USER_PROFILE":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_person_info, holder.imageView);
                    break;
                case "CLICK_ACTION_ACCOUNT_BAND":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_register, holder.imageView);
                    break;
                case "CLICK_ACTION_BEGINER_TASK":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_person_info, holder.imageView);
                    break;
                case "CLICK_ACTION_TOOL_NODE":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_store, holder.imageView);
                    break;
                case "CLICK_ACTION_TOOL_CALCFERTILIZER":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_calculator, holder.imageView);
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
                case "CLICK_ACTION_TOOL_DEMONSTRATION":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_test, holder.imageView);
                    break;
                case "CLICK_ACTION_TOOL_PRODUCEPRICE":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_farm_products, holder.imageView);
                    break;
                case "CLICK_ACTION_TOOL_CALCFORMULA":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_formula, holder.imageView);
                    break;
                case "CLICK_ACTION_TOOL_NUTRITIONSCHEME":
                    AppUtil.loadDrawableRes(R.mipmap.ic_task_earth, holder.imageView);
                    break;
                // Forces the label visible even when the completeFlag branch hid it. The gray
                // background and text color set here are restored to the holder's originals on
                // the next bind.
                case "CLICK_ACTION_INDEX":
                    holder.tv_unfinish.setVisibility(View.VISIBLE);
                    holder.tv_unfinish.setText("使用中");
                    holder.tv_unfinish.setBackground(context.getDrawable(R.drawable.bg_integral_tofinish_gray));
                    holder.tv_unfinish.setTextColor(context.getColor(R.color.colorContent));
                    break;
                // An unlisted tag changes neither the icon nor the label.
                default:
                    break;
            }
        }catch (Exception e){
            Log.i(context+"",e.toString());
        }
    }

    /**
     * Receives the bound entity when its status label is tapped, for every tag except
     * CLICK_ACTION_INDEX.
     */
    public interface TaskItemsOnClickListener {
        void taskItemOnClick(TaskChildEntity dataBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_task_name, tx_task_num, tv_unfinish, tv_task_single;
        ImageView img_finished, imageView;
        /**
         * Read from the freshly inflated layout before any bind has touched the label, so these
         * hold the layout's own defaults.
         */
        Drawable unfinishBackground;
        ColorStateList unfinishTextColors;

        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            tx_task_name = itemView.findViewById(R.id.tx_task_name);
            img_finished = itemView.findViewById(R.id.img_finished);
            tv_unfinish = itemView.findViewById(R.id.tv_unfinish);
            unfinishBackground = tv_unfinish.getBackground();
            unfinishTextColors = tv_unfinish.getTextColors();
            tx_task_num = itemView.findViewById(R.id.tx_task_num);
            tv_task_single = itemView.findViewById(R.id.tv_task_single);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count equals the list size, with no header slot.
        return dataSet.size();
    }
}
