/*
 * Builds a request signature from a parameter map by joining its sorted, non-empty entries and
 * hashing them together with a secret.
 */
package com.belvitor.game.llpoker.smslogin;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {
    private static String charset = "utf8";


    /**
     * 统一签名算法
     * 规则： 除了sign字段，其他的所有不为空的字段根据字母排序后通过a=x&b=x拼接成字符串，最后拼接上密钥字符串
     * 然后进行MD5运算，得到的结果就是签名。
     *
     * @param params 参与签名的参数
     * @param secret 拼接在末尾的密钥
     * @return 签名，params 为 null 时返回 null
     */
    public static String getSign(Map<String, Object> params, String secret) {
        if (params == null) {
            return null;
        }


        // Copying into a TreeMap orders the keys in natural String order, which is case-sensitive,
        // and a null key would make this copy throw.
        Map<String, Object> sortParams = new TreeMap<String, Object>(params);
        StringBuilder sb = new StringBuilder();

        Set<Map.Entry<String, Object>> enrtySet = sortParams.entrySet();
        for (Map.Entry<String, Object> entry : enrtySet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if ("sign".equals(key) || BaseUtils.isEmpty(value)) {
                continue;
            }
            // Each value is written in its string form. For example, {b=2, a=1, sign=x} becomes
            // a=1&b=2 before the secret is appended.
            sb.append(String.format("%s=%s&", key, value));
        }

        // 去掉末尾多余的 &
        String content = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        return Md5Util.MD5Encode(content + secret, charset);
    }
}
