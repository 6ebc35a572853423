// Stand-in for the share SDK's hex helper : decodes a hex string into its bytes.
package m.framework.utils;

public class HEX {

	/** Two hex digits (either case) per byte, e.g. "0aFF" gives {0x0a, (byte) 0xff}. */
	public static byte[] decodeHexString(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
