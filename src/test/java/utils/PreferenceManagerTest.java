package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raltero.twentyeight.Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noSplashYet() {
        Splash.appContext = null;
    }

    @Test
    public void aScreenStartedWithoutSplashFindsANewPlayersChipsEnoughForPlayNow() {
        // every screen gets its SoundManager first; that hands over its context
        SoundManager.getInstance(app);

        assertEquals(10000, PreferenceManager.getChips());
        assertTrue(PreferenceManager.getChips() >= 500);
        assertEquals(0, PreferenceManager.getSignInMode());
        assertTrue(PreferenceManager.isSoundOn());
    }

    @Test
    public void savedValuesAreReadBackFromThePrefsByTheNextScreen() {
        Splash.appContext = app;
        PreferenceManager.setChips(12345);
        PreferenceManager.setUserName("Ravi Kumar");
        PreferenceManager.setSoundOn(false);
        PreferenceManager.markDbCollected();
        PreferenceManager.setGuestUser();

        // nothing is held in memory: the next screen reads the prefs again
        Splash.appContext = null;
        SoundManager.getInstance(app);

        assertEquals(12345, PreferenceManager.getChips());
        assertEquals("Ravi Kumar", PreferenceManager.getUserName());
        assertFalse(PreferenceManager.isSoundOn());
        assertTrue(PreferenceManager.isDbCollected());
        assertEquals(1, PreferenceManager.getSignInMode());

        PreferenceManager.clearDbCollected();
        assertFalse(PreferenceManager.isDbCollected());
    }

    @Test
    public void chipsShowShortOnCountersAndInFullOnPacks() {
        assertEquals("950", PreferenceManager.formatChips(950));
        assertEquals("1.5K", PreferenceManager.formatChips(1500));
        // cut, not rounded up: the player never sees more than he has
        assertEquals("12.34K", PreferenceManager.formatChips(12349));
        assertEquals("2M", PreferenceManager.formatChips(2000000));
        assertEquals("1.25B", PreferenceManager.formatChips(1250000000L));
        assertEquals("1,500,000", PreferenceManager.formatNumber("1500000"));
        assertEquals("500", PreferenceManager.formatNumber("500"));
    }

    @Test
    public void namesAreShortenedToFirstNameAndInitial() {
        assertEquals("Ravi K.", PreferenceManager.shortenName("Ravi Kumar Sharma"));
        assertEquals("Ravi", PreferenceManager.shortenName("Ravi"));
    }
}
