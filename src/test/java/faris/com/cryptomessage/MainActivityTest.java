/*
 * Robolectric tests for the compose screen, MainActivity. The launcher entry must resolve to a
 * screen with every compose control and the three algorithm names. Send must encrypt with the
 * chosen algorithm, send a multipart SMS that decrypts back, and clear the fields. Bad input must
 * be refused with a toast. Typing updates the length counter, Find fills the picked contact's
 * number, and the menu and the back-confirmation dialog behave as expected.
 */
package faris.com.cryptomessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.android.providers.SystemProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String NUMBER = "0123456789";
    private static final String KEY = "abcdefghijklmnop";
    private static final String MESSAGE = "Meet me at the station at noon";

    /**
     * A fresh activity is built in setUp for each test; every test except the launcher one acts on
     * it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // the phone's SMS service, which the host lacks: SmsManager asks it which SIM sends
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                // Any non-null binder serves here; the Default implementation answers the other
                // ISms calls with default values.
                return new Binder();
            }
        });
        // Built after the binder is added, so every SmsManager use in the test finds the service.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The start: the launcher entry, resolved as Android does, opens Compose; its picture goes to target/. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensComposeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name because buildActivity needs a Class. A missing launcher
        // entry makes launch null, and a non-Activity makes asSubclass throw.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(launcher, launch).setup().get();

        // Each compose control must exist in the inflated layout; a missing id gives null and
        // fails here.
        for (int id : new int[]{R.id.edtTo, R.id.btnFind, R.id.edtKey, R.id.edtMessage, R.id.lblNumberCountWords, R.id.btnSend}) {
            assertNotNull(started.findViewById(id));
        }
        Spinner algorithms = (Spinner) started.findViewById(R.id.cmbAlgorithm);
        // Joining the three entries with spaces sets the order Rijndael, Serpent, Twofish that
        // setSelection positions in other tests rely on.
        assertEquals(3, algorithms.getCount());
        assertEquals("Rijndael Serpent Twofish",
                algorithms.getItemAtPosition(0) + " " + algorithms.getItemAtPosition(1) + " " + algorithms.getItemAtPosition(2));

        View decor = started.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; drawing real pixels relies on the
        // native graphics mode set on this test.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the run's working directory, and FileOutputStream throws if the
        // target directory does not exist.
        File png = new File("target/compose.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Compose screen: " + png.getAbsolutePath());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the three fields, clicks Send and returns the latest toast text, which carries the
     * activity's verdict; the SMS itself is read with sentText.
     */
    private String send(String number, String key, String message) {
        ((TextView) activity.findViewById(R.id.edtTo)).setText(number);
        ((TextView) activity.findViewById(R.id.edtKey)).setText(key);
        ((TextView) activity.findViewById(R.id.edtMessage)).setText(message);
        activity.findViewById(R.id.btnSend).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts sent last, each within one SMS, joined as the phone joins them. */
    private String sentText() {
        // Only the multipart send is inspected, so even a short cipher must be sent through the
        // multipart call for these checks to pass.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals(NUMBER, sms.getDestinationAddress());
        for (String part : sms.getParts()) {
            // 160 characters is the limit of one SMS in the GSM 7-bit alphabet, and every part
            // must fit.
            assertTrue(part.length() <= 160);
        }
        // Joining the parts with no separator restores the full cipher text, which must then
        // decrypt as one piece.
        return String.join("", sms.getParts());
    }

    @Test
    public void sendEncryptsAndTextsTheMessage() throws Exception {
        ((Spinner) activity.findViewById(R.id.cmbAlgorithm)).setSelection(2);

        // Spinner position 2, set above, is Twofish, which is why the decryption below names
        // Twofish.
        assertEquals("Message Sent", send(NUMBER, KEY, MESSAGE));
        assertEquals(MESSAGE, CryptoClass.decryptMessage(sentText(), KEY, "Twofish"));
        // After a successful send, all three fields are emptied; concatenating them checks all
        // three at once.
        assertEquals("", text(R.id.edtTo) + text(R.id.edtKey) + text(R.id.edtMessage));

        // letters of two bytes, and a cipher text longer than one SMS
        String longer = "Caf\u00e9: " + MESSAGE + ", " + MESSAGE + ", " + MESSAGE + ", " + MESSAGE;
        assertEquals("Message Sent", send(NUMBER, KEY, longer));
        // The é must come back intact, so the text encoding on the encrypt and decrypt sides has
        // to agree.
        assertEquals(longer, CryptoClass.decryptMessage(sentText(), KEY, "Twofish"));
        // More than one part shows the long cipher text really was split.
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().size() > 1);
    }

    @Test
    public void sendRefusesWhatItCannotSend() {
        // Clears any earlier send so the final null check sees only sends from this test.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        // Each empty field is tried with the other two filled, so each toast names that one field.
        assertEquals("Please Enter Your Number", send("", KEY, MESSAGE));
        assertEquals("Please Enter Your Key", send(NUMBER, "", MESSAGE));
        assertEquals("Please Enter Your Message", send(NUMBER, KEY, ""));
        // Fifteen characters, one short of sixteen, gives the length message.
        assertEquals("Your Key is not equal to 16 bit", send(NUMBER, "abcdefghijklmno", MESSAGE));
        // 16 letters, but 17 bytes: no key for the cipher
        assertEquals("Sending Message Error", send(NUMBER, "\u00e9bcdefghijklmnop", MESSAGE));
        // None of the five refused attempts, including the one that fails inside the cipher, may
        // reach the SMS manager.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void typingShowsTheMessageLength() {
        ((TextView) activity.findViewById(R.id.edtMessage)).setText("Hello");
        // The counter shows characters, not words: "Hello" gives 5.
        assertEquals("5", text(R.id.lblNumberCountWords));
    }

    /**
     * Inserts a contact row holding only HAS_PHONE_NUMBER, 1 or 0, and returns its URI with the
     * new _id appended.
     */
    private Uri addContact(int hasPhoneNumber) {
        ContentValues contact = new ContentValues();
        contact.put(Contacts.HAS_PHONE_NUMBER, hasPhoneNumber);
        return activity.getContentResolver().insert(Contacts.CONTENT_URI, contact);
    }

    /**
     * Clicks Find and checks that it asked to pick from the contacts list. It then feeds the given
     * contact URI back as a successful result, which drives the activity's result handling.
     */
    private void pick(Uri contact) {
        activity.findViewById(R.id.btnFind).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Contacts.CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
    }

    @Test
    public void findFillsThePickedContactsNumber() {
        // Phone.CONTENT_URI shares this contacts authority, so the phone row lands in the same
        // provider as the contact.
        Robolectric.setupContentProvider(SystemProviders.class, Contacts.CONTENT_URI.getAuthority());
        Uri contact = addContact(1);
        ContentValues phone = new ContentValues();
        // The phone row is tied to the contact through CONTACT_ID, taken from the _id at the end
        // of the contact's URI.
        phone.put(Phone.CONTACT_ID, ContentUris.parseId(contact));
        phone.put(Phone.NUMBER, "555 0100");
        activity.getContentResolver().insert(Phone.CONTENT_URI, phone);

        pick(contact);
        // The number is copied as stored, space included.
        assertEquals("555 0100", text(R.id.edtTo));
    }

    @Test
    public void findClearsForAContactWithoutPhoneAndSaysWhenNothingIsThere() {
        Robolectric.setupContentProvider(SystemProviders.class, Contacts.CONTENT_URI.getAuthority());
        ((TextView) activity.findViewById(R.id.edtTo)).setText(NUMBER);
        ((TextView) activity.findViewById(R.id.edtKey)).setText(KEY);

        // A contact with HAS_PHONE_NUMBER 0 must empty both the number and key fields, which were
        // filled beforehand so the clearing shows.
        pick(addContact(0));
        assertEquals("", text(R.id.edtTo) + text(R.id.edtKey));

        // No contact with _id 99 was inserted, so the lookup finds no row and the activity must
        // say "No data".
        pick(ContentUris.withAppendedId(Contacts.CONTENT_URI, 99));
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensInbox() {
        // On the compose screen, menu item id 1 opens the inbox.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(InboxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you wanted to exit ?", shadowOf(dialog).getMessage());
        // The negative button only dismisses the dialog; idling the main looper lets the dismissal
        // run before isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back press brings a new dialog, whose positive button must finish the activity
        // and start the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
