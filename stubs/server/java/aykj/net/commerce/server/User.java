package aykj.net.commerce.server;

import java.util.HashMap;
import java.util.Map;

/** A user account of the backend stand-in. */
public class User {
    public String id;
    public String mobile;
    public String nickname;
    public String pic = "";
    public String sex = "0";
    public String birthday = "";
    public String sns_wx_openid = "";
    public int score;
    public int salt;
    /** Per-area, per-user state (each Api keeps its own keys). */
    public transient Map<String, Object> state = new HashMap<>();
}
