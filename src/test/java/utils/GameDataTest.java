package utils;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.raltero.twentyeight.R;
import com.raltero.twentyeight.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void sizesOfThe1280x720DesignScaleToTheScreen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // Splash measures the screen and scales its 629x550 picture by the width, keeping its
        // aspect
        ViewGroup.LayoutParams picture = splash.findViewById(R.id.splash).getLayoutParams();
        assertEquals(943, picture.width);
        assertEquals(824, picture.height);

        assertEquals(60, GameData.scaleWidth(40));
        assertEquals(30, GameData.scaleHeight(20));
        assertEquals(37.5f, GameData.scaleWidthFloat(25), 0.001f);

        // scale fits both ways: on a wider screen the height decides
        GameData.screenWidth = 2400;
        assertEquals(150f, GameData.scale(100), 0.001f);
    }
}
