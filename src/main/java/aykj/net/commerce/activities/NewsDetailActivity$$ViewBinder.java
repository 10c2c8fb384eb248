/*
 * Finds each view the news detail screen uses in the given source, casts it to the type of the
 * matching field on the target activity and stores it there. It also routes taps on seven of those
 * views to the target's one onClick method. bind must run before the target reads any of these
 * fields, and unbind sets the same fields back to null. Every lookup uses findRequiredView, so a
 * layout that lacks any listed id makes binding fail at that id rather than leave a field silently
 * null.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class NewsDetailActivity$$ViewBinder<T extends aykj.net.commerce.activities.NewsDetailActivity> implements ViewBinder<T> {
  /**
   * The single local view is reused for each id in turn. Each castView call carries the id and a
   * description naming the field, so a lookup or cast error says which field it was for.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.newsDetailTitleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.newsDetailTitleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.newsDetailTypeTxt, "field 'typeTxt'");
    target.typeTxt = finder.castView(view, R.id.newsDetailTypeTxt, "field 'typeTxt'");
    view = finder.findRequiredView(source, R.id.newsDetailTimeTxt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.newsDetailTimeTxt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.newsDetailBrowseTxt, "field 'browseTxt'");
    target.browseTxt = finder.castView(view, R.id.newsDetailBrowseTxt, "field 'browseTxt'");
    // back2TopImg is both stored as a field and given a listener. The listener must be attached to
    // this found view before view is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.newsDetailImg, "field 'back2TopImg' and method 'onClick'");
    target.back2TopImg = finder.castView(view, R.id.newsDetailImg, "field 'back2TopImg'");
    // DebouncingOnClickListener filters rapid repeated taps before they reach doClick. Without it,
    // a quick double tap could send two like or comment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners call the same target.onClick, which tells the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newsDetailTitleScrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.newsDetailTitleScrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.newsDetailContentLayout, "field 'newsDetailContentLayout'");
    target.newsDetailContentLayout = finder.castView(view, R.id.newsDetailContentLayout, "field 'newsDetailContentLayout'");
    // The like row is both stored as a field and wired for clicks, the same way as the back-to-top
    // image.
    view = finder.findRequiredView(source, R.id.newsDetailPriseLayout, "field 'priseLayout' and method 'onClick'");
    target.priseLayout = finder.castView(view, R.id.newsDetailPriseLayout, "field 'priseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newsDetailPriseCountTxt, "field 'priseCountTxt'");
    target.priseCountTxt = finder.castView(view, R.id.newsDetailPriseCountTxt, "field 'priseCountTxt'");
    view = finder.findRequiredView(source, R.id.newsDetailIcon, "field 'priseImg'");
    target.priseImg = finder.castView(view, R.id.newsDetailIcon, "field 'priseImg'");
    view = finder.findRequiredView(source, R.id.newsDetailTitleWebView, "field 'titleWebView'");
    target.titleWebView = finder.castView(view, R.id.newsDetailTitleWebView, "field 'titleWebView'");
    view = finder.findRequiredView(source, R.id.newsDetailTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.newsDetailTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    view = finder.findRequiredView(source, R.id.newsDetailList, "field 'list'");
    target.list = finder.castView(view, R.id.newsDetailList, "field 'list'");
    view = finder.findRequiredView(source, R.id.newsDetailBottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.newsDetailBottomLayout, "field 'bottomLayout'");
    // spitLineView and bottomSpitLine are declared as plain View, so the found view is assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.newsDetailTypeSpitLineView, "field 'spitLineView'");
    target.spitLineView = view;
    view = finder.findRequiredView(source, R.id.newsDetailBottomSpitLine, "field 'bottomSpitLine'");
    target.bottomSpitLine = view;
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view = finder.findRequiredView(source, R.id.commentecyclerview, "field 'commentecyclerview'");
    target.commentecyclerview = finder.castView(view, R.id.commentecyclerview, "field 'commentecyclerview'");
    view = finder.findRequiredView(source, R.id.ll_no_comment, "field 'll_no_comment'");
    target.ll_no_comment = finder.castView(view, R.id.ll_no_comment, "field 'll_no_comment'");
    // The comment submit text is kept as a field and also sends its taps to onClick.
    view = finder.findRequiredView(source, R.id.tv_comment_ok, "field 'tv_comment_ok' and method 'onClick'");
    target.tv_comment_ok = finder.castView(view, R.id.tv_comment_ok, "field 'tv_comment_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_comment_content, "field 'edt_comment_content'");
    target.edt_comment_content = finder.castView(view, R.id.edt_comment_content, "field 'edt_comment_content'");
    // The comment and collect images, and the load-more text below them, are each bound as a field
    // and wired to onClick.
    view = finder.findRequiredView(source, R.id.img_comment, "field 'img_comment' and method 'onClick'");
    target.img_comment = finder.castView(view, R.id.img_comment, "field 'img_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_collect, "field 'img_collect' and method 'onClick'");
    target.img_collect = finder.castView(view, R.id.img_collect, "field 'img_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_content, "field 'tv_more_content' and method 'onClick'");
    target.tv_more_content = finder.castView(view, R.id.tv_more_content, "field 'tv_more_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    // tv_start_comment is only wired for clicks and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_start_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding the views. The click
   * listeners set on those views are left in place and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.root_view = null;
    target.titleTxt = null;
    target.typeTxt = null;
    target.timeTxt = null;
    target.browseTxt = null;
    target.back2TopImg = null;
    target.scrollview = null;
    target.newsDetailContentLayout = null;
    target.priseLayout = null;
    target.priseCountTxt = null;
    target.priseImg = null;
    target.titleWebView = null;
    target.topTitleLayout = null;
    target.webview = null;
    target.list = null;
    target.bottomLayout = null;
    target.spitLineView = null;
    target.bottomSpitLine = null;
    target.ll_comment = null;
    target.commentecyclerview = null;
    target.ll_no_comment = null;
    target.tv_comment_ok = null;
    target.edt_comment_content = null;
    target.img_comment = null;
    target.img_collect = null;
    target.tv_more_content = null;
    target.tv_comment_count = null;
  }
}
