// Stand-in for Minecraft 1.20.1's GuiGraphics: draws no pixels, records the strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record DrawnString(int x, int y, String text, int color) {
    }

    public final List<DrawnString> strings = new ArrayList<>();
    /**
     * fill has an empty body and draws nothing, unlike Minecraft, which fills the rectangle, so
     * outlines and backgrounds draw nothing either.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + height, color);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(new DrawnString(x, y, text, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }
}
