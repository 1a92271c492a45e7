/*
 * Main plugin class: onEnable publishes the plugin and a SpiGUI instance through static fields
 * that TabEx reads, assigns the worldpoints command to TabEx and writes the default config if none
 * exists. Its own onCommand handles the help, wpadmin, removepoint and setpoint commands, each one
 * for players only, reading and writing point entries under the config's "points" section and
 * saving the file after each change. setpoint stores the player's current location with an item, a
 * color code and a description; removepoint deletes an entry by exact name. The point menu built
 * here follows the same steps as TabEx's, and a separate admin menu holds two effect-only buttons.
 */
package com.belsara.ycs.worldpoints;

import com.samjakob.spigui.SpiGUI;
import com.samjakob.spigui.buttons.SGButton;
import com.samjakob.spigui.item.ItemBuilder;
import com.samjakob.spigui.menu.SGMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class WorldPoints extends JavaPlugin
{
    /**
     * Assigned first in onEnable; TabEx reaches the config and the server only through this field,
     * so TabEx cannot work before the plugin is enabled.
     */
    public static WorldPoints plugin;
    /**
     * Created in onEnable; the point menu and the admin menu are both built from it.
     */
    public static SpiGUI spiGUI;

    @Override
    public void onEnable() {
        plugin = this;
        // Needs worldpoints to be declared in the plugin's command descriptor, since getCommand
        // returns null for an undeclared name.
        getCommand("worldpoints").setExecutor(new TabEx());
        // Copies the bundled config.yml only when no config file exists yet, so a file that has
        // been edited is left as it is.
        saveDefaultConfig();
        spiGUI = new SpiGUI(this);
        Bukkit.broadcastMessage("§6----------------------\n| §bEmber WorldPoints Enabled§6  |\n| §bVersion: 1.6 b2                §6|\n----------------------");

    }
//cmdlistener
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Command names are compared case-insensitively and each block below is checked in turn;
        // this one opens the point menu for a player who gives no arguments.
        if (cmd.getName().equalsIgnoreCase("worldpoints"))
            if (sender instanceof Player && args.length <= 0)
            {
                openPointMenu((Player) sender);
            }
        // Help accepts no arguments; any argument returns false so Bukkit prints the usage line.
        if (cmd.getName().equalsIgnoreCase("worldpoints-help")) if (sender instanceof Player player)
        {
            if (args.length > 0)
            {
                return false;
            }
            player.sendMessage("§6--------------------------\n" +
                    "|    §aEmber WorldPoints Help\n" +
                    "§6--------------------------\n" +
                    "§a/worldpoints [/wp or /points] §b- open world point gui\n" +
                    "§a/setpoint [/wpadd or /addpoint] <name> <item> §b- set a new point\n" +
                    "§a/removepoint [/wpr, /rp, /delpoint or /delwp] <name> §b- remove a point\n" +
                    "§a/worldpoints-help [/wph or /wphelp] §b- display this dialogue\n" +
                    "§6--------------------------");
        }
        // Like help, the admin menu command rejects any argument.
        if (cmd.getName().equalsIgnoreCase("wpadmin")) if (sender instanceof Player player) {
            if (args.length > 0) {
                return false;
            }
            openMyAdminMenu(player);
        }
        if (cmd.getName().equalsIgnoreCase("removepoint")) if (sender instanceof Player player)
        {
            // Whether a point was removed; it drives the "not found" message after the loop.
            boolean removed = false;
            // Without a name the command returns false before the config is read.
            if (args.length < 1)
            {
                return false;
            }
            ConfigurationSection points = getConfig().getConfigurationSection("points");
            if (points != null)
            {
                // Keys are compared exactly, including case; setting the path to null deletes the
                // whole point entry, saveConfig writes the change to disk, and break stops the
                // scan at the first match.
                for(String pointName : points.getValues(false).keySet())
                {
                    if (!Objects.equals(args[0], pointName))
                    {
                        removed = false;
                    }
                    else
                    {
                        getConfig().set("points." + args[0], null);
                        player.playSound(player, Sound.BLOCK_NOTE_BLOCK_CHIME, 100, 1);
                        player.sendMessage("§aworld point §b" + args[0] + "§a removed.");
                        saveConfig();
                        removed = true;
                        break;
                    }
                }
                // Reached only when a points section exists; if there is none, the command ends
                // with no message.
                if (!removed)
                {
                    player.playSound(player, Sound.BLOCK_NOTE_BLOCK_DIDGERIDOO, 100, 1);
                    player.sendMessage("§cNo point found by the name §b" + args[0]);
                }
            }
        }
        if (cmd.getName().equalsIgnoreCase("setpoint")) if (sender instanceof Player player)
        {
            // Needs a name, an item, a color and at least one description word; with fewer, the
            // usage is sent and false returned.
            if (args.length < 4)
            {
               player.sendMessage("§6Usage: /setpoint <name> <item> <color> <description>");
               return false;
            }
            ConfigurationSection points = plugin.getConfig().getConfigurationSection("points");
            // Duplicates are checked against lowercased existing keys, so an existing "Spawn"
            // blocks "spawn", yet the new entry is stored under args[0] in its original case.
            String pointName = args[0].toLowerCase() ;
            List<String> pointNames = new ArrayList<>();


            // no "points" section yet means no existing names to clash with
            if (points != null) {
                for (String name : points.getValues(false).keySet()) {
                    pointNames.add(name.toLowerCase());
                }
            }
            if (pointNames.contains(pointName)) {
                player.sendMessage("§4[ERROR] §cA WorldPoint named §b" + args[0] +  " §cAlready exists!");
                player.playSound(player, Sound.BLOCK_NOTE_BLOCK_DIDGERIDOO, 100, 1);
                return false;
            }
            // An unknown item name, an item with no meta (air), or a name holding the config's path
            // separator '.' returns false before anything is broadcast or written.
            if (Material.matchMaterial(args[1]) == null || new ItemStack(Material.matchMaterial(args[1])).getItemMeta() == null || args[0].contains("."))
            {
               return false;
            }
            Location location = null;
            // The challenge sound is played through the world and the broadcast goes to every
            // online player, while the chime goes only to the sender.
            player.getWorld().playSound(player, Sound.UI_TOAST_CHALLENGE_COMPLETE, 100, 1);
            Bukkit.broadcastMessage("§aNew WorldPoint §b" + args[0] + "§a Added");
            player.playSound(player, Sound.BLOCK_NOTE_BLOCK_CHIME, 100, 1);
            // Each value is written as its own key under points.<name>, which creates the points
            // section if it is missing; coordinates and rotation come from the player's current
            // location.
            getConfig().set("points." + args[0] + ".world", player.getWorld().getName());
            getConfig().set("points." + args[0] + ".x", player.getLocation().getX());
            getConfig().set("points." + args[0] + ".y", player.getLocation().getY());
            getConfig().set("points." + args[0] + ".z", player.getLocation().getZ());
            getConfig().set("points." + args[0] + ".yaw", player.getLocation().getYaw());
            getConfig().set("points." + args[0] + ".pitch", player.getLocation().getPitch());
            // The item name is stored as typed, for example "diamond", and is matched again by
            // matchMaterial each time a menu is built.
            getConfig().set("points." + args[0] + ".item", args[1]);
            // Color names are compared exactly; each maps to a legacy '&' code, for example "aqua"
            // to "&b", and any other input, including "Aqua", falls back to "&a", the same code as
            // green.
            if (Objects.equals(args[2], "dark_red"))
            {
                getConfig().set("points." + args[0] + ".color", "&4");
            }
            else if (Objects.equals(args[2], "red"))
            {
                getConfig().set("points." + args[0] + ".color", "&c");
            }
            else if (Objects.equals(args[2], "gold"))
            {
                getConfig().set("points." + args[0] + ".color", "&6");
            }
            else if (Objects.equals(args[2], "yellow"))
            {
                getConfig().set("points." + args[0] + ".color", "&e");
            }
            else if (Objects.equals(args[2], "dark_green"))
            {
                getConfig().set("points." + args[0] + ".color", "&2");
            }
            else if (Objects.equals(args[2], "green"))
            {
                getConfig().set("points." + args[0] + ".color", "&a");
            }
            else if (Objects.equals(args[2], "aqua"))
            {
                getConfig().set("points." + args[0] + ".color", "&b");
            }
            else if (Objects.equals(args[2], "dark_aqua"))
            {
                getConfig().set("points." + args[0] + ".color", "&3");
            }
            else if (Objects.equals(args[2], "dark_blue"))
            {
                getConfig().set("points." + args[0] + ".color", "&1");
            }
            else if (Objects.equals(args[2], "blue"))
            {
                getConfig().set("points." + args[0] + ".color", "&9");
            }
            else if (Objects.equals(args[2], "light_purple"))
            {
                getConfig().set("points." + args[0] + ".color", "&d");
            }
            else if (Objects.equals(args[2], "dark_purple"))
            {
                getConfig().set("points." + args[0] + ".color", "&5");
            }
            else if (Objects.equals(args[2], "white"))
            {
                getConfig().set("points." + args[0] + ".color", "&f");
            }
            else if (Objects.equals(args[2], "gray"))
            {
                getConfig().set("points." + args[0] + ".color", "&7");
            }
            else if (Objects.equals(args[2], "dark_gray"))
            {
                getConfig().set("points." + args[0] + ".color", "&8");
            }
            else if (Objects.equals(args[2], "black"))
            {
                getConfig().set("points." + args[0] + ".color", "&0");
            }
            else
            {
                getConfig().set("points." + args[0] + ".color", "&a");
            }
            // Every word from the fourth argument on is appended with a space after it, so the
            // words "nice view" are stored as "nice view " with a trailing space.
            String descript = "";
            for (int i = 3; i < args.length; i++)
            {
                descript += args[i] + " ";
            }
            getConfig().set("points." + args[0] + ".description", descript);
            // A single save follows all the writes, so the entry reaches disk only after every key
            // is set.
            saveConfig();
        }
        // Every path that does not return earlier reports success, including unknown command names
        // and non-player senders, so Bukkit prints no usage text for them.
        return true;
    }
    /**
     * Builds one button per configured point, the same way TabEx.openPointMenu does, using
     * this plugin's config.
     */
    public void openPointMenu(Player player) {
        // Menu height follows the same rows setting that TabEx uses.
        SGMenu pointMenu = spiGUI.create("§bWorldPoints", getConfiguredRows());
        ConfigurationSection points = getConfig().getConfigurationSection("points");
        if(points != null)
        {
            for(String pointName : points.getValues(false).keySet())
            {
                double x = getConfig().getDouble("points." + pointName + ".x");
                double y = getConfig().getDouble("points." + pointName + ".y");
                double z = getConfig().getDouble("points." + pointName + ".z");
                float yaw = (float) getConfig().getDouble("points." + pointName + ".yaw");
                float pitch = (float) getConfig().getDouble("points." + pointName + ".pitch");
                String item = getConfig().getString("points." + pointName + ".item");
                String world = getConfig().getString("points." + pointName + ".world");
                String lore = getConfig().getString("points." + pointName + ".description");
                String color = getConfig().getString("points." + pointName + ".color");
                // A point with a missing or unknown item, or with an item that has no meta, is
                // skipped and gets no button.
                if(item == null || Material.matchMaterial(item) == null) continue;
                ItemStack itemStack = new ItemStack(Material.matchMaterial(item));
                ItemMeta itemMeta = itemStack.getItemMeta();
                if(itemMeta == null) continue;
                String coloredName = ChatColor.translateAlternateColorCodes('&', color + pointName);
                itemMeta.setDisplayName(pointName);
                itemStack.setItemMeta(itemMeta);

//creates the list of points


                SGButton pointButton = new SGButton(
                        new ItemBuilder(itemStack).
                                lore(lore).amount(1).name(coloredName).build()
                ).withListener((InventoryClickEvent event) -> {
                    // The listener uses the values captured for its own point when the menu was
                    // built; effects go to the player the menu was opened for.
                    event.getWhoClicked().sendMessage("§aTraveled to §b" + pointName);
                    event.getWhoClicked().teleport(new Location(getServer().getWorld(world), x, y, z, yaw, pitch));
                    player.playSound(player, Sound.ENTITY_ENDERMAN_TELEPORT, 100, 1);
                    player.spawnParticle(Particle.PORTAL, player.getLocation().getX(), player.getLocation().getY() + 1, player.getLocation().getZ(), 100, .2, .3, .2, null);
                });
                pointMenu.addButton(pointButton);

            }
        }
        // The menu opens even when it holds no buttons.
        player.openInventory(pointMenu.getInventory());
    }
    /**
     * Builds a menu of two fixed buttons, a sunflower and an emerald, whose click handlers only
     * play sounds and particles to the player who opened it; no point data is read.
     */
    public void openMyAdminMenu(Player player)
    {
        SGMenu myAdminMenu = spiGUI.create("§bWorldPoints Admin", getConfiguredRows());

        ItemStack itemStack = new ItemStack(Material.matchMaterial("SUNFLOWER"));
        ItemMeta itemMeta = itemStack.getItemMeta();
        String coloredName = ChatColor.translateAlternateColorCodes('&', "greenAdmin Button");
        itemMeta.setDisplayName("Admin Button");
        itemStack.setItemMeta(itemMeta);
        SGButton adminButton = new SGButton(
                new ItemBuilder(itemStack).
                        lore("this is a work in progress").amount(1).name(coloredName).build()
        ).withListener((InventoryClickEvent event) -> {
            // Five rounds of sound and particles, each followed by a 60 ms sleep on the thread
            // running the click handler, about 300 ms in all; an interrupt is rethrown as an
            // unchecked exception.
            for (int i = 0; i < 5; i++) {
                player.playSound(player, Sound.ENTITY_ENDERMAN_TELEPORT, 100, 1);
                player.spawnParticle(Particle.PORTAL, player.getLocation().getX(), player.getLocation().getY() + 1, player.getLocation().getZ(), 100, .2, .3, .2, null);
                try {
                    TimeUnit.MILLISECONDS.sleep(60);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        ItemStack itemStack2 = new ItemStack(Material.matchMaterial("emerald"));
        ItemMeta itemMeta2 = itemStack2.getItemMeta();
        String coloredName2 = ChatColor.translateAlternateColorCodes('&', ".Other Admin Button");
        itemMeta2.setDisplayName("Admin Button");
        itemStack2.setItemMeta(itemMeta2);
        SGButton adminButton2 = new SGButton(
                new ItemBuilder(itemStack2).
                        lore("this is a work in progress too").amount(1).name(coloredName2).build()
        ).withListener((InventoryClickEvent event) -> {
            // Uses the same five-round pattern as the first button, but with the bit note at pitch
            // 2 instead of the teleport sound.
            for (int i = 0; i < 5; i++) {
                player.playSound(player, Sound.BLOCK_NOTE_BLOCK_BIT, 100, 2);
                player.spawnParticle(Particle.PORTAL, player.getLocation().getX(), player.getLocation().getY() + 1, player.getLocation().getZ(), 100, .2, .3, .2, null);
                try {
                    TimeUnit.MILLISECONDS.sleep(60);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

        });
        myAdminMenu.addButton(adminButton);
        myAdminMenu.addButton(adminButton2);
        player.openInventory(myAdminMenu.getInventory());
    }

    @Override
    public void onDisable() {

        // Broadcast to all online players on disable; nothing is saved here because each command
        // already saved its own change.
        Bukkit.broadcastMessage("WorldPoints Disabled!");
    }
    /**
     * Reads rows from this plugin's config, using 1 when the key is absent.
     */
    private int getConfiguredRows() {
        return getConfig().getInt("rows", 1);
    }

}
