/*
 * Hosts the main screen: a bottom bar of three LinearLayout items that switches between two
 * fragments or toggles a popup of shortcuts to other activities. onCreate binds the views, builds
 * the fragments and tab data, and shows the center fragment first. It then wires the bar and the
 * popup and fires four background POST requests, whose results go to shared preferences or to an
 * external cache file. initMenu then loads a JSON menu list from assets and stores it, plus a
 * default user menu, through the application object. Back presses go first to the video player;
 * otherwise a second press within two seconds is needed to finish.
 */
package aykj.net.commerce.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AppUpdateEntity;
import aykj.net.commerce.entity.BottomTabEntity;
import aykj.net.commerce.entity.GlobalConfigureEntity;
import aykj.net.commerce.entity.NewsTitleEntity;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.fragment.CenterFragment;
import aykj.net.commerce.fragment.UserCenterFragment;
import aykj.net.commerce.menu.entity.MenuEntity;
import aykj.net.commerce.update.UpdateDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.FileUtils;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.CenterToolsPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity implements OnTabSelectListener {
    /**
     * Positions as delivered to onTabSelect; only 0 and 1 are handled there, mapping to the center
     * and user fragments.
     */
    private static final int POS_NEWS = 0;
    private static final int POS_USER = 1;

    /***
     * 底部标题
     */
    private static final int[] ICON_BOTTOM_NORMAL = {
            R.mipmap.ic_location_normal,
            R.mipmap.ic_home_center,
            R.mipmap.ic_user_normal
    };

    /**
     * Indexed in parallel with ICON_BOTTOM_NORMAL and TEXT_BOTTOM; all three arrays must keep the
     * same length, since initTabLayoutData indexes them with one counter bounded by
     * TEXT_BOTTOM.length.
     */
    private static final int[] ICON_BOTTOM_SELECT = {
            R.mipmap.ic_location_select,
            R.mipmap.ic_home_center,
            R.mipmap.ic_user_select
    };

    /**
     * Evaluated once when the class is first loaded, so AppContext.getAppContext() must already
     * return a context by then; the resolved strings stay fixed while the class stays loaded.
     */
    private static final String[] TEXT_BOTTOM = {
            AppContext.getAppContext().getString(R.string.hint_news),
            AppContext.getAppContext().getString(R.string.hint_tools),
            AppContext.getAppContext().getString(R.string.hint_userCenter)
    };

    /***
     * 底部内容
     */
    private CenterFragment centerFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * The fragment currently shown in R.id.content; null until the first switchFragment call, and
     * compared by identity to skip switching to the same fragment.
     */
    private Fragment currentFragment;

    /***
     * fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * Tab entities built by initTabLayoutData, one per label; filled in onCreate and never
     * cleared, so another call to init would append duplicates.
     */
    private ArrayList<CustomTabEntity> dataSet = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; starts at 0, so the first press
     * always shows the toast.
     */
    private long lastExitTime;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.ll_tool_bars)
    LinearLayout ll_tool_bars;
    /**
     * Created by initPop, which init calls before any bar click can reach it.
     */
    public CenterToolsPopupWindow centerToolsPopupWindow;

    /**
     * Asset file name that initMenu reads through getJson.
     */
    private static final String fileName = "menulist";
    /**
     * Static, and reassigned from getApplication() on every initMenu call.
     */
    private static AppContext appContext;
    public static String tag = "MainActivity:";
    /**
     * Appended to the external storage root by updateCache to form the path of the news title
     * cache.
     */
    private String cacheFileName = "/aykj.net.commerce/newsTitle.cache";
    //app菜单列表
    private List<MenuEntity> indexDataAll = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_third);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, because initBarsData reads ll_tool_bars.
        init();
        // Runs while the requests started in init are still pending; those finish asynchronously,
        // and initMenu does not wait on them.
        initMenu();

    }

    /**
     * The fragment manager and both fragments must exist before switchFragment shows the center
     * fragment, and the popup is created before any bar click can occur. The four requests that
     * follow each return at once, and their results arrive later on callbacks.
     */
    private void init() {
        fragmentManager = getSupportFragmentManager();
        centerFragment = CenterFragment.newInstance();
        userCenterFragment = UserCenterFragment.newInstance();
        initTabLayoutData();
        // On this first call currentFragment is null, so switchFragment only adds centerFragment.
        switchFragment(centerFragment);
        initBarsData();
        initPop();
        //请求接口全局配置信息
        requestGlobalInfo();
        //请求更新版本信息
        requestUpdateInfo();
        //更新新闻分类列表
        updateNewsacheFileData();
        //获取用户信息和token是否过期
        getUserInfoTokenIsActive();
    }

    /**
     * Creates the shortcut popup with one listener shared by its image views; the id of the
     * clicked view picks the target activity.
     */
    public void initPop() {
        centerToolsPopupWindow = new CenterToolsPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.img_video:
                        intent.setClass(MainActivity.this, VideoListActivity.class);
                        break;
                    case R.id.img_news:
                        intent.setClass(MainActivity.this, HomeNewsActivity.class);
                        break;
                    case R.id.img_answer:
                        intent.setClass(MainActivity.this, AnswerListActivity.class);
                        break;
                    case R.id.img_tools:
                        intent.setClass(MainActivity.this, ToolsActivity.class);
                        break;
                    case R.id.img_game:
                        intent.setClass(MainActivity.this, GameCenterListActivity.class);
                        break;
                    default:
                        break;
                }
                // The popup is dismissed before the new activity starts, so it is not left open on
                // return.
                centerToolsPopupWindow.dismiss();
                startActivity(intent);
            }
        });
    }


    /**
     * 获取全局信息
     */
    private void requestGlobalInfo() {
        //获取全局配置信息
        if (NetUtil.isNetworkConnected(this)) {
            // Reached only with a connection; without one, the previously saved configuration is
            // left as it was.
            RequestParams params = AppUtil.generateRequestParams(Constant.GLOBAL_CONFIGURE, this);
            params.addBodyParameter("platform", "android");
            // The request is asynchronous; errors and cancellation are ignored, so a failed call
            // leaves the saved settings unchanged.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GlobalConfigureEntity>() {
                        }.getType();
                        GlobalConfigureEntity result_data = gson.fromJson(result, type);
                        // Only code 0 counts as success; any other code, or an empty body, stores
                        // nothing.
                        if (result_data != null && result_data.getCode() == 0) {
                            SharedpreferncesUtil.saveConfigInfo(MainActivity.this, result_data.getData());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 更新版本信息；
     */
    private void requestUpdateInfo() {
        if (NetUtil.isNetworkConnected(this)) {
            // Posts the platform name, then compares the server's version with the local one.
            RequestParams params = AppUtil.generateRequestParams(Constant.UPDATE_APP, this);
            params.addBodyParameter("platform", "android");
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AppUpdateEntity>() {
                    }.getType();
                    AppUpdateEntity list = gson.fromJson(result, type);
                    if (list != null && list.getCode() == 0) {
                        // The string from getVersionInfo is split on '/': the first part becomes
                        // the local code and the last part the name, both parsed as integers. For
                        // "12/1.2/120" this gives code 12 and name 120; with fewer than two parts
                        // the defaults 1 and 100 stand. A non-numeric part throws
                        // NumberFormatException inside this callback.
                        String[] ss = AppUtil.getVersionInfo(MainActivity.this).split("/");
                        int localVersionCode = 1;
                        int localVersionName = 100;
                        if (ss.length >= 2) {
                            localVersionCode = Integer.parseInt(ss[0]);
                            localVersionName = Integer.parseInt(ss[ss.length - 1]);
                        }
                        AppUpdateEntity.DataBean data = list.getData();
                        int onLineVersionCode = data.getCode();
                        // The online name must also be an integer string, since it is parsed the
                        // same way as the local one.
                        int onLineVersionName = Integer.parseInt(data.getName());
                        String updateInfo = data.getUpdateinfo();
                        String appDownloadUrl = data.getUrl();
                        // AppUtil.isNeedUpdate decides from both pairs; the dialog appears only
                        // when it returns true.
                        boolean isNeedUpdate = AppUtil.isNeedUpdate(localVersionCode, localVersionName, onLineVersionCode, onLineVersionName);
                        if (isNeedUpdate) {
                            showUpdateDialog(updateInfo, appDownloadUrl);
                        }
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Not cancelable, so the user must press one of the two buttons; only the positive button
     * starts the download, and both dismiss the dialog.
     */
    private void showUpdateDialog(String updateInfo, final String appDownloadUrl) {
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(this)
                .setTitle(getString(R.string.hint_version_new_found))
                .setDescription(updateInfo)
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setCancelable(false)
                .setPositiveText(R.string.hint_update_now)
                .setNegativeText(R.string.hint_update_later)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        update(appDownloadUrl);
                        dialog.dismiss();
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
     * Hands the download URL to UpdateDialog.goToDownload, with this activity as the context.
     */
    private void update(String appDownloadUrl) {
        UpdateDialog.goToDownload(this, appDownloadUrl);
    }


    /**
     * fragment的切换
     */
    private void switchFragment(Fragment targetFragment) {
        try {
            // Switching to the fragment already shown does nothing. A fragment not yet added is
            // added to R.id.content after the current one is hidden in a separate transaction; an
            // added one is shown while the current one is hidden, so each fragment is created once
            // and kept while hidden.
            if (currentFragment != targetFragment) {
                if (!targetFragment.isAdded()) {
                    if (currentFragment != null) {
                        fragmentManager.beginTransaction().hide(currentFragment).commit();
                    }
                    fragmentManager.beginTransaction().add(R.id.content, targetFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(currentFragment).show(targetFragment).commit();
                }
                // Set right away even though commits run asynchronously, so later calls compare
                // against the requested fragment rather than the one visible yet.
                currentFragment = targetFragment;
            }
        } catch (Exception e) {
            // Any exception is only logged; if it is thrown before the assignment above,
            // currentFragment keeps its old value.
            Log.i(tag, e.toString());
        }
    }

    /**
     * tabLayout的初始化
     */
    private void initTabLayoutData() {
        // Builds one tab entity per label and pairs it with the selected and normal icons at the
        // same index.
        for (int i = 0; i < TEXT_BOTTOM.length; i++) {
            dataSet.add(new BottomTabEntity(TEXT_BOTTOM[i], ICON_BOTTOM_SELECT[i], ICON_BOTTOM_NORMAL[i]));
        }
    }

    /**
     * Wires click listeners by child position: 0 shows the center fragment, 1 toggles the popup
     * and 2 shows the user fragment; any further children get no listener. Every child must be a
     * LinearLayout; a failed cast throws, and because the catch is outside the loop, the remaining
     * children stay unwired.
     */
    private void initBarsData() {
        try {
            int size = ll_tool_bars.getChildCount();
            for (int i = 0; i < size; i++) {
                final LinearLayout child_view = (LinearLayout) ll_tool_bars.getChildAt(i);
                switch (i) {
                    case 0:
                        child_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Highlights this bar before switching, so the highlight changes
                                // even if the switch fails.
                                setBarsDataSetl(0, view);
                                switchFragment(centerFragment);
                            }
                        });
                        break;
                    case 1:
                        child_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (centerToolsPopupWindow.isShowing()) {
                                    centerToolsPopupWindow.dismiss();
                                } else {
                                    // Shown at the bottom of ll_root and raised by 110 dp,
                                    // converted to pixels.
                                    centerToolsPopupWindow.showAtLocation(ll_root, Gravity.getAbsoluteGravity(Gravity.BOTTOM, 0), 0, AppUtil.dip2px(110));
                                    centerToolsPopupWindow.update();
                                }
                            }
                        });
                        break;
                    case 2:
                        child_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setBarsDataSetl(2, view);
                                switchFragment(userCenterFragment);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * Resets every bar to the unselected look: each TextView child gets colorTextUnselect, and the
     * ImageViews of bars 0 and 2 get their normal icons; the icon of bar 1 is left as it is. The M
     * check uses Context.getColor, available from API 23, and Resources.getColor below that.
     */
    private void cleanBarsData() {
        try {
            int size = ll_tool_bars.getChildCount();
            for (int i = 0; i < size; i++) {
                // 获取 View 中的子组件
                LinearLayout child_view = (LinearLayout) ll_tool_bars.getChildAt(i);
                int size_child = child_view.getChildCount();
                for (int j = 0; j < size_child; j++) {
                    View child_view_2 = child_view.getChildAt(j);
                    if (child_view_2 instanceof TextView) {//控制文字颜色
                        TextView title = (TextView) child_view_2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            title.setTextColor(getColor(R.color.colorTextUnselect));
                        } else {
                            title.setTextColor(getResources().getColor(R.color.colorTextUnselect));
                        }
                    } else if (i == 0 && child_view_2 instanceof ImageView) {//控制图标颜色
                        ImageView image = (ImageView) child_view_2;
                        image.setImageResource(R.mipmap.ic_home_normal);
                    } else if (i == 2 && child_view_2 instanceof ImageView) {
                        ImageView image = (ImageView) child_view_2;
                        image.setImageResource(R.mipmap.ic_me_normal);
                    }

                }
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * Called with the index and view of the clicked bar. cleanBarsData first resets all bars; then
     * this bar's text turns colorPrimary and, for index 0 or 2, its icon switches to the selected
     * one. The index must match the bar's position, since it alone decides which icon is used.
     */
    private void setBarsDataSetl(int i, View view) {
        try {
            cleanBarsData();
            LinearLayout vi = (LinearLayout) view;
            int size_child = vi.getChildCount();
            for (int j = 0; j < size_child; j++) {
                View child_view_2 = vi.getChildAt(j);
                if (child_view_2 instanceof TextView) {//控制文字颜色
                    TextView title = (TextView) child_view_2;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        title.setTextColor(getColor(R.color.colorPrimary));
                    } else {
                        title.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else if (i == 0 && child_view_2 instanceof ImageView) {//控制图标颜色
                    ImageView image = (ImageView) child_view_2;
                    image.setImageResource(R.mipmap.ic_home_normal_sel);
                } else if (i == 2 && child_view_2 instanceof ImageView) {
                    ImageView image = (ImageView) child_view_2;
                    image.setImageResource(R.mipmap.ic_me_normal_sel);
                }
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Position 0 shows the center fragment and 1 the user fragment; other positions, and
        // reselecting a tab, do nothing.
        switch (position) {
            case POS_NEWS://首页
                switchFragment(centerFragment);
                break;
            case POS_USER:
                switchFragment(userCenterFragment);
                break;
            default:
                break;

        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here and sent to exitApp; other keys get the default
        // handling.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }


    private void exitApp() {
        // If the video player handles the press, nothing else happens. Otherwise, a press 2000 ms
        // or more after the last toast shows the toast again and records the time, and a sooner
        // press finishes the activity: with a toast at t=0, a press at 1500 ms finishes, while one
        // at 2500 ms shows the toast again.
        if (!JCVideoPlayer.backPress()) {
            Log.i(tag, "2");
            if ((System.currentTimeMillis() - lastExitTime) >= 2000) {
                AppUtil.showLongToast(getString(R.string.double_click_quit));
                lastExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, which sets both bound layout fields to null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.setNormalFontSize(this);
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName()); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Falls through to the default back handling only when the video player did not consume
        // the press.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    // 初始化菜单信息
    protected void initMenu() {
        // Stored in the static appContext, which saveObject and readObject below use.
        appContext = (AppContext) getApplication();
        //初始化日志管理器
        Logger.init("ExampleUserLog")
                .methodCount(3)
                .logLevel(LogLevel.FULL)
                .methodOffset(2);

        // The menulist asset must hold a JSON array; each element becomes one MenuEntity appended
        // to indexDataAll, which is never cleared between calls.
        String strByJson = getJson(this, fileName);
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement indexArr : jsonArray) {
            MenuEntity menuEntity = gson.fromJson(indexArr, MenuEntity.class);
            indexDataAll.add(menuEntity);
        }
        //把所有的list存起来
        appContext.saveObject((Serializable) indexDataAll, "All");

        //默认
        List<MenuEntity> indexDataUser = null;
        // An existing non-empty list saved under "Users" is kept as it is; a default is built and
        // saved only when none is stored or the stored list is empty.
        indexDataUser = (List<MenuEntity>) appContext.readObject("Users");

        //如果数据没存进去
        if (indexDataUser == null || indexDataUser.size() == 0) {
            //判断id是不是存在
            indexDataUser = new ArrayList<MenuEntity>();
            // Collects the entities whose id equals "00", "01", "02" or "03", in the order they
            // appear in the asset rather than in id order; an entity with a null id throws here.
            for (int i = 0; i < indexDataAll.size(); i++) {
                if (indexDataAll.get(i).getId().equals("00")) {
                    indexDataUser.add(indexDataAll.get(i));
                }
                if (indexDataAll.get(i).getId().equals("01")) {
                    indexDataUser.add(indexDataAll.get(i));
                }
                if (indexDataAll.get(i).getId().equals("02")) {
                    indexDataUser.add(indexDataAll.get(i));
                }
                if (indexDataAll.get(i).getId().equals("03")) {
                    indexDataUser.add(indexDataAll.get(i));
                }
            }
            // Saved only when the default was built; it is saved even when no ids matched and the
            // list is empty.
            appContext.saveObject((Serializable) indexDataUser, "Users");
        }

    }


    //获取JSon
    public static String getJson(Context context, String fileName) {
        // Reads an asset as text line by line; line breaks are dropped, so the lines are joined
        // directly. If the asset cannot be opened or read, the error is logged and whatever was
        // read so far is returned, which is an empty string when opening failed.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
        return stringBuilder.toString();
    }


    /***
     * 更新新闻数据
     */
    private void updateNewsacheFileData() {
        if (NetUtil.isNetworkConnected(this)) {
            // Fetches the news title list and caches it as JSON when it holds at least one title.
            RequestParams params = AppUtil.generateRequestParams(Constant.TITLE_NEWS, this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsTitleEntity>() {
                        }.getType();
                        NewsTitleEntity result_data = gson.fromJson(result, type);
                        if (result_data != null) {
                            List<String> list = result_data.getData();
                            // A null or empty list leaves the existing cache file untouched.
                            if (list != null && !list.isEmpty()) {
                                // Only the list is serialized again for the cache, not the whole
                                // response.
                                updateCache(gson.toJson(list));
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Writes to the external storage root plus cacheFileName only when FileUtils reports an SD
     * card; the success message is logged in either case, and any exception is logged instead.
     */
    private void updateCache(String content) {
        try {
            //保存缓存
            if (FileUtils.iSSDCardExist()) {
                FileUtils.saveContent(content, new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat(cacheFileName)));
            }

            Log.i(tag, "新闻分类更新成功！");
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }


    /**
     * 获取用户信息。并判断token是否有效，无效清除SharedPrefereces里的内容；
     *
     */
    private void getUserInfoTokenIsActive() {
        String token = SharedpreferncesUtil.getUserToken(this);
        // Nothing is requested without a saved token or a connection.
        if (!TextUtils.isEmpty(token) && NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_INFORMATION, token);
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // An empty body, an error or a cancellation leaves the stored token and user
                    // unchanged.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<UserInfo>() {
                        }.getType();
                        UserInfo userInfo = gson.fromJson(result, type);
                        // Code 0 with user data keeps the login: a new token, if one was sent,
                        // replaces the stored one, and the user is saved. Any other parsed
                        // response sets the token to an empty string and the stored user to null,
                        // so the next call skips the request.
                        if (userInfo != null && userInfo.getCode() == 0 && userInfo.getData() != null) {
                            if (!TextUtils.isEmpty(userInfo.getToken())) {
                                SharedpreferncesUtil.saveUserToken(MainActivity.this, userInfo.getToken());
                            }
                            SharedpreferncesUtil.saveAppUser(MainActivity.this, userInfo);
                        } else {
                            SharedpreferncesUtil.saveUserToken(MainActivity.this, "");
                            SharedpreferncesUtil.saveAppUser(MainActivity.this, null);
                        }
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

}
