// Stand-in for Forge 47's net.minecraftforge.client.event.RegisterKeyMappingsEvent: collects the key bindings.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    /**
     * Adds to the list given here, whereas Forge adds to the game options' bindings.
     */
    public void register(KeyMapping key) {
        keyMappings.add(key);
    }
}
