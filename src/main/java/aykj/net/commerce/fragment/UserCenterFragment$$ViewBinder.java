/*
 * Binds the user-center fragment's layout to its fields and click handler. bind looks up each view
 * by resource id in the given source, stores eleven of them in the target's fields, and attaches a
 * listener to fifteen views that forwards every click to the target's single onClick. unbind
 * clears the same eleven fields so the target stops holding the views. bind must run before any of
 * those fields are read, and after unbind they are null until the next bind.
 */
package aykj.net.commerce.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter lets the same binder serve UserCenterFragment or a subclass, since it only
 * touches members declared there.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block overwrites it, so a listener must be
    // attached before the next lookup replaces it.
    View view;
    // findRequiredView fails with an error naming the quoted field or method if the id is absent
    // from the layout. This is why each string describes what the id is bound to.
    view = finder.findRequiredView(source, R.id.userCenterNameTxt, "field 'userNameTxt'");
    // castView converts the found view to the field's declared type. The same description string
    // is reused so a type mismatch reports which field failed.
    target.userNameTxt = finder.castView(view, R.id.userCenterNameTxt, "field 'userNameTxt'");
    view = finder.findRequiredView(source, R.id.userCenterSetInfoLayout, "field 'userInfoSetLayout' and method 'onClick'");
    target.userInfoSetLayout = finder.castView(view, R.id.userCenterSetInfoLayout, "field 'userInfoSetLayout'");
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick once. The click then
    // goes to the fragment's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userCenterServerLayout, "field 'serverContactLayout'");
    target.serverContactLayout = finder.castView(view, R.id.userCenterServerLayout, "field 'serverContactLayout'");
    view = finder.findRequiredView(source, R.id.userCenterServerTxt, "field 'serverTxt' and method 'onClick'");
    target.serverTxt = finder.castView(view, R.id.userCenterServerTxt, "field 'serverTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_avatar_img, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.login_avatar_img, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userCenterReleaseLayout, "field 'userCenterReleaseLayout' and method 'onClick'");
    target.userCenterReleaseLayout = finder.castView(view, R.id.userCenterReleaseLayout, "field 'userCenterReleaseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_login_info, "field 'user_login_info'");
    target.user_login_info = finder.castView(view, R.id.user_login_info, "field 'user_login_info'");
    view = finder.findRequiredView(source, R.id.user_no_login, "field 'user_no_login'");
    target.user_no_login = finder.castView(view, R.id.user_no_login, "field 'user_no_login'");
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    view = finder.findRequiredView(source, R.id.tv_publish_count, "field 'tv_publish_count'");
    target.tv_publish_count = finder.castView(view, R.id.tv_publish_count, "field 'tv_publish_count'");
    view = finder.findRequiredView(source, R.id.tv_mymsg_count, "field 'tv_mymsg_count'");
    target.tv_mymsg_count = finder.castView(view, R.id.tv_mymsg_count, "field 'tv_mymsg_count'");
    // This id and the ones below are bound only for clicks, so no field keeps the view. unbind
    // therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.userCenterLoginBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userCenterBindLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userCenterCollectionLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userCenterHelpLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userCenterSettingLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userCenterIntegral, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_integral, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here. Listeners stay on the views, which the target normally drops
   * together with its view tree.
   */
  @Override
  public void unbind(T target) {
    target.userNameTxt = null;
    target.userInfoSetLayout = null;
    target.serverContactLayout = null;
    target.serverTxt = null;
    target.avatar = null;
    target.userCenterReleaseLayout = null;
    target.user_login_info = null;
    target.user_no_login = null;
    target.tv_my_score = null;
    target.tv_publish_count = null;
    target.tv_mymsg_count = null;
  }
}
