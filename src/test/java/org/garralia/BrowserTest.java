/*
 * Tests the Browser MIDlet by launching it in a headless MicroEmulator and driving its commands
 * through DisplayAccess. Each test starts the MIDlet, waits for its first screen, then checks the
 * start form, the URL request sent by "Start Chat", or that "Exit" ends the MIDlet. The JUnit
 * timeouts bound every polling loop.
 */
package org.garralia;

import static org.junit.Assert.*;

import java.util.Vector;
import javax.microedition.lcdui.*;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

public class BrowserTest {

	private DisplayAccess start() throws Exception {
		// Set before Headless.main so the emulator runs without AWT windows.
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--appclassloader", "system", "org.garralia.Browser" });
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// The first screen appears asynchronously, so this polls until one is current.
		while (display.getCurrent() == null) {
			Thread.sleep(50);
		}
		return display;
	}

	/**
	 * Matches by exact label on the current screen and returns null when no command matches.
	 */
	private Command command(DisplayAccess display, String label) {
		for (Object ui : display.getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				return command;
			}
		}
		return null;
	}

	@Test(timeout = 30000)
	public void startShowsFormWithPictureAndCommands() throws Exception {
		DisplayAccess display = start();
		Form form = (Form) display.getCurrent();
		assertEquals("Demo Chat", form.getTitle());
		assertTrue(form.get(0) instanceof ImageItem);
		assertEquals(2, display.getCurrentUI().getCommandsUI().size());
	}

	@Test(timeout = 30000)
	public void startChatRequestsServiceUrl() throws Exception {
		DisplayAccess display = start();
		Vector<String> messages = new Vector<String>();
		// Records message texts so the test can detect the URL the emulator reports for the
		// request.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		Displayable form = display.getCurrent();
		display.commandAction(command(display, "Start Chat"), form);
		while (!messages.contains("MIDlet requests that the device handle the following URL: http://service.example")) {
			Thread.sleep(50);
		}
		// The same form is still current, so the request did not switch screens.
		assertSame(form, display.getCurrent());
	}

	@Test(timeout = 30000)
	public void exitEndsMidlet() throws Exception {
		DisplayAccess display = start();
		display.commandAction(command(display, "Exit"), display.getCurrent());
		// Polls until the emulator no longer reports Browser as the current MIDlet.
		while (MIDletBridge.getCurrentMIDlet() instanceof Browser) {
			Thread.sleep(50);
		}
	}
}
