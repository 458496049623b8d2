// Stand-in for the game's checkbox: a click toggles it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;

    private Checkbox(int x, int y, Component message, boolean selected) {
        // The width allows six pixels per character, whereas the game's checkbox measures the
        // label with the font given to builder, which this one ignores.
        super(x, y, 20 + 6 * message.getString().length(), 17, message);
        this.selected = selected;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message);
    }

    public boolean selected() {
        return selected;
    }

    public void onClick(double mouseX, double mouseY) {
        selected = !selected;
    }

    public String toString() {
        return "Checkbox [" + (selected ? "x" : " ") + "] " + getMessage();
    }

    public static class Builder {
        private final Component message;
        private int x;
        private int y;
        private boolean selected;

        private Builder(Component message) {
            this.message = message;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, message, selected);
        }
    }
}
