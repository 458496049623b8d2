// Stand-in for the Clavis mod's main class: its ids.
package it.hurts.shatterbyte.clavis.common;

import net.minecraft.resources.ResourceLocation;

public class Clavis {
    public static ResourceLocation path(String path) {
        return ResourceLocation.fromNamespaceAndPath("clavis", path);
    }
}
