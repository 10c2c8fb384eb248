/*
 * Shows and submits one step of a multi-step demonstration form, made of six text inputs for name,
 * phone, last crop, fertility, pH and EC. When the view is created, it fetches any survey already
 * stored for the record id held in DemonstrateActivity.instances and fills the inputs. The next
 * button checks the inputs and posts them under that same id. Both requests use xUtils with the
 * saved user token and are parsed by Gson into GzSurveyEntity. Code 0 with non-null data counts as
 * success, and a successful save calls changeSel on the activity.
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
import aykj.net.commerce.entity.GzSurveyEntity;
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

public class DemonstrateSurveyFragment extends Fragment {

    /**
     * Used as the Log tag when the raw server responses are printed.
     */
    public static final String tag = "DemonstrateSurvey:";
    /**
     * Kept across view destruction so onCreateView inflates only once, and later creations bind
     * and return the same view tree with its typed text.
     */
    private View decorView;
    @Bind(R.id.tv_name)
    EditText tv_name;
    @Bind(R.id.tv_phone)
    EditText tv_phone;
    @Bind(R.id.tv_last_crop)
    EditText tv_last_crop;
    @Bind(R.id.tv_fertility)
    EditText tv_fertility;
    @Bind(R.id.tv_ecval)
    EditText tv_ecval;
    @Bind(R.id.tv_phval)
    EditText tv_phval;

    /**
     * Built in onCreate. Only saveNextFun shows it, and each save callback except onFinished
     * dismisses it.
     */
    private ZLoadingDialog loading;
    /**
     * Becomes true only when the query gets a response. A skipped or failed query leaves it false,
     * so the next onViewCreated queries again.
     */
    public Boolean loaded=false;
    public DemonstrateSurveyFragment() { }

    /**
     * Use this factory method to create a new instance of
     * this fragment
     */
    public static DemonstrateSurveyFragment newInstance() {
        DemonstrateSurveyFragment fragment = new DemonstrateSurveyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built from getActivity(), which is available here because a fragment is
        // attached before onCreate runs.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(decorView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            decorView = inflater.inflate(R.layout.fragment_demonstrate_survey, container, false);
        }
        // Binding runs on every view creation because onDestroyView unbinds.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Once loaded, the retained view already holds the server values or the user's edits,
            // so querying again would overwrite them.
            if(!loaded){
                queryDataFun();
            }
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }

    private void initLoading() {
        loading = new ZLoadingDialog(getActivity());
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
        ButterKnife.unbind(decorView);
    }

    @OnClick(R.id.btn_next)
    public void saveNextFun(){
        // An empty or missing token sends the user to login, and nothing is checked or saved.
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if(TextUtils.isEmpty(token)){//未登录跳转登录
            Intent intent=new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else{
            // A null id means the first step has no saved record yet, so there is nothing to
            // attach this survey to.
            if(DemonstrateActivity.instances.id == null){
                AppUtil.showShortToast("请先保存第一步！");
                return;
            }
            // The fields are checked in screen order, and the first empty one stops with its own
            // toast. For example, if the name is filled and the phone is empty, only the phone
            // toast appears and the later fields go unchecked. Spaces alone count as filled.
            String name=tv_name.getText().toString();
            if(TextUtils.isEmpty(name)){
                AppUtil.showShortToast("请填写示范户");
                return;
            }
            String phone=tv_phone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                AppUtil.showShortToast("请填写联系电话");
                return;
            }
            String last_crop=tv_last_crop.getText().toString();
            if(TextUtils.isEmpty(last_crop)){
                AppUtil.showShortToast("请填写上级作物");
                return;
            }
            String fertility=tv_fertility.getText().toString();
            if(TextUtils.isEmpty(fertility)){
                AppUtil.showShortToast("请填写土壤肥力");
                return;
            }
            String phval=tv_phval.getText().toString();
            if(TextUtils.isEmpty(phval)){
                AppUtil.showShortToast("请填写PH值");
                return;
            }
            String ecval=tv_ecval.getText().toString();
            if(TextUtils.isEmpty(ecval)){
                AppUtil.showShortToast("请填写EC值");
                return;
            }
            // Without a network, a toast is shown and neither the request nor the loading dialog
            // starts.
            if(NetUtil.isNetworkConnected(getActivity())){
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZSURVEY,token);
                // The record id from the first step goes with the body, so the server links this
                // survey to that record.
                params.addBodyParameter("id",DemonstrateActivity.instances.id);
                params.addBodyParameter("name",name);
                params.addBodyParameter("phone",phone);
                params.addBodyParameter("last_crop",last_crop);
                params.addBodyParameter("fertility",fertility);
                params.addBodyParameter("phval",phval);
                params.addBodyParameter("ecval",ecval);
                params.addBodyParameter("address","示例市示例区示例路");
                params.addBodyParameter("coordinate","100.00000,20.00000");
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag,result);
                        loading.dismiss();
                        // A null parse result, such as from an empty body, is ignored silently;
                        // the dialog is already dismissed by then.
                        Gson gson=new Gson();
                        Type type=new TypeToken<GzSurveyEntity>(){}.getType();
                        GzSurveyEntity entity=gson.fromJson(result,type);
                        if(entity!=null){
                            if(entity.getCode()==0 && entity.getData()!=null){
                                // Lets the activity move to the next step.
                                DemonstrateActivity.instances.changeSel();
                            }else{
                                AppUtil.showShortToast(entity.getMsg());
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
                    public void onFinished() { }
                });
            }else{
                AppUtil.showShortToast(getString(R.string.network_error) );
            }
        }
    }

    public void queryDataFun(){
        // With no record id or no network, the query is skipped and the inputs stay as they are.
        if(DemonstrateActivity.instances.id != null){
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if(NetUtil.isNetworkConnected(getActivity())){
                // The GET request carries the id in the URL query string instead of a body
                // parameter.
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZSURVEY+"?id="+DemonstrateActivity.instances.id,token);
                x.http().get(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // This is set before parsing, so a response with a non-zero code still
                        // counts as loaded and is not requested again.
                        loaded=true;
                        Log.i(tag,result);
                        loading.dismiss();
                        Gson gson=new Gson();
                        Type type=new TypeToken<GzSurveyEntity>(){}.getType();
                        GzSurveyEntity entity=gson.fromJson(result,type);
                        if(entity!=null){
                            if(entity.getCode()==0 && entity.getData()!=null){
                                // Each getter's value goes straight into its matching input.
                                // tv_ecval and tv_phval receive Ecval and Phval respectively.
                                tv_name.setText(entity.getData().getName());
                                tv_phone.setText(entity.getData().getPhone());
                                tv_last_crop.setText(entity.getData().getLast_crop());
                                tv_fertility.setText(entity.getData().getFertility());
                                tv_ecval.setText(entity.getData().getEcval());
                                tv_phval.setText(entity.getData().getPhval());
                            }else{
                                AppUtil.showShortToast(entity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {}
                    @Override
                    public void onCancelled(CancelledException cex) {}
                    @Override
                    public void onFinished() { }
                });
            }
        }
    }

}
