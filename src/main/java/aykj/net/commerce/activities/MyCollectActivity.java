/*
 * Hosts the user's collections in five tabbed pages, one fragment each for news, jokes,
 * demonstrations, posts and videos. A tool button in the custom header toggles a shared edit flag
 * and pushes it to the selected page through showEdit. showEdit then shows or hides that page's
 * check boxes and delete button. Switching tabs ends edit mode on the page being left.
 * setToolsText lets other code, reaching the screen through the static instance, change the button
 * text and keep the flag in step.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.MyViewPagerAdapter;
import aykj.net.commerce.fragment.MycollectAnswerFragment;
import aykj.net.commerce.fragment.MycollectDemonFragment;
import aykj.net.commerce.fragment.MycollectJokeFragment;
import aykj.net.commerce.fragment.MycollectNewsFragment;
import aykj.net.commerce.fragment.MycollectVideoFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance, set in onCreate and cleared in onDestroy, so other
     * classes can reach this screen, for example to call setToolsText.
     */
    public static MyCollectActivity instances;
    @Bind(R.id.tabLayout)
    TabLayout newsTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles in page order: index i titles the fragment added i-th in initNav, which is also
     * case i in showEdit.
     */
    private static final String[] TITLE = new String[]{"新闻收藏", "段子收藏", "实验示范收藏", "帖子收藏", "视频收藏"};
    /**
     * True while in edit mode. The tool button reads 取消 while it is true and 编辑 otherwise.
     */
    private Boolean edit = false;
    /**
     * Found in initActionBar, which init runs before initNav, so it exists before any tab listener
     * can fire.
     */
    TextView tv_tools;
    private FragmentManager manager;
    static final String tag = "MyCollectActivity";
    private MycollectNewsFragment mycollectNewsFragment;
    private MycollectJokeFragment mycollectJokeFragment;
    private MycollectDemonFragment mycollectDemonFragment;
    private MycollectAnswerFragment mycollectAnswerFragment;
    private MycollectVideoFragment mycollectVideoFragment;
    /**
     * Pages in tab order, passed to the pager adapter.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so the static reference points to this instance from the start of creation.
        instances = this;
        setContentView(R.layout.activity_mycollect);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initNav();
    }

    private void initNav() {
        manager = getSupportFragmentManager();
        mycollectNewsFragment = MycollectNewsFragment.newInstance();
        mycollectJokeFragment = MycollectJokeFragment.newInstance();
        mycollectDemonFragment = MycollectDemonFragment.newInstance();
        mycollectAnswerFragment = MycollectAnswerFragment.newInstance();
        mycollectVideoFragment = MycollectVideoFragment.newInstance();
        list.add(mycollectNewsFragment);
        list.add(mycollectJokeFragment);
        list.add(mycollectDemonFragment);
        list.add(mycollectAnswerFragment);
        list.add(mycollectVideoFragment);
        // setupWithViewPager creates one tab per adapter page, so tab positions equal page
        // indexes.
        viewPager.setAdapter(new MyViewPagerAdapter(manager, TITLE, list));
        newsTabLayout.setupWithViewPager(viewPager);
        // Leaving a page ends its edit mode: the tool shows 编辑 and that page's check boxes and
        // delete button are hidden.
        newsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (edit) {
                    edit = false;
                    tv_tools.setText("编辑");
                    // tab is the tab being left, so its page, not the newly selected one, has its
                    // check boxes and delete button hidden.
                    showEdit(tab.getPosition());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    /**
     * Sets the text of the tool button in the header.
     **/
    public void setToolsText(String title) {
        tv_tools.setText(title);
        // Only the exact text 取消 turns edit mode on; any other text turns it off. The pages' check
        // boxes are not updated here.
        edit = "取消".equals(title);
    }
    private void initActionBar() {
        android.support.v7.app.ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header_tools);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("我的收藏");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tools = bar.getCustomView().findViewById(R.id.tv_tools);
        tv_tools.setVisibility(View.VISIBLE);
        tv_tools.setText("编辑");
        tv_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips edit mode, updates the label, then applies the new state to the currently
                // selected page.
                edit = !edit;
                if (edit) {
                    tv_tools.setText("取消");
                } else {
                    tv_tools.setText("编辑");
                }
                // getSelectedTabPosition returns -1 when no tab is selected, and showEdit then
                // changes nothing.
                int selTab = newsTabLayout.getSelectedTabPosition();
                Log.i(tag, "" + selTab);
                showEdit(selTab);
            }
        });
    }

    /**
     * The tab position picks which fragment gets the edit state. A position outside 0–4 matches
     * no case and changes nothing.
     */
    private void showEdit(int selTab) {
        switch (selTab) {
            case 0:
                mycollectNewsFragment.adapter.setVisibleCheck(edit);
                mycollectNewsFragment.setDeleteVisible(edit);
                break;
            case 1:
                mycollectJokeFragment.setDeleteVisible(edit);
                mycollectJokeFragment.adapter.setVisibleCheck(edit);
                break;
            case 2:
                mycollectDemonFragment.setDeleteVisible(edit);
                mycollectDemonFragment.adapter.setVisibleCheck(edit);
                break;
            case 3:
                mycollectAnswerFragment.setDeleteVisible(edit);
                mycollectAnswerFragment.adapter.setVisibleCheck(edit);
                break;
            case 4:
                mycollectVideoFragment.setDeleteVisible(edit);
                mycollectVideoFragment.adapter.setVisibleCheck(edit);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen, and the superclass still handles the call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are paired in onResume and onPause under the class's simple
        // name.
        MobclickAgent.onPageStart(MyCollectActivity.this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MyCollectActivity.this.getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cleared only if it still points at this instance. A newer instance created before this
        // one is destroyed therefore keeps its reference.
        if (instances == this) {
            instances = null;
        }
    }
}
