/*
 * Shows one score-shop product passed in through the intent, lets the user pick a delivery address
 * and a quantity, and posts the exchange to the server. onCreate binds views and calls init, which
 * reads productData, builds the custom action bar and loading dialog, and fills the product views.
 * Address picking goes through AddressManagerListActivity with SEL_CODE; onActivityResult stores
 * the returned addressData, and onResume then swaps the empty-address panel for the filled one.
 * The exchange button runs SaveExchange, which checks address, token and network in that order
 * before posting, and closes this screen with RESULT_OK when the reply code is 0.
 */
package aykj.net.commerce.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AddressEntity;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.ScoreProductShopEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ScoreExchangeActivity extends AppCompatActivity{

    public static String tag = "ScoreExchangeActivity:";
    /**
     * Request code for the address picker; onActivityResult reads a returned address only when the
     * result comes back with this value.
     */
    public static final int SEL_CODE=0;
    private ZLoadingDialog loading;

    /**
     * Set once in init from the "productData" extra; setInfo and SaveExchange dereference it, so
     * the extra must be present when the activity starts.
     */
    ScoreProductShopEntity.DataBean.ListBean productData;
    /**
     * Stays null until the picker returns an address; its null check drives both the panel shown
     * in onResume and the early exit in SaveExchange.
     */
    AddressEntity.DataBean.ListBean addressData;


    @Bind(R.id.ll_address_no)
    LinearLayout ll_address_no;
    @Bind(R.id.ll_address_info)
    LinearLayout ll_address_info;

    @Bind(R.id.tv_receiver)
    TextView tv_receiver;
    @Bind(R.id.tv_mobile)
    TextView tv_mobile;
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    @Bind(R.id.tv_exchange)
    TextView tv_exchange;

    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv_product_name)
    TextView tv_product_name;
    @Bind(R.id.tv_size)
    TextView tv_size;
    @Bind(R.id.tv_product_nums)
    TextView tv_product_nums;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        // Binding has to come before init, because setInfo writes into img and tv_product_name.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        productData = (ScoreProductShopEntity.DataBean.ListBean) getIntent().getSerializableExtra("productData");
        initActionBar();
        initLoading();
        setInfo();
    }

    private void initActionBar() {
        ActionBar bar =  getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        // The title and back arrow belong to the custom header layout, so the back arrow's click
        // listener is attached here rather than handled in onOptionsItemSelected.
        TextView headerTitle = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        headerTitle.setText("兑换");
        ImageView headerBackImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        headerBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLoading(){
        loading=new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)//点击外部不消失
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)//设置字体大小
                .setHintTextColor(Color.WHITE);//设置字体颜色
    }

    public void setInfo(){
        AppUtil.loadNetImage(productData.getImg(),img);
        tv_product_name.setText(productData.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When returning from the picker, Android delivers onActivityResult before onResume, so a
        // freshly chosen address is already in addressData here.
        if (addressData!=null){
            ll_address_no.setVisibility(View.GONE);
            ll_address_info.setVisibility(View.VISIBLE);
            tv_receiver.setText(addressData.getReceiver());
            tv_mobile.setText(addressData.getMobile());
            // Joins the four address parts with full-width commas, e.g. province P, city C,
            // district D and detail X become "P，C，D，X".
            tv_detail.setText(addressData.getProvince()+"，"+addressData.getCity()+"，"+addressData.getDistrict()+"，"+addressData.getDetail());

            // Restyles the exchange button as active once an address is known.
            tv_exchange.setBackground(getDrawable(R.drawable.bg_btn_primary_radius));
            tv_exchange.setTextColor(getColor(R.color.colorWhite));

        }else {
            ll_address_info.setVisibility(View.GONE);
            ll_address_no.setVisibility(View.VISIBLE);
        }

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
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }

        // The home branch finishes the activity but still passes the item on, so the return value
        // comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void selAddress(){
        Intent intent= new Intent();
        intent.setClass(ScoreExchangeActivity.this,AddressManagerListActivity.class);
        startActivityForResult(intent,SEL_CODE);
    }

    /**
     * Both address panels open the picker, so a chosen address can be changed by tapping its panel
     * again.
     */
    @OnClick({R.id.ll_address_no,R.id.ll_address_info,R.id.bt_exchange_minus,R.id.bt_exchange_add,R.id.tv_exchange})
    public void onClickFun(View view) {
        switch (view.getId()) {
            case R.id.ll_address_no:
                selAddress();
                break;
            case R.id.ll_address_info:
                selAddress();
                break;
            case R.id.bt_exchange_minus:
                plusFun();
                break;
            case R.id.bt_exchange_add:
                addFun();
                break;
            case R.id.tv_exchange:
                SaveExchange();
                break;
            default:
                break;
        }
    }

    /**
     * Decrements the quantity shown in tv_product_nums but never below 1: 3 becomes 2, while 1
     * stays 1. The count lives only in this TextView's text, which SaveExchange sends as nums.
     */
    public void plusFun(){
        String num=tv_product_nums.getText().toString();
        int num_i=new Integer(num);
        if (num_i>1){
            num_i=num_i-1;
            tv_product_nums.setText(num_i+"");
        }
    }

    /**
     * Increments the displayed quantity with no upper bound in this method, e.g. 1 becomes 2.
     */
    public void addFun(){
        String num=tv_product_nums.getText().toString();
        int num_i=new Integer(num);
        num_i=num_i+1;
        tv_product_nums.setText(num_i+"");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==SEL_CODE){
            if (resultCode== Activity.RESULT_OK){
                // A cancelled picker leaves any earlier address in place, because only RESULT_OK
                // overwrites addressData.
                addressData= (AddressEntity.DataBean.ListBean) data.getSerializableExtra("addressData");
            }
        }
    }



    /*--------------保存操作------------------*/

    private void SaveExchange(){
        // The checks run before any request: a missing address shows a toast, a missing token
        // opens LoginActivity, and no connection shows the network error, each returning without
        // posting.
        if(addressData==null){
            AppUtil.showShortToast("请添加收货地址！");
            return ;
        }
        //token
        String token = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(token)) {
            Intent intent= new Intent();
            intent.setClass(ScoreExchangeActivity.this,LoginActivity.class);
            startActivity(intent);
            return ;
        }

        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // The token goes in through the helper; the body carries the address ID, the product
            // ID and the quantity text exactly as displayed.
            RequestParams requestParams = AppUtil.generateRequestParamsWithToken(Constant.SCORE_SCOREEXCHANGE, token);
            requestParams.addBodyParameter("addressId", "" + addressData.getId());
            requestParams.addBodyParameter("productId",""+productData.getId());
            requestParams.addBodyParameter("nums",tv_product_nums.getText().toString());

            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // 处理结果
                    Log.i(tag, "result:" + result);
                    // An empty body skips both toasts but still reaches the dismiss call below.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>(){}.getType();
                        CommonEntity e = gson.fromJson(result, type);
                        // Only a code of 0 counts as success; the launching intent is handed back
                        // with RESULT_OK so the caller can react, and then the screen closes.
                        if (e!=null &&e.getCode()==0){
                            AppUtil.showShortToastSuccess("操作成功！");

                            Intent intent=getIntent();
                            setResult(Activity.RESULT_OK,intent);
                            finish();

                        }else{
                            AppUtil.showErrorShortToast("操作失败！");
                        }
                    }

                    // Dismiss runs after finish on the success path, so the dialog is closed on
                    // every onSuccess outcome.
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e(tag, "error:" + ex);
                    AppUtil.showErrorShortToast("操作失败！");
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    // Cancellation closes the dialog without a toast.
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
