/*
 * Shows the signed-in user's delivery addresses and lets them add, edit, delete, mark one as
 * default or, when started for a result, pick one. requestData loads the list, and every
 * server-side change goes through postChange, which reloads the list when the server answers with
 * code 0. Adding or editing in AddressAddActivity reloads the list when that screen returns
 * RESULT_OK. The adapter calls back into the AddressItemsOnClickListener methods, and the shared
 * loading dialog is shown around each request.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.AddressAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AddressEntity;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：收货地址管理。列出用户的地址，可新增、修改、删除、设为默认；
 * 以 startActivityForResult 打开时（积分兑换选地址），点击一条地址即带 addressData 返回。
 */
public class AddressManagerListActivity extends HeaderActivity implements AddressAdapter.AddressItemsOnClickListener {

    /**
     * One request code serves both adding and editing, so onActivityResult handles the two the
     * same way.
     */
    private static final int REQUEST_EDIT = 1;

    @Bind(R.id.addressList)
    RecyclerView list;
    @Bind(R.id.addressEmptyTxt)
    TextView emptyTxt;
    /**
     * Created once in onCreate; requestData clears and refills it on every load.
     */
    private AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager_list);
        ButterKnife.bind(this);
        initActionBar(R.string.address_manager_title);
        initLoading();
        adapter = new AddressAdapter();
        adapter.setAddressItemsOnClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // This is the only load that does not follow a change or a RESULT_OK from the editor.
        requestData();
    }

    /**
     * Started for a result (by ScoreExchangeActivity) means a tap picks the address.
     */
    private boolean isPicking() {
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult, so after a plain startActivity a tap on a row does nothing.
        return getCallingActivity() != null;
    }

    /**
     * Without a stored token it opens LoginActivity and returns; without a network it shows a
     * toast and returns before the loading dialog is shown, so nothing needs dismissing.
     */
    private void requestData() {
        String token = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (!NetUtil.isNetworkConnected(this)) {
            AppUtil.showShortToast(getString(R.string.network_error));
            return;
        }
        // Dismissed in onFinished, which xUtils calls after success, error or cancel alike.
        loading.show();
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_RECEIVINGADDRESSLIST, token);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddressEntity>() {
                    }.getType();
                    AddressEntity entity = gson.fromJson(result, type);
                    if (entity != null && entity.getCode() == 0 && entity.getData() != null) {
                        List<AddressEntity.DataBean.ListBean> data = entity.getData().getList();
                        // Old rows are cleared before the new ones are set, so a null list from
                        // the server leaves the screen empty.
                        adapter.clearData();
                        if (data != null) {
                            for (AddressEntity.DataBean.ListBean item : data) {
                                // The server marks the default address with defaultflag "1". A
                                // value of "0" or null leaves the row unchecked, because
                                // "1".equals(null) is false.
                                item.setChecked("1".equals(item.getDefaultflag()));
                                item.setCheckIsVisible(true);
                            }
                            adapter.setData(data);
                        }
                        // Example: a null list and a list of size 0 both show the empty text; a
                        // list with 2 rows hides it.
                        emptyTxt.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
                    } else if (entity != null) {
                        AppUtil.showErrorShortToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is needed here, because onFinished still closes the dialog.
                AppUtil.showShortToast(getString(R.string.network_error));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    /**
     * Posts an address change and reloads the list when the server accepts it.
     */
    private void postChange(RequestParams params) {
        loading.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonEntity entity = new Gson().fromJson(result, CommonEntity.class);
                    if (entity != null && entity.getCode() == 0) {
                        // The whole list is reloaded rather than one row being patched. After a
                        // default is set, the old default row's flag also changes, and only the
                        // server's data shows that.
                        requestData();
                    } else if (entity != null) {
                        AppUtil.showErrorShortToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AppUtil.showShortToast(getString(R.string.network_error));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @OnClick(R.id.addressAddBtn)
    public void onClick(View view) {
        // No addressData extra is passed, unlike addressItemUpdateOnClick, so the editor starts
        // with no address.
        startActivityForResult(new Intent(this, AddressAddActivity.class), REQUEST_EDIT);
    }

    @Override
    public void addressItemDelOnClick(AddressEntity.DataBean.ListBean item, int position) {
        // Only the id is sent. position is unused because the reload redraws every row.
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_DELRECEIVINGADDRESS, SharedpreferncesUtil.getUserToken(this));
        params.addBodyParameter("id", item.getId());
        postChange(params);
    }

    @Override
    public void addressItemUpdateOnClick(AddressEntity.DataBean.ListBean item) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        // The same "addressData" key is used for the row passed to the editor and for the picked
        // address returned to the caller.
        intent.putExtra("addressData", item);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void addressItemSetDefault(AddressEntity.DataBean.ListBean item, int position) {
        // The row that is already the default sends no request.
        if (item.getChecked()) {
            return;
        }
        // The add-or-modify endpoint gets every field of the row again, with defaultflag forced to
        // "1", so the address is saved unchanged apart from the flag.
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_ADDORMODRECEIVINGADDRESS, SharedpreferncesUtil.getUserToken(this));
        params.addBodyParameter("id", item.getId());
        params.addBodyParameter("province", item.getProvince());
        params.addBodyParameter("city", item.getCity());
        params.addBodyParameter("district", item.getDistrict());
        params.addBodyParameter("receiver", item.getReceiver());
        params.addBodyParameter("mobile", item.getMobile());
        params.addBodyParameter("detail", item.getDetail());
        params.addBodyParameter("defaultflag", "1");
        postChange(params);
    }

    @Override
    public void addressItemSelOnClick(AddressEntity.DataBean.ListBean item) {
        // Outside pick mode a row tap has no effect on this screen.
        if (isPicking()) {
            Intent intent = new Intent();
            intent.putExtra("addressData", item);
            // The caller reads the chosen address from the "addressData" extra of the result
            // Intent.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit returns another result code, so no reload happens.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            requestData();
        }
    }
}
