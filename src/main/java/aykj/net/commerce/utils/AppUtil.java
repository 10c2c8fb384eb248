/*
 * Static helpers shared across the app: styled toasts built from one layout, Glide image loading
 * with different cache and corner options, dp/px conversion, and keyboard and font-scale handling.
 * Building a request runs generateSignEntity, which MD5-hashes the current millisecond timestamp
 * into a sid and then SHA-1 hashes a concatenation that includes the URL-encoded address. The
 * caller then copies the timestamp, sid and sign into xUtils request headers. The toast and image
 * helpers go through the application context from AppContext, so they need no activity. The class
 * also formats version strings, compares versions for updates, prints two-decimal numbers and
 * matches mainland phone numbers.
 */
package aykj.net.commerce.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aykj.net.commerce.R;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.SignEntity;
import aykj.net.commerce.glide.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

public class AppUtil {
    private static final boolean DEBUG = true;
    private static final String TAG = "XZL";
    /**
     * These equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG, which is why they can be passed
     * straight to setDuration.
     */
    private static final int LENGTH_SHORT = 0x00;
    private static final int LENGTH_LONG = 0x01;

    /**
     * While DEBUG is true, non-empty messages are logged at error level under TAG, and null or
     * empty ones are dropped.
     */
    public static void print(String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 显示失败提示信息
     */
    public static synchronized void showLongToast(String msg) {
        // Each call builds a fresh Toast around a newly inflated layout_toast view, so a message
        // is never written into a toast already on screen. Static synchronized locks on the
        // AppUtil class, so concurrent callers build their toasts one at a time.
        Toast toast = new Toast(AppContext.getAppContext());
        View toastView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.layout_toast, null);
        ImageView img = toastView.findViewById(R.id.toastHintImg);
        TextView title = toastView.findViewById(R.id.toastHintTxt);
        title.setText(msg);
        AppUtil.loadDrawableRes(R.mipmap.ic_failure_dialog, img);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 显示错误信息
     */
    public static synchronized void showErrorLongToast(String msg) {
        // Same layout, failure icon and long duration as showLongToast, so the two behave
        // identically as written.
        Toast toast = new Toast(AppContext.getAppContext());
        View toastView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.layout_toast, null);
        ImageView img = toastView.findViewById(R.id.toastHintImg);
        TextView title = toastView.findViewById(R.id.toastHintTxt);
        title.setText(msg);
        AppUtil.loadDrawableRes(R.mipmap.ic_failure_dialog, img);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 显示失败提示信息
     */
    public static synchronized void showShortToast(String msg) {
        // Short version of showLongToast, with the same view and failure icon but LENGTH_SHORT.
        Toast toast = new Toast(AppContext.getAppContext());
        View toastView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.layout_toast, null);
        ImageView img = toastView.findViewById(R.id.toastHintImg);
        TextView title = toastView.findViewById(R.id.toastHintTxt);
        title.setText(msg);
        AppUtil.loadDrawableRes(R.mipmap.ic_failure_dialog, img);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 显示错误信息
     */
    public static synchronized void showErrorShortToast(String msg) {
        // Matches showShortToast: failure icon and short duration.
        Toast toast = new Toast(AppContext.getAppContext());
        View toastView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.layout_toast, null);
        ImageView img = toastView.findViewById(R.id.toastHintImg);
        TextView title = toastView.findViewById(R.id.toastHintTxt);
        title.setText(msg);
        AppUtil.loadDrawableRes(R.mipmap.ic_failure_dialog, img);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 显示成功提示信息
     */
    public static synchronized void showShortToastSuccess(String msg) {
        Toast toast = new Toast(AppContext.getAppContext());
        View toastView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.layout_toast, null);
        ImageView img = toastView.findViewById(R.id.toastHintImg);
        TextView title = toastView.findViewById(R.id.toastHintTxt);
        title.setText(msg);
        // This is the only toast helper that loads the success icon; everything else matches the
        // short failure toast.
        AppUtil.loadDrawableRes(R.mipmap.ic_success_dialog, img);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 通过图片资源id加载图片，并显示
     */
    public static void loadDrawableRes(int resId, ImageView imageView) {
        // Glide requests here are bound to the application context, so no activity's lifecycle
        // pauses or clears them. Disk caching is turned off for this resource id.
        GlideApp.with(AppContext.getAppContext())
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 通过图片资源id加载图片，显示为圆角
     */
    public static void loadAvatarResWithRadius(int resId, ImageView imageView, int plus) {
        // plus is the corner radius in pixels handed to RoundedCorners. The user avatar icon shows
        // while loading and on failure, and RESOURCE keeps the transformed result on disk.
        GlideApp.with(AppContext.getAppContext())
                .load(resId)
                .transform(new RoundedCorners(plus))
                .placeholder(R.mipmap.ic_avatar_user) //占位图
                .error(R.mipmap.ic_avatar_user) //加载出错
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 指定路径加载网络图片，圆角，不缓存
     */
    public static void loadAvatarWithRadiusWithoutCache(String imgUrl, ImageView imageView, int plus) {
        // Same rounding and avatar fallback as loadAvatarResWithRadius, but for a URL and with
        // NONE, so no copy is kept on disk.
        GlideApp.with(AppContext.getAppContext())
                .load(imgUrl)
                .transform(new RoundedCorners(plus))
                .placeholder(R.mipmap.ic_avatar_user) //占位图
                .error(R.mipmap.ic_avatar_user) //加载出错
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 通过路径加载图片，缓存处理
     */
    public static void loadSplashImg(String imgUrl, ImageView imageView) {
        // Shows bg_splash until the URL loads and keeps the decoded result on disk for later
        // loads.
        GlideApp.with(AppContext.getAppContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.bg_splash)
                .into(imageView);
    }

    /**
     * 通过路径加载图片
     */
    public static void loadNetImage(String imgUrl, ImageView imageView) {
        // The bg_load_def placeholder covers the loading time. No error drawable is set, so Glide
        // keeps showing the placeholder when the load fails.
        GlideApp.with(AppContext.getAppContext())
                .load(imgUrl)
                .placeholder(R.drawable.bg_load_def) //占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 通过路径加载图片，圆角处理设置
     */
    public static void loadNetImageWithRadius(String imgUrl, ImageView imageView, int plus) {
        // Rounded version of loadNetImage; RESOURCE caches the image after the transform, so the
        // disk copy is already rounded.
        GlideApp.with(AppContext.getAppContext())
                .load(imgUrl)
                .transform(new RoundedCorners(plus))
                .placeholder(R.drawable.bg_load_def) //占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 通过路径加载图片，不缓存
     */
    public static void loadNetImageWithoutCache(String url, ImageView imageView) {
        // Nothing is stored on disk, but the memory cache is not skipped, so a repeat load in the
        // same process may still come from memory.
        GlideApp.with(AppContext.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.bg_load_def)
                .into(imageView);
    }

    /**
     * 通过PX获取dp
     *
     * @param pxValue 尺寸
     * @return dp
     */
    public static int px2dp(float pxValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 101
        // px at density 2.0 gives 50.5 + 0.5 = 51.0, so 51 dp. For negative results the cast
        // truncates toward zero instead, so -2.6 becomes -2.
        final float scale = AppContext.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 通过DP获取PX
     *
     * @param dipValue 尺寸
     * @return px
     */
    public static int dip2px(final float dipValue) {
        // Same rounding as px2dp in the other direction: 3 dp at density 2.75 gives 8.25 + 0.5 =
        // 8.75, which casts to 8 px.
        final float scale = AppContext.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 判断输入法是否打开
     */
    public static boolean isInputMethodActive() {
        // isActive with no argument reports whether any view is currently active in the input
        // method, not whether the keyboard is drawn on screen.
        InputMethodManager imm = (InputMethodManager) AppContext.getAppContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * 关闭输入法
     */
    public static void closeInputMethod(AppCompatActivity context) {
        // Hiding needs a window token, so nothing happens when no view in the activity holds
        // focus. HIDE_NOT_ALWAYS leaves in place a keyboard the user opened explicitly.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusView = context.getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 重置屏幕字体
     */
    public static void setNormalFontSize(Context context) {
        // Changes the Configuration object of these resources in place and pushes it back, so the
        // system font size setting no longer scales text for this context's resources.
        final Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    /**
     * sha1加密方式
     */
    private static String sha1Encryption(String decript) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so the digest of non-ASCII input depends
            // on that charset.
            digest.update(decript.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (byte aMessageDigest : messageDigest) {
                // & 0xFF turns the signed byte into 0 to 255. toHexString drops leading zeros, so
                // byte 0x0A gives "a" and has a "0" put in front of it, keeping the result at 40
                // lowercase hex characters; on failure the empty string is returned.
                String shaHex = Integer.toHexString(aMessageDigest & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }

            result = hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * MD5加密
     */
    private static String MD5Encryption(String decript) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = decript.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] tmp = mdTemp.digest();
            // An MD5 digest is 16 bytes, so two hex characters per byte fill exactly 32 slots.
            char[] str = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // The byte is sign-extended before the shift, and & 0xf keeps only the high
                // nibble: byte -1 shifts to 0x0FFFFFFF, masks to 15 and gives 'f'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            // The result is uppercased, unlike the lowercase sha1Encryption output; failures fall
            // through to return the empty string.
            return new String(str).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成签名参数对象
     */
    private static SignEntity generateSignEntity(String url) {
        /**sign根据clientid+timestamp+sid+url再加上密钥,转成sha1后转大写*/
        SignEntity signEntity = new SignEntity();

        // A fresh millisecond timestamp on each call makes both sid and sign differ for every
        // request; sid is the MD5 hex of that timestamp string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sid = AppUtil.MD5Encryption(timestamp);
        // The URL enters the hash URL-encoded, while setUrl below keeps the raw address. If
        // encodeString fails, an empty string is hashed in its place.
        String codes = "YOUR_CLIENT_ID".concat("timestamp").concat(timestamp).concat("sid")
                .concat(sid).concat("url").concat(encodeString(url)).concat("YOUR_APP_SECRET");
        String sha1Code = AppUtil.sha1Encryption(codes);
        // The sign is 40 characters of 0-9 and A-F, or empty if SHA-1 failed.
        sha1Code = sha1Code.toUpperCase();
        signEntity.setSid(sid);
        signEntity.setSign(sha1Code);
        signEntity.setTimestamp(timestamp);
        signEntity.setUrl(url);
        return signEntity;
    }

    /**
     * 把字符串进行url进行编码,编码方式用utf-8
     */
    private static String encodeString(String code) {
        String res = "";
        try {
            // UTF-8 is a charset every Java platform supports, so the empty-string fallback is not
            // expected to occur; URLEncoder writes spaces as + rather than %20.
            res = URLEncoder.encode(code, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 构造带token的RequestParams
     *
     * @return 返回带有token的请求参数
     */
    public static RequestParams generateRequestParamsWithToken(String url, String token) {
        // Each call signs anew. The headers carry the client id, the entity's timestamp, sid and
        // sign, and the caller's token as given.
        SignEntity signEntity = generateSignEntity(url);
        RequestParams mRequestParams = new RequestParams(url);
        mRequestParams.addHeader("clientid", "YOUR_CLIENT_ID");
        mRequestParams.addHeader("timestamp", signEntity.getTimestamp());
        mRequestParams.addHeader("sid", signEntity.getSid());
        mRequestParams.addHeader("sign", signEntity.getSign());
        mRequestParams.addHeader("token", token);
        return mRequestParams;
    }

    /**
     * 构造RequestParams
     *
     * @return 返回请求对象
     */
    public static RequestParams generateRequestParams(String url, Context context) {
        // The headers match generateRequestParamsWithToken; only the token's source differs.
        String token = SharedpreferncesUtil.getUserToken(context); //从preferences中获取token
        SignEntity signEntity = generateSignEntity(url);
        RequestParams mRequestParams = new RequestParams(url);
        mRequestParams.addHeader("clientid", "YOUR_CLIENT_ID");
        mRequestParams.addHeader("timestamp", signEntity.getTimestamp());
        mRequestParams.addHeader("sid", signEntity.getSid());
        mRequestParams.addHeader("sign", signEntity.getSign());
        mRequestParams.addHeader("token", token);
        return mRequestParams;
    }

    /**
     * 保留小数点后两位小数
     */
    public static String getDecimalNumber(double value) {
        // DecimalFormat rounds HALF_EVEN by default and always prints two decimals: 3.14159 gives
        // "3.14", 0.125 gives "0.12" and 5 gives "5.00". The decimal separator follows the default
        // locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * 获取软件版本号
     *
     * @return 版本信息，版本名称
     */

    public static String getVersionInfo(Context context) {
        try {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            //包的基本信息封装类（信息清单）
            //参数1：包名，参数2：信息的类型（0代表基本信息）
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            //获取版本信息
            String versionName = info.versionName; //版本名如1.0.1
            // With the dots removed and versionCode placed first, code 12 with name "1.0.1" yields
            // "12/101".
            versionName = versionName.replace(".", "");
            int versionCode = info.versionCode;
            return String.valueOf(versionCode).concat("/").concat(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a null versionName, yields "0/0".
        return "0".concat("/").concat("0");
    }


    /**
     * 更新的逻辑状态
     */
    public static boolean isNeedUpdate(int versionCode,int versionName,int newVersionCode,int newVersionName){
        boolean needUpdate;
        // The code decides first and the name only breaks ties: (5, 101) against new (5, 102)
        // needs an update, (5, 102) against new (6, 100) needs one, and a lower new code never
        // does.
        if (newVersionCode == versionCode) {//如果主版本号相等，比较次版本号
            if(newVersionName > versionName) {//有新版本,立即更新
                needUpdate = true;
            } else {
                needUpdate = false;
            }
        } else if (newVersionCode > versionCode) {//有新版本,立即更新
            needUpdate = true;
        } else {
            needUpdate = false;
        }
        return needUpdate;
    }

    /**
     * 正则匹配手机中国号码
     */
    public static boolean isChinaPhoneLegal(String str) {
        boolean isValid = false;
        // Eleven digits in all: one of the listed three-digit prefixes plus eight more.
        // "13812345678" matches, while "15412345678" fails because the 15 prefix excludes 4, and
        // matches rejects longer strings.
        String expression = "^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        try {
            Pattern pattern = Pattern.compile(expression);
            // A null str makes matcher throw, which the empty catch turns into false. The pattern
            // is compiled again on every call.
            Matcher matcher = pattern.matcher(str);
            isValid = matcher.matches();
        } catch (Exception e) {
        }

        return isValid;
    }
}
