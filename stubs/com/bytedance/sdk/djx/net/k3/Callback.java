// Stand-in for the drama SDK's bundled HTTP client (the drama SDK is served by no registry); it wraps OkHttp.
package com.bytedance.sdk.djx.net.k3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
