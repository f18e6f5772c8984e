package com.zenvotro.util.ui.filechooser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The file chooser ZenvotroFileChooser shows when running in Netscape's Java VM.
 */
public class MyFileChooser extends JFileChooser
{
	public MyFileChooser( File currentDirectory )
	{
		super( currentDirectory );
	}
}
