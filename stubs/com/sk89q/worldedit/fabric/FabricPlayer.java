/* Stand-in for WorldEdit for Fabric: a server player as WorldEdit's actor; equal while it is the same player object (one connection). */
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.world.World;

import java.util.UUID;

import net.minecraft.class_3222;

public record FabricPlayer(class_3222 player) {
    public UUID getUniqueId() { return player.method_5667(); }

    public World getWorld() { return new World(player.method_51469()); }

    public void printInfo(String message) { System.out.println("[worldedit] " + message); }

    public void printError(String message) { System.out.println("[worldedit] " + message); }

    /** Sends one CUI event to the player's client. */
    public void dispatchCUIEvent(String event) { player.sendPayload(FabricWorldEdit.CUI_CHANNEL, event); }
}
