// Stand-in for the game's matrix stack: rendering is not rebuilt, so it holds nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
