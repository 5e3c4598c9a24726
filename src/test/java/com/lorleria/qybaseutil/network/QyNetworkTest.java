/*
 * Tests the network layer against a local HttpServer started fresh for each test. The server logs
 * every request into seen and answers 401 for /expired paths, 500 for /fail paths and 200
 * otherwise, with the body "answer <path>". model() builds an IMvpModel whose listener sends every
 * callback through record. record adds "off-main " to callbacks that do not run on the main
 * looper, so an expected list with no prefix shows main-thread delivery. Each test calls an exect*
 * method, then AppTestSupport.settle to wait for the main looper and the OkHttp dispatcher to go
 * idle, and only then checks seen and events.
 */
package com.lorleria.qybaseutil.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorleria.qybaseutil.entity.LinkedRequestEntity;
import com.lorleria.qybaseutil.interfaces.IMvpModelCallBackLisener;
import com.lorleria.qybaseutil.mvp.IMvpModel;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.AppUtil;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;
import com.zennedor.liaisononline.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** 网络层：全局请求头、GET 参数与表单、主线程回调、401 下线广播、链式请求 */
@RunWith(RobolectricTestRunner.class)
public class QyNetworkTest {

    private HttpServer server;
    private String base;
    /** 服务端按到达顺序记下的请求 */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    /** 回调按顺序记下的结果（只记主线程上的） */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick any free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The body is read before answering. For a GET it is empty, which gives the double
            // space in the expected log line "GET /goods?pageNum=2  api-version=...".
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body
                    + " api-version=" + ex.getRequestHeaders().getFirst("api-version")
                    + " token=" + ex.getRequestHeaders().getFirst("token"));
            // Status by path prefix: /expired/x gives 401, /fail gives 500, /goods gives 200.
            int status = path.startsWith("/expired") ? 401 : path.startsWith("/fail") ? 500 : 200;
            byte[] answer = ("answer " + path).getBytes(StandardCharsets.UTF_8);
            // The length is given up front, so the reply goes out with a fixed Content-Length and
            // not chunked.
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The real port comes from the bound socket because 0 was requested; every test builds its
        // request URLs from base.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, freeing the port before the next test's setUp.
        server.stop(0);
    }

    private IMvpModel model() {
        // Each call makes a new model with its own listener, but all listeners write into the same
        // events list.
        IMvpModel model = new IMvpModel(RuntimeEnvironment.getApplication());
        model.setMvpModelCallBackLisener(new IMvpModelCallBackLisener() {
            @Override
            public void netWorkError(int requestId) {
                record("offline " + requestId);
            }

            @Override
            public void failure(int requestId, int code, IOException e) {
                record("failure " + requestId + " " + code);
            }

            @Override
            public void success(int requestId, String response, HashMap<String, Object> localPath, File file) {
                record("success " + requestId + " " + response);
            }

            @Override
            public void linkedRequestEnd() {
                record("end");
            }
        });
        return model;
    }

    private void record(String event) {
        // Any callback delivered off the main looper is recorded with the prefix, so it can never
        // match an unprefixed expectation.
        events.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off-main ") + event);
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    @Test
    public void getAndFormPostCarryTheGlobalHeadersAndAnswerOnTheMainThread() throws Exception {
        // The token stored in preferences is expected as the token header on both requests;
        // api-version is expected as 1 without being set here.
        SharedPreferencesUtils.setParam("token", "tk-1");
        IMvpModel model = model();
        model.exectGet(1, base + "/goods", map("pageNum", "2"), null);
        // Settling after each call keeps the two requests in order, so seen lists the GET first.
        AppTestSupport.settle();
        model.exectPost(2, base + "/cart", map("num", "3"), null);
        AppTestSupport.settle();

        // The GET carries pageNum in the query with an empty body, and the POST sends num=3 as a
        // form body.
        assertEquals(Arrays.asList(
                "GET /goods?pageNum=2  api-version=1 token=tk-1",
                "POST /cart num=3 api-version=1 token=tk-1"), seen);
        assertEquals(Arrays.asList("success 1 answer /goods", "success 2 answer /cart"), events);
    }

    @Test
    public void expiredTokenSendsTheExitBroadcastAndFails() throws Exception {
        // Null parameters still produce a plain GET with no query string.
        model().exectGet(7, base + "/expired", null, null);
        AppTestSupport.settle();

        // A 401 reaches the listener only as failure with code 401; no success is recorded.
        assertEquals(Collections.singletonList("failure 7 401"), events);
        boolean exitSent = false;
        // Scans every broadcast the application sent for the action formed from the package name
        // plus ".exit".
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            exitSent |= (AppUtil.getAppPackageName() + ".exit").equals(intent.getAction());
        }
        assertTrue(exitSent);
    }

    @Test
    public void linkedRequestsRunInOrderAndStopAtTheFirstFailure() throws Exception {
        model().exectLinkedRequest(new ArrayList<>(Arrays.asList(
                new LinkedRequestEntity(1, RequestType.GET, base + "/a"),
                new LinkedRequestEntity(2, RequestType.FORMPOST, base + "/b").setParement(map("k", "v")))));
        AppTestSupport.settle();
        // end comes exactly once, after the last request in the chain succeeds.
        assertEquals(Arrays.asList("success 1 answer /a", "success 2 answer /b", "end"), events);

        // Both lists are cleared so the second chain is judged on its own.
        events.clear();
        seen.clear();
        model().exectLinkedRequest(new ArrayList<>(Arrays.asList(
                new LinkedRequestEntity(1, RequestType.GET, base + "/a"),
                new LinkedRequestEntity(2, RequestType.GET, base + "/fail"),
                new LinkedRequestEntity(3, RequestType.GET, base + "/c"))));
        AppTestSupport.settle();
        // After /fail answers 500 the chain stops: no "success 3" and no "end".
        assertEquals(Arrays.asList("success 1 answer /a", "failure 2 500"), events);
        // Only two requests reached the server, which shows /c was never sent and not merely that
        // its callback was dropped.
        assertEquals(2, seen.size());
    }

    @Test
    public void aSecondClickWithinHalfASecondIsNotLetThrough() throws Exception {
        // Sleeping 600 ms first puts any earlier click outside the half-second window. true means
        // the click is let through; the call right after it returns false; after another 600 ms a
        // click passes again.
        Thread.sleep(600);
        assertTrue(AppUtil.isFastDoubleClick());
        assertFalse(AppUtil.isFastDoubleClick());
        Thread.sleep(600);
        assertTrue(AppUtil.isFastDoubleClick());
    }
}
