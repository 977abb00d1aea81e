package me.weldalio.minecraft.crawlondemand.logic;

/**
 * Pure transition helper for hold-to-crawl key handling.
 * This keeps edge-detection behavior (PRESS/RELEASE/NONE) consistent across GUI-open windows.
 */
public record CrawlHoldInputState(boolean wasDown, boolean wasScreenOpen) {

    public enum Action {
        NONE,
        PRESS,
        RELEASE
    }

    public record UpdateResult(CrawlHoldInputState nextState, Action action) { }

    public static CrawlHoldInputState idle() {
        return new CrawlHoldInputState(false, false);
    }

    /**
     * While a screen is open, transition observations are intentionally suppressed and the
     * pre-menu key state is kept.
     * When the screen closes, only the release of a key held before the menu opened is reported;
     * a key pressed while the menu was open emits no PRESS.
     */
    public UpdateResult update(boolean isDown, boolean screenOpen) {
        if (screenOpen) {
            // wasDown is held fixed while the screen is open, so the closing tick compares against
            // the key state from before the menu.
            return new UpdateResult(new CrawlHoldInputState(wasDown, true), Action.NONE);
        }

        CrawlHoldInputState nextState = new CrawlHoldInputState(isDown, false);

        // Re-entry from screen close never emits PRESS; it only reports a release of the
        // pre-menu held state.
        if (wasScreenOpen) {
            // Held before the menu and released in it gives RELEASE on close. Pressed in the menu
            // gives NONE but is stored as down, so its later release sends RELEASE with no PRESS.
            if (wasDown && !isDown) {
                return new UpdateResult(nextState, Action.RELEASE);
            }
            return new UpdateResult(nextState, Action.NONE);
        }

        if (isDown == wasDown) {
            return new UpdateResult(nextState, Action.NONE);
        }

        return new UpdateResult(nextState, isDown ? Action.PRESS : Action.RELEASE);
    }
}
