/*
 * Robolectric test that EncryptedPreferences stores values in the named SharedPreferences without
 * their plain text and reads them back. It also checks that a stored ciphertext copied under
 * another preference name does not read back as the original. A fixed ANDROID_ID is written to
 * Settings.Secure before each test, so it has the same value on every run.
 */
package de.rendavia.android.libesp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedPreferencesTest {

    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a1c");
    }

    @Test
    public void valuesAreStoredEncryptedAndReadBackUnderTheirKeyOnly() {
        EncryptedPreferences preferences = new EncryptedPreferences("test_prefs");
        preferences.setString(context, "password", "s3cret-42");
        preferences.setLong(context, "offset", -1500L);

        // Reads the stored string directly from SharedPreferences with mode 0 (private), bypassing
        // decryption.
        String raw = context.getSharedPreferences("test_prefs", 0).getString("password", null);
        assertFalse(raw.contains("s3cret"));
        assertEquals("s3cret-42", preferences.getString(context, "password", null));
        // A negative long also survives the write and read.
        assertEquals(Long.valueOf(-1500L), preferences.getLong(context, "offset", 0L));

        // the key is built from the preference name, so a value moved under another name stays unreadable
        context.getSharedPreferences("test_prefs", 0).edit().putString("username", raw).commit();
        assertNotEquals("s3cret-42", preferences.getString(context, "username", null));
    }
}
