package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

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
