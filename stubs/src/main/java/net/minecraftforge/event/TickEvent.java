// Stand-in for Forge: the tick events; ClientTickEvent is posted once each client tick.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public static class ClientTickEvent extends TickEvent {
    }
}
