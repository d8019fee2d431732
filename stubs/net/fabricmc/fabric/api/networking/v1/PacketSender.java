/* Stand-in for Fabric API: sends packets on a connection; the stand-in hands none to join listeners. */
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
