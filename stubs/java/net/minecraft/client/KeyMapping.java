// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping: a key binding with its clicks and down state.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private int clickCount;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** consumeClick: takes one pending click, if any. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** isDown */
    public boolean m_90857_() {
        return isDown;
    }

    /** The key goes down (one click) or up, as the game's key handler reports it. */
    public void setDown(boolean down) {
        // This also counts a click; Minecraft's setDown only sets the state.
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public String getName() {
        return name;
    }

    public int getDefaultKey() {
        return defaultKey;
    }

    public String getCategory() {
        return category;
    }
}
