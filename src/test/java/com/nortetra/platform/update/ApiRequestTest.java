/*
 * Sends ApiRequests to the local test server that TestApp.server() sets up before each test, and
 * records what comes back: host callbacks go into events as strings, and each result goes into
 * results with its args. run() empties both lists, sends the request and blocks until a "finish"
 * event arrives, so each assertion sees only the request just run.
 */
package com.nortetra.platform.update;

import android.content.Context;

import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.bean.HomeIndexBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request path of ApiRequest against the server replacement (BaseRequest's own paths are in BaseRequestTest). */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Entries look like "error 10 <message>"; onRequestStart records nothing, so a list holds no
     * start entry.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object[]> results = new ArrayList<>();

    private final RequestListener host = new RequestListener() {
        public void onRequestStart(int requestId) {
        }

        public void onRequestFinish(int requestId) {
            events.add("finish");
        }

        public void onRequestError(int requestId, int code, String message) {
            events.add("error " + code + " " + message);
        }

        public void onRequestFailed(int requestId, String message) {
            events.add("failed " + message);
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    };

    private final ResultListener<Object> callback = (result, args) -> results.add(new Object[]{result, args});

    @Before
    public void setUp() {
        TestApp.server();
    }

    /**
     * Clearing first matters: the wait stops on any "finish" in events, so one left from an
     * earlier run would end it before this request completes.
     */
    private void run(ApiRequest request) throws Exception {
        events.clear();
        results.clear();
        request.send();
        TestApp.waitUntil(() -> events.contains("finish"));
    }

    @Test
    public void declaredFieldsComeAsResultAndArgs() throws Exception {
        ApiRequest request = new ApiRequest(host, callback, FundRegularBean.class, "licai.lclist");
        request.addParam("page", 1);
        request.addParam("pageSize", 2);
        request.addResultField("list", FundRegularBean.class);
        request.addResultField("serverTime", String.class);
        request.addResultField("remainNum", String.class);
        run(request);
        // The first declared field, list, becomes the result; the other fields arrive in args in
        // the order they were added, so args[0] is serverTime and args[1] is remainNum.
        ArrayList<?> list = (ArrayList<?>) results.get(0)[0];
        Object[] args = (Object[]) results.get(0)[1];
        assertEquals(2, list.size());
        assertEquals("l1", ((FundRegularBean) list.get(0)).id);
        assertTrue(((String) args[0]).matches("\\d+"));
        assertEquals("2", args[1]);
    }

    @Test
    public void nonZeroCodeGoesToTheUnexpectedResultListenerElseToTheHost() throws Exception {
        ApiRequest request = new ApiRequest(host, callback, String.class, "index.feedback");
        // index.feedback sent without content answers with code 10, which goes to this listener
        // instead of the host's onRequestError.
        request.setUnexpectedResultListener((requestId, code, message) -> events.add("unexpected " + code + " " + message));
        run(request);
        assertEquals("[unexpected 10 请输入反馈内容, finish]", events.toString());

        run(new ApiRequest(host, callback, String.class, "index.feedback"));
        assertEquals("[error 10 请输入反馈内容, finish]", events.toString());

        request = new ApiRequest(host, callback, String.class, "index.feedback");
        // With no listener and the toast off, the host hears nothing of the error and the callback
        // gets no result; only finish is recorded.
        request.showErrorToast = false;
        run(request);
        assertEquals("[finish]", events.toString());
        assertTrue(results.isEmpty());
    }

    /** Type 1 hands a String caller the whole answer whatever its code; a bean caller gets the bean, and a refusal goes to the host. */
    @Test
    public void typeOneGivesTheWholeAnswerOnlyToTextCallers() throws Exception {
        ApiRequest request = new ApiRequest(host, callback, String.class, "index.feedback");
        request.setRequestType(1);
        run(request);
        // The raw JSON reaches the String callback even with code 10, which the other runs report
        // as an error.
        assertTrue(((String) results.get(0)[0]).contains("\"code\":10"));

        request = new ApiRequest(host, callback, HomeIndexBean.class, "index.index");
        request.setRequestType(1);
        run(request);
        assertTrue(results.get(0)[0] instanceof HomeIndexBean);

        // For a bean caller, the same refusal goes to the host's onRequestError, as it does in the
        // default type.
        request = new ApiRequest(host, callback, HomeIndexBean.class, "index.feedback");
        request.setRequestType(1);
        run(request);
        assertEquals("[error 10 请输入反馈内容, finish]", events.toString());
    }
}
