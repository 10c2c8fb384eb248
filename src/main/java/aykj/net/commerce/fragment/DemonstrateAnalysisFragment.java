/*
 * Shows and saves the analysis step of a demonstration record whose id is shared through
 * DemonstrateActivity.instances. On first view creation queryDataFun fetches the record with a
 * GET, fills the analysis text and has createRowView build one editable row per result entity.
 * When next is tapped, setSaveDataList copies each row's two text boxes back into its entity by
 * position, and saveNextFun POSTs the text and results. On a successful save, the rows are redrawn
 * from the server's reply and the activity's changeSel is called. The listresut field is the
 * shared state, and its entries must line up one-to-one, in order, with the children of
 * ll_content.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GzAnalysisEntity;
import aykj.net.commerce.entity.GzAnalysisResultEntity;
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
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DemonstrateAnalysisFragment extends Fragment {

    public static final String tag = "DemonstrateAnalysis:";

    /**
     * Progress dialog shown only while a save request is running; the query request runs without
     * it.
     */
    private ZLoadingDialog loading;
    @Bind(R.id.edt_analysis)
    EditText edt_analysis;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * The arguments bundle is empty; the fragment reads the record id from the activity rather
     * than from its arguments.
     */
    public static DemonstrateAnalysisFragment newInstance() {
        DemonstrateAnalysisFragment fragment = new DemonstrateAnalysisFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getActivity is already set when onCreate runs, so the loading dialog can be built here with
     * the host as its context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoading();
    }


    /**
     * Cached root view, inflated once and returned again when the fragment's view is recreated, so
     * row views and typed text survive.
     */
    private View decorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_demonstrate_analysis, container, false);
        }
        // Binding runs on every call, including when the cached view is reused, so the fields
        // always point at the current views.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    /**
     * Set to true only inside the query's success callback, so a failed or skipped query is
     * retried the next time the view is created.
     */
    public Boolean loaded = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The try covers only starting the request; the response is handled later in the
            // callback, outside this block.
            if (loaded == false) queryDataFun();
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }

    /**
     * Builds the dialog once; it cannot be dismissed by touching outside, and only the request
     * callbacks dismiss it.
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
     * Checks run in order: without a token the login screen opens; without a record id the user is
     * told to save the first step; without loaded rows nothing is sent. Only then is the request
     * made.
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

                // listresut is null until a query succeeds, so this stops a save before any rows
                // exist.
                if (listresut == null) {
                    AppUtil.showShortToast("数据未加载，请稍后重试！");
                    return;
                }
                // Copies the edited text into the entities first, so the text sent below reflects
                // what the user typed.
                setSaveDataList();
                // The results go over the wire as the list's toString text, so the exact format
                // depends on GzAnalysisResultEntity.toString.
                String data = listresut.toString();
                Log.i(tag, "提交数据：" + data);

                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // The network check comes first, so the dialog is never shown for a request
                    // that is not sent.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZANALYSIS, token);
                    params.addBodyParameter("id", DemonstrateActivity.instances.id);
                    params.addBodyParameter("analysis", edt_analysis.getText().toString());
                    params.addBodyParameter("analysisResult", data);
                    // Every outcome the callback reports closes the dialog: success, error and
                    // cancellation each call dismiss.
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);
                            loading.dismiss();
                            Gson gson = new Gson();
                            Type type = new TypeToken<GzAnalysisEntity>() {
                            }.getType();
                            GzAnalysisEntity entity = gson.fromJson(result, type);
                            // If the reply does not parse to an entity, nothing further happens;
                            // the dialog has already been closed.
                            if (entity != null) {
                                if (entity.getCode() == 0 && entity.getData() != null) {
                                    // The server's saved list replaces the local one, so the
                                    // redrawn rows and later saves use the returned entities.
                                    listresut = entity.getData().getAnalysisResult();
                                    createRowView();
                                    // Called only after a successful save, never on error or a
                                    // non-zero code.
                                    DemonstrateActivity.instances.changeSel();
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

                        // A cancelled request closes the dialog silently, with no message.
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
     * Result entities backing the rows; null until a query succeeds, then replaced on each
     * successful save.
     */
    List<GzAnalysisResultEntity> listresut;

    /**
     * Does nothing when the record id is null or there is no network, leaving loaded false so a
     * later view creation tries again.
     */
    public void queryDataFun() {
        try {
            if (DemonstrateActivity.instances.id != null) {
                String token = SharedpreferncesUtil.getUserToken(getActivity());
                if (NetUtil.isNetworkConnected(getActivity())) {
                    // The id goes into the URL as a query string, unlike the save, which sends it
                    // as a body parameter.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZANALYSIS + "?id=" + DemonstrateActivity.instances.id, token);
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            loaded = true;
                            Log.i(tag, result);
                            Gson gson = new Gson();
                            Type type = new TypeToken<GzAnalysisEntity>() {
                            }.getType();
                            GzAnalysisEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                if (entity.getCode() == 0 && entity.getData() != null) {
                                    GzAnalysisEntity.Data data = entity.getData();
                                    edt_analysis.setText(data.getAnalysis());
                                    listresut = data.getAnalysisResult();
                                    // An empty or missing result list means nothing has been saved
                                    // yet, so blank rows are built, one for each Sortid under the
                                    // analysis item. For example, an item with three sortids gives
                                    // three rows.
                                    if (listresut == null || listresut.size() <= 0) {
                                        if (listresut == null) {
                                            listresut = new ArrayList<>();
                                        }
                                        // No saved results yet: build empty rows from the analysis items
                                        GzAnalysisEntity.Data.AnalysisItem analysisItem = data.getAnalysisItem();
                                        for (GzAnalysisEntity.Data.AnalysisItem.Sortid sort : analysisItem.getSortid()) {
                                            GzAnalysisResultEntity resultResultEntity = new GzAnalysisResultEntity();
                                            // Each new row keeps the sort entry's id and name, the
                                            // analysis item's id and name, and the record id as
                                            // eid; resultA and resultB are left unset.
                                            resultResultEntity.setIid(sort.getId());
                                            resultResultEntity.setIname(sort.getName());
                                            resultResultEntity.setItid(analysisItem.getId());
                                            resultResultEntity.setItname(analysisItem.getName());
                                            resultResultEntity.setEid(data.getId());
                                            listresut.add(resultResultEntity);
                                        }
                                    }

                                    // The rows are built from whichever list was chosen above, the
                                    // server's saved results or the new blank ones.
                                    createRowView();
                                } else {
                                    AppUtil.showShortToast(entity.getMsg());
                                }
                            }
                        }

                        // Query errors and cancellations are ignored; no message is shown and
                        // loaded stays false.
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

    /**
     * Rebuilds every row from listresut in list order. Clearing the container first keeps child
     * index i matched to list index i. If listresut is null, the loop throws and the exception is
     * only logged.
     */
    public void createRowView() {
        try {
            ll_content.removeAllViews();
            for (GzAnalysisResultEntity item : listresut) {
                // With a null parent, the row's root layout_ attributes from the XML are not
                // applied when it is added.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_demonstrate_analysis_row, null, false);
                TextView tv_iname = v.findViewById(R.id.tv_iname);
                EditText edt_resutlA = v.findViewById(R.id.edt_resutlA);
                EditText edt_resutlB = v.findViewById(R.id.edt_resutlB);
                tv_iname.setText(item.getIname());
                edt_resutlA.setText(item.getResultA());
                edt_resutlB.setText(item.getResultB());
                ll_content.addView(v);
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * Writes each row's two text boxes into the entity at the same index; for three rows, entities
     * 0, 1 and 2 get resultA and resultB.
     */
    public void setSaveDataList() {
        try {
            int length = ll_content.getChildCount();
            for (int i = 0; i < length; i++) {
                View v = ll_content.getChildAt(i);
                EditText edt_resutlA = v.findViewById(R.id.edt_resutlA);
                EditText edt_resutlB = v.findViewById(R.id.edt_resutlB);
                // If the list has fewer entries than there are rows, this throws; the catch logs
                // it and the remaining rows are not copied.
                GzAnalysisResultEntity entity = listresut.get(i);
                entity.setResultA(edt_resutlA.getText().toString());
                entity.setResultB(edt_resutlB.getText().toString());
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

}
