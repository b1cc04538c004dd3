/*
 * Holds HTTP response headers as strings in an Android Bundle, built either by copying another
 * Bundle or from a multi-valued header map whose values are joined with commas. Lookups use the
 * exact key, case included.
 */
package de.rendavia.mticket.response;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class ResponseHeaders
{
    private Bundle bundle;

    public ResponseHeaders(Bundle b)
    {
        bundle = new Bundle(b);
    }

    public ResponseHeaders(Map<String, List<String>> map)
    {
        bundle = new Bundle(map.size());

        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            // Values are joined with a comma and a space and the trailing separator is cut off: a
            // and b give "a, b", and an empty list gives an empty string.
            String multipleValue = "";
            for (String value : entry.getValue()) {
                multipleValue += value + ", ";
            }
            if (multipleValue.endsWith(", ")) {
                multipleValue = multipleValue.substring(0, multipleValue.length() - 2);
            }

            bundle.putString(entry.getKey(), multipleValue);
        }
    }

    public boolean hasHeader(String header)
    {
        return bundle.containsKey(header);
    }

    @Override
    public String toString()
    {
        String result = "";

        for (String key : bundle.keySet()) {
            result += key + ": " + bundle.getString(key) + "\n";
        }

        return result;
    }

    public String getHeader(String header)
    {
        return bundle.getString(header);
    }

    public Bundle getBundle()
    {
        return bundle;
    }

}
