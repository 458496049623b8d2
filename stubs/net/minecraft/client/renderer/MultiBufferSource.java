// Stand-in for the game's render buffers: records what was asked to be drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class MultiBufferSource {
    public final List<Object> drawn = new ArrayList<>();
}
