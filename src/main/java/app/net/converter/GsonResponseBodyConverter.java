/*
 * Converts each HTTP response body into the typed result Retrofit hands to the callbacks, first
 * unwrapping an encrypted payload. The raw text is parsed with fastjson. If it carries a non-empty
 * "ciphertext" field, that field is decrypted with RsaUtils, and the decrypted "data" value is
 * placed beside the outer fields. The final text is logged and then read by the Gson adapter.
 */
package app.net.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import app.util.LogUtils;

import okhttp3.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
            String result = value.string();
            com.alibaba.fastjson.JSONObject result_obj = com.alibaba.fastjson.JSON.parseObject(result);
            // remove both reads and deletes the field. After a successful decryption,
            // {"code":"0","ciphertext":"…"} is re-serialized as {"code":"0","data":{…}}.
            final String s = (String) result_obj.remove("ciphertext");
            if (!TextUtils.isEmpty(s)) {
                try {
                    final String decode = RsaUtils.decrypt(s);
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(decode);
                    // A nested object or array is re-parsed from its string form into a new
                    // fastjson value; scalars and null are copied as they are.
                    if(jsonObject.get("data") instanceof com.alibaba.fastjson.JSON){
                        result_obj.put("data", com.alibaba.fastjson.JSON.parse(jsonObject.get("data").toString()));
                    }else{
                        result_obj.put("data", jsonObject.get("data"));
                    }
                    result = result_obj.toJSONString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Retrofit passes this exception to BaseCallback.onFailure, which reports it
                    // as UNREACHABLE_ERROR.
                    throw new RuntimeException("解密失败");
                }
            }
            if (result == null) {
                result = "";
            }
            LogUtils.getInstance().log("OkHttp",result);
            ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes());
            InputStreamReader reader = new InputStreamReader(is);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
