package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.LoginScreenTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.ixtavan.live.R;
import com.ixtavan.live.data.model.AvatarModel;
import com.ixtavan.live.network.WebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Addresses the backend hands the app are served: the settings' policy lists open on pages of the
 * stand-in, and a profile picture uploaded is at the address the upload answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServedPagesTest extends BackendPerTest {

    @Before
    public void setUp() {
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    private static void logIn() throws InterruptedException {
        AccountLoginJobsTest.anonymousSession(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginScreenTest.acceptPrivacy(login);
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        waitFor(() -> UserAccount.getInstance().isLogin());
    }

    /** The first web view under root, or null. */
    static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bytes an address answers; anything but 200 fails. */
    static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertTrue(address + " answers " + connection.getResponseCode(), connection.getResponseCode() == 200);
        try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The page the settings item opens, as the stand-in serves it. */
    private static String settingsPage(int item) throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(item).performClick();
        WebView[] page = new WebView[1];
        waitFor(() -> (page[0] = webView(settings.findViewById(R.id.fragment_container))) != null
                && shadowOf(page[0]).getLastLoadedUrl() != null);
        return new String(fetch(shadowOf(page[0]).getLastLoadedUrl()), StandardCharsets.UTF_8);
    }

    @Test
    public void theSettingsPolicyListsOpenOnPagesOfTheirOwn() throws Exception {
        logIn();
        String collected = settingsPage(R.id.me_setting_personal_information);
        assertTrue(collected, collected.contains("<h1>个人信息收集清单</h1>") && collected.contains("手机号"));
        String shared = settingsPage(R.id.me_setting_third_party_information_sharing);
        assertTrue(shared, shared.contains("<h1>第三方信息共享清单</h1>") && shared.contains("分享组件"));
    }

    @Test
    public void anUploadedProfilePictureIsAtTheAddressTheUploadAnswers() throws Exception {
        logIn();
        File picture = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        String[] url = new String[1];
        WebServer.getInstance().uploadAvatar(this, picture.getPath(), new NetworkManager.NetworkProgressListener<AvatarModel>() {
            @Override
            public void onProgress(long readSize, long totalSize) {
            }

            @Override
            public void onSuccess(AvatarModel model, long systemTime) {
                url[0] = model.url;
            }

            @Override
            public void onFailure(NetworkException error) {
                url[0] = "failed: " + error.getMessage();
            }
        });
        waitFor(() -> url[0] != null);
        assertArrayEquals(url[0], bytes, fetch(url[0]));
    }
}
