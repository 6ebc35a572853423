// Stand-in for the network-acceleration SDK's HTTP hook : opens the connection directly.
package com.mato.sdk.instrumentation;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class HttpInstrumentation {

	public static URLConnection openConnection(URL url) throws IOException {
		return url.openConnection();
	}
}
