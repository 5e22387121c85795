/*
 * Sends GET and POST string requests through one shared Volley queue and turns each JSON reply
 * into a BaseInfo for a RequestResultListener. getVolleyReqBase must be called first, since it
 * creates the static queue that volleyGet, volleyPost and cancleRequest use. Replies pass through
 * jsonParser; BaseInfo.isSuccess picks onSuccess or onFail, and transport errors go to
 * connectFail. beanToMap and beanToStr turn an object's fields into POST params or a GET query
 * string.
 */
package com.valmevio.esell.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valmevio.esell.base.BaseInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtils {

    /**
     * Shared by every instance; built from the application context so the queue does not keep an
     * activity alive.
     */
    private static RequestQueue requestQueue;

    /**
     * 获取请求的基础
     *
     * @param context
     * @return
     */
    public static VolleyUtils getVolleyReqBase(Context context) {
        // The queue is created only on the first call; contexts passed later are used for nothing.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        return new VolleyUtils();
    }

    private VolleyUtils() {
    }

    /**
     * Returns a new map on each call, so callers can add their own params to it.
     */
    public static Map<String, String> getDefaultParams() {
        Map<String, String> param = new ArrayMap<>();
        param.put("platform", "android");
        return param;
    }

    /**
     * get请求使用到的代码
     */
    public void volleyGet(String url, final String tag, final RequestResultListener requestResultListener) {
        // The constructor without a method argument issues a GET.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                BaseInfo baseInfo = jsonParser(response);
                // An empty or malformed reply still reaches this check, with a BaseInfo that
                // jsonParser left unfilled.
                if (baseInfo.isSuccess()) {
                    requestResultListener.onSuccess(baseInfo, tag);
                } else {
                    requestResultListener.onFail(baseInfo.getMsg(), tag);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike volleyPost, networkResponse is passed on as is, so listeners can get null
                // here when no response arrived.
                requestResultListener.connectFail(volleyError.networkResponse, tag);
            }
        });

        // The tag is what cancleRequest later matches to cancel this request.
        if (tag != null) {
            stringRequest.setTag(tag);
        }

        stringRequest.setRetryPolicy(new DefaultRetryPolicy());
        requestQueue.add(stringRequest);
    }

    /**
     * post请求使用到的代码
     *
     * @param map                   请求参数
     * @param code                  请求标签
     * @param requestResultListener 响应监听
     */
    public void volleyPost(String url, final Map<String, String> map, final String code, final RequestResultListener requestResultListener) {
        // Logs the URL and params to standard output before sending.
        System.out.println(url + "?" + map.toString());
        StringRequest stringRequestP = new StringRequest(Request.Method.POST, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(VolleyUtils.class.getName(), response);
                BaseInfo baseInfo = jsonParser(response);
                if (baseInfo.isSuccess()) {
                    requestResultListener.onSuccess(baseInfo, code);
                } else {
                    requestResultListener.onFail(baseInfo.getMsg(), code);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    response = new NetworkResponse(0, null, null, false);
                }
                requestResultListener.connectFail(response, code);
            }
        }) {
            // Volley calls getParams to build the form-encoded body, so it returns the caller's
            // map itself.
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return map;
            }
        };

        if (code != null) {
            stringRequestP.setTag(code);
        }
        stringRequestP.setRetryPolicy(new DefaultRetryPolicy());
        requestQueue.add(stringRequestP);
    }

    /**
     * 取消请求
     *
     * @param tag
     */
    public void cancleRequest(Object tag) {
        // Volley's cancelAll rejects a null tag, so a null tag cancels nothing.
        if (tag != null) {
            requestQueue.cancelAll(tag);
        }
    }


    /**
     * Reads resCode, msg and data from the top level of the reply. All three are read before any
     * is set, so if any key is missing, getInt or getString throws and none of them is set. data
     * is read as a string, so a nested object stays raw JSON text.
     */
    private BaseInfo jsonParser(String json) {
        BaseInfo baseInfo = new BaseInfo();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resCode = jsonObject.getInt("resCode");
                String msg = jsonObject.getString("msg");
                String data = jsonObject.getString("data");

                baseInfo.setResCode(resCode);
                baseInfo.setMsg(msg);
                baseInfo.setData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return baseInfo;
    }


    /**
     * Collects public fields, inherited ones included, then every field declared by the class
     * itself, static ones included; a field found by both loops is simply put again under the same
     * key. Null values are skipped, and any reflection error ends the loops, returning the entries
     * gathered so far.
     */
    public static Map<String, String> beanToMap(Object o) {

        Class<?> clazz = o.getClass();
        Map<String, String> paramMap = new ArrayMap<>();
        try {
            Field[] fields = clazz.getFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = clazz.getField(fields[i].getName());
                f.setAccessible(true);
                Object object = f.get(o);
                if (object != null) {
                    paramMap.put(fields[i].getName(), object.toString());
                }
            }
            Field[] declaredFields = clazz.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                Field f = clazz.getDeclaredField(declaredFields[i].getName());
                f.setAccessible(true);
                Object object = f.get(o);
                if (object != null) {
                    paramMap.put(declaredFields[i].getName(), object.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramMap;

    }

    /**
     * Builds a query string from the object's non-null fields, each value trimmed and URL-encoded.
     * For example, a public name of " Bob " and a private age of 3 could give "?name=Bob&age=3";
     * field order follows reflection order.
     */
    public static String beanToStr(Object o) {
        StringBuilder sbu = new StringBuilder();
        Class<?> clazz = o.getClass();
        try {
            Field[] fields = clazz.getFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = clazz.getField(fields[i].getName());
                f.setAccessible(true);
                Object object = f.get(o);
                if (object != null) {
                    sbu.append(fields[i].getName() + "=" + encode(object.toString().trim()));
                    sbu.append("&");
                }
            }
            Field[] declaredFields = clazz.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                Field f = clazz.getDeclaredField(declaredFields[i].getName());
                f.setAccessible(true);
                Object object = f.get(o);
                // A public field was already appended by the first loop.
                if (object != null && !Modifier.isPublic(declaredFields[i].getModifiers())) {
                    sbu.append(declaredFields[i].getName() + "=" + encode(object.toString().trim()));
                    sbu.append("&");
                }
            }
            // Drops the trailing '&' left after the last pair.
            if (sbu.length() > 0) sbu.deleteCharAt(sbu.length() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string rather than a lone "?" when no field had a value.
        return sbu.length() > 0 ? ("?" + sbu.toString()) : "";

    }

    private static String encode(String string) {
        try {
            // The one-argument encode uses the platform default charset; on failure the value is
            // returned unencoded.
            string = URLEncoder.encode(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;

    }


}
