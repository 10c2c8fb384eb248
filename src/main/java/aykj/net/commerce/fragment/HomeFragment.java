/*
 * Shows the home screen's channel tabs: a SlidingTabLayout over a CustomViewPager whose
 * ChannelPagerAdapter is built from a list of channel titles. onViewCreated first fills the pager
 * from a JSON title list cached on external storage, then requestData fetches the titles from the
 * server, rebuilds the adapter and rewrites the cache. The hasCache flag set by the cache read
 * hides the loading dialog and the offline dialog, and both retry dialogs call requestData again.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页
 */
public class HomeFragment extends Fragment {

    @Bind(R.id.homeTabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.homeViewpager)
    CustomViewPager viewPager;

    /**
     * Shown by the cache read or by any response that parses, and hidden when the response parses
     * to null.
     */
    @Bind(R.id.homeTopLayout)
    LinearLayout homeTopLayout;

    private ChannelPagerAdapter adapter;
    private ZLoadingDialog loading;
    private View decorView;

    //缓存频道
    private String cacheFileName = "/aykj.net.commerce/newsTitle.cache";
    //是否有缓存
    private boolean hasCache = false;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so the dialog exists before onViewCreated calls requestData.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reused across onCreateView calls so the layout is inflated once per instance.
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_home_fragement, container, false);
        }
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //读取之前存储的缓存数据
        try {
            // Any exception while reading or parsing is only logged; the pager then stays empty
            // until the request answers.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat(cacheFileName));
            String content = FileUtils.getContent(file);
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> cacheList = gson.fromJson(content, type);
                if (cacheList != null && !cacheList.isEmpty()) {
                    hasCache = true;
                    homeTopLayout.setVisibility(View.VISIBLE);
                    adapter = new ChannelPagerAdapter(getChildFragmentManager(), cacheList);
                    viewPager.setAdapter(adapter);
                    // A limit of size minus one keeps every channel page alive, e.g. 5 channels
                    // give a limit of 4; a single channel gives 0, which ViewPager raises to its
                    // default of 1.
                    viewPager.setOffscreenPageLimit(cacheList.size() - 1);
                    viewPager.setCurrentItem(0, false);
                    // Attached after the adapter is set so the tabs are built from the new pager
                    // contents.
                    tabLayout.setViewPager(viewPager);
                }
            }
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
        requestData();
    }

    /**
     * Without network, the offline dialog appears only when there is no cache; with a cache the
     * cached tabs stay shown silently.
     */
    private void requestData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            if (!hasCache) {
                loading.show();
            }
            RequestParams params = AppUtil.generateRequestParams(Constant.TITLE_NEWS, getContext());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Returns without touching the views when homeTopLayout is null, i.e. the
                    // views are not bound.
                    if (homeTopLayout == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsTitleEntity>() {
                        }.getType();
                        NewsTitleEntity entity = gson.fromJson(result, type);
                        // A parsed entity with a null or empty list shows the top layout but keeps
                        // the current pager, possibly the cached one.
                        if (entity != null) {
                            homeTopLayout.setVisibility(View.VISIBLE);
                            List<String> list = entity.getData();
                            if (list != null && !list.isEmpty()) {
                                // The new adapter replaces any cache-built one, and the fresh list
                                // is saved so the next start shows it at once.
                                adapter = new ChannelPagerAdapter(getChildFragmentManager(), list);
                                viewPager.setAdapter(adapter);
                                viewPager.setOffscreenPageLimit(list.size() - 1);
                                viewPager.setCurrentItem(0, false);
                                tabLayout.setViewPager(viewPager);
                                //保存数据
                                updateCache(gson.toJson(list));
                            }
                        } else {
                            homeTopLayout.setVisibility(View.GONE);
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Returns when detached, since the dialog below is built with getActivity().
                    if (getActivity() == null) return;
                    loading.dismiss();
                    showLoadFailureDialog();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            if (!hasCache) {
                showNetworkErrorDialog();
            }
        }
    }

    /**
     * Writes only when an SD card is present; failures are only logged, so the fetched tabs stay
     * shown.
     */
    private void updateCache(String content) {
        try {
            //检查是否存在SD卡
            if (FileUtils.iSSDCardExist()) {
                FileUtils.saveContent(content, new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        .concat(cacheFileName)));
            }
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }


    /**
     * Cannot be cancelled; the positive button closes it and calls requestData again, the negative
     * one only closes it and leaves the screen empty.
     */
    private void showNetworkErrorDialog() {
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.hint_remind))
                .setDescription("网络异常,点击重试")
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setCancelable(false)
                .setPositiveText(getActivity().getString(R.string.hint_confirm))
                .setNegativeText(getActivity().getString(R.string.hint_cancel))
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

    /**
     * Shown from onError; the positive button retries requestData and the negative one only closes
     * the dialog.
     */
    private void showLoadFailureDialog() {
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.hint_remind))
                .setDescription("数据加载失败,点击重试")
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

    private void initLoading() {
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(decorView);
    }
}
