// Stand-in for the Fabric API's client tick events: the launcher runs the listeners at the end of
// each client tick, in the order they were registered.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {

    /**
     * Fabric makes this an Event called through invoker(); the stub calls its listeners with run.
     */
    public static final Listeners END_CLIENT_TICK = new Listeners();

    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class Listeners {

        private final List<EndTick> listeners = new ArrayList<>();

        public void register(EndTick listener) {
            this.listeners.add(listener);
        }

        public void run(Minecraft client) {
            for (EndTick listener : this.listeners) {
                listener.onEndTick(client);
            }
        }
    }
}
