package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.fragment.MyDemonstrateFragment;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 示范田跟踪: the user's demonstration records (MyDemonstrateFragment: tap for the detail, long
 * press for edit and delete) and a button that starts a new record in DemonstrateActivity.
 * With the extra "isDetail" true the screen only shows the records, without the new button.
 */
public class UserPublishActivity extends HeaderActivity {
    @Bind(R.id.userPublishNewBtn)
    TextView newBtn;
    private boolean isDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_publish);
        ButterKnife.bind(this);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        initActionBar(isDetail ? R.string.title_my_demonstrate : R.string.hint_field_tracking);
        newBtn.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.userPublishContent, MyDemonstrateFragment.newInstance())
                    .commit();
        }
    }

    /**
     * A new record: DemonstrateActivity without an id; its first step creates the record.
     */
    @OnClick(R.id.userPublishNewBtn)
    public void onClick(View view) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(SharedpreferncesUtil.getUserToken(this))) {
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(this, DemonstrateActivity.class);
        }
        startActivity(intent);
    }
}
