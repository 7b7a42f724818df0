// Stands in for the app's login server (not part of this repository). POST /login takes form
// fields signed by the app's rule: the non-empty fields other than sign, sorted by name, joined as
// a=1&b=2, the secret appended, MD5 in lower-case hex. It answers {"phone":"..."} with the number
// that the operator's token stands for, or {"code":..,"message":".."} with an error status.
// Run: java -cp target/classes com.belvitor.loginserver.LoginServer PORT
package com.belvitor.loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public class LoginServer {
    public static final String SECRET = "YOUR_LOGIN_APP_SECRET";

    private final String secret;
    private HttpServer server;

    public LoginServer(String secret) {
        this.secret = secret;
    }

    public static void main(String[] args) throws IOException {
        new LoginServer(SECRET).start(Integer.parseInt(args[0]));
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                login(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String sign = params.remove("sign");
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                content.append(content.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        if (!md5(content + secret).equals(sign)) {
            reply(exchange, 401, "{\"code\":401,\"message\":\"签名错误\"}");
            return;
        }
        String phone = "";
        try {
            phone = new String(Base64.getUrlDecoder().decode(String.valueOf(params.get("token"))), StandardCharsets.UTF_8).split(":")[0];
        } catch (IllegalArgumentException e) {
            // not a token of the operator: answered below
        }
        if (!phone.matches("\\d{11}")) {
            reply(exchange, 400, "{\"code\":400,\"message\":\"token 无效\"}");
            return;
        }
        reply(exchange, 200, "{\"phone\":\"" + phone + "\"}");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
