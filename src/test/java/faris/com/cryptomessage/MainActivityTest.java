package faris.com.cryptomessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: the launcher entry, resolved as Android does, opens Compose; its picture goes to target/. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensComposeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(launcher, launch).setup().get();

        for (int id : new int[]{R.id.edtTo, R.id.btnFind, R.id.edtKey, R.id.edtMessage, R.id.lblNumberCountWords, R.id.btnSend}) {
            assertNotNull(started.findViewById(id));
        }
        Spinner algorithms = (Spinner) started.findViewById(R.id.cmbAlgorithm);
        assertEquals(3, algorithms.getCount());
        assertEquals("Rijndael Serpent Twofish",
                algorithms.getItemAtPosition(0) + " " + algorithms.getItemAtPosition(1) + " " + algorithms.getItemAtPosition(2));

        View decor = started.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/compose.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Compose screen: " + png.getAbsolutePath());
    }
}
