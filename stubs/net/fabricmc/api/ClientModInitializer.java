// Stand-in for the Fabric Loader's client entrypoint type: the launcher starts the mod through it.
package net.fabricmc.api;

public interface ClientModInitializer {

    void onInitializeClient();
}
