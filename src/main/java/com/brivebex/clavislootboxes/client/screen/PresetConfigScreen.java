/*
 * Edits one preset's lock settings and loot pools on the client, then sends the whole preset back
 * to the server. The constructor deep-copies the menu's pools into currentPools. loadCurrentPool
 * turns the shown pool into 18 entries paired by index with the menu's first 18 slots, whose items
 * are read back only when saving. Weight, min and max edits reach currentEntries through the Set
 * button or when another slot is clicked. Switching or removing a pool saves first, then requests
 * the editor at the new index, and isSwitching keeps onClose from sending a second save.
 */
package com.brivebex.clavislootboxes.client.screen;

import com.brivebex.clavislootboxes.data.LootEntry;
import com.brivebex.clavislootboxes.data.LootPool;
import com.brivebex.clavislootboxes.data.Preset;
import com.brivebex.clavislootboxes.menu.PresetConfigMenu;
import com.brivebex.clavislootboxes.network.RequestEditPresetPayload;
import com.brivebex.clavislootboxes.network.SavePresetPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class PresetConfigScreen extends AbstractContainerScreen<PresetConfigMenu> {

    /**
     * Right-column widgets for preset-wide settings; they are rebuilt on every init and read only
     * when sendPresetToServer builds the preset.
     */
    private EditBox difficultyBox;
    private EditBox seedBox;
    private EditBox typeBox;
    private Checkbox perPlayerBox;
    private Checkbox autoReloadBox;
    private EditBox timeHoursBox;
    private EditBox timeMinutesBox;
    private EditBox timeSecondsBox;
    private Checkbox resetIfNotCompleteBox;

    /**
     * The first three boxes edit the selected entry; the two rolls boxes edit the shown pool only.
     */
    private EditBox weightBox;
    private EditBox minBox;
    private EditBox maxBox;
    private EditBox poolMinRollsBox;
    private EditBox poolMaxRollsBox;

    /**
     * Index 0 to 17 into currentEntries and the menu slots; it stays -1 until init selects slot 0,
     * so the first saveSelectedSlot call does nothing.
     */
    private int selectedSlot = -1;
    /**
     * Working copy of the shown pool's entries, at least 18 long after loadCurrentPool; only the
     * first 18 are read or written.
     */
    private List<LootEntry> currentEntries;
    /**
     * Deep copy of the preset's pools; this list, not the menu's, is what gets sent, so edits
     * never change the menu's preset objects.
     */
    private List<LootPool> currentPools;
    private int currentPoolIndex;
    private Preset currentPreset;
    /**
     * Set once a request for another pool index has been sent, so a later onClose skips a save
     * that has already gone out.
     */
    private boolean isSwitching = false;

    public PresetConfigScreen(PresetConfigMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 360;
        this.imageHeight = 240;

        // An index past the end falls back to the first pool; for example, index 3 with two pools
        // becomes 0.
        this.currentPreset = menu.getPreset();
        this.currentPoolIndex = menu.getPoolIndex();

        this.currentPools = new ArrayList<>();
        if (currentPreset.getPools() != null) {
            for (LootPool pool : currentPreset.getPools()) {
                List<LootEntry> copiedEntries = new ArrayList<>();
                if (pool.getEntries() != null) {
                    for (LootEntry e : pool.getEntries()) {
                        // Each stack is copied so that editing counts or weights here leaves the
                        // entries held by the menu's preset unchanged.
                        copiedEntries.add(new LootEntry(e.getStack().copy(), e.getWeight(), e.getMinCount(), e.getMaxCount()));
                    }
                }
                currentPools.add(new LootPool(copiedEntries, pool.getMinRolls(), pool.getMaxRolls()));
            }
        }
        // A preset with no pools gets one empty pool, so currentPools.get(currentPoolIndex) always
        // has a pool to return.
        if (currentPools.isEmpty()) {
            currentPools.add(new LootPool());
        }
        if (currentPoolIndex >= currentPools.size()) {
            currentPoolIndex = 0;
        }

        loadCurrentPool();
    }

    /**
     * Rebuilds currentEntries from the pool at currentPoolIndex, copying each entry again so the
     * pool object itself changes only on save.
     */
    private void loadCurrentPool() {
        this.currentEntries = new ArrayList<>();
        LootPool activePool = currentPools.get(currentPoolIndex);
        if (activePool.getEntries() != null) {
            for (LootEntry entry : activePool.getEntries()) {
                currentEntries.add(new LootEntry(entry.getStack().copy(), entry.getWeight(), entry.getMinCount(), entry.getMaxCount()));
            }
        }
        // Pad to 18 slots
        while (currentEntries.size() < 18) {
            // Padding entries carry the defaults weight 10 and count 1 to 1, which the boxes show
            // when an empty slot is selected; on save they are dropped unless an item sits in that
            // slot.
            currentEntries.add(new LootEntry(ItemStack.EMPTY, 10, 1, 1));
        }
    }

    @Override
    protected void init() {
        super.init();
        // All positions are offsets from leftPos and topPos, which super.init() has just centred
        // for the 360×240 panel; the right column starts 180 pixels in.
        int rightColX = this.leftPos + 180;

        // Difficulty Box
        difficultyBox = new EditBox(this.font, rightColX + 70, this.topPos + 20, 50, 16, Component.literal("Difficulty"));
        // Values come from currentPreset, not from earlier boxes, so each init starts from the
        // preset as it was opened.
        difficultyBox.setValue(String.valueOf(currentPreset.getDifficulty()));
        this.addRenderableWidget(difficultyBox);

        // Random Seed Box
        seedBox = new EditBox(this.font, rightColX + 70, this.topPos + 40, 80, 16, Component.literal("Seed"));
        seedBox.setValue(String.valueOf(currentPreset.getRandomSeed()));
        this.addRenderableWidget(seedBox);

        // Minigame Type Box
        typeBox = new EditBox(this.font, rightColX + 70, this.topPos + 60, 100, 16, Component.literal("Type"));
        typeBox.setValue(currentPreset.getMinigameType());
        this.addRenderableWidget(typeBox);

        // Per-Player Checkbox
        perPlayerBox = Checkbox.builder(Component.literal("Per-Player Lock"), this.font)
                .pos(rightColX, this.topPos + 80)
                .selected(currentPreset.isPerPlayer())
                .build();
        this.addRenderableWidget(perPlayerBox);

        // Pool Rolls
        poolMinRollsBox = new EditBox(this.font, rightColX + 70, this.topPos + 100, 30, 16, Component.literal("Min Rolls"));
        // The rolls boxes show the shown pool's values; only savePresetToServer writes them back,
        // and only to that pool.
        poolMinRollsBox.setValue(String.valueOf(currentPools.get(currentPoolIndex).getMinRolls()));
        this.addRenderableWidget(poolMinRollsBox);

        poolMaxRollsBox = new EditBox(this.font, rightColX + 110, this.topPos + 100, 30, 16, Component.literal("Max Rolls"));
        poolMaxRollsBox.setValue(String.valueOf(currentPools.get(currentPoolIndex).getMaxRolls()));
        this.addRenderableWidget(poolMaxRollsBox);

        // Auto-Reload Checkbox
        autoReloadBox = Checkbox.builder(Component.literal("Enable Auto Reload"), this.font)
                .pos(rightColX, this.topPos + 138)
                .selected(currentPreset.isAutoReloadEnabled())
                .build();
        this.addRenderableWidget(autoReloadBox);

        // Split the reload duration into hours, minutes and seconds
        int totalSecs = currentPreset.getReloadDurationSeconds();
        // Example: 3725 seconds splits into 1 hour, 2 minutes (125 / 60) and 5 seconds;
        // sendPresetToServer joins the boxes back the same way.
        int h = totalSecs / 3600;
        int m = (totalSecs % 3600) / 60;
        int s = totalSecs % 60;

        timeHoursBox = new EditBox(this.font, rightColX, this.topPos + 160, 30, 16, Component.literal("HH"));
        timeHoursBox.setValue(String.valueOf(h));
        this.addRenderableWidget(timeHoursBox);

        timeMinutesBox = new EditBox(this.font, rightColX + 35, this.topPos + 160, 30, 16, Component.literal("MM"));
        timeMinutesBox.setValue(String.valueOf(m));
        this.addRenderableWidget(timeMinutesBox);

        timeSecondsBox = new EditBox(this.font, rightColX + 70, this.topPos + 160, 30, 16, Component.literal("SS"));
        timeSecondsBox.setValue(String.valueOf(s));
        this.addRenderableWidget(timeSecondsBox);

        // Reset if not complete
        resetIfNotCompleteBox = Checkbox.builder(Component.literal("Reset if not complete"), this.font)
                .pos(rightColX, this.topPos + 180)
                .selected(currentPreset.isResetIfNotComplete())
                .build();
        this.addRenderableWidget(resetIfNotCompleteBox);


        // Loot configuration panel (left side)
        weightBox = new EditBox(this.font, this.leftPos + 20, this.topPos + 143, 20, 12, Component.literal("W"));
        this.addRenderableWidget(weightBox);

        minBox = new EditBox(this.font, this.leftPos + 63, this.topPos + 143, 20, 12, Component.literal("Min"));
        this.addRenderableWidget(minBox);

        maxBox = new EditBox(this.font, this.leftPos + 107, this.topPos + 143, 20, 12, Component.literal("Max"));
        this.addRenderableWidget(maxBox);

        // Set copies the boxes into the selected entry straight away and sends nothing to the
        // server.
        Button saveItemBtn = Button.builder(Component.literal("Set"), b -> saveSelectedSlot())
                .pos(this.leftPos + 132, this.topPos + 141)
                .size(30, 16)
                .build();
        this.addRenderableWidget(saveItemBtn);

        // Pool navigation
        Button prevPoolBtn = Button.builder(Component.literal("<"), b -> switchPool(currentPoolIndex - 1))
                .pos(this.leftPos + 7, this.topPos + 126)
                .size(15, 15)
                .build();
        this.addRenderableWidget(prevPoolBtn);

        Button nextPoolBtn = Button.builder(Component.literal(">"), b -> switchPool(currentPoolIndex + 1))
                .pos(this.leftPos + 65, this.topPos + 126)
                .size(15, 15)
                .build();
        this.addRenderableWidget(nextPoolBtn);

        // The new empty pool is appended locally and becomes the last index, so the bounds check
        // in switchPool passes and the saved list already includes it.
        Button addPoolBtn = Button.builder(Component.literal("+"), b -> {
            currentPools.add(new LootPool());
            switchPool(currentPools.size() - 1);
        }).pos(this.leftPos + 85, this.topPos + 126).size(15, 15).build();
        this.addRenderableWidget(addPoolBtn);

        Button removePoolBtn = Button.builder(Component.literal("-"), b -> {
            // The last remaining pool cannot be removed. After a removal the previous index is
            // requested: removing pool 0 of 3 requests 0, and removing pool 2 requests 1.
            if (currentPools.size() > 1) {
                currentPools.remove(currentPoolIndex);
                int newIndex = Math.max(0, currentPoolIndex - 1);
                // Uses sendPresetToServer rather than savePresetToServer, because currentPoolIndex
                // no longer names the removed pool and savePresetToServer would write the slot
                // items into whichever pool now holds that index.
                sendPresetToServer();
                isSwitching = true;
                PacketDistributor.sendToServer(new RequestEditPresetPayload(currentPreset.getName(), newIndex));
            }
        }).pos(this.leftPos + 105, this.topPos + 126).size(15, 15).build();
        this.addRenderableWidget(removePoolBtn);

        // Save entirely
        Button saveAllBtn = Button.builder(Component.literal("Save Preset"), b -> this.onClose())
                .pos(rightColX + 60, this.topPos + 210)
                .size(80, 20)
                .build();
        this.addRenderableWidget(saveAllBtn);

        // Setup initial inputs
        selectSlot(0);
    }

    /**
     * Writes the three boxes into the selected entry only when all three parse as integers. Every
     * parse runs before any setter, so one bad value, such as an empty Min box, leaves weight, min
     * and max all unchanged.
     */
    private void saveSelectedSlot() {
        if (selectedSlot >= 0 && selectedSlot < 18) {
            try {
                int w = Integer.parseInt(weightBox.getValue());
                int min = Integer.parseInt(minBox.getValue());
                int max = Integer.parseInt(maxBox.getValue());
                LootEntry entry = currentEntries.get(selectedSlot);
                entry.setWeight(w);
                entry.setMinCount(min);
                entry.setMaxCount(max);
            } catch (NumberFormatException ignored) {}
        }
    }

    /**
     * Commits the outgoing slot's boxes before showing the incoming one, so edits survive moving
     * between slots without pressing Set.
     */
    private void selectSlot(int index) {
        saveSelectedSlot(); // save previous first
        this.selectedSlot = index;

        if (index >= 0 && index < 18) {
            LootEntry entry = currentEntries.get(index);
            weightBox.setValue(String.valueOf(entry.getWeight()));
            minBox.setValue(String.valueOf(entry.getMinCount()));
            maxBox.setValue(String.valueOf(entry.getMaxCount()));
        }
    }

    /**
     * Acts only on an index inside currentPools. It saves the whole preset, including this pool's
     * slot items and rolls, and only then sends the request for the new index, so the two payloads
     * go out in that order.
     */
    private void switchPool(int newIndex) {
        if (newIndex >= 0 && newIndex < currentPools.size()) {
            savePresetToServer(); // Store modification via SavePresetPayload
            isSwitching = true;
            PacketDistributor.sendToServer(new RequestEditPresetPayload(currentPreset.getName(), newIndex));
        }
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int mouseButton, ClickType type) {
        super.slotClicked(slot, slotId, mouseButton, type);
        // After the normal click handling, a slot whose index is below 18 also becomes the
        // selected entry.
        if (slot != null && slot.index < 18) {
            selectSlot(slot.index);
        }
    }

    @Override
    public void onClose() {
        // When a switch was requested, the save has already been sent, so it is skipped here.
        if (!isSwitching) {
            savePresetToServer();
        }
        super.onClose();
    }

    /**
     * Gathers the shown pool from the menu: each of the first 18 slots that holds an item is
     * paired with the currentEntries element at the same index. Empty slots are dropped, so items
     * in slots 0 and 5 become entries 0 and 1 of the saved pool.
     */
    private void savePresetToServer() {
        saveSelectedSlot();

        List<LootEntry> finalEntries = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            ItemStack stack = this.menu.slots.get(i).getItem();
            if (!stack.isEmpty()) {
                LootEntry e = currentEntries.get(i);
                finalEntries.add(new LootEntry(stack.copy(), e.getWeight(), e.getMinCount(), e.getMaxCount()));
            }
        }

        LootPool activePool = currentPools.get(currentPoolIndex);
        activePool.setEntries(finalEntries);
        // update pool rolls before saving. Only the shown pool takes them, so removing a pool, which
        // sends without this, leaves the others' rolls alone.
        try { activePool.setMinRolls(Integer.parseInt(poolMinRollsBox.getValue())); } catch (Exception e) {}
        // An unparsable rolls box leaves that pool's stored value unchanged.
        try { activePool.setMaxRolls(Integer.parseInt(poolMaxRollsBox.getValue())); } catch (Exception e) {}

        sendPresetToServer();
    }

    /**
     * Builds a new Preset from the boxes and the full currentPools list, then sends it. Unparsable
     * fields fall back to difficulty 1.0, seed 0, and 0 for each time part.
     */
    private void sendPresetToServer() {
        float diff = 1.0f;
        try { diff = Float.parseFloat(difficultyBox.getValue()); } catch (Exception e) {}

        long seed = 0L;
        try { seed = Long.parseLong(seedBox.getValue()); } catch (Exception e) {}

        int h = 0, m = 0, s = 0;
        try { h = Integer.parseInt(timeHoursBox.getValue()); } catch (Exception e) {}
        try { m = Integer.parseInt(timeMinutesBox.getValue()); } catch (Exception e) {}
        try { s = Integer.parseInt(timeSecondsBox.getValue()); } catch (Exception e) {}
        // Example: 1 hour, 2 minutes and 5 seconds gives 3600 + 120 + 5 = 3725 seconds.
        int duration = h * 3600 + m * 60 + s;

        Preset p = new Preset(
                currentPreset.getName(),
                currentPools,
                null,
                diff,
                seed,
                typeBox.getValue(),
                perPlayerBox.selected(),
                autoReloadBox.selected(),
                duration,
                resetIfNotCompleteBox.selected()
        );
        PacketDistributor.sendToServer(new SavePresetPayload(p));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn before the widgets and slots, and the hovered item's tooltip
        // after them so it sits on top.
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws the panel, then cell boxes for a 6×3 grid of 18-pixel cells at (7, 17), a 3×9 grid
        // at (7, 159) and a row of 9 cells at (7, 217).
        int x = this.leftPos;
        int y = this.topPos;
        graphics.fill(x, y, x + imageWidth, y + imageHeight, 0xFF1D2029);
        graphics.renderOutline(x, y, imageWidth, imageHeight, 0xFF465063);

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 3; col++) {
                graphics.fill(x + 7 + col * 18, y + 17 + row * 18, x + 25 + col * 18, y + 35 + row * 18, 0xFF111217);
                graphics.renderOutline(x + 7 + col * 18, y + 17 + row * 18, 18, 18, 0xFF333845);
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                graphics.fill(x + 7 + col * 18, y + 159 + row * 18, x + 25 + col * 18, y + 177 + row * 18, 0xFF111217);
                graphics.renderOutline(x + 7 + col * 18, y + 159 + row * 18, 18, 18, 0xFF333845);
            }
        }

        for (int col = 0; col < 9; col++) {
            graphics.fill(x + 7 + col * 18, y + 217, x + 25 + col * 18, y + 235, 0xFF111217);
            graphics.renderOutline(x + 7 + col * 18, y + 217, 18, 18, 0xFF333845);
        }

        // The selected entry's cell gets a red outline. Indices run row by row over 3 columns, so
        // slot 7 is column 1, row 2, drawn at (25, 53).
        if (selectedSlot >= 0 && selectedSlot < 18) {
            int col = selectedSlot % 3;
            int row = selectedSlot / 3;
            graphics.renderOutline(x + 7 + col * 18, y + 17 + row * 18, 18, 18, 0xFFFF3333);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates are relative to the panel's top-left corner.
        graphics.drawString(this.font, this.title, 8, 6, 0xFF00E5FF, false);
        graphics.drawString(this.font, "Clavis Config", 180, 6, 0xFFFFAA00, false);
        graphics.drawString(this.font, "Auto Reload Config", 180, 125, 0xFFFFAA00, false);
        graphics.drawString(this.font, "Difficulty:", 180, 24, 0xFFE0E0E0, false);
        graphics.drawString(this.font, "Random Seed:", 180, 44, 0xFFE0E0E0, false);
        graphics.drawString(this.font, "Type:", 180, 64, 0xFFE0E0E0, false);
        graphics.drawString(this.font, "Pool Rolls:", 180, 104, 0xFFE0E0E0, false);
        // The pool number is shown 1-based, so index 0 of 2 pools reads Pool 1/2.
        graphics.drawString(this.font, "Pool " + (currentPoolIndex + 1) + "/" + currentPools.size(), 26, 130, 0xFFFFFFFF, false);
        graphics.drawString(this.font, "W", 8, 145, 0xFFFFAA00, false);
        graphics.drawString(this.font, "Min", 43, 145, 0xFFFFAA00, false);
        graphics.drawString(this.font, "Max", 85, 145, 0xFFFFAA00, false);

        // Time labels
        graphics.drawString(this.font, "H", 191, 150, 0xFFE0E0E0, false);
        graphics.drawString(this.font, "M", 226, 150, 0xFFE0E0E0, false);
        graphics.drawString(this.font, "S", 261, 150, 0xFFE0E0E0, false);
    }
}
