package app.net.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import app.util.LogUtils;

import i.g0;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import l.e_2;

public final class GsonResponseBodyConverter<T> implements e_2<g0, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(g0 value) throws IOException {
            String result = value.B0();
            f.a.a.d_2 result_obj = f.a.a.a.q(result);
            final String s = (String) result_obj.remove("ciphertext");
            if (!TextUtils.isEmpty(s)) {
                try {
                    final String decode = RsaUtils.decrypt(s);
                    f.a.a.d_2 jsonObject = f.a.a.a.q(decode);
                    if(jsonObject.get("data") instanceof f.a.a.a){
                        result_obj.put("data", f.a.a.a.e(jsonObject.get("data").toString()));
                    }else{
                        result_obj.put("data", jsonObject.get("data"));
                    }
                    result = result_obj.b();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("解密失败");
                }
            }
            if (result == null) {
                result = "";
            }
            LogUtils.c().a("OkHttp",result);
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
