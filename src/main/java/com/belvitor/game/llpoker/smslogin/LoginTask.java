/*
 * Exchanges a one-tap verification result for the user's phone number. login runs request on a new
 * background thread. request signs the token parameters with APP_SECRET, POSTs them as a form to
 * SERVER_URL and parses the JSON reply into a LoginResult. Success and every DemoException are
 * posted back through a Handler on the main looper. Failures are reported as DemoException codes:
 * the server's own code or the HTTP status for a non-200 reply, -1 when the connection fails and
 * -2 when the reply cannot be parsed.
 */
package com.belvitor.game.llpoker.smslogin;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.VerifyResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 把一键登录得到的 token 签名后发给应用服务器，换取手机号
 */
public class LoginTask {

    // 应用服务器登录地址，指向本机
    public static String SERVER_URL = "http://127.0.0.1:8090/login";
    // 应用服务器分配的 key 和签名密钥
    public static final String APP_KEY = "YOUR_LOGIN_APP_KEY";
    public static final String APP_SECRET = "YOUR_LOGIN_APP_SECRET";

    private static LoginTask instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A lazily created shared instance. synchronized stops two threads from each building one on
     * the first call.
     */
    public static synchronized LoginTask getInstance() {
        if (instance == null) {
            instance = new LoginTask();
        }
        return instance;
    }

    /**
     * 在后台线程请求，结果回到主线程
     */
    public void login(final VerifyResult verifyResult, final ResultListener<LoginResult> listener) {
        // Each call starts its own thread. The listener is called on the main thread because the
        // handler is bound to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final LoginResult result = request(verifyResult);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(result);
                        }
                    });
                } catch (final DemoException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private LoginResult request(VerifyResult verifyResult) throws DemoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appkey", APP_KEY);
        params.put("token", verifyResult.getToken());
        params.put("opToken", verifyResult.getOpToken());
        params.put("operator", verifyResult.getOperator());
        params.put("timestamp", System.currentTimeMillis());
        // The sign is computed before it is put into the map, so it covers every other parameter
        // but not itself.
        params.put("sign", SignUtil.getSign(params, APP_SECRET));
        try {
            StringBuilder body = new StringBuilder();
            // The form follows HashMap iteration order, not insertion order. Entries with a null
            // value, such as a missing opToken, are left out of the body.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.append(body.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL).openConnection();
            // Connecting and reading are each limited to 5000 ms; a timeout throws an IOException,
            // which becomes code -1.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            // A non-200 reply is read from the error stream and is still expected to be JSON. If
            // it is not, the failure is code -2, not the HTTP status.
            JSONObject reply = new JSONObject(read(status == 200 ? conn.getInputStream() : conn.getErrorStream()));
            conn.disconnect();
            if (status != 200) {
                // optInt falls back to the HTTP status, so a 500 reply without a code field fails
                // with code 500.
                throw new DemoException(reply.optInt("code", status), reply.optString("message"), null);
            }
            return new LoginResult(reply);
        } catch (IOException e) {
            throw new DemoException(-1, "无法连接应用服务器", e);
        } catch (JSONException e) {
            throw new DemoException(-2, "应用服务器应答无法解析", e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        // Reads in 1 KB chunks until read reports no more bytes, then decodes everything at once
        // as UTF-8.
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
