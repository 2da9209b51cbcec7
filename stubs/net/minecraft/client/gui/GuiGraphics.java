// Stand-in for Minecraft 1.20.1's GuiGraphics: draws no pixels, records the strings drawn and the fills.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record DrawnString(int x, int y, String text, int color) {
    }

    public final List<DrawnString> strings = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    /** Moves what is drawn next by (x, y), as the pose stack's translate does. */
    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[] {x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, color});
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + height, color);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(new DrawnString(x + offsetX, y + offsetY, text, color));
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
