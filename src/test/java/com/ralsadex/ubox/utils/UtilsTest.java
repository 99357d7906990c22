package com.ralsadex.ubox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the helpers hand to requests (the kept id, the install source, form bodies), the blocking
 * HTTP client.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uuidIsMadeOnceAndKept() {
        String uuid = mUtils.getUUID(context);
        UUID.fromString(uuid);
        assertEquals(uuid, mUtils.getUUID(context));
        assertEquals(uuid, context.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE).getString("ubox.uuid", null));
    }

    @Test
    public void playStoreInstallIsReadFromTheInstaller() {
        assertFalse(mUtils.isInstalledFromPS(context.getApplicationInfo()));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.example.other");
        assertFalse(mUtils.isInstalledFromPS(context.getApplicationInfo()));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        assertTrue(mUtils.isInstalledFromPS(context.getApplicationInfo()));
    }

    @Test
    public void formValuesAreEncodedAndDatesTurnedForTheServer() {
        String body = mUtils.populateData(null, "id", "7 & 8");
        body = mUtils.populateData(body, "imei", "a=b");
        assertEquals("id=7+%26+8&imei=a%3Db", body);
        assertEquals("1990-03-05", mUtils.formatDate("05/03/1990"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", mUtils.hashKeyForDisk("a"));
    }

    @Test
    public void httpClientGetsAndPostsOrGivesNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int k; (k = in.read(buf)) > 0; ) read.write(buf, 0, k);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] reply = (exchange.getRequestMethod() + " " + read.toString("UTF-8")
                    + (type == null ? "" : " " + type)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            MHtppClient client = new MHtppClient();
            assertEquals("GET ", client.getJsonResponse(base + "/echo"));
            assertTrue(client.postData(base + "/echo", "id=1&imei=2")
                    .startsWith("POST id=1&imei=2 application/x-www-form-urlencoded"));
            assertNull(client.getJsonResponse(base + "/missing"));
        } finally {
            server.stop(0);
        }
    }
}
