/*
 * Shows and saves the conclusion step for the same demonstration record, whose id comes from
 * DemonstrateActivity.instances. When the view is first created, queryDataFun loads the
 * conclusion, staff and completion date with a GET into three text boxes. The next button makes
 * saveNextFun POST those three values under the record id. A successful save only shows a
 * confirmation toast; unlike the analysis step, nothing on the page is redrawn and the activity is
 * not called.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GzConclusionEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DemonstrateConclusionFragment extends Fragment {

    public static final String tag = "DemonstrateConclusion:";

    /**
     * Progress dialog shown only while a save request runs.
     */
    private ZLoadingDialog loading;

    @Bind(R.id.edt_conclusion)
    EditText edt_conclusion;
    @Bind(R.id.edt_staff)
    EditText edt_staff;
    @Bind(R.id.edt_competedate)
    EditText edt_competedate;

    /**
     * The arguments bundle is empty; the record id is read from the activity.
     */
    public static DemonstrateConclusionFragment newInstance() {
        DemonstrateConclusionFragment fragment = new DemonstrateConclusionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The activity is attached by this point, so the dialog can use it as its context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoading();
    }


    /**
     * Cached root view, inflated once and reused when the view is recreated, so typed text is
     * kept.
     */
    private View decorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_demonstrate_conclusion, container, false);
        }
        // Rebinding on every call keeps the fields pointing at the current views.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    /**
     * Becomes true only when the query succeeds, so a failed or skipped load is tried again on the
     * next view creation.
     */
    public Boolean loaded = false;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (loaded == false) queryDataFun();
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it; only the save callbacks close it.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)//设置字体大小
                .setHintTextColor(Color.WHITE);//设置字体颜色
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(decorView);
    }

    /**
     * Checks run in order: no token opens login, and no record id asks the user to save the first
     * step. Otherwise all three fields are sent as plain text, with no check for empty values.
     */
    @OnClick(R.id.btn_next)
    public void saveNextFun() {
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            if (DemonstrateActivity.instances.id == null) {
                AppUtil.showShortToast("请先保存第一步！");
            } else {
                // The dialog is shown only after the network check passes, so it is never left
                // open for a request that was not sent.
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZCONCLUSION, token);
                    params.addBodyParameter("id", DemonstrateActivity.instances.id);
                    params.addBodyParameter("conclusion", edt_conclusion.getText().toString());
                    params.addBodyParameter("staff", edt_staff.getText().toString());
                    params.addBodyParameter("competedate", edt_competedate.getText().toString());
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);
                            loading.dismiss();
                            Gson gson = new Gson();
                            Type type = new TypeToken<GzConclusionEntity>() {
                            }.getType();
                            GzConclusionEntity entity = gson.fromJson(result, type);
                            // A reply that does not parse gives no message; the dialog was already
                            // dismissed above.
                            if (entity != null) {
                                // A save counts as successful only when the code is 0 and data is
                                // present; otherwise the server's msg is shown.
                                if (entity.getCode() == 0 && entity.getData() != null) {
                                    AppUtil.showShortToast("保存成功！");
                                } else {
                                    AppUtil.showShortToast(entity.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            AppUtil.showShortToast("保存出错！");
                            loading.dismiss();
                        }

                        // A cancelled save closes the dialog without a message.
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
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
        }
    }

    /**
     * Runs only with a record id and a network connection; otherwise it returns quietly and loaded
     * stays false.
     */
    public void queryDataFun() {
        try {
            if (DemonstrateActivity.instances.id != null) {
                String token = SharedpreferncesUtil.getUserToken(getActivity());
                if (NetUtil.isNetworkConnected(getActivity())) {
                    // The record id is sent as a query string on the conclusion endpoint.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZCONCLUSION + "?id=" + DemonstrateActivity.instances.id, token);
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            loaded = true;
                            Log.i(tag, result);
                            Gson gson = new Gson();
                            Type type = new TypeToken<GzConclusionEntity>() {
                            }.getType();
                            GzConclusionEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                // The three text boxes are filled only on code 0 with data
                                // present; any other code shows the server's msg.
                                if (entity.getCode() == 0 && entity.getData() != null) {
                                    GzConclusionEntity.Data data=entity.getData();
                                    edt_staff.setText(data.getStaff());
                                    edt_competedate.setText(data.getCompetedate());
                                    edt_conclusion.setText(data.getConclusion());
                                } else {
                                    AppUtil.showShortToast(entity.getMsg());
                                }
                            }
                        }

                        // Errors and cancellations are ignored, so the fields stay as they were
                        // and loaded remains false.
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }
}
