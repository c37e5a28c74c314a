// Stand-in for Minecraft's MutableComponent: here only a translatable text.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.IllegalFormatException;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /**
     * The en_us text of the key with %s filled in order; the text as it stands when the arguments
     * do not fit it, and the key itself when no lang file has it.
     */
    @Override
    public String getString() {
        // A key names its namespace in one of its dotted parts, e.g. message.<namespace>.name.
        for (String namespace : key.split("\\.")) {
            try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in == null) continue;
                JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (lang.has(key)) {
                    String template = lang.get(key).getAsString();
                    try {
                        return String.format(template, Arrays.stream(args).map(String::valueOf).toArray());
                    } catch (IllegalFormatException e) {
                        return template;
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return key;
    }

    @Override
    public String toString() {
        return getString();
    }
}
