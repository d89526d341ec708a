/*
 * Checks, under Robolectric, that the app's two HTTP paths reach the stub server that
 * AppDriver.pointAtStub starts, with the server's address taken from Environment. One test calls
 * the version check through AppClient's Retrofit stores and fetches a page through HttpUtil.get.
 * The other uploads a file with HttpUtil.postImageFiles and downloads it again with
 * HttpUtil.downloadFile, then compares the bytes. Each callback result goes into an
 * AtomicReference that the test thread polls with AppDriver.waitUntil, so values cross threads
 * with no other locking.
 */
package com.misatix.zld_face_rec_app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.cytelio.common.CommonEntity;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.model.main.AppVersionEntity;
import com.misatix.zld_face_rec_app.util.HttpUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The app's HTTP calls (Retrofit through AppClient, and HttpUtil) at the addresses Environment
 * derives from the stored host, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest {
    /**
     * Replaced before each test; its port is part of every expected URL.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.pointAtStub();
    }

    @Test
    public void urlsFromStoredHostReachStandIn() {
        // Matching the port shows that Environment builds its base URL from the host stored by
        // pointAtStub.
        assertEquals("http://127.0.0.1:" + server.getPort(), Environment.getInstance().getHttpUrl());

        // subscribeOn moves the call off the test thread, and timeout makes blockingFirst fail
        // after 10 s instead of hanging.
        AppVersionEntity entity = AppClient.getApiStores().checkAppVersion("0.9.0")
                .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst();
        List<AppVersionEntity.DataBean.VersionsBean> versions = entity.getData().getVersions();
        assertEquals(1, versions.size());
        assertEquals("1.0.0", versions.get(0).getNumber());
        assertEquals("首个版本", versions.get(0).getText());

        // Stays null until either callback fires, so the wait below ends on failure too.
        AtomicReference<String> page = new AtomicReference<>();
        HttpUtil.get(Environment.getInstance().getVueHtmlUrl() + "agreement/privacy", null, new HttpUtil.OnHTTPCallbackListener() {
            @Override
            public void onSuccess(int code, String result) {
                page.set(result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // The code and message are kept so that a failure shows in the assertion message
                // at the contains check.
                page.set("error " + code + " " + msg);
            }
        });
        assertTrue(AppDriver.waitUntil(() -> page.get() != null, 20000));
        // The page text is the assertion message, so a failing run shows what came back.
        assertTrue(page.get(), page.get().contains("<h1>/h5/agreement/privacy</h1>"));
    }

    @Test
    public void uploadedFileDownloadsUnchanged() throws Exception {
        String sid;
        // Synchronized on the store object, so this session write cannot interleave with other
        // code that locks the same store.
        synchronized (server.getStore()) {
            sid = server.getStore().openSession(2);
        }
        // These bytes are compared byte for byte after the round trip, so any change made by the
        // upload or the download is caught.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, '\r', '\n', '-', '-', 0, 1, 2, (byte) 0xFF, (byte) 0xD9};
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(cache, "photo.jpg");
        Files.write(photo.toPath(), bytes);

        AtomicReference<CommonEntity<String>> answer = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        HttpUtil.postImageFiles(Environment.getInstance().getHttpUrl() + "/upload_file/",
                Collections.singletonMap("sid", sid), Collections.singletonMap("file0.jpg", photo),
                (entity, response) -> answer.set(entity), error::set);
        // Ends on either callback; the error is then asserted null before the answer is read.
        assertTrue(AppDriver.waitUntil(() -> answer.get() != null || error.get() != null, 20000));
        assertNull(error.get());
        assertEquals(1000, answer.get().getCode());
        // The answer's data is a JSON string; the first entry of its "files" array is the stored
        // name used below as a path under the base URL.
        String name = JSON.parseObject(answer.get().getData()).getJSONArray("files").getString(0);

        File downloaded = new File(cache, "downloaded.jpg");
        AtomicReference<String> path = new AtomicReference<>();
        // The callback receives the path the file was written to.
        HttpUtil.downloadFile(Environment.getInstance().getHttpUrl() + "/" + name, downloaded.getPath(), path::set);
        assertTrue(AppDriver.waitUntil(() -> path.get() != null, 20000));
        assertEquals(downloaded.getPath(), path.get());
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));
    }
}
