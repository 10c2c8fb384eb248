/*
 * Shows news channels as a tab strip over a pager, with one page per channel title string.
 * onCreate binds the views, sets up the header and the loading dialog, and then calls
 * setNewsChangle. setNewsChangle first reads a JSON list of titles cached on external storage. If
 * that list has entries, it fills the pager from it and sets hasCache. requestData then asks the
 * server only when no cache was loaded; a good response fills the pager the same way and writes
 * the list back to the cache file. Without a network, a dialog offers to retry the request.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ChannelPagerAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.NewsTitleEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.FileUtils;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.widgets.CustomViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeNewsActivity extends AppCompatActivity{
    private static final String tag = "HomeNewsActivity:";
    @Bind(R.id.homeTabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.homeTopLayout)
    LinearLayout homeTopLayout;
    @Bind(R.id.homeViewpager)
    CustomViewPager viewPager;
    /**
     * Replaced with a new adapter each time the pager is filled, whether from the cache or from
     * the server.
     */
    private ChannelPagerAdapter adapter;
    /**
     * Shown only while the title request is pending, and dismissed by the success, error and
     * cancel callbacks.
     */
    private ZLoadingDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_fragement);
        // Must follow setContentView because binding looks the views up in the inflated layout;
        // the bound fields stay null until this runs.
        ButterKnife.bind(this);
        initActionBar();
        initLoading();
        // Runs last because the request path uses the loading dialog and the bound views set up
        // above.
        setNewsChangle();
    }

    private void initActionBar(){
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // Keeps only the custom-view display option, so the header layout set below fills the bar.
        // Its back image closes the screen.
        bar.setDisplayOptions(bar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("分享头条");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLoading(){
        loading = new ZLoadingDialog(this);
        // The dialog cannot be closed by touching outside it, so it stays until a request callback
        // dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; onSuccess relies on this to spot a response that arrives after
        // the screen is gone.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, keyed by the class's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Path relative to the external storage root; setNewsChangle reads it and updateCache writes
     * it, so both use the same file.
     */
    private String cacheFileName = "/aykj.net.commerce/newsTitle.cache";
    /**
     * Set only when the cache file produced a non-empty title list. While it is true, requestData
     * does nothing.
     */
    private boolean hasCache = false;
    public void setNewsChangle(){
        try {
            // Builds the full path, for example the storage root followed by
            // /aykj.net.commerce/newsTitle.cache.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat(cacheFileName));
            String content = FileUtils.getContent(file);
            if(!TextUtils.isEmpty(content)){
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<String> type, which Gson
                // needs to turn each JSON array element into a String.
                Type entity = new TypeToken<List<String>>() {}.getType();
                List<String> dataList = gson.fromJson(content, entity);
                // An empty or null list leaves hasCache false, so the server is asked instead.
                if(dataList != null && !dataList.isEmpty()){
                    hasCache = true;
                    homeTopLayout.setVisibility(View.VISIBLE);
                    adapter = new ChannelPagerAdapter(getSupportFragmentManager(), dataList);
                    viewPager.setAdapter(adapter);
                    // Keeps every page alive on both sides: with 5 titles the limit is 4, so from
                    // any page all the others stay retained; with 1 title the value is 0.
                    viewPager.setOffscreenPageLimit(dataList.size()-1);
                    viewPager.setCurrentItem(0, false);
                    // Attached after the adapter is set because the tab strip builds its tabs from
                    // the pager's adapter.
                    tabLayout.setViewPager(viewPager);
                }
            }
        }catch (Exception e){
            Log.i(tag, e.toString());
        }
        // Always called; requestData itself skips the network when the cache was used.
        requestData();
    }

    private void requestData(){
        if(!hasCache) {
            if (NetUtil.isNetworkConnected(this)) {
                // Shown before posting; each callback except onFinished dismisses it.
                loading.show();
                RequestParams params = AppUtil.generateRequestParams(Constant.TITLE_NEWS, this);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The screen was destroyed before the response came, so nothing is
                        // touched, including the loading dialog.
                        if (homeTopLayout == null) return;
                        Log.i(tag, result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type entity = new TypeToken<NewsTitleEntity>() {
                            }.getType();
                            NewsTitleEntity dataEntity = gson.fromJson(result, entity);
                            // A parsed entity makes the top area visible even when its title list
                            // turns out empty; only an unparsed (null) result hides it.
                            if (dataEntity != null) {
                                homeTopLayout.setVisibility(View.VISIBLE);
                                List<String> dataList = dataEntity.getData();
                                if(dataList != null && !dataList.isEmpty()) {
                                    adapter = new ChannelPagerAdapter(getSupportFragmentManager(), dataList);
                                    viewPager.setAdapter(adapter);
                                    viewPager.setOffscreenPageLimit(dataList.size()-1);
                                    viewPager.setCurrentItem(0, false);
                                    // Saved before the tabs are attached; on the next launch
                                    // setNewsChangle finds this file and the request is skipped.
                                    updateCache(gson.toJson(dataList));
                                    tabLayout.setViewPager(viewPager);
                                }
                            } else {
                                // Gson gave no entity, so the tab area is hidden.
                                homeTopLayout.setVisibility(View.GONE);
                            }
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }

                });
            } else {
                // Reached only when there is no cache and no network; with a cache, the whole
                // block is skipped and no dialog appears.
                showNetworkErrorDialog();
            }
        }
    }

    /**
     * Writes only when FileUtils reports external storage present. Any failure is printed and
     * dropped, so the pager already shown is unaffected.
     */
    private void updateCache(String content){
        try {
            if(FileUtils.iSSDCardExist()){
                FileUtils.saveContent(content, new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat(cacheFileName)));
            }
        }catch (Exception e){
            AppUtil.print(e.getMessage());
        }
    }

    private void showNetworkErrorDialog(){
        // The dialog cannot be cancelled, so the user must pick a button. Confirm calls
        // requestData again, which checks the network again and may bring this dialog back.
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(HomeNewsActivity.this)
                .setTitle(getString(R.string.hint_remind))
                .setDescription("网络异常,点击重试")
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setCancelable(false)
                .setPositiveText(getString(R.string.hint_confirm))
                .setNegativeText(getString(R.string.hint_cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        requestData();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }
}
