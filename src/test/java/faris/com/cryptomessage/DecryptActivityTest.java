/*
 * Robolectric tests for the decrypt flow. DecryptActivity is opened with a sender number and
 * cipher text and shows both. Given the right key and algorithm, its button starts
 * ShowDecryptedMessageActivity carrying the plain text. A key of the wrong length shows a toast
 * and starts nothing. Its options menu leads to compose and inbox.
 */
package faris.com.cryptomessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DecryptActivityTest {

    private static final String KEY = "abcdefghijklmnop";
    private static final String PLAIN = "Meet me at the station at noon";

    /**
     * Starts DecryptActivity with the sender in "varNumber" and the cipher in "varMessage".
     * setup() runs it through create, start and resume so its views are filled.
     */
    private DecryptActivity open(String cipher) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecryptActivity.class)
                .putExtra("varNumber", "0123456789").putExtra("varMessage", cipher);
        return Robolectric.buildActivity(DecryptActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void decryptOpensThePlainText() throws Exception {
        String cipher = new CryptoClass().encryptMessage(PLAIN, KEY, "Serpent");
        DecryptActivity decrypt = open(cipher);
        assertEquals("0123456789", text(decrypt, R.id.lblPhoneNumber));
        assertEquals(cipher, text(decrypt, R.id.lblMessage));

        ((TextView) decrypt.findViewById(R.id.edtKey)).setText(KEY);
        ((Spinner) decrypt.findViewById(R.id.cmbAlgorithm)).setSelection(1);
        // Spinner position 1 must be Serpent for this to pass, matching the encryption above.
        decrypt.findViewById(R.id.btnDecrypt).performClick();
        // Pops the intent recorded by the click; the plain text travels onward under the same
        // "varMessage" name that carried the cipher in.
        Intent show = shadowOf(decrypt).getNextStartedActivity();
        assertEquals(ShowDecryptedMessageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(PLAIN, show.getStringExtra("varMessage"));
    }

    @Test
    public void aKeyOfTheWrongLengthFails() throws Exception {
        // The key "short" has five characters rather than sixteen.
        DecryptActivity decrypt = open(new CryptoClass().encryptMessage(PLAIN, KEY, "Rijndael"));
        ((TextView) decrypt.findViewById(R.id.edtKey)).setText("short");
        decrypt.findViewById(R.id.btnDecrypt).performClick();
        assertEquals("Decryption Failed", ShadowToast.getTextOfLatestToast());
        // Null means no screen was started after the failure.
        assertNull(shadowOf(decrypt).getNextStartedActivity());
    }

    @Test
    public void showDisplaysTheGivenMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDecryptedMessageActivity.class)
                .putExtra("varMessage", PLAIN);
        ShowDecryptedMessageActivity show = Robolectric.buildActivity(ShowDecryptedMessageActivity.class, intent).setup().get();
        assertEquals(PLAIN, text(show, R.id.lblDecryptedMessage));
    }

    @Test
    public void menuOpensComposeAndInbox() {
        // An empty cipher is enough because only the options menu is exercised.
        DecryptActivity decrypt = open("");
        // clickMenuItem takes menu item ids: 1 must lead to MainActivity and 2 to InboxActivity.
        shadowOf(decrypt).clickMenuItem(1);
        assertEquals(MainActivity.class.getName(), shadowOf(decrypt).getNextStartedActivity().getComponent().getClassName());
        shadowOf(decrypt).clickMenuItem(2);
        assertEquals(InboxActivity.class.getName(), shadowOf(decrypt).getNextStartedActivity().getComponent().getClassName());
    }
}
