/*
 * Builds the application's frame: a header with title, subheader and help and quit buttons, a
 * footer, and a center area that shows one page at a time. The constructor lays out the UI and
 * shows the loading page. A background thread then looks up the handlers through
 * ServiceHandlerHelper, and on the event dispatch thread shows either the car financing page or an
 * error page. showPage records the current and previous page, so the help toggle can switch to the
 * info page and back. main loads an optional logging configuration before creating and showing the
 * frame.
 */
package de.torlaren.inf.cw.car_financing.client.ui;

import de.torlaren.inf.cw.car_financing.client.shared.CarFinancingHandler;
import de.torlaren.inf.cw.car_financing.client.shared.ServiceHandler;
import de.torlaren.inf.cw.car_financing.client.ui.resources.FontLoader;
import de.torlaren.inf.cw.car_financing.client.ui.resources.SettingsLoader;
import de.torlaren.inf.cw.ui.FHPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.InputStream;
import java.util.logging.LogManager;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The application itself.<br>
 * The different <code>JPanels</code> will be switched through events which will be set by the User.<br>
 *
 */
public final class Window extends JFrame implements ActionListener {
  private static final long serialVersionUID = 1L;

  /*
   * Component Names
   */
  /**
   * Action command of help-button.
   */
  private static final String BTN_HELP = "btnHelp";
  /**
   * Action command of quit-button.
   */
  private static final String BTN_QUIT = "btnQuit";

  /**
   * Contains the loading content.
   */
  private LoadingPanel pnlLoading;

  /**
   * The panel for displaying an error-message.
   */
  private ErrorPanel pnlError;

  /**
   * Contains the main content of the window.
   */
  private CarFinancingPanel pnlCarFinancing;
  
  /**
   * Contains the info content of the window.
   */
  private InfoPanel pnlInfo;

  /**
   * Contains a description of the current window.<br>
   * Is changed when changing the content.
   */
  private JLabel lblSubheader;

  /**
   * Contains the current content (<code>JPanels</code>) of the window.
   */
  private JComponent pnlCurrentContent;

  /**
   * Contains the previous content of the window.
   */
  private JComponent pnlPrevContent;

  /**
   * Toggle button which displays some information about the window.
   */
  private JToggleButton btnHelp;

  /**
   * Service handler.
   */
  private ServiceHandler serviceHandler;

  /**
   * Car financing service handler.
   */
  private CarFinancingHandler carFinancingHandler;

  /**
   * Initializes a new <code>Window</code>.
   */
  public Window() {
    // Init UI
    initUI();

    // Async
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Get Service Handler
        try {
          // The helper's constructor scans the classpath and throws a RuntimeException when there
          // are zero or several ServiceHandler implementations. The catch below lets the thread go
          // on to the page switch. Because the scan runs off the event dispatch thread, the
          // loading spinner keeps animating meanwhile.
          serviceHandler = ServiceHandlerHelper.getInstance().getServiceHandler();
          // getInstance returns the cached singleton here, so the classpath is scanned only once.
          carFinancingHandler = ServiceHandlerHelper.getInstance().getCarFinancingHandler();
        } catch (Exception ex) {
          ex.printStackTrace();
        }

        // The page is changed on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            // carFinancingHandler stays null if the lookup threw, if no CarFinancingHandler
            // exists, or if the one found does not implement ServiceHandler. Each of these cases
            // leads to the error page.
            if (carFinancingHandler != null) {
              // Show Car financing Panel if the car financing service is implemented
              showCarFinancingPanel();
            } else {
              // Error
              showErrorPage("Es ist kein Service implementiert.");
            }
          }
        });
      }
    }).start();
  }

  /**
   * The panel is created on the first call and reused afterwards, so its state survives switching
   * to the info page and back.
   */
  private void showCarFinancingPanel() {
    if (pnlCarFinancing == null) {
      pnlCarFinancing = new CarFinancingPanel();
      
    }
    showPage(pnlCarFinancing, pnlCarFinancing.getName());
  }

  /**
   * Unlike the other pages, a new ErrorPanel is built on each call, so the given message is always
   * the one shown.
   */
  private void showErrorPage(String error) {
    pnlError = new ErrorPanel(error);
    showPage(pnlError, pnlError.getName());
  }

  /**
   * Loading page.
   */
  private void showLoadingPage() {
    if (pnlLoading == null) {
      pnlLoading = new LoadingPanel();
    }
    showPage(pnlLoading, pnlLoading.getName());
  }

  
  private void showInfoPage() {
    if (pnlInfo == null) {
      pnlInfo = new InfoPanel();
    }
    showPage(pnlInfo, pnlInfo.getName());
  }

  
  /**
   * pnlPrevContent is the page that the last showPage call replaced. Example: car financing is
   * shown and help is selected, so info is shown with previous set to car financing. When help is
   * deselected, car financing returns and previous becomes info.
   */
  private void showPrevPage() {
    showPage(pnlPrevContent, pnlPrevContent.getName());
  }

  /**
   * Swaps the page in the frame's center. The old page is removed and hidden before it is recorded
   * as previous. The new page is then added and the frame validated so the layout picks it up.
   * title is written into the subheader.
   */
  private void showPage(JComponent page, String title) {
    if (pnlCurrentContent != null) {
      remove(pnlCurrentContent);
    }
    if (pnlCurrentContent != null) {
      pnlCurrentContent.setVisible(false);
    }
    pnlPrevContent = pnlCurrentContent;

    pnlCurrentContent = page;

    add(pnlCurrentContent, BorderLayout.CENTER);
    // The check skips the title while the subheader label does not exist yet.
    if (lblSubheader != null) {
      lblSubheader.setText(title);
    }
    // Resets the page background to the UIManager value, which initUI sets to white.
    pnlCurrentContent.setBackground(UIManager.getColor("Panel.background"));
    pnlCurrentContent.setVisible(true);
    validate();
  }

  /*
   * Listeners
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // The action commands set on the two buttons route each click here.
    if (BTN_HELP.equals(e.getActionCommand())) {
      // isSelected already reflects this click, so selecting opens the info page and deselecting
      // returns to the page shown before.
      if (btnHelp.isSelected()) {
        showInfoPage();
      } else {
        showPrevPage();
      }
    } else if (BTN_QUIT.equals(e.getActionCommand())) {
      System.exit(0);
    }
  }

  /**
   * Loads user interface.
   */
  private void initUI() {
    // The look and feel is set before any component is created, so every component built below
    // uses it. If it fails, the default look and feel stays.
    try {
      // Set system look and feel
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception ex) {
      // Unsupported LnF => Use standard
      ex.printStackTrace();
    }

    // UI manager
    UIManager.put("Panel.background", Color.WHITE);

    // UI manager - Label
    UIManager.put("Label.font", FontLoader.getInstance().getAvenir());
    // Copies the current foreground color, so disabled labels look like enabled ones. This must
    // run after setLookAndFeel to copy that look's value.
    UIManager.put("Label.disabledForeground", UIManager.get("Label.foreground"));

    // UI manager - TextField
    UIManager.put("TextField.font", FontLoader.getInstance().getAvenir());

    // UI manager - TextArea
    UIManager.put("TextArea.font", FontLoader.getInstance().getAvenir());

    // UI manager - PasswordField
    UIManager.put("PasswordField.font", FontLoader.getInstance().getAvenir());

    // UI manager - Button
    UIManager.put("Button.font", FontLoader.getInstance().getAvenir());

    // UI Manager - RadioButton
    UIManager.put("RadioButton.background", Color.WHITE);
    UIManager.put("RadioButton.font", FontLoader.getInstance().getAvenir());

    // UI Manager - Table
    UIManager.put("Table.font", FontLoader.getInstance().getAvenir());
    // Table headers use the same font at 15 points.
    UIManager.put("TableHeader.font", FontLoader.getInstance().getAvenir().deriveFont(15f));
    UIManager.put("Viewport.background", Color.WHITE);

    // Determine size of screen
    int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
    // The window is centered. Example: a 1920 by 1080 screen gives windowX = (1920 - 800) / 2 =
    // 560 and windowY = (1080 - 600) / 2 = 240.
    int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
    int windowWidth = 800;
    int windowHeight = 600;

    // Get start location of the window
    int windowX = (screenWidth - windowWidth) / 2;
    int windowY = (screenHeight - windowHeight) / 2;
    // On a screen smaller than 800 by 600 the offset would be negative. It is clamped to 0 so the
    // window's top-left corner stays on screen.
    if (windowX < 0) {
      windowX = 0;
    }
    if (windowY < 0) {
      windowY = 0;
    }

    // Size, title, location, layout
    this.setTitle(SettingsLoader.getInstance().getProperty("window.title"));
    this.setSize(windowWidth, windowHeight);
    this.setLocation(windowX, windowY);
    this.getContentPane().setBackground(Color.WHITE);
    this.setLayout(new BorderLayout());
    this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    this.addComponentListener(new ComponentListener() {
      @Override
      public void componentShown(ComponentEvent e) {
        // not used
      }

      @Override
      public void componentMoved(ComponentEvent e) {
        // not used
      }

      @Override
      public void componentHidden(ComponentEvent e) {
        // not used
      }

      // validate is queued with invokeLater, so it runs after the current resize event has been
      // handled.
      @Override
      public void componentResized(ComponentEvent e) {
        // Refresh layout after resizing
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            validate();
          }
        });
      }
    });

    // Header
    FHPanel pnlHeader = new FHPanel();
    pnlHeader.setLayout(new BorderLayout());

    JLabel lblHeader = new JLabel();
    lblHeader.setOpaque(true);
    lblHeader.setForeground(Color.WHITE);
    // The header label uses the default label font at 18 points, bold. Its background color and
    // text come from the settings.
    lblHeader.setFont(lblHeader.getFont().deriveFont(18f).deriveFont(Font.BOLD));
    lblHeader.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    lblHeader.setBackground(SettingsLoader.getInstance().getPropertyAsColor("window.header.color"));
    lblHeader.setText(SettingsLoader.getInstance().getProperty("window.header.text"));
    pnlHeader.add(lblHeader, BorderLayout.NORTH);

    // == Subheader ==
    FHPanel pnlSubheader = new FHPanel();
    pnlSubheader.setLayout(new BorderLayout());
    lblSubheader = new JLabel();
    lblSubheader.setFont(lblSubheader.getFont().deriveFont(16f));
    lblSubheader.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    // This initial text is replaced by "Loading ..." when showLoadingPage runs at the end of
    // initUI.
    lblSubheader.setText("Login");
    pnlSubheader.add(lblSubheader, BorderLayout.WEST);

    // == Subheader Right
    FHPanel pnlSubheaderRight = new FHPanel();
    pnlSubheaderRight.setLayout(new FlowLayout(FlowLayout.RIGHT));

    // == Help Button ==
    btnHelp = new JToggleButton();
    btnHelp.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/help.png")));
    btnHelp.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/help_rollover.png")));
    // The selected icon matches the rollover icon, so the help toggle stays highlighted while the
    // info page is open.
    btnHelp.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/help_rollover.png")));
    // BasicButtonUI, a null border and no opacity remove the look and feel's button chrome, so
    // only the icon is drawn.
    btnHelp.setUI(new BasicButtonUI());
    btnHelp.setBorder(null);
    btnHelp.setOpaque(false);
    btnHelp.setFocusable(false);
    btnHelp.setMargin(new Insets(3, 0, 0, 0));
    // Preferred size is the icon width plus 4 pixels, at the icon's height.
    btnHelp.setPreferredSize(new Dimension(btnHelp.getIcon().getIconWidth() + 4, btnHelp.getIcon().getIconHeight()));
    btnHelp.setActionCommand(BTN_HELP);
    btnHelp.addActionListener(this);
    pnlSubheaderRight.add(btnHelp);

    // == Quit Button ==
    JButton btnQuit = new JButton();
    btnQuit.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/quit.png")));
    btnQuit.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/quit_rollover.png")));
    btnQuit.setUI(new BasicButtonUI());
    btnQuit.setBorder(null);
    btnQuit.setOpaque(false);
    btnQuit.setFocusable(false);
    btnQuit.setMargin(new Insets(3, 0, 0, 0));
    // The quit button is sized from the help button's icon, so both buttons take the same space
    // whatever the quit icon's size.
    btnQuit.setPreferredSize(new Dimension(btnHelp.getIcon().getIconWidth() + 4, btnHelp.getIcon().getIconHeight()));
    btnQuit.setActionCommand(BTN_QUIT);
    btnQuit.addActionListener(this);
    pnlSubheaderRight.add(btnQuit);

    pnlSubheader.add(pnlSubheaderRight, BorderLayout.EAST);
    pnlHeader.add(pnlSubheader, BorderLayout.SOUTH);
    this.add(pnlHeader, BorderLayout.NORTH);

    // Footer
    FHPanel pnlFooter = new FHPanel();
    pnlFooter.setLayout(new BorderLayout());

    // Footer - Info
    JLabel lblInfo = new JLabel();
    lblInfo.setFont(FontLoader.getInstance().getAvenir().deriveFont(11f));
    lblInfo.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    lblInfo.setText(SettingsLoader.getInstance().getProperty("window.footer.info"));
    pnlFooter.add(lblInfo, BorderLayout.WEST);

    // Footer - Copyright
    JLabel lblCopyright = new JLabel();
    lblCopyright.setFont(FontLoader.getInstance().getAvenir().deriveFont(11f));
    lblCopyright.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    lblCopyright.setText("© " + SettingsLoader.getInstance().getProperty("window.footer.copyright"));
    pnlFooter.add(lblCopyright, BorderLayout.EAST);
    this.add(pnlFooter, BorderLayout.SOUTH);

    // Show loading page in the first place
    showLoadingPage();
  }

  /**
   * The main entry point of the application.
   * 
   * @param args
   *          arguments
   */
  public static void main(String[] args) {
    // Config logger
    try (InputStream loggingStream = Window.class.getResourceAsStream("/logging.properties")) {
      // If logging.properties is missing, the default logging configuration stays. Any exception
      // while reading it is ignored, so startup continues.
      if (loggingStream != null) {
        LogManager.getLogManager().readConfiguration(loggingStream);
      }
    } catch (Exception ex) {
      // Nothing happens here ...
    }

    // Start application
    Window window = new Window();
    // The frame is shown only after the constructor has started the handler lookup, so that thread
    // may already be switching pages.
    window.setVisible(true);
  }

}
