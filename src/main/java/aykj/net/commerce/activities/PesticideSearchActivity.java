/*
 * Collects up to five search criteria and opens the search result screen with them, refusing to
 * search when all five are empty. Clicks on the input fields only record whether the effect field
 * was the one chosen. The keyboard listener reads that flag and, when the keyboard appears,
 * scrolls the form to its bottom so its lower part is in view. The search button hides the
 * keyboard and passes the five texts to the result activity as intent extras.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.interfaces.KeyboardLayoutListener;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.widgets.KeyboardLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.umeng.analytics.MobclickAgent;

public class PesticideSearchActivity extends AppCompatActivity {

    @Bind(R.id.scrollView)
    ScrollView scrollview;
    @Bind(R.id.main_ll)
    KeyboardLayout keyboardLayout;
    @Bind(R.id.pesticideSearchNumberEdit)
    EditText pesticideSearchNumberEdit;
    @Bind(R.id.pesticideSearchNameEdit)
    EditText pesticideSearchNameEdit;
    @Bind(R.id.pesticideSearchManufactureEdit)
    EditText pesticideSearchManufactureEdit;
    @Bind(R.id.pesticideSearchTypeEdit)
    EditText pesticideSearchTypeEdit;
    @Bind(R.id.pesticideSearchEffectEdit)
    EditText pesticideSearchEffectEdit;
    @Bind(R.id.pesticideSearchBtn)
    TextView submitBtn;

    private DisplayMetrics dm = new DisplayMetrics();
    // set when the effect field was tapped last; the form then scrolls down once the keyboard shows
    private boolean hasFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesticide_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        // Fills dm with the default display's metrics.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs after ButterKnife.bind, since the listener is set on the bound keyboardLayout.
        addLayoutListener();
    }

    @OnClick({R.id.pesticideSearchNumberEdit, R.id.pesticideSearchNameEdit,
            R.id.pesticideSearchManufactureEdit, R.id.pesticideSearchTypeEdit,
            R.id.pesticideSearchEffectEdit, R.id.pesticideSearchBtn})
    public void onClick(View v) {
        // The four other fields clear hasFocus and the effect field sets it, so the flag follows
        // the last field clicked; the button leaves the flag as it is.
        switch (v.getId()) {
            case R.id.pesticideSearchNumberEdit:
                hasFocus = false;
                break;
            case R.id.pesticideSearchNameEdit:
                hasFocus = false;
                break;
            case R.id.pesticideSearchManufactureEdit:
                hasFocus = false;
                break;
            case R.id.pesticideSearchTypeEdit:
                hasFocus = false;
                break;
            case R.id.pesticideSearchEffectEdit:
                hasFocus = true;
                break;
            case R.id.pesticideSearchBtn:
                // The keyboard is closed before navigating away.
                AppUtil.closeInputMethod(this);
                doSearch();
                break;
        }
    }

    @OnTouch({R.id.pesticideSearchNumberEdit, R.id.pesticideSearchNameEdit,
            R.id.pesticideSearchManufactureEdit, R.id.pesticideSearchTypeEdit,
            R.id.pesticideSearchEffectEdit})
    public boolean onFieldTouch(View v, MotionEvent event) {
        // The first tap on an unfocused field only takes focus and fires no click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release the flag is set to true only for the effect field, matching what onClick
            // does.
            hasFocus = v.getId() == R.id.pesticideSearchEffectEdit;
        }
        // Returning false leaves the event unconsumed, so the field still takes focus and handles
        // the tap normally.
        return false;
    }

    private void doSearch() {
        // Each text is read from its field, and an empty field yields "".
        String pid = TextUtils.isEmpty(pesticideSearchNumberEdit.getText().toString()) ?
                "" : pesticideSearchNumberEdit.getText().toString(),
                name = TextUtils.isEmpty(pesticideSearchNameEdit.getText().toString()) ?
                        "" : pesticideSearchNameEdit.getText().toString(),
                factory = TextUtils.isEmpty(pesticideSearchManufactureEdit.getText().toString()) ?
                        "" : pesticideSearchManufactureEdit.getText().toString(),
                type = TextUtils.isEmpty(pesticideSearchTypeEdit.getText().toString()) ?
                        "" : pesticideSearchTypeEdit.getText().toString(),
                info = TextUtils.isEmpty(pesticideSearchEffectEdit.getText().toString()) ?
                        "" : pesticideSearchEffectEdit.getText().toString();
        // Example: with only the name field holding "abc", this test fails, and the intent below
        // carries name "abc" with "" for pid, factory, type and info. With all five fields empty,
        // only the toast appears and nothing is started.
        if (TextUtils.isEmpty(pid) && TextUtils.isEmpty(name) && TextUtils.isEmpty(factory) &&
                TextUtils.isEmpty(type) && TextUtils.isEmpty(info)) {
            AppUtil.showShortToast(getString(R.string.hint_criteria_search));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PesticideSearchResultActivity.class);
            // All five keys are put every time, empty ones as "", so each extra the receiver reads
            // holds a non-null string.
            intent.putExtra("pid", pid);
            intent.putExtra("name", name);
            intent.putExtra("factory", factory);
            intent.putExtra("type", type);
            intent.putExtra("info", info);
            startActivity(intent);
        }
    }

    private void addLayoutListener() {
        keyboardLayout.setKeyboardListener(new KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                // Only a keyboard becoming visible while the effect field was the last one chosen
                // triggers the scroll; a keyboard being hidden does nothing.
                if (isActive && hasFocus) {
                    scrollToBottom();
                }
            }
        });
    }

    private void scrollToBottom() {
        // The 100 ms delay lets the layout respond to the keyboard change before the scroll
        // position is computed.
        scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The target y is the scroll view's bottom edge plus AppUtil.dip2px(50), and
                // smoothScrollTo clamps it to the scrollable range. For a bottom of 1200 and 150
                // from dip2px, the requested 1350 simply ends at the furthest position.
                scrollview.smoothScrollTo(0, scrollview.getBottom() + AppUtil.dip2px(50));
            }
        }, 100);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        final TextView title = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        final ImageView back = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_search_detail_pesticide));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // No request or dialog exists in this activity, so destroying it only unbinds the views
        // after super.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
