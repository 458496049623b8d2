// Stand-in for the game's entity models: rendering is not rebuilt, so it holds nothing.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
