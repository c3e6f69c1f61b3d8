package net.java.dev.syvidor.find;

import java.io.File;

import javax.swing.JFrame;

/**
 * Value Object pattern for Find and Replace panel.
 */
@SuppressWarnings("unused")
public class SyviDorFindType implements Cloneable {
	private File fileName;

	private int commandCode;

	/**
	 * The dialog casts this frame to SyviDorController, so it has to be one for the search to work.
	 */
	private JFrame parentFrameRef;

	/**
	 * Under Whole Word this holds the space-padded term, not the text as typed.
	 */
	private String stringCodeToFind;

	private boolean caseSensitive;

	public boolean isCaseSensitive () {
		return caseSensitive;
	}

	public void setCaseSensitive (boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public int getCommandCode () {
		return commandCode;
	}

	public void setCommandCode (int commandCode) {
		this.commandCode = commandCode;
	}

	public File getFileName () {
		return fileName;
	}

	public void setFileName (File fileName) {
		this.fileName = fileName;
	}

	public JFrame getParentFrameRef () {
		return parentFrameRef;
	}

	public void setParentFrameRef (JFrame parentFrameRef) {
		this.parentFrameRef = parentFrameRef;
	}

	public String getStringCodeToFind () {
		return stringCodeToFind;
	}

	public void setStringCodeToFind (String stringCodeToFind) {
		this.stringCodeToFind = stringCodeToFind;
	}


}
