/*
 * Checks under Robolectric that blog-info calls to a local API server come back through
 * Ku6NetWorkCallBack. A known id lands in onSucess with its nick and an icon URL on the server's
 * base, and an unknown id lands in onFail with code=404 in its text. Each test first points
 * NetWorkEngine at the address ApiServer.start() returns, then blocks in await until one of the
 * callbacks has stored a value.
 */
package com.ku6.kankan.net;

import android.os.Looper;

import com.ku6.kankan.entity.PodCastData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetWorkEngineServerTest {

    @Before
    public void pointTheAppAtTheServer() {
        NetWorkEngine.setBaseUrl(ApiServer.start());
    }

    @Test
    public void podcastInfoFromTheServerReachesOnSucess() {
        Object result = await(NetWorkEngine.kanKanDomain().getblogInfoRequest("1004"));
        assertTrue(String.valueOf(result), result instanceof ResponseDateT);
        PodCastData user = ((ResponseDateT<PodCastData>) result).getData();
        assertEquals("旅行日记", user.getNick());
        assertTrue(user.getIcon().startsWith(NetWorkEngine.getBaseUrl()));
    }

    @Test
    public void errorAnswerReachesOnFail() {
        Object result = await(NetWorkEngine.kanKanDomain().getblogInfoRequest("999999"));
        assertTrue(String.valueOf(result), String.valueOf(result).contains("code=404"));
    }

    /** Enqueues the call with Ku6NetWorkCallBack; returns the body on onSucess, the message on onFail. */
    private static <T> Object await(Call<T> call) {
        AtomicReference<Object> out = new AtomicReference<>();
        call.enqueue(new Ku6NetWorkCallBack<T>() {
            @Override
            public void onSucess(Call<T> call, T response) {
                out.set(response);
            }

            @Override
            public void onFail(Call<T> call, Object reponse) {
                // The prefix keeps a failure apart from a body; errorAnswerReachesOnFail searches
                // this text for code=404.
                out.set("fail: " + reponse);
            }
        });
        // Retrofit delivers callbacks through the main looper, and idling it runs them; the
        // 10-second limit turns a lost answer into the assertNotNull failure below instead of a
        // hang.
        for (long end = System.currentTimeMillis() + 10000; out.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer", out.get());
        return out.get();
    }
}
