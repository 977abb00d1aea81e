// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen: an open GUI screen.
package net.minecraft.client.gui.screens;

public class Screen {
}
