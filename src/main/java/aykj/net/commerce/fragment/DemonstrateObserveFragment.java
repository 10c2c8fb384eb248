/*
 * Shows a list of observation rows through ObserveAdapter, loads them from the server for the id
 * held by DemonstrateActivity.instances, and lets the user add rows and attach images to them. A
 * tap on a row's image slot stores the row position, opens the image picker, and onActivityResult
 * either merges two picks side by side into one temp image or uploads the picks as they are to
 * Qiniu. Each upload completion writes the resulting URL into the A or B slot of the row captured
 * when the upload started. saveNextFun posts the whole list, replaces it with the server's reply
 * and tells the activity to move on with changeSel.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.adapter.ObserveAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GzObserveEntity;
import aykj.net.commerce.entity.GzObserveResult;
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
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the adapter's image-click listener so that taps on a row's image slots arrive in
 * imgAddSingleOnClick and imgAddMoreOnClick.
 */
public class DemonstrateObserveFragment extends Fragment implements ObserveAdapter.ImagesAddOnClickListener {

    private View decorView;
    /**
     * Set true only by a successful query response. Until then, every onViewCreated sets up the
     * list and queries again.
     */
    public Boolean loaded = false;
    /**
     * Only the starting select limit; each picker launch overrides it with 2 or 8.
     */
    private int maxImgCount = 8;//图片最大选择数
    public static final int REQUEST_CODE_ONE = 100;
    public static final int REQUEST_CODE_MORE = 101;
    public static final String tag = "DemonstrateObserve:";
    /**
     * One upload manager serves every upload, both merged images and picked files.
     */
    UploadManager uploadManager = new UploadManager();
    /**
     * Uploads read this when they start, so each result goes to the row that was tapped.
     */
    private int adapterPicPosition = 0;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private ObserveAdapter adapter;
    private ZLoadingDialog loading;

    public static DemonstrateObserveFragment newInstance() {
        DemonstrateObserveFragment fragment = new DemonstrateObserveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DemonstrateObserveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and reused when the view is recreated, so rows already in
        // the list survive; binding is redone each time because onDestroyView unbinds.
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_demonstrate_observe, container, false);
        }
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Once a query has succeeded, setup and loading are skipped on later view creations.
            if (!loaded) {
                initImagePicker();
                initWidget();
                queryDataFun();
            }
        } catch (Exception ex) {
            // Any failure in setup or in starting the query is only printed, and the list is left
            // as it was.
            AppUtil.print(ex.getMessage());
        }
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);//选择的最大数
    }

    private void initWidget() {
        // The adapter is created once and kept, so its rows are not lost when initWidget runs
        // again.
        if (adapter == null)
            adapter = new ObserveAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);//当RecyclerView的高宽不变是提升性能，高宽变动时会重新计算布局
        recyclerView.setAdapter(adapter);
        adapter.setImagesAddOnClickListener(this);//设置图片处理
    }

    /**
     * The activity's id is passed as it stands and can still be null here; only saveNextFun and
     * queryDataFun check it.
     */
    @OnClick(R.id.ll_add) public void add() {
        adapter.addDataItem(DemonstrateActivity.instances.id);
    }

    private void initLoading() {
        // Built once in onCreate; every later show and dismiss reuses this dialog.
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(decorView);
    }

    /***
     * 添加A图片方法
     */
    @Override public void imgAddSingleOnClick(int postion) {
        // The position is stored before the picker opens because its result only arrives later in
        // onActivityResult, where the uploads capture it.
        adapterPicPosition = postion;
        ImagePicker imagePicker = ImagePicker.getInstance();
        // With at most two picks, onActivityResult merges exactly two into one image and uploads a
        // single pick unchanged.
        imagePicker.setSelectLimit(2);//最多两张，两张时合成一张
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ONE);
    }

    @Override public void imgAddMoreOnClick(int postion) {
        adapterPicPosition = postion;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(8);  //多选
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MORE);
    }

    //选择好图片的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying picked items is handled; any other result code, such as backing
        // out of the picker, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_ONE) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // For example, two picks go to mergeBitmap, one pick uploads as is, and an
                    // empty list does nothing because uploadQiniuFun skips it.
                    if (images.size() == 2) {
                        mergeBitmap(images.get(0).path, images.get(1).path);
                    } else {
                        uploadQiniuFun(images, false);
                    }
                }
            }
            if (data != null && requestCode == REQUEST_CODE_MORE) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Every picked image is uploaded separately into the B slot of the same row.
                if (images != null)
                    uploadQiniuFun(images, true);
            }
        }
    }

    //提交数据 保存跳到下一步
    @OnClick(R.id.btn_next) public void saveNextFun() {
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        // Without a stored token the login screen opens and nothing is sent.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // The server record for the first step must exist, since its id is the key of this
            // post.
            if (DemonstrateActivity.instances.id == null) {
                AppUtil.showShortToast("请先保存第一步！");
                return;
            }
            List<GzObserveResult> list = adapter.getDataSet();
            // The body is the list's toString, so the format the server receives depends on
            // GzObserveResult.toString inside List's bracketed, comma-separated form.
            String data = list.toString();
            Log.i(tag, "提交数据：" + data);
            if (NetUtil.isNetworkConnected(getActivity())) {
                // The dialog is dismissed in onSuccess, onError and onCancelled; onFinished does
                // nothing.
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZOBSERVE, token);
                params.addBodyParameter("id", DemonstrateActivity.instances.id);
                params.addBodyParameter("observeResult", list.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, result);
                        // Dismissed before parsing, so a response that fails to parse still leaves
                        // no dialog showing.
                        loading.dismiss();//隐藏加载
                        Gson gson = new Gson();
                        Type type = new TypeToken<GzObserveEntity>() {
                        }.getType();
                        GzObserveEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            // On code 0 with data, the local rows are replaced wholesale by the
                            // server's copy and only then does the activity change step; otherwise
                            // the server message is shown.
                            if (entity.getCode() == 0 && entity.getData() != null) {
                                List<GzObserveResult> listResutl = entity.getData().getObserveResult();
                                //重置列表
                                adapter.clearData();
                                adapter.setData(listResutl);
                                DemonstrateActivity.instances.changeSel();
                            } else {
                                AppUtil.showShortToast(entity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        AppUtil.showShortToast("保存出错！");
                        loading.dismiss();//隐藏加载
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        loading.dismiss();//隐藏加载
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

    public void queryDataFun() {
        // With no id nothing is queried and loaded stays false, so the next onViewCreated tries
        // again.
        if (DemonstrateActivity.instances.id == null)
            return;
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        // When offline the query is skipped silently, leaving loaded false for a later retry.
        if (NetUtil.isNetworkConnected(getActivity())) {
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZOBSERVE + "?id=" + DemonstrateActivity.instances.id, token);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Set before parsing, so even a response with an error code or an empty list
                    // stops later reloads.
                    loaded = true;
                    Log.i(tag, result);
                    Gson gson = new Gson();
                    Type type = new TypeToken<GzObserveEntity>() {
                    }.getType();
                    GzObserveEntity entity = gson.fromJson(result, type);
                    if (entity != null) {
                        if (entity.getCode() == 0 && entity.getData() != null) {
                            List<GzObserveResult> list = entity.getData().getObserveResult();
                            // An empty or missing list keeps the adapter's current rows instead of
                            // clearing them.
                            if (list != null && list.size() > 0)
                                adapter.setData(list);
                        } else {
                            AppUtil.showShortToast(entity.getMsg());
                        }
                    }
                }

                // Failures are silent and leave loaded false.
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

    private void mergeBitmap(String filePath1, String filePath2) {
        try {
            // Shown here and dismissed in the upload completion or on any failure path below.
            loading.show();
            Bitmap firstBitmap = getBitMBitmap(filePath1);
            Bitmap secondBitmap = getBitMBitmap(filePath2);

            // The canvas is as tall as the taller image and as wide as both together. For example,
            // 400x300 and 600x500 give 1000x500, with the second drawn at x=400, y=0 and the area
            // under the shorter image left unpainted.
            int high = 0;
            if (firstBitmap.getHeight() > secondBitmap.getHeight()) {
                high = firstBitmap.getHeight();
            } else
                high = secondBitmap.getHeight();
            //合成图宽高计算
            int w = firstBitmap.getWidth() + secondBitmap.getWidth();
            int h = high;

            // The merged bitmap takes the first image's pixel config.
            Bitmap result = Bitmap.createBitmap(w, h, firstBitmap.getConfig());
            Canvas canvas = new Canvas(result);

            canvas.drawBitmap(firstBitmap, new Matrix(), null);
            canvas.drawBitmap(secondBitmap, firstBitmap.getWidth(), 0, null);

            File fileTemp = saveBitmapFile(result, getTempFilePath());
            // saveBitmapFile deletes the file when the write fails, so a missing file means
            // nothing usable was written.
            if (!fileTemp.exists()) {
                AppUtil.showShortToast("上传失败！");
                loading.dismiss();
                return;
            }
            uploadSingleFile(fileTemp);
        } catch (Exception | OutOfMemoryError ex) {
            Log.i(tag, ex.toString());
            loading.dismiss();
        }
    }

    /**
     * Builds a fresh path under the aykj folder of external storage without creating the file; on
     * an exception the partly built path is returned.
     */
    public String getTempFilePath() {
        String savePath = "";
        try {
            savePath = Environment.getExternalStorageDirectory() + File.separator + "aykj";
            File filePic;
            File pathAYKJ = new File(savePath);
            if (!pathAYKJ.exists()) {//判断是否存在目录
                // mkdir creates only this last folder, so it relies on the external storage root
                // already existing.
                pathAYKJ.mkdir();
            }
            // A random UUID with dashes removed gives a 32-character name, so collisions with
            // earlier files are not expected.
            String name = UUID.randomUUID().toString().replace("-", "") + ".png";
            filePic = new File(savePath, name);
            if (filePic.exists()) {
                filePic.delete();
            }
            savePath = savePath + File.separatorChar + name;
            return savePath;
        } catch (Exception ex) {
            Log.i(tag, ex.toString());
            return savePath;
        }
    }

    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            // decodeFile returns null for a missing or undecodable file rather than throwing, so
            // callers must handle a null bitmap.
            map = BitmapFactory.decodeFile(urlpath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Writes JPEG at quality 100. The File is returned even when the write failed, in which case
     * the file is deleted.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);
        boolean saved;
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        if (!saved) {
            file.delete();
        }
        return file;
    }

    public void uploadQiniuFun(List<ImageItem> listimgs, Boolean ismore) {
        // An empty list uploads nothing; single mode uploads only the first item, and more mode
        // uploads every item to the same row position.
        if (listimgs.size() > 0) {
            if (!ismore) {
                ImageItem images = listimgs.get(0);
                uploadQiniuFun(images, ismore);
            } else {
                for (int i = 0; i < listimgs.size(); i++) {
                    ImageItem images = listimgs.get(i);
                    uploadQiniuFun(images, ismore);
                }
            }
        }
    }

    public void uploadSingleFile(File file) {
        // The position is captured now, so a later tap that changes adapterPicPosition cannot
        // redirect this result to another row.
        final int position = adapterPicPosition;
        String key = UUID.randomUUID().toString().replace("-", "") + ".png";
        uploadManager.put(file, key, DemonstrateActivity.instances.qiniu_token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // The temp file is deleted and the dialog from mergeBitmap is closed whether or
                // not the upload succeeded.
                file.delete();
                loading.dismiss();
                if (info.isOK()) {
                    // The stored URL is the QINIU_URL prefix followed by the random key used for
                    // the upload.
                    String path = Constant.QINIU_URL.concat(key);//图片地址
                    adapter.changeDataItemA(position, path);//更改数据
                    Log.i(tag, "Upload Success");
                } else {
                    AppUtil.showShortToast("上传失败！");
                    Log.i(tag, "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    public void uploadQiniuFun(ImageItem item, Boolean ismore) {
        // The picked file is uploaded in place and, unlike the merged temp file, is not deleted
        // afterwards.
        File file = new File(item.path);
        // Captured at call time, so every image in a batch goes to the row tapped before the
        // picker opened.
        final int position = adapterPicPosition;
        String key = UUID.randomUUID().toString().replace("-", "") + ".png";
        uploadManager.put(file, key, DemonstrateActivity.instances.qiniu_token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    String path = "";
                    // The ismore flag selects the B slot for multi-select picks and the A slot for
                    // single picks.
                    if (ismore) {
                        path = Constant.QINIU_URL.concat(key);//图片地址
                        adapter.changeDataItemB(position, path);//更改数据
                    } else {
                        path = Constant.QINIU_URL.concat(key);//图片地址
                        adapter.changeDataItemA(position, path);//更改数据
                    }
                    Log.i(tag, "Upload Success");
                } else {
                    AppUtil.showShortToast("上传失败！");
                    Log.i(tag, "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }
}
