// Stand-in for Minecraft 1.20.1's Component: literal and translatable text, resolved through Language.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public String getString() {
        if (!translatable) return text;
        String format = Language.getInstance().getOrDefault(text);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        try {
            // Any java.util.Formatter specifier in the translation is applied here, but the game's
            // translatable text only accepts %s, %n$s and %%.
            return String.format(format, values);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
