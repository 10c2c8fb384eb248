/*
 * Builds the summary step of a demonstration form: the user picks one cover image, the image is
 * uploaded to Qiniu storage, and then title, code, summary and the cover URL are posted to the
 * GZSUMMARY endpoint. State is shared with DemonstrateActivity.instances: the fragment reads
 * qiniu_token and id from it, and after a successful save it stores the returned id and calls
 * changeSel. When an id already exists, onViewCreated calls queryDataFun, which posts that id to
 * the same endpoint and fills in the fields. picPath is set only by a successful upload or query,
 * and saving is refused while it is empty.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GzSummaryEntity;
import aykj.net.commerce.imageloader.XUtils3ImageLoader;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.utils.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 示范概述
 */
public class DemonstrateSummaryFragment extends Fragment {
    /**
     * TAG
     */
    public static final String tag = "DemonstrateSummary:";
    /**
     * Built in onCreate, shown before each network call and dismissed in that call's callbacks.
     */
    private ZLoadingDialog loading;

    /**
     * Kept across view recreation so that onCreateView inflates the layout once and reuses the
     * same view afterwards.
     */
    private View decorView;
    /**
     * Set to true only in queryDataFun's onSuccess. Once it is true, onViewCreated skips hiding
     * ll_repeat, picker setup and a new query, so a recreated view keeps its filled-in content.
     */
    public Boolean loaded = false;
    /**
     * 上传图片
     */
    @Bind(R.id.tv_upload)
    TextView tv_upload;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.ll_repeat)
    LinearLayout ll_repeat;
    @Bind(R.id.tv_repeat)
    TextView tv_repeat;
    /**
     * 标题
     */
    @Bind(R.id.edt_title)
    EditText edt_title;
    /**
     * 编码
     */
    @Bind(R.id.edt_code)
    EditText edt_code;
    /**
     * 概述
     */
    @Bind(R.id.edt_summary)
    EditText edt_summary;
    /**
     * 图片路径
     */
    public String picPath;
    /**
     * A single selection also makes the picker's crop setting take effect.
     */
    private int maxImgCount = 1;               //允许选择图片最大数
    /**
     * Matched in onActivityResult so that only results from the picker launched by uploadFun are
     * handled.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Holds the most recent picker result. Only its first item is ever uploaded.
     */
    ArrayList<ImageItem> images = null;

    /**
     * The ImagePicker instance is shared, so the limit is set again before each launch rather than
     * relying on earlier configuration.
     */
    @OnClick({R.id.tv_upload, R.id.tv_repeat})
    public void uploadFun() {
        //打开选择,本次允许选择的数量
        new ArrayList<ImageItem>();
        ImagePicker.getInstance().setSelectLimit(maxImgCount );
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * Arguments are an empty bundle. All data comes from DemonstrateActivity.instances instead.
     */
    public static DemonstrateSummaryFragment newInstance() {
        DemonstrateSummaryFragment fragment = new DemonstrateSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before onViewCreated can start a query that shows it.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls return the cached view.
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_demonstrate_summary, container,
                    false);
        }
        // Binding runs on every call because onDestroyView unbinds each time the view is
        // destroyed.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Runs only until a query has succeeded. On a first visit it starts with the preview
            // row hidden, so only the upload button shows.
            if(!loaded){
                ll_repeat.setVisibility(View.GONE);
                initImagePicker();
                queryDataFun();
            }
        } catch (Exception e) {
            // An exception thrown here is printed and swallowed, leaving the view in whatever
            // state it reached.
            AppUtil.print(e.getMessage());
        }
    }

    private void initLoading()
    {
        loading = new ZLoadingDialog(getActivity());
        // Touching outside does not cancel the dialog, so it stays up until a callback dismisses
        // it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false) //设置点击外部是否取消
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14) // 设置字体大小
                .setHintTextColor(Color.WHITE);  // 设置字体颜色
    }

    private void initImagePicker() {
        // Crops a rectangular 800x800 pixel area and saves it as a 1000x1000 pixel file. The
        // camera is offered as a source alongside the gallery.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setCrop(true);                              //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);                //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);    //裁剪框的形状
        imagePicker.setFocusWidth(800);                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                           //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                           //保存文件的高度。单位像素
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out of the picker, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS)
        {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (images != null) {
                    uploadQiniuFun(images);
                }
            }
        }
    }

    /**
     * Uploads only listimgs.get(0) under a fresh random key. picPath and the preview are updated
     * only when the upload succeeds. An empty list starts no upload.
     */
    public void uploadQiniuFun(List<ImageItem> listimgs){
        loading.show();
        UploadManager uploadManager = new UploadManager();
        if(listimgs.size() > 0){
                ImageItem item = listimgs.get(0);
                File f = new File(item.path);

                // A UUID string has 36 characters including four hyphens. Removing the hyphens
                // leaves 32 hex characters, so the key looks like 32 hex characters followed by
                // ".png".
                String uuid = UUID.randomUUID().toString().replace("-", "");
                String key = uuid + ".png";
                //上传成功后才记录图片路径
                final String url = Constant.QINIU_URL.concat(key);

                // The upload token is read from DemonstrateActivity.instances.qiniu_token, so the
                // activity must have set it before the user picks an image.
                uploadManager.put(f, key, DemonstrateActivity.instances.qiniu_token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                loading.dismiss();
                                // On success, the upload button is swapped for the preview row
                                // with its repeat button, and the uploaded image is shown. On
                                // failure, picPath keeps any earlier value.
                                if (info.isOK()) {
                                    picPath = url;
                                    ll_repeat.setVisibility(View.VISIBLE);
                                    tv_upload.setVisibility(View.GONE);
                                    AppUtil.loadNetImage(picPath, pic);
                                    Log.i(tag, "Upload Success");
                                } else {
                                    AppUtil.showShortToast("上传失败！");
                                    Log.i(tag, "Upload Fail");
                                }
                                // Logs the key, the response info and the response body whatever
                                // the outcome.
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            }
                        }, null);
            }

    }

    /**
     * Checks, in this order, the user token, the cover, the title, the code, the summary and the
     * network. The first check that fails shows its message and stops. A missing token opens the
     * login screen instead.
     */
    @OnClick(R.id.btn_next)
    public void saveNextFun() {
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else
        {
            if(TextUtils.isEmpty(picPath)){
                AppUtil.showShortToast("请上传图片");
            }
            else
            {
                String titile = edt_title.getText().toString();
                if(TextUtils.isEmpty(titile)){
                    AppUtil.showShortToast("请填写标题");
                }
                else
                {
                    String code = edt_code.getText().toString();
                    if(TextUtils.isEmpty(code)){
                        AppUtil.showShortToast("请填写编码");
                    }
                    else
                    {
                        String summary = edt_summary.getText().toString();
                        if(TextUtils.isEmpty(summary)){
                            AppUtil.showShortToast("请填写概述");
                        }
                        else
                        {
                            if (NetUtil.isNetworkConnected(getActivity())) {
                                loading.show();
                                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZSUMMARY, token);
                                // The id is sent only once a record exists, so saving again refers
                                // to the same record as the earlier save or query.
                                if(!StringUtils.isEmpty(DemonstrateActivity.instances.id)){
                                    params.addBodyParameter("id", DemonstrateActivity.instances.id);
                                }
                                params.addBodyParameter("title", titile);
                                params.addBodyParameter("code", code);
                                params.addBodyParameter("summary", summary);
                                params.addBodyParameter("cover", picPath);
                                // Posts asynchronously. Each outcome except onFinished dismisses
                                // the loading dialog itself.
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.i(tag, s);
                                        loading.dismiss();
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<GzSummaryEntity>() {}.getType();
                                        GzSummaryEntity entity = gson.fromJson(s, type);
                                        // If Gson yields null, for example for an empty body,
                                        // nothing is shown beyond the dismissed dialog.
                                        if(entity != null)
                                        {
                                            // A code of 0 together with non-null data counts as
                                            // success. In that case the activity advances to the
                                            // next step and stores the returned id for later
                                            // steps. Any other response shows the server's
                                            // message.
                                            if(entity.getCode() == 0 && entity.getData() != null){
                                                //跳到下一步
                                                DemonstrateActivity.instances.changeSel();
                                                //记录返回的id
                                                DemonstrateActivity.instances.setId(entity.getData().getId());
                                            }
                                            else
                                            {
                                                AppUtil.showShortToast(entity.getMsg());
                                            }
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        // Shows a generic save-error message rather than the
                                        // exception's details.
                                        AppUtil.showShortToast("保存出错！");
                                        loading.dismiss();
                                    }
                                    @Override
                                    public void onCancelled(Callback.CancelledException e) {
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
            }
        }
    }

    /**
     * Checks id only for null, unlike saveNextFun, which uses StringUtils.isEmpty. An empty id
     * still triggers a query here.
     */
    public void queryDataFun() {
        //如果有id才查询数据，第一次进来这里没有id，不能查询
        if(DemonstrateActivity.instances.id != null)
        {
            // The preview row is shown before the response arrives, on the assumption that a saved
            // record has a cover.
            ll_repeat.setVisibility(View.VISIBLE);
            tv_upload.setVisibility(View.GONE);
            // The token is not checked for emptiness here. The request is sent with whatever token
            // is stored.
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if (NetUtil.isNetworkConnected(getActivity())) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZSUMMARY, token);
                params.addBodyParameter("id", DemonstrateActivity.instances.id);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Set on any successful HTTP response, even when the server code is not 0,
                        // so later view recreations will not query again.
                        loaded = true;
                        Log.i(tag, s);
                        loading.dismiss();
                        Gson gson = new Gson();
                        Type type = new TypeToken<GzSummaryEntity>() {
                        }.getType();
                        GzSummaryEntity entity = gson.fromJson(s, type);
                        if (entity != null) {
                            if (entity.getCode() == 0 && entity.getData() != null) {
                                edt_title.setText(entity.getData().getTitle());
                                edt_code.setText(entity.getData().getCode());
                                edt_summary.setText(entity.getData().getSummary());
                                // Taking the stored cover as picPath lets saveNextFun pass its
                                // image check without a new upload.
                                picPath = entity.getData().getCover();
                                AppUtil.loadNetImage(entity.getData().getCover(), pic);
                            } else {
                                AppUtil.showShortToast(entity.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Unlike saving, a failed query only dismisses the dialog and shows no
                        // message.
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                // Without a network, no query is made and loaded stays false, so the next
                // onViewCreated tries again.
                AppUtil.showShortToast(getString(R.string.network_error));
            }
        }
    }

}
