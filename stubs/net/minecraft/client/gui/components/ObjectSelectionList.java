// Stand-in for the game's selection list: rows of entries, each row a click target.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> children = new ArrayList<>();
    private final int itemHeight;
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    protected void clearEntries() {
        children.clear();
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public void setScrollAmount(double scrollAmount) {
        this.scrollAmount = scrollAmount;
    }

    public int getRowTop(int index) {
        return getY() + 4 - (int) scrollAmount + index * itemHeight;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return getRowLeft() + getRowWidth() + 6;
    }

    protected void renderListBackground(GuiGraphics graphics) {
    }

    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderListBackground(graphics);
        // Every row is drawn with hovering false and none are skipped, whereas the game's list
        // works out the hovered entry and draws only visible rows.
        for (int i = 0; i < children.size(); i++) children.get(i).render(graphics, i, getRowTop(i), getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, false, partialTick);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (int i = 0; i < children.size(); i++) {
            // Picks a row by height alone, whereas the game's list also needs the pointer between
            // the row's left and right edges.
            if (isMouseOver(mouseX, mouseY) && mouseY >= getRowTop(i) && mouseY < getRowTop(i) + itemHeight) return children.get(i).mouseClicked(mouseX, mouseY, button);
        }
        return false;
    }

    public String toString() {
        return "List " + children.stream().map(entry -> entry.getNarration().getString()).toList();
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick);

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component getNarration();
    }
}
