/*
 * Feeds a recycler list of delivery addresses, where each row shows receiver, phone and a
 * space-joined region plus detail line, and offers edit, delete, set-default and row-select
 * actions through AddressItemsOnClickListener. All methods share one backing list, dataSet, whose
 * entries also carry two UI flags. The checked flag marks the default and drives the checkbox and
 * label; checkIsVisible toggles the edit and delete buttons. Mutators change dataSet and then call
 * notifyDataSetChanged so visible rows rebind from those flags.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.AddressEntity;
import aykj.net.commerce.utils.StringUtils;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseRecyclerAdapter<AddressAdapter.ViewHolder> {
    /**
     * Host callbacks; when this is null at bind time, rows are drawn without new click or check
     * handlers.
     */
    private AddressItemsOnClickListener addressItemsOnClickListener;

    public void setAddressItemsOnClickListener(AddressItemsOnClickListener addressItemsOnClickListener) {
        this.addressItemsOnClickListener = addressItemsOnClickListener;
    }

    /**
     * Backing list for every row; positions passed to callbacks and to getItem, removeItem and
     * setDefaultItemCheck index into it.
     */
    private List<AddressEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * Replaces the contents in place; a null or empty list is ignored, so the rows already shown
     * stay as they are.
     */
    public void setData(List<AddressEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Appends a page after the current rows; null or empty input changes nothing.
     */
    public void addData(List<AddressEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }
    /**
     * The position must be within 0..size-1, otherwise List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        dataSet.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Leaves one default: every entry is unchecked first, then the entry at position is checked,
     * e.g. rows 0..2 with row 0 checked and position 2 leave only row 2 checked.
     */
    public void setDefaultItemCheck(int position) {
        for (AddressEntity.DataBean.ListBean data : dataSet) {
            data.setChecked(false);
        }
        AddressEntity.DataBean.ListBean data = dataSet.get(position);
        data.setChecked(true);
        dataSet.set(position, data);
        notifyDataSetChanged();
    }

    public AddressEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    /**
     * Builds a holder over a view supplied by the base class rather than inflating item_address;
     * ids missing from that view leave the matching fields null.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final AddressEntity.DataBean.ListBean listBean = getItem(position);
        // An exception while binding, such as one from a null holder field, is logged and leaves
        // the row partly bound instead of crashing the list.
        try {
            final AddressEntity.DataBean.ListBean item = listBean;
            if (item != null) {
                Log.i("checked",""+item.getChecked());
                holder.tx_receiver.setText(item.getReceiver());
                holder.tv_mobile.setText(item.getMobile());
                holder.tx_detail.setText(item.getProvince() +" "+item.getCity()+" " + item.getDistrict() +" " +item.getDetail());
                if(item.getCheckIsVisible()){
                    holder.tv_update.setVisibility(View.VISIBLE);
                    holder.tv_del.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_update.setVisibility(View.GONE);
                    holder.tv_del.setVisibility(View.GONE);
                }

                // INVISIBLE rather than GONE keeps the label's space, so default and non-default
                // rows keep the same layout.
                if(item.getChecked()){
                    holder.tv_default.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_default.setVisibility(View.INVISIBLE);
                }
                // The listener is detached before setChecked so that restoring the checkbox state
                // on a recycled holder does not fire the handler of the row it showed before.
                holder.check_defaultflag.setOnCheckedChangeListener(null);
                holder.check_defaultflag.setChecked(item.getChecked());
                if (addressItemsOnClickListener != null) {
                    holder.check_defaultflag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Only a change to checked is reported; unchecking a box sends nothing
                            // to the host.
                            if(b) {
                                // The position is the one captured at bind time and matches
                                // dataSet until the list changes and the rows rebind.
                                addressItemsOnClickListener.addressItemSetDefault(item, position);
                            }
                        }
                    });
                    holder.tv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addressItemsOnClickListener.addressItemDelOnClick(item, position);
                        }
                    });
                    holder.tv_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addressItemsOnClickListener.addressItemUpdateOnClick(item);
                        }
                    });

                    holder.ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addressItemsOnClickListener.addressItemSelOnClick(item);
                        }
                    });

                }
            }
        } catch (Exception ex) {
            Log.i("error:",ex.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }
    /**
     * Sets checkIsVisible on every entry, showing or hiding edit and delete on all rows at once;
     * with an empty list nothing is redrawn.
     */
    public void setVisibleCheck(Boolean visible) {
        Log.i("changechecked:","setVisibleCheck");
        for (final AddressEntity.DataBean.ListBean data : dataSet) {
            data.setCheckIsVisible(visible);
            notifyDataSetChanged();
        }
    }

    /**
     * Joins the ids of checked entries with commas in list order, e.g. checked ids 3 and 7 give
     * "3,7"; returns an empty string when none is checked.
     */
    public String getItemChecked() {
        String ids = "";
        for (int i = 0; i < dataSet.size(); i++) {
            final AddressEntity.DataBean.ListBean data = dataSet.get(i);
            if(data.getChecked()){
                // The first id goes in without a separator, so no leading comma is added.
                if(StringUtils.isEmpty(ids)) {
                    ids+=dataSet.get(i).getId();
                }else {
                    ids+=","+dataSet.get(i).getId();
                }
            }
        }
        return ids;
    }
    /**
     * Caches the row's child views once per inflated view so binding does not search the layout
     * each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_receiver,tv_mobile,tx_detail,tv_update,tv_del,tv_default;
        CheckBox check_defaultflag;
        LinearLayout ll_root;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                tx_receiver = itemView.findViewById(R.id.tx_receiver);
                tv_mobile = itemView.findViewById(R.id.tv_mobile);
                tx_detail = itemView.findViewById(R.id.tx_detail);
                tv_update = itemView.findViewById(R.id.tv_update);
                tv_del = itemView.findViewById(R.id.tv_del);
                check_defaultflag = itemView.findViewById(R.id.check_defaultflag);
                tv_default = itemView.findViewById(R.id.tv_default);
                ll_root = itemView.findViewById(R.id.ll_root);
            }catch (Exception ex){
                Log.i("error:",ex.toString());
            }
        }
    }

    /**
     * Row actions reported to the host; delete and set-default also pass the row's position.
     */
    public interface AddressItemsOnClickListener {
        void addressItemDelOnClick(AddressEntity.DataBean.ListBean item, int position);

        void addressItemUpdateOnClick(AddressEntity.DataBean.ListBean item);

        void addressItemSetDefault(AddressEntity.DataBean.ListBean item, int position);

        void addressItemSelOnClick(AddressEntity.DataBean.ListBean item);
    }

}
