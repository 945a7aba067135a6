/*
 * Builds a table from action ids to a pair of ControllerKey values and stores it as JSON in
 * config/gamepad_plus. Client setup registers every KeyMapping in the game's list plus a fixed
 * list of extra gamepad_plus ids, all unbound. It then either writes defaults to a new file or
 * merges an existing file in. The three public collections share the same ids: keyMappings holds
 * each pair, ControllerKeyMappingKeyClass holds the game's KeyMapping or null, and
 * ControllerKeyMappingList keeps registration order.
 */
package nimble.gamepad_plus.controller;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Tuple;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "gamepad_plus", bus = Mod.EventBusSubscriber.Bus.MOD ,value = Dist.CLIENT)
public class ControllerKeyMapping {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static File ControllerKeyMappingFile = null;

	/**
	 * NULL is an ordinary constant that fills an unused slot of a pair; it is not a Java null.
	 */
	public enum ControllerKey{
		L3, R3, A, B, X, Y, LB, RB, BACK, START, GUIDE, DPAD_UP, DPAD_RIGHT, DPAD_DOWN, DPAD_LEFT, RT, LT, NULL
	}
	public enum ControllerValue{
		RIGHT_AXIS, LEFT_AXIS, RT, LT
	}

	/**
	 * loadDataFile replaces this map as a whole, so read it through the field rather than keeping
	 * a reference.
	 */
	public static Map<String, Tuple<ControllerKey, ControllerKey>> keyMappings = new HashMap<>();
	/**
	 * Ids registered from otherNames map to null here, so callers must handle a missing
	 * KeyMapping.
	 */
	public static Map<String, KeyMapping> ControllerKeyMappingKeyClass = new HashMap<>();
	/**
	 * Ids appear in registration order: first the game's KeyMappings in array order, then
	 * otherNames.
	 */
	public static List<String> ControllerKeyMappingList = new ArrayList<>();

	/**
	 * These ids are pruned from a loaded file. None of them is registered, so the merge never adds
	 * them back.
	 */
	private static final List<String> KeyBindingsToRemove = List.of(
		"gamepad_plus.key.screen.creative.next_tab"
	);

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// enqueueWork runs the lambda on the main thread after the parallel setup stage.
		event.enqueueWork(() -> {
			// This must run before loading, because the merge adds any registered id the file
			// lacks and setDefaultData writes over these entries.
			setControllerKeyMapping();

			File modDataFolder = new File(FMLPaths.GAMEDIR.get().toFile(), "config/gamepad_plus");
			if (!modDataFolder.exists()) {
				modDataFolder.mkdir();
			}
			ControllerKeyMappingFile = new File(modDataFolder, "controller_key_mapping.data");
			if (!ControllerKeyMappingFile.exists()) {
				try {
					// If this throws, nothing is written and keyMappings keeps the unbound entries
					// from registration.
					new FileWriter(ControllerKeyMappingFile).close();
					setDefaultData();
				} catch (IOException e) {
					System.err.println("Errore durante la scrittura del file:");
					e.printStackTrace();
				}
			} else {
				loadDataFile();
			}
		});
	}

	public static void setControllerKeyMapping() {
		Minecraft mc = Minecraft.m_91087_();

		// A second call would append every id to ControllerKeyMappingList again, while the two
		// maps would just overwrite their entries.
		for (KeyMapping km : mc.f_91066_.f_92059_) {
			String id = km.m_90860_();
			String keyName = km.getKey().m_84875_().getString();
			System.out.println("KeyMapping: " + id + " -> " + keyName);
			// Every id starts with NULL in both slots until the defaults or the file fill it.
			keyMappings.put(id, new Tuple<>(ControllerKey.NULL, ControllerKey.NULL));
			ControllerKeyMappingKeyClass.put(id, km);
			ControllerKeyMappingList.add(id);
		}

		List<String> otherNames = List.of(
			"gamepad_plus.key.hotbar.scrollright",
			"gamepad_plus.key.hotbar.scrollleft",
			"gamepad_plus.key.pause_screen",
			"gamepad_plus.key.screen.close",
			"gamepad_plus.key.screen.select",
			"gamepad_plus.key.screen.pick_half",
			"gamepad_plus.key.screen.quick_move",
			"gamepad_plus.key.screen.quick_navigate_up",
			"gamepad_plus.key.screen.quick_navigate_down",
			"gamepad_plus.key.screen.quick_navigate_left",
			"gamepad_plus.key.screen.quick_navigate_right",
			"gamepad_plus.key.screen.creative.next_page",
			"gamepad_plus.key.screen.creative.previous_page"
		);

		for (String key : otherNames) {
			keyMappings.put(key, new Tuple<>(ControllerKey.NULL, ControllerKey.NULL));
			ControllerKeyMappingKeyClass.put(key, null);
			ControllerKeyMappingList.add(key);
			System.out.println("KeyMapping: " + key);
		}
	}

	public static void setDefaultData(){
		// Only the ids listed here change; any other registered id keeps NULL in both slots.
		keyMappings.put("key.attack", new Tuple<>(ControllerKey.RT, ControllerKey.NULL));
		keyMappings.put("key.use", new Tuple<>(ControllerKey.LT, ControllerKey.NULL));
		keyMappings.put("key.jump", new Tuple<>(ControllerKey.A, ControllerKey.NULL));
		keyMappings.put("key.sneak", new Tuple<>(ControllerKey.R3, ControllerKey.NULL));
		keyMappings.put("key.sprint", new Tuple<>(ControllerKey.NULL, ControllerKey.NULL));
		keyMappings.put("key.drop", new Tuple<>(ControllerKey.B, ControllerKey.NULL));
		keyMappings.put("key.inventory", new Tuple<>(ControllerKey.Y, ControllerKey.NULL));
		keyMappings.put("key.chat", new Tuple<>(ControllerKey.NULL, ControllerKey.NULL));
		keyMappings.put("key.playerlist", new Tuple<>(ControllerKey.BACK, ControllerKey.NULL));
		keyMappings.put("key.togglePerspective", new Tuple<>(ControllerKey.L3, ControllerKey.NULL));
		keyMappings.put("key.swapOffhand", new Tuple<>(ControllerKey.X, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.hotbar.scrollright", new Tuple<>(ControllerKey.RB, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.hotbar.scrollleft", new Tuple<>(ControllerKey.LB, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.pause_screen", new Tuple<>(ControllerKey.START, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.close", new Tuple<>(ControllerKey.B, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.select", new Tuple<>(ControllerKey.A, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.pick_half", new Tuple<>(ControllerKey.X, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.quick_move", new Tuple<>(ControllerKey.Y, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.quick_navigate_up", new Tuple<>(ControllerKey.DPAD_UP, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.quick_navigate_down", new Tuple<>(ControllerKey.DPAD_DOWN, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.quick_navigate_left", new Tuple<>(ControllerKey.DPAD_LEFT, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.quick_navigate_right", new Tuple<>(ControllerKey.DPAD_RIGHT, ControllerKey.NULL));
		// This is the only default that sets both slots of the pair.
		keyMappings.put("gamepad_plus.key.screen.open_settings", new Tuple<>(ControllerKey.BACK, ControllerKey.R3));
		keyMappings.put("gamepad_plus.key.screen.creative.next_page", new Tuple<>(ControllerKey.RB, ControllerKey.NULL));
		keyMappings.put("gamepad_plus.key.screen.creative.previous_page", new Tuple<>(ControllerKey.LB, ControllerKey.NULL));

		// The defaults are written immediately and replace whatever the file held.
		saveDataFile();
	}
	public static void saveDataFile(){
		try {
			FileWriter fileWriter = new FileWriter(ControllerKeyMappingFile);
			fileWriter.write(GSON.toJson(keyMappings));
			fileWriter.flush();
			fileWriter.close();
			System.out.println(GSON.toJson(keyMappings));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Merges the file with the registered ids: file values win, missing ids are added, obsolete
	 * ids removed, and the file is rewritten only if something changed. A file that can't be read
	 * (empty, or not valid data) gets the defaults back.
	 */
	public static void loadDataFile() {
		try {
			Type mapType = new TypeToken<Map<String, Tuple<ControllerKey, ControllerKey>>>() {}.getType();
			// Entries for ids that are not registered are kept, since only KeyBindingsToRemove is
			// pruned.
			Map<String, Tuple<ControllerKey, ControllerKey>> FileControllerKeyMapping = GSON.fromJson(Files.readString(ControllerKeyMappingFile.toPath(), StandardCharsets.UTF_8), mapType);
			boolean cambiamenti = false;

			// Aggiungi nuovi keyMappings mancanti in fileControllerKeyMapping
			for (String key : keyMappings.keySet()) {
				// Example: with key.attack and key.jump registered and a file holding only
				// key.jump set to X, key.attack is added with its in-memory pair. That pair is
				// NULL, NULL from registration, because defaults are not applied on this path.
				// key.jump keeps X, and the file is rewritten.
				if (!FileControllerKeyMapping.containsKey(key)) {
					FileControllerKeyMapping.put(key, keyMappings.get(key));
					cambiamenti = true;
				}
			}

			// Rimuovi elementi obsoleti da fileControllerKeyMapping
			for (String key : KeyBindingsToRemove) {
				if (FileControllerKeyMapping.containsKey(key)) {
					FileControllerKeyMapping.remove(key);
					cambiamenti = true;
				}
			}

			// Aggiorna la mappa locale
			keyMappings = FileControllerKeyMapping;

			// Se ci sono cambiamenti, salva su disco
			if (cambiamenti) {
				saveDataFile();
			}
		} catch (Exception e){
			// Any failure, including a malformed file, overwrites the file with defaults and loses
			// its previous contents.
			setDefaultData();
		}
	}
}
