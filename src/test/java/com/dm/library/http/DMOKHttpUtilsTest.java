/*
 * Drives the shared DMOKHttpUtils instance against a local MockWebServer and checks both sides of
 * each call: the request the server recorded (its method, path, headers and body) and the callback
 * events a Recorder collected. Each test queues canned replies, starts a request, and waits until
 * the recorder holds a start event plus one outcome. Only then does it take the recorded request
 * and assert on it. The token store is state shared across tests, so setUp clears it. Invalid-code
 * handling is driven by a context that implements AuthorizationCheckListener and records the codes
 * it is asked to act on.
 */
package com.dm.library.http;

import android.content.Context;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import com.dm.library.http.base.JsonResult;
import com.dm.library.http.callback.RequestCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DMOKHttpUtilsTest {

    static class Item {
        String name;
        int count;
    }

    /** Records what the library hands back. */
    static class Recorder<T> extends RequestCallBack<T> {
        /**
         * Callback names in arrival order, with a failure's message appended to its entry, so a
         * whole run can be asserted as one string such as [start, success].
         */
        final List<String> events = new ArrayList<>();
        JsonResult<T> result;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(JsonResult<T> result) {
            this.result = result;
            events.add("success");
        }

        @Override
        public void onFailure(String msg) {
            events.add("failure:" + msg);
        }

        /**
         * True once a second event arrives, that is, start followed by success or failure; a
         * request that only ever fires onStart never satisfies it.
         */
        boolean done() {
            return events.size() > 1;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final DMOKHttpUtils http = DMOKHttpUtils.getInstance();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address; server.url then builds
        // URLs with whichever port was chosen.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Clears any token a previous test stored, so tests that rely on no stored token start
        // from an empty store.
        TokenManager.getInstance().removeToken(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private <T> Recorder<T> await(final Recorder<T> recorder) throws Exception {
        Wait.until(recorder::done);
        return recorder;
    }

    @Test
    public void getSendsQueryAndTokenAndDecodesDataIntoCallbackType() throws Exception {
        TokenManager.getInstance().setToken(context, "tok-1");
        server.enqueue(new MockResponse().setBody("{\"code\":\"000000\",\"description\":\"ok\",\"data\":{\"name\":\"seed\",\"count\":3}}"));
        HttpParams params = new HttpParams();
        params.put("page", "2");
        // The empty braces make an anonymous subclass, so Item stays recorded in the class's
        // generic superclass at runtime; the asserts below expect the data decoded into Item.
        Recorder<Item> recorder = new Recorder<Item>() { };
        http.get(context, server.url("/list").toString(), params, recorder);
        await(recorder);

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // The HttpParams entry is appended as a query string rather than sent as a body.
        assertEquals("/list?page=2", request.getPath());
        assertEquals("tok-1", request.getHeader("Authorization"));
        assertEquals("[start, success]", recorder.events.toString());
        assertEquals("000000", recorder.result.getCode());
        assertEquals("ok", recorder.result.getDescription());
        assertEquals("seed", recorder.result.getObject().name);
        assertEquals(3, recorder.result.getObject().count);
    }

    @Test
    public void eachRequestKindSendsItsBody() throws Exception {
        // One canned reply for each of the four calls below; MockWebServer serves them in queue
        // order, so the calls must keep this sequence.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"000000\"}"));
        }
        HttpParams params = new HttpParams();
        params.put("amount", "12");
        Recorder<String> post = new Recorder<String>() { };
        http.post(context, server.url("/post").toString(), params, post);
        await(post);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // With no token stored, this POST still sends Authorization, as the literal "token".
        assertEquals("token", request.getHeader("Authorization"));
        // The params become a JSON object, with an opSource entry of 3 added beside the caller's
        // own field.
        assertEquals("{\"amount\":\"12\",\"opSource\":\"3\"}", request.getBody().readUtf8());

        Recorder<String> json = new Recorder<String>() { };
        // The String overload sends the text exactly as given, with no added fields and, per the
        // assert below, no Authorization header.
        http.post(context, server.url("/json").toString(), "{\"raw\":1}", json);
        await(json);
        request = server.takeRequest();
        assertEquals("{\"raw\":1}", request.getBody().readUtf8());
        assertNull(request.getHeader("Authorization"));

        File file = new File(context.getCacheDir(), "note.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("file body");
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("kind", "id");
        Recorder<String> upload = new Recorder<String>() { };
        // The map key becomes the part's filename and pics its form name, while the fields map
        // travels as ordinary form parts.
        http.upload(context, server.url("/upload").toString(), fields, "pics", Collections.singletonMap("a.txt", file), upload);
        await(upload);
        String multipart = server.takeRequest().getBody().readUtf8();
        assertTrue(multipart, multipart.contains("name=\"pics\"; filename=\"a.txt\"") && multipart.contains("file body"));
        assertTrue(multipart, multipart.contains("name=\"kind\"") && multipart.contains("id"));

        Recorder<String> put = new Recorder<String>() { };
        HttpParams putParams = new HttpParams();
        putParams.put("state", "on");
        http.put(context, server.url("/put").toString(), putParams, put);
        await(put);
        request = server.takeRequest();
        assertEquals("PUT", request.getMethod());
        // PUT sends its params as JSON without the opSource entry that the POST body carried.
        assertEquals("{\"state\":\"on\"}", request.getBody().readUtf8());
    }

    @Test
    public void replyWithoutCodeIsSuccessWithWholeText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"name\":\"x\"}}"));
        Recorder<String> recorder = new Recorder<String>() { };
        http.get(context, server.url("/plain").toString(), null, recorder);
        await(recorder);
        // The reply had no code field, yet the result reports 000000, and getJson keeps the whole
        // body text.
        assertEquals("000000", recorder.result.getCode());
        assertEquals("{\"data\":{\"name\":\"x\"}}", recorder.result.getJson());
        // A String callback gets data as its JSON text.
        assertEquals("{\"name\":\"x\"}", recorder.result.getObject());
    }

    /**
     * A context that is also an AuthorizationCheckListener; passing it as the request context
     * makes reply codes be checked against getInvalidCodes.
     */
    static class GuardedContext extends ContextWrapper implements AuthorizationCheckListener {
        final List<String> actions = new ArrayList<>();

        GuardedContext(Context base) {
            super(base);
        }

        @Override
        public List<String> getInvalidCodes() {
            return Collections.singletonList("100401");
        }

        @Override
        public void doInvalidCodeAction(String code, String json) {
            actions.add(code);
        }
    }

    @Test
    public void invalidCodeRunsTheContextsActionOnly() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"100401\",\"description\":\"expired\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200001\"}"));
        GuardedContext guarded = new GuardedContext(context);
        Recorder<String> expired = new Recorder<String>() { };
        http.get(guarded, server.url("/a").toString(), null, expired);
        // Waits on the action rather than on the recorder, because for a listed code the recorder
        // gets no outcome at all.
        Wait.until(() -> !guarded.actions.isEmpty());
        assertEquals("[start]", expired.events.toString());

        Recorder<String> other = new Recorder<String>() { };
        http.get(guarded, server.url("/b").toString(), null, other);
        await(other);
        assertEquals("200001", other.result.getCode());
        assertEquals("", other.result.getDescription());
        // Still one entry: the unlisted code 200001 went to onSuccess, with its missing
        // description read as an empty string, and not to the action.
        assertEquals("[100401]", guarded.actions.toString());
    }

    @Test
    public void failuresGiveFixedMessages() throws Exception {
        // Two queued replies, an HTTP 500 and a 200 whose body is not JSON; each maps to its own
        // fixed failure text, read at index 1 after the start event.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("not json"));
        Recorder<String> serverError = new Recorder<String>() { };
        http.get(context, server.url("/500").toString(), null, serverError);
        await(serverError);
        assertEquals("failure:服务器连接异常，请稍后再试", serverError.events.get(1));

        Recorder<String> malformed = new Recorder<String>() { };
        http.get(context, server.url("/bad").toString(), null, malformed);
        await(malformed);
        assertEquals("failure:服务器异常，请稍后再试", malformed.events.get(1));

        // The URL is taken before shutdown so it still names the now-closed port, which makes the
        // connection itself fail.
        String url = server.url("/down").toString();
        server.shutdown();
        Recorder<String> down = new Recorder<String>() { };
        http.get(context, url, null, down);
        await(down);
        assertEquals("failure:网络异常，请稍后再试", down.events.get(1));
    }
}
