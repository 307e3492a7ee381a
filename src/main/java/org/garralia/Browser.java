/*
 * A MIDlet that shows one form holding a centered image from an application resource, plus a
 * start-chat command and an exit command. The constructor builds the form and registers the MIDlet
 * as its command listener, and startApp puts the form on screen. The start-chat command passes a
 * fixed URL to the platform through platformRequest, and the exit command runs destroyApp and then
 * notifyDestroyed.
 */
package org.garralia;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.midlet.MIDlet;

public class Browser extends MIDlet implements CommandListener {

	private Form mainForm = new Form("Demo Chat");
	private Image image;
	private Command callCommand;
	private Command exitCommand;

	/**
	 * If the image cannot be loaded, the exception is only printed, and the form still gets both
	 * commands, just without the image.
	 */
	public Browser() {
		try {
			image = Image.createImage("/test.jpg");
			mainForm.append(new ImageItem("", image, Item.LAYOUT_CENTER, null));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		callCommand = new Command("Start Chat", Command.SCREEN, 0);
		mainForm.addCommand(callCommand);
		exitCommand = new Command("Exit", Command.EXIT, 0);
		mainForm.addCommand(exitCommand);
		mainForm.setCommandListener(this);
	}

	private void openChatLink(String url) {
		try {
			// If no handler exists for the URL, an alert says so and the form is shown again.
			platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			// Passing mainForm as the next displayable makes the display return to the form once
			// the alert is dismissed.
			Display.getDisplay(this).setCurrent(new Alert("Start Chat", "Cannot open " + url, null, null), mainForm);
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == callCommand) {
			openChatLink("http://service.example");

		} else if (command == exitCommand) {
			destroyApp(true);
			// destroyApp is called by hand because the application manager does not call it after
			// notifyDestroyed.
			this.notifyDestroyed();
		}
	}

	public void destroyApp(boolean unconditional) {
	}

	public void pauseApp() {
	}

	public void startApp() {
		// This runs on the first start and on each resume from pause, so the form is shown again
		// every time.
		Display.getDisplay(this).setCurrent(mainForm);
	}

}
