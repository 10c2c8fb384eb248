package aykj.net.commerce.common;

import android.util.Log;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;

/**
 * Receives the player's user actions (start, pause, full screen ...) and logs them.
 */
public class MyVideoActionStandard implements JCUserActionStandard {
    private static final String tag = "MyVideoActionStandard:";

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        Log.i(tag, "type:" + type + " url:" + url + " screen:" + screen);
    }
}
