/*
 * Drives a list of observation rows, each with one main image, an editable detail text and a grid
 * of extra images. Callers fill rows through setData, addData or addDataItem. They then patch rows
 * in place with changeDataItemA and changeDataItemB, usually after the host reacts to the single
 * or multi add buttons reported through ImagesAddOnClickListener. Binding builds a fresh
 * ObserveImagesAdapter per row from the comma-joined resultB string. It also attaches a
 * TextWatcher that writes edits straight back into the row's GzObserveResult, so getDataSet
 * reflects typed text without any save step.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.GzObserveResult;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.StringUtils;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObserveAdapter extends BaseRecyclerAdapter<ObserveAdapter.ViewHolder> {

    public static String tag = "ObserveAdapter:";
    /**
     * Backing list shared by every mutator and by binding. getDataSet hands out this same list, so
     * callers that change it directly must call a notify method themselves.
     */
    private List<GzObserveResult> dataSet = new ArrayList<>();
    /**
     * Reassigned on each bind, so it refers to the grid adapter of whichever row was bound last.
     */
    public ObserveImagesAdapter observeImagesAdapter;
    private Context context;
    private ImagesAddOnClickListener imagesAddOnClickListener;

    public ObserveAdapter(Context context) {
        super();
        this.context = context;
    }

    public List<GzObserveResult> getDataSet() {
        return dataSet;
    }

    public void setImagesAddOnClickListener(ImagesAddOnClickListener imagesAddOnClickListener) {
        this.imagesAddOnClickListener = imagesAddOnClickListener;
    }

    /**
     * A null or empty list is ignored and the current rows stay; clearData is the way to empty the
     * list.
     */
    public void setData(List<GzObserveResult> data) {
        if (data != null && !data.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addData(List<GzObserveResult> data) {
        if (data != null && !data.isEmpty()) {
            dataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a blank row carrying only eid. Its other fields stay unset, so it binds with no
     * image, empty text and an empty grid.
     */
    public void addDataItem(String eid) {
        GzObserveResult item = new GzObserveResult();
        item.setEid(eid);
        dataSet.add(item);
        notifyDataSetChanged();
    }

    public void changeDataItemA(int pos, String picpath) {
        GzObserveResult item = dataSet.get(pos);
        item.setResultA(picpath);
        dataSet.set(pos,item);
        notifyDataSetChanged();
    }

    /**
     * resultB holds paths joined by commas: starting empty, adding "p1" then "p2" gives "p1,p2",
     * which binding later splits back into two grid cells. A pos outside the list throws from
     * dataSet.get.
     */
    public void changeDataItemB(int pos, String picpath) {
        GzObserveResult item = dataSet.get(pos);
        String resultB = item.getResultB();
        if (resultB == null || StringUtils.isEmpty(resultB)) {
            item.setResultB(picpath);
        } else {
            resultB += ("," + picpath);
            item.setResultB(resultB);
        }
        dataSet.set(pos,item);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public GzObserveResult getItem(int pos) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demonstrate_observe, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        final GzObserveResult item = getItem(position);

        if (item != null) {
            try {

                // Clearing the drawable when there is no path keeps a recycled holder from showing
                // the previous row's image.
                if (item.getResultA() != null && item.getResultA().length() > 0) {
                    AppUtil.loadNetImage(item.getResultA(), holder.img_a);
                } else {
                    holder.img_a.setImageDrawable(null);
                }

                // A recycled holder must not keep writing into the item it was bound to before
                if (holder.detailWatcher != null) {
                    // Removal must come before setText, because setText fires onTextChanged on any
                    // attached watcher and would copy this row's text into the old item.
                    holder.edt_detail.removeTextChangedListener(holder.detailWatcher);
                }

                holder.edt_detail.setText(item.getDetail());

                //grid照片视图
                observeImagesAdapter = new ObserveImagesAdapter();
                holder.recyclerView.setHasFixedSize(true);
                // Four images per grid row.
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                holder.recyclerView.setAdapter(observeImagesAdapter);

                String detailB = item.getResultB();

                if (detailB != null && detailB.length() > 0) {
                    String[] list = detailB.split(",");
                    List<String> listB = Arrays.asList(list);
                    observeImagesAdapter.setData(listB);
                }

                holder.detailWatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        Log.i("onTextChanged:", charSequence.toString());
                        item.setDetail(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }

                };
                // Attached only after setText, so filling the field from the item does not call
                // setDetail on it.
                holder.edt_detail.addTextChangedListener(holder.detailWatcher);

                // Click listeners are wired only when a listener was registered before this bind;
                // registering later affects rows bound afterwards. The position reported back is
                // the one captured at bind time.
                if (imagesAddOnClickListener != null) {
                    holder.img_single.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imagesAddOnClickListener.imgAddSingleOnClick(position);
                        }
                    });
                    holder.img_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imagesAddOnClickListener.imgAddMoreOnClick(position);
                        }
                    });
                }

            } catch (Exception e) {
                // Any failure is logged and the rest of this row's binding is skipped.
                Log.i(tag, e.toString());
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_a;
        TextView tv_iname;
        RecyclerView recyclerView;//图片集合的grid
        EditText edt_detail;
        ImageView img_single;
        ImageView img_more;
        TextWatcher detailWatcher;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                img_a = itemView.findViewById(R.id.img_a);
                tv_iname = itemView.findViewById(R.id.tv_iname);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                edt_detail = itemView.findViewById(R.id.edt_detail);
                img_single = itemView.findViewById(R.id.img_single);
                img_more = itemView.findViewById(R.id.img_more);
            } catch (Exception e) {
                Log.i(tag, e.toString());
            }
        }

    }

    public interface ImagesAddOnClickListener {
        void imgAddSingleOnClick(int position);
        void imgAddMoreOnClick(int position);
    }
}
