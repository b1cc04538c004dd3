/*
 * Derives an AES key from the active backend's token and inflates gzip data into a string. The two
 * static methods share no state, and createAesKey reads the token again on every call, so the key
 * follows whichever backend is active at that moment.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.spec.SecretKeySpec;

public final class PayloadCodec
{

    public static Key createAesKey()
    {

        byte[] key = BackendRegistry.getActiveBackend().getToken().getBytes();

        // pad or truncate to a valid AES key length
        if (key.length <= 16)
        {
            // Arrays.copyOf pads with zero bytes when it grows and cuts when it shrinks. A 10-byte
            // token becomes a 16-byte key ending in six zeros, a 20-byte token becomes 24 bytes,
            // and a 40-byte token keeps only its first 32.
            key = Arrays.copyOf(key, 16);
        }
        else if (key.length <= 24)
        {
            key = Arrays.copyOf(key, 24);
        }
        else
        {
            key = Arrays.copyOf(key, 32);
        }

        return new SecretKeySpec(key, "AES");
    }

    public static String decompressGzip(byte[] data) throws IOException
    {
        StringBuilder result = new StringBuilder();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPInputStream gis = null;
        byte[] buffer = new byte[32];
        int len;
        try
        {
            gis = new GZIPInputStream(bais, 32);
            while ((len = gis.read(buffer)) != -1)
            {
                // Chunks of up to 32 bytes are collected and decoded together with the default
                // charset, so a multi-byte character split across chunks stays whole.
                baos.write(buffer, 0, len);
            }
            result.append(new String(baos.toByteArray()));
        }
        finally
        {
            try
            {
                // If the input has no valid gzip header, the GZIPInputStream constructor throws
                // and gis stays null, so only bais is closed here. Close errors are printed, not
                // thrown, so any exception from the try block still reaches the caller.
                if (gis != null)
                {
                    gis.close();
                }
                bais.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return result.toString();
    }
}
