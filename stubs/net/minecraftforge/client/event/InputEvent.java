// Stand-in for Forge's InputEvent: here only the key event, which the mod reads no field of.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
    }
}
