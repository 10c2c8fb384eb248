/*
 * Hosts a seven-page form of demonstration sections in a ViewPager linked to a TabLayout, with
 * previous and next arrow images that step the selected tab. The arrows switch between enabled and
 * disabled icons at the first and last tab. onCreate publishes the activity in the static
 * instances field, binds views, builds the pages in initNav, reads the id extra, then requests an
 * upload token. instances, qiniu_token, id, setId and changeSel are public, so other classes can
 * reach the running activity's state. Analytics page tracking runs in onResume and onPause, and
 * onDestroy unbinds views and clears instances.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.MyViewPagerAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.QiNiuTokenEntity;
import aykj.net.commerce.fragment.DemonstrateAnalysisFragment;
import aykj.net.commerce.fragment.DemonstrateConclusionFragment;
import aykj.net.commerce.fragment.DemonstrateDesignFragment;
import aykj.net.commerce.fragment.DemonstrateFertCorpFragment;
import aykj.net.commerce.fragment.DemonstrateObserveFragment;
import aykj.net.commerce.fragment.DemonstrateSummaryFragment;
import aykj.net.commerce.fragment.DemonstrateSurveyFragment;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DemonstrateActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    static final String tag = "DemonstrateSearchAct";
    /**
     * One title per page, in the same order as the fragments added in initNav; MyViewPagerAdapter
     * receives both, so adding a page means extending both.
     */
    private static final String[] TITLE = new String[]{"示范摘要  >", "示范概况  >","肥料与作物  >","试验示范设计  >","田间长势观察  >", "结果与分析  >", "总结  >"};
    @Bind(R.id.tabLayout)
    TabLayout newsTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.img_pre)
    ImageView img_pre;
    @Bind(R.id.img_next)
    ImageView img_next;
    private FragmentManager manager;
    private DemonstrateAnalysisFragment demonstrateAnalysisFragment;
    private DemonstrateConclusionFragment demonstrateConclusionFragment;
    private DemonstrateDesignFragment demonstrateDesignFragment;
    private DemonstrateFertCorpFragment demonstrateFertCorpFragment;
    private DemonstrateObserveFragment demonstrateObserveFragment;
    private DemonstrateSummaryFragment demonstrateSummaryFragment;
    private DemonstrateSurveyFragment demonstrateSurveyFragment;
    private List<Fragment> list = new ArrayList<>();
    /**
     * Cleared in onDestroy only while it still points to this activity, so a newer instance keeps
     * its reference when an older one is destroyed later.
     */
    public static DemonstrateActivity instances;
    /**
     * Stays null until the token request succeeds with code 0 and non-null data, so readers must
     * allow for null when offline or after a failure.
     */
    public String qiniu_token;
    /**
     * Comes from the launching intent's "id" extra or from setId; it is null when no extras were
     * passed or the key is absent.
     */
    public String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instances = this;
        setContentView(R.layout.activity_demonstrate);
        // Must run before init, because initNav uses viewPager and newsTabLayout, which are null
        // until bound.
        ButterKnife.bind(this);
        init();
        requestQiniuToken();
    }

    private void init() {
        initActionBar();
        initNav();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    private void initNav() {
        manager = getSupportFragmentManager();
        demonstrateSummaryFragment = DemonstrateSummaryFragment.newInstance();
        demonstrateSurveyFragment = DemonstrateSurveyFragment.newInstance();
        demonstrateFertCorpFragment = DemonstrateFertCorpFragment.newInstance();
        demonstrateDesignFragment = DemonstrateDesignFragment.newInstance();
        demonstrateObserveFragment = DemonstrateObserveFragment.newInstance();
        demonstrateAnalysisFragment = DemonstrateAnalysisFragment.newInstance();
        demonstrateConclusionFragment = DemonstrateConclusionFragment.newInstance();

        // Insertion order is page order: index 0 is the summary page and index 6 the conclusion,
        // matching TITLE index for index.
        list.add(demonstrateSummaryFragment);
        list.add(demonstrateSurveyFragment);
        list.add(demonstrateFertCorpFragment);
        list.add(demonstrateDesignFragment);
        list.add(demonstrateObserveFragment);
        list.add(demonstrateAnalysisFragment);
        list.add(demonstrateConclusionFragment);

        viewPager.setAdapter(new MyViewPagerAdapter(manager, TITLE, list));
        // setupWithViewPager creates one tab per adapter page, so tab positions equal list
        // indices. The listener is attached afterwards so the arrow icons update on every
        // selection, including swipes.
        newsTabLayout.setupWithViewPager(viewPager);
        newsTabLayout.setOnTabSelectedListener(this);

    }

    public void setId(String id) {
        this.id = id;
    }

    public void changeSel() {
        // Advances one tab unless already on the last. With 7 tabs, from position 5 it selects 6
        // and the next arrow turns disabled; from 6 it stays put.
        int sel = newsTabLayout.getSelectedTabPosition();
        if (sel < newsTabLayout.getTabCount() - 1) {
            newsTabLayout.getTabAt(sel + 1).select();
        }
        // The position is read again after select, so the icons reflect the tab actually showing
        // now.
        int seled = newsTabLayout.getSelectedTabPosition();
        if (seled == 0) {
            img_pre.setImageResource(R.mipmap.ic_scheme_back);
        } else {
            img_pre.setImageResource(R.mipmap.ic_scheme_back_able);
        }

        if (seled == newsTabLayout.getTabCount() - 1) {

            img_next.setImageResource(R.mipmap.ic_scheme_next);
        } else {
            img_next.setImageResource(R.mipmap.ic_scheme_next_able);
        }
    }

    @OnClick({R.id.img_pre, R.id.img_next})
    public void onclickFun(View view) {
        switch (view.getId()) {
            case R.id.img_pre:
                img_next.setImageResource(R.mipmap.ic_scheme_next_able);
                // Moving back from sel1 lands on sel1 - 1. When sel1 is 1, that is the first tab,
                // so the previous arrow gets its disabled icon. At position 0 nothing moves, and
                // only the next icon is reset to enabled.
                int sel1 = newsTabLayout.getSelectedTabPosition();
                if (sel1 > 0) {
                    newsTabLayout.getTabAt(sel1 - 1).select();
                    if (sel1 == 1) {

                        img_pre.setImageResource(R.mipmap.ic_scheme_back);
                    } else {
                        img_pre.setImageResource(R.mipmap.ic_scheme_back_able);
                    }
                }
                break;
            case R.id.img_next:
                img_pre.setImageResource(R.mipmap.ic_scheme_back_able);
                // Mirrors the previous branch. From sel = tabCount - 2 (5 of 7), the move lands on
                // the last tab, so the next arrow gets its disabled icon.
                int sel = newsTabLayout.getSelectedTabPosition();
                if (sel < newsTabLayout.getTabCount() - 1) {
                    newsTabLayout.getTabAt(sel + 1).select();
                    if (sel == newsTabLayout.getTabCount() - 2) {
                        img_next.setImageResource(R.mipmap.ic_scheme_next);
                    } else {
                        img_next.setImageResource(R.mipmap.ic_scheme_next_able);
                    }
                }
                break;

        }
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        // Replaces the default title with the custom header layout, whose back image finishes the
        // activity.
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView headerTitleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView headerBackImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        headerTitleTxt.setText("新建实验示范");
        headerBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button. finish closes the activity, but the call still falls
        // through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
         * 页面开始
         */
        MobclickAgent.onPageStart(getClass().getSimpleName());
        /**
         * 友盟统计开始统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*
         * 页面结束
         */
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        /**
         * 友盟统计暂停统计
         */
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the four bound view fields through the binder before instances is released.
        ButterKnife.unbind(this);
        if (instances == this) {
            instances = null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Icon state depends only on position: the first tab disables previous, the last tab
        // disables next, and any middle tab enables both. With a single tab, both would show
        // disabled.
        int seled = newsTabLayout.getSelectedTabPosition();
        if (seled == 0) {
            img_pre.setImageResource(R.mipmap.ic_scheme_back);
        } else {
            img_pre.setImageResource(R.mipmap.ic_scheme_back_able);
        }

        if (seled == newsTabLayout.getTabCount() - 1) {
            img_next.setImageResource(R.mipmap.ic_scheme_next);
        } else {
            img_next.setImageResource(R.mipmap.ic_scheme_next_able);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 请求七牛Token
     */
    private void requestQiniuToken() {
        // Without a connection, no request is made and no toast is shown, so qiniu_token stays
        // null.
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams temp = AppUtil.generateRequestParams(Constant.QINIU_TOKEN, this);
            x.http().post(temp, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<QiNiuTokenEntity>() {
                    }.getType();
                    // The whole body is parsed as QiNiuTokenEntity. The token is kept only when
                    // the entity is non-null, code is 0 and data is non-null; otherwise the field
                    // keeps its earlier value.
                    QiNiuTokenEntity entity = gson.fromJson(s, type);
                    if (entity != null) {
                        if (entity.getCode() == 0) {
                            if (entity.getData() != null) {
                                qiniu_token = entity.getData();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed request only shows a short toast and is not retried, so qiniu_token
                    // stays unset.
                    AppUtil.showShortToast("获取上传凭证失败！");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
