// Stand-in for Minecraft 1.20.1's EditBox: a text field with a maximum length, typing and backspace.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        cursorPos = Math.min(cursorPos, this.value.length());
    }

    public void moveCursorToEnd() {
        cursorPos = value.length();
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (value.length() >= maxLength) return false;
        value = value.substring(0, cursorPos) + codePoint + value.substring(cursorPos);
        cursorPos++;
        return true;
    }

    /**
     * Only Backspace is handled, unlike Minecraft, where arrows, Delete, Home, End and the copy
     * and paste shortcuts also edit the text or move the cursor.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_BACKSPACE || cursorPos == 0) return false;
        value = value.substring(0, cursorPos - 1) + value.substring(cursorPos);
        cursorPos--;
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0, true);
    }
}
