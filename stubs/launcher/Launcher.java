// Stand-in for the game client that loads the mod: it reads fabric.mod.json, starts the client
// entrypoint, then plays one command a line from standard input and prints what happens and what
// each frame draws. See the README for the commands.
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public final class Launcher {

    /**
     * Only the first string listed under "client" is found, and only in the array-of-strings form.
     * Fabric Loader parses the JSON, starts every client entrypoint, and also accepts entries
     * written as objects.
     */
    private static final Pattern CLIENT_ENTRYPOINT =
            Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        startClientEntrypoint();

        Minecraft client = Minecraft.getInstance();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }

            // Each command is echoed, so a transcript read from a file shows what caused each line.
            System.out.println("> " + line);
            Screen before = client.gui.getScreen();
            try {
                run(client, line);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println("bad command: " + line);
            }
            Screen after = client.gui.getScreen();
            if (after != before) {
                System.out.println("screen: " + (after == null ? "none" : after.getTitle().getString()));
            }
        }
    }

    private static void startClientEntrypoint() throws Exception {
        String modJson;
        try (InputStream stream = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
            if (stream == null) {
                throw new IOException("fabric.mod.json is not on the classpath");
            }
            modJson = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher matcher = CLIENT_ENTRYPOINT.matcher(modJson);
        if (!matcher.find()) {
            throw new IOException("fabric.mod.json names no client entrypoint");
        }

        ClientModInitializer mod = (ClientModInitializer) Class.forName(matcher.group(1))
                .getDeclaredConstructor()
                .newInstance();
        mod.onInitializeClient();
        System.out.println("started " + matcher.group(1));
    }

    private static void run(Minecraft client, String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        Screen screen = client.gui.getScreen();

        switch (words[0]) {
            case "size" -> {
                client.getWindow().setGuiScaledSize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                // A resized window lays the open screen out again.
                if (screen != null) {
                    client.gui.setScreen(screen);
                }
            }
            case "player" -> {
                if (rest.equals("none")) {
                    client.player = null;
                } else {
                    double x = Double.parseDouble(words[1]);
                    double y = Double.parseDouble(words[2]);
                    double z = Double.parseDouble(words[3]);
                    if (client.player == null) {
                        client.player = new LocalPlayer();
                    }
                    client.player.setPos(x, y, z);
                }
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    ClientTickEvents.END_CLIENT_TICK.run(client);
                }
            }
            case "key" -> KeyMappingHelper.press(Integer.parseInt(words[1]));
            case "click" -> {
                Button button = find(screen, Button.class, rest);
                if (button != null) {
                    button.onPress();
                }
            }
            case "type" -> {
                if (screen != null && screen.getFocused() instanceof EditBox box) {
                    for (char character : rest.toCharArray()) {
                        box.charTyped(character);
                    }
                } else {
                    System.out.println("no text field has focus");
                }
            }
            case "slide" -> {
                int cut = rest.lastIndexOf(' ');
                double position = Double.parseDouble(rest.substring(cut + 1));
                AbstractSliderButton slider = find(screen, AbstractSliderButton.class, rest.substring(0, cut));
                if (slider != null) {
                    slider.moveTo(position);
                }
            }
            case "esc" -> {
                if (screen != null) {
                    screen.onClose();
                }
            }
            case "frame" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(System.out);
                HudElementRegistry.drawAll(graphics, new DeltaTracker());
                if (screen != null) {
                    screen.extractRenderState(graphics, 0, 0, 0.0F);
                }
            }
            default -> System.out.println("unknown command: " + line);
        }
    }

    private static <T extends AbstractWidget> T find(Screen screen, Class<T> type, String label) {
        if (screen != null) {
            for (AbstractWidget widget : screen.children()) {
                if (type.isInstance(widget) && widget.getMessage().getString().startsWith(label)) {
                    return type.cast(widget);
                }
            }
        }
        System.out.println("no " + type.getSimpleName() + " labelled: " + label);
        return null;
    }
}
