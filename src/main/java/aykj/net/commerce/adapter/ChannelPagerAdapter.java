/*
 * Gives a ViewPager one DetailFragment per channel name, built from the name and its index, and
 * uses the same name as the page title. A null channel list yields no pages.
 */
package aykj.net.commerce.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import aykj.net.commerce.fragment.DetailFragment;

import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mChannels;

    public ChannelPagerAdapter(FragmentManager fm, List<String> channels) {
        super(fm);
        mChannels = channels;
    }

    /**
     * Keeps the caller's list rather than a copy, then refreshes; with getItemPosition below,
     * every page is rebuilt.
     */
    public void updateChannel(List<String> channels) {
        mChannels = channels;
        notifyDataSetChanged();
    }

    @Override
    public DetailFragment getItem(int position) {
        return DetailFragment.newInstance(mChannels.get(position), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position);
    }

    @Override
    public int getCount() {
        return mChannels != null ? mChannels.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

}
