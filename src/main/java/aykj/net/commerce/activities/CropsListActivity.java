/*
 * Base screen for picking a crop. A subclass passes its layout id and endpoint to the constructor,
 * builds its list in initList and shows rows in setData. onCreate binds the views, sets the title,
 * calls initList and then posts to the endpoint. A code-0 response with rows goes to setData, and
 * an empty list shows a no-data toast instead. itemCropOnClick ends the screen with the tapped
 * crop as the result.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.QueryCropsEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A list of crops to pick from, as the endpoint url gives them. Each screen names its layout and
 * sets up its own list and adapter. A tapped crop goes back to the caller as the Serializable
 * extra "crop" with RESULT_OK.
 */
public abstract class CropsListActivity extends HeaderActivity {
    private final int layoutId;
    private final String url;

    /**
     * Package-private and taking arguments, so each subclass sits in this package and passes fixed
     * values from the no-argument constructor that Android uses to create activities.
     */
    CropsListActivity(int layoutId, String url) {
        this.layoutId = layoutId;
        this.url = url;
    }

    /**
     * Makes the adapter, with this screen as its click listener, and puts it in the list.
     */
    abstract void initList();

    /**
     * Called only with a non-empty list from a code-0 response.
     */
    abstract void setData(List<QueryCropsEntity.DataBean> data);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the subclass, and it must be set before ButterKnife.bind so that
        // the bound views exist.
        setContentView(layoutId);
        ButterKnife.bind(this);
        initActionBar(R.string.st_hint_select_crop);
        initLoading();
        // initList runs before requestData, so the adapter exists by the time setData is called.
        initList();
        requestData();
    }

    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(url, this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        Type type = new TypeToken<QueryCropsEntity>() {
                        }.getType();
                        QueryCropsEntity entity = new Gson().fromJson(result, type);
                        // A non-zero code closes the dialog and shows nothing, unlike an empty
                        // list, which shows a toast.
                        if (entity != null && entity.getCode() == 0) {
                            List<QueryCropsEntity.DataBean> data = entity.getData();
                            if (data != null && !data.isEmpty()) {
                                setData(data);
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    AppUtil.showShortToast(getString(R.string.hint_failure_request));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    /**
     * Public so that adapters outside this class can call it when a row is tapped.
     */
    public void itemCropOnClick(QueryCropsEntity.DataBean bean) {
        Intent intent = new Intent();
        intent.putExtra("crop", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
