/*
 * Starts the launcher as a separate process for each run, with a temporary folder as working
 * directory so the mod's config lands in its config folder, and checks the echoed transcript and
 * the saved properties. Runs in the same folder share settings only through that file, which the
 * restart checks rely on. run feeds the scripted commands, frames cuts the transcript into what
 * each frame command drew, and config reads the file back.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod the way the host does, through the launcher in its own process and working
 * directory, and drives it with the launcher's commands.
 */
class SpeedometerTest {

    @TempDir
    Path dir;

    @Test
    void startLoadsTheConfigWithFallbacksAndWritesItBack() throws Exception {
        run(this.dir);
        Properties defaults = config(this.dir);
        assertEquals("KMH", defaults.getProperty("unitMode"));
        assertEquals("BOTTOM_CENTER", defaults.getProperty("hudPosition"));
        assertEquals("-1", defaults.getProperty("hudColor"));

        // The folder already exists from the first run. A text X offset becomes 0 and an unsigned
        // hex colour becomes -1, since colours are stored as signed decimal ints; the missing
        // speedMode takes HORIZONTAL_ONLY.
        Files.writeString(this.dir.resolve("config/speedometer.properties"),
                "unitMode=kmh\nhudPosition=TOP_LEFT\nhudOffsetX=abc\nhudOffsetY=5\nhudColor=FF8800\n");
        run(this.dir);
        Properties loaded = config(this.dir);
        assertEquals("KMH", loaded.getProperty("unitMode"));
        assertEquals("TOP_LEFT", loaded.getProperty("hudPosition"));
        assertEquals("HORIZONTAL_ONLY", loaded.getProperty("speedMode"));
        assertEquals("0", loaded.getProperty("hudOffsetX"));
        assertEquals("5", loaded.getProperty("hudOffsetY"));
        assertEquals("-1", loaded.getProperty("hudColor"));
    }

    @Test
    void speedIsMeasuredEachTickAndResetWithoutAPlayer() throws Exception {
        // Speed is the distance between the positions at the last two ticks: 0.2 blocks a tick is
        // 4 m/s at 20 ticks a second, or 14.4 km/h. Each of the two moves by (0, 0.3, 0.4) reads 8
        // m/s when only the 0.4 across counts, and 10 m/s for the full 0.5 in 3D.
        String transcript = run(this.dir,
                "player 0 64 0", "tick", "player 0.2 64 0", "tick", "frame",
                "key 24", "player 0.4 64 0", "tick", "click Unit", "frame",
                "player 0.4 64.3 0.4", "tick", "frame",
                "click Speed Mode", "player 0.4 64.6 0.8", "tick", "frame",
                "player none", "tick", "frame",
                "player 50 64 0", "tick", "frame",
                "bogus", "click Nope");
        List<String> frames = frames(transcript);
        // [14.4 km/h] is 11 characters, or 55 pixels in the stub font, so centred on the 400-wide
        // window it starts at (400 - 55) / 2 = 172.
        assertTrue(frames.get(0).contains("text 172 180 #FFFFFFFF shadow [14.4 km/h]"));
        assertTrue(frames.get(1).contains("[4.0 m/s]") && frames.get(1).contains("Unit: m/s"));
        assertTrue(frames.get(2).contains("[8.0 m/s]"), "horizontal mode ignores the rise");
        assertTrue(frames.get(3).contains("[10.0 m/s]"), "3D mode counts it");
        assertFalse(frames.get(4).contains("shadow ["), "no HUD without a player");
        // The jump from 0.4 to 50 after the player comes back reads 0.0 rather than a huge speed.
        assertTrue(frames.get(5).contains("[0.0 m/s]"), "a new world starts a new baseline");
        assertTrue(transcript.contains("unknown command: bogus\n> click Nope\nno Button labelled: Nope\n"));
        Properties saved = config(this.dir);
        assertEquals("METERS_PER_SECOND", saved.getProperty("unitMode"));
        assertEquals("FULL_3D", saved.getProperty("speedMode"));
    }

    @Test
    void hudDrawsTheUnitAtTheAnchorPlusOffsetsInTheColour() throws Exception {
        Files.createDirectories(this.dir.resolve("config"));
        // -30720 is 0xFFFF8800 as a signed int, which is printed as #FFFF8800.
        Files.writeString(this.dir.resolve("config/speedometer.properties"),
                "unitMode=METERS_PER_SECOND\nhudPosition=TOP_RIGHT\nhudOffsetX=-10\nhudOffsetY=7\nhudColor=-30720\n");
        List<String> frames = frames(run(this.dir,
                "player 0 64 0", "tick", "frame", "size 200 100", "frame"));
        // [0.0 m/s] is 45 pixels. With the 8-pixel margin that the top presets show, x = 400 - 45
        // - 8 - 10 = 337 and y = 8 + 7 = 15. At width 200 the same sum gives x = 137.
        assertEquals("text 337 15 #FFFF8800 shadow [0.0 m/s]\n", frames.get(0));
        assertEquals("text 137 15 #FFFF8800 shadow [0.0 m/s]\n", frames.get(1));
    }

    @Test
    void keyOpensTheSettingsScreenWhichLeadsToTheOthersAndBack() throws Exception {
        String transcript = run(this.dir,
                "key 24", "frame", "tick", "frame", "click Speed Mode", "frame",
                "click Position", "click Back", "click Color", "esc", "click Done");
        List<String> frames = frames(transcript);
        assertFalse(frames.get(0).contains("Speedometer Settings"), "opens on the next tick");
        assertTrue(frames.get(1).contains("Speedometer Settings") && frames.get(1).contains("Unit: km/h"));
        assertTrue(frames.get(1).contains("Speed Mode: Horizontal Only"));
        assertTrue(frames.get(2).contains("Speed Mode: 3D"));
        assertTrue(transcript.contains("> click Position\nscreen: Speedometer Position\n"
                + "> click Back\nscreen: Speedometer Settings\n"
                + "> click Color\nscreen: Speedometer Color\n"
                + "> esc\nscreen: Speedometer Settings\n"
                + "> click Done\nscreen: none\n"));
    }

    @Test
    void positionScreenSlidesWithinTheScreenCyclesPresetsAndResets() throws Exception {
        // Sliders take 0 to 1, so Left 1 and Up 0 move the HUD to the ends of their ranges, shown
        // as offsets 170 and -180.
        List<String> frames = frames(run(this.dir,
                "player 0 64 0", "tick", "key 24", "tick", "click Position",
                "slide Left 1", "slide Up 0", "frame",
                "click Reset", "frame",
                "slide Left 0", "click Preset", "frame",
                "click Preset", "frame", "click Preset", "frame", "click Preset", "frame",
                "slide Up 0"));
        assertTrue(frames.get(0).contains("text 345 0 #FFFFFFFF shadow [0.0 km/h]"));
        assertTrue(frames.get(0).contains("Left / Right: 170") && frames.get(0).contains("Up / Down: -180"));
        // The preview's 12-character sample is 60 pixels wide, so it starts at (400 - 60) / 2 +
        // 170 = 340, five pixels left of the real HUD at 175 + 170.
        assertTrue(frames.get(0).contains("text 340 0 #FF55FFFF shadow [123.4 km/h]"), "the preview follows");
        assertTrue(frames.get(1).contains("text 175 180 #FFFFFFFF shadow [0.0 km/h]"));
        // Preset clicks cycle through top right (400 - 50 - 8 = 342), then 8 8, then 175 20, and
        // back to bottom centre at 175 180.
        assertTrue(frames.get(2).contains("text 342 8 #FFFFFFFF") && frames.get(2).contains("Preset: Top Right"));
        assertTrue(frames.get(3).contains("text 8 8 #FFFFFFFF"));
        assertTrue(frames.get(4).contains("text 175 20 #FFFFFFFF"));
        assertTrue(frames.get(5).contains("text 175 180 #FFFFFFFF"));
        Properties saved = config(this.dir);
        assertEquals("BOTTOM_CENTER", saved.getProperty("hudPosition"));
        assertEquals("0", saved.getProperty("hudOffsetX"));
        assertEquals("-180", saved.getProperty("hudOffsetY"));
    }

    @Test
    void colourScreenCleansTheHexAndAppliesItAtSixDigits() throws Exception {
        // The colour field opens focused with its text selected, so # replaces what it held. The
        // field shows FF8, without the # and in capitals, and the HUD stays white while fewer than
        // six digits are in. The z's are dropped, and FF8800 then colours both the HUD and the
        // swatch fill.
        List<String> frames = frames(run(this.dir,
                "player 0 64 0", "tick", "key 24", "tick", "click Color",
                "type #ff8", "frame", "type zz800", "frame"));
        assertTrue(frames.get(0).contains("shadow FF8\n"));
        assertTrue(frames.get(0).contains("#FFFFFFFF shadow [0.0 km/h]"), "partial input keeps the colour");
        assertTrue(frames.get(1).contains("#FFFF8800 shadow [0.0 km/h]") && frames.get(1).contains("shadow FF8800\n"));
        assertTrue(frames.get(1).contains("fill 137 81 155 99 #FFFF8800"));
        assertEquals("-30720", config(this.dir).getProperty("hudColor"));

        // A second run in the same folder; Reset shows FFFFFF and saves -1, which is white.
        frames = frames(run(this.dir, "key 24", "tick", "click Color", "click Reset", "frame"));
        assertTrue(frames.get(0).contains("shadow FFFFFF\n"));
        assertEquals("-1", config(this.dir).getProperty("hudColor"));
    }

    @Test
    void settingsSurviveARestart() throws Exception {
        run(this.dir, "key 24", "tick", "click Unit", "click Position", "click Preset", "slide Left 1");
        List<String> frames = frames(run(this.dir, "player 0 64 0", "tick", "frame"));
        // After the restart, top right puts [0.0 m/s] at 400 - 45 - 8 = 347, and the full slide
        // right adds 8, which brings its right edge to 400.
        assertEquals("text 355 8 #FFFFFFFF shadow [0.0 m/s]\n", frames.get(0));
    }

    /**
     * Runs the launcher in dir with these commands on standard input and returns all it printed.
     */
    private static String run(Path dir, String... commands) throws Exception {
        // Starts a fresh JVM from the running Java home on target/classes, so those classes and
        // fabric.mod.json must be built first. Stderr is merged so that stack traces reach the
        // transcript.
        Process process = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", Path.of("target", "classes").toAbsolutePath().toString(),
                "launcher.Launcher"
        ).directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing stdin makes readLine return null, which ends the launcher's loop and lets the
        // process exit.
        try (OutputStream input = process.getOutputStream()) {
            input.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String transcript = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), transcript);
        return transcript;
    }

    /**
     * What each "frame" command drew, in order.
     */
    private static List<String> frames(String transcript) {
        List<String> frames = new ArrayList<>();
        // Limit -1 keeps trailing empty parts, and part 0, which comes before any frame, is
        // skipped. Each later part ends where the next command's echo starts, so '> frame\ntext 1
        // 2 #FFFFFFFF x\n> tick\n' yields 'text 1 2 #FFFFFFFF x\n'.
        String[] parts = transcript.split("> frame\n", -1);
        for (int i = 1; i < parts.length; i++) {
            frames.add(parts[i].split("(?m)^> ", 2)[0]);
        }
        return frames;
    }

    private static Properties config(Path dir) throws IOException {
        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(dir.resolve("config/speedometer.properties"))) {
            properties.load(input);
        }
        return properties;
    }
}
