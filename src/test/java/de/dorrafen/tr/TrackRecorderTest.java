/*
 * Plays the plugin end to end through StandInServer console lines and checks what reaches
 * System.out: bracketed player messages, particle and entity lines, and the player states that
 * look prints. The run helper empties the buffer first, so each check sees only the output of its
 * own lines. Recording, drive and scheduler time carry over between run calls within one test.
 */
package de.dorrafen.tr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts the stand-in server on an empty plugins folder, as a server loads the plugin, and
 * types console lines: alex is an op, bob holds no permission.
 */
class TrackRecorderTest {

	/**
	 * Collects all console output once start redirects System.out to it; run empties it before
	 * each batch of lines.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	File dir = new File("plugins/TrackRecorder");

	@BeforeEach
	void start() throws Exception {
		// Deleting the files makes enable write both files anew in every test; a missing folder
		// loops over an empty array, since listFiles would give null.
		for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
			f.delete();
		}
		// Must come before the server starts so that its output is captured; autoflush puts each
		// println into the buffer at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		StandInServer.start();
		run("join alex op", "join bob");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			StandInServer.line(line);
		}
		return out.toString("UTF-8");
	}

	String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	int count(String text, String part) {
		// The part is a regular expression, so the caller must escape brackets; limit -1 keeps
		// trailing empty pieces, so "x,y," split on "," gives 3 pieces and a count of 2.
		return text.split(part, -1).length - 1;
	}

	@Test
	void enableWritesBothFilesAndKeepsWhatTheUserSet() throws Exception {
		assertTrue(file("config.yml").startsWith("# TrackRecorder - by: ExampleAuthor\nlanguage: en\n"));
		assertTrue(file("language.yml").contains("Fahre die Aufzeichnung ab") && file("language.yml").contains("Drive from the recording"));
		Files.write(new File(dir, "config.yml").toPath(), "language: de\n".getBytes());
		Files.write(new File(dir, "language.yml").toPath(), "de:\n  noperm: kein Recht\n".getBytes());
		// Restarts on the edited files; the folder is not cleared here, so both files must keep
		// the user's values.
		StandInServer.start();
		assertTrue(file("config.yml").contains("language: de"));
		assertTrue(file("language.yml").contains("noperm: kein Recht") && file("language.yml").contains("Drive from the recording"));
		assertTrue(run("join bob", "bob /trackrecorder start").contains("[bob] §7[§6§lTrackRecorder§7] kein Recht"));
	}

	@Test
	void helpListsTheSixSubcommands() throws Exception {
		String help = run("alex /tr", "alex /tr help", "alex /tr what");
		// 18 is 3 outputs of 6 help lines each: a bare /tr, help and the unknown word what all
		// print the full help.
		assertEquals(18, count(help, "§b§l/tr "));
		assertEquals(3, count(help, "/tr drive §7- Drive from the recording"));
	}

	@Test
	void startRecordsAnotherPlayerAndTellsBoth() throws Exception {
		String start = run("alex /tr start bob");
		assertTrue(start.contains("[alex] §7[§6§lTrackRecorder§7] §7You have started the recording for §b§lbob"));
		assertTrue(start.contains("[bob] §7[§6§lTrackRecorder§7] §b§lalex§7 have started the recording for you"));
	}

	@Test
	void recordAddsMovesAndBothEndsOfATeleport() throws Exception {
		String drawn = run("alex /tr start", "move alex 1 64 0", "tp alex 5 70 5", "alex /tr stop", "tick");
		// A single tick after stop draws once; the point walked to shows as REDSTONE and, since
		// the teleport left from it, also as PORTAL.
		assertEquals(2, count(drawn, "REDSTONE"));
		assertTrue(drawn.contains("REDSTONE at 1.0 64.0 0.0") && drawn.contains("PORTAL at 1.0 64.0 0.0") && drawn.contains("PORTAL at 5.0 70.0 5.0"));
	}

	@Test
	void stopPrintsTheTrackSpawnsTheStandsAndDrawsItEveryFiveTicks() throws Exception {
		String stop = run("alex /tr start", "move alex 3 64 0", "move alex 3 65 4", "alex /tr stop", "look");
		// Heights are the first and last Y; the distance sums the segments, 3 from 0 64 0 to 3 64
		// 0 plus sqrt(0+1+16) = sqrt(17) to 3 65 4, about 7.12 in all.
		assertTrue(stop.contains("[alex] §7Start height: 64.0\n[alex] §7End height: 65.0\n[alex] §7Distance: " + (3 + Math.sqrt(17))));
		assertTrue(stop.contains("§7The recording has stoped"));
		// Each stand sits 1.5 below its point, 64 to 62.5 and 65 to 63.5, and the ids start at 1
		// in the fresh world.
		assertTrue(stop.contains("entity 1 §6§lStart at 0.0 62.5 0.0 invisible\nentity 2 §6§lEnd at 3.0 63.5 4.0 invisible"));
		assertTrue(run("tick 5").contains("REDSTONE at 0.0 64.0 0.0: 0.0 0.0 0.0 1.0\nREDSTONE at 3.0 64.0 0.0: 0.0 1.0 0.0 1.0\nREDSTONE at 3.0 65.0 4.0: 0.1 1.0 0.0 1.0"));
		assertEquals(3, count(run("tick 5"), "REDSTONE"));
	}

	@Test
	void clearEmptiesTheTrackRemovesTheStandsAndEndsTheDrive() throws Exception {
		run("alex /tr start", "tp alex 2 64 2", "alex /tr stop", "alex /tr drive");
		assertTrue(run("alex /tr clear").contains("§7The recording has cleared"));
		String after = run("tick 10", "look");
		// Neither particles nor stands are left after ten ticks, and alex stays where the teleport
		// put him, in survival with flight off.
		assertFalse(after.contains("PORTAL") || after.contains("REDSTONE") || after.contains("entity"));
		assertTrue(after.contains("alex at 2.0 64.0 2.0 SURVIVAL flyspeed 0.1 allowflight false flying false"));
		run("alex /tr start", "alex /tr stop", "alex /tr drive bob");
		assertTrue(run("alex /tr start", "tick 10", "look").contains("bob at 0.0 64.0 0.0 SURVIVAL flyspeed 0.1 allowflight false"));
	}

	@Test
	void infoShowsGreenYellowRed() throws Exception {
		assertTrue(run("alex /tr info").contains("[alex] §aGreen: higher height\n[alex] §eYellow: same height\n[alex] §cRed: lower height"));
	}

	@Test
	void driveVisitsEachPointEveryFiveTicksThenRestoresThePlayer() throws Exception {
		run("alex /tr start", "move alex 3 64 0", "move alex 6 64 0", "alex /tr stop");
		assertTrue(run("alex /tr drive").contains("§7The drive has started"));
		// Points are visited on the first tick and then every five: x = 0 at tick 1, x = 3 at tick
		// 6, x = 6 at tick 11, after which the drive stops and survival, fly speed 0.1 and flight
		// off return.
		assertTrue(run("fly alex", "tick", "look").contains("alex at 0.0 64.0 0.0 CREATIVE flyspeed 0.0 allowflight true flying true"));
		assertTrue(run("tick 5", "look").contains("alex at 3.0 64.0 0.0 CREATIVE"));
		String end = run("tick 5", "look");
		assertTrue(end.contains("§7The drive has stoped"));
		assertTrue(end.contains("alex at 6.0 64.0 0.0 SURVIVAL flyspeed 0.1 allowflight false flying false"));
	}

	@Test
	void languageDeAppliesWithoutRestart() throws Exception {
		Files.write(new File(dir, "config.yml").toPath(), "language: de\n".getBytes());
		// config.yml changes on disk with no start in between, yet the next help is already in
		// German.
		assertTrue(run("alex /tr help").contains("§b§l/tr help §7- Zeigt die Hilfe an"));
	}

	@Test
	void consoleIsNoPlayer() throws Exception {
		assertEquals("§cDu bist kein Spieler\n", run("/tr start"));
	}

	@Test
	void disableEndsTheDriveAndRemovesTheStands() throws Exception {
		run("alex /tr start", "move alex 3 64 0", "alex /tr stop", "alex /tr drive", "tick");
		// stop runs onDisable; alex, moved by the one tick to the first point 0 64 0, stays there
		// but gets survival, fly speed 0.1 and flight off back.
		String after = run("stop", "look");
		assertTrue(after.contains("alex at 0.0 64.0 0.0 SURVIVAL flyspeed 0.1 allowflight false flying false"));
		assertFalse(after.contains("entity"));
	}

	@Test
	void refusalsWithoutPermission() throws Exception {
		String no = run("bob /tr start", "bob /tr stop", "bob /tr clear", "bob /tr drive");
		// Brackets are escaped because count splits on a regular expression; each of the four
		// commands gets the refusal once.
		assertEquals(4, count(no, "\\[bob\\] §7\\[§6§lTrackRecorder§7\\] §cYou dont have permissions"));
	}

	@Test
	void refusalsOfTheRecordingsState() throws Exception {
		assertTrue(run("alex /tr stop").contains("§cThe recording has not been started"));
		assertTrue(run("alex /tr clear").contains("§cThere is no record yet"));
		assertTrue(run("alex /tr drive").contains("§cIt could start any drive"));
		assertTrue(run("alex /tr start", "alex /tr start bob").contains("§cThe recording has already been started"));
		assertTrue(run("alex /tr drive").contains("§cIt could start any drive"));
		String drive = run("alex /tr stop", "alex /tr drive bob", "alex /tr drive");
		assertTrue(drive.contains("[bob] §7[§6§lTrackRecorder§7] §b§lalex§7 have started"));
		assertTrue(drive.contains("[alex] §7[§6§lTrackRecorder§7] §cIt could start any drive"));
	}

	@Test
	void refusalsOfOfflinePlayersAndTooManyWords() throws Exception {
		String start = run("alex /tr start nobody", "alex /tr start bob alex");
		assertTrue(start.contains("§cThe player is not online\n[alex] §c/tr start [Player]"));
		String drive = run("alex /tr start", "alex /tr stop", "alex /tr drive nobody", "alex /tr drive bob alex");
		assertTrue(drive.contains("§cThe player is not online\n[alex] §c/tr drive [Player]"));
	}
}
