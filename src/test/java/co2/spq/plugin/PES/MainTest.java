/*
 * Loads the plugin from target/classes into a fresh server over a temporary folder for each test,
 * feeds it console lines, and checks what gets printed and what appears under
 * plugins/PlayerEventSave. start must run first in every test, because type, disable and data
 * depend on the server and folder it sets up. type clears the captured output before each batch,
 * so its result holds only what those lines printed. Most tests walk LOGS row by row, pairing each
 * toggle argument with its config key, an event-firing console line, its log file and the expected
 * entry.
 */
package co2.spq.plugin.PES;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plugin through the stand-in server, loaded from target/classes as the server loads its jar. */
class MainTest {

   /** Each log: its /pes argument, config key, a console line that fires its event, its file, and the entry. */
   private static final String[][] LOGS = {
      {"msg", "EnableMessage", "Steve chat hello all", "messageLog.yml", "  <Steve> hello all"},
      {"cmd", "EnableCommand", "Steve /spawn now", "commandLog.yml", "  <Steve> /spawn now"},
      {"drop", "EnableDrop", "Steve drop STONE Rock", "dropLog.yml", "SteveDropped: Rock(STONE)"},
      {"pick", "EnablePick", "Steve pick DIAMOND Shiny Gem", "pickLog.yml", "StevePickup: Shiny Gem(DIAMOND)"},
      {"build", "EnableBuild", "Steve place STONE 10 64 -3", "buildLog.yml", "StevePlace STONE in world:10,64,-3"},
      {"destory", "EnableDestory", "Steve break DIRT 10 63 -3", "destoryLog.yml", "SteveBreak DIRT in world:10,63,-3"},
   };

   @TempDir
   Path folder;
   /**
    * The server's console and its players all print into this one buffer, through the autoflushing
    * PrintStream built in start.
    */
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();
   private Server server;

   private String start() throws Exception {
      server = new Server(folder.toFile(), new PrintStream(out, true));
      server.load(new File("target/classes"));
      // Everything printed while enabling, which is the banner checked in the first test.
      return out.toString();
   }

   /** Types the console lines and returns what they print. */
   private String type(String... lines) {
      out.reset();
      for (String line : lines) {
         server.handle(line);
      }
      return out.toString();
   }

   /**
    * data("") resolves to the plugin's data folder itself, which is how the next test creates it
    * before enabling.
    */
   private Path data(String name) {
      return folder.resolve("plugins/PlayerEventSave/" + name);
   }

   private String read(String name) throws IOException {
      return Files.readString(data(name));
   }

   @Test
   void enableMakesConfigAndEmptyLogs() throws Exception {
      String banner = start();
      assertTrue(banner.contains("PlayerEventSave") && banner.contains("Enabled") && banner.contains("Version.1.0"), banner);
      // The config on disk must be an exact copy of the one packaged next to the classes.
      assertEquals(Files.readString(Path.of("target/classes/config.yml")), read("config.yml"));
      for (String[] log : LOGS) {
         assertEquals("", read(log[3]));
      }
   }

   @Test
   void enableKeepsExistingConfigAndLogLines() throws Exception {
      // Files written before start must survive enabling untouched, and with EnableMessage false
      // the chat line adds nothing to messageLog.yml.
      Files.createDirectories(data(""));
      Files.writeString(data("config.yml"), "EnableMessage: false\n");
      Files.writeString(data("messageLog.yml"), "old line\n");
      start();
      type("Steve chat hi");
      assertEquals("EnableMessage: false\n", read("config.yml"));
      assertEquals("old line\n", read("messageLog.yml"));
   }

   @Test
   void disablePrintsBanner() throws Exception {
      start();
      out.reset();
      server.disable();
      assertTrue(out.toString().contains("Disabled") && out.toString().contains("Version.1.0"), out.toString());
   }

   @Test
   void helpForNoOrUnknownArgument() throws Exception {
      start();
      for (String line : new String[] {"console /pes", "console /pes what"}) {
         String help = type(line);
         // Splitting on the usage prefix yields one more piece than there are matches, so 7 means
         // seven usage lines: six logs plus reload.
         assertEquals(7, help.split("\\[System\\] Usage: /pes ").length - 1, help);
         for (String[] log : LOGS) {
            assertTrue(help.contains("/pes " + log[0] + " "), help);
         }
         assertTrue(help.contains("/pes reload    ReloadPlugin"), help);
      }
   }

   @Test
   void playerWithoutPermissionIsRefused() throws Exception {
      start();
      String said = type("Steve /pes msg", "Steve /pes");
      // The test player has no permission, so both the toggle and the bare /pes are refused, and
      // the config keeps EnableMessage true.
      assertEquals(2, said.split("You don't have permission playereventsave.use").length - 1, said);
      assertFalse(said.contains("Usage") || said.contains("Success"), said);
      assertTrue(read("config.yml").contains("EnableMessage: true"));
      type("Steve chat still logged");
      assertTrue(read("messageLog.yml").contains("still logged"));
   }

   @Test
   void toggleFlipsKeyInMemoryAndOnDisk() throws Exception {
      start();
      for (String[] log : LOGS) {
         // Every key starts true, so the first call disables it; (?s) lets .* cross lines and the
         // message must end the output.
         assertTrue(type("console /pes " + log[0]).matches("(?s).*\\[System\\] Disable \\w+ Success\\s*"), log[0]);
         assertTrue(read("config.yml").contains(log[1] + ": false"), log[1]);
         assertTrue(type("console /pes " + log[0]).matches("(?s).*\\[System\\] Enable \\w+ Success\\s*"), log[0]);
         assertTrue(read("config.yml").contains(log[1] + ": true"), log[1]);
      }
   }

   @Test
   void logGetsNoLineWhileItsKeyIsFalse() throws Exception {
      start();
      for (String[] off : LOGS) {
         type("console /pes " + off[0]);
         for (String[] log : LOGS) {
            long before = Files.size(data(log[3]));
            type(log[2]);
            // Comparing by reference means only the row switched off keeps its size, while every
            // other log must grow.
            assertEquals(log == off, Files.size(data(log[3])) == before, off[0] + " off, " + log[3]);
         }
         // Toggles the row back on, so the next round starts with all six logs enabled.
         type("console /pes " + off[0]);
      }
   }

   @Test
   void reloadRereadsConfigEditedOnDisk() throws Exception {
      start();
      // "before" is still logged because the plugin keeps its in-memory value until reload rereads
      // this edited file.
      Files.writeString(data("config.yml"), read("config.yml").replace("EnableMessage: true", "EnableMessage: false"));
      type("Steve chat before");
      assertTrue(type("console /pes reload").contains("[System] Reload Success"));
      type("Steve chat after");
      assertTrue(read("messageLog.yml").contains("before"));
      assertFalse(read("messageLog.yml").contains("after"));
   }

   @Test
   void tabCompletesReloadOnlyAsFirstArgument() throws Exception {
      start();
      // The trailing space leaves one empty argument, for which reload is offered; after "reload "
      // there are two, and "[]" is printed for both an empty list and null.
      assertEquals("[reload]", type("console tab /pes ").trim());
      assertEquals("[]", type("console tab /pes reload ").trim());
   }

   @Test
   void eachLogAppendsItsEntry() throws Exception {
      start();
      for (String[] log : LOGS) {
         type(log[2]);
         String entry = read(log[3]);
         // The file starts empty, so it must hold exactly one line: a bracketed yyyy/MM/dd
         // HH:mm:ss stamp, then the row's entry, then a newline.
         assertTrue(entry.matches("\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\]" + Pattern.quote(log[4]) + "\n"), entry);
      }
   }
}
