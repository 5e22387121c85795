/*
 * Checks VolleyUtils in two ways: by converting a small bean hierarchy into a parameter map and a
 * query string, and by posting real requests through getVolleyReqBase to see which
 * RequestResultListener callback fires. Backend is started once for the class. post adds the
 * caller's name, value pairs to the default parameters, waits until a callback has set kind, and
 * checks that the tag came back unchanged. A one-off JDK HttpServer supplies a reply without data,
 * and once it is stopped its port serves as an unreachable address.
 */
package com.valmevio.esell.net;

import com.android.volley.NetworkResponse;
import com.sun.net.httpserver.HttpServer;
import com.valmevio.esell.Backend;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Urls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** VolleyUtils: the bean-to-parameter rules and the reply envelope, over real requests. */
@RunWith(RobolectricTestRunner.class)
public class VolleyUtilsTest {

    /**
     * The expected map has platform but not inherited, so beanToMap takes a superclass's public
     * field but not its private one.
     */
    static class Base {
        public String platform = "android";
        private String inherited = "hidden";
    }

    static class Form extends Base {
        private String name = " a b&c ";
        private Integer age = 3;
        private String none;
    }

    static class Reply implements RequestResultListener {
        /**
         * Each callback writes this last, after value and tag. Once Backend.await sees it
         * non-null, the volatile write also makes those two fields visible to the test thread.
         */
        volatile String kind;
        Object value;
        Object tag;

        public void onSuccess(BaseInfo info, Object tag) {
            this.value = info.getData();
            this.tag = tag;
            kind = "success";
        }

        public void onFail(String msg, Object tag) {
            this.value = msg;
            this.tag = tag;
            kind = "fail";
        }

        public void connectFail(NetworkResponse response, Object tag) {
            this.value = response.statusCode;
            this.tag = tag;
            kind = "connect";
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private static Reply post(String url, String... keyValues) throws InterruptedException {
        Map<String, String> params = VolleyUtils.getDefaultParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        VolleyUtils.getVolleyReqBase(RuntimeEnvironment.getApplication()).volleyPost(url, params, "tag", reply);
        Backend.await(() -> reply.kind != null);
        assertEquals("tag", reply.tag);
        return reply;
    }

    @Test
    public void beanFieldsBecomeParametersWithoutNulls() {
        Map<String, String> expected = new HashMap<>();
        expected.put("platform", "android");
        expected.put("name", " a b&c ");
        expected.put("age", "3");
        assertEquals(expected, new HashMap<>(VolleyUtils.beanToMap(new Form())));

        String query = VolleyUtils.beanToStr(new Form());
        assertTrue(query, query.startsWith("?") && !query.endsWith("&"));
        // beanToStr trims values before encoding them, so " a b&c " gives "a+b%26c", while
        // beanToMap keeps the spaces. The pairs are compared as a set because reflection returns
        // fields in no fixed order.
        assertEquals(new HashSet<>(Arrays.asList("platform=android", "name=a+b%26c", "age=3")),
                new HashSet<>(Arrays.asList(query.substring(1).split("&"))));

        Form empty = new Form();
        empty.platform = null;
        empty.name = null;
        empty.age = null;
        assertTrue(VolleyUtils.beanToMap(empty).isEmpty());
        assertEquals("", VolleyUtils.beanToStr(empty));
    }

    @Test
    public void envelopeRoutesSuccessRefusalMalformedBodyAndFailedConnection() throws Exception {
        Reply ok = post(Urls.UPDATE_APK, "versionNo", "0.0.1");
        assertEquals("success", ok.kind);
        // Only the start of the data is checked, as JSON text, for a renew of 1 against versionNo
        // 0.0.1.
        assertTrue(String.valueOf(ok.value), String.valueOf(ok.value).startsWith("{\"renew\":1"));

        Reply refused = post(Urls.FEED_BACK, "feed", " ");
        assertEquals("fail", refused.kind);
        assertEquals("反馈内容不能为空", refused.value);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The reply has resCode 1000 but no data key, and the test expects onFail with a null
            // message rather than onSuccess.
            byte[] body = "{\"resCode\":1000,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/no-data";
        try {
            Reply noData = post(url);
            assertEquals("fail", noData.kind);
            assertNull(noData.value);
        } finally {
            server.stop(0);
        }

        // Nothing listens on the stopped server's port, so connectFail is expected, with a
        // response whose statusCode is 0.
        Reply unreachable = post(url);
        assertEquals("connect", unreachable.kind);
        assertEquals(0, unreachable.value);
    }
}
