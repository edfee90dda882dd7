package fenratec.photoshapecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherOpensHomeWithItsButtonsAndAd() throws Exception {
        Activity home = Launcher.startHome();
        assertTrue(home instanceof PhotoPickActivity);
        for (int id : new int[] {R.id.lygallery, R.id.lycamera, R.id.lymywork, R.id.lypick1,
                R.id.lypick2, R.id.lymoreapps}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }
}
