package com.ixtavan.live.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The stand-in backend answers signed form posts in the envelope, errors included, over one kept-alive client. */
public class StandInServerTest {

    private final OkHttpClient client = new OkHttpClient();
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String token, String... fields) throws Exception {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String[] segments = path.replaceAll("^/+", "").split("/");
        FormBody.Builder form = new FormBody.Builder()
                .add("timestamp", ts).add("salt", "s")
                .add("signature", Router.md5(token + "$" + segments[segments.length - 2] + "$" + segments[segments.length - 1] + "$" + ts + "$s"));
        if (token != null) {
            form.add("auth_token", token);
        }
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = client.newCall(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void answersInTheEnvelopeWithTheCodesTheAppReadsFor() throws Exception {
        server = StandInServer.start(0);
        JsonObject anonymous = post("orgapp/auth/anonymous", null, "uuid", "device-1");
        assertEquals(0, anonymous.get("code").getAsInt());
        assertTrue(Math.abs(anonymous.get("ts").getAsLong() - System.currentTimeMillis() / 1000) < 60);
        String token = anonymous.getAsJsonObject("data").get("auth_token").getAsString();
        assertFalse(token.isEmpty());

        JsonObject wrong = post("orgapp/auth/getPartnerList", token, "mobile", "13800000001", "type", "4", "password", "wrong-one");
        assertEquals(ApiException.WRONG_CREDENTIALS, wrong.get("code").getAsInt());
        assertFalse(wrong.get("msg").getAsString().isEmpty());

        // A path written with a leading "/" reaches the server as "//..."; an anonymous token is not a login.
        JsonObject list = post("/orgapp/account/getPartnerList", token);
        assertEquals(ApiException.LOGGED_OUT, list.get("code").getAsInt());
    }
}
