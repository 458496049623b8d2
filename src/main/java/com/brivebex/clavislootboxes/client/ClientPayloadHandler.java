/*
 * Opens the preset list screen when the payload arrives, replacing whatever screen is showing with
 * one built from the payload's presets.
 */
package com.brivebex.clavislootboxes.client;

import com.brivebex.clavislootboxes.client.screen.PresetListScreen;
import com.brivebex.clavislootboxes.network.OpenPresetListPayload;

import net.minecraft.client.Minecraft;

public class ClientPayloadHandler {

    public static void handleOpenPresetList(OpenPresetListPayload payload) {
        Minecraft.getInstance().setScreen(new PresetListScreen(payload.presets()));
    }
}
