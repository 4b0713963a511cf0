/*
 * Reuses GetBuilder's collected url, tag, params, headers and id, building an OtherRequest with
 * method HEAD.
 */
package com.briravo.okhttputils.utils.OkHttp.builder;

import com.briravo.okhttputils.utils.OkHttp.request.OtherRequest;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
