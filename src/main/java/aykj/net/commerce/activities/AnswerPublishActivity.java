/*
 * Collects a question's text, one tag and up to nine images, then posts them to BBS_ADDTOPIC with
 * the user token. On open the screen asks for a Qiniu upload token. Images picked in
 * ImageGridActivity are uploaded at once and join the grid only after their upload succeeds, with
 * the public URL in place of the local path. onActivityResult tells the tag picker, the image
 * picker and login apart by request code. publish joins the grid's paths with commas and finishes
 * with RESULT_OK when the server answers with code 0.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ImagePickerAdapterOne;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.QiNiuTokenEntity;
import aykj.net.commerce.imageloader.XUtils3ImageLoader;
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

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布问题：问题内容、标签（AnswerPublishSelectActivity 选择）和图片（选图后上传七牛）。
 * 发布成功后以 RESULT_OK 返回。
 */
public class AnswerPublishActivity extends HeaderActivity implements ImagePickerAdapterOne.OnRecyclerViewItemClickListenerOne {
    public static final String tag = "AnswerPublishActivity:";
    public static final int REQUEST_CODE_TAG = 100;
    public static final int REQUEST_CODE_SELECT = 101;
    /**
     * Request code for LoginActivity opened from publish. RESULT_OK asks for the upload token
     * again, and the user must then tap publish once more.
     */
    public static final int LoginCode = 0;
    @Bind(R.id.edt_content)
    EditText edt_content;
    @Bind(R.id.tv_tag)
    TextView tv_tag;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private ImagePickerAdapterOne adapter;
    /**
     * Cap for the whole grid; the picker's own limit is worked out from it again before each pick.
     */
    private int maxImgCount = 9;//允许选择图片最大数
    /**
     * Upload token from QINIU_TOKEN, asked for when the screen opens.
     */
    public String qiniu_token;
    /**
     * The tag picked in AnswerPublishSelectActivity; empty until one is picked.
     */
    private String tags = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_publish);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar(R.string.vqm_answer_publish_title);
        initLoading();
        initImagePicker();
        initWidget();
        requestQiniuToken();
    }

    private void initImagePicker() {
        // The settings stay on the shared picker instance, so onItemClickGrid only has to change
        // the select limit.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxImgCount);
    }

    private void initWidget() {
        // The grid starts empty; images reach it only through uploadQiniuFun.
        adapter = new ImagePickerAdapterOne(this, new ArrayList<ImageItem>(), maxImgCount);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClickGrid(View view, int position) {
        // Only the "+" cell opens the picker; a picture is removed with its own delete icon.
        if (position == ImagePickerAdapterOne.AddImagPostion) {
            // Example: with 3 images already in the grid, the picker allows 6 more.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - adapter.getImages().size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @OnClick({R.id.tv_tag, R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tag:
                Intent intent = new Intent();
                intent.setClass(this, AnswerPublishSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TAG);
                break;
            case R.id.tv_publish:
                publish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent or any other result code is ignored, so the earlier tag stays.
        if (requestCode == REQUEST_CODE_TAG && resultCode == RESULT_OK && data != null) {
            tags = data.getStringExtra("name");
            tv_tag.setText(tags);
        } else if (requestCode == REQUEST_CODE_SELECT && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // Uploads start as soon as images are picked, not when the question is published.
                uploadQiniuFun(images);
            }
        } else if (requestCode == LoginCode && resultCode == RESULT_OK) {
            requestQiniuToken();
        }
    }

    /**
     * 请求七牛Token
     */
    private void requestQiniuToken() {
        // When offline nothing is requested and no message is shown, so qiniu_token keeps its
        // earlier value.
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.QINIU_TOKEN, this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Type type = new TypeToken<QiNiuTokenEntity>() {
                    }.getType();
                    QiNiuTokenEntity entity = new Gson().fromJson(s, type);
                    if (entity != null && entity.getCode() == 0 && entity.getData() != null) {
                        // Stored for every later uploadQiniuFun call; a response with a non-zero
                        // code leaves the old value.
                        qiniu_token = entity.getData();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Log.e(tag, "qiniu token request failed", throwable);
                    AppUtil.showShortToast("获取上传凭证失败！");
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Uploads each picked image under a random key. An uploaded image joins the grid with its
     * public URL (mimeType "1" marks a server image); a failed one is left out.
     */
    public void uploadQiniuFun(List<ImageItem> imgList) {
        // Each put reports back through its own handler, and each handler appends to the grid. The
        // grid therefore follows the order in which uploads finish, not the order in which images
        // were picked.
        UploadManager uploadManager = new UploadManager();
        for (final ImageItem item : imgList) {
            File file = new File(item.path);
            // The key is a random UUID with its dashes removed (32 hex characters) plus ".png",
            // whatever the file's real format.
            String key = UUID.randomUUID().toString().replace("-", "") + ".png";
            uploadManager.put(file, key, qiniu_token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        item.mimeType = "1";
                        // After a successful upload the path no longer points at the local file;
                        // publish sends this URL to the server.
                        item.path = Constant.QINIU_URL + key;
                        List<ImageItem> images = adapter.getImages();
                        images.add(item);
                        adapter.setImages(images);
                    } else {
                        AppUtil.showShortToast("上传失败！");
                    }
                    // The key, the response info and the body are logged for every upload, whether
                    // it succeeded or failed.
                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                }
            }, null);
        }
    }

    /**
     * 发布问题：内容不能为空，未登录先去登录。
     */
    private void publish() {
        // Trimming makes text of only spaces count as empty.
        String content = edt_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AppUtil.showShortToast("请填写问题内容！");
            return;
        }
        String token = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            // The text stays in the editor, and publishing needs another tap after login.
            startActivityForResult(intent, LoginCode);
        } else if (NetUtil.isNetworkConnected(this)) {
            // Example: two images give "url1,url2", and an empty grid gives an empty string.
            String img_urls = "";
            for (ImageItem item : adapter.getImages()) {
                img_urls += (img_urls.isEmpty() ? "" : ",") + item.path;
            }
            loading.show();
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_ADDTOPIC, token);
            params.addBodyParameter("content", content);
            // tags is "" when no tag was picked.
            params.addBodyParameter("tags", tags);
            params.addBodyParameter("img_urls", img_urls);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, result);
                    // The dialog is closed before parsing, so every outcome of a successful call
                    // closes it.
                    loading.dismiss();
                    Type type = new TypeToken<CommonEntity>() {
                    }.getType();
                    CommonEntity entity = TextUtils.isEmpty(result) ? null : (CommonEntity) new Gson().fromJson(result, type);
                    if (entity != null && entity.getCode() == 0) {
                        AppUtil.showShortToastSuccess("发布成功！");
                        // AnswerListActivity reloads page 1 when it receives this RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AppUtil.showShortToast("发布失败！");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    AppUtil.showShortToast("发布失败！");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading.dismiss();
                }

                // Left empty because each of the other callbacks closes the dialog itself.
                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }
}
