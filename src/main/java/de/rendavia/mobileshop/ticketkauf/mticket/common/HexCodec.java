/*
 * Converts bytes to uppercase hex text and back, two digits per byte.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

public class HexCodec
{
	private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
	
	public static String encode(byte[] bytes)
	{
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int i = 0; i < bytes.length; i++ )
	    {
	        int v = bytes[i] & 0xFF;
	        hexChars[i*2] = HEX_CHARS[v >>> 4];
	        hexChars[i*2 + 1] = HEX_CHARS[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	
	public static byte[] decode(String str)
	{
		int len = str.length();
	    byte[] data = new byte[len / 2];
	    
	    for (int i = 0; i < len; i += 2)
	    {
	        // Each character pair becomes one byte, high digit first. For example, "A7" gives
	        // 10<<4 + 7 = 167, stored as byte -89. Input needs an even length.
	        data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i+1), 16));
	    }
	    
	    return data;
	}
}
