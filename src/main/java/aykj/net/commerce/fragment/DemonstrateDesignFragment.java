/*
 * Shows and saves a demonstration plan step made of a free text field and a grouped list of result
 * items held by GzDesignAdapter. On view creation, until a load has succeeded, it sets up the list
 * and fetches saved data by the id kept in DemonstrateActivity.instances. If the server returns no
 * saved results, it builds one group per design item with one entry per sort id. The next button
 * posts the text and the adapter's groups, and on success reloads from the server and calls
 * changeSel on the activity. The inflated layout is kept across view recreation, and loaded stops
 * repeat fetches.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.adapter.GzDesignAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.DesignResultItem;
import aykj.net.commerce.entity.GzDesignEntity;
import aykj.net.commerce.entity.GzDesignResultEntity;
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

/**
 * 示范样板方案
 */
public class DemonstrateDesignFragment extends Fragment {
    /**
     * Inflated only once and reused by later onCreateView calls, so the same view tree and its
     * typed text come back after recreation.
     */
    private View decorView;
    public static final String tag = "DemonstrateDesign:";

    @Bind(R.id.design_tList)
    RecyclerView design_tList;
    @Bind(R.id.design)
    EditText design;

    GzDesignAdapter adapter;

    public static DemonstrateDesignFragment newInstance() {
        DemonstrateDesignFragment fragment = new DemonstrateDesignFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ZLoadingDialog loading;
    /**
     * Set true when the GET returns any response, even an error code; until then each
     * onViewCreated repeats list setup and the query.
     */
    public Boolean loaded=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built here rather than in onCreateView, so one instance serves every save
        // for the fragment's life.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_demonstrate_design, container, false);
        }

        // Binding runs on every call, even for a reused view, because onDestroyView unbinds the
        // fields.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置适配器
        try
        {
            if(!loaded)
            {
                this.initList();
                queryDataFun();
            }
        }
        catch(Exception ex)
        {
            // Any exception from list setup or from starting the query is only printed, so view
            // creation still completes.
            AppUtil.print(ex.getMessage());
        }
    }

    public void initList()
    {

        // A fresh adapter is created each time, and it stays empty until queryDataFun hands it
        // data with setData.
        adapter = new GzDesignAdapter();
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip relayout for those changes.
        design_tList.setHasFixedSize(true);
        design_tList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        design_tList.setAdapter(adapter);
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this.getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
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
        // Only the bound fields are cleared; decorView itself is kept for reuse by onCreateView.
        ButterKnife.unbind(decorView);
    }

    @OnClick(R.id.ll_add)
    public void addOneFun() {

        // Relies on initList having run, since adapter is only assigned there.
        adapter.addDataItem();
    }

    @OnClick(R.id.btn_next)
    public void saveNextFun() {
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        // A null or empty token sends the user to the login screen, and nothing is submitted.
        if (TextUtils.isEmpty(token))
        {
            Intent intent = new Intent();
            intent.setClass(this.getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else
        {
            // The id comes from the earlier step; without it there is no record to attach this
            // design to, so the user is told to save that step first.
            if(DemonstrateActivity.instances.id==null)
            {
                AppUtil.showShortToast("请先保存第一步！");
                return;
            }
            List<List<DesignResultItem>> list=adapter.getDataSet();
            // The groups are sent as list.toString(), so the format depends on
            // DesignResultItem.toString; two groups of one item each give "[[a], [b]]", with each
            // item's own string in place of a and b.
            String data = list.toString();
            Log.i(tag,"提交数据：" + data );

            if (NetUtil.isNetworkConnected(getActivity()))
            {
                // The dialog is dismissed in onSuccess, onError and onCancelled, because
                // onFinished does nothing.
                loading.show();
                // Posts to Constant.GZDESIGN with the token; queryDataFun reads back from the same
                // path with the id as a query parameter.
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZDESIGN, token);
                params.addBodyParameter("id", DemonstrateActivity.instances.id);
                params.addBodyParameter("design", design.getText().toString());
                params.addBodyParameter("designResult", list.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag,result);
                        loading.dismiss();
                        Gson gson = new Gson();
                        Type type = new TypeToken<GzDesignResultEntity>() {
                        }.getType();
                        // Gson returns null for an empty body, and in that case the response is
                        // ignored with no message.
                        GzDesignResultEntity r = gson.fromJson(result, type);
                        if (r != null) {
                            // Success needs both code 0 and a non-null data; the reload then
                            // refills the adapter from what the server stored.
                            if (r.getCode() == 0 && r.getData() != null) {
                                queryDataFun();
                                //修改第二步为完成信号
                                DemonstrateActivity.instances.changeSel();
                            } else {
                                // Any other code, or missing data, shows the server's msg text.
                                AppUtil.showShortToast(r.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        AppUtil.showShortToast("保存出错！");
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
            else {
                // With no network the dialog is never shown, so it needs no dismissal.
                AppUtil.showShortToast(getString(R.string.network_error));
            }
        }

    }

    /**
     * 查询数据
     */
    public void queryDataFun() {
        // Without an id nothing is queried and loaded stays false, so the next view creation tries
        // again.
        if(DemonstrateActivity.instances.id!=null)
        {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if (NetUtil.isNetworkConnected(getActivity()))
            {
                // The id is appended to the URL directly, not added as an encoded parameter.
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZDESIGN+"?id="+DemonstrateActivity.instances.id, token);
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // This is set before the code check, so an error response also stops later
                        // view creations from querying again.
                        loaded=true;
                        Log.i(tag,result);
                        Gson gson = new Gson();
                        Type type = new TypeToken<GzDesignEntity>() {
                        }.getType();
                        GzDesignEntity r = gson.fromJson(result, type);
                        if (r != null) {
                            if (r.getCode() == 0 && r.getData() != null) {
                                GzDesignEntity.Data data = r.getData();
                                design.setText(data.getDesign());
                                List<List<DesignResultItem>> list=data.getDesignResult();

                                // An empty saved result is replaced by a template built from the
                                // design items; for example, two items with three and one sort ids
                                // give two groups of three and one entries.
                                if(list.size()<=0)
                                {
                                    List<GzDesignEntity.Data.DesignItem> listDesignItem=data.getDesignItem();
                                    GzDesignEntity.Data.DesignItem item;
                                    for (int i = 0; i < listDesignItem.size(); i++) {
                                        item=listDesignItem.get(i);
                                        List<DesignResultItem> itemResults=new ArrayList<DesignResultItem>();
                                        List<GzDesignEntity.Data.DesignItem.Sortid> listSortid=item.getSortid();
                                        for (int j = 0; j <listSortid.size(); j++) {
                                            GzDesignEntity.Data.DesignItem.Sortid sort=listSortid.get(j);
                                            DesignResultItem designResultItem=new DesignResultItem();
                                            // Each entry takes its iid and iname from the sort id,
                                            // itid, itname and groupid from its design item, and
                                            // eid from the data record, so groupid always equals
                                            // itid here.
                                            designResultItem.setIid(sort.getId());
                                            designResultItem.setIname(sort.getName());
                                            designResultItem.setItid(item.getId());
                                            designResultItem.setItname(item.getName());
                                            designResultItem.setEid(data.getId());
                                            designResultItem.setGroupid(item.getId());
                                            itemResults.add(designResultItem);
                                        }
                                        // Groups are added to the list object returned by data,
                                        // which is then what the adapter receives.
                                        list.add(itemResults);
                                    }
                                }
                                // Saved results and a newly built template both reach the adapter
                                // through this single call.
                                adapter.setData(list);
                            } else {
                                AppUtil.showShortToast(r.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }

    }
}
