package dev.dordeto.commandqueue.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StringUtilsTest {

    @Test
    void colorTurnsMiniMessageTagsIntoStyle() {
        assertEquals(Component.text("hi", NamedTextColor.RED), StringUtils.color("<red>hi"));
    }
}
