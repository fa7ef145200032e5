/*
 * Shows three two-digit boxes for hours, minutes and seconds, prefilled by splitting the starting
 * seconds. Set or Enter clamps each field, recombines them into a total and sends it to the server
 * with the hand that opened the screen, then closes. The screen does not pause the game, and each
 * frame it draws the title and field labels over the widgets using the same layout math as init.
 */
package com.example.cuffedaddon.client;

import com.example.cuffedaddon.network.SetRestraintTimerPacket;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.PacketDistributor;

/** HH : MM : SS entry form shown by the Restraint Timer. */
public class RestraintTimerScreen extends Screen {
    private static final int GAP = 12;

    private final InteractionHand hand;
    private final int startSeconds;
    private EditBox hours;
    private EditBox minutes;
    private EditBox seconds;

    public RestraintTimerScreen(InteractionHand hand, int startSeconds) {
        super(Component.translatable("info.cuffedaddon.timer.screen_title"));
        this.hand = hand;
        this.startSeconds = startSeconds;
    }

    @Override
    protected void init() {
        int boxW = 40;
        // Centers the row: three 40-wide boxes plus two 12-pixel gaps make 144 pixels, so left is
        // width/2 - 72.
        int left = this.width / 2 - (boxW * 3 + GAP * 2) / 2;
        int y = this.height / 2 - 10;

        // For example, startSeconds 3725 splits into 1 hour, (3725 % 3600) / 60 = 2 minutes and
        // 3725 % 60 = 5 seconds.
        hours = box(left, y, startSeconds / 3600);
        minutes = box(left + boxW + GAP, y, (startSeconds % 3600) / 60);
        seconds = box(left + (boxW + GAP) * 2, y, startSeconds % 60);
        addRenderableWidget(hours);
        addRenderableWidget(minutes);
        addRenderableWidget(seconds);
        setInitialFocus(hours);

        addRenderableWidget(Button.builder(Component.translatable("info.cuffedaddon.timer.set_button"),
                        b -> submit())
                .bounds(this.width / 2 - 82, y + 34, 80, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("info.cuffedaddon.timer.cancel_button"),
                        b -> onClose())
                .bounds(this.width / 2 + 2, y + 34, 80, 20).build());
    }

    private EditBox box(int x, int y, int value) {
        EditBox box = new EditBox(this.font, x, y, 40, 20, Component.empty());
        box.setMaxLength(2);
        // With this digits-only filter and a max length of 2, each box can hold only 0 to 99 or
        // nothing.
        box.setFilter(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));
        // Zero fields stay empty rather than showing "0"; parse reads empty text back as 0.
        if (value > 0) {
            box.setValue(String.valueOf(value));
        }
        return box;
    }

    private static int parse(EditBox box, int max) {
        try {
            // Empty text throws NumberFormatException and yields 0, and values above max are
            // clamped, so "75" in minutes becomes 59.
            return Math.max(0, Math.min(max, Integer.parseInt(box.getValue())));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void submit() {
        // The largest possible total is 23*3600 + 59*60 + 59 = 86399 seconds.
        int total = parse(hours, 23) * 3600 + parse(minutes, 59) * 60 + parse(seconds, 59);
        PacketDistributor.sendToServer(new SetRestraintTimerPacket(hand, total));
        onClose();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // GLFW codes for Enter and keypad Enter; this check runs before super so Enter submits
        // instead of going to the focused box.
        if (keyCode == 257 || keyCode == 335) { // Enter / numpad enter
            submit();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(@Nonnull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int y = this.height / 2 - 10;
        graphics.drawCenteredString(this.font, this.title, this.width / 2, y - 24, 0xFFFFFF);

        int boxW = 40;
        // This must match the layout in init so each label stays centered over its box.
        int left = this.width / 2 - (boxW * 3 + GAP * 2) / 2;
        String[] labels = {"info.cuffedaddon.timer.hours", "info.cuffedaddon.timer.minutes",
                "info.cuffedaddon.timer.seconds"};
        for (int i = 0; i < 3; i++) {
            graphics.drawCenteredString(this.font, Component.translatable(labels[i]),
                    left + (boxW + GAP) * i + boxW / 2, y - 11, 0xA0A0A0);
        }
    }
}
