// Stand-in for Minecraft 1.21.1's Component
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.*;
import java.util.*;

import net.minecraft.ChatFormatting;
import net.neoforged.fml.ModList;

public class Component {
    private static Map<String, String> language;
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component nullToEmpty(String text) { return literal(text == null ? "" : text); }

    public static Component translatable(String key) { return new Component(key, true); }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /**
     * Gives a ChatFormatting, not Minecraft's Style.
     */
    public ChatFormatting getStyle() { return style; }

    /**
     * Reads keys only from mods' en_us.json, whatever the language; a missing key gives the key,
     * as in Minecraft.
     */
    public String getString() { return translatable ? language().getOrDefault(text, text) : text; }

    @Override
    public String toString() { return getString(); }

    @SuppressWarnings("unchecked")
    private static Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String modId : ModList.get().mods.keySet()) {
                InputStream in = Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
                if (in != null) language.putAll(new Gson().fromJson(new InputStreamReader(in), Map.class));
            }
        }
        return language;
    }
}
