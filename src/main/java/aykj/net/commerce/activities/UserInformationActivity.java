/*
 * Profile-editing screen. On creation it reads the stored user token, builds the sex popup,
 * birthday picker, header, loading dialog and image picker, then posts two requests: one for an
 * upload token and one for the current profile, which fills the labels and records the sex code
 * and avatar URL in fields. Picker and dialog edits only change those labels and fields. The
 * header's submit button posts everything in one request and stores the returned user on success.
 * A picked avatar comes back through onActivityResult, is uploaded, and its URL replaces headPath
 * so the next submit sends it.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.QiNiuTokenEntity;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.imageloader.XUtils3ImageLoader;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.utils.StringUtils;
import aykj.net.commerce.wheel.picker.DatePicker;
import aykj.net.commerce.widgets.SexSelectPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：我的——》用户信息
 */

public class UserInformationActivity extends AppCompatActivity {

    /**
     * Earliest birthday the picker accepts; the end of the range is today, computed in initDate.
     */
    private static final int DATE_YEAR_START = 1950;
    private static final int DATE_MONTH_START = 1;
    private static final int DATE_DAY_START = 1;

    /**
     * Filled by initDate, which must run before initDatePicker reads them.
     */
    private int dateYearEnd;
    private int dateMonthEnd;
    private int dateDayEnd;

    /**
     * Display labels only; the codes sent to and read from the server are "0" for the unknown
     * label, "1" for male and "2" for female.
     */
    private static String TYPE_SEX_UNKNOW = "保密";
    private static String TYPE_SEX_MALE = "男";
    private static String TYPE_SEX_FEMALE = "女";

    @Bind(R.id.userInfoAvatarImg)
    RoundedImageView avatarImg;
    @Bind(R.id.userInfoNameTxt)
    TextView nickNameTxt;
    @Bind(R.id.userInfoSexTxt)
    TextView sexTxt;
    @Bind(R.id.userInfoBirthdayTxt)
    TextView birthdayTxt;
    @Bind(R.id.userInfoContainer)
    LinearLayout userInfoContainer;

    private ZLoadingDialog loading;
    private String userToken;
    private DatePicker datePicker;
    private SexSelectPopupWindow sexPicker;

    public static final int REQUEST_CODE_ONE = 100;
    /**
     * Null until requestQiniuToken succeeds; uploadQiniuFun refuses to upload while it is empty.
     */
    public String qiniu_token;
    UploadManager uploadManager = new UploadManager();

    private int maxImgCount = 1;

    /**
     * Sent as "pic" on submit: set from the loaded profile or from a finished upload, and still
     * empty if neither happened.
     */
    private String headPath = "";
    /**
     * Holds the server code, not the label; updateUserInfo turns an empty value into "0" before
     * sending.
     */
    private String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: initDate must precede initDatePicker, and initLoading must precede
     * requestData, which shows the loading dialog.
     */
    private void init() {
        userToken = SharedpreferncesUtil.getUserToken(this);
        initPop();
        initDate();
        initDatePicker();//生日时间选择控件
        initActionBar();
        initLoading();
        initImagePicker();
        requestQiniuToken();
        requestData();
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        dateYearEnd = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January comes back as 0 and becomes 1 here to match the
        // picker's one-based months.
        dateMonthEnd = calendar.get(Calendar.MONTH) + 1;
        dateDayEnd = calendar.get(Calendar.DAY_OF_MONTH);
    }

    // 选择图片
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
    }

    private void initDatePicker() {
        datePicker = new DatePicker(this);
        datePicker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        datePicker.setRangeStart(DATE_YEAR_START, DATE_MONTH_START, DATE_DAY_START);
        datePicker.setRangeEnd(dateYearEnd, dateMonthEnd, dateDayEnd);
        // The picker opens on today, which is also the latest day it allows.
        datePicker.setSelectedItem(dateYearEnd, dateMonthEnd, dateDayEnd);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three strings are joined with dots, so "1990", "05", "12" becomes
                // "1990.05.12"; this label text is what updateUserInfo sends as the birthday.
                StringBuilder date = new StringBuilder();
                date.append(year).append(".")
                        .append(month).append(".").append(day);
                birthdayTxt.setText(date);
            }
        });
    }

    private void initPop() {
        sexPicker = new SexSelectPopupWindow(this, itemsOnClick);
    }

    /**
     * The male and female buttons set both the label and the code sent on submit; any other id
     * just closes the popup, so the unknown value cannot be chosen here.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing before the switch closes the popup for every button, including ids the
            // switch ignores.
            sexPicker.dismiss();
            switch (v.getId()) {
                case R.id.sexPopMaleBtn:
                    sexTxt.setText(TYPE_SEX_MALE);
                    sex = "1";
                    sexPicker.dismiss();
                    break;
                case R.id.sexPopFemaleBtn:
                    sexTxt.setText(TYPE_SEX_FEMALE);
                    sex = "2";
                    sexPicker.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom header supplies the title, back and submit views looked up below.
        actionBar.setCustomView(R.layout.layout_header_user_info);
        TextView titleTxt = actionBar.getCustomView().findViewById(R.id.userTitleTxt);
        TextView submitTxt = actionBar.getCustomView().findViewById(R.id.userSubmitTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.userBackImg);
        titleTxt.setText(R.string.hint_information_user);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInformationActivity.this.finish();
            }
        });
        // Nothing is saved when a picker or dialog changes a value; only this button sends the
        // edits.
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserInfo();
            }
        });
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void requestData() {
        // Without a token no request is made, and the views keep their layout defaults, avatar
        // included.
        if (TextUtils.isEmpty(userToken)) return;
        if (!NetUtil.isNetworkConnected(this)) {
            // Offline, only the default avatar is shown, with a 30dp corner radius instead of the
            // 20dp used after loading.
            AppUtil.loadAvatarResWithRadius(R.mipmap.ic_avatar_user, avatarImg, AppUtil.dip2px(30));
            return;
        }
        loading.show();
        RequestParams params =
                AppUtil.generateRequestParamsWithToken(Constant.USER_INFORMATION,
                        userToken);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loading.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserInfo>() {
                    }.getType();
                    UserInfo userInfo = gson.fromJson(result, type);
                    // A non-zero code or missing data leaves the views unchanged, with no message.
                    if (null != userInfo && userInfo.getCode() == 0 && userInfo.getData() != null) {
                        // The raw code is kept so that a submit made without opening the sex popup
                        // sends the same value back.
                        sex = userInfo.getData().getSex();
                        nickNameTxt.setText(TextUtils.isEmpty(userInfo.getData().getNickname()) ?
                                "" : userInfo.getData().getNickname());//用户名
                        //用户性别
                        if (TextUtils.isEmpty(userInfo.getData().getSex()) ||
                                TextUtils.equals("0", userInfo.getData().getSex())) {
                            sexTxt.setText(TYPE_SEX_UNKNOW);
                        } else {
                            sexTxt.setText(TextUtils.equals("1", userInfo.getData().getSex()) ?
                                    TYPE_SEX_MALE :
                                    TYPE_SEX_FEMALE);
                        }
                        birthdayTxt.setText(TextUtils.isEmpty(userInfo.getData().getBirthday()) ? "" : userInfo.getData().getBirthday());//用户生日
                        if (!TextUtils.isEmpty(userInfo.getData().getPic())) {
                            AppUtil.loadAvatarWithRadiusWithoutCache(userInfo.getData().getPic(), avatarImg, AppUtil.dip2px(20));
                            // Kept so that a submit made without a new upload sends the same
                            // avatar URL again.
                            headPath = userInfo.getData().getPic();
                        } else {
                            AppUtil.loadAvatarResWithRadius(R.mipmap.ic_avatar_user, avatarImg,
                                    AppUtil.dip2px(20));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellation only close the loading dialog; the user sees no message.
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

    private void updateUserInfo() {
        // Offline, submit returns silently, without the loading dialog or a message.
        if (!NetUtil.isNetworkConnected(this)) return;
        loading.show();
        String nickName = TextUtils.isEmpty(nickNameTxt.getText().toString()) ? "" : nickNameTxt.getText().toString();
        // Empty, or equal to the unknown label, becomes "0"; this overwrites the field, not just
        // the value sent.
        if (TextUtils.isEmpty(sex) || TextUtils.equals(TYPE_SEX_UNKNOW, sex)) sex = "0";
        String birthDay = TextUtils.isEmpty(birthdayTxt.getText().toString()) ? "" : birthdayTxt.getText().toString();
        RequestParams params =
                AppUtil.generateRequestParamsWithToken(Constant.USER_INFO_MODIFY,
                        userToken);
        // The birthday goes out as the label text: either the server's value or the picker's
        // dotted date.
        params.addBodyParameter("birthday", birthDay);
        params.addBodyParameter("nickname", nickName);
        params.addBodyParameter("sex", sex);
        // Empty when no avatar was loaded or uploaded.
        params.addBodyParameter("pic", headPath);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loading.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserInfo>() {
                    }.getType();
                    UserInfo userInfo = gson.fromJson(result, type);
                    if (null != userInfo && userInfo.getCode() == 0 && userInfo.getData() != null) {
                        // 保存信息
                        SharedpreferncesUtil.saveAppUser(UserInformationActivity.this, userInfo);
                        AppUtil.showShortToastSuccess("修改成功！");
                    } else if (null != userInfo) {
                        AppUtil.showShortToast(userInfo.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves all four row layouts; the binder registers the same ids and forwards each
     * click here.
     */
    @OnClick({R.id.userInfoAvatarLayout, R.id.userInfoNickNameLayout, R.id.userInfoSexLayout, R.id.userInfoBirthdayLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userInfoAvatarLayout:
                showAvatar();
                break;
            case R.id.userInfoNickNameLayout:
                showNameInputDialog();
                break;
            case R.id.userInfoSexLayout:
                showSexPicker();
                break;
            case R.id.userInfoBirthdayLayout:
                datePicker.show();
                break;
            default:
                break;
        }
    }

    private void showNameInputDialog() {
        // The view is inflated with a null parent; the dialog then supplies the window it lives
        // in.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_name_input_user, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(UserInformationActivity.this);
        builder.setView(view);
        // show() both creates and displays the dialog, and the returned instance is the one the
        // buttons dismiss.
        final AlertDialog dialog = builder.show();

        TextView dialogCancelBtn = view.findViewById(R.id.dialogCancelBtn);
        TextView dialogConfirmBtn = view.findViewById(R.id.dialogConfirmBtn);
        final EditText dialogNameEdit = view.findViewById(R.id.dialogNameEdit);

        dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nikeName = dialogNameEdit.getText().toString();
                // When StringUtils.isEmpty reports the entry empty, the dialog stays open with a
                // toast. Otherwise only the label changes, and the new name is sent on the next
                // submit.
                if (StringUtils.isEmpty(nikeName)) {
                    AppUtil.showShortToast("不能为空！");
                } else {
                    nickNameTxt.setText(nikeName);
                    dialog.dismiss();
                }
            }
        });
    }

    private void showAvatar() {
        // The shared picker instance set up in initImagePicker is set to one image again before
        // the grid opens.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 equals REQUEST_CODE_ONE and is the value onActivityResult checks.
        startActivityForResult(intent, 100);
    }

    private void showSexPicker() {
        sexPicker.showAtLocation(userInfoContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with the matching end call in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    // 请求七牛token
    private void requestQiniuToken() {
        // Failures are silent: offline, errors and bad codes leave qiniu_token unchanged, and the
        // next upload attempt asks for it again.
        if (!NetUtil.isNetworkConnected(this)) return;
        RequestParams params = AppUtil.generateRequestParams(Constant.QINIU_TOKEN, this);
        x.http().post(
                params,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<QiNiuTokenEntity>() {
                        }.getType();
                        QiNiuTokenEntity dataEntity = gson.fromJson(result, type);
                        if (null != dataEntity && dataEntity.getCode() == 0 && dataEntity.getData() != null) {
                            qiniu_token = dataEntity.getData();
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
                }
        );
    }

    // 七牛上传
    public void uploadQiniuFun(final ImageItem imageItem) {
        if (TextUtils.isEmpty(qiniu_token)) {
            // A new token request starts while this upload is refused, so picking the image again
            // can succeed once it arrives.
            requestQiniuToken();
            AppUtil.showShortToast("上传失败！");
            return;
        }
        loading.show();
        File file = new File(imageItem.path);
        // The key is the 32 hex digits of a random UUID with hyphens removed, plus ".png" whatever
        // the source format, so each upload gets its own key.
        String imgUUID = UUID.randomUUID().toString().replace("-", "") + ".png";
        uploadManager.put(file, imgUUID, qiniu_token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        loading.dismiss();
                        // On success the avatar URL becomes the base URL plus the key. It is only
                        // displayed here and reaches the server on the next submit.
                        if (info.isOK()) {
                            headPath = Constant.QINIU_URL + key;
                            AppUtil.loadNetImageWithRadius(headPath, avatarImg, AppUtil.dip2px(20));
                        } else {
                            AppUtil.showShortToast("上传失败！");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code together with request code 100 leads to an upload, and
        // only the first item is used, matching the limit of one.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                //拍照返回
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null != images && images.size() > 0) {
                    uploadQiniuFun(images.get(0));
                }
            }
        }
    }
}
