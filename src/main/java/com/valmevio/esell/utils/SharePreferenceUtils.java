/*
 * Wraps one private SharedPreferences file in a process-wide singleton that stores primitives,
 * strings and Java-serialized objects. getInstance records the application context on its first
 * call, and the file is opened lazily from that context, so every instance method relies on
 * getInstance having run. Serialized objects are kept as Base64 text, written by putObject and
 * read back by getObject, or by get when the default is not a primitive or string. Every write
 * goes through apply.
 */
package com.valmevio.esell.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class SharePreferenceUtils {
    private static final String SHARE_PREFERENCE_NAME = "TcwEsell";
    private static SharedPreferences mPreferences;
    /**
     * Holds the application context rather than the caller's, so a static reference does not keep
     * an activity; only the first context passed in is kept.
     */
    private static Context mContext;

    /**
     * The nested holder creates the single instance on first use in getInstance, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static SharePreferenceUtils instance = new SharePreferenceUtils();
    }

    private SharePreferenceUtils() {
    }

    public static SharePreferenceUtils getInstance(Context context) {
        if (context == null)
            throw new IllegalArgumentException("传入的Context参数不应该为null.");

        if (mContext == null) {
            mContext = context.getApplicationContext();
        }

        return SingletonHolder.instance;
    }

    /**
     * Opened once and cached; later calls return the same object.
     */
    private static SharedPreferences getSharePreferences() {
        if (mPreferences == null)
            mPreferences = mContext.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);

        return mPreferences;
    }

    public void put(String key, Object object) {
        // An empty key or a null value is ignored instead of removing the entry.
        if (TextUtils.isEmpty(key) || object == null) {
            return;
        }

        SharedPreferences.Editor editor = getSharePreferences().edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString text and can only be read
            // back as a String.
            editor.putString(key, object.toString());
        }

        apply(editor);
    }

    /**
     * The object and everything it references must be Serializable; otherwise writeObject throws,
     * the exception is printed, and nothing is saved.
     */
    public void putObject(String key, Object object) {
        SharedPreferences.Editor editor = getSharePreferences().edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;

        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);
            // Base64 turns the binary stream into text so it fits an ordinary string preference.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, objectVal);
            apply(editor);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the key is absent or the stored text cannot be decoded or deserialized;
     * the cast to T is unchecked, so a mismatch with clazz only shows up where the caller uses the
     * result.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        T t = null;
        SharedPreferences sp = getSharePreferences();
        if (sp.contains(key)) {
            byte[] buffer = Base64.decode(sp.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                t = (T) ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return t;
    }

    /**
     * description: 根据默认值来取对应类型的值<br>
     *
     * @param key key
     * @param defaultObject 为对应的类型指定一个默认的值
     * @return 对应类型的值
     */
    public Object get(String key, Object defaultObject) {
        Object obj = null;
        SharedPreferences sp = getSharePreferences();
        // The default's runtime type selects the getter; for example get("count", 0) calls getInt
        // and returns an Integer, or 0 when the key is missing. A value stored under a different
        // type makes the platform getter throw ClassCastException.
        if (defaultObject instanceof String) {
            obj = sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            obj = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            obj = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            obj = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            obj = sp.getLong(key, (Long) defaultObject);
        } else {
            // 若该类型的数据没有找到，则尝试去取该类型为byte数组的类型。
            String value = sp.getString(key, "");
            // A missing key reads as an empty string, which decodes to no bytes, so opening the
            // stream fails and defaultObject is returned unchanged.
            byte[] base64 = Base64.decode(value.getBytes(), Base64.NO_WRAP);
            ByteArrayInputStream stream = new ByteArrayInputStream(base64);
            ObjectInputStream bis = null;
            try {
                bis = new ObjectInputStream(stream);
                defaultObject = bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bis != null)
                        bis.close();
                    stream.close();
                } catch (IOException e) { // suppressed
                }
            }
            obj = defaultObject;
        }

        return obj;
    }


    public void remove(String key) {
        SharedPreferences sp = getSharePreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        apply(editor);
    }

    public void clear() {
        SharedPreferences sp = getSharePreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        apply(editor);
    }

    public boolean contains(String key) {
        SharedPreferences sp = getSharePreferences();
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        SharedPreferences sp = getSharePreferences();
        return sp.getAll();
    }

    /**
     * commit writes synchronously and is used only below API level 9, where apply does not exist;
     * apply updates memory at once and writes to disk in the background.
     */
    private void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            if (Build.VERSION.SDK_INT < 9)
                editor.commit();
            else
                editor.apply();
        }
    }
}
