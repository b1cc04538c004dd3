package de.rendavia.android.libesp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Class should build a key that is used by Cipher to encrypt/decrypt the stored
 * preferences. Input for this class is a seed, the device id and a salt.
 */
public final class CipherKeyBuilder {

	/** context. */
	private Context context;

	/** list for the key. */
	private List keyParts = new ArrayList();

	/** salt values to extend key **/
	private static final byte[] SALT = {
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Constructor so create the builder instance.
	 * 
	 * @param context
	 * @param seed
	 */
	public CipherKeyBuilder(Context context, String seed) {
		// The order of seed, device id, then salt fixes the byte order of the key; changing it
		// makes existing values unreadable.
		this.context = context;

		// add the seed to list
		mixBytes(seed.getBytes());

		// add device id to list
		mixBytes(DeviceIdentifier.getDeviceId(this.context).getBytes());

		// finally add SALT to list
		mixBytes(SALT);
	}

	/**
	 * Method should build the key by alternately taking elements from the start
	 * and from the end of the list.
	 * 
	 * @return final key
	 */
	public final byte[] buildKey() {
		// Produces twice as many bytes as there are parts, pairing each part with its mirror. With
		// parts p0,p1,p2 the result is p0,p2,p1,p1,p2,p0.
		int size = keyParts.size();
		byte[] ret = new byte[size * 2];
		int i = 0;
		int left = 0;
		int right = size - 1;
		// The loop runs size times, so left stays in the range 0 to size-1; an empty list gives an
		// empty key.
		while (i < ret.length) {
			ret[i++] = ((Byte) keyParts.get(left));
			ret[i++] = ((Byte) keyParts.get(right));
			left++;
			right--;
		}

		return ret;
	}

	/**
	 * Method should XOR each byte in word with its mirrored byte from the end.
	 * Result is stored in the list.
	 * 
	 * @param value
	 *            value that should be mixed
	 */
	private void mixBytes(byte[] value) {
		int start = 0;
		// Adds one entry per input byte. For input a,b,c the entries are a^c, b^b (always 0), c^a,
		// so the result reads the same forwards and backwards.
		int end = value.length - 1;
		while (start < value.length) {
			byte x = (byte) ((value[start] ^ value[end]) & 255);
			keyParts.add(Byte.valueOf(x));
			start++;
			end--;
		}
	}
}
