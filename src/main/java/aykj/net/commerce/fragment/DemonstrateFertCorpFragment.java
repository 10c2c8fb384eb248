/*
 * Collects a crop, a variety and two picture grids for a fertilizer step, uploads newly picked
 * pictures to Qiniu storage, and saves everything to the GZFERTCORP endpoint under an id that an
 * earlier step stores on DemonstrateActivity.instances. onViewCreated configures the shared
 * picker, builds both grid adapters, then queryDataFun fills the fields and grids from the server
 * when an id already exists. Tapping a grid's add tile opens ImageGridActivity, and the result
 * comes back through onActivityResult to uploadQiniuFun, which adds each uploaded picture to
 * selImageList or selImageList1 with its remote URL as path. Preview results replace a grid's list
 * wholesale. saveNextFun joins each grid's paths with getPicStr, posts them, and on success calls
 * the activity's changeSel.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import aykj.net.commerce.adapter.ImagePickerAdapter;
import aykj.net.commerce.adapter.ImagePickerAdapterOne;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GzFertCorpEntity;
import aykj.net.commerce.imageloader.XUtils3ImageLoader;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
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
 * 推广服务-配肥企业
 **/
public class DemonstrateFertCorpFragment extends Fragment implements ImagePickerAdapter.OnRecyclerViewItemClickListener,ImagePickerAdapterOne.OnRecyclerViewItemClickListenerOne{
    /**
     * Log tag used for the server responses and upload results below.
     */
    public static final String tag = "DemonstrateFertCorp:";
    /**
     * Set true only when queryDataFun gets a response; while it is false every onViewCreated
     * reruns picker setup, grid setup and the query, and once true the reused views keep their
     * existing adapters.
     */
    public Boolean loaded = false;
    @Bind(R.id.edt_crop)
    EditText edt_crop;
    @Bind(R.id.edt_varieti)
    EditText edt_varieti;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    /**
     * Inflated once and reused on later onCreateView calls, so the same views and their adapters
     * survive when the fragment's view is recreated.
     */
    private View decorView;
    private ZLoadingDialog loading;
    /**
     * Grid one (recyclerView) state: adapter shows selImageList, and its paths are sent as
     * fertilizerA on save.
     */
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Position the adapters report for the add tile; any other position is the index of an
     * existing picture.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes pair with grids: 100 and 101 are grid one's pick and preview, 102 and 103 grid
     * two's, and onActivityResult routes by them.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT1 = 102;
    public static final int REQUEST_CODE_PREVIEW1 = 103;
    /**
     * Cap of 8 pictures per grid, passed to both adapters and used to compute the picker's
     * remaining-selection limit.
     */
    private int maxImgCount = 8;
    /**
     * The arguments bundle is empty; the fragment takes its id and upload token from
     * DemonstrateActivity.instances instead.
     */
    public static DemonstrateFertCorpFragment newInstance() {
        DemonstrateFertCorpFragment fragment = new DemonstrateFertCorpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built before any view exists and is shown only by saveNextFun.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating only on the first call means later calls return the same view tree with its
        // text and grids intact.
        if (decorView == null) {
            // Inflate the layout for this fragment
            decorView = inflater.inflate(R.layout.fragment_demonstrate_fertcorp, container, false);
        }
        // Binding runs on every call, including with a reused decorView, so the fields refer to
        // the views being returned.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any setup failure is only logged and a load error only shows a message, so the page may
        // show with empty grids.
        try {
            // Order matters: initWidget must create adapter and adapter1 before queryDataFun's
            // response reaches setPic.
            if(!loaded){
                initImagePicker();
                initWidget();
                queryDataFun();
            }
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }
    /**
     * 图片选择控件初始化
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every later pick; the
        // select limit is overwritten again before each pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
    }
    private void initWidget(){
        // A fresh list is created so the field and the new adapter share the same list object.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(getActivity(),selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four columns per row, so the 8-picture cap fills two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Grid two mirrors grid one but reports taps through its own listener interface to
        // onItemClickGrid.
        selImageList1 = new ArrayList<>();
        adapter1 = new ImagePickerAdapterOne(getActivity(),selImageList1, maxImgCount);
        adapter1.setListener(this);
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setAdapter(adapter1);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Grid one's taps: the add tile opens the picker, any picture opens the deletable preview.
        switch (position) {
            case IMAGE_ITEM_ADD:
                new ArrayList<ImageItem>();
                // Limits the picker to free slots: with 3 pictures already in grid one, at most 5
                // can be picked.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent1 = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(getActivity(), ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and the tapped index, and its
                // edited list comes back under REQUEST_CODE_PREVIEW.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    private void initLoading() {
        // getActivity() is available here because onCreate runs after the fragment is attached.
        loading = new ZLoadingDialog(getActivity());
        // Touches outside do not dismiss the dialog, so it stays until a save callback dismisses
        // it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14) // 设置字体大小 dp
                .setHintTextColor(Color.WHITE);  // 设置字体颜色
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
     * Last lists returned by the picker or preview for each grid; every matching result overwrites
     * them.
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    private ArrayList<ImageItem> selImageList1 = new ArrayList<>();
    ArrayList<ImageItem> images1 = new ArrayList<>();
    private ImagePickerAdapterOne adapter1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CODE_ITEMS comes back from a pick and RESULT_CODE_BACK from a preview; any other
        // result code, such as a plain cancel, changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Picked items are not shown yet; uploadQiniuFun adds each one to grid one only
                // after its upload succeeds.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    //upload to qiniu
                    uploadQiniuFun(images,0);
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT1) {
                images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images1 != null) {
                    //upload to qiniu
                    uploadQiniuFun(images1,1);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview's list already reflects deletions, so it replaces the grid
                    // contents rather than being merged.
                    selImageList.clear();
                    selImageList.addAll(images);

                    adapter.setImages(selImageList);
                }
            } else if (data != null && requestCode == REQUEST_CODE_PREVIEW1) {
                images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images1 != null) {
                    selImageList1.clear();
                    selImageList1.addAll(images1);

                    adapter1.setImages(selImageList1);
                }
            }
        }
    }

    /**
     * Joins item paths with commas and no trailing comma: paths a, b, c give "a,b,c", one item
     * gives its path alone, and an empty list gives an empty string.
     */
    public String getPicStr(List<ImageItem> list){
        String imgs = "";
        if(list.size() > 0){
            for(int i=0;i<list.size();i++){
                if(i == list.size()-1){
                    imgs += list.get(i).path;
                }else{
                    imgs += list.get(i).path + ",";
                }
            }
        }
        return imgs;
    }

    @OnClick(R.id.btn_next)
    public void saveNextFun() {
        // Checks run in order: token, pictures in both grids, saved first-step id, variety, crop,
        // network; the first failing check shows its message (or opens login) and nothing is sent.
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(getActivity(),LoginActivity.class);
            startActivity(intent);
        }else{
            List<ImageItem> list = adapter.getImages();
            List<ImageItem> list1 = adapter1.getImages();
            // Both grids need at least one picture; a single empty grid stops the save with the
            // upload prompt.
            if(list.size() > 0 && list1.size() > 0){
                String fertilizer_a = getPicStr(list);
                String fertilizer_b = getPicStr(list1);
                // The id must already have been set on the activity's shared instance by the
                // earlier step's save.
                if(DemonstrateActivity.instances.id == null){
                    AppUtil.showShortToast("请先保存第一步！");
                }else{
                    String varieti = edt_varieti.getText().toString();
                    if(TextUtils.isEmpty(varieti)){
                        AppUtil.showShortToast("请填写表单");
                    }else{
                        String crop = edt_crop.getText().toString();
                        if(TextUtils.isEmpty(crop)){
                            AppUtil.showShortToast("请填写表单");
                        }else{
                            if (NetUtil.isNetworkConnected(getActivity())) {
                                // The dialog is dismissed separately in onSuccess, onError and
                                // onCancelled, since onFinished does nothing.
                                loading.show();
                                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZFERTCORP, token);
                                params.addBodyParameter("id", DemonstrateActivity.instances.id);
                                params.addBodyParameter("varieti", varieti);
                                params.addBodyParameter("crop", crop);
                                // Grid one's joined paths go out as fertilizerA and grid two's as
                                // fertilizerB.
                                params.addBodyParameter("fertilizerA", fertilizer_a);
                                params.addBodyParameter("fertilizerB", fertilizer_b);

                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Log.i(tag, result);
                                        loading.dismiss();
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<GzFertCorpEntity>() {
                                        }.getType();
                                        GzFertCorpEntity entity = gson.fromJson(result, type);
                                        // A null parse result leaves the page unchanged and shows
                                        // no message.
                                        if (entity != null) {
                                            if (entity.getCode() == 0 && entity.getData() != null) {
                                                // Success requires code 0 and a non-null data block;
                                                // then the activity's changeSel moves on, otherwise
                                                // the server's msg is shown.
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
            }else{
                AppUtil.showShortToast("请上传图片！");
            }
        }
    }

    public void queryDataFun(){
        // Without a saved id there is nothing to load, so the fields and grids stay empty and
        // loaded stays false.
        if(DemonstrateActivity.instances.id != null){
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if (NetUtil.isNetworkConnected(getActivity())) {
                // The GET puts the id in the URL query, whereas the save sends it as a body
                // parameter; no loading dialog is shown here.
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZFERTCORP + "?id=" + DemonstrateActivity.instances.id, token);

                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Set before parsing, so any delivered response, even one with a non-zero
                        // code, stops onViewCreated from querying again.
                        loaded = true;
                        Log.i(tag, result);
                        Gson gson = new Gson();
                        Type type = new TypeToken<GzFertCorpEntity>() {
                        }.getType();
                        GzFertCorpEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            if (entity.getCode() == 0 && entity.getData() != null) {
                                //配肥数据
                                edt_crop.setText(entity.getData().getCrop());
                                // Fields are overwritten with the server's values, replacing
                                // anything typed before the response arrived.
                                edt_varieti.setText(entity.getData().getVarieti());
                                //图片
                                setPic(entity.getData());
                            } else {
                                AppUtil.showShortToast(entity.getMsg());
                            }
                        }
                    }

                    // Load errors show a message and cancellations are silent; loaded stays false.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        AppUtil.showShortToast("加载出错！");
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
    }

    /**
     * Rebuilds both grids from the comma-joined strings. The B string fills grid two and the A
     * string fills grid one. Each grid then holds the saved pictures only.
     */
    public void setPic(GzFertCorpEntity.Data mData){
        // Any exception, such as a missing string, ends the rebuild silently at that point,
        // possibly after grid two has already been rebuilt.
        try{
            String fertilizerAStr = mData.getFertilizerB();
            // Example: "u1,u2" splits into two items with paths u1 and u2.
            String[] fertilizerA = fertilizerAStr.split(",");
            selImageList1.clear();
            for(String strPic: fertilizerA){
                ImageItem item = new ImageItem();
                item.path = strPic;
                // mimeType "1" is the same mark uploadQiniuFun puts on uploaded items, so loaded
                // and newly uploaded pictures carry the same value.
                item.mimeType = "1";
                selImageList1.add(item);
            }
            adapter1.setImages(selImageList1);

            String fertilizerBStr = mData.getFertilizerA();
            String[] fertilizerB = fertilizerBStr.split(",");
            selImageList.clear();
            for(String strPic: fertilizerB){
                ImageItem item1 = new ImageItem();
                item1.path = strPic;
                item1.mimeType = "1";
                selImageList.add(item1);
            }
            adapter.setImages(selImageList);
        }catch(Exception e){

        }
    }

    /**
     * Uploads each item with the Qiniu token held by DemonstrateActivity.instances; pos 1 targets
     * grid two and any other value targets grid one.
     */
    public void uploadQiniuFun(List<ImageItem> imgList,final int pos){
        UploadManager uploadManager = new UploadManager();
        String token = DemonstrateActivity.instances.qiniu_token;
        String key;
        if(imgList.size() > 0){
            for(final ImageItem item:imgList){
                File file = new File(item.path);
                // Each file gets a fresh storage key of 32 hex characters from a dashless UUID
                // plus ".png", whatever the picked file's format.
                String str = UUID.randomUUID().toString().replace("-","");
                key = str + ".png";
                // The handler runs once per file when its upload ends, so pictures join a grid as
                // their uploads finish rather than strictly in pick order.
                uploadManager.put(file, key, token,
                        new UpCompletionHandler() {

                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.isOK()) {
                                    if(pos == 1){
                                        item.mimeType = "1";
                                        // The local path is replaced by QINIU_URL plus the key, so
                                        // the strings later saved through getPicStr hold remote
                                        // URLs.
                                        item.path = Constant.QINIU_URL.concat(key);
                                        selImageList1.add(item);
                                        adapter1.setImages(selImageList1);
                                    }else{
                                        item.mimeType = "1";
                                        item.path = Constant.QINIU_URL.concat(key);
                                        selImageList.add(item);
                                        adapter.setImages(selImageList);
                                    }
                                    Log.i(tag, "Upload Success");
                                } else {
                                    // A failed upload only shows a toast; that picture is added to
                                    // neither grid.
                                    AppUtil.showShortToast("上传失败！");
                                    Log.i(tag, "Upload Fail");
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            }
                        }, null);
            }
        }
    }

    @Override
    public void onItemClickGrid(View view, int position) {
        // Mirrors onItemClick for grid two, using selImageList1, adapter1 and request codes 102
        // and 103.
        switch (position) {
            case IMAGE_ITEM_ADD:
                new ArrayList<ImageItem>();
                // Free slots come from grid two's own count, so each grid allows 8 pictures
                // independently.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList1.size());
                Intent intent1 = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT1);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(getActivity(), ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter1.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW1);
                break;
        }
    }
}
