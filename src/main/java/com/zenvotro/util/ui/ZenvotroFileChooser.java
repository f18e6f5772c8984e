package com.zenvotro.util.ui;

import com.zenvotro.applet.AppletSecurity;
import com.zenvotro.util.ui.filechooser.MyFileChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * A Component class that allows the user to easily select a file or a directory.
 */
public class ZenvotroFileChooser extends JComponent
{
	//dialog type, open or save
	/**
	 * Open dialog type.
	 */
	public static final int OPEN_DIALOG = 0; 
	/** Save dialog type. */
	public static final int SAVE_DIALOG = 1;
	/** Custom dialog type, can by any kind, depending on the name given to the approve button. */
	public static final int CUSTOM_DIALOG = 2;

	//return values
	/** Returned from showXxx methods to indicate that the dialog was cancelled. */
	public static final int CANCEL_OPTION = 1;    /* value must match corressponding value of swing filechooser */
	/** Returned from showXxx methods to indicate that the dialog was approved, for example by clicking yes or ok. */
	public static final int APPROVE_OPTION = 0;
	/** Returned from showXxx methods to indicate an error occurred or the dialog was dismissed. */
	public static final int ERROR_OPTION = -1;

	//file selection types
	/** One of the possible settings of file selection mode. Indicates only files should by selected. */
	public static final int FILES_ONLY = 0;
	/** One of the possible settings of file selection mode. Indicates only directories should by selected. */
	public static final int DIRECTORIES_ONLY = 1;
	/** One of the possible settings of file selection mode. Indicates both only files and directories should by selected. */
	public static final int FILES_AND_DIRECTORIES = 2;  // match swing version 

	//action listener notification strings
	/** An action indicating that the cancel button or NO button was pressed. */
	public static final String CANCEL_SELECTION = "CancelSelection";
	/** An action indicating that the approve button or YES button was pressed. */
	public static final String APPROVE_SELECTION = "ApproveSelection";

	//PropertyChangeEvent property names
	  

   /** PRIVATE: Identifies change in the text used in the approve (yes, ok) button. */
	public static final String APPROVE_BUTTON_TEXT_CHANGED_PROPERTY = "ApproveButtonTextChangedProperty";
   /** PRIVATE: Identifies change in the tooltip text used in the approve (yes, ok) button. */
	public static final String APPROVE_BUTTON_TOOL_TIP_TEXT_CHANGED_PROPERTY = "ApproveButtonToolTipTextChangedProperty";
   /** PRIVATE: Identifies change in the mnemonic used in the approve (yes, ok) button. */
	public static final String APPROVE_BUTTON_MNEMONIC_CHANGED_PROPERTY = "ApproveButtonMnemonicChangedProperty";
   /** PRIVATE: Identifies change in the current directory. */
	public static final String DIRECTORY_CHANGED_PROPERTY = "directoryChanged";
   /** PRIVATE: Identifies change in File currently selected. */
	public static final String SELECTED_FILE_CHANGED_PROPERTY = "SelectedFileChangedProperty";
   /** PRIVATE: Identifies change in selected files.*/
	public static final String SELECTED_FILES_CHANGED_PROPERTY = "SelectedFilesChangedProperty";
   /** PRIVATE: Identifies change in whether multiple files can be selected at once. */
	public static final String MULTI_SELECTION_ENABLED_CHANGED_PROPERTY = "MultiSelectionEnabledChangedProperty";
   /** PRIVATE: Identifies change in the mechanism used to access local files etc. */
	public static final String FILE_SYSTEM_VIEW_CHANGED_PROPERTY = "FileSystemViewChanged";
   /** PRIVATE: Identifies change in the mechanism used to deduce icons and text for files. */
	public static final String FILE_VIEW_CHANGED_PROPERTY = "fileViewChanged";
   /** PRIVATE: Identifies change in whether files should be hidden or displayed. */
	public static final String FILE_HIDING_CHANGED_PROPERTY = "FileHidingChanged";
   /** PRIVATE: Identifies change in filter used to select files.*/
	public static final String FILE_FILTER_CHANGED_PROPERTY = "fileFilterChanged";
   /** PRIVATE: Identifies change in mechanism used to select files and directories. */
	public static final String FILE_SELECTION_MODE_CHANGED_PROPERTY = "fileSelectionChanged";
	/** PRIVATE: Identifies that an accessory component has changed. */
	public static final String ACCESSORY_CHANGED_PROPERTY = "AccessoryChangedProperty";
	/** PRIVATE: Identifies change in whether the accept-all file filter is used. */
	private static final String ACCEPT_ALL_FILE_FILTER_USED_CHANGED_PROPERTY = "AcceptAllFileFilterUsedChanged";
	/** PRIVATE: Identifies that the title a file dialog has changed. */
	public static final String DIALOG_TITLE_CHANGED_PROPERTY = "DialogTitleChangedProperty";
	/** PRIVATE: Identifies that the type (open or save) associated to a file dialog has changed. */
	public static final String DIALOG_TYPE_CHANGED_PROPERTY = "DialogTypeChangedProperty";
	/** PRIVATE: Identifies that the list of filters used to select files has changed. */
	public static final String CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY = "ChoosableFileFilterChangedProperty";
	
	/**
	 * Stays null when the no-parent constructors are used; setVisible(true) then centres the frame
	 * on the screen.
	 */
	private Component m_parent = null;
	private JFrame    m_frame = null;
	private JFileChooser	m_JFileChooser = null;
	private MyFileChooser   m_myFileChooser = null;
	/**
	 * Chosen once in the constructor. Exactly one of m_myFileChooser and m_JFileChooser is
	 * non-null, and every delegating method below branches on this flag to reach it.
	 */
	private boolean	  m_isNetscape = false;
	
	/**
	 * Creates an ZenvotroFileChooser file chooser pointing at the user's default directory.
	 */
	public ZenvotroFileChooser()
	{
		// The casts pick the (Component, File) constructor. A null directory makes JFileChooser
		// start in the user's default directory.
		this( (Component)null, (File)null );
	}
	
	/**
	 * Creates an ZenvotroFileChooser pointing to the user's default directory.
	 *
	 * @param parentComponent the frame on which this dialog will be displayed.
	 */
	public ZenvotroFileChooser( Component parentComponent )
	{
		this( parentComponent, (File)null );
	}
	
	/**
	 * Creates an ZenvotroFileChooser pointing to the current directory path.
	 *
	 * @param currentDirectoryPath A String giving the path to file or directory.
	 */
	public ZenvotroFileChooser( String currentDirectoryPath )
	{
		// The path must be non-null, because new File(null) throws NullPointerException.
		this( null , currentDirectoryPath );
	}
	
	/**
	 * Creates an ZenvotroFileChooser pointing to the current directory path.
	 *
	 * @param parentComponent the frame on which this dialog will be displayed.
	 * @param currentDirectoryPath A String giving the path to file or directory.
	 */
	public ZenvotroFileChooser( Component parentComponent, String currentDirectoryPath )
	{
		this( parentComponent, new File( currentDirectoryPath ) );
	}
	
	/**
	 * Creates an ZenvotroFileChooser pointing to the current directory.
	 *
	 * @param parentComponent the frame on which this dialog will be displayed.
	 * @param currentDirectory A File object giving the file or directory path.
	 */
	public ZenvotroFileChooser( Component parentComponent, File currentDirectory )
	{
		m_parent = parentComponent;
		// The chooser is shown inside this frame, not as this component. Size, location, title,
		// icon and visibility all act on the frame.
		m_frame  = new JFrame();
		    
		if ( AppletSecurity.isNetscape() ) {      
        	m_isNetscape  = true;
        	m_myFileChooser = new MyFileChooser( currentDirectory );
			m_frame.getContentPane().add( m_myFileChooser );
			// pack sizes the frame to the chooser's preferred size, so the centering in setVisible
			// uses a real size before any explicit setSize.
			m_frame.pack();
        } else { 
        	// The dialog-type, selection-mode and return-value constants declared above use the
        	// same values as JFileChooser's, so they pass through unchanged.
        	m_JFileChooser = new JFileChooser( currentDirectory );        
			m_frame.getContentPane().add( m_JFileChooser );
			m_frame.pack();
		}    
	}

	public void setIconImage( Image icon ) {
		m_frame.setIconImage( icon );
	}

	/**
	 * Makes the dialog visible or invisible.
	 *
	 * @param visible true to show the dialog, false to hide the dialog.
	 */
	public void setVisible( boolean visible ) {
	    // Hiding needs no parent, so it returns before the parent is read.
	    if( ! visible ) {
	        m_frame.setVisible( false );
	        return;
	    }
	    // A parent must be showing on screen, otherwise getLocationOnScreen throws
	    // IllegalComponentStateException. Without a parent the screen takes its place.
	    Point p = ( m_parent == null ) ? new Point( 0, 0 ) : m_parent.getLocationOnScreen();
	    Dimension parentSize = ( m_parent == null ) ? Toolkit.getDefaultToolkit().getScreenSize() : m_parent.getSize();
	    // Centers the frame over the parent. For example, a parent at (100,100) sized 800x600 with
	    // a 500x400 frame gives x = 100 + 150 = 250 and y = 100 + 100 = 200.
	    int x = p.x + (parentSize.width-m_frame.getSize().width)/2;
	    int y = p.y + (parentSize.height-m_frame.getSize().height)/2;
	    // Clamps to the top-left screen edge first.
	    if ( x < 0 )  
	        x = 0;
	    if ( y < 0 )
	        y = 0;

        // The right and bottom clamps run last, so they take precedence over the top-left clamp
        // when the frame is larger than the screen.
        if ( (x+m_frame.getSize().width) > Toolkit.getDefaultToolkit().getScreenSize().width )
            x = Toolkit.getDefaultToolkit().getScreenSize().width - m_frame.getSize().width;
        if ( (y+m_frame.getSize().height) > Toolkit.getDefaultToolkit().getScreenSize().height )
            y = Toolkit.getDefaultToolkit().getScreenSize().height - m_frame.getSize().height;
            
	    m_frame.setLocation( x, y );
	    // visible is always true here.
	    m_frame.setVisible( visible );
	    
	}
	
	/**
	 * Sizes the frame, not this component, whose own bounds are left unchanged. The Dimension
	 * overload routes here.
	 */
	public void setSize( int width, int height ) 
	{
		m_frame.setSize( width, height );		
		
	}

	public void setSize( Dimension dim ) {
		setSize( dim.width, dim.height );
	}
	
	
	/**
	 * Moves the frame. setVisible(true) will recompute and override this position.
	 */
	public void setLocation( int x, int y ) 
	{
		m_frame.setLocation( x, y );
	}

	public void setLocation( Point p ) {
		setLocation( p.x, p.y );
	}
	
	/**
	 * Listeners are attached to the active inner chooser, so the event source is that chooser, not
	 * this object. Action commands arrive as APPROVE_SELECTION or CANCEL_SELECTION.
	 */
	public void addActionListener( ActionListener l ) {
		if (m_isNetscape) 			
			m_myFileChooser.addActionListener( l );
		else
			m_JFileChooser.addActionListener( l );
	}
	
	public void removeActionListener( ActionListener l ) {
		if (m_isNetscape) 
			m_myFileChooser.removeActionListener( l );
		else
			m_JFileChooser.removeActionListener( l );
	}
	
	public boolean accept( File f ) {
		if (m_isNetscape) 
			return m_myFileChooser.accept( f );
		else
		    return m_JFileChooser.accept( f );
	}
	
	public void addChoosableFileFilter( FileFilter filter ) {
		if (m_isNetscape) 
			m_myFileChooser.addChoosableFileFilter( filter );
		else
			m_JFileChooser.addChoosableFileFilter( filter );
	}
	
	/**
	 * Only forwards to the inner chooser. Nothing in this class hides the frame afterwards, so the
	 * caller must call setVisible(false).
	 */
	public void approveSelection() 
	{
		if (m_isNetscape) 
			m_myFileChooser.approveSelection();
		else
			m_JFileChooser.approveSelection();
	}
	
	public void cancelSelection() 
	{
		if (m_isNetscape) 
			m_myFileChooser.cancelSelection();
		else
			m_JFileChooser.cancelSelection();
	}
	
	public void changeToParentDirectory() 
	{
		if (m_isNetscape) 
			m_myFileChooser.changeToParentDirectory();
		else
			m_JFileChooser.changeToParentDirectory();
	}
	
	public void ensureFileIsVisible( File f ) {
		if (m_isNetscape) 
			m_myFileChooser.ensureFileIsVisible( f );
		else
			m_JFileChooser.ensureFileIsVisible( f );
	}
	
	public FileFilter getAcceptAllFileFilter() {
		if (m_isNetscape) 
			return m_myFileChooser.getAcceptAllFileFilter();
		else
		    return m_JFileChooser.getAcceptAllFileFilter();
	}

	/**
	 * Returns the inner chooser's context rather than one for this component.
	 */
	public AccessibleContext getAccessibleContext() {
		if (m_isNetscape)
			return m_myFileChooser.getAccessibleContext();
		else
 		  return m_JFileChooser.getAccessibleContext();
	}

	public JComponent getAccessory() {
		if (m_isNetscape)
		  return m_myFileChooser.getAccessory();
	  	else
	  	  return m_JFileChooser.getAccessory();
	  	  
	}

	public int getApproveButtonMnemonic()
	{
		if (m_isNetscape)
			return m_myFileChooser.getApproveButtonMnemonic();
		else
			return m_JFileChooser.getApproveButtonMnemonic();
	}

	public String getApproveButtonText()
	{
		if (m_isNetscape)
			return m_myFileChooser.getApproveButtonText();
		else
			return m_JFileChooser.getApproveButtonText();
	}
	
	public String getApproveButtonToolTipText() {
		if (m_isNetscape)
			return m_myFileChooser.getApproveButtonToolTipText();
		else
			return m_JFileChooser.getApproveButtonToolTipText();
	}

	public FileFilter[] getChoosableFileFilters() {
		if (m_isNetscape)
			return m_myFileChooser.getChoosableFileFilters();
		else
			return m_JFileChooser.getChoosableFileFilters();
	}

	public File getCurrentDirectory() {
		if (m_isNetscape)
			return m_myFileChooser.getCurrentDirectory();
		else
			return m_JFileChooser.getCurrentDirectory();
	}

	public String getDescription( File f ) {
		if (m_isNetscape)
			return m_myFileChooser.getDescription( f );
		else
			return m_JFileChooser.getDescription( f );
	}

	public String getDialogTitle()
	{
		if (m_isNetscape)
			return m_myFileChooser.getDialogTitle();
		else
			return m_JFileChooser.getDialogTitle();
	}
	
	public int getDialogType()
	{
		if (m_isNetscape)
			return m_myFileChooser.getDialogType();
		else
			return m_JFileChooser.getDialogType();
	}
	
	public FileFilter getFileFilter()
	{
		if (m_isNetscape)
			return m_myFileChooser.getFileFilter();
		else
			return m_JFileChooser.getFileFilter();
	}
	
	public int getFileSelectionMode()
	{
		if (m_isNetscape)
			return m_myFileChooser.getFileSelectionMode();
		else
			return m_JFileChooser.getFileSelectionMode();
	}
	
	public FileView getFileView()
	{
		if (m_isNetscape)
			return m_myFileChooser.getFileView();
		else
			return m_JFileChooser.getFileView();
	}

	public Icon getIcon( File f )
	{
		if (m_isNetscape)
			return m_myFileChooser.getIcon( f );
		else
			return m_JFileChooser.getIcon( f );
	}
	
	public String getName( File f )
	{
		if (m_isNetscape) 
			return m_myFileChooser.getName(f);
		else				
		return m_JFileChooser.getName( f );
	}

	public File getSelectedFile() 
	{
		if (m_isNetscape)
			return m_myFileChooser.getSelectedFile();
		else
			return m_JFileChooser.getSelectedFile();
	}
	
	/**
	 * Meaningful only when multi-selection is enabled on the inner chooser.
	 */
	public File[] getSelectedFiles() 
	{
		if (m_isNetscape)
			return m_myFileChooser.getSelectedFiles();
		else
			return m_JFileChooser.getSelectedFiles();
	}
	
	public String getTypeDescription( File f )
	{
		if (m_isNetscape)  
			return m_myFileChooser.getTypeDescription( f );
		else
			return m_JFileChooser.getTypeDescription( f );
	}
	
	public boolean isDirectorySelectionEnabled()
	{
		if (m_isNetscape)
			return m_myFileChooser.isDirectorySelectionEnabled();
		else
			return m_JFileChooser.isDirectorySelectionEnabled();
	}
	
	public boolean isFileHidingEnabled() 
	{
		if (m_isNetscape)
			return m_myFileChooser.isFileHidingEnabled();
		else
			return m_JFileChooser.isFileHidingEnabled();
	}

	public boolean isFileSelectionEnabled()
	{
		if (m_isNetscape)
			return m_myFileChooser.isFileSelectionEnabled();
		else
			return m_JFileChooser.isFileSelectionEnabled();
	}
	
	public boolean isMultiSelectionEnabled()
	{
		if (m_isNetscape) 
			return m_myFileChooser.isMultiSelectionEnabled();
		else
			return m_JFileChooser.isMultiSelectionEnabled();
	}
	
	public boolean isTraversable( final File f )
	{
		if (m_isNetscape)
			return m_myFileChooser.isTraversable( f );
		else
			return m_JFileChooser.isTraversable( f );
	}
	
	public boolean removeChoosableFileFilter( final FileFilter f )
	{
		if (m_isNetscape)
			return m_myFileChooser.removeChoosableFileFilter( f );
		else
			return m_JFileChooser.removeChoosableFileFilter( f );
	}
	
	public void rescanCurrentDirectory()
	{
		if (m_isNetscape)
			m_myFileChooser.rescanCurrentDirectory();
		else
			m_JFileChooser.rescanCurrentDirectory();
	}
	
	public void resetChoosableFileFilters() 
	{
		if (m_isNetscape)
			m_myFileChooser.resetChoosableFileFilters();
		else
			m_JFileChooser.resetChoosableFileFilters();
	}

	public void setAccessory( final JComponent newAccessory )
	{
		if (m_isNetscape)
			m_myFileChooser.setAccessory( newAccessory );
		else
			m_JFileChooser.setAccessory( newAccessory );
	}
	
	public void setApproveButtonMnemonic( char mnemonic ) 
	{
		if (m_isNetscape)
			m_myFileChooser.setApproveButtonMnemonic( mnemonic );
		else
			m_JFileChooser.setApproveButtonMnemonic( mnemonic );
	}
	/**
	 * Sets the text used in the ApproveButton, overriding defaults (open/save/custom).
	 *
	 * @param approveButtonText button text string
	 */


	public void setApproveButtonText( String approveButtonText )
	{
		if (m_isNetscape)
			m_myFileChooser.setApproveButtonText( approveButtonText );
		else
			m_JFileChooser.setApproveButtonText( approveButtonText );
	}
	
	public void setApproveButtonToolTipText( final String toolTipText ) 
	{
		if (m_isNetscape)
			m_myFileChooser.setApproveButtonToolTipText( toolTipText );
		else
			m_JFileChooser.setApproveButtonToolTipText( toolTipText );
	}
	
	/**
	 * With JFileChooser, a null dir switches to the user's default directory.
	 */
	public void setCurrentDirectory( File dir )
	{	
		if (m_isNetscape)
			m_myFileChooser.setCurrentDirectory( dir );
		else
			m_JFileChooser.setCurrentDirectory( dir );
	}
	/**
	 * Sets the title foe the Dialog, overriding defaults (open/save/custom).
	 *
	 * @param dialogTitle Dialog title string
	 */

	public void setDialogTitle( final String dialogTitle )
	{
		// Sets the inner chooser's dialog title only. The frame's title bar is changed through
		// setTitle.
		if (m_isNetscape)
			m_myFileChooser.setDialogTitle( dialogTitle );
		else
			m_JFileChooser.setDialogTitle( dialogTitle );
	}
	/**
	 * Sets the type of this dialog. Used to get a custom title and
	 * custom text for the approve button.
	 *
	 * @param dialogType detemines how the dialog will be opened or saved from
	 * @see #OPEN_DIALOG
	 * @see #SAVE_DIALOG
	 * @see #CUSTOM_DIALOG
	 */

	public void setDialogType( int dialogType )
	{
		// Takes OPEN_DIALOG, SAVE_DIALOG or CUSTOM_DIALOG, whose values match JFileChooser's.
		if (m_isNetscape)
			m_myFileChooser.setDialogType( dialogType );
		else
			m_JFileChooser.setDialogType( dialogType );
	}

	/**
	 * Sets the current file filter.
	 *
	 * @param filter file filter
	 * @beaninfo preferred: true description: Sets the File Filter used as the file
	 *   chooser when it is shown to the user.
	 */


	public void setFileFilter( final FileFilter filter )
	{
		if (m_isNetscape)
			m_myFileChooser.setFileFilter( filter );
		else
			m_JFileChooser.setFileFilter( filter );
	}

	/**
	 * Sets file hiding on or off.
	 *
	 * @param b if false, allows hidden files to be seen.
	 */


	public void setFileHidingEnabled( boolean b ) 
	{ 
		if (m_isNetscape)
			m_myFileChooser.setFileHidingEnabled( b ); 
		else
			m_JFileChooser.setFileHidingEnabled( b ); 
	}
	/**
	 * Sets which type of files are selectable. One of the following
	 *    <code>  
	 * 
     *    FILES_ONLY
     *    DIRECTORIES_ONLY
     *    FILES_AND_DIRECTORIES
     *    </code>
	 */


	public void setFileSelectionMode( int mode )
	{
		// Takes FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES, whose values match
		// JFileChooser's.
		if (m_isNetscape)
			m_myFileChooser.setFileSelectionMode( mode );
		else
			m_JFileChooser.setFileSelectionMode( mode );
	}

	/**
	 * Sets the file view to use to deduce which icons and/or
	 * text to display for a given file
	 * 
   * @param fileView The FileView to use.
	 */
	public void setFileView( final FileView fileView )
	{
		if (m_isNetscape)
			m_myFileChooser.setFileView( fileView );
		else
			m_JFileChooser.setFileView( fileView );
	}
	/**
	 * Enables multiselection
	 *
	 * @param b if true, multiple files can be selected at once.
	 */
	public void setMultiSelectionEnabled( boolean b )
	{		
		if (m_isNetscape)
			m_myFileChooser.setMultiSelectionEnabled( b );
		else
			m_JFileChooser.setMultiSelectionEnabled( b );
	}
	/**
	 * Makes file the selected file in the file chooser.
	 *
	 * @param file The file to select.
	 */


	public void setSelectedFile( File file )
	{
		if (m_isNetscape)
			m_myFileChooser.setSelectedFile( file );
		else
			m_JFileChooser.setSelectedFile( file );
	}

	/**
	 * Makes selectedFiles the selected files in the file chooser
	 * @param selectedFiles The files to select.
	 */


	public void setSelectedFiles( File[] selectedFiles )
	{
		if (m_isNetscape)
			m_myFileChooser.setSelectedFiles( selectedFiles );
		else
			m_JFileChooser.setSelectedFiles( selectedFiles );
	}
	
	/**
	 * Gets the title associated with this dialog.
	 */
	public String getTitle()
	{
		// This is the frame's title bar, separate from getDialogTitle, which reads the inner
		// chooser.
		return m_frame.getTitle();
		
	}
	
	/**
	 * Sets the title associated with this dialog.
	 *
	 * @param title The String for the title.
	 */
	public void setTitle( String title ) {
	    m_frame.setTitle( title );
	}
	
	public Image getIconImage() {
	    return m_frame.getIconImage();
	}
	
	public void dispose() {
	    // Releases the frame together with the inner chooser it contains.
	    m_frame.dispose();
	}
	    
	    
}
