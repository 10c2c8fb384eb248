package aykj.net.commerce.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Qiniu's upload and download hosts. POST /qiniu_upload (multipart token, key, file; sent by the
 * UploadManager stand-in, unsigned like a real Qiniu upload) checks that QINIU_TOKEN issued the token and stores
 * the file under its key in the folder that system property aykj.server.uploads names (default target/uploads),
 * answering Qiniu's {"key":..,"hash":..} or {"error":..}. GET /files/&lt;key&gt; serves a stored file back.
 */
public class UploadApi {
    private static final int BLOCK = 4 * 1024 * 1024;

    private final StubServer s;
    private final File dir = new File(System.getProperty("aykj.server.uploads", "target/uploads"));

    public UploadApi(StubServer s) {
        this.s = s;
        s.onPath("/qiniu_upload", this::upload);
        s.onPath("/files/", this::file);
    }

    private Object upload(Req req) throws IOException {
        String key = req.param("key");
        byte[] data = req.files().get("file");
        if (!s.checkUploadToken(req.param("token"))) {
            return error("bad token");
        }
        if (!validKey(key) || data == null) {
            return error(data == null ? "file is empty" : "bad key");
        }
        dir.mkdirs();
        Files.write(new File(dir, key).toPath(), data);
        StubServer.log("stored upload " + key + " (" + data.length + " bytes)");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("hash", etag(data));
        return m;
    }

    private Object file(Req req) throws IOException {
        String key = req.path().substring("/files/".length());
        File f = new File(dir, key);
        if (!validKey(key) || !f.isFile()) {
            throw new Res.Fail(404, "no such file " + key);
        }
        String type = Files.probeContentType(f.toPath());
        return new Res.Raw(type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static boolean validKey(String key) {
        return key != null && !key.isEmpty() && !key.contains("/") && !key.contains("\\") && !key.startsWith(".");
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", msg);
        return m;
    }

    /** Qiniu's etag: url-safe base64 of 0x16 + SHA-1 (one 4 MB block) or 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            byte prefix;
            if (data.length <= BLOCK) {
                prefix = 0x16;
                digest = sha1.digest(data);
            } else {
                prefix = (byte) 0x96;
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < data.length; i += BLOCK) {
                    all.update(sha1.digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + BLOCK))));
                }
                digest = all.digest();
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
