/*
 * Checks that a download ends with status Error when the server answers 410 Gone. A local HTTP
 * server on a free port answers every path with 410 and no body. A DownloadModel points at it and
 * at the app's files folder, and the task's doInBackground is called directly on the test thread,
 * so no executor is involved. The listener ignores every callback; only the returned model's
 * status is checked.
 */
package com.baijiayun.download;

import static org.junit.Assert.assertEquals;

import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;

/** A download whose file the server no longer has. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadFileAsyncTaskTest {

    @Test
    public void aFileThatIsGoneEndsTheDownloadInError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(410, -1);
            exchange.close();
        });
        server.start();
        try {
            DownloadModel model = new DownloadModel();
            model.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4";
            model.targetFolder = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
            model.targetName = "video.mp4";
            model.totalLength = 1024;
            DownloadInternalListener listener = new DownloadInternalListener() {
                public void onSave(DownloadModel item) { }
                public void onStarted(DownloadModel item) { }
                public void onProgress(DownloadModel item) { }
                public void onPaused(DownloadModel item) { }
                public void onFinish(DownloadModel item) { }
                public void onError(DownloadModel item, HttpException exception) { }
            };

            // Calling doInBackground directly runs the download synchronously and returns the
            // model whose status is asserted.
            assertEquals(TaskStatus.Error, new DownloadFileAsyncTask(model, listener).doInBackground().status);
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }
}
