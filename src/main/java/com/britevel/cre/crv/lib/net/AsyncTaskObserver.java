/*
 * Extends Observer with hooks taking the request before execution and the response after it.
 */
package com.britevel.cre.crv.lib.net;

import com.britevel.cre.crv.lib.request.BaseRequest;
import com.britevel.cre.crv.lib.response.BaseResponse;

public interface AsyncTaskObserver extends Observer {
    void onPreExecute(BaseRequest request);

    void onPostExecute(BaseResponse response);
}
