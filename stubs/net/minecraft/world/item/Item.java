// Stand-in for Minecraft's item: named by the translation of its id.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }

    public MutableComponent m_41466_() {
        return Component.m_237115_("item." + id.getNamespace() + "." + id.getPath());
    }
}
