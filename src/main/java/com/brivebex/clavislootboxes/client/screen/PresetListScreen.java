/*
 * Shows every preset the client received in a filterable left-hand list, with the selected
 * preset's details on the right. Typing in the search box rebuilds the list through updateSearch.
 * Clicking a row calls selectPreset, which stores the preset and enables the two buttons. Edit
 * sends an edit request for pool 0 and Delete sends the preset's name in a delete payload; both
 * then close this screen. The details are redrawn every frame from selectedPreset.
 */
package com.brivebex.clavislootboxes.client.screen;

import com.brivebex.clavislootboxes.data.Preset;
import com.brivebex.clavislootboxes.network.DeletePresetPayload;
import com.brivebex.clavislootboxes.network.RequestEditPresetPayload;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class PresetListScreen extends Screen {

    /**
     * Full list from the payload; the search filters only what is shown and never changes this
     * list.
     */
    private final List<Preset> allPresets;
    private PresetSelectionList list;
    private EditBox searchBox;
    private Button editBtn;
    private Button deleteBtn;
    /**
     * Kept across a re-init, so the buttons and details keep the selection after a resize even
     * though the search text starts empty again.
     */
    private Preset selectedPreset;

    /**
     * Width of the list panel; the search box, the buttons and the details all take their
     * positions from it.
     */
    private int leftPanelWidth = 150;

    public PresetListScreen(List<Preset> presets) {
        super(Component.literal("Clavis Presets"));
        this.allPresets = presets;
    }

    @Override
    protected void init() {
        super.init();

        // Search box and preset list
        searchBox = new EditBox(this.font, leftPanelWidth + 10, 10, this.width - leftPanelWidth - 20, 20, Component.literal("Search..."));
        searchBox.setMaxLength(50);
        // Every edit of the search text refilters the list.
        searchBox.setResponder(this::updateSearch);
        this.addRenderableWidget(searchBox);

        // The list starts at y 35, below the title strip, and its rows are 20 pixels tall.
        list = new PresetSelectionList(this.minecraft, leftPanelWidth, this.height - 35, 35, 20);
        this.addRenderableWidget(list);

        // Fills the list with all presets; this must run after the list has been created.
        updateSearch("");

        // Right Panel Widgets
        int centerRightPanel = leftPanelWidth + (this.width - leftPanelWidth) / 2;

        editBtn = Button.builder(Component.literal("Edit Preset"), b -> {
            if (selectedPreset != null) {
                // Requests the first pool, index 0, of the chosen preset.
                PacketDistributor.sendToServer(new RequestEditPresetPayload(selectedPreset.getName(), 0));
                this.onClose();
            }
        }).pos(centerRightPanel - 85, this.height - 30).size(80, 20).build();
        // Each button starts enabled only if a preset is already selected.
        editBtn.active = selectedPreset != null;
        this.addRenderableWidget(editBtn);

        deleteBtn = Button.builder(Component.literal("Delete Preset"), b -> {
            if (selectedPreset != null) {
                PacketDistributor.sendToServer(
                        new DeletePresetPayload(selectedPreset.getName())
                );
                this.onClose();
            }
        }).pos(centerRightPanel + 5, this.height - 30).size(80, 20).build();
        deleteBtn.active = selectedPreset != null;
        this.addRenderableWidget(deleteBtn);
    }

    /**
     * Matches by case-insensitive substring with Locale.ROOT, so the query "Ga" matches "big
     * gate", and an empty query keeps every preset. The scroll is reset so the shorter list starts
     * at its top.
     */
    private void updateSearch(String query) {
        list.clearEntries();
        for (Preset preset : allPresets) {
            if (query.isEmpty() || preset.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                list.addEntry(list.new Entry(preset));
            }
        }
        list.setScrollAmount(0);
    }

    public void selectPreset(Preset preset) {
        this.selectedPreset = preset;
        this.editBtn.active = preset != null;
        if (this.deleteBtn != null) {
            this.deleteBtn.active = preset != null;
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Fills the whole screen, then the list panel, a 2-pixel divider at x 150, and the title
        // strip.
        graphics.fill(0, 0, this.width, this.height, 0xFF1D2029);
        graphics.fill(0, 35, leftPanelWidth, this.height, 0xFF111217);
        graphics.fill(leftPanelWidth, 0, leftPanelWidth + 2, this.height, 0xFF333845);
        graphics.fill(0, 0, leftPanelWidth, 35, 0xFF111217);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawString(this.font, this.title, 10, 15, 0xFFFFAA00, false);

        if (selectedPreset != null) {
            int rightCenter = leftPanelWidth + (this.width - leftPanelWidth) / 2;
            String nameText = selectedPreset.getName();
            graphics.drawCenteredString(this.font, nameText, rightCenter, 50, 0xFF00E5FF);

            graphics.drawString(this.font, "Difficulty: " + selectedPreset.getDifficulty(), leftPanelWidth + 20, 80, 0xFFE0E0E0, false);
            // Strips the clavis: prefix for display, so "clavis:foo" shows as "foo".
            graphics.drawString(this.font, "Type: " + selectedPreset.getMinigameType().replace("clavis:", ""), leftPanelWidth + 20, 100, 0xFFE0E0E0, false);
            graphics.drawString(this.font, "Per Player: " + (selectedPreset.isPerPlayer() ? "Yes" : "No"), leftPanelWidth + 20, 120, 0xFFE0E0E0, false);
            // The reload duration is shown as raw seconds.
            graphics.drawString(this.font, "Auto Reload: " + (selectedPreset.isAutoReloadEnabled() ? "Yes (" + selectedPreset.getReloadDurationSeconds() + "s)" : "No"), leftPanelWidth + 20, 140, 0xFFE0E0E0, false);
            graphics.drawString(this.font, "Loot Pools: " + selectedPreset.getPools().size(), leftPanelWidth + 20, 160, 0xFFE0E0E0, false);

        } else {
            int rightCenter = leftPanelWidth + (this.width - leftPanelWidth) / 2;
            graphics.drawCenteredString(this.font, "Select a preset", rightCenter, this.height / 2, 0xFF888888);
        }
    }

    class PresetSelectionList extends ObjectSelectionList<PresetSelectionList.Entry> {

        public PresetSelectionList(Minecraft mc, int width, int height, int y0, int itemHeight) {
            super(mc, width, height, y0, itemHeight);
        }

        /**
         * clearEntries and addEntry are re-declared public so that updateSearch in the outer
         * screen can call them.
         */
        @Override
        public void clearEntries() {
            super.clearEntries();
        }

        @Override
        public int addEntry(Entry entry) {
            return super.addEntry(entry);
        }

        @Override
        protected int getScrollbarPosition() {
            // The scrollbar sits 6 pixels inside the list's right edge, and rows are 12 pixels
            // narrower so they stay clear of it.
            return this.getX() + this.width - 6;
        }

        @Override
        public int getRowWidth() {
            return this.width - 12;
        }

        @Override
        public int getRowLeft() {
            return this.getX() + 2;
        }

        /**
         * Left empty so the panel colour drawn by renderBackground shows through.
         */
        @Override
        protected void renderListBackground(GuiGraphics graphics) {
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            super.renderWidget(graphics, mouseX, mouseY, partialTick);
        }

        public class Entry extends ObjectSelectionList.Entry<Entry> {
            private final Preset preset;

            public Entry(Preset preset) {
                this.preset = preset;
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
                // Compared by identity, so only the exact Preset object that was chosen is
                // highlighted; the selection colour takes priority over the hover colour.
                if (PresetListScreen.this.selectedPreset == this.preset) {
                    graphics.fill(left, top, left + width, top + height, 0xFF333845);
                } else if (isMouseOver) {
                    graphics.fill(left, top, left + width, top + height, 0xFF22252E);
                }
                graphics.drawString(PresetListScreen.this.font, this.preset.getName(), left + 5, top + 6, 0xFFFFFFFF, false);
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // Any mouse button selects the row; returning true marks the click as handled.
                PresetListScreen.this.selectPreset(this.preset);
                return true;
            }

            @Override
            public Component getNarration() {
                // Narration reads out the preset name.
                return Component.literal(this.preset.getName());
            }
        }
    }
}
