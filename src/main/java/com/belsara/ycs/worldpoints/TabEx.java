/*
 * Handles the worldpoints command and its tab completion by reading point entries stored under the
 * config's "points" section, each keyed by point name with world, x, y, z, yaw, pitch, item,
 * description and color values. With a name argument onCommand teleports the player straight to
 * that point; without one it builds a SpiGUI menu in which each point with a usable item becomes a
 * button that teleports on click. The command, the completer and the menu all read
 * WorldPoints.plugin and WorldPoints.spiGUI, which are set in WorldPoints.onEnable.
 */
package com.belsara.ycs.worldpoints;

import com.samjakob.spigui.buttons.SGButton;
import com.samjakob.spigui.item.ItemBuilder;
import com.samjakob.spigui.menu.SGMenu;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered by WorldPoints.onEnable as the executor of the worldpoints command; the plugin's
 * other commands are handled in WorldPoints.onCommand.
 */
public class TabEx implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Non-player senders get false, which makes Bukkit show the command's usage text.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("worldpoints") && sender instanceof Player) {
            if (args.length > 0) {
                ConfigurationSection points = WorldPoints.plugin.getConfig().getConfigurationSection("points");
                if(points == null) return false;
                String pointName = args[0];
                // Membership is an exact, case-sensitive match on top-level keys: with a stored
                // point "Spawn", /worldpoints spawn reports an error even though tab completion
                // offers Spawn.
                List<String> pointNames = new ArrayList<>(points.getValues(false).keySet());
                if (!pointNames.contains(pointName)) {
                    player.sendMessage("§4[ERROR]§c an error occurred " + pointName);
                    return false;
                }
                // A missing numeric key reads as 0.0; yaw and pitch are saved by setpoint as
                // floats, read here as doubles and narrowed back to float.
                double x = WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".x");
                double y = WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".y");
                double z = WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".z");
                float yaw = (float) WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".yaw");
                float pitch = (float) WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".pitch");
                String world = WorldPoints.plugin.getConfig().getString("points." + pointName + ".world");
                // The world is looked up by its saved name on every use, so the point goes to
                // whichever loaded world currently has that name.
                player.teleport(new Location(WorldPoints.plugin.getServer().getWorld(world), x, y, z, yaw, pitch));
                player.sendMessage("§aTraveled to §b" + pointName);
                player.playSound(player, Sound.ENTITY_ENDERMAN_TELEPORT, 100, 1);
                // The burst is 100 portal particles one block above the player's feet with spread
                // 0.2, 0.3, 0.2, using the location read after the teleport call.
                player.spawnParticle(Particle.PORTAL, player.getLocation().getX(), player.getLocation().getY() + 1, player.getLocation().getZ(), 100, .2, .3, .2, null);
                return true;
            }
            // With no arguments the command opens the point menu instead and reports success.
            openPointMenu(player);
            return true;

        }
        return false;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The returned list is never null: a missing points section yields an empty list, so no
        // suggestions are offered.
        List<String> tabComplete = new ArrayList<>();

        ConfigurationSection points = WorldPoints.plugin.getConfig().getConfigurationSection("points");
        if(points == null) return tabComplete;

        // Only the first argument filters, and with none the empty string matches every name; the
        // test is a case-insensitive substring, so typing "sp" offers both "Spawn" and "Hospital".
        String tabString = "";
        if(args.length > 0)
            tabString = args[0];
        for(String pointName : points.getValues(false).keySet()) {
            if(pointName.toLowerCase().contains(tabString.toLowerCase())) {
                tabComplete.add(pointName);
            }
        }
        return tabComplete;
    }

    /**
     * Menu height comes from the config's rows value, 1 when the key is absent.
     */
    private int getConfiguredRows() {
        return WorldPoints.plugin.getConfig().getInt("rows", 1);
    }
    /**
     * Builds a new menu on every call, adding buttons in the order the config section returns its
     * keys.
     */
    public void openPointMenu(Player player) {

        SGMenu pointMenu = WorldPoints.spiGUI.create("§bWorldPoints", getConfiguredRows());
        // SpiGUI 1.3.1 leaves paging off for each new menu; without it points past the first page
        // cannot be reached.
        pointMenu.setAutomaticPaginationEnabled(true);
        ConfigurationSection points = WorldPoints.plugin.getConfig().getConfigurationSection("points");
        if(points != null) {
            for(String pointName : points.getValues(false).keySet()) {
                double x = WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".x");
                double y = WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".y");
                double z = WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".z");
                float yaw = (float) WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".yaw");
                float pitch = (float) WorldPoints.plugin.getConfig().getDouble("points." + pointName + ".pitch");
                String item = WorldPoints.plugin.getConfig().getString("points." + pointName + ".item");
                String world = WorldPoints.plugin.getConfig().getString("points." + pointName + ".world");
                String lore = WorldPoints.plugin.getConfig().getString("points." + pointName + ".description");
                String color = WorldPoints.plugin.getConfig().getString("points." + pointName + ".color");
                // A point whose stored item is missing, unknown or has no meta (air), as a config
                // edit can leave it, gets no button.
                if(item == null || Material.matchMaterial(item) == null) continue;
                // matchMaterial is called a second time; the check above has already ensured the
                // result is non-null.
                ItemStack itemStack = new ItemStack(Material.matchMaterial(item));
                ItemMeta itemMeta = itemStack.getItemMeta();
                if(itemMeta == null) continue;
                // The stored code such as "&b" is prefixed and translated to a section-sign color;
                // a null color puts the literal text "null" in front of the name.
                String coloredName = ChatColor.translateAlternateColorCodes('&', color + pointName);
                itemMeta.setDisplayName(pointName);
                itemStack.setItemMeta(itemMeta);

//creates the list of points


                SGButton pointButton = new SGButton(
                        new ItemBuilder(itemStack).
                                lore(lore).amount(1).name(coloredName).build()
                ).withListener((InventoryClickEvent event) -> {
                    // The listener captures this iteration's coordinates and world name, so config
                    // edits made later do not change a menu already built; the message and
                    // teleport go to the clicking entity, while the sound and particles go to the
                    // player the menu was opened for.
                    event.getWhoClicked().sendMessage("§aTraveled to §b" + pointName);
                    event.getWhoClicked().teleport(new Location(WorldPoints.plugin.getServer().getWorld(world), x, y, z, yaw, pitch));
                    player.playSound(player, Sound.ENTITY_ENDERMAN_TELEPORT, 100, 1);
                    player.spawnParticle(Particle.PORTAL, player.getLocation().getX(), player.getLocation().getY() + 1, player.getLocation().getZ(), 100, .2, .3, .2, null);
                });
                pointMenu.addButton(pointButton);

            }
        }
        // The menu opens even when no point qualifies, showing an empty inventory.
        player.openInventory(pointMenu.getInventory());
    }
}
