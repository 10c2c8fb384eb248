/*
 * Shows a scrolling list of news items and picks one of several looks for each row from the item's
 * image count and its layout code. All looks live in the single item_news layout, and each bind
 * hides or shows its parts. An image count of 0 gives a text-only row, 3 gives a three-column
 * picture grid, and any other count gives a single picture. Items whose layout is the joke code
 * show their content text instead of the title. Callers fill the list with setData, addData or
 * clearData, and must register an OnItemClickListener that receives row taps.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.ItemNewsEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.widgets.SpacesItemDecoration;

import com.andexert.library.RippleView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻列表适配器
 */
public class NewsAdapter extends BaseRecyclerAdapter<NewsAdapter.ViewHolder> {
    /**
     * Items whose layout field equals this value use the joke look: their content text goes into
     * jokeTitle, and the normal title is hidden and cleared.
     */
    private static final String JOKE ="1"; //搞笑
    private OnItemClickListener listener;
    /**
     * Only an image count of exactly 3 takes the grid path; any other non-zero count, such as 1, 2
     * or 5, takes the single-picture path and shows only the first URL.
     */
    private static final int COUNT_ITEM = 3;
    /**
     * Positions passed to bind and to getItem index into this list; setData and addData copy the
     * caller's elements into it rather than keeping the caller's list.
     */
    private List<ItemNewsEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * A null or empty list is ignored, so the old items stay on screen; use clearData to empty the
     * adapter.
     */
    public void setData(List<ItemNewsEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current items, for example the next page, and refreshes the whole list; a
     * null or empty list changes nothing.
     */
    public void addData(List<ItemNewsEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Backed by ArrayList.get, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public ItemNewsEntity.DataBean.ListBean getItem(final int pos) {
        return dataSet.get(pos);
    }

    /**
     * Bind calls this listener on every row tap without a null check, so it must be set before the
     * user can tap a row.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a holder around an existing view without adding the grid spacing decoration; the
     * isItem flag is not read by the ViewHolder constructor.
     */
    @Override
    public NewsAdapter.ViewHolder getViewHolder(View view) {
        return new NewsAdapter.ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A single view type is used, because the different looks are produced by toggling
        // visibility inside one layout.
        return 0;
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        final NewsAdapter.ViewHolder viewHolder = new NewsAdapter.ViewHolder(v, true);
        // Added here, once per created holder, because addItemDecoration adds to the decorations
        // already present; adding it during bind would stack more spacing each time a holder is
        // recycled.
        viewHolder.list.addItemDecoration(new SpacesItemDecoration(5, 3));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder holder, final int position, boolean isItem) {
        final ItemNewsEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            // The img field holds the image count as text and must be a decimal integer, or
            // parseInt throws NumberFormatException out of the bind. For example "0" gives a
            // text-only row, "3" a grid, and "1" a single picture.
            int imgCount = Integer.parseInt(item.getImg());
            if(imgCount==0){
                // Every branch sets each part's visibility and text explicitly, because a recycled
                // holder still shows whatever the previous item left in it.
                holder.itemNewsPaddingView.setVisibility(View.VISIBLE);

                holder.contentLayout.setVisibility(View.GONE);
                holder.list.setVisibility(View.GONE);
                holder.jokeImg.setVisibility(View.GONE);
                holder.title2Txt.setText("");
                if(JOKE.equals(item.getLayout())){ //搞笑类
                    holder.jokeTitle.setVisibility(View.VISIBLE);
                    holder.jokeImg.setVisibility(View.GONE);

                    holder.title.setVisibility(View.GONE);
                    holder.title.setText("");

                    if(!TextUtils.isEmpty(item.getContent())){
                        // Content containing the letter "p", such as "<p>Hi</p>", is parsed with
                        // Html.fromHtml so tags become formatting; any other content is shown as
                        // plain text.
                        if(item.getContent().contains("p")){
                            holder.jokeTitle.setText(Html.fromHtml(item.getContent()));
                        }else {
                            holder.jokeTitle.setText(item.getContent());
                        }
                    }else {
                        holder.jokeTitle.setText("");
                    }
                }else {
                    // Text-only news row: only the title is shown, and the joke views are hidden
                    // and cleared.
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
                    holder.jokeImg.setVisibility(View.GONE);
                    holder.jokeTitle.setVisibility(View.GONE);
                    holder.jokeTitle.setText("");
                }
            }else {
                holder.itemNewsPaddingView.setVisibility(View.GONE);

                // Cleared so that a holder recycled from a single-picture row does not keep its
                // old side title.
                holder.title2Txt.setText("");
                //图模式
                if(imgCount==COUNT_ITEM){
                    //多图
                    holder.contentLayout.setVisibility(View.GONE);
                    holder.jokeImg.setVisibility(View.GONE);
                    // A joke with three images shows only the first image at full width plus its
                    // text, not the grid.
                    if(JOKE.equals(item.getLayout())){ //搞笑类
                        holder.title.setVisibility(View.GONE);
                        holder.title.setText("");

                        holder.list.setVisibility(View.GONE);
                        holder.jokeImg.setVisibility(View.VISIBLE);
                        // The images field is a comma-separated URL list, for example
                        // "a.jpg,b.jpg,c.jpg" splits into three entries and "a.jpg" is loaded. It
                        // must be non-null for split to run.
                        String[] jokeImgList = item.getImages().split(",");
                        AppUtil.loadNetImage(jokeImgList[0], holder.jokeImg);
                        holder.jokeTitle.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(item.getContent())){
                            if(item.getContent().contains("p")){
                                holder.jokeTitle.setText(Html.fromHtml(item.getContent()));
                            }else {
                                holder.jokeTitle.setText(item.getContent());
                            }
                        }else {
                            holder.jokeTitle.setText("");
                        }
                    }else {
                        holder.list.setVisibility(View.VISIBLE);
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
                        holder.jokeTitle.setVisibility(View.GONE);
                        holder.jokeTitle.setText("");

                        holder.title.setText(TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
                        //三列网格布局
                        holder.list.setLayoutManager(new GridLayoutManager(AppContext.getAppContext(), 3));
                        ItemNewsAdapter adapter = new ItemNewsAdapter();

                        String[] imgList = item.getImages().split(",");
                        adapter.setData(Arrays.asList(imgList));
                        holder.list.setAdapter(adapter);
                    }
                }else {
                    // Any non-zero count other than 3: jokes show their text and the first image,
                    // and normal news uses the side-by-side picture layout.
                    if(JOKE.equals(item.getLayout())) { //搞笑类
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.title2Txt.setText("");

                        holder.title.setVisibility(View.GONE);
                        holder.title.setText("");
                        holder.list.setVisibility(View.GONE);

                        holder.jokeTitle.setVisibility(View.VISIBLE);
                        holder.jokeImg.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(item.getContent())){
                            if(item.getContent().contains("p")){
                                holder.jokeTitle.setText(Html.fromHtml(item.getContent()));
                            }else {
                                holder.jokeTitle.setText(item.getContent());
                            }
                        }else {
                            holder.jokeTitle.setText("");
                        }
                        String[] imgList = item.getImages().split(",");
                        AppUtil.loadNetImage(imgList[0], holder.jokeImg);
                    }else {
                        // The single-picture news look uses contentLayout with img and title2Txt.
                        // The plain title view is hidden, so the title text goes into title2Txt
                        // instead.
                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.jokeTitle.setVisibility(View.GONE);
                        holder.jokeTitle.setText("");
                        holder.jokeImg.setVisibility(View.GONE);
                        holder.title.setVisibility(View.GONE);
                        holder.list.setVisibility(View.GONE);

                        String[] imgList = item.getImages().split(",");
                        AppUtil.loadNetImage(imgList[0], holder.img);

                        holder.title2Txt.setText(TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
                    }
                }
            }

            // The channel, time and view-count footer is filled for every item, whatever look was
            // chosen above.
            holder.type.setText(TextUtils.isEmpty(item.getChannelName())?"":item.getChannelName());
            holder.time.setText(TextUtils.isEmpty(item.getIn_time())?"":item.getIn_time());
            // String.valueOf turns the numeric view count into text, so 0 shows as "0".
            holder.readCount.setText(String.valueOf(item.getView_count()));

            // The click handler is replaced on each bind and captures the position this holder was
            // bound to. Every data change calls notifyDataSetChanged, so rows are rebound and
            // receive current positions.
            holder.itemNewsRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            listener.onItemClick(rippleView, position);
                        }
                    });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Looks up every view once when the holder is created, so bind only toggles visibility and
     * sets text. The isItem argument is not used.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * title serves the text-only and grid looks, title2Txt the single-picture look inside
         * contentLayout, and jokeTitle the joke looks.
         */
        private TextView title, title2Txt, type, time, readCount, jokeTitle; //标题
        private RecyclerView list;
        private RippleView itemNewsRippleView;
        private ImageView img, jokeImg;
        private LinearLayout contentLayout;
        private View itemNewsPaddingView;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            title = itemView.findViewById(R.id.itemNewsTitleTxt);
            list = itemView.findViewById(R.id.itemNewsList);
            type = itemView.findViewById(R.id.itemNewsTypeTxt);
            time = itemView.findViewById(R.id.itemNewsTimeTxt);
            readCount = itemView.findViewById(R.id.itemNewsReadCountTxt);
            itemNewsRippleView = itemView.findViewById(R.id.itemNewsRippleView);
            title2Txt = itemView.findViewById(R.id.itemNewsTitle2Txt);
            img = itemView.findViewById(R.id.itemNewsImg);
            contentLayout = itemView.findViewById(R.id.itemNewsLayout);
            jokeTitle = itemView.findViewById(R.id.itemNewsTitleJokeTxt);
            jokeImg = itemView.findViewById(R.id.itemNewsJokeImg);
            itemNewsPaddingView = itemView.findViewById(R.id.itemNewsPaddingView);
        }
    }
}
