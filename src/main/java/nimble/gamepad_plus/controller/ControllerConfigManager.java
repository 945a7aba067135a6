/*
 * Keeps one ControllerConfig of controller settings and stores it as pretty-printed JSON under the
 * game's config/gamepad_plus folder. Client setup fixes the file's location. A missing file is
 * created and filled with the built-in defaults, and an existing file replaces the in-memory
 * config. saveDataFile and loadDataFile both rely on that setup having set the file first.
 */
package nimble.gamepad_plus.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "gamepad_plus", bus = Mod.EventBusSubscriber.Bus.MOD ,value = Dist.CLIENT)
public class ControllerConfigManager {
    /**
     * Pretty printing puts one field per line in the saved file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
	/**
	 * Stays null until client setup runs, so a save before then fails inside saveDataFile and is
	 * only printed.
	 */
	private static File ControllerConfigFile = null;
    
	/**
	 * loadDataFile replaces this object as a whole, so callers should read the field each time
	 * instead of keeping an old instance.
	 */
	public static ControllerConfig controllerConfig = new ControllerConfig();

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
		event.enqueueWork(() -> {
            File modDataFolder = new File(FMLPaths.GAMEDIR.get().toFile(), "config/gamepad_plus");
            if (!modDataFolder.exists()) {
                // mkdir creates only the last folder, so this needs the config folder to exist
                // already.
                modDataFolder.mkdir();
            }

            ControllerConfigFile = new File(modDataFolder, "controller_config.data");
            if (!ControllerConfigFile.exists()) {
				try {
					new FileWriter(ControllerConfigFile).close();
					// The new file receives the field defaults of the freshly built
					// ControllerConfig.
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

    public static void setDefaultData(){
    	saveDataFile();
    }
	public static void saveDataFile(){
		try {
			FileWriter fileWriter = new FileWriter(ControllerConfigFile);
			fileWriter.write(GSON.toJson(controllerConfig));
			fileWriter.flush();
			fileWriter.close();
			System.out.println(GSON.toJson(controllerConfig));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * On any read or parse failure, or an empty file, the current controllerConfig is kept unchanged.
	 */
	public static void loadDataFile() {
		try {
			// Gson builds the object with its no-argument constructor, so a key missing from the
			// file keeps its field default. For example, a file holding only controller_id still
			// gives deadzones of 0.1.
			ControllerConfig letto = GSON.fromJson(Files.readString(ControllerConfigFile.toPath(), StandardCharsets.UTF_8), ControllerConfig.class);
			if (letto != null) controllerConfig = letto;
		} catch (Exception ignored){}
	}

    /**
     * The field names are the JSON keys, so renaming a field makes existing files fall back to
     * that field's default.
     */
    public static class ControllerConfig {
	    public short controller_id = 0;
	    public double joystick_left_deadzone = 0.1;
	    public double joystick_right_deadzone = 0.1;
	    public double joystick_camera_sensitivity = 1;
	    public double joystick_gui_sensitivity = 1;
	    public boolean joystick_left_x_inverted = false;
	    public boolean joystick_left_y_inverted = false;
	    public boolean joystick_right_x_inverted = false;
	    public boolean joystick_right_y_inverted = false;
	    public boolean joystick_inverted = false;
	}
}
