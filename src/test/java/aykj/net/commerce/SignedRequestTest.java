/*
 * Checks that the stub server accepts AppUtil's signed requests, sent through xUtils, only when
 * they are signed for the URL they go to. post() adds the platform field, sends the request, waits
 * until the answer is filled and parses it as JSON; both tests compare its "code" with 0.
 */
package aykj.net.commerce;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.utils.AppUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** AppUtil's signed request, sent by xUtils, reaches stubs/server, which checks the signature. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
    private String answer;

    @Before
    public void setUp() {
        // Starts the server before Constant is read, so the request URLs point at it.
        TestSupport.server();
    }

    private JsonObject post(RequestParams params) {
        answer = null;
        params.addBodyParameter("platform", "android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                answer = result;
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request turns into code -1, so waitFor stops and the parse below still
                // gets JSON.
                answer = "{\"code\":-1}";
            }

            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
        TestSupport.waitFor(() -> answer != null);
        return new JsonParser().parse(answer).getAsJsonObject();
    }

    @Test
    public void signedRequestIsAccepted() {
        RequestParams params = AppUtil.generateRequestParams(Constant.GLOBAL_CONFIGURE, RuntimeEnvironment.getApplication());
        assertEquals(0, post(params).get("code").getAsInt());
    }

    @Test
    public void requestSignedForAnotherUrlIsRefused() {
        RequestParams params = AppUtil.generateRequestParams(Constant.UPDATE_APP, RuntimeEnvironment.getApplication());
        // The request is signed for UPDATE_APP and then sent to GLOBAL_CONFIGURE, so its signature
        // no longer matches its URL.
        params.setUri(Constant.GLOBAL_CONFIGURE);
        assertNotEquals(0, post(params).get("code").getAsInt());
    }
}
