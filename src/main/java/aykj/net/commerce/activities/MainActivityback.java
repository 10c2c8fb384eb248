/*
 * Hosts the app's main screen, where a three-tab bottom bar switches between a home, a tools and a
 * user-center fragment. The fragments stay in the fragment manager and are hidden or shown rather
 * than replaced. On creation the activity binds views, reuses any fragments the manager already
 * holds under their class-name tags, builds the tabs and shows the home fragment. It then fires
 * two background posts: one saves the global configuration, the other compares versions and may
 * show an update dialog. The back key needs two presses within two seconds to finish, and resume
 * and pause report page views to analytics.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import aykj.net.commerce.R;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AppUpdateEntity;
import aykj.net.commerce.entity.BottomTabEntity;
import aykj.net.commerce.entity.GlobalConfigureEntity;
import aykj.net.commerce.fragment.HomeFragment;
import aykj.net.commerce.fragment.ToolFragment;
import aykj.net.commerce.fragment.UserCenterFragment;
import aykj.net.commerce.update.UpdateDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivityback extends AppCompatActivity implements OnTabSelectListener{
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastExitTime;

    @Bind(R.id.bottomLayout)
    CommonTabLayout bottomLayout;

    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private ToolFragment toolFragment;

    private UserCenterFragment userCenterFragment;

    /**
     * Fragment now shown. switchFragment compares against it to skip reselection and hides it
     * before showing another; it stays null until the first switch unless a restored fragment is
     * visible.
     */
    private Fragment currentFragment;

    /**
     * Tab positions as reported by onTabSelect; they match the index order of the three tab arrays
     * below.
     */
    private static final int POS_NEWS = 0;
    private static final int POS_TOOLS = 1;
    private static final int POS_USER = 2;

    private ArrayList<CustomTabEntity> dataSet = new ArrayList<>();
    /**
     * The unselected-icon, selected-icon and label arrays are parallel: initTabLayoutData reads
     * entry i of each to build tab i, so all three must keep the same length and order.
     */
    private static final int[] ICON_BOTTOM_NORMAL = {
        R.mipmap.ic_location_normal,
        R.mipmap.ic_home_center,
        R.mipmap.ic_user_normal
    };

    private static final int[] ICON_BOTTOM_SELECT = {
        R.mipmap.ic_location_select,
        R.mipmap.ic_home_center,
        R.mipmap.ic_user_select
    };

    /**
     * Labels are read through the application context when the class is initialized, so that
     * context must already exist the first time this class is used.
     */
    private static final String[] TEXT_BOTTOM = {
        AppContext.getAppContext().getString(R.string.hint_news),
        AppContext.getAppContext().getString(R.string.hint_tools),
        AppContext.getAppContext().getString(R.string.hint_userCenter),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_third);
        // Views must be bound before init runs, because init calls methods on bottomLayout.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may still hold fragments under the
        // class-name tags that switchFragment adds them with. Looking them up reuses those
        // instances instead of adding new copies to the content container.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getName());
        if (homeFragment == null){
            homeFragment = HomeFragment.newInstance();
        }
        toolFragment = (ToolFragment) fragmentManager.findFragmentByTag(ToolFragment.class.getName());
        if (toolFragment == null){
            toolFragment = ToolFragment.newInstance();
        }
        userCenterFragment = (UserCenterFragment) fragmentManager.findFragmentByTag(UserCenterFragment.class.getName());
        if (userCenterFragment == null){
            userCenterFragment = UserCenterFragment.newInstance();
        }
        // Takes whichever fragment is added and visible as the current one, so the first switch
        // hides it; if none matches, currentFragment stays null.
        for (Fragment f : new Fragment[]{homeFragment, toolFragment, userCenterFragment}){
            if (f.isAdded() && !f.isHidden()){
                currentFragment = f;
            }
        }

        initTabLayoutData();
        bottomLayout.setTabData(dataSet);
        // Always starts on the home fragment, whichever fragment was visible before recreation.
        switchFragment(homeFragment);
        bottomLayout.setOnTabSelectListener(this);

        // Both requests are asynchronous; their callbacks arrive later, and the activity does not
        // wait for them.
        requestGlobalInfo();
        requestUpdateInfo();
    }


    private void requestGlobalInfo(){
        if (NetUtil.isNetworkConnected(this)){
            RequestParams params = AppUtil.generateRequestParams(Constant.GLOBAL_CONFIGURE,this);
            params.addBodyParameter("platform", "android");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Empty bodies are skipped, and only a parsed response with code 0 has its
                    // data saved to shared preferences.
                    if (!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<GlobalConfigureEntity>(){}.getType();
                        GlobalConfigureEntity entity = gson.fromJson(result,type);
                        if (entity != null){
                            if (entity.getCode() == 0){
                                SharedpreferncesUtil.saveConfigInfo(MainActivityback.this,entity.getData());
                            }
                        }
                    }
                }

                // Failure, cancellation and completion do nothing here, so the stored
                // configuration keeps whatever it held before.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void requestUpdateInfo(){
        if (NetUtil.isNetworkConnected(this)){
            RequestParams params = AppUtil.generateRequestParams(Constant.UPDATE_APP,this);
            params.addBodyParameter("platform","android");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AppUpdateEntity>(){}.getType();
                    AppUpdateEntity entity = gson.fromJson(result,type);
                    if (entity != null){
                        if (entity.getCode() == 0){
                            String version = AppUtil.getVersionInfo(MainActivityback.this);
                            // The local version string is split on "/" into code and name. For
                            // example "12/105" gives code 12 and name 105. With fewer than two
                            // parts the defaults 1 and 100 stay; with more than two, the first and
                            // last parts are used.
                            String []ss = version.split("/");
                            int localVersionCode =1 ;
                            int localVersionName = 100;
                            if (ss.length >= 2){
                                localVersionCode =  Integer.parseInt(ss[0]);
                                localVersionName = Integer.parseInt(ss[ss.length - 1]);
                            }

                            AppUpdateEntity.DataBean data = entity.getData();
                            int onLineVersionCode = data.getCode();
                            // The online name is parsed as an integer, so it can be compared as a
                            // number with the local name.
                            int onLineVersionName = Integer.parseInt(data.getName());
                            String updateInfo = data.getUpdateinfo();
                            String appDownloadUrl = data.getUrl();

                            // Both version pairs go to AppUtil.isNeedUpdate, and the dialog
                            // appears only when it returns true.
                            boolean isNeedUpdate = AppUtil.isNeedUpdate(localVersionCode,localVersionName,onLineVersionCode,onLineVersionName);
                            if (isNeedUpdate){
                                showUpdateDialog(updateInfo,appDownloadUrl);
                            }
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    private void showUpdateDialog(String updateInfo,final String appDownloadUrl){
        // The dialog is not cancelable, so the user must choose. Update now starts the download
        // from the given URL; later just dismisses.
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


    private void update(String appDownloadUrl){
        UpdateDialog.goToDownload(this,appDownloadUrl);
    }

    /**
     * Shows targetFragment in R.id.content. A fragment not yet added is added with its class name
     * as tag, which is the tag init looks up after recreation. An already-added fragment is shown
     * while the current one is hidden in the same transaction. Fragments are never removed, so all
     * of them stay attached between tab switches.
     */
    private void switchFragment(Fragment targetFragment){
        if (currentFragment != targetFragment){
            if (!targetFragment.isAdded()){
                if (currentFragment != null){
                    // The current fragment is hidden in its own commit before the add, so the new
                    // one does not appear over it.
                    fragmentManager.beginTransaction().hide(currentFragment).commit();
                }
                fragmentManager.beginTransaction().add(R.id.content,targetFragment,targetFragment.getClass().getName()).commit();
            }else {
                // This branch relies on currentFragment being set, which holds whenever a fragment
                // has been added before.
                fragmentManager.beginTransaction().hide(currentFragment).show(targetFragment).commit();
            }
            currentFragment = targetFragment;
        }
    }

    private void initTabLayoutData(){
        // Builds one tab per label: tab 0 gets TEXT_BOTTOM[0] with ICON_BOTTOM_SELECT[0] and
        // ICON_BOTTOM_NORMAL[0], and so on up to tab 2.
        for (int i=0;i<TEXT_BOTTOM.length;i++){
            dataSet.add(new BottomTabEntity(TEXT_BOTTOM[i],ICON_BOTTOM_SELECT[i],ICON_BOTTOM_NORMAL[i]));
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Positions outside the three constants do nothing. Tapping the tab already shown is a
        // no-op, because switchFragment returns early when the target is current.
        switch (position){
            case POS_NEWS:
                switchFragment(homeFragment);
                break;
            case POS_TOOLS:
                switchFragment(toolFragment);
                break;
            case POS_USER:
                switchFragment(userCenterFragment);
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system's default finish never runs for it;
        // other keys get default handling.
        boolean handled = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitApp();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void exitApp() {
        // For example, a first press at time t shows the hint and stores t. A second press at
        // t+1500 finishes the activity, while one at t+2500 shows the hint again and restarts the
        // window.
        if (System.currentTimeMillis() - lastExitTime >= 2000) {
            AppUtil.showLongToast(getString(R.string.double_click_quit));
            lastExitTime = System.currentTimeMillis();
        } else {
           finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The generated binder nulls bottomLayout here.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Font size is reapplied each time the screen returns to the front.
        AppUtil.setNormalFontSize(this);
        // Page start and resume pair with page end and pause in onPause, so analytics can measure
        // time on this screen.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

}
