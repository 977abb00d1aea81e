/*
 * Tests the rule classes without a game: the hold-key state and its actions, the server's
 * transition check, the client's toggle check and the name-tag rule, each driven by plain
 * booleans.
 */
package me.weldalio.minecraft.crawlondemand.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.weldalio.minecraft.crawlondemand.logic.CrawlHoldInputState.Action;
import org.junit.jupiter.api.Test;

class CrawlRulesTest {

    @Test
    void holdKeyReportsEdgesAndIgnoresWhatHappensBehindAScreen() {
        // update takes the key's down state and whether a screen is open. It returns the action
        // along with the state to use next.
        CrawlHoldInputState.UpdateResult press = CrawlHoldInputState.idle().update(true, false);
        assertEquals(Action.PRESS, press.action());
        assertEquals(Action.NONE, press.nextState().update(true, false).action());
        assertEquals(Action.RELEASE, press.nextState().update(false, false).action());

        // held before the screen opened, let go behind it: released when it closes
        CrawlHoldInputState behindScreen = press.nextState().update(false, true).nextState();
        // Behind the screen the state still holds the key as down, so the release is not lost.
        assertEquals(new CrawlHoldInputState(true, true), behindScreen);
        assertEquals(Action.RELEASE, behindScreen.update(false, false).action());

        // pressed behind a screen: no press when it closes
        CrawlHoldInputState pressedBehindScreen = CrawlHoldInputState.idle().update(true, true).nextState();
        // The press was swallowed, so holding the key after the screen closes gives NONE rather
        // than a late PRESS.
        assertEquals(Action.NONE, pressedBehindScreen.update(true, false).action());
    }

    @Test
    void serverRefusesCrawlFromIncompatibleStatesButAlwaysLetsItStop() {
        assertTrue(CrawlTransitionRules.isValidTransition(true, false, false, false, false, false, false));
        assertFalse(CrawlTransitionRules.isValidTransition(true, true, false, true, false, false, false));
        assertFalse(CrawlTransitionRules.isValidTransition(true, false, false, true, true, false, false));
        assertFalse(CrawlTransitionRules.isValidTransition(true, false, false, true, false, true, false));
        assertFalse(CrawlTransitionRules.isValidTransition(true, false, false, true, false, false, true));
        assertFalse(CrawlTransitionRules.isValidTransition(true, false, true, false, false, false, false));
        // With the first argument false, the check passes even with every other flag set.
        assertTrue(CrawlTransitionRules.isValidTransition(false, true, true, false, true, true, true));
    }

    @Test
    void clientTogglesOutOfACrawlAnywhereButIntoOneOnlyWhereAllowed() {
        // The toggle is refused only when both later flags are false; either one set lets it
        // through.
        assertFalse(CrawlInputRules.shouldToggleCrawl(true, false, false));
        assertTrue(CrawlInputRules.shouldToggleCrawl(true, false, true));
        assertTrue(CrawlInputRules.shouldToggleCrawl(true, true, false));
    }

    @Test
    void nameTagHiddenOnlyForADryCrawlWithTheSettingOn() {
        assertTrue(CrawlVisibilityRules.shouldForceDiscrete(false, true, true, false));
        assertFalse(CrawlVisibilityRules.shouldForceDiscrete(false, true, true, true));
        assertFalse(CrawlVisibilityRules.shouldForceDiscrete(false, false, true, false));
        // A true first argument gives true even with the fourth set and the middle two false.
        assertTrue(CrawlVisibilityRules.shouldForceDiscrete(true, false, false, true));
    }
}
