/*
 * Lists observation entries, one DesignDetailResultItem per row. Each row shows a numbered title,
 * the item's detail text, one image from resultA and a two-column grid of images built from the
 * comma-separated resultB. On every bind the row's nested RecyclerView gets a new layout manager
 * and a new MyPublishDetailObservImageAdapter, so nothing of a previous row's grid survives
 * recycling. The Context passed to the constructor is used only for that grid layout manager.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.DesignDetailResultItem;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NumberToChn;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 观测明细
 */

public class GzObserveDetailAdapter extends BaseRecyclerAdapter<GzObserveDetailAdapter.ViewHolder> {
    private Context context;
    /**
     * Flat list with one observation per row; starts empty.
     */
    private List<DesignDetailResultItem> dataSet = new ArrayList<>();//数据源集合
    //获取数据集合
    public List<DesignDetailResultItem> getDataSet() {
        return dataSet;
    }
    //设置数据集合
    public void setDataSet(List<DesignDetailResultItem> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * 构造函数
     */
    public GzObserveDetailAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        //这里可以返回你想要的viewType，然后onCreateViewHolder可以根据viewType创建不同的ViewHolder
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_demonstrate_observe_detail, viewGroup, false);
        return new ViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, boolean isItem) {
        DesignDetailResultItem items=getItem(position);
        // The title number is one-based: position 0 passes 1 to NumberToChn.NumberToChn, whose
        // result is placed between fixed text.
        viewHolder.title.setText(".第"+ NumberToChn.NumberToChn(position+1)+"次观测/施肥");
        viewHolder.detail.setText(items.getDetail());
        // resultA is passed to AppUtil.loadNetImage as the source of the single image shown in
        // imga.
        AppUtil.loadNetImage(items.getResultA(), viewHolder.imga);
        viewHolder.recyclerView .setHasFixedSize(true);
        // Replaced on each bind, so a recycled holder always lays out its grid in two columns.
        viewHolder.recyclerView .setLayoutManager(new GridLayoutManager(context, 2));
        MyPublishDetailObservImageAdapter adapter =new MyPublishDetailObservImageAdapter();
        // Splitting on commas gives one grid cell per piece: "a.jpg,b.jpg" yields two entries,
        // while an empty resultB yields one empty entry because split keeps the single empty
        // string.
        List<String> list= Arrays.asList(items.getResultB().split(","));
        adapter.setData(list);
        viewHolder.recyclerView .setAdapter(adapter);
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public DesignDetailResultItem getItem(int pos) {
        return dataSet.get(pos);
    }

    //追加数据
    public void addData(List<DesignDetailResultItem> rows) {
        // Null or empty input is a no-op and sends no notify.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        dataSet.addAll(rows);
        notifyDataSetChanged();
    }

    // 清空数据
    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void setData(List<DesignDetailResultItem> rows) {
        // Null or empty input keeps the current rows; clearData is needed to empty the list.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(rows);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,detail;
        ImageView imga;
        RecyclerView recyclerView;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            detail = itemView.findViewById(R.id.detail);
            imga = itemView.findViewById(R.id.imga);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }


}
