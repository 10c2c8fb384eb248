/*
 * Shows a list of image paths as grid cells, one image per cell, and is built by ObserveAdapter
 * from each row's comma-split resultB string. Paths come in through setData or addData, and
 * binding loads each one into the cell's ImageView through AppUtil.loadNetImage.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aykj.net.commerce.R;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.StringUtils;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ObserveImagesAdapter extends BaseRecyclerAdapter<ObserveImagesAdapter.ViewHolder> {

    /**
     * Holds the paths in display order; getAdapterItemCount and getItem both read it.
     */
    private List<String> dataSet = new ArrayList<>();

    public ObserveImagesAdapter() {
        super();
    }

    public void setData(List<String> data) {
        // A null or empty list leaves the current paths in place; clearData is what empties the
        // grid.
        if (data != null && !data.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing paths, so passing the same list twice shows each path twice.
     */
    public void addData(List<String> data) {
        if (data != null && !data.isEmpty()) {
            dataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public String getItem(int pos) {
        return dataSet.get(pos);
    }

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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        String item = getItem(position);

        if (item != null) {
            if (item != null) {
                try {
                    // Entries that StringUtils.isEmpty rejects load nothing into the cell.
                    if (!StringUtils.isEmpty(item)) {
                        AppUtil.loadNetImage(item, holder.iv_img);
                    }
                } catch (Exception e) {
                    // A failed load is logged and the cell is left as it was.
                    Log.i("error:", e.toString());
                }
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                // The isItem flag is not read here, so both creation paths build the same holder.
                iv_img = itemView.findViewById(R.id.iv_img);
            } catch (Exception e) {
                Log.i("error:", e.toString());
            }
        }
    }
}
