/* Stand-in for the WorldEdit CUI protocol: a CUI packet, written as [+]event|arg|arg on the worldedit:cui channel. */
package org.enginehub.worldeditcui.protocol;

import java.util.Arrays;
import java.util.List;

import net.minecraft.CustomPayload;
import net.minecraft.class_2960;

public record CUIPacket(boolean multi, String eventType, List<String> args) implements CustomPayload {
    public static final CustomPayload.Id<CUIPacket> TYPE = new CustomPayload.Id<>(class_2960.method_60655("worldedit", "cui"), CUIPacket::read);

    /** The protocol version the handshake announces. */
    public static String protocolVersion() { return "4"; }

    private static CUIPacket read(String text) {
        boolean multi = text.startsWith("+");
        String[] parts = (multi ? text.substring(1) : text).split("\\|", -1);
        return new CUIPacket(multi, parts[0], List.of(Arrays.copyOfRange(parts, 1, parts.length)));
    }

    @Override public CustomPayload.Id<CUIPacket> id() { return TYPE; }

    @Override public String text() {
        StringBuilder sb = new StringBuilder(multi ? "+" : "").append(eventType);
        for (String arg : args) sb.append('|').append(arg);
        return sb.toString();
    }
}
