// Stand-in for Minecraft's chat formatting codes; the console prints text without them.
package net.minecraft;

public enum ChatFormatting {
    GRAY, GOLD, RED, GREEN, ITALIC
}
