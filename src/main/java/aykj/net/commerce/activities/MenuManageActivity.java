/*
 * Reads the stored "Users" and "All" menu lists from AppContext and splits them into the user's
 * entries and the remaining ones. Each list is shown in a four-column grid through
 * MenuGridAdapter. Taps move an entry from one list to the end of the other. Drags in the top grid
 * reorder the user list in place through an ItemTouchHelper, and the drop ends in endDrag. Both
 * adapters hold the activity's own list objects, so every change is made on those lists and then
 * save stores a copy of userMenus and redraws both grids.
 */
package aykj.net.commerce.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.menu.drag.DragAdapterInterface;
import aykj.net.commerce.menu.drag.DragCallback;
import aykj.net.commerce.menu.entity.MenuEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：首页快捷菜单管理。上方是用户的菜单（"Users"，拖动排序、点击移除），下方是其余可添加的菜单
 * （"All" 中未添加的，点击添加）。每次改动都立即存回 "Users"，回到首页时 CenterFragment 重新读取。
 */
public class MenuManageActivity extends HeaderActivity implements DragCallback {

    @Bind(R.id.menuUserList)
    RecyclerView userList;
    @Bind(R.id.menuAllList)
    RecyclerView allList;
    /**
     * Source of readObject and saveObject for the stored menus.
     */
    private AppContext appContext;
    /**
     * Shared by reference with userAdapter, so it must be changed in place and never reassigned,
     * or the grid would keep showing the old list.
     */
    private List<MenuEntity> userMenus = new ArrayList<>();
    /**
     * Menus from "All" whose id is not in userMenus. It is shared by reference with otherAdapter
     * in the same way.
     */
    private List<MenuEntity> otherMenus = new ArrayList<>();
    private MenuGridAdapter userAdapter;
    private MenuGridAdapter otherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_manage);
        ButterKnife.bind(this);
        initActionBar(R.string.menu_manage_title);
        appContext = (AppContext) getApplication();
        // initData fills the lists before initList hands them to the adapters, so the first layout
        // already shows them without a notify call.
        initData();
        initList();
    }

    /**
     * If either stored list is missing, the matching grid starts empty. Example: All = [a, b, c]
     * and Users = [b] give userMenus = [b] and otherMenus = [a, c].
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        List<MenuEntity> users = (List<MenuEntity>) appContext.readObject("Users");
        List<MenuEntity> all = (List<MenuEntity>) appContext.readObject("All");
        if (users != null) {
            userMenus.addAll(users);
        }
        if (all != null) {
            for (MenuEntity entity : all) {
                if (indexOf(userMenus, entity.getId()) < 0) {
                    otherMenus.add(entity);
                }
            }
        }
    }

    /**
     * Linear search comparing ids with equals; it returns the first matching index or -1. An entry
     * whose own id is null throws NullPointerException.
     */
    private static int indexOf(List<MenuEntity> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void initList() {
        userAdapter = new MenuGridAdapter(this, userMenus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the tapped entry from the user's menu and offers it below again.
                int pos = (Integer) v.getTag();
                // The tag holds the position from the last bind. save calls notifyDataSetChanged,
                // which rebinds every row so the tags match the shortened list. The removed entry
                // goes to the end of the lower grid.
                otherMenus.add(userMenus.remove(pos));
                save();
            }
        });
        otherAdapter = new MenuGridAdapter(this, otherMenus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                // The added entry goes to the end of the user's grid, so it is shown last on the
                // home menu order saved by save.
                userMenus.add(otherMenus.remove(pos));
                save();
            }
        });
        userList.setLayoutManager(new GridLayoutManager(this, 4));
        userList.setAdapter(userAdapter);
        allList.setLayoutManager(new GridLayoutManager(this, 4));
        allList.setAdapter(otherAdapter);

        // Items can be dragged in all four directions. The swipe flags are 0, so onSwiped is never
        // triggered.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Moves the entry in userMenus at once. A position of -1 (no position) is ignored
                // by reOrder. Returning true lets the drag go on.
                userAdapter.reOrder(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Only the start of a drag is passed on. The holder is null when the state returns
                // to idle.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    startDrag(viewHolder.getAdapterPosition());
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Runs when the dragged item is released, so endDrag saves the order after the
                // whole drag instead of after each step.
                endDrag(viewHolder.getAdapterPosition());
            }
        });
        // Only the user's grid can be reordered by dragging.
        helper.attachToRecyclerView(userList);
    }

    /**
     * Stores the user's menu and redraws both grids.
     */
    private void save() {
        // Stores a fresh ArrayList copy of userMenus, which is Serializable, as "Users". Later
        // edits to userMenus do not change the stored object.
        appContext.saveObject((Serializable) new ArrayList<>(userMenus), "Users");
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    public void startDrag(int changePosition) {
    }

    @Override
    public void endDrag(int changePosition) {
        // The argument is not used; the whole list is saved.
        save();
    }

    /**
     * Grid of menu entries drawn with item_menu_home; the row's position is its view tag.
     */
    static class MenuGridAdapter extends RecyclerView.Adapter<MenuGridAdapter.ViewHolder> implements DragAdapterInterface {
        private final Context context;
        private final List<MenuEntity> dataSet;
        private final View.OnClickListener listener;

        /**
         * Keeps the caller's list itself rather than a copy, so the activity's edits show after a
         * notify call.
         */
        MenuGridAdapter(Context context, List<MenuEntity> dataSet, View.OnClickListener listener) {
            this.context = context;
            this.dataSet = dataSet;
            this.listener = listener;
        }

        @Override
        public void reOrder(int fromPosition, int toPosition) {
            // Skips -1, which getAdapterPosition returns when the holder has no position.
            if (fromPosition < 0 || toPosition < 0) {
                return;
            }
            // Example: [A, B, C] moved from 0 to 2 becomes [B, C] after remove, then [B, C, A]
            // after add.
            dataSet.add(toPosition, dataSet.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_home, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MenuEntity item = dataSet.get(position);
            holder.tv_menu_name.setText(item.getTitle());
            // The icon is looked up by name among the app's mipmap resources. getIdentifier gives
            // 0 when there is no such resource.
            holder.img_menu.setImageResource(context.getResources().getIdentifier(item.getIco(), "mipmap", context.getPackageName()));
            // The click listener reads this position back. It goes stale after moves until the
            // next full rebind.
            holder.ll_root.setTag(position);
            holder.ll_root.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_menu_name;
            ImageView img_menu;
            LinearLayout ll_root;

            ViewHolder(View itemView) {
                super(itemView);
                tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
                img_menu = itemView.findViewById(R.id.img_menu);
                ll_root = itemView.findViewById(R.id.ll_root);
            }
        }
    }
}
