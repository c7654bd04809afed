// Stand-in for Brigadier's long argument, with its lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public class LongArgumentType implements ArgumentType<Long> {
    private static final DynamicCommandExceptionType INVALID =
            new DynamicCommandExceptionType(word -> () -> "Invalid long '" + word + "'");
    /**
     * Brigadier's own message names the bound itself, for example "less than 0, found -5"; this
     * stub prints the words "the minimum" instead.
     */
    private static final DynamicCommandExceptionType TOO_LOW =
            new DynamicCommandExceptionType(word -> () -> "Long must not be less than the minimum, found " + word);

    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    public static LongArgumentType longArg() {
        return longArg(Long.MIN_VALUE);
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(String word) throws CommandSyntaxException {
        long value;
        try {
            value = Long.parseLong(word);
        } catch (NumberFormatException e) {
            throw INVALID.create(word);
        }
        if (value < minimum) {
            throw TOO_LOW.create(word);
        }
        return value;
    }
}
