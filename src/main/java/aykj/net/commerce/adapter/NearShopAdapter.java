/*
 * Lists nearby shops in a pull-to-refresh RecyclerView. Each row shows the shop's picture with
 * rounded corners, its name, address and phone, and its straight-line distance from a point given
 * to the constructor. The distance is computed for each row at bind time with AMap's
 * calculateLineDistance and is shown in metres below 1000 and in kilometres from 1000 up. Row taps
 * go to an OnItemClickListener with the row position. setData, addData and clearData replace,
 * append to or empty the one backing list that binding and counting read.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ShopEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.utils.AppUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class NearShopAdapter extends BaseRecyclerAdapter<NearShopAdapter.ViewHolder>  {

    private List<ShopEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Origin for every distance shown. It is set only in the constructor and has no setter, so all
     * rows measure from this one point.
     */
    private LatLng latLng;

    public NearShopAdapter(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view,false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_near,parent,false);
        return new ViewHolder(v,true);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        ShopEntity.DataBean.ListBean item = getItem(position);
        if (item != null){
            // The picture is loaded with a corner radius of 8 passed to AppUtil.
            AppUtil.loadNetImageWithRadius(item.getPic(),holder.img, 8);
            holder.title.setText(item.getName());
            holder.content.setText(item.getAddress());
            holder.label.setText(item.getTel());
            // 计算距离

            double distance = AMapUtils.calculateLineDistance(latLng, new LatLng(item.getY(), item.getX()));

            // Example: 2345 m is shown as getDecimalNumber(2.345) followed by "km", and 850 m as
            // getDecimalNumber(850) followed by "m".
            if (distance >= 1000){
                holder.distance.setText(AppUtil.getDecimalNumber(distance/1000).concat("km"));
            }else {
                holder.distance.setText(AppUtil.getDecimalNumber(distance).concat("m"));
            }


            // The closure captures the position at bind time and passes it to the listener, and
            // the caller can use getItem to turn it into a shop.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });

        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public void setData(List<ShopEntity.DataBean.ListBean> list){
        // Null or empty input is ignored and the current shops stay; clearData empties the list.
        if (list != null && !list.isEmpty()){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ShopEntity.DataBean.ListBean> list){
        if (list != null && !list.isEmpty()){
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public ShopEntity.DataBean.ListBean getItem(int pos){
        return dataSet.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Looks up the row's five views once per holder; the isItem flag is not read.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private TextView title;
        private TextView content;
        private TextView label;
        private TextView distance ;

        ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            img = itemView.findViewById(R.id.itemNearShopImg);
            title = itemView.findViewById(R.id.itemNearShopTitleTxt);
            content = itemView.findViewById(R.id.itemNearShopContentTxt);
            label = itemView.findViewById(R.id.itemNearShopLabelTxt);
            distance = itemView.findViewById(R.id.itemNearShopDistanceTxt);
        }
    }
}
