/*
 * Package-private RecyclerView adapter that shows a list of image URLs, loading each one into its
 * row's ImageView with rounded corners through AppUtil.loadNetImageWithRadius. The inflater comes
 * from the application context, so no caller context is needed. setData replaces the contents and
 * refreshes the list only when the new list has items.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aykj.net.commerce.R;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：子栏目资讯适配器
 */
class ItemNewsAdapter extends RecyclerView.Adapter<ItemNewsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<String> dataSet = new ArrayList<>();

    ItemNewsAdapter() {
        inflater = LayoutInflater.from(AppContext.getAppContext());
    }

    public void setData(List<String> list) {
        // An empty list leaves the current images on screen. A null list throws, because isEmpty
        // is called on it.
        if (!list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    private String getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sub_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = getItem(position);
        // The whole row is the image, loaded from the URL string with radius 8.
        AppUtil.loadNetImageWithRadius(item,holder.img,8);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.itemSubNewsImg);
        }
    }
}
