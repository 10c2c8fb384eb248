/*
 * Shows a three-column grid of tool tiles and a scan button, opens a search or detail screen for
 * each tapped tile, and interprets scanned codes. The tile list is rebuilt by initData in both
 * init and onResume, with one tile depending on the stored user, and onItemClick picks the target
 * screen by comparing the tapped tile's title with fixed strings. The scan button starts the
 * capture screen with SCAN_CODE, and onActivityResult then sends a 16-digit code after a trace
 * host to ScanResultActivity, other web addresses to a dialog that can open or copy them, and any
 * other text to a copy-only dialog.
 */
package aykj.net.commerce.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ToolAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ToolEntity;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.SpacesItemDecoration;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：工具界面
 */
public class ToolsActivity extends AppCompatActivity implements OnItemClickListener {

    @Bind(R.id.toolList)
    RecyclerView list;
    @Bind(R.id.toolScanBtn)
    ImageView toolScanBtn;
    private ToolAdapter adapter;
    private ZLoadingDialog loading;

    /**
     * Grid column count; the 9 or 10 tiles from initData give 3 full rows, or 3 rows plus a fourth
     * holding one tile.
     */
    private static final int COUNT_ITEM = 3;
    // 扫码
    private static final int SCAN_CODE = 1028;

    public static String tag = "ToolsActivity:";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tool);
        // Views must be bound before init uses list; onDestroy undoes this with unbind.
        ButterKnife.bind(this);
        initActionBar();
        initLoading();
        init();
    }

    /*
     * 初始化ActionBar
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Only the custom view is shown, so the header layout's own title and back image replace
        // the default title and home button.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        final TextView titleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        final ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxt.setText(getString(R.string.hint_tools));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*
     *  初始化
     */
    private void init() {
        Log.i(tag, "init");
        // Lays the tiles out left to right, COUNT_ITEM per row.
        list.setLayoutManager(new GridLayoutManager(this, COUNT_ITEM));
        list.addItemDecoration(new SpacesItemDecoration(1, 3));
        adapter = new ToolAdapter();
        // Tiles are set before the adapter is attached; onResume repeats both steps, so on first
        // start the list is filled twice.
        adapter.setData(initData());
        list.setAdapter(adapter);
        // Tile taps are delivered to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 初始化Loading
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // The loading dialog is configured here so that an outside touch cannot dismiss it, with a
        // white spinner and white hint text.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the tiles here lets the tracking tile appear or disappear when the stored
        // user changes while another screen is on top.
        adapter.setData(initData());
        list.setAdapter(adapter);
        // Page start and resume are reported to the analytics SDK here and matched by the page end
        // and pause calls in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /*
     * 菜单
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing still passes the item to super, whose result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * 初始化数据
     */
    private List<ToolEntity> initData() {
        // Builds a fresh list in display order on each call; this local list shadows the
        // RecyclerView field of the same name.
        List<ToolEntity> list = new ArrayList<ToolEntity>();
        list.add(new ToolEntity(getString(R.string.hint_search_seed), R.mipmap.tools_zzcx));
        list.add(new ToolEntity(getString(R.string.hint_search_pesticide), R.mipmap.tools_ny));
        list.add(new ToolEntity(getString(R.string.hint_search_manure), R.mipmap.tools_hf));
        list.add(new ToolEntity(getString(R.string.hint_search_outlet), R.mipmap.tools_md));
        list.add(new ToolEntity(getString(R.string.hint_demonstration_experimental), R.mipmap.tools_sysf));
        list.add(new ToolEntity(getString(R.string.hint_search_product_agricultural), R.mipmap.tools_ncp));
        list.add(new ToolEntity(getString(R.string.hint_calculator_fertility), R.mipmap.tools_pp));
        // 添加示范田追踪选项
        UserInfo userInfo = SharedpreferncesUtil.getAppUser(this);
        // The tracking tile is added only when a stored user exists and its data's getSalt()
        // equals 1, placing it eighth, before the last two tiles; otherwise there are 9 tiles.
        if (userInfo != null && 1 == userInfo.getData().getSalt()) {
            list.add(new ToolEntity(getString(R.string.hint_field_tracking), R.mipmap.tools_sftgz));
        }
        list.add(new ToolEntity(getString(R.string.hint_calculator_formula), R.mipmap.tools_pf));
        list.add(new ToolEntity(getString(R.string.hint_programme), R.mipmap.tools_yyfa));
        return list;
    }

    /**
     * Also wired by the generated binder through a debouncing listener; only the scan button id is
     * handled.
     */
    @OnClick(R.id.toolScanBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolScanBtn:
                scanQrCode();
                break;
        }
    }

    /*
     * 点击扫码
     */
    private void scanQrCode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The capture screen's result comes back to onActivityResult tagged with SCAN_CODE.
        startActivityForResult(intent, SCAN_CODE);
    }

    @Override
    public void onItemClick(View v, int pos) {
        try {
            // A null item starts nothing; any exception from the lookup or from startActivity is
            // caught and only logged.
            ToolEntity entity = adapter.getItem(pos);
            if (entity != null) {
                Intent intent = new Intent();
                // Routing relies on the tile title matching these literals exactly, so they must
                // stay equal to the text of the string resources used in initData; a title
                // matching no case leaves the intent without a target class.
                switch (entity.getTitle()) {
                    case "种子查询":
                        intent.setClass(this, SeedSearchActivity.class);
                        break;
                    case "农药查询":
                        intent.setClass(this, PesticideSearchActivity.class);
                        break;
                    case "化肥查询":
                        intent.setClass(this, ManureSearchActivity.class);
                        break;
                    case "门店查询":
                        intent.setClass(this, ShopSearchActivity.class);
                        break;
                    case "示范田跟踪":
                        intent.setClass(this, UserPublishActivity.class);
                        break;
                    case "实验示范":
                        intent.setClass(this, DemonstrationActivity.class);
                        break;
                    case "农产品查询":
                        intent.setClass(this, AgriculturalProductionSearchActivity.class);
                        break;
                    case "配肥计算器":
                        intent.setClass(this, FertilitySearchActivity.class);
                        break;
                    case "配方计算器":
                        intent.setClass(this, FormulaSearchActivity.class);
                        break;
                    case "施肥方案":
                        intent.setClass(this, SchemeSearchActivity.class);
                        break;
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SCAN_CODE results that carry data are handled; a scan that returns no data does
        // nothing.
        if (data != null && requestCode == SCAN_CODE) {
            // The decoded text arrives in the qrcode_result extra; null or empty text is reported
            // as a failed scan.
            String result = data.getStringExtra("qrcode_result");
            if (!TextUtils.isEmpty(result)) {
                // 判断是否是为URL
                if (result.contains("http")) {
                    // Only addresses containing one of the two trace host prefixes are checked for
                    // a product code; any other address goes straight to the URL dialog.
                    if (result.contains("zs.trace.example/") || result.contains("test.trace.example/")) {
                        int length = 0;
                        String sequence = "";
                        // 处理URL
                        if (result.contains("zs.trace.example/")) {
                            // Splitting on the host prefix and taking the last piece yields the
                            // text after it; if nothing follows, split drops the trailing empty
                            // piece, val has length 1, and length stays 0.
                            String[] val = result.split("zs.trace.example/");
                            if (val.length > 1) {
                                length = val[val.length - 1].length();
                                sequence = val[val.length - 1];
                            }
                        } else {
                            String[] val = result.split("test.trace.example/");
                            if (val.length > 1) {
                                length = val[val.length - 1].length();
                                sequence = val[val.length - 1];
                            }
                        }
                        // Example: the trace host followed by 16 digits gives length 16 and digits
                        // only, so ScanResultActivity opens with those digits as id; with a
                        // trailing slash or a query the length is not 16, so the URL dialog is
                        // shown instead.
                        if (length == 16 && TextUtils.isDigitsOnly(sequence)) {
                            Intent intent = new Intent();
                            intent.setClass(this, ScanResultActivity.class);
                            intent.putExtra("id", sequence);
                            startActivity(intent);
                        } else {
                            // 普通的URL
                            showScanResultWithUrlDialog(result);
                        }
                    } else {
                        // 普通的URL
                        showScanResultWithUrlDialog(result);
                    }
                } else {
                    // 普通的条形码或二维码
                    showScanResultDialog(result);
                }
            } else {
                // The failure message goes through AppUtil.print rather than a dialog.
                AppUtil.print("扫描失败");
            }
        }
    }

    /*
     * 显示扫描的结果
     */
    private void showScanResultWithUrlDialog(final String result) {
        // Builds a non-cancelable dialog showing the raw result with close, open and copy buttons,
        // so only these buttons act on it.
        MaterialStyledDialog.Builder dialogBuilder = new MaterialStyledDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.hint_result_scan));
        dialogBuilder.setDescription(result);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setStyle(Style.HEADER_WITH_ICON);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeText(getString(R.string.hint_close));
        dialogBuilder.setPositiveText(getString(R.string.hint_open));
        dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                // 处理点击微信网页事件
                if (result.contains("http://weixin.qq.com")) {
                    AppUtil.showLongToast(getString(R.string.hint_weixin_open));
                } else {
                    // Any other address is passed as the name extra to
                    // DetailContentSearchActivity.
                    Intent intent = new Intent();
                    intent.setClass(ToolsActivity.this, DetailContentSearchActivity.class);
                    intent.putExtra("name", result);
                    startActivity(intent);
                }
            }
        });
        // The copy callback copies the result without dismissing the dialog itself.
        dialogBuilder.setNeutral(getString(R.string.hint_result_scan_copy), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // 拷贝扫码结果至剪切板上
                copyScanResult(result);
            }
        });
        MaterialStyledDialog dialog = dialogBuilder.build();
        dialog.show();
    }

    /*
     * 显示扫描的结果
     */
    private void showScanResultDialog(final String result) {
        // Same layout as the URL dialog but with only close and copy, since plain codes have no
        // address to open.
        MaterialStyledDialog.Builder dialogBuilder = new MaterialStyledDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.hint_result_scan));
        dialogBuilder.setDescription(result);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setStyle(Style.HEADER_WITH_ICON);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveText(getString(R.string.hint_close));
        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setNeutral(getString(R.string.hint_result_scan_copy), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // 拷贝扫码结果至剪切板上
                copyScanResult(result);
            }
        });
        MaterialStyledDialog dialog = dialogBuilder.build();
        dialog.show();
    }

    /*
     * 将扫码结果拷贝到剪切板上
     *
     * @param result 扫码结果
     */
    private void copyScanResult(String result) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // The result serves as both the clip label and its text; the toast is shown only
                // after setPrimaryClip returns.
                ClipData clipData = ClipData.newPlainText(result, result);
                if (clipData != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    AppUtil.showShortToast(getString(R.string.hint_success_copy));
                }
            }
        } catch (Exception e) {
            // Any failure while copying is printed, not shown to the user.
            AppUtil.print(e.getMessage());
        }
    }

}
