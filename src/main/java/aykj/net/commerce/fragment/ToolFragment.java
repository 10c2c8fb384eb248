/*
 * Shows a grid of tool tiles and a QR-scan button, and opens a search or calculator screen for
 * each tapped tile. init and onResume rebuild the tile list from string resources and the stored
 * user each time they run. onItemClick maps a tile back to its screen by comparing its title with
 * fixed labels. The scan button starts CaptureActivity for a result, and onActivityResult then
 * sorts the scanned text into a product lookup, a link dialog or a plain-text dialog. Both dialogs
 * can copy the text to the clipboard.
 */
package aykj.net.commerce.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AgriculturalProductionSearchActivity;
import aykj.net.commerce.activities.DemonstrationActivity;
import aykj.net.commerce.activities.DetailContentSearchActivity;
import aykj.net.commerce.activities.FertilitySearchActivity;
import aykj.net.commerce.activities.FormulaSearchActivity;
import aykj.net.commerce.activities.ManureSearchActivity;
import aykj.net.commerce.activities.PesticideSearchActivity;
import aykj.net.commerce.activities.ScanResultActivity;
import aykj.net.commerce.activities.SchemeSearchActivity;
import aykj.net.commerce.activities.SeedSearchActivity;
import aykj.net.commerce.activities.ShopSearchActivity;
import aykj.net.commerce.activities.UserPublishActivity;
import aykj.net.commerce.adapter.ToolAdapter;
import aykj.net.commerce.entity.ToolEntity;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.interfaces.OnItemClickListener;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 工具集合
 */
public class ToolFragment extends Fragment implements OnItemClickListener {
    /**
     * Request code that ties the scanner's reply in onActivityResult to the launch in scanQrCode.
     */
    private static final int SCAN_CODE = 1028;
    /**
     * Column count, shared by the grid layout manager and the spacing decoration so that the gaps
     * match the columns.
     */
    private final static int COUNT_ITEM = 3;
    /**
     * Kept as one instance so init can remove it before adding it again; a new instance on each
     * run would stack extra spacing when the cached view is set up again.
     */
    private final SpacesItemDecoration spacesDecoration = new SpacesItemDecoration(1, COUNT_ITEM);
    public static String tag = "ToolFragment:";
    /**
     * Inflated once and returned by later onCreateView calls, so the same view hierarchy outlives
     * each view destruction.
     */
    private View decorView;
    /**
     * Created in onCreate and refilled by both init and onResume.
     */
    private ToolAdapter adapter;
    @Bind(R.id.toolList)
    RecyclerView list;
    @Bind(R.id.toolScanBtn)
    ImageView toolScanBtn;

    public ToolFragment() {

    }

    /**
     * Always attaches an arguments Bundle, even an empty one, because onCreate creates the adapter
     * only when arguments exist; init and onResume both use that adapter.
     */
    public static ToolFragment newInstance() {
        Bundle args = new Bundle();
        ToolFragment fragment = new ToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments this check fails and adapter stays null; fragments built by
        // newInstance always pass it.
        if (getArguments() != null) {
            adapter = new ToolAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second call the earlier view is reused, and fields are bound again so they point at
        // that view.
        if (decorView == null)
            decorView = inflater.inflate(R.layout.fragment_tool, container, false);
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the fields, so list is set when init uses it.
        init();
    }

    private void init() {
        Log.i(tag, "init");
        list.setLayoutManager(new GridLayoutManager(getActivity(), COUNT_ITEM));
        // Removing first keeps a single decoration when init runs again on the cached view.
        list.removeItemDecoration(spacesDecoration);
        list.addItemDecoration(spacesDecoration);
        // Data is set before the adapter is attached, so the first layout already has every tile.
        adapter.setData(initData());
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * List order is grid order, filled three per row: seven fixed tiles, an optional tracking
     * tile, then two more. That gives 9 tiles (three full rows), or 10 with the tracking tile (a
     * fourth row holding one tile).
     */
    private List<ToolEntity> initData() {
        List<ToolEntity> list = new ArrayList<>();
        list.add(new ToolEntity(getActivity().getString(R.string.hint_search_seed), R.mipmap.ic_seed));
        list.add(new ToolEntity(getActivity().getString(R.string.hint_search_pesticide), R.mipmap.ic_pesticide));
        list.add(new ToolEntity(getActivity().getString(R.string.hint_search_manure), R.mipmap.ic_manure));
        list.add(new ToolEntity(getActivity().getString(R.string.hint_search_outlet), R.mipmap.ic_shop));
        list.add(new ToolEntity(getActivity().getString(R.string.hint_demonstration_experimental), R.mipmap.ic_experimental));
        list.add(new ToolEntity(getActivity().getString(R.string.hint_search_product_agricultural), R.mipmap.ic_agricultural));
        list.add(new ToolEntity(getActivity().getString(R.string.hint_calculator_fertility), R.mipmap.ic_fertility));
        // The stored user is read on every call, so a login or logout shows up the next time
        // onResume rebuilds the list.
        UserInfo userInfo = SharedpreferncesUtil.getAppUser(getContext());
        // Only a stored user whose data reports salt equal to 1 gets the tracking tile; with no
        // stored user the tile is left out.
        if (userInfo != null && 1 == userInfo.getData().getSalt()) {
            list.add(new ToolEntity(getActivity().getString(R.string.hint_field_tracking), R.mipmap.ic_tracking));
        }
        list.add(new ToolEntity(getActivity().getString(R.string.hint_calculator_formula), R.mipmap.ic_formula));
        list.add(new ToolEntity(getActivity().getString(R.string.hint_programme), R.mipmap.ic_programme));
        return list;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView; the cached decorView itself is
        // kept for the next onCreateView.
        ButterKnife.unbind(decorView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume");
        // Rebuilds the tiles on each resume so the tracking tile follows the current user, then
        // attaches the adapter again so the grid lays out the new list.
        adapter.setData(initData());
        list.setAdapter(adapter);
    }

    /**
     * Also wired through the generated binder; an id other than the scan button matches no case
     * and does nothing.
     */
    @OnClick({R.id.toolScanBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolScanBtn:
                scanQrCode();
                break;
        }
    }

    private void scanQrCode() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Started from the fragment, so the reply returns to this fragment's onActivityResult with
        // SCAN_CODE.
        startActivityForResult(intent, SCAN_CODE);
    }

    /**
     * Finds the tapped tile by adapter position and opens the activity that belongs to its title.
     */
    @Override
    public void onItemClick(View v, int pos) {
        try {
            ToolEntity item = adapter.getItem(pos);
            if (item != null) {
                Intent intent = new Intent();
                // The displayed title is matched against these literal labels, so each label must
                // equal the text of the string resource used for that tile in initData; a title
                // that matches no label leaves the intent with no target class.
                switch (item.getTitle()) {
                    case "种子查询":
                        intent.setClass(getActivity(), SeedSearchActivity.class);
                        break;
                    case "农药查询":
                        intent.setClass(getActivity(), PesticideSearchActivity.class);
                        break;
                    case "化肥查询":
                        intent.setClass(getActivity(), ManureSearchActivity.class);
                        break;
                    case "门店查询":
                        intent.setClass(getActivity(), ShopSearchActivity.class);
                        break;
                    case "实验示范":
                        intent.setClass(getActivity(), DemonstrationActivity.class);
                        break;
                    case "农产品查询":
                        intent.setClass(getActivity(), AgriculturalProductionSearchActivity.class);
                        break;
                    case "配肥计算器":
                        intent.setClass(getActivity(), FertilitySearchActivity.class);
                        break;
                    case "示范田跟踪":
                        intent.setClass(getActivity(), UserPublishActivity.class);
                        break;
                    case "配方计算器":
                        intent.setClass(getActivity(), FormulaSearchActivity.class);
                        break;
                    case "施肥方案":
                        intent.setClass(getActivity(), SchemeSearchActivity.class);
                        break;
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure is only logged, so a bad tap has no visible effect; this includes a null
            // title, which makes the string switch throw, and a failed launch.
            Log.i(tag, e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner replies that carry data are handled; resultCode is not checked.
        if (data != null && requestCode == SCAN_CODE) {
            // The scanner returns its text under qrcode_result; empty or missing text only prints
            // a failure message.
            String result = data.getStringExtra("qrcode_result");
            if (!TextUtils.isEmpty(result)) {
                // Text without http goes to the plain dialog, and links to other hosts go to the
                // link dialog; only links on the two scan hosts are checked as product codes.
                if (result.contains("http")) {
                    if (result.contains("scan.sample-host.example/") || result.contains("staging.sample-host.example/")) {
                        int number = 0;
                        String content = "";
                        // The first host is checked first. Splitting on it and taking the last
                        // piece keeps only what follows the host's last occurrence.
                        if (result.contains("scan.sample-host.example/")) {
                            String[] ss = result.split("scan.sample-host.example/");
                            // A link that ends right at the host gives a single piece, because
                            // split drops trailing empty strings; number then stays 0 and the link
                            // dialog is shown.
                            if (ss.length > 1) {
                                number = ss[ss.length - 1].length();
                                content = ss[ss.length - 1];
                            }
                        } else {
                            String[] ss = result.split("staging.sample-host.example/");
                            if (ss.length > 1) {
                                number = ss[ss.length - 1].length();
                                content = ss[ss.length - 1];
                            }
                        }
                        // Example: a link whose part after the host is 1234567890123456 leaves a
                        // 16-character all-digit tail, which opens ScanResultActivity with that
                        // tail as id. A tail of 15 digits, or one with a query string, falls back
                        // to the link dialog.
                        if (number == 16 && TextUtils.isDigitsOnly(content)) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ScanResultActivity.class);
                            intent.putExtra("id", content);
                            startActivity(intent);
                        } else {
                            showScanResultWithUrlDialog(result);
                        }
                    } else {
                        showScanResultWithUrlDialog(result);
                    }
                } else {
                    showScanResultDialog(result);
                }
            } else {
                AppUtil.print("扫描失败");
            }
        }
    }

    /**
     * Offers close, open and copy buttons; the dialog is not cancelable, so the user has to pick
     * one of them.
     */
    private void showScanResultWithUrlDialog(final String result) {
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.hint_result_scan));
        builder.setDescription(result);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setStyle(Style.HEADER_WITH_ICON);
        builder.setCancelable(false);
        builder.setNegativeText(getActivity().getString(R.string.hint_close));
        builder.setPositiveText(getActivity().getString(R.string.hint_open));
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                // Links containing the checked prefix are not opened and only show a toast. Any
                // other link is passed as the name extra to DetailContentSearchActivity rather
                // than opened in a browser.
                if (result.contains("http://weixin.qq.com")) {
                    AppUtil.showLongToast(getString(R.string.hint_weixin_open));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DetailContentSearchActivity.class);
                    intent.putExtra("name", result);
                    startActivity(intent);
                }
            }
        });
        builder.setNeutral(getActivity().getString(R.string.hint_result_scan_copy), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                copyScanResult(result);
            }
        });
        MaterialStyledDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Same header, icon and copy button as the link dialog, but offers only close, since plain
     * text has nothing to open.
     */
    private void showScanResultDialog(final String result) {
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.hint_result_scan));
        builder.setDescription(result);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setStyle(Style.HEADER_WITH_ICON);
        builder.setCancelable(false);
        builder.setPositiveText(getActivity().getString(R.string.hint_close));
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.setNeutral(getActivity().getString(R.string.hint_result_scan_copy), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                copyScanResult(result);
            }
        });
        MaterialStyledDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Puts the text on the clipboard, using the text as its label too. Any failure is only
     * printed, for example getActivity returning null once the fragment is detached.
     */
    private void copyScanResult(String result) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText(result, result);
                if (clipData != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    AppUtil.showShortToast(getActivity().getString(R.string.hint_success_copy));
                }
            }
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }
}
