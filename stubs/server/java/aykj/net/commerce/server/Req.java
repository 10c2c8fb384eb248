package aykj.net.commerce.server;

import java.util.Collections;
import java.util.Map;

/** One request to the backend stand-in: its form fields, files and token. */
public class Req {
    private final StubServer server;
    private final Map<String, String> params;
    private final Map<String, byte[]> files;
    private final String token;
    final String path;

    Req(StubServer server, String path, Map<String, String> params, Map<String, byte[]> files, String token) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.files = files;
        this.token = token;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public Map<String, byte[]> files() {
        return files;
    }

    public String token() {
        return token;
    }

    public String path() {
        return path;
    }

    public User user() {
        return server.userByToken(token);
    }

    public User needUser() {
        User u = user();
        if (u == null) {
            throw new Res.Fail(401, "请先登录");
        }
        return u;
    }
}
