/*
 * Drives the WorldPoints plug-in end to end through StandInServer: each test builds a new server
 * over a JUnit temporary data folder, feeds it typed lines, and checks either the printed text or
 * the config.yml the plug-in wrote. The helper type clears the shared print buffer first, so it
 * returns only the output of its own lines, while the enable messages stay in the buffer until the
 * first call. The helper restart stops the server, can replace config.yml, and enables a new
 * server over the same folder, which is how tests seed points or check that saved points survive.
 * The helper point reads config.yml from disk with SnakeYAML rather than asking the plug-in.
 */
package com.belsara.ycs.worldpoints;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Starts WorldPoints on the stand-in server and types as its player. */
class WorldPointsTest {
    /**
     * A new empty folder per test, so points saved in one test do not reach another.
     */
    @TempDir Path dataFolder;
    /**
     * Shared by every server a test starts, so text printed before a restart stays until type
     * resets it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(dataFolder.toFile(), new PrintStream(printed, true, UTF_8));
    }

    private void restart(String config) throws Exception {
        server.stop();
        // A null config keeps the file the stopped server left, so only the plug-in's own saved
        // state carries over.
        if (config != null) Files.writeString(dataFolder.resolve("config.yml"), config);
        start();
    }

    /** What the typed lines printed. */
    private String type(String... lines) {
        // Reset first so the result covers only these lines, not the enable messages or earlier
        // commands.
        printed.reset();
        for (String line : lines) server.type(line);
        return printed.toString(UTF_8);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> point(String name) throws IOException {
        Map<String, Object> config = new Yaml().load(Files.readString(dataFolder.resolve("config.yml")));
        // Null both when the file has no points section and when that section lacks the name.
        return config.get("points") == null ? null : ((Map<String, Map<String, Object>>) config.get("points")).get(name);
    }

    @Test
    void enableWritesTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
        // Read without type, so the enable output from the constructor is still in the buffer.
        assertTrue(printed.toString(UTF_8).contains("Ember WorldPoints Enabled"));
        assertTrue(Files.readString(dataFolder.resolve("config.yml")).contains("rows: 3"));
        // The hand-written file comes back unchanged, so enabling did not copy the bundled config
        // over it.
        restart("rows: 2\n");
        assertEquals("rows: 2\n", Files.readString(dataFolder.resolve("config.yml")));
    }

    @Test
    void setpointSavesThePointWhereThePlayerStands() throws Exception {
        String out = type("move nether 1.5 70 -3 90 45", "/addpoint Home stone dark_red a nice place");
        assertTrue(out.contains("broadcast: §aNew WorldPoint §bHome§a Added"));
        // Coordinates come from the last move, with y 70 read back as 70.0; dark_red is stored as
        // &4, and each description word is followed by a space, hence the trailing space.
        assertEquals(Map.of("world", "nether", "x", 1.5, "y", 70.0, "z", -3.0, "yaw", 90.0, "pitch", 45.0,
                "item", "stone", "color", "&4", "description", "a nice place "), point("Home"));
    }

    @Test
    void travelByNamePutsThePlayerAtThePoint() {
        String out = type("move nether 1.5 70 -3 90 45", "/setpoint Home stone red x", "move world 0 0 0 0 0", "/wp Home");
        // Travel by command prints the teleport before the message, while a menu click prints the
        // message first.
        assertTrue(out.endsWith("teleport: nether 1.5 70.0 -3.0 90.0 45.0\nmessage: §aTraveled to §bHome\n"
                + "sound: ENTITY_ENDERMAN_TELEPORT\nparticles: 100 PORTAL\n"), out);
    }

    @Test
    void menuListsThePointsAndAClickTravels() {
        type("/setpoint Home stone red my house", "move world 7 8 9 0 0", "/setpoint Gate compass blue gate");
        String menu = type("move world 0 0 0 0 0", "/worldpoints");
        // With the bundled rows: 3 the point menu has 36 slots, one row more than the admin menu's
        // 27.
        assertTrue(menu.contains("menu: §bWorldPoints (36 slots)\n  slot 0: STONE §cHome [my house ]\n"
                + "  slot 1: COMPASS §9Gate [gate ]\n"), menu);
        assertTrue(type("click 1").contains("message: §aTraveled to §bGate\nteleport: world 7.0 8.0 9.0 0.0 0.0\n"));
    }

    @Test
    void menuLeavesOutPointsWhoseItemIsMissingUnknownOrAir() throws Exception {
        // One point has no item, one a misspelt item, one air and one a real item; with no rows
        // key only Home shows, in 18 slots.
        restart("points:\n  Gone: {world: world}\n  Typo: {item: stoen}\n  Void: {item: air}\n"
                + "  Home: {item: stone, color: '&b', description: x}\n");
        assertTrue(type("/worldpoints").contains("menu: §bWorldPoints (18 slots)\n  slot 0: STONE §bHome [x]\n"));
    }

    @Test
    void tabOffersTheNamesHoldingTheText() {
        assertEquals("tab: []\n", type("tab /worldpoints"));
        type("/setpoint Home stone red x", "/setpoint Gate stone red x");
        // OM finds Home but not Gate, so matching ignores case and looks anywhere in the name.
        assertEquals("tab: [Home]\n", type("tab /worldpoints OM"));
    }

    @Test
    void removepointDeletesThePointFromTheFile() throws Exception {
        type("/setpoint Home stone red x", "/setpoint Gate stone red x");
        assertTrue(type("/delwp Home").contains("§aworld point §bHome§a removed."));
        assertNull(point("Home"));
        assertNotNull(point("Gate"));
    }

    @Test
    void helpListsTheCommands() {
        assertTrue(type("/worldpoints-help").contains("Ember WorldPoints Help"));
    }

    @Test
    void adminMenuHasTwoButtonsThatPlaySounds() {
        String menu = type("/wpadmin");
        assertTrue(menu.contains("menu: §bWorldPoints Admin (27 slots)\n  slot 0: SUNFLOWER greenAdmin Button"
                + " [this is a work in progress]\n  slot 1: EMERALD .Other Admin Button [this is a work in progress too]\n"), menu);
        assertTrue(type("click 0").contains("sound: ENTITY_ENDERMAN_TELEPORT"));
        assertTrue(type("click 1").contains("sound: BLOCK_NOTE_BLOCK_BIT"));
    }

    @Test
    void pointsOutliveARestart() throws Exception {
        type("move nether 1 2 3 0 0", "/setpoint Home stone red x");
        server.stop();
        assertTrue(printed.toString(UTF_8).endsWith("broadcast: WorldPoints Disabled!\n"));
        start();
        assertTrue(type("/wp Home").contains("teleport: nether 1.0 2.0 3.0 0.0 0.0"));
    }

    @Test
    void menusUseTheConfiguredRowsAndPage() throws Exception {
        // With rows unset the admin menu has one row of 9 slots.
        restart("{}");
        assertTrue(type("/wpadmin").contains("(9 slots)"));
        restart("rows: 1\n");
        // Ten points in an 18-slot menu leave p10 for the second page, which click 14 opens, with
        // an ARROW in slot 12.
        for (int i = 1; i <= 10; i++) type("/setpoint p" + i + " stone red x");
        assertTrue(type("/worldpoints").contains("(18 slots)\n  slot 0: STONE §cp1"));
        assertTrue(type("click 14").contains("  slot 0: STONE §cp10 [x ]\n  slot 12: ARROW"));
    }

    @Test
    void setpointRefusesBadInputAndMapsUnknownColoursToGreen() throws Exception {
        assertTrue(type("/setpoint Home stone red").contains("§6Usage: /setpoint"));
        // An unknown item, air and a name with a dot each get only the usage; a dot would act as a
        // path separator in config keys.
        for (String bad : new String[] {"Home nothing", "Void air", "a.b stone"})
            assertEquals("message: /setpoint <name> <item> <color> <description>\n", type("/setpoint " + bad + " red x"));
        // Colour names are matched with case, so Red falls back to &a.
        type("/setpoint Home stone Red x");
        assertEquals("&a", point("Home").get("color"));
        // The existing-name check ignores case, unlike travel and removal by name below.
        assertTrue(type("/setpoint HOME stone red x").contains("A WorldPoint named §bHOME §cAlready exists!"));
        assertNull(point("HOME"));
    }

    @Test
    void unknownNamesAndExtraWordsGetErrorsOrUsage() {
        assertEquals("message: /worldpoints [name]\n", type("/worldpoints Home"));
        type("/setpoint Home stone red x");
        // An unknown name prints the error and then the usage, so the command reports it was not
        // handled.
        assertEquals("message: §4[ERROR]§c an error occurred home\nmessage: /worldpoints [name]\n", type("/worldpoints home"));
        assertTrue(type("/removepoint home").contains("§cNo point found by the name §bhome"));
        assertEquals("message: /removepoint <name>\n", type("/removepoint"));
        assertEquals("message: /worldpoints-help\n", type("/worldpoints-help now"));
        assertEquals("message: /wpadmin\n", type("/wpadmin now"));
    }

    @Test
    void aSenderThatIsNotAPlayerGetsOnlyTheTravelUsage() {
        List<String> got = new ArrayList<>();
        server.dispatch(got::add, "/worldpoints");
        server.dispatch(got::add, "/setpoint Home stone red x");
        server.dispatch(got::add, "/worldpoints-help");
        // A sender that is not a player gets the travel usage once and nothing from the other two
        // commands.
        assertEquals(List.of("/worldpoints [name]"), got);
    }
}
