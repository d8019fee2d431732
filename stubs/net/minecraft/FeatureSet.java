/* Stand-in for the game (Minecraft): the feature flags a server enables. */
package net.minecraft;

import java.util.Set;

public record FeatureSet(Set<String> flags) {
    public static final FeatureSet VANILLA = new FeatureSet(Set.of("vanilla"));
}
