package aykj.net.commerce.demonstration;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.utils.AppUtil;

/** Shared bits of the demonstration tests: the text of the app's custom toast, a signed call to the server. */
final class DemoTestUtil {
    private DemoTestUtil() {
    }

    /** Text of the latest toast (AppUtil's toasts carry it in a custom view). */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.toastHintTxt)).getText().toString();
    }

    /** POSTs form fields (name, value, ...) to an endpoint as the app signs them, and answers the JSON. */
    static JsonObject post(String url, String token, String... fields) {
        RequestParams params = AppUtil.generateRequestParamsWithToken(url, token);
        for (int i = 0; i < fields.length; i += 2) {
            params.addBodyParameter(fields[i], fields[i + 1]);
        }
        final String[] answer = new String[1];
        x.http().post(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                answer[0] = result;
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                answer[0] = "{\"code\":-1,\"msg\":\"" + ex + "\"}";
            }

            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
        TestSupport.waitFor(() -> answer[0] != null);
        return new JsonParser().parse(answer[0]).getAsJsonObject();
    }

    /** Creates a record (step 1) for the token's user and answers its id. */
    static String newRecord(String url, String token, String title) {
        return post(url, token, "title", title, "code", "C-" + title, "summary", "概述" + title,
                "cover", "http://upload.example/cover.png").getAsJsonObject("data").get("id").getAsString();
    }

    static boolean showing(Dialog d) {
        return d != null && d.isShowing();
    }
}
