// Stand-in for Fetch2's http downloader (com.tonyodev.fetch2.HttpUrlConnectionDownloader), which no registry
// serves: one GET of a request over OkHttp.
package downloadcore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import download.fetch.DownloadRequest;
import download.fetch.StreamResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SliceClient {
    private final OkHttpClient client = new OkHttpClient();
    private final Map<StreamResponse, Response> open = new HashMap<>();

    public StreamResponse execute(DownloadRequest request, Object interruptMonitor) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Response response = client.newCall(builder.build()).execute();
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        StreamResponse result = new StreamResponse(response.code(), "chunked".equals(response.header("Transfer-Encoding")),
                response.body().contentLength(), response.body().byteStream(), request, "", headers,
                response.isSuccessful(), null);
        synchronized (open) {
            open.put(result, response);
        }
        return result;
    }

    public void acceptResponse(DownloadRequest request) {
    }

    public void disconnect(StreamResponse response) {
        Response open;
        synchronized (this.open) {
            open = this.open.remove(response);
        }
        if (open != null) {
            open.close();
        }
    }
}
