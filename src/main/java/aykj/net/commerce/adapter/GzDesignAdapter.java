/*
 * Binds an editable list where each row is a list of DesignResultItem entries that share one
 * title, and typing in a field writes straight back into the matching item. onBindViewHolder first
 * strips the previous TextWatchers from a recycled holder. It then routes each item by its iname
 * to a pair of EditTexts (A and B), fills them and attaches fresh watchers, keeping each watcher
 * in the EditText's tag so the next bind can find it. Because the watchers change the items in
 * place, getDataSet returns the user's edits. addDataItem grows the list by cloning the last row's
 * structure with empty values.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.DesignResultItem;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 示范田设计
 */

public class GzDesignAdapter extends BaseRecyclerAdapter<GzDesignAdapter.ViewHolder> {
    /**
     * Outer list holds one entry per displayed row; each inner list holds the items whose values
     * fill that row's fields.
     */
    private List<List<DesignResultItem>> dataSet = new ArrayList<>();//数据源集合
    public List<List<DesignResultItem>>  getDataSet() {
        return dataSet;
    }
    public void setDataSet(List<List<DesignResultItem>>  dataSet) {
        // Replaces the reference without notifying; since watchers edit the items in place,
        // whoever holds this list sees edits as they happen.
        this.dataSet = dataSet;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    /**
     * Every row inflates the same layout, which holds the title and eight EditTexts, two for each
     * handled iname.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        // 创建初始化布局
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_demonstrate_design_add, parent, false);
        return new ViewHolder(v,true);
    }

    public void onBindViewHolder(ViewHolder holder, int i,boolean isItem) {
        // Must run before any setText: a recycled holder still carries watchers bound to the items
        // of the row it showed before, and setText would fire them and overwrite those items'
        // values with this row's text.
        unwatch(holder.edt_timeA, holder.edt_timeB, holder.edt_nameA, holder.edt_nameB,
                holder.edt_amountA, holder.edt_amountB, holder.edt_typeA, holder.edt_typeB);
        // Null or empty inner lists bind nothing, leaving the holder's fields as they were.
        List<DesignResultItem> items =getItem(i);
        if (items!=null && items.size()>0){
            for (DesignResultItem item:items) {
                // Set for every item in the row, so the last item's itname is the one shown.
                holder.tv_itname.setText(item.getItname());
                // Items whose iname matches none of the four cases are skipped; each case owns one
                // A/B pair of fields.
                switch (item.getIname()){
                    case "施肥时间":
                        // Text is set before the watcher is attached, so filling the field does
                        // not echo back into the item.
                        holder.edt_timeA.setText(item.getResultA());
                        // The watcher captures this item, so each keystroke writes the full field
                        // text into its resultA; only onTextChanged does any work.
                        watch(holder.edt_timeA, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                Log.i("onTextChanged:",charSequence.toString());
                                item.setResultA(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        // Same set-then-watch order for the B field, writing into resultB of the
                        // same item.
                        holder.edt_timeB.setText(item.getResultB());
                        watch(holder.edt_timeB, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                Log.i("onTextChanged:",charSequence.toString());
                                item.setResultB(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        break;
                    case "肥料名称":
                        // Same set-then-watch order as the first case, here for the second A/B
                        // pair.
                        holder.edt_nameA.setText(item.getResultA());
                        watch(holder.edt_nameA, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                item.setResultA(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        holder.edt_nameB.setText(item.getResultB());
                        watch(holder.edt_nameB, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                item.setResultB(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        break;
                    case "施肥量":
                        holder.edt_amountA.setText(item.getResultA());
                        watch(holder.edt_amountA, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                item.setResultA(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        holder.edt_amountB.setText(item.getResultB());
                        watch(holder.edt_amountB, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                item.setResultB(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        break;
                    case "施肥方式":
                        holder.edt_typeA.setText(item.getResultA());
                        watch(holder.edt_typeA, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                item.setResultA(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        holder.edt_typeB.setText(item.getResultB());
                        watch(holder.edt_typeB, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                item.setResultB(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        break;
                    default:break;
                }

            }
        }

    }

    /**
     * Removes the watcher stored in each EditText's tag and clears the tag. Fields whose tag holds
     * anything else are left untouched, so a holder bound for the first time passes through
     * without change.
     */
    private void unwatch(EditText... edts) {
        for (EditText edt : edts) {
            if (edt.getTag() instanceof TextWatcher) {
                edt.removeTextChangedListener((TextWatcher) edt.getTag());
                edt.setTag(null);
            }
        }
    }

    /**
     * Tag and listener are set together because unwatch finds the watcher through the tag; a
     * listener added without the tag would stay attached across rebinds.
     */
    private void watch(EditText edt, TextWatcher watcher) {
        edt.setTag(watcher);
        edt.addTextChangedListener(watcher);
    }

    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * No bounds check; a position outside the list throws.
     */
    public List<DesignResultItem> getItem(int pos) {
        return dataSet.get(pos);
    }

    //追加数据
    public void addData(List<List<DesignResultItem>> rows) {
        // Null or empty input is a no-op and sends no notify.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        dataSet.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Appends a new row modelled on the last one: same item ids and inames, blank values, and a
     * group id one higher. With three rows, pos is 3, row 2 is copied and the title suffix is 2. A
     * source groupid of "4" becomes "5".
     */
    public void addDataItem() {
        try {
            int pos = dataSet.size();
            // On an empty list this reads index -1, which throws; the catch below logs it and
            // nothing is added.
            List<DesignResultItem> listItems = dataSet.get(pos - 1);//获取最后一条数据
            List<DesignResultItem> newItems = new ArrayList<>();

            // The suffix is size minus one, computed before the new row is added.
            String itname = "追肥" + (dataSet.size() - 1);
            for (DesignResultItem item : listItems) {
                DesignResultItem newItem = new DesignResultItem();
                // Keeps the identifying fields so the new row has the same shape as its template.
                newItem.setEid(item.getEid());
                newItem.setItid(item.getItid());
                newItem.setItname(itname);
                newItem.setIid(item.getIid());
                newItem.setIname(item.getIname());
                // id and the three values are blanked, so the new row starts empty in every field.
                newItem.setId("");
                newItem.setResultB("");
                newItem.setResultA("");
                newItem.setDetail("");
                // groupid is stored as text, so it is parsed, incremented and turned back into
                // text. A non-numeric value throws NumberFormatException, which is caught below
                // and stops the whole append.
                newItem.setGroupid((new Integer(item.getGroupid()) + 1) + "");
                newItems.add(newItem);
            }
            // Only reached when every item was copied, so a partly built row is never added.
            dataSet.add(newItems);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.i("addDataItem:", e.toString());
        }
    }

    // 清空数据
    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void setData(List<List<DesignResultItem>> rows) {
        // Null or empty input keeps the current rows; clearData is the way to empty the list.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(rows);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_itname;
        EditText edt_timeA, edt_timeB, edt_nameA, edt_nameB, edt_amountA, edt_amountB, edt_typeA, edt_typeB;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_itname = itemView.findViewById(R.id.tv_itname);
            edt_timeA = itemView.findViewById(R.id.edt_timeA);
            edt_timeB = itemView.findViewById(R.id.edt_timeB);
            edt_nameA = itemView.findViewById(R.id.edt_nameA);
            edt_nameB = itemView.findViewById(R.id.edt_nameB);
            edt_amountA = itemView.findViewById(R.id.edt_amountA);
            edt_amountB = itemView.findViewById(R.id.edt_amountB);
            edt_typeA = itemView.findViewById(R.id.edt_typeA);
            edt_typeB = itemView.findViewById(R.id.edt_typeB);
        }
    }
}
