// Stand-in for Clavis's lock-picking screen: it shows which mouse buttons reached it.
package it.hurts.shatterbyte.clavis.common.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class LockpickingScreen extends Screen {
    private final List<Integer> clicks = new ArrayList<>();

    public LockpickingScreen() {
        super(Component.literal("Lockpicking"));
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        clicks.add(button);
        return true;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, "Mouse buttons received: " + clicks, 10, 10, 0xFFFFFFFF, false);
    }
}
