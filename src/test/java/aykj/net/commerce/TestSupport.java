package aykj.net.commerce;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.server.StubServer;
import aykj.net.commerce.server.User;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts stubs/server in-process (before Constant reads its URL) and waits for the app's answers. */
public final class TestSupport {
    private static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("aykj.server.url", SERVER.baseUrl());
    }

    private TestSupport() {
    }

    /** The running server; call it first in a test (before anything loads Constant). */
    public static StubServer server() {
        return SERVER;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs a user in as LoginActivity leaves it: the token stored, and the user as USER_INFORMATION stores it. */
    public static String login(String mobile) {
        User u = SERVER.userByMobile(mobile);
        String token = SERVER.issueToken(u);
        Context context = RuntimeEnvironment.getApplication();
        SharedpreferncesUtil.saveUserToken(context, token);
        UserInfo info = new UserInfo();
        info.setToken(token);
        UserInfo.DataBean data = new UserInfo.DataBean();
        data.setNickname(u.nickname);
        data.setMobile(u.mobile);
        data.setSns_wx_openid(u.sns_wx_openid);
        data.setScore(u.score);
        data.setPic(u.pic);
        data.setSalt(u.salt);
        data.setSex(u.sex);
        data.setBirthday(u.birthday);
        info.setData(data);
        SharedpreferncesUtil.saveAppUser(context, info);
        return token;
    }

    public static void logout() {
        Context context = RuntimeEnvironment.getApplication();
        SharedpreferncesUtil.clearByKey("user_token", context);
        SharedpreferncesUtil.clearByKey("app_user", context);
    }
}
