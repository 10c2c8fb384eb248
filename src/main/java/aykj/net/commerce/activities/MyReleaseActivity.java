/*
 * Shows the user's own releases as three swipeable pages (my Q&A, my videos, demonstration-field
 * tracking) under a tab strip, with a custom header whose back image closes the screen. onCreate
 * records the instance in a static field and binds the views before init runs, because initNav
 * needs the bound pager and tab layout. The three fragments are created once, kept in a list in
 * the same order as TITLE, and handed with the titles to MyViewPagerAdapter. onResume and onPause
 * report page start and end to Umeng analytics.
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
import aykj.net.commerce.fragment.MyAnswerFragment;
import aykj.net.commerce.fragment.MyDemonstrateFragment;
import aykj.net.commerce.fragment.MyVideoReleaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance; onDestroy clears it only while it still refers to
     * that activity, so destroying an older instance after a newer one exists leaves the newer one
     * in place.
     */
    public static MyReleaseActivity instances;
    /**
     * Tab labels are matched to pages by index: 0 is Q&A, 1 videos, 2 demonstration tracking.
     * Reordering this array or the list additions without the other mislabels the tabs.
     */
    private final static String TITLE[] = {"我的问答", "我的视频", "示范田跟踪"};
    @Bind(R.id.tabLayout)
    TabLayout newsTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    TextView tv_tools;
    private FragmentManager manager;
    private MyVideoReleaseFragment myVideoReleaseFragment;
    private MyAnswerFragment myAnswerFragment;
    private MyDemonstrateFragment myDemonstrateReleaseFragment;

    static final String tag = "MyReleaseActivity";
    private Boolean edit = false;
    private List<Fragment> list = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instances = this;
        setContentView(R.layout.activity_my_release);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initActionBar();
        initNav();
    }

    /**
     * 初始化导航
     */
    private void initNav() {
        manager = getSupportFragmentManager();
        myAnswerFragment = MyAnswerFragment.newInstance();
        myVideoReleaseFragment = MyVideoReleaseFragment.newInstance();
        myDemonstrateReleaseFragment = MyDemonstrateFragment.newInstance();

        // The add order must match TITLE.
        list.add(myAnswerFragment);
        list.add(myVideoReleaseFragment);
        list.add(myDemonstrateReleaseFragment);

        viewPager.setAdapter(new MyViewPagerAdapter(manager, TITLE, list));
        // This runs after setAdapter so the tab strip can take its tabs and titles from the
        // adapter.
        newsTabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // Setting the mask to DISPLAY_SHOW_CUSTOM alone turns off the default title and home
        // display, so only the inflated header layout shows.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("我的发布");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This handles the system home/up item. Any other item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟添加统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟添加统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (instances == this) {
            instances = null;
        }
    }
}
