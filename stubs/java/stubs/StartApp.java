/*
 * The app's host for the README's start command. Robolectric plays the Android device: this starts
 * the stand-in servers, launches MainActivity, lets the main screen load its data from them,
 * prints the texts the screen shows and writes a picture of it to target/main-screen.png.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.hpnhyd.MainActivity;
import com.lw.hpnhyd.R;
import com.lw.hpnhyd.entity.CategoriesEntity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The counts have come when the first category, re-sorted, has some.
        for (int wait = 0; wait < 100; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = activity.findViewById(R.id.categlist);
            if (list != null && ((CategoriesEntity) list.getItemAtPosition(0)).getCount() > 0) {
                break;
            }
            Thread.sleep(100);
        }
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        print(screen, true);
        System.out.println("-- the categories list, scrolled through --");
        ListView categories = activity.findViewById(R.id.categlist);
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            print(categories.getAdapter().getView(i, null, categories), false);
        }
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/main-screen.png");
    }

    /** Prints the texts shown; on the screen, views off it, such as the pager's other page, are left out. */
    private static void print(View view, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), onScreen);
            }
        }
    }
}
