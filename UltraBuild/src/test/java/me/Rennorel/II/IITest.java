package me.Rennorel.II;

import static org.junit.Assert.*;

import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.PluginManager;
import org.junit.Before;
import org.junit.Test;

public class IITest {
	static final String ON = ChatColor.YELLOW + "UltraBuild is now enabled !";
	static final String OFF = ChatColor.YELLOW + "UltraBuild is now disabled !";
	static final String REFUSED = ChatColor.RED + "You do not have permission to use UltraBuild !";
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh server and plug-in list.
	 */
	final PluginManager pm = new Server().getPluginManager();
	II plugin;

	/**
	 * Keeps only the latest message instead of printing it.
	 */
	static class TestPlayer extends Player {
		String message;

		TestPlayer(String name, boolean op) {
			super(name);
			setOp(op);
		}

		public void sendMessage(String message) {
			this.message = message;
		}
	}

	@Before
	public void cleanServerFolder() throws Exception {
		// Made first because Files.walk throws on a missing folder; the walk also includes plugins
		// itself, so the folder is made again afterwards.
		new File("plugins").mkdir();
		try (var paths = Files.walk(Path.of("plugins"))) {
			// Reverse order deletes children before their folders, which must be empty to be
			// deleted.
			paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		new File("plugins").mkdir();
		// A static field outlives each plug-in instance, so a handler set in one test would
		// otherwise decide permissions in the next.
		II.Permissions = null;
	}

	/**
	 * The file is written before the plug-in loads, so its first read of the config finds it.
	 */
	void enable(String folder, String config) throws Exception {
		new File("plugins/" + folder).mkdir();
		Files.writeString(Path.of("plugins/" + folder + "/config.yml"), config);
		enable();
	}

	void enable() throws Exception {
		plugin = (II) pm.loadPlugin(new File("classes"));
		plugin.onEnable();
	}

	/**
	 * A command that sends nothing leaves the previous message to be returned.
	 */
	String command(TestPlayer player, String line) {
		pm.dispatchCommand(player, line);
		return player.message;
	}

	/**
	 * Unlike the console loop in Server, no item is taken off afterwards, so any change in the
	 * amount comes from the plug-in.
	 */
	int place(Player player) {
		pm.callEvent(new BlockPlaceEvent(player));
		return player.getInventory().getItemInHand().getAmount();
	}

	BlockDamageEvent hit(Player player, Material material) {
		BlockDamageEvent event = new BlockDamageEvent(player, new Block(material));
		pm.callEvent(event);
		return event;
	}

	boolean hurt(Player player) {
		EntityDamageEvent event = new EntityDamageEvent(player);
		pm.callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void enableWritesDefaultConfigAndWorlds() throws Exception {
		enable();
		assertEquals("permissions:\n  enabled: true\ninstantbreak:\n  enabled: true\nblocksdrop:\n  enabled: false\n"
				+ "godmod:\n  enabled: true\ninfiniteitems:\n  enabled: true\n", Files.readString(Path.of("plugins/UltraBuild/config.yml")));
		assertTrue(Files.readAllLines(Path.of("plugins/UltraBuild/World.txt")).contains("world=true"));
	}

	@Test
	public void ubonAndUboffSwitchEveryEffect() throws Exception {
		enable();
		TestPlayer steve = new TestPlayer("Steve", true);
		assertEquals(ON, command(steve, "ubon"));
		// Its reply is not checked; the checks below show that a repeat does not switch the
		// effects off.
		command(steve, "ubon");
		// The hand starts at 64 and nothing here subtracts, so 65 means the plug-in added one.
		assertEquals(65, place(steve));
		BlockDamageEvent stone = hit(steve, Material.STONE);
		assertTrue(stone.getInstaBreak() && stone.getBlock().getType() == Material.AIR);
		assertTrue(hurt(steve));

		assertEquals(OFF, command(steve, "uboff"));
		command(steve, "uboff");
		steve.getInventory().getItemInHand().setAmount(64);
		assertEquals(64, place(steve));
		assertFalse(hit(steve, Material.STONE).getInstaBreak());
		assertFalse(hurt(steve));
	}

	@Test
	public void refusedWithoutOpOrInAWorldNotSet() throws Exception {
		enable();
		TestPlayer alex = new TestPlayer("Alex", false);
		TestPlayer steve = new TestPlayer("Steve", true);
		steve.setWorld(new World("nether"));
		assertEquals(REFUSED, command(alex, "ubon"));
		assertEquals("UltraBuild is not enabled in this world !", command(steve, "ubon"));
		assertFalse(plugin.enabled(alex) || plugin.enabled(steve));
	}

	@Test
	public void permissionsPluginNodeDecidesNotOp() throws Exception {
		pm.addPlugin("Permissions", new Permissions());
		enable("Permissions", "Alex:\n  ultrabuild:\n    use: true\n");
		// With Permissions registered, its config decides: Alex, listed there, gets in without op,
		// and op alone does not let Steve in.
		assertEquals(ON, command(new TestPlayer("Alex", false), "ubon"));
		assertEquals(REFUSED, command(new TestPlayer("Steve", true), "ubon"));
	}

	@Test
	public void bedrockKeptForEveryoneAndBlocksdropLeavesBlockToDrop() throws Exception {
		enable("UltraBuild", "blocksdrop:\n  enabled: true\n");
		TestPlayer steve = new TestPlayer("Steve", true);
		command(steve, "ubon");
		assertEquals(Material.STONE, hit(steve, Material.STONE).getBlock().getType());
		BlockDamageEvent bedrock = hit(steve, Material.BEDROCK);
		assertTrue(bedrock.isCancelled());
		assertEquals(Material.BEDROCK, bedrock.getBlock().getType());
		// Alex never ran ubon, yet the bedrock hit is still cancelled.
		assertTrue(hit(new Player("Alex"), Material.BEDROCK).isCancelled());
	}

	@Test
	public void switchesInConfigLetAnyoneInAndTurnEffectsOff() throws Exception {
		enable("UltraBuild", "permissions:\n  enabled: false\ninstantbreak:\n  enabled: false\n"
				+ "godmod:\n  enabled: false\ninfiniteitems:\n  enabled: false\n");
		TestPlayer alex = new TestPlayer("Alex", false);
		assertEquals(ON, command(alex, "ubon"));
		assertTrue(plugin.enabled(alex));
		assertEquals(64, place(alex));
		assertFalse(hit(alex, Material.STONE).getInstaBreak());
		assertFalse(hurt(alex));
		assertEquals(OFF, command(alex, "uboff"));
		assertFalse(plugin.enabled(alex));
	}
}
