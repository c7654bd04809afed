// Stand-in for Brigadier's message: text an error shows.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
