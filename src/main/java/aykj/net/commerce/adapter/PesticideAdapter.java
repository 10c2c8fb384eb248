/*
 * Lists pesticide records with their number, name, type, expiry and manufacturer, and turns two
 * parts of each row into navigation. Tapping the manufacturer opens PesticideSearchCompanyActivity
 * with the manufacturer name under "name". Tapping the detail area opens PesticideDetailActivity
 * with the record id under "id". Rows are loaded with setData for a fresh page or addData for the
 * next page, and dataSet feeds both counting and binding.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.PesticideDetailActivity;
import aykj.net.commerce.activities.PesticideSearchCompanyActivity;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.PesticideEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PesticideAdapter extends BaseRecyclerAdapter<PesticideAdapter.ViewHolder> {

    private List<PesticideEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * A null or empty list is ignored and the current rows stay shown; call clearData first when
     * the result really is empty.
     */
    public void setData(List<PesticideEntity.DataBean.ListBean> data) {
        if (data != null && !data.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after existing rows without removing duplicates, so the caller decides what each
     * page contains.
     */
    public void addData(List<PesticideEntity.DataBean.ListBean> data) {
        if (data != null && !data.isEmpty()) {
            dataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public PesticideEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // One row layout for every position.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // The isItem flag passed here is not read by ViewHolder.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pesticide, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // Declared final so the click listeners below can read the row they were bound with.
        final PesticideEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            holder.numberTxt.setText(item.getPid());
            holder.nameTxt.setText(item.getName());
            holder.typeTxt.setText(item.getType());
            holder.expireTxt.setText(item.getExpend());
            holder.manufactureTxt.setText(item.getFactory());
            // The listener is replaced on every bind, so a recycled holder always acts on the
            // record it currently shows.
            holder.manufactureTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts from the application context rather than an Activity, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set. When the context is null the tap does
                    // nothing.
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, PesticideSearchCompanyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("name", item.getFactory());
                        context.startActivity(intent);
                    }
                }
            });
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        // Only the record id is put in the intent.
                        intent.setClass(context, PesticideDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id",item.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Caches the six views once per inflated row, so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView numberTxt;
        private TextView nameTxt;
        private TextView typeTxt;
        private TextView expireTxt;
        private TextView manufactureTxt;
        private LinearLayout detailLayout;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);

            numberTxt = itemView.findViewById(R.id.itemPesticideNumberTxt);
            nameTxt = itemView.findViewById(R.id.itemPesticideNameTxt);
            typeTxt = itemView.findViewById(R.id.itemPesticideTypeTxt);
            expireTxt = itemView.findViewById(R.id.itemPesticideExpireTxt);
            manufactureTxt = itemView.findViewById(R.id.itemPesticideManufactureTxt);
            detailLayout = itemView.findViewById(R.id.itemPesticideDetailLayout);
        }
    }
}
