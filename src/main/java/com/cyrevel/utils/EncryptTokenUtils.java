/*
 * Builds a request signature: the user module's token followed by every key and value in ascending
 * key order, MD5-hashed and cut to 16 characters.
 */
package com.cyrevel.utils;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;

import java.util.Arrays;
import java.util.HashMap;

public class EncryptTokenUtils {
    /**
     * token+key1+value1+key2+value2...
     * MD5加密，取32位中第9到24位
     *
     * @param params
     * @return
     */
    public static String getToken(HashMap<String, String> params) {

        UserModule module = WisDomApplication.getInstance().getUserModule();
        Object[] key = params.keySet().toArray();
        // Sorting makes the result independent of HashMap iteration order.
        Arrays.sort(key);
        StringBuilder builder = new StringBuilder();
        builder.append(module.getToken());
        for (Object ob : key) {
            builder.append(ob).append(params.get(ob));
        }
        String finalMD5;
        finalMD5 = MD5Util.getMD5Code(builder.toString());
        finalMD5 = finalMD5.subSequence(8, 24).toString();
        return finalMD5;
    }
}
