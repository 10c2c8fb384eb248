/*
 * Connects the profile screen's layout to the activity. bind finds each required view by id in
 * source and casts it into the matching field of target. It gives the four row layouts a click
 * listener that forwards to target's single onClick, which tells them apart by view id. unbind
 * only nulls the five view fields.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

public class UserInformationActivity$$ViewBinder<T extends aykj.net.commerce.activities.UserInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder names in its error when the id is missing from the
    // layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.userInfoAvatarImg, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.userInfoAvatarImg, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.userInfoNameTxt, "field 'nickNameTxt'");
    target.nickNameTxt = finder.castView(view, R.id.userInfoNameTxt, "field 'nickNameTxt'");
    view = finder.findRequiredView(source, R.id.userInfoSexTxt, "field 'sexTxt'");
    target.sexTxt = finder.castView(view, R.id.userInfoSexTxt, "field 'sexTxt'");
    view = finder.findRequiredView(source, R.id.userInfoBirthdayTxt, "field 'birthdayTxt'");
    target.birthdayTxt = finder.castView(view, R.id.userInfoBirthdayTxt, "field 'birthdayTxt'");
    view = finder.findRequiredView(source, R.id.userInfoContainer, "field 'userInfoContainer'");
    target.userInfoContainer = finder.castView(view, R.id.userInfoContainer, "field 'userInfoContainer'");
    view = finder.findRequiredView(source, R.id.userInfoAvatarLayout, "method 'onClick'");
    // DebouncingOnClickListener drops further taps until it re-enables itself, so a quick double
    // tap on a row triggers onClick once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.userInfoNickNameLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.userInfoSexLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.userInfoBirthdayLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on their views and still hold a
    // reference to target.
    target.avatarImg = null;
    target.nickNameTxt = null;
    target.sexTxt = null;
    target.birthdayTxt = null;
    target.userInfoContainer = null;
  }
}
