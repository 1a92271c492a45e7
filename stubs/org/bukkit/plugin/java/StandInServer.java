// Stand-in for the Minecraft server, for running WorldPoints here; see README. It loads the plug-in
// from plugin.yml, holds one player and reads what that player types from standard input.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class StandInServer implements Server, PluginManager {
    private final PrintStream out;
    private final JavaPlugin plugin;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    public final StandInPlayer player = new StandInPlayer();

    /** Loads the plug-in that plugin.yml names, with its data folder, and enables it. */
    public StandInServer(File dataFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = dataFolder;
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, entry) -> {
            PluginCommand command = new PluginCommand(name, (String) entry.get("usage"), plugin);
            commands.put(name, command);
            for (Object alias : (List<Object>) entry.getOrDefault("aliases", List.of())) commands.put((String) alias, command);
        });
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins/WorldPoints"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.type(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    /** One typed line: "/command words…", "tab /command words…", "click SLOT" or "move WORLD X Y Z YAW PITCH". */
    public void type(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "tab" -> out.println("tab: " + tabComplete(line.trim().substring(4)));
            case "click" -> click(Integer.parseInt(words[1]));
            case "move" -> player.location = new Location(getWorld(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]));
            default -> dispatch(player, line.trim());
        }
    }

    /** Runs a "/command words…" line as the sender typed it. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private List<String> tabComplete(String line) {
        String[] words = line.substring(1).split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void click(int slot) {
        if (player.view == null) {
            out.println("no menu is open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player.view, player, slot);
        // Handlers run in listener and reflection order, ignoring EventPriority, which Bukkit uses
        // to order them; a handler's exception ends the loop, where Bukkit logs it and goes on.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    @Override
    public World getWorld(String name) {
        // Makes a world for any name asked; Bukkit's getWorld gives null for a world that is not
        // loaded.
        return worlds.computeIfAbsent(name, StandInWorld::new);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public int broadcastMessage(String message) {
        out.println("broadcast: " + message);
        // Always 1; Bukkit returns how many recipients got the message.
        return 1;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Menu(owner, size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Ignores the owning plug-in and whether it is enabled; Bukkit registers handlers per
        // plug-in and refuses one that is not enabled.
        listeners.add(listener);
    }

    private class StandInWorld implements World {
        private final String name;

        StandInWorld(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Only prints the sound name; position, volume and pitch are ignored.
         */
        public void playSound(Entity entity, Sound sound, float volume, float pitch) {
            out.println("sound: " + sound);
        }
    }

    private class Menu implements Inventory {
        private final InventoryHolder holder;
        private final String title;
        private ItemStack[] items;

        Menu(InventoryHolder holder, int size, String title) {
            this.holder = holder;
            this.title = title;
            items = new ItemStack[size];
        }

        public InventoryHolder getHolder() { return holder; }
        public int getSize() { return items.length; }
        public void setItem(int slot, ItemStack item) { items[slot] = item; }
        public ItemStack[] getContents() { return items.clone(); }

        /** SpiGUI turns a page this way, so the new page is shown. */
        public void setContents(ItemStack[] items) {
            this.items = items.clone();
            show();
        }

        void show() {
            out.println("menu: " + title + " (" + items.length + " slots)");
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] == null) continue;
                ItemMeta meta = items[slot].getItemMeta();
                out.println("  slot " + slot + ": " + items[slot].getType() + " " + meta.getDisplayName() + " " + meta.getLore());
            }
        }
    }

    public class StandInPlayer implements Player {
        private Location location = new Location(StandInServer.this.getWorld("world"), 0, 64, 0, 0, 0);
        private InventoryView view;

        public void sendMessage(String message) {
            out.println("message: " + message);
        }

        public boolean teleport(Location to) {
            location = to;
            out.println("teleport: " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
            // Always succeeds; Bukkit's teleport returns false when the move fails or is
            // cancelled.
            return true;
        }

        public Location getLocation() { return location; }
        public World getWorld() { return location.getWorld(); }

        public void playSound(Entity entity, Sound sound, float volume, float pitch) {
            out.println("sound: " + sound);
        }

        public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, T data) {
            out.println("particles: " + count + " " + particle);
        }

        public InventoryView openInventory(Inventory inventory) {
            Menu menu = (Menu) inventory;
            view = new InventoryView(menu, menu.title);
            menu.show();
            return view;
        }

        /**
         * Null until a menu opens; Bukkit's never gives null, returning the player's own inventory
         * view instead.
         */
        public InventoryView getOpenInventory() { return view; }
    }
}
