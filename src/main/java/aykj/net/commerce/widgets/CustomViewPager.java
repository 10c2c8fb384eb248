/*
 * A ViewPager subclass that adds no behavior. The two-argument constructor is the one layout
 * inflation calls.
 */
package aykj.net.commerce.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 新闻频道的 ViewPager（布局中按类名引用）。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
